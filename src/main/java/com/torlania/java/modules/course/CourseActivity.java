/*
 * Runs one course as a sequence of lesson subtopics, opening them one after another in a shared
 * container. initViews resolves the language name, loads the subtopics (reusing the view model's
 * list when it has one), moves currentIndex to the requested topic and opens it through
 * showNextSubtopic. Later moves arrive as EventBus ActionEvents while the activity is started, and
 * horizontal flings step between screens of the current LessonFragment. Each open goes through
 * openSubtopic, which copies the shown index into the view model and the "topic.number"
 * preference. Course-end, quiz-end and visited events write progress to Realm, log analytics and
 * request a server sync. The activity closes through finishWithResult or finishWithAnimation, with
 * result codes its caller reads.
 */
package com.torlania.java.modules.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import c.programming.R;

import com.airbnb.lottie.LottieAnimationView;
import com.torlania.java.PhApplication;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.discount.ModelTriggerNotification;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.language.ProgressSyncService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import com.torlania.java.common.utils.LanguageCourseHelper;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.SoundPlayer;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.ActivityCourseBinding;
import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.feature.course.SheetCloseListener;
import com.torlania.java.feature.course.CourseEndFragment;
import com.torlania.java.feature.course.CourseViewModel;
import com.torlania.java.feature.course.ExitDialogListener;
import com.torlania.java.feature.course.LessonFragment;
import com.torlania.java.feature.course.ProgressCallback;
import com.torlania.java.feature.course.QuizResultFragment;
import com.torlania.java.feature.course.AnimationShowListener;
import com.torlania.java.feature.download.DownloadManager;
import com.torlania.java.feature.notification.HourNotificationCallback;
import com.torlania.java.feature.notification.WeekNotificationCallback;
import com.torlania.java.repository.local.CourseRepository;
import com.torlania.java.repository.local.TransactionErrorCallback;
import com.torlania.java.repository.local.TransactionSuccessCallback;
import com.torlania.java.repository.local.TransactionSupport;
import com.torlania.java.repository.local.VisitedTransaction;

import f.a.a.h_2;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseActivity extends BaseActivity {
    public ActivityCourseBinding binding;
    public CourseViewModel viewModel;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public SoundPlayer soundPlayer;
    public GestureDetector gestureDetector;
    /**
     * Index of the next subtopic to open. showNextSubtopic opens subtopics[currentIndex] and then
     * increments it, so afterwards it sits one past the shown subtopic. A value equal to
     * subtopics.size() means the list has been run through.
     */
    public int currentIndex = 0;
    /**
     * After initViews this holds the view model's list, which may be null when no course was
     * found; every method below checks for null before using it.
     */
    public List<ModelSubtopic> subtopics = new ArrayList<>();
    public String courseUri;
    public String contentUri;
    /**
     * True while the course-end screen is shown, so the back button finishes at once instead of
     * asking for confirmation; openSubtopic clears it.
     */
    public boolean showingResult = false;
    /**
     * Set by the visited event (type 26) and passed on by finishWithResult as
     * isFinishAndVisitedTopic when the language is not yet completed.
     */
    public boolean isTopicJustFinished;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every touch before the views do, and its result is ignored, so child
        // views still receive the same events; it is null until initViews creates it.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course);
        // ViewModelProvider hands back the same CourseViewModel when the activity is recreated,
        // which is why subtopics and positions kept there outlast a rotation.
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);

        soundPlayer = new SoundPlayer();

        View decorView = getWindow().getDecorView();
        //ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible
        ViewGroup rootView = decorView.findViewById(android.R.id.content);

        //Set drawable to draw in the beginning of each blur frame.
        //Can be used in case your layout has a lot of transparent space and your content
        //gets a too low alpha value after blur is applied.
        Drawable windowBackground = decorView.getBackground();

        f.a.a.a blurController = (f.a.a.a) binding.blurView.c(rootView);
        blurController.o = windowBackground;
        blurController.d = new h_2(this);
        blurController.a = 10F; //blur radius
        binding.blurView.a(false); //disable blur

        // The sheet is made hideable so it can be moved to the hidden state as well as collapsed;
        // onBackPressed only ever collapses it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet.bottomSheet);
        bottomSheetBehavior.setHideable(true);

        if (getIntent() != null) {

            // A missing extra gives 0, which is still looked up; only an explicit -1 skips the
            // language lookup, leaving languageName unset.
            int id = getIntent().getIntExtra("languageId", 0);
            viewModel.languageId = id;
            if (id != -1) {
                // The language currently marked "pursuing" wins; only when none exists is the
                // first "learning" language promoted to pursuing and used instead.
                Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
                RealmQuery<ModelLanguage> pursuingQuery = realm.where(ModelLanguage.class);
                pursuingQuery.equalTo("pursuing", Boolean.TRUE);
                ModelLanguage language = pursuingQuery.findFirst();
                ModelLanguage modelLanguage = null;
                if (language != null)
                    modelLanguage = realm.copyFromRealm(language);
                else {
                    // The write must happen inside a transaction because setPursuing changes a
                    // managed object; the transaction is committed even when no learning language
                    // is found.
                    realm.beginTransaction();
                    RealmQuery<ModelLanguage> learningQuery = realm.where(ModelLanguage.class);
                    learningQuery.equalTo("learning", Boolean.TRUE);
                    language = learningQuery.findFirst();
                    if (language != null) {
                        language.setPursuing(true);
                        realm.insertOrUpdate(language);
                        modelLanguage = realm.copyFromRealm(language);
                    }
                    realm.commitTransaction();
                }
                realm.close();
                if (modelLanguage != null)
                    viewModel.languageName = modelLanguage.getName();
            }

            courseUri = getIntent().getStringExtra("courseUriKey");
            contentUri = getIntent().getStringExtra("contentUriKey");

            // The repository is read only when the view model has no list yet, so a recreated
            // activity keeps the list and its visited flags from before.
            subtopics = viewModel.subtopics;
            if (subtopics == null) {
                ModelCourse modelCourse = viewModel.courseRepository.getCourse(viewModel.languageId, courseUri);
                if (modelCourse != null) {
                    modelCourse.isVisited();
                    viewModel.subtopics = modelCourse.getModelSubtopics();
                }
                subtopics = viewModel.subtopics;
            }

            String topicUriKey = getIntent().getStringExtra("topicUriKey");

            if (subtopics != null) {
                // Counts the subtopics before the one whose key matches topicUriKey. Example: keys
                // [a, b, c] with topicUriKey b stops with currentIndex 1. With no match,
                // currentIndex ends at size(), and showNextSubtopic then finishes the course at
                // once.
                for (int i = 0; i < subtopics.size(); i++) {
                    if (subtopics.get(i).getUriKey().equals(topicUriKey)) {
                        break;
                    } else {
                        currentIndex += 1;
                    }
                }
            }

            // The container is faded in from the alpha it has in the layout; finishWithAnimation
            // later sets it back to 0.
            binding.layoutContainer.animate().alpha(1F).setDuration(1000L).start();

            // Opens subtopics[currentIndex], or finishes with a result when the index is past the
            // end.
            showNextSubtopic();
        }


        AppSession.showExitDialog(false);
        AppSession.getPreferences().edit().putInt("count", 3).apply();

        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

        if (subtopics != null && subtopics.size() > 0) {
            // Path of the first subtopic's speech files under the app's external files folder.
            // Example: languageId 5 and first key "intro" give <external files>/5/intro.
            String modifiedLangName = viewModel.languageId + File.separator + subtopics.get(0).getUriKey();
            File soundDirectory = new File(getExternalFilesDir(null) + File.separator + modifiedLangName);
            // Speech data is already downloaded for the first topic
            if (soundDirectory.exists() && soundDirectory.listFiles() != null
                    && Objects.requireNonNull(soundDirectory.listFiles()).length != 0) {
                Analytics.logEvent("OpenCourse", EventParams.forLanguage(viewModel.languageName));
                // Returning here skips the log at the end of the method, so "OpenCourse" is logged
                // exactly once on either path.
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            if (connectivityManager != null) {
                // Counts as online when any known network reports connected.
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        connected = true;
                        break;
                    }
                }
            }

            // Offline with no downloaded speech data only shows a long snackbar; the course still
            // opens.
            if (!connected) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.could_not_load_speech_data), Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbarView.setBackgroundColor(getResources().getColor(R.color.colorGrayBlue));
                snackbar.show();
            }
        }
        Analytics.logEvent("OpenCourse", EventParams.forLanguage(viewModel.languageName));
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled; any other request is passed to the superclass alone.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (currentIndex != -1) {
                    ModelSubtopic subtopic = subtopics.get(currentIndex);
                    // An "unlock_by" extra means the current subtopic was unlocked, and it is
                    // logged as "Unlocked" with UnlockType 1 and the unlock source.
                    if (data != null && data.hasExtra("unlock_by")) {
                        String unlockBy = null;
                        if (data.hasExtra("unlock_by")) {
                            unlockBy = data.getStringExtra("unlock_by");
                        }
                        JSONObject params = new JSONObject();
                        try {
                            params.put("UnlockType", 1);
                            params.put("LanguageName", viewModel.languageName);
                            params.put("TopicName", subtopic.getSubtopicName());
                            if (unlockBy != null) {
                                params.put("Source", unlockBy);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Analytics.logEvent("Unlocked", params);
                    }

                    // Read as an int with -1 as the default. Only 2 leads on: premium logged-in
                    // users get the current subtopic reopened, and everyone else leaves the
                    // course.
                    if (data != null && data.getIntExtra("unlock_by", -1) == 2) {
                        if (AppSession.isPremium() && DownloadManager.getInstance().isLoggedIn()) {
                            openSubtopic(subtopic);
                        } else {
                            finishWithAnimation();
                        }
                    }
                }
            }
            // Result code 102 from the same request closes the course without setting a result.
            if (resultCode == 102) {
                finishWithAnimation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded bottom sheet. Otherwise it asks for confirmation during
        // a lesson, or leaves at once when the end screen is up.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else {
            if (!showingResult) {
                ExitDialogListener exitDialogListener = new ExitDialogListener(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.are_you_sure_about_that)
                        .setMessage(R.string.all_progress_lost)
                        .setPositiveButton(R.string.quit, exitDialogListener)
                        .setNegativeButton(R.string.cancel_caps, exitDialogListener)
                        .show();
            } else
                finishWithResult(false);
        }
    }

    @Override
    public void onDestroy() {
        // Relies on viewModel having been set in initViews.
        Analytics.logEvent("CloseCourse", EventParams.forLanguage(viewModel.languageName));
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Event types 21 to 26 are handled here; any other type is ignored.
        switch (event.type) {
            case 21: // next subtopic
                showNextSubtopic();
                break;

            case 22: // previous subtopic
                if (subtopics != null) {
                    // currentIndex points past the shown subtopic, so the previous one is two back;
                    // it never drops below 0. openSubtopic does not advance currentIndex, so it is
                    // advanced here as showNextSubtopic does.
                    if (currentIndex > 0)
                        currentIndex = Math.max(currentIndex - 2, 0);
                    ModelSubtopic subtopic = subtopics.get(currentIndex);
                    if (subtopic != null) {
                        openSubtopic(subtopic);
                        currentIndex++;
                        break;
                    }

                    // Reached only when the list entry is null: nothing is opened, and both the
                    // view model and the "topic.number" preference are reset to -1.
                    viewModel.currentPosition = -1;
                    AppSession.getPreferences().edit()
                            .putInt("topic.number", viewModel.currentPosition)
                            .apply();
                }
                break;
            case 23: // close course
                finishWithResult(false);
                break;
            case 24: { // course end
                // Makes back leave without the quit dialog while the end screen is shown.
                showingResult = true;

                int currId = viewModel.languageId;
                String currTitle = viewModel.getCurrentTitle();
                String nextTitle = viewModel.getNextTitle();

                CourseEndFragment fragmentCourseEnd = new CourseEndFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("languageId", currId);
                bundle.putString("currTitle", currTitle);
                bundle.putString("nextTitle", nextTitle);
                fragmentCourseEnd.setArguments(bundle);

                // The end fragment gets the language id and the current and next titles as
                // arguments.
                replaceFragment(R.id.layout_container, fragmentCourseEnd);

                // Logs "TopicCompleted" only if there is no next title, and then asks for a
                // progress sync.
                trackTopicCompleted();

                syncLanguageProgress(viewModel.languageId);
                break;
            }
            case 25: { // quiz end
                Bundle arguments = event.extras;
                if (arguments != null) {
                    // Score, passing mark and total come from the event extras; without extras the
                    // result screen gets -1 for all three.
                    replaceFragment(R.id.layout_container, QuizResultFragment.newInstance(viewModel.getCurrentTitle(), viewModel.getNextTitle(), arguments.getInt("score"), arguments.getInt("passing"), arguments.getInt("total")));
                } else {
                    replaceFragment(R.id.layout_container, QuizResultFragment.newInstance(viewModel.getCurrentTitle(), viewModel.getNextTitle(), -1, -1, -1));

                }
                trackTopicCompleted();

                syncLanguageProgress(viewModel.languageId);
                break;
            }
            case 26: { // current subtopic visited
                // Stays true only when the current subtopic is newly marked visited and it is the
                // last one (nextPosition -1) in a known language; every other path clears it.
                boolean updated = true;
                CourseViewModel model = viewModel;
                // Writes only once per subtopic: a position of -1, one out of range, or an already
                // visited subtopic leaves Realm untouched.
                if (model.currentPosition != -1 && model.subtopics != null
                        && model.subtopics.size() > model.currentPosition
                        && !model.subtopics.get(model.currentPosition).isVisited()) {
                    CourseRepository repository = model.courseRepository;
                    ModelSubtopic subtopic = model.subtopics.get(model.currentPosition);
                    Realm realm = repository.getRealm();
                    // setVisited changes the subtopic inside the transaction, and
                    // copyToRealmOrUpdate stores it by primary key; each Realm from getRealm is
                    // closed after its write.
                    realm.beginTransaction();
                    subtopic.setVisited(true);
                    realm.copyToRealmOrUpdate(subtopic);
                    realm.commitTransaction();
                    realm.close();
                    Log.e("updateSubtopicVisited", "Finished");

                    // Mark the following subtopic as being learned
                    if (model.nextPosition != -1 && model.subtopics != null
                            && model.subtopics.size() > model.nextPosition) {
                        // nextPosition was set by showNextSubtopic to the index after the shown
                        // one, so this flags the following subtopic as being learned.
                        ModelSubtopic nextSubtopic = model.subtopics.get(model.nextPosition);
                        Realm nextRealm = repository.getRealm();
                        nextRealm.beginTransaction();
                        nextSubtopic.setLearning(true);
                        nextRealm.copyToRealmOrUpdate(nextSubtopic);
                        nextRealm.commitTransaction();
                        nextRealm.close();
                    }

                    // Last subtopic of the course: update the language progress
                    if (model.nextPosition == -1 && model.languageId != -1) {
                        // With no progress record, nothing is written, but updated stays true.
                        ModelProgress progress = model.progressRepository.getProgress(model.languageId);
                        if (progress != null) {
                            ProgressCallback callback = new ProgressCallback(model);
                            TransactionSupport transactionSupport = repository.transactionSupport;
                            Realm progressRealm = repository.getRealm();
                            VisitedTransaction transaction = new VisitedTransaction(repository, model.languageId, progress);
                            Objects.requireNonNull(transactionSupport);
                            // The visited progress transaction runs asynchronously;
                            // ProgressCallback receives success and failure through the two
                            // wrapper callbacks.
                            progressRealm.executeTransactionAsync(transaction, new TransactionSuccessCallback(callback), new TransactionErrorCallback(callback));
                            progressRealm.close();
                        }
                    } else {
                        updated = false;
                    }
                } else {
                    updated = false;
                }
                isTopicJustFinished = updated;
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop, so none reach the activity while it
        // is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns horizontal flings into screen moves inside the LessonFragment found by its class-name
     * tag.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        // Swipe distance threshold in pixels
        private static final int SWIPE_THRESHOLD = 100;
        // Swipe velocity threshold in pixels per second
        private static final int SWIPE_VELOCITY_THRESHOLD = 50;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event can be null, and then the fling is not handled.
            if (e1 != null && e2 != null) {
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();

                // Only mostly horizontal flings count. Example: dx 150, dy 40 at 300 px/s passes
                // the distance and speed thresholds.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // A rightward fling goes back one screen, and a leftward fling goes
                        // forward.
                        if (diffX > 0) {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LessonFragment.class.getSimpleName());
                            if (fragment != null) {
                                LessonFragment lessonFragment = (LessonFragment) fragment;
                                if (!lessonFragment.isAnimating) {
                                    lessonFragment.isPrevious = true;
                                    // Sets currentScreen two back before calling showNextScreen.
                                    // Example: screen 3 becomes 1. On screen 0, requiredIndex is
                                    // -1 and 0 equals requiredIndex + 1, so nothing happens. On
                                    // screen 1, it becomes -1.
                                    int requiredIndex = Math.max(-1, lessonFragment.currentScreen - 2);
                                    if (lessonFragment.currentScreen != requiredIndex + 1) {
                                        lessonFragment.currentScreen = requiredIndex;
                                        lessonFragment.showNextScreen();
                                    }
                                }
                            }
                        } else {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LessonFragment.class.getSimpleName());
                            if (fragment != null) {
                                LessonFragment lessonFragment = (LessonFragment) fragment;
                                if (!lessonFragment.isAnimating) {
                                    lessonFragment.isPrevious = false;
                                    // Forward only when the current screen is below both the last
                                    // screen index and the index shown by the screen progress bar.
                                    if (lessonFragment.currentScreen < lessonFragment.subtopicContent.getModelScreensContent().size() - 1) {
                                        if (lessonFragment.currentScreen < lessonFragment.binding.screenProgress.getCurrentIndex())
                                            lessonFragment.showNextScreen();
                                    }
                                }
                            }
                        }
                        // The true return only reports the fling as handled; dispatchTouchEvent
                        // ignores it.
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public final void onSheetButtonClick(View.OnClickListener listener, BottomSheetDialog bottomSheetDialog, View view) {
        // Called from both the continue button and the tap area: dismisses the dialog if still
        // showing, forwards the click to the caller's listener (which may be null), and hides the
        // system bars again.
        binding.blurView.a(false);
        if (bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
        if (listener != null)
            listener.onClick(view);
        hideSystemUi();
    }

    @SuppressLint("InflateParams")
    public void showBottomSheet(SheetType sheetType, String explanation, boolean isHideCloseBtn, View.OnClickListener listener) {
        LayoutInflater inflater = getLayoutInflater();
        View sheetView = null;
        int soundResourceId = -1;
        // Chosen by ordinal: 0 is an explanation, 2 is correct with its sound, 3 is incorrect with
        // its sound; any other ordinal, 1 included, shows nothing.
        switch (sheetType.ordinal()) {
            case 0:
                sheetView = inflater.inflate(R.layout.bs_explanation, null);
                break;
            case 2:
                sheetView = inflater.inflate(R.layout.bs_correct, null);
                soundResourceId = R.raw.correct;
                break;

            case 3:
                sheetView = inflater.inflate(R.layout.bs_incorrect, null);
                soundResourceId = R.raw.wrong;
                break;
            default:
                break;
        }

        if (sheetView != null) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.StyleBottomSheetDialog);
            // Not cancelable, so the dialog closes only through the continue button, the tap area
            // or the close icon.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setContentView(sheetView);

            // setContentView has to come first, because the behaviour is taken from the parent
            // view that the dialog wraps around the content.
            final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
            // false applies the peek height without animating the change.
            behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.dimen_520), false);

            TextView textView = sheetView.findViewById(R.id.text_label_message);
            ImageView imageView = sheetView.findViewById(R.id.image_close);
            Button button = sheetView.findViewById(R.id.button_continue);
            LottieAnimationView animationView = sheetView.findViewById(R.id.animation_view);
            View sheetLayout = sheetView.findViewById(R.id.layout_tap);

            textView.setText(explanation);
            button.setOnClickListener(v -> onSheetButtonClick(listener, bottomSheetDialog, v));
            sheetLayout.setOnClickListener(v -> onSheetButtonClick(listener, bottomSheetDialog, v));

            // With isHideCloseBtn the close icon is removed, leaving continue and tap as the only
            // ways out.
            if (isHideCloseBtn)
                imageView.setVisibility(View.GONE);
            else
                imageView.setOnClickListener(new SheetCloseListener(this, bottomSheetDialog));

            bottomSheetDialog.setOnShowListener(new AnimationShowListener(this, animationView));
            bottomSheetDialog.show();

            // The sound plays only for the correct and incorrect sheets, after the dialog is
            // shown.
            if (soundPlayer != null && soundResourceId != -1) {
                soundPlayer.play(this, soundResourceId);
            }
        }
    }

    public void finishWithResult(boolean action) {
        // Resets the saved topic number before leaving.
        AppSession.getPreferences().edit().putInt("topic.number", -1).apply();

        Intent intent = new Intent("complete");
        intent.putExtra("key", getIntent().getStringExtra("courseUriKey"));
        if (subtopics != null) {
            // Leaving part-way returns code 1005 with the index of the next subtopic. Example: 4
            // subtopics, and the second one shown, gives currId 2.
            if (currentIndex < subtopics.size()) {
                intent.putExtra("currId", currentIndex);
                setResult(1005, intent);
            } else if (action) {
                int currentLanguageId = viewModel.languageId;
                boolean isFinished = viewModel.courseRepository.isLanguageCompleted(currentLanguageId);
                if (isFinished) {
                    Analytics.logEvent("CourseCompleted", EventParams.forLanguage(viewModel.languageName));
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Language", viewModel.languageName);
                    PhApplication.instance.eventTracker.trackEvent("cFlavorCourseCompleted", params);
                    intent.putExtra("finished", true);
                } else {
                    intent.putExtra("isFinishAndVisitedTopic", isTopicJustFinished);
                }
                setResult(RESULT_OK, intent);
            }
        }
        // The activity closes on every path, whether or not a result was set.
        finishWithAnimation();
    }

    public final void finishWithAnimation() {
        // The container is hidden first; supportFinishAfterTransition then finishes, running any
        // return transition.
        binding.layoutContainer.setAlpha(0F);
        supportFinishAfterTransition();
    }

    public final void hideSystemUi() {
        // Reapplied on every resume and after each sheet button; in sticky immersive mode a swipe
        // shows the bars only for a short time.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Keep the app content behind the bars even if user swipes them up
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void trackTopicCompleted() {
        // Only the last subtopic has no next title, so the event is logged once per finished
        // course, with its topic number from getTopicInfo's first value.
        if (TextUtils.isEmpty(viewModel.getNextTitle())) {
            Pair finishTopic = viewModel.getTopicInfo(courseUri);
            String topicNumber = (String) finishTopic.first;
            JSONObject params = new JSONObject();
            try {
                params.put("Language", viewModel.languageName);
                params.put("TopicNumber", topicNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.logEvent("TopicCompleted", params);
        }
    }

    public final void openSubtopic(ModelSubtopic subtopic) {
        showingResult = false;
        // currentIndex has not been advanced yet when showNextSubtopic calls this, so
        // currentPosition equals the index of the subtopic being opened.
        viewModel.currentPosition = currentIndex;
        AppSession.getPreferences().edit()
                .putInt("topic.number", viewModel.currentPosition)
                .apply();

        String language = viewModel.languageName;

        String courseUriKey = courseUri;

        String topicUriKey = subtopic.getUriKey();
        String contentUriKey = contentUri;
        String youTubeUriKey = subtopic.getYouTubeLink();
        String videoUriKey = subtopic.getVideoLink();

        // The title shown in the lesson is the second value of getTopicInfo for this course.
        String currTitle = (String) viewModel.getTopicInfo(courseUri).second;

        LessonFragment fragment = new LessonFragment();

        Bundle data = new Bundle();
        data.putString("language", language);
        data.putString("courseUriKey", courseUriKey);
        data.putString("topicUriKey", topicUriKey);
        data.putString("contentUriKey", contentUriKey);
        data.putString("youtubeUriKey", youTubeUriKey);
        data.putString("videoUriKey", videoUriKey);
        data.putString("currTitle", currTitle);

        fragment.setArguments(data);
        // Each subtopic replaces the previous fragment in the same container.
        replaceFragment(R.id.layout_container, fragment);
    }

    public final void showNextSubtopic() {
        if (subtopics != null) {
            // An index past the end goes to the finishing branch below.
            if (currentIndex < subtopics.size()) {
                ModelSubtopic subtopic = subtopics.get(currentIndex);
                boolean unlocked = true;
                // Premium users who are logged in skip every lock check.
                if (!(AppSession.isPremium() && DownloadManager.getInstance().isLoggedIn())) {
                    Integer courseUnlockType = subtopic.getUnlockType();
                    if (courseUnlockType != null) {
                        boolean purchasedCourse = false;

                        // The course counts as purchased only when the language item reports
                        // coursePurchased equal to 1.
                        if (NetworkUtils.getLanguageItem(viewModel.languageId) != null
                                && Objects.requireNonNull(NetworkUtils.getLanguageItem(viewModel.languageId)).getCoursePurchased() != null) {
                            purchasedCourse = Objects.requireNonNull(NetworkUtils.getLanguageItem(viewModel.languageId)).getCoursePurchased() == 1;
                        }

                        // Only topics that have to be unlocked by a video leave the course
                        if (courseUnlockType != 0
                                && (courseUnlockType != 1 || AppSession.getPreferences().getBoolean("share.premium", false))
                                && (DownloadManager.getInstance().getUser() == null
                                || DownloadManager.getInstance().getUser().getStudent() != 1)
                                && (viewModel == null || !purchasedCourse)
                                && courseUnlockType == 2) {
                            // A locked subtopic returns code 1006 with its title and key.
                            // finishWithAnimation only requests finishing, so the download check
                            // and the index advance below still run.
                            Intent intent = new Intent();
                            intent.putExtra("currTitle", subtopic.getSubtopicName());
                            intent.putExtra("topicUriKey", subtopic.getUriKey());
                            setResult(1006, intent);
                            finishWithAnimation();
                            unlocked = false;
                        }
                    }
                }
                if (unlocked) {
                    openSubtopic(subtopic);
                }

                // On the last subtopic, start downloading the audio of the next course
                if (currentIndex == subtopics.size() - 1) {
                    // The next course is the one with sequence + 1 in the same language. Example:
                    // sequence 2 starts the audio download for sequence 3, if it exists.
                    int courseSequence = viewModel.courseRepository.getCourseSequence(courseUri);
                    ModelCourse modelCourse = viewModel.courseRepository.getCourseBySequence(viewModel.languageId, null, courseSequence + 1);
                    if (modelCourse != null) {
                        Intent intent = new Intent(CourseActivity.this, AudioDownloadService.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("languageId", viewModel.languageId);
                        bundle.putString("courseUriKey", modelCourse.getUriKey());
                        String modifiedLangName = modelCourse.getLanguageId() + ", " + modelCourse.getUriKey();
                        intent.putExtras(bundle);
                        startService(intent);
                    }
                }

                // Advances past the shown subtopic; nextPosition becomes the new index, or -1 when
                // the shown one was last, which the visited event uses.
                currentIndex++;
                if (currentIndex < subtopics.size()) {
                    ModelSubtopic nextModelSubtopic = subtopics.get(currentIndex);
                    if (nextModelSubtopic != null)
                        viewModel.nextPosition = currentIndex;
                } else
                    viewModel.nextPosition = -1;

            } else {
                // "topic.number" still holds the index of the last opened subtopic. Index 1
                // requests the "week" notification and index 3 the "hour" one, for non-premium
                // users with no active offer whose matching flag is unset.
                int topicNumber = AppSession.getPreferences().getInt("topic.number", -1);
                if (topicNumber == 1) {
                    if (!AppSession.isPremium() && !EventParams.isOfferActive() && !AppSession.getPreferences().getBoolean("one.topic", false)) {
                        ModelTriggerNotification modelTriggerTime = new ModelTriggerNotification("week");
                        PhApplication.instance.getApiService().triggerNotification(modelTriggerTime)
                                .enqueue(new WeekNotificationCallback());
                    }
                } else if (topicNumber == 3) {
                    if (!AppSession.isPremium() && !EventParams.isOfferActive() && !AppSession.getPreferences().getBoolean("three.topic", false)) {
                        ModelTriggerNotification modelTriggerTime = new ModelTriggerNotification("hour");
                        PhApplication.instance.getApiService().triggerNotification(modelTriggerTime)
                                .enqueue(new HourNotificationCallback());
                    }
                }
                // action true lets finishWithResult report completion to the caller.
                finishWithResult(true);
            }
        }
    }

    public final void syncLanguageProgress(int currId) {
        // Runs only for a logged-in user.
        if (DownloadManager.getInstance().getUser() != null) {
            boolean visited = false;
            if (subtopics != null) {
                int currentIndex = viewModel.currentPosition;
                if (currentIndex != -1 && currentIndex < subtopics.size()) {
                    ModelSubtopic subtopic = subtopics.get(viewModel.currentPosition);
                    if (subtopic != null) {
                        // The sync goes ahead only when the current subtopic is not yet marked
                        // visited.
                        visited = !subtopic.isVisited();
                    }
                }
            }
            if (visited) {
                if (!LanguageCourseHelper.isSyncDisabled()) {

                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean connected = false;
                    if (connectivityManager != null) {
                        for (Network network : connectivityManager.getAllNetworks()) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                            if (networkInfo != null && networkInfo.isConnected()) {
                                connected = true;
                                break;
                            }
                        }
                    }

                    // Online, it clears the pending flag and starts the sync service with a
                    // one-element id list and the language id. Offline, it marks the sync as
                    // pending.
                    if (connected) {
                        AppSession.setSyncPending(false);
                        Intent intent = new Intent(this, ProgressSyncService.class);
                        ArrayList<Integer> languageIds = new ArrayList<>();
                        languageIds.add(currId);
                        intent.putIntegerArrayListExtra("language.ids", languageIds);
                        intent.putExtra("languageId", currId);
                        startService(intent);
                    } else {
                        AppSession.setSyncPending(true);
                    }
                }
            }
        }
    }


}
