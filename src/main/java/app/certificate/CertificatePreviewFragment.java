/*
 * Shows a locked sample certificate for a language or quiz and sends every unlock attempt to the
 * host activity. initViews reads the arguments and requests the sample from the API when online,
 * and the response body is decoded straight into a bitmap on the image view. The download, share
 * and unlock buttons all call the host's CertificateUnlocker, picking the quiz or course unlock by
 * isQuiz, so the host must implement that interface. Download and share also log a
 * locked-certificate event.
 */
package app.certificate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import c.programming.R;

import com.torlania.java.PhApplication;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.modules.certificate.CertificateUnlocker;
import com.google.android.material.snackbar.Snackbar;

import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.databinding.FragmentCertificatePreviewBinding;
import com.torlania.java.feature.download.DownloadManager;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificatePreviewFragment extends BaseFragment implements View.OnClickListener {
    public FragmentCertificatePreviewBinding binding;
    /**
     * The default 1 holds only when there are no arguments; with arguments, a missing key reads as
     * 0.
     */
    public int languageId = 1;
    public String title = "";
    /**
     * Chooses unlockQuizCertificate over unlockCourseCertificate on every unlock path.
     */
    public boolean isQuiz;

    /**
     * Stores the title, language id and quiz flag under the keys initViews reads back.
     */
    public static CertificatePreviewFragment newInstance(int languageId, String title, boolean isQuiz) {
        CertificatePreviewFragment fragment = new CertificatePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currTitle", title);
        bundle.putInt("languageId", languageId);
        bundle.putBoolean("isQuiz", isQuiz);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificate_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        binding.buttonDownload.setOnClickListener(this);
        binding.buttonShare.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("currTitle");
            languageId = bundle.getInt("languageId");
            isQuiz = bundle.getBoolean("isQuiz");
            // The title is null when its key is absent, and the header then keeps its layout text.
            if (title != null)
                binding.textTitle.setText(String.format(getString(R.string.certificate_header), title));
            Analytics.logEvent("ViewCertificate", EventParams.create("Demo", title));
        }

        // Unlike CertificateFragment, there is no image-link shortcut: the request runs whenever
        // the device is online, and offline shows a retry message with a listener holding this
        // fragment.
        if (NetworkUtils.isConnected(baseActivity))
            requestCertificate();
        else {
            NetworkUtils.showMessage(baseActivity, getString(R.string.err_no_internet), true,
                    new InternetRetryListener(this));
        }

        // Same routing as the download and share buttons, but it logs no event; the cast throws if
        // the host does not implement CertificateUnlocker.
        binding.layoutUnlock.buttonUnlock.setOnClickListener(v -> {
            if (isQuiz) {
                CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                certificateActivity.unlockQuizCertificate();
            } else {
                CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                certificateActivity.unlockCourseCertificate();
            }
        });
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Finishes the whole host activity, not just this fragment.
                baseActivity.finish();
                break;
            case R.id.button_download:
                if (isQuiz) {
                    CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                    certificateActivity.unlockQuizCertificate();
                } else {
                    CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                    certificateActivity.unlockCourseCertificate();
                }
                Analytics.logEvent("CertificateDownload", EventParams.create("Locked", title));
                break;
            case R.id.button_share:
                if (isQuiz) {
                    CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                    certificateActivity.unlockQuizCertificate();
                } else {
                    CertificateUnlocker certificateActivity = (CertificateUnlocker) Objects.requireNonNull(getActivity());
                    certificateActivity.unlockCourseCertificate();
                }
                Analytics.logEvent("CertificateShare", EventParams.create("Locked", title));
                break;
        }
    }

    /**
     * Always uses the stored user's name; the date is English-locale month/day/four-digit year
     * with zero padding. This endpoint returns the raw image bytes rather than a link, and no PDF
     * link is kept.
     */
    public final void requestCertificate() {
        ModelCertificateRequest certificateRequest = new ModelCertificateRequest();
        certificateRequest.getData().setUserId(DownloadManager.getInstance().getUser().getUserid());
        certificateRequest.getData().setName(DownloadManager.getInstance().getUser().getName());
        certificateRequest.getData().setLanguageId(languageId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        certificateRequest.getData().setDate(date);

        binding.progressBar.setVisibility(View.VISIBLE);
        PhApplication.instance.getApiService()
                .createSampleCertificate(certificateRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Returns early once detached, since binding and getString need an
                        // attached fragment.
                        if (!isAdded())
                            return;
                        binding.progressBar.setVisibility(View.GONE);
                        t.printStackTrace();
                        NetworkUtils.showMessage(baseActivity, getString(R.string.msg_error), false, null);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The progress bar is hidden before the body is checked. A null body (an
                        // error status) shows the error message.
                        if (!isAdded())
                            return;
                        binding.progressBar.setVisibility(View.GONE);
                        ResponseBody certificateDownload = response.body();
                        if (certificateDownload != null) {
                            try {
                                InputStream inputStream = certificateDownload.byteStream();
                                // decodeStream returns null for bytes it cannot decode, which
                                // leaves the image view empty; only thrown exceptions reach the
                                // snackbar, whose text is the exception's message.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                binding.imageCertificate.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                BaseActivity baseActivity = CertificatePreviewFragment.this.baseActivity;
                                String str = e.getMessage();
                                if (baseActivity != null) {
                                    Snackbar snackbar = Snackbar.make(baseActivity.findViewById(android.R.id.content), str, 0);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(-1);
                                    snackbarView.setBackgroundColor(baseActivity.getResources().getColor(R.color.colorGrayBlue));
                                    snackbar.show();
                                }
                            }
                        } else {
                            NetworkUtils.showMessage(baseActivity, getString(R.string.msg_error), false, null);
                        }
                    }
                });
    }
}
