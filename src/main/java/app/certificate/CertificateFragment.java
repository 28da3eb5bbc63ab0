/*
 * Shows a user's earned certificate image and lets them download its PDF or share the image to
 * other apps. The arguments pick one of two paths. With a course id and name, initViews asks the
 * API for a new certificate, and the response supplies the image link and pdfUrl. With a ready
 * image link, the image loads straight into the view. The Glide listener keeps the loaded bitmap
 * in certificateBitmap, which shareCertificate writes to a JPEG under app-specific external
 * storage and hands to the chosen target through a FileProvider URI. Storage-permission requests
 * use codes 504 and 505 so onPermissionResult can resume the download or share that asked.
 */
package app.certificate;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.ImageRequestBuilder;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.common.utils.FileUtils;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.databinding.FragmentCertificateBinding;
import com.torlania.java.common.utils.AppUtils;
import com.torlania.java.feature.download.DownloadManager;

import c.programming.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.torlania.java.PhApplication;
import com.torlania.java.models.certificate.ModelCertificateDownload;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.modules.certificate.CertificateActivity;
import com.torlania.java.modules.course.FullCourseCompletionActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateFragment extends BaseFragment implements View.OnClickListener, BaseActivity.CertificateCallback {
    /**
     * Assigned in onCreateView; initViews, the click handler and both network and Glide callbacks
     * all read it, so they need the inflated view to exist.
     */
    public FragmentCertificateBinding binding;
    /**
     * Sent as the language id of the certificate request; it stays 0 on the link-based path, which
     * never calls the API.
     */
    public int courseId = 0;
    public String title = "";
    /**
     * Null until either the arguments or a successful certificate response supply it; downloadPdf
     * refuses an empty value.
     */
    public String pdfUrl = null;
    public NotificationManager notificationManager;
    public String userName = "";
    /**
     * Filled only when Glide delivers the image; shareCertificate shows the image error while it
     * is still null.
     */
    public Bitmap certificateBitmap;
    /**
     * A non-empty value from the arguments skips the API request entirely and loads this link
     * directly.
     */
    public String imageUrl = null;
    /**
     * Read by the continue button to decide whether the course-completion screen opens before the
     * host activity finishes.
     */
    public boolean isFromShowCertificate;
    /**
     * Kept so onDestroy can cancel a download that is still pending or running.
     */
    public AsyncTask<Void, Void, String> downloadTask;
    /**
     * Remembers which share button was pressed across the permission prompt, since
     * onPermissionResult only receives the request code.
     */
    public int selectedShareId;

    /**
     * The keys "currId", "currTitle" and "user.data" must match the ones initViews reads. The
     * link-based path uses "pdfUrl", "imgUrl" and "isFromShowCertificate" instead.
     */
    public static CertificateFragment newInstance(int currentCourseId, String currentCourseTitle, String userName) {
        CertificateFragment certificateFragment = new CertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currId", currentCourseId);
        bundle.putString("currTitle", currentCourseTitle);
        bundle.putString("user.data", userName);
        certificateFragment.setArguments(bundle);
        return certificateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificate, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager =
                (NotificationManager) baseActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so older versions skip this; calling
        // createNotificationChannel again with the same id keeps the existing channel's
        // importance, so repeating it on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Download", "Download", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("All Downloading Tasks");
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the worker thread; a task that has already finished is left
        // alone.
        if (null != downloadTask) {
            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING || downloadTask.getStatus() == AsyncTask.Status.PENDING) {
                downloadTask.cancel(true);
            }
        }
    }

    @Override
    public void initViews() {
        binding.setClickListener(this);
        Bundle bundle = getArguments();
        // "currId" is checked first, so when both key sets are present the course path wins and
        // the link keys are ignored; the view event is logged whenever any arguments exist, with a
        // null title if "currTitle" is absent.
        if (bundle != null) {
            if (bundle.containsKey("currId")) {
                courseId = bundle.getInt("currId");
                title = bundle.getString("currTitle");
                userName = bundle.getString("user.data");
            } else if (bundle.containsKey("pdfUrl")) {
                pdfUrl = bundle.getString("pdfUrl");
                imageUrl = bundle.getString("imgUrl");
                title = bundle.getString("currTitle");
                isFromShowCertificate = bundle.getBoolean("isFromShowCertificate", false);
            }
            Analytics.logEvent("ViewCertificate", EventParams.create("Original", title));
        }

        // Only the link path can fill imageUrl, so fragments built by newInstance always request a
        // fresh certificate; when offline, a retry message is shown with a listener that holds
        // this fragment.
        if (TextUtils.isEmpty(imageUrl)) {
            if (NetworkUtils.isConnected(baseActivity))
                requestCertificate();
            else {
                NetworkUtils.showMessage(baseActivity, getString(R.string.err_no_internet), true,
                        new NetworkRetryListener(this));
            }
        } else
            loadCertificateImage(imageUrl);

    }

    /**
     * Builds the request from the stored user's id, the passed name or, when that is empty, the
     * stored user's name, the course id and today's date. The date is English-locale
     * month/day/four-digit year with zero padding, so a single-digit month or day gets a leading
     * zero. The buttons stay hidden and the spinner shows until one of the callbacks runs.
     */
    public final void requestCertificate() {
        ModelCertificateRequest certificateRequest = new ModelCertificateRequest();
        certificateRequest.getData().setUserId(DownloadManager.getInstance().getUser().getUserid());
        certificateRequest.getData().setName(TextUtils.isEmpty(userName) ? DownloadManager.getInstance().getUser().getName() : userName);
        certificateRequest.getData().setLanguageId(courseId);
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        certificateRequest.getData().setDate(date);

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.layoutButtons.setVisibility(View.GONE);
        PhApplication.instance.getApiService()
                .createCertificate(certificateRequest)
                .enqueue(new Callback<ModelCertificateDownload>() {
                    @Override
                    public void onFailure(@NonNull Call<ModelCertificateDownload> call, @NonNull Throwable t) {
                        // The callback can arrive after the fragment is detached; touching binding
                        // or calling getString then would use a dead view or throw, so it returns
                        // early.
                        if (!isAdded())
                            return;
                        binding.progressBar.setVisibility(View.GONE);
                        binding.layoutButtons.setVisibility(View.VISIBLE);
                        t.printStackTrace();
                        NetworkUtils.showMessage(baseActivity, getString(R.string.msg_error), false, null);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ModelCertificateDownload> call, @NonNull Response<ModelCertificateDownload> response) {
                        if (!isAdded())
                            return;
                        binding.progressBar.setVisibility(View.GONE);
                        binding.layoutButtons.setVisibility(View.VISIBLE);

                        // Retrofit gives a null body for non-2xx responses; in that case the
                        // spinner is hidden and the buttons return, but no image or PDF link is
                        // set.
                        ModelCertificateDownload certificateDownload = response.body();
                        if (certificateDownload != null) {
                            try {
                                // The image load runs first; if it throws, pdfUrl is not updated,
                                // so the download button keeps reporting an invalid link.
                                loadCertificateImage(certificateDownload.getCertimagelink());
                                pdfUrl = certificateDownload.getCertpdflink();
                            } catch (Exception e) {
                                NetworkUtils.showMessage(baseActivity, getString(R.string.msg_error), false, null);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * A null or empty path does nothing and leaves the spinner as it was.
     */
    public final void loadCertificateImage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder);
            // Disk caching is off, so each call fetches the image again. Both listener methods
            // return false, which lets Glide still put the bitmap, or the error placeholder, into
            // the view.
            ImageRequestBuilder requestBuilder = AppUtils.glideWith(baseActivity).asBitmap();
            requestBuilder.load(imagePath);
            requestBuilder.listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            binding.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // This is the reference shareCertificate later compresses to a file;
                            // on a failed load it keeps whatever bitmap an earlier load stored.
                            certificateBitmap = resource;
                            binding.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(binding.imageCertificate);
        }
    }

    /**
     * Creates, if needed, a folder inside the app's external files directory, named by the
     * folder_certificate string with spaces removed. It returns the stored user's name, an
     * underscore and the title, plus .jpg or .pdf. For user name User1 and title Java, the image
     * path ends in /User1_Java.jpg. The name never changes, so each share overwrites the previous
     * file. Any exception yields null, which shareCertificate treats as an image error.
     */
    @Nullable
    public final String buildCertificateFilePath(boolean isImageFormat) {
        try {
            File certificateFolder = new File(baseActivity.getExternalFilesDir(null) + File.separator + getString(R.string.folder_certificate).replace(" ", ""));
            if (!certificateFolder.exists())
                certificateFolder.mkdirs();

            File certificateFile = new File(certificateFolder.getAbsolutePath()
                    + File.separator + DownloadManager.getInstance().getUser().getName() + "_" + title + (isImageFormat ? ".jpg" : ".pdf"));
            return certificateFile.getAbsoluteFile().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_download:
                // When AppUtils reports that storage permission is required but not granted, this
                // asks with code 504, and onPermissionResult calls downloadPdf after a grant;
                // otherwise the download starts at once.
                if (AppUtils.isPermissionRequired())
                    if (AppUtils.isStoragePermissionGranted())
                        downloadPdf();
                    else
                        baseActivity.requestPermission(this, 504, false, true);
                else
                    downloadPdf();
                break;
            case R.id.button_continue:
                // Both branches return RESULT_OK with the language id, and the cast requires the
                // host to be CertificateActivity or it throws. The show-certificate path also
                // starts the full-course completion screen before finishing.
                if (isFromShowCertificate) {
                    CertificateActivity certificateActivity = (CertificateActivity) Objects.requireNonNull(getActivity());
                    Intent intent = new Intent();
                    intent.putExtra("languageId", certificateActivity.language.getLanguageId());
                    certificateActivity.setResult(Activity.RESULT_OK, intent);
                    certificateActivity.startActivity(FullCourseCompletionActivity.newIntent(certificateActivity, certificateActivity.language.getName(), certificateActivity.language.getLanguageId()));
                    certificateActivity.finish();
                } else {
                    CertificateActivity certificateActivity = (CertificateActivity) Objects.requireNonNull(getActivity());
                    Intent intent = new Intent();
                    intent.putExtra("languageId", certificateActivity.language.getLanguageId());
                    certificateActivity.setResult(Activity.RESULT_OK, intent);
                    certificateActivity.finish();
                }
                break;
            case R.id.button_linked_share:
            case R.id.button_instagram_share:
            case R.id.button_whatsapp_share:
            case R.id.button_fb_share:
            case R.id.button_twitter_share:
                // Stored before any permission check so a share resumed through code 505 goes to
                // the same target.
                selectedShareId = v.getId();
                if (AppUtils.isPermissionRequired())
                    if (AppUtils.isStoragePermissionGranted())
                        shareCertificate(selectedShareId);
                    else
                        baseActivity.requestPermission(this, 505, false, true);
                else
                    shareCertificate(selectedShareId);
                break;
        }
    }

    /**
     * Runs PdfDownloadTask on this fragment and keeps it for cancellation. An empty pdfUrl, for
     * example before the certificate response has arrived, shows a snackbar instead.
     */
    public final void downloadPdf() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            downloadTask = new PdfDownloadTask(this).execute();
            Analytics.logEvent("CertificateDownload", EventParams.create("Unlocked", title));
        } else {
            BaseActivity baseActivity = this.baseActivity;
            String str = getString(R.string.msg_error_invalid_url);
            if (baseActivity != null) {
                // Duration 0 equals Snackbar.LENGTH_LONG and text colour -1 is opaque white; the
                // image-error snackbars in shareCertificate use the same styling.
                Snackbar snackbar = Snackbar.make(baseActivity.findViewById(android.R.id.content), str, 0);
                View snackbarView = snackbar.getView();
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(-1);
                snackbarView.setBackgroundColor(baseActivity.getResources().getColor(R.color.colorGrayBlue));
                snackbar.show();
            }
        }
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // When permission is granted, codes other than 504 and 505 are ignored; any denial shows
        // the toast, whatever the code.
        if (isGranted) {
            if (requestCode == 504)
                downloadPdf();
            else if (requestCode == 505)
                shareCertificate(selectedShareId);
        } else {
            BaseActivity baseActivity = this.baseActivity;
            String str = getString(R.string.msg_permission_denied);
            if (baseActivity != null)
                Toast.makeText(baseActivity, str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs both a loaded bitmap and a file path, otherwise it shows the image error and stops.
     * The bitmap is written to the JPEG path on every call, and then that file's FileProvider URI
     * goes to the handler that matches the button id.
     */
    public final void shareCertificate(int id) {
        String imagePath = buildCertificateFilePath(true);
        try {
            if (null == certificateBitmap || imagePath == null) {
                BaseActivity baseActivity = this.baseActivity;
                String str = getString(R.string.msg_image_error);
                if (baseActivity != null) {
                    Snackbar snackbar = Snackbar.make(baseActivity.findViewById(android.R.id.content), str, 0);
                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(-1);
                    snackbarView.setBackgroundColor(baseActivity.getResources().getColor(R.color.colorGrayBlue));
                    snackbar.show();
                }
                return;
            }

            // Logged once the bitmap and path checks pass, before the file is written, so a later
            // write failure still counts as a share.
            Analytics.logEvent("CertificateShare", EventParams.create("Unlocked", title));

            // Quality 100 is the highest JPEG quality. Any failure writing the file closes it,
            // reaches the outer catch and shows the image error.
            try (FileOutputStream certificateFile = new FileOutputStream(imagePath)) {
                certificateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, certificateFile);
                certificateFile.flush();
            }

            // Sharing failures are only reported; the message below shows if reporting fails too
            try {
                // The authority must match a provider the app declares, or getUriForFile throws
                // IllegalArgumentException, which the catch below only reports.
                Uri uri = FileProvider.getUriForFile(baseActivity, "c.programming.fileprovider", new File(imagePath));
                switch (id) {
                    case R.id.button_linked_share:
                        trackShare("linkedin");
                        shareToApp("linkedin", uri, "https://www.linkedin.com/feed");
                        break;
                    case R.id.button_fb_share:
                        trackShare("Facebook");
                        shareViaFacebook(uri);
                        break;
                    case R.id.button_instagram_share:
                        trackShare("instagram");
                        // The web fallbacks for Instagram and Twitter receive the share text
                        // URL-encoded as UTF-8, so spaces become '+' and each '#' becomes %23.
                        shareToApp("instagram", uri, "https://www.instagram.com/create/style?text=" + URLEncoder.encode(buildShareText(), "UTF-8"));
                        break;
                    case R.id.button_whatsapp_share:
                        // The WhatsApp button opens the system chooser instead of targeting one
                        // app.
                        trackShare("shareIntent");
                        shareGeneric(uri);
                        break;
                    case R.id.button_twitter_share:
                        trackShare("twitter");
                        shareToApp("twitter", uri, "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(buildShareText(), "UTF-8"));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Exception e) {
            BaseActivity baseActivity = this.baseActivity;
            String str = getString(R.string.msg_image_error);
            if (baseActivity != null) {
                Snackbar snackbar = Snackbar.make(baseActivity.findViewById(android.R.id.content), str, 0);
                View snackbarView = snackbar.getView();
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(-1);
                snackbarView.setBackgroundColor(baseActivity.getResources().getColor(R.color.colorGrayBlue));
                snackbar.show();
            }
        }
    }

    public final void grantUriPermissions(Intent intent, Uri uri) {
        for (ResolveInfo info : this.baseActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            String packageName = info.activityInfo.packageName;
            this.baseActivity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Takes the first ACTION_SEND image handler whose lower-cased package or activity name
     * contains appName, so appName must be lower case. The matched app gets the text, the stream
     * and a read grant on the URI, and it becomes the intent's package, so the chooser lists only
     * its activities. When no app can take images at all, the method returns without showing
     * anything.
     */
    public final void shareToApp(String appName, Uri stream, String websiteIfNotInstalled) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        PackageManager pm = baseActivity.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        boolean isOk = false;
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(appName) || info.activityInfo.name.toLowerCase().contains(appName)) {
                    share.putExtra(Intent.EXTRA_TEXT, buildShareText());
                    share.putExtra(Intent.EXTRA_STREAM, stream);
                    share.setPackage(info.activityInfo.packageName);
                    isOk = true;
                    baseActivity.grantUriPermission(info.activityInfo.packageName, stream, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
                }
            }
            // No matching app installed: open the website instead
            if (!isOk) {
                Intent share1 = new Intent();
                share1.putExtra(Intent.EXTRA_TEXT, buildShareText());
                share1.setAction(Intent.ACTION_VIEW);
                share1.setData(Uri.parse(websiteIfNotInstalled));
                startActivity(share1);
                return;
            }
        } else {
            return;
        }
        startActivity(Intent.createChooser(share, "Select"));
    }

    /**
     * Lets the user pick any app that accepts images; it serves the WhatsApp button and the
     * fallback when the Facebook dialog fails.
     */
    public final void shareGeneric(Uri uri1) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, uri1);
        i.putExtra(Intent.EXTRA_TEXT, buildShareText());
        startActivity(Intent.createChooser(i, "Share Certificate"));
    }

    /**
     * Reads the JPEG just written back through FileUtils into a new bitmap instead of reusing
     * certificateBitmap, then wraps a copy of it with a hashtag as photo content for the SDK share
     * dialog. Any exception or linkage error falls back to shareGeneric with the same URI.
     */
    public final void shareViaFacebook(Uri uri) {
        try {
            File imageFile = FileUtils.getFile(baseActivity, uri);

            Bitmap imgticonbitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            SharePhoto photo = new SharePhoto.Builder().setBitmap(imgticonbitmap).build();

            ShareHashtag shareHashtag = new ShareHashtag.Builder()
                    .setHashtag("#CodeLearnerApp")
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(new SharePhoto.Builder().readFrom(photo).build())
                    .setShareHashtag(shareHashtag)
                    .build();

            ShareDialog.show(baseActivity, content);

        } catch (Exception | LinkageError e) {
            // ShareDialog fails to load (an Error) while the Facebook SDK is not initialized.
            e.printStackTrace();
            shareGeneric(uri);
        }
    }

    /**
     * Starts with two fixed hashtags; when the title is not empty it adds '#' and the title, so
     * for title Java the text ends in " #Java". It serves both as EXTRA_TEXT and inside the web
     * fallback URLs.
     */
    public final String buildShareText() {
        StringBuilder sb = new StringBuilder();
        sb.append("#CodeLearnerApp #Certificate ");
        if (!TextUtils.isEmpty(title)) {
            sb.append("#")
                    .append(title);
        }
        return sb.toString();
    }

    /**
     * Sends the title as Language and the channel label as ShareVia; the labels differ in case,
     * such as "Facebook" and "twitter", and reach the tracker exactly as given.
     */
    public final void trackShare(String via) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Language", title);
        params.put("ShareVia", via);
        PhApplication.instance.eventTracker.trackEvent("cFlavorCertificateShare", params);
    }
}
