/*
 * Shows the signed-in user's name and avatar, every stored language sorted by progress, and the
 * languages whose progress is 100, and runs the certificate flow from them. checkCertificate asks
 * the server for a status. It then either syncs local progress and opens CertificateActivity, or
 * goes through handleCertificateStatus to fetch or create the certificate. An existing certificate
 * is either downloaded as a PDF or loaded as an image and shared, each behind a storage permission
 * check whose grant returns through onPermissionResult as 504 or 505. The fields certificateUrl,
 * certificateBitmap and languageName carry state between these steps.
 */
package com.torlania.java.modules.settings.profile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.torlania.java.PhApplication;
import com.torlania.java.R;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.models.certificate.ModelCertificateStatus;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.models.progresssync.LanguageItem;
import com.torlania.java.models.progresssync.RequestSyncProgress;
import com.torlania.java.models.progresssync.SyncToServer;
import com.torlania.java.models.signup.AvatarData;
import com.torlania.java.models.signup.LoginData;
import com.torlania.java.modules.certificate.CertificateActivity;
import com.torlania.java.modules.certificate.CertificateUnlocker;
import com.torlania.java.modules.signup.SignUpActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.snackbar.Snackbar;

import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.ImageRequestBuilder;
import com.torlania.java.common.GlideRequests;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.data.db.CertificateStatusHelper;
import com.torlania.java.data.db.CourseHelper;
import com.torlania.java.data.db.ProgressUpdateTransaction;
import com.torlania.java.databinding.ActivityProfileBinding;
import com.torlania.java.common.utils.AppUtils;
import com.torlania.java.feature.download.DownloadManager;
import com.torlania.java.feature.analytics.Analytics;
import app.certificate.CertificatePreviewFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import f.a.a.h_2;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target for the two list adapters, the avatar picker and certificate
 * unlocking; the unlock callbacks pass languageName, so they use the language whose status was
 * handled last.
 */
public class ProfileActivity extends BaseActivity implements LanguageAdapter.Callback,
        CourseAdapter.Callback, BaseActivity.CertificateCallback, AvatarAdapter.Callback, CertificateUnlocker {

    /**
     * Set in initViews; every method here that touches views reads it, so those methods rely on
     * initViews having run first.
     */
    public ActivityProfileBinding binding;
    /**
     * Adapter of the completed-languages list; syncProgressAndOpen resets its selectedPosition to
     * -1 when the sync call ends, on success and on failure alike.
     */
    public LanguageAdapter languageAdapter;
    public NotificationManager notificationManager;
    /**
     * Set by loadCertificateImage when the image arrives and written to disk by shareCertificate;
     * while it is still null, sharing shows an error snackbar instead.
     */
    public Bitmap certificateBitmap;
    /**
     * Name of the language handled last; it becomes part of the saved certificate file name, the
     * share text and the analytics events, and stays empty until a status response sets it.
     */
    public String languageName = "";
    /**
     * Last download started by downloadCertificate; onDestroy cancels it if it is still pending or
     * running.
     */
    public AsyncTask<Void, Void, String> downloadTask;
    /**
     * PDF link set by requestDownload for downloadCertificate; a null or empty value makes
     * downloadCertificate show an error instead of starting a task.
     */
    public String certificateUrl = null;
    /**
     * Defaults to 2, the position that initViews maps to the mobile avatar drawable.
     */
    public int selectedAvatar = 2;
    /**
     * Static, so all instances share one flag; it is true between onStart and onStop, and
     * checkCertificate drops a status response that arrives while it is false.
     */
    public static boolean isVisible = false;

    @Override
    public void initViews() {
        // The layout is bound first, because every binding field used below depends on it.
        binding = DataBindingUtil.setContentView(ProfileActivity.this,
                R.layout.activity_profile);
        binding.setActivity(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so on older versions no channel is
        // created and the manager is only looked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "Download",
                    "Download",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("All Downloading Tasks");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }


        // Both lists start empty and are filled in place below; the adapters hold these same list
        // objects, which is why notifyDataSetChanged afterwards is enough to show the data.
        ArrayList<ModelLanguage> languages = new ArrayList<>();
        ArrayList<ModelLanguage> languagecompleted = new ArrayList<>();
        CourseAdapter adapter = new CourseAdapter(this, languages, this);
        binding.recyclerLanguages.setAdapter(adapter);
        binding.recyclerLanguages.setNestedScrollingEnabled(false);

        languageAdapter = new LanguageAdapter(this, languagecompleted, this);
        binding.recyclerCompleted.setAdapter(languageAdapter);
        binding.recyclerCompleted.setNestedScrollingEnabled(false);

        RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();

        // All languages, most progressed first
        languages.clear();
        Realm realm = Realm.getInstance(realmConfiguration);
        RealmQuery<ModelLanguage> query = realm.where(ModelLanguage.class);
        // Sorts by progress from high to low, and ties by languageId from low to high; for example
        // progress 100 with id 7, then 40 with id 2, then 40 with id 5.
        query.sort(new String[]{
                "progress", "languageId"
        }, new Sort[]{
                Sort.DESCENDING, Sort.ASCENDING
        });
        // Copied out of Realm before the instance is closed, since managed objects can't be read
        // after their Realm is closed.
        List sortedLanguages = realm.copyFromRealm(query.findAll());
        realm.close();
        languages.addAll(sortedLanguages);

        // Languages that are fully completed
        languagecompleted.clear();
        // A second instance is opened because the first one was already closed after copying the
        // full list.
        Realm completedRealm = Realm.getInstance(realmConfiguration);
        RealmQuery<ModelLanguage> completedQuery = completedRealm.where(ModelLanguage.class);
        // Only progress exactly equal to 100 counts as completed, so a language at 99 appears only
        // in the full list.
        completedQuery.equalTo("progress", 100);
        List completedLanguages = completedRealm.copyFromRealm(completedQuery.findAll());
        completedRealm.close();
        languagecompleted.addAll(completedLanguages);

        adapter.notifyDataSetChanged();
        languageAdapter.notifyDataSetChanged();
        // The list sizes fill localized format strings; with 3 completed out of 8 languages, 3
        // goes into the completed text and 8 into the total text.
        binding.textCompletedCount.setText(String.format(getString(R.string.total_languages), languagecompleted.size()));
        binding.textLanguageCount.setText(String.format(getString(R.string.total_trails), languages.size()));

        // Posted to the view's message queue so it runs after the list has been laid out with the
        // data set above.
        binding.recyclerLanguages.post(new ScrollRunnable(ProfileActivity.this));

        LoginData loginData = DownloadManager.getInstance().getUser();
        // A user without a token is treated as signed out, and the screen closes.
        if (loginData != null && loginData.getToken() != null) {
            binding.textName.setText(loginData.getName());
            // A saved avatar position takes priority over a remote profile image; positions 0, 1
            // and 2 map to the laptop, tablet and mobile drawables, and any other value leaves the
            // image unchanged.
            if (AppSession.getPreferences().contains("avatar.position")) {
                switch (AppSession.getAvatarPosition()) {
                    case 0:
                        binding.imageAvatar.setImageResource(R.drawable.ic_avatar_laptop);
                        break;
                    case 1:
                        binding.imageAvatar.setImageResource(R.drawable.ic_avatar_tablet);
                        break;
                    case 2:
                        binding.imageAvatar.setImageResource(R.drawable.ic_avatar_mobile);
                        break;
                }
            } else if (AppSession.getProfileImageUrl() != null) {
                // The launcher icon is shown both while the image loads and if loading fails.
                Glide.with(ProfileActivity.this)
                        .load(AppSession.getProfileImageUrl())
                        .placeholder(R.drawable.ic_launcher_round)
                        .error(R.drawable.ic_launcher_round)
                        .into(binding.imageAvatar);
            }
        } else {
            finish();
        }

        /* Attach the overlay view to the content, drawn over the window background */
        View decorView = this.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        Drawable background = decorView.getBackground();
        f.a.a.a overlaySetup = (f.a.a.a) binding.blurView.c(contentView);
        overlaySetup.o = background;
        overlaySetup.d = new h_2(ProfileActivity.this);
        overlaySetup.a = 5.0F;
        binding.blurView.a(false);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the close button and the edit icon are
        // handled here, and other ids do nothing more.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.icon_edit:
                // Inflated with a null parent because the bottom sheet supplies the container once
                // setContentView is called.
                final View avatarDialogView = this.getLayoutInflater().inflate(R.layout.dialog_content_avatars, null);
                if (avatarDialogView == null) {
                    return;
                }

                BottomSheetDialog avatarDialog = new BottomSheetDialog(ProfileActivity.this, R.style.BottomSheetDialogStyle);
                // Not cancelable, so the back button and taps outside the sheet don't close it; it
                // closes through its own buttons.
                avatarDialog.setCancelable(false);
                avatarDialog.setContentView(avatarDialogView);

                final ImageView imgCancel = avatarDialogView.findViewById(R.id.img_cancel);
                final RecyclerView mList = avatarDialogView.findViewById(R.id.list);
                Button button = avatarDialogView.findViewById(R.id.btn);


                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(ProfileActivity.this);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                // The justify-content value 4 is set only when it differs, which avoids a needless
                // layout request.
                if (layoutManager.getJustifyContent() != 4) {
                    layoutManager.setJustifyContent(4);
                    layoutManager.requestLayout();
                }
                mList.setLayoutManager(layoutManager);

                ArrayList<AvatarData> avatarDataList = new ArrayList<>();
                // Builds three avatar entries with ids "0" to "2", matching the three positions
                // handled in initViews; the entry equal to the saved position is marked selected.
                for (int i = 0; i < 3; i++) {
                    AvatarData avatarData = new AvatarData();
                    avatarData.setAvatar(i + "");
                    avatarData.setSelected(i == AppSession.getAvatarPosition());
                    avatarDataList.add(avatarData);
                }
                AvatarAdapter avatarAdapter = new AvatarAdapter(ProfileActivity.this, avatarDataList, this);
                mList.setAdapter(avatarAdapter);

                button.setOnClickListener(new AvatarConfirmListener(ProfileActivity.this,avatarDialog));
                imgCancel.setOnClickListener(new AvatarCancelListener(ProfileActivity.this,avatarDialog));
                // The overlay is turned on and made visible while the sheet is open;
                // dismissAvatarDialog hides it again.
                binding.blurView.a(true);
                binding.blurView.setVisibility(View.VISIBLE);
                avatarDialog.show();
                break;
        }
    }


    @Override
    public void onPermissionResult(final int requestId, boolean isGranted) {
        // Id 504 comes from requestDownload and 505 from loadCertificateImage; any other granted
        // id does nothing, and a denial for any id shows the same toast.
        if (isGranted) {
            switch (requestId) {
                case 504:
                    downloadCertificate();
                    break;
                case 505:
                    shareCertificate();
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only pending or running tasks are cancelled; cancel(true) also allows the worker thread
        // to be interrupted.
        if (downloadTask != null) {
            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING || downloadTask.getStatus() == AsyncTask.Status.PENDING) {
                downloadTask.cancel(true);
            }
        }
    }

    /**
     * checkCertificate and loadCertificateImage show this bar and hide it again on both their
     * success and failure paths.
     */
    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onContentReady() {

    }

    /**
     * Every call in this class passes true for isFromShowCertificate.
     */
    public void openCertificateActivity(int languageId, boolean isFromShowCertificate) {
        Intent intent = new Intent(ProfileActivity.this, CertificateActivity.class);
        intent.putExtra("languageId", languageId);
        intent.putExtra("isFromShowCertificate", isFromShowCertificate);
        startActivity(intent);
    }

    /**
     * Needs a logged-in user; otherwise it opens sign-up with source "Certificate" and finishes
     * this screen. The status request carries the user id, the language id and the locally stored
     * progress data for that language.
     */
    public final void checkCertificate(final ModelLanguage modelLanguage, final boolean showPdf) {
        if (modelLanguage != null) {
            if (DownloadManager.getInstance().isLoggedIn()) {
                showProgress();

                PhApplication.instance.getApiRepository().checkCertificateStatus(DownloadManager.getInstance().getUser().getUserid(),
                                modelLanguage.getLanguageId(), new CertificateStatusHelper(Realm.getDefaultConfiguration())
                                        .getProgressData(modelLanguage.getLanguageId()))
                        .enqueue(new Callback<ModelCertificateStatus>() {
                            @Override
                            public void onResponse(@NonNull Call<ModelCertificateStatus> call, @NonNull Response<ModelCertificateStatus> response) {
                                hideProgress();
                                if (response.body() != null) {
                                    ModelCertificateStatus modelCertificateStatus = response.body();
                                    // A response that arrives after onStop is ignored, so no
                                    // screen opens over another app; the progress bar is still
                                    // hidden above.
                                    if (isVisible) {
                                        // Four reasons (course not completed, quiz not completed,
                                        // certificate not created, user not pro) try a progress
                                        // sync first, and open CertificateActivity directly only
                                        // when the sync was not started. Two reasons (certificate
                                        // already created, course purchased) go to
                                        // handleCertificateStatus. Any other reason shows the
                                        // preview fragment.
                                        if (modelCertificateStatus.getReason().equalsIgnoreCase("course_not_completed")) {
                                            if (!syncProgressAndOpen(modelLanguage)) {
                                                openCertificateActivity(modelLanguage.getLanguageId(), true);
                                            }
                                        } else if (modelCertificateStatus.getReason().equalsIgnoreCase("quiz_not_completed")) {
                                            if (!syncProgressAndOpen(modelLanguage)) {
                                                openCertificateActivity(modelLanguage.getLanguageId(), true);
                                            }
                                        } else if (modelCertificateStatus.getReason().equalsIgnoreCase("certificate_already_created")) {
                                            handleCertificateStatus(ProfileActivity.this, modelCertificateStatus, modelLanguage,
                                                    showPdf);
                                        } else if (modelCertificateStatus.getReason().equalsIgnoreCase("course_purchased")) {
                                            handleCertificateStatus(ProfileActivity.this, modelCertificateStatus, modelLanguage,
                                                    showPdf);
                                        } else if (modelCertificateStatus.getReason().equalsIgnoreCase("certificate_not_created")) {
                                            if (!syncProgressAndOpen(modelLanguage)) {
                                                openCertificateActivity(modelLanguage.getLanguageId(), true);
                                            }
                                        } else if (modelCertificateStatus.getReason().equalsIgnoreCase("user_not_pro")) {
                                            if (!syncProgressAndOpen(modelLanguage)) {
                                                openCertificateActivity(modelLanguage.getLanguageId(), true);
                                            }
                                        } else {
                                            // languageName is set before the preview appears, so
                                            // any later share or unlock offer uses this language.
                                            languageName = modelLanguage.getName();
                                            addFragment(R.id.frameContainer,
                                                    CertificatePreviewFragment.newInstance(modelLanguage.getLanguageId(), modelLanguage.getName(), false));
                                        }
                                    }
                                } else {
                                    NetworkUtils.showMessage(ProfileActivity.this, getString(R.string.error_unknown),
                                            false, null);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ModelCertificateStatus> call, @NonNull Throwable throwable) {
                                hideProgress();
                                throwable.printStackTrace();
                                NetworkUtils.showMessage(ProfileActivity.this, getString(R.string.error_unknown),
                                        false, null);
                            }
                        });
            } else {
                // Sign-up is opened with these extras and this screen finishes, so going back does
                // not return to a profile without a user.
                Intent intent = new Intent(ProfileActivity.this, SignUpActivity.class);
                intent.putExtra("skip.status", false);
                intent.putExtra("source", "Certificate");
                startActivity(intent);
                finish();
            }
        } else {
            // A null language can't be checked, so an error message is shown and the screen
            // closes.
            NetworkUtils.showMessage(ProfileActivity.this, getString(R.string.error_unknown), false, null);
            finish();
        }
    }

    /**
     * Marks the language as finished locally and syncs it to the server before opening the certificate.
     * Returns false when there is no user or no network.
     */
    public final boolean syncProgressAndOpen(ModelLanguage modelLanguage) {
        // The user's id must be non-empty; an empty id returns false at once, and the caller then
        // opens the certificate screen without syncing.
        String userId = DownloadManager.getInstance().getUser().getUserid();
        if (!TextUtils.isEmpty(userId)) {
            boolean networkAvailable = false;
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                // One connected network is enough; for example, with Wi-Fi down but mobile data
                // connected the sync still goes ahead.
                for (Network network: conMgr.getAllNetworks()) {
                    NetworkInfo networkInfo = conMgr.getNetworkInfo(network);
                    if (networkInfo != null && (networkInfo.isConnected())) {
                        networkAvailable = true;
                        break;
                    }
                }
            }

            if (networkAvailable && modelLanguage != null) {
                CourseHelper courseHelper = new CourseHelper(Realm.getDefaultConfiguration());
                RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
                RealmResults modelCourses = courseHelper.getCourses(modelLanguage.getLanguageId());
                // The last course from getCourses and its last subtopic are taken as the end of
                // the language, so the saved progress points at its final lesson.
                ModelCourse modelCourse = (ModelCourse) modelCourses.get(modelCourses.size() - 1);
                ModelProgress modelProgress = new ModelProgress();
                if (modelCourse != null) {
                    RealmList<ModelSubtopic> modelSubtopics = modelCourse.getModelSubtopics();
                    if (modelSubtopics != null) {
                        ModelSubtopic modelSubtopic = modelSubtopics.get(modelSubtopics.size() - 1);
                        if (modelSubtopic != null) {
                            modelProgress.setLanguageId(modelLanguage.getLanguageId());
                            modelProgress.setCourseUri(modelCourse.getUriKey());
                            modelProgress.setSubtopicUri(modelSubtopic.getUriKey());
                            // The progress is written locally in its own Realm transaction before
                            // the request is built, and that Realm is closed right after.
                            Realm progressRealm = Realm.getInstance(realmConfiguration);
                            progressRealm.executeTransaction(new ProgressUpdateTransaction(modelProgress));
                            progressRealm.close();
                        }
                    }
                }

                RequestSyncProgress requestSyncProgress = new RequestSyncProgress();
                requestSyncProgress.setUserId(userId);
                ArrayList<LanguageItem> languageList = new ArrayList<>();

                // The language item is added only when a course and subtopic were found above;
                // otherwise the request goes out with an empty language list.
                if (!TextUtils.isEmpty(modelProgress.getCourseUri())) {
                    int currentCourseSequence = courseHelper.getCourseSequence(modelProgress.getCourseUri());
                    int currentSubtopicSequence = courseHelper.getSubtopicSequence(modelProgress.getSubtopicUri());
                    LanguageItem languageItem = new LanguageItem();
                    languageItem.setLanguageId(modelLanguage.getLanguageId());
                    languageItem.setCurrentCourseSequence(currentCourseSequence);
                    languageItem.setCurrentCourseUri(modelProgress.getCourseUri());
                    languageItem.setCurrentSubtopicSequence(currentSubtopicSequence);
                    languageItem.setCurrentSubtopicUri(modelProgress.getSubtopicUri());
                    // The 1 flags mark the language as being pursued and its course as completed;
                    // wasPro is 1 or 0 from the session's pro state.
                    languageItem.setLanguagePursuing(1);
                    languageItem.setCourseCompleted(1);
                    languageItem.setWasPro(AppSession.isPro() ? 1 : 0);
                    languageList.add(languageItem);
                }

                requestSyncProgress.setLanguage(languageList);
                // The call is asynchronous, so the method returns true before any response; the
                // callback opens the certificate screen itself, which is why the caller must not
                // open it as well.
                PhApplication.instance.getApiRepository().syncToServer(requestSyncProgress).enqueue(new Callback<SyncToServer>() {
                    @Override
                    public void onResponse(@NonNull Call<SyncToServer> call, @NonNull Response<SyncToServer> response) {
                        // Any status opens the certificate, as a failure does. The updated time is
                        // stored only for a 200 whose message is exactly "SUCCESS".
                        if (response.code() == 200) {
                            SyncToServer syncToServer = response.body();
                            if (syncToServer != null) {
                                if (syncToServer.getMessage() != null && syncToServer.getMessage()
                                        .equals("SUCCESS")) {
                                    AppSession.setUpdatedTime(syncToServer.getData().getUpdated_time());
                                }
                            }
                        }

                        // Setting selectedPosition to -1 clears the list's selection before the
                        // next screen opens; onFailure does the same.
                        if (languageAdapter != null) {
                            languageAdapter.selectedPosition = -1;
                            languageAdapter.notifyDataSetChanged();
                        }
                        openCertificateActivity(modelLanguage.getLanguageId(), true);
                    }

                    @Override
                    public void onFailure(@NonNull Call<SyncToServer> call, @NonNull Throwable t) {
                        if (languageAdapter != null) {
                            languageAdapter.selectedPosition = -1;
                            languageAdapter.notifyDataSetChanged();
                        }
                        openCertificateActivity(modelLanguage.getLanguageId(), true);
                    }
                });

                return true;
            }
        }
        return false;
    }

    /**
     * Static, with the activity passed in as a parameter named like the class, so inside it
     * ProfileActivity means that instance and not the type. Only the first certificate entry is
     * used. With an image link, showPdf chooses between downloading the PDF and loading the image.
     * Without one, a certificate is requested from the server, named with the session user name
     * when it is set and the account name otherwise, and dated today as month/day/four-digit year
     * in English.
     */
    public static void handleCertificateStatus(ProfileActivity ProfileActivity, ModelCertificateStatus modelCertificateStatus,
                                               ModelLanguage modelLanguage, boolean showPdf) {
        // Missing or empty certificate data counts as an error: a message is shown and the screen
        // closes.
        if (modelCertificateStatus.getData() != null && modelCertificateStatus.getData().size() > 0) {
            ProfileActivity.languageName = modelLanguage.getName();
            // The image link decides the branch even when showPdf asks for the PDF link.
            if (!TextUtils.isEmpty(modelCertificateStatus.getData().get(0).getCertImgLink())) {
                if (showPdf) {
                    ProfileActivity.requestDownload(modelCertificateStatus.getData().get(0).getCertPDFLink());
                } else {
                    ProfileActivity.loadCertificateImage(modelCertificateStatus.getData().get(0).getCertImgLink());
                }
            } else {
                int languageId = modelLanguage.getLanguageId();
                ModelCertificateRequest modelCertificateRequest = new ModelCertificateRequest();
                modelCertificateRequest.getData()
                        .setUserId(DownloadManager.getInstance().getUser().getUserid());
                modelCertificateRequest.getData().setName(!TextUtils.isEmpty(AppSession.getUserName()) ? AppSession.getUserName() :
                        DownloadManager.getInstance().getUser().getName());
                modelCertificateRequest.getData().setLanguageId(languageId);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                Date date = Calendar.getInstance().getTime();
                modelCertificateRequest.getData().setDate(simpleDateFormat.format(date));
                ProfileActivity.showProgress();
                // The activity and showPdf are handed on to CreateCertificateCallback for the
                // creation result.
                PhApplication.instance.getApiRepository().createCertificate(modelCertificateRequest)
                        .enqueue(new CreateCertificateCallback(ProfileActivity, showPdf));
            }
        } else {
            NetworkUtils.showMessage(ProfileActivity, ProfileActivity.getString(R.string.error_unknown), false, null);
            ProfileActivity.finish();
        }
    }

    /**
     * Empty links do nothing. The bitmap is loaded with no disk cache, so it is fetched again on
     * each call; once it is ready it is stored and shared at once, or after permission 505 is
     * granted.
     */
    public final void loadCertificateImage(String imgLink) {
        if (!TextUtils.isEmpty(imgLink)) {
            showProgress();
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_certificate_placeholder)
                    .error(R.drawable.ic_certificate_placeholder);

            ImageRequestBuilder request = ((GlideRequests) Glide.with(this)).asBitmap();
            request.load(imgLink);
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    certificateBitmap = (Bitmap) resource;
                    // When no permission is required, sharing goes ahead with no check; otherwise
                    // a missing storage permission defers sharing to onPermissionResult.
                    if (AppUtils.isPermissionRequired()) {
                        if (AppUtils.isStoragePermissionGranted()) {
                            shareCertificate();
                        } else {
                            requestPermission(ProfileActivity.this, 505,
                                    false, true);
                        }
                    } else {
                        shareCertificate();
                    }
                    hideProgress();
                    // Returning false lets Glide still place the bitmap into imageCertificate
                    // after this listener has run.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    hideProgress();
                    return false;
                }
            };
            request.listener(listener);
            request.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(binding.imageCertificate);
        }
    }

    public final void requestDownload(String url) {
        // Stored before any permission request, because downloadCertificate reads it again after a
        // grant arrives through onPermissionResult.
        certificateUrl = url;
        // Permission id 504 sends the grant back to downloadCertificate through
        // onPermissionResult.
        if (AppUtils.isPermissionRequired()) {
            if (AppUtils.isStoragePermissionGranted()) {
                downloadCertificate();
            } else {
                requestPermission(ProfileActivity.this, 504, false, true);
            }
        } else {
            downloadCertificate();
        }
    }

    /**
     * The overlay is hidden first; the dialog is dismissed only if it is still showing, so a
     * second call leaves it as it is.
     */
    public final void dismissAvatarDialog(BottomSheetDialog dialog) {
        binding.blurView.setVisibility(View.GONE);
        binding.blurView.a(false);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The started task is kept in downloadTask so onDestroy can cancel it; the download event is
     * logged as soon as the task starts, not when it finishes.
     */
    public final void downloadCertificate() {
        if (!TextUtils.isEmpty(certificateUrl)) {
            downloadTask = new DownloadTask(ProfileActivity.this).execute();
            Analytics.logEvent("CertificateDownload",
                    EventParams.create("Unlocked", this.languageName));
        } else {
            // An empty URL shows the download error in a snackbar with white text on the accent
            // color.
            String string = getString(R.string.error_download);
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), string,
                    Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            view.setBackgroundColor(getResources().getColor(R
                    .color.colorAccent));
            snackbar.show();
        }
    }

    @Nullable
    public final String getCertificateFile(boolean isImage) {
        try {
            java.io.File folder = new java.io.File(getExternalFilesDir(null) + java.io.File.separator +
                    getString(R.string.app_name).replace(" ", ""));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Name and languageName are used as they are, so the same user and language always
            // give the same path, and a new save replaces the old file.
            java.io.File myFile =
                    new java.io.File(
                            folder.getAbsolutePath() + java.io.File.separator + DownloadManager.getInstance().getUser().getName() + "_" + languageName + (isImage ? ".jpg" : ".pdf"));
            return myFile.getAbsoluteFile().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the path from getCertificateFile, then opens a
     * share chooser for it. A missing bitmap or path, or a write error, shows the share error
     * snackbar and returns before sharing.
     */
    public final void shareCertificate() {
        String strFileName = getCertificateFile(true);
        try {
            if (certificateBitmap != null && strFileName != null) {
                Analytics.logEvent("CertificateShare",
                        EventParams.create("Unlocked", this.languageName));
                // try-with-resources closes the stream even if compress or flush throws.
                try (FileOutputStream fos = new FileOutputStream(strFileName)) {
                    certificateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            } else {
                String string = getString(R.string.error_share);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), string,
                        Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                TextView tv = view.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                view.setBackgroundColor(getResources().getColor(R
                        .color.colorAccent));
                snackbar.show();
                return;
            }
        } catch (Exception e) {
            String string = getString(R.string.error_share);
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), string,
                    Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            view.setBackgroundColor(getResources().getColor(R
                    .color.colorAccent));
            snackbar.show();
            return;
        }

        try {
            // The file is shared as a content URI from FileProvider, because other apps can't open
            // a plain file path inside this app's storage.
            Uri myFileUri =
                    FileProvider.getUriForFile(this, "c.programming.fileprovider",
                            new java.io.File(strFileName));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, myFileUri);

            // The language hashtag is appended only when languageName is set.
            StringBuilder description = new StringBuilder("#ProgrammingHub #Certificate ");
            if (!TextUtils.isEmpty(languageName)) {
                description.append("#").append(languageName);
            }
            intent.putExtra(Intent.EXTRA_TEXT, description.toString());
            startActivity(Intent.createChooser(intent, "Share Certificate"));
        } catch (Exception ignored) {

        }
    }

    /**
     * Uses the same provider authority as shareCertificate; getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    public final Uri getFileUri(java.io.File file) {
        return FileProvider.getUriForFile(ProfileActivity.this,
                "c.programming.fileprovider",
                file);
    }

    /**
     * Grants read and write access to the URI to each app that can handle the intent with a
     * default match, so the app the user picks can open the file.
     */
    public final void grantUriPermissions(Intent intent, Uri uri) {
        List<ResolveInfo> resolveInfoList =
                getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
    }

    @Override
    public void unlockQuizCertificate() {
        // Both unlock callbacks open the lifetime offer with a source label, "Quiz" or "Course",
        // and the current languageName.
        CertificateActivity.openLifetimeOffer(this, "Quiz", languageName);
    }

    @Override
    public void unlockCourseCertificate() {
        CertificateActivity.openLifetimeOffer(this, "Course", languageName);
    }
}
