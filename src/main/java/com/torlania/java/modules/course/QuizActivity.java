/*
 * Runs one language quiz by placing a start, question or result screen in layout_container and
 * reacting to ActionEvent messages from EventBus while the activity is started. initViews reads
 * languageId from the intent, resolves the language name, and loads questions and the quiz from
 * QuizViewModel. It then picks the first screen from the stored quiz status. Events show
 * questions, show results, save a better score through an async Realm transaction and start
 * ProgressSyncService when online, or end the quiz with a result code. showFeedbackSheet shows an
 * explanation, correct or incorrect bottom sheet and plays a matching sound.
 */
package com.torlania.java.modules.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.torlania.java.common.utils.LanguageCourseHelper;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.SoundPlayer;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.ActivityCourseBinding;
import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.feature.course.AnimationShowListener;
import com.torlania.java.feature.course.ExitDialogListener;
import com.torlania.java.feature.course.QuestionsFragment;
import com.torlania.java.feature.course.QuizResultFragment;
import com.torlania.java.feature.course.QuizStartFragment;
import com.torlania.java.feature.course.QuizViewModel;
import com.torlania.java.feature.course.SheetCloseListener;
import com.torlania.java.feature.download.DownloadManager;
import com.torlania.java.feature.language.LanguageViewModel;
import com.torlania.java.models.course.InteractionContentData;
import com.torlania.java.models.course.ModelQuiz;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.language.ProgressSyncService;
import com.torlania.java.repository.local.QuizRepository;
import com.torlania.java.repository.local.QuizTransaction;
import com.torlania.java.repository.local.TransactionErrorCallback;
import com.torlania.java.repository.local.TransactionSuccessCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import f.a.a.h_2;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizActivity extends BaseActivity {

    public ActivityCourseBinding binding;
    public QuizViewModel viewModel;
    public SoundPlayer soundPlayer;
    /**
     * List handed to QuestionsFragment, taken from the view model's cached list or from
     * getQuestions when that is null or empty.
     */
    public List<InteractionContentData> questions = new ArrayList<>();
    /**
     * Defaults to 0 when the intent has no languageId extra.
     */
    public int languageId;
    /**
     * When true, back closes at once without the quit dialog; it is set when a finished quiz is
     * shown or a result arrives, and cleared when questions are shown.
     */
    public boolean quizFinished = false;

    @Override
    public void onContentReady() {

    }

    @Override
    public void initViews() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_course);

        viewModel = new ViewModelProvider(QuizActivity.this).get(QuizViewModel.class);
        soundPlayer = new SoundPlayer();

        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        f.a.a.a blurController = (f.a.a.a) binding.blurView.c(rootView);
        blurController.o = windowBackground;

        blurController.d = new h_2(QuizActivity.this);
        blurController.a = 10F;
        binding.blurView.a(false);

        // The bottom sheet may be swiped fully out of view.
        BottomSheetBehavior.from(binding.layoutBottomSheet.bottomSheet)
                .setHideable(true);

        if (getIntent() != null) {
            languageId = getIntent().getIntExtra("languageId", 0);
            viewModel.languageId = languageId;

            // A value of -1 skips the lookup, leaving languageName as the view model holds it.
            if (languageId != -1) {
                ModelLanguage language = fetchPursuingLanguage();
                if (language != null) {
                    viewModel.languageName = language.getName();
                }
            }

            List<InteractionContentData> questionList = viewModel.questionList;

            questions = questionList;

            if (questions == null || questions.size() == 0) {

                questions = viewModel.getQuestions();
            }


            if (viewModel.getQuiz() != null) {

                ModelQuiz modelQuiz = viewModel.getQuiz();

                // The container fades in over one second; finishQuiz and onBackPressed set its
                // alpha back to 0 before closing.
                binding.layoutContainer.animate()
                        .alpha(1)
                        .setDuration(1000)
                        .start();


                // Status 2 marks a finished quiz, so the result screen opens directly. The pass
                // mark is 70% of the question count rounded up: 10 questions need 7, and 9 need
                // ceil(6.3) = 7.
                if (modelQuiz.getQuizStatus() == 2) {
                    quizFinished = true;
                    replaceFragment(R.id.layout_container, QuizResultFragment.newInstance(
                            modelQuiz.getScore(),
                            (int) Math.ceil(questions.size() * .7),
                            questions.size()));
                } else {
                    replaceFragment(R.id.layout_container, new QuizStartFragment());
                }

            } else {
                // With no quiz there is nothing to show, so the activity closes.
                finish();
            }
        }
        getApplicationContext();
        Analytics
                .logEvent("OpenQuiz", EventParams.forLanguage(viewModel.languageName));
    }

    // Returns the language being pursued, falling back to the one being learned
    private ModelLanguage fetchPursuingLanguage() {

        // Opens its own Realm instance and closes it before returning, which is why results are
        // copied out with copyFromRealm to stay usable afterwards.
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        RealmQuery<ModelLanguage> query = realm.where(ModelLanguage.class);
        final ModelLanguage unmanagedLanguage;
        query.equalTo("pursuing", Boolean.TRUE);
        ModelLanguage managedLanguage = query.findFirst();
        if (managedLanguage != null) {
            unmanagedLanguage = realm.copyFromRealm(managedLanguage);
        } else {
            // With no pursuing language, the first learning one is marked pursuing inside a write
            // transaction, so later calls find it directly. The transaction is committed even when
            // no learning language exists, and null is returned.
            realm.beginTransaction();
            query = realm.where(ModelLanguage.class);
            query.equalTo("learning", Boolean.TRUE);
            managedLanguage = query.findFirst();
            if (managedLanguage != null) {
                managedLanguage.setPursuing(true);
                realm.insertOrUpdate(managedLanguage);
                unmanagedLanguage = realm.copyFromRealm(managedLanguage);
            } else {
                unmanagedLanguage = null;
            }
            realm.commitTransaction();
        }
        realm.close();

        return unmanagedLanguage;
    }

    @Subscribe
    public void onEvent(ActionEvent events) {
        Bundle extras = events.extras;
        // Types 51 and 22 show questions, 23 and 52 end the quiz as passed or not passed, 25 shows
        // results from extras, and 26 saves the result. Any other type is ignored.
        switch (events.type) {

            case 51: {

                if (questions != null) {
                    LanguageViewModel languageViewModel = new ViewModelProvider(QuizActivity.this)
                            .get(LanguageViewModel.class);

                    languageViewModel.loadLanguage(languageId);

                    ModelLanguage language = languageViewModel.modelLanguage;

                    boolean isLanguageAvailable = false;

                    if (language != null) {
                        isLanguageAvailable = languageViewModel.languageRepository.isLanguageAvailable(language.getLanguageId());
                    }

                    // Questions are shown when offline mode and downloads are both enabled, or
                    // when the repository reports the language available; otherwise the event is
                    // dropped.
                    boolean canContinue = AppSession.isOfflineEnabled() && DownloadManager.getInstance().isEnabled();

                    canContinue |= isLanguageAvailable;

                    if (canContinue) {
                        showNextQuestion();
                    }
                }
                break;
            }

            case 23: {

                finishQuiz(true);
                break;
            }

            case 25: {

                // Without extras the handler returns; missing keys default to 0.
                if (extras == null)
                    return;
                int score = extras.getInt("score", 0);
                int scorePassing = extras.getInt("passing", 0);
                int totalQuestions = extras.getInt("total", 0);

                replaceFragment(R.id.layout_container, QuizResultFragment.newInstance(score, scorePassing, totalQuestions));

                break;
            }

            case 26: {

                if (extras == null)
                    return;

                quizFinished = true;
                int status = extras.getInt("quizStatus", 0);
                int score = extras.getInt("quizScore", 0);

                ModelQuiz modelQuiz = viewModel.getQuiz();

                // A quiz already at status 2 keeps its stored score unless the new one is higher.
                // With a stored 8, a new 8 or 7 skips saving and syncing, while a new 9 goes on.
                // quizFinished stays true either way.
                if (modelQuiz.getQuizStatus() == 2
                        && score <= modelQuiz.getScore())
                    break;


                QuizRepository quizRepository = viewModel.quizRepository;

                Realm realm = quizRepository.getRealm();
                // The write runs asynchronously on a Realm background thread.
                realm.executeTransactionAsync(
                        new QuizTransaction(quizRepository, viewModel.languageId, status, score),
                        new TransactionSuccessCallback(null),
                        new TransactionErrorCallback(null));
                int languageId = viewModel.languageId;

                // Sync runs only when DownloadManager has a user and sync is not disabled. If any
                // network reports connected, the pending flag is cleared and ProgressSyncService
                // gets this language id both as a one-item list and as a single extra; otherwise
                // sync is marked pending.
                if (DownloadManager.getInstance().getUser() != null && !LanguageCourseHelper.isSyncDisabled()) {
                    boolean availableNetwork = false;
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        for (Network n : cm.getAllNetworks()) {
                            NetworkInfo nInfo = cm.getNetworkInfo(n);
                            if (nInfo != null && nInfo.isConnected()) {
                                availableNetwork = true;
                                break;
                            }
                        }
                    }

                    if (availableNetwork) {
                        AppSession.setSyncPending(false);
                        Intent intent = new Intent(this, ProgressSyncService.class);
                        ArrayList<Integer> languageIds = new ArrayList<>();
                        languageIds.add(languageId);
                        intent.putIntegerArrayListExtra("language.ids", languageIds);
                        intent.putExtra("languageId", languageId);
                        startService(intent);
                    } else
                        AppSession.setSyncPending(true);
                }
                break;
            }

            case 52: {

                finishQuiz(false);

                break;
            }

            case 22: {
                if (questions != null) {
                    // Reloads the questions from the view model before showing them again.
                    questions.clear();
                    questions = viewModel.getQuestions();

                    if (questions.get(0) != null) {
                        showNextQuestion();
                    }
                }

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
        // Registered only between onStart and onStop, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(QuizActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(QuizActivity.this);
    }

    @Override
    public void onBackPressed() {

        // During a quiz, back asks for confirmation, and one ExitDialogListener handles both
        // buttons.
        if (!quizFinished) {
            DialogInterface.OnClickListener onClickListener = new ExitDialogListener(QuizActivity.this);

            new AlertDialog.Builder(QuizActivity.this)
                    .setTitle(R.string.quit_quiz)
                    .setMessage(R.string.quit_quiz_des)
                    .setPositiveButton(R.string.quit, onClickListener)
                    .setNegativeButton(R.string.cancel_caps, onClickListener)
                    .show();
        } else {

            // Hides the container before the finish transition runs.
            binding.layoutContainer.setAlpha(0);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onDestroy() {
        getApplicationContext();
        Analytics
                .logEvent("CloseQuiz", EventParams.forLanguage(viewModel.languageName));
        getApplicationContext();
        super.onDestroy();
    }

    public final void onSheetButtonClick(View.OnClickListener onClickListener,
                                         BottomSheetDialog bottomSheetDialog,
                                         View view) {

        binding.blurView.a(false);

        // Closes the sheet if it is still showing, runs the caller's action with the clicked view,
        // then reapplies immersive full screen.
        if (bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();

        if (onClickListener != null) {
            onClickListener.onClick(view);
        }

        hideSystemUi();
    }

    public final void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void finishQuiz(boolean passing) {
        // A result is set only when questions exist: RESULT_OK for a pass and code 1008 otherwise,
        // each with finished=true in an intent whose action is complete.
        if (questions != null) {
            Analytics
                    .logEvent("QuizCompleted", EventParams.forLanguage(viewModel.languageName));

            Intent i = new Intent("complete");
            i.putExtra("finished", true);
            if (passing)
                setResult(Activity.RESULT_OK, i);
            else
                setResult(1008, i);
        }

        binding.layoutContainer.setAlpha(0);
        supportFinishAfterTransition();
    }

    public final void showNextQuestion() {

        // Showing questions reopens the quiz, so back asks before quitting again.
        quizFinished = false;

        String language = viewModel.languageName;
        List<InteractionContentData> question = questions;

        Fragment f = new QuestionsFragment();
        Bundle b = LanguageCourseHelper.bundleOf("language", language);
        // QuestionsFragment gets the language name and the whole current list in its arguments;
        // the cast needs questions to be an ArrayList.
        b.putParcelableArrayList("questionList", (ArrayList) question);
        f.setArguments(b);

        replaceFragment(R.id.layout_container, f);
    }

    @SuppressLint("InflateParams")
    public void showFeedbackSheet(SheetType sheetType,
                                  String text,
                                  boolean hideClose,
                                  final View.OnClickListener onClickListener) {

        LayoutInflater layoutInflater = getLayoutInflater();
        View sheetView = null;
        // Sound resource to play; it stays -1 for the explanation sheet.
        int n = -1;
        // Positions of the sheet types: 0 explanation, 2 correct, 3 incorrect
        switch (sheetType.ordinal()) {

            case 0:
                sheetView = layoutInflater.inflate(R.layout.bs_explanation, null);
                break;
            case 2:
                sheetView = layoutInflater.inflate(R.layout.bs_correct, null);
                n = R.raw.correct;
                break;
            case 3:
                sheetView = layoutInflater.inflate(R.layout.bs_incorrect, null);
                n = R.raw.wrong;
                break;
        }

        // Any other ordinal leaves sheetView null, so no sheet is shown.
        if (sheetView != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(QuizActivity.this, R.style.StyleBottomSheetDialog);
            // Not cancelable, so the sheet closes only through the continue button, the tap area
            // or the close icon wired below.
            dialog.setCancelable(false);

            dialog
                    .setContentView(sheetView);
            // The content view's parent is the sheet container, whose peek height is set to
            // dimen_520 without animation.
            BottomSheetBehavior.from((View) sheetView.getParent())
                    .setPeekHeight(getResources().getDimensionPixelSize(R.dimen.dimen_520), false);

            final TextView textLabelMessage = sheetView.findViewById(R.id.text_label_message);
            final ImageView imageClose = sheetView.findViewById(R.id.image_close);
            Button buttonContinue = sheetView.findViewById(R.id.button_continue);
            LottieAnimationView animationView = sheetView.findViewById(R.id.animation_view);
            View layoutTap = sheetView.findViewById(R.id.layout_tap);


            textLabelMessage.setText(text);

            buttonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSheetButtonClick(onClickListener, dialog, v);
                }
            });
            layoutTap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSheetButtonClick(onClickListener, dialog, v);
                }
            });

            // With hideClose the close icon is hidden and gets no listener.
            if (hideClose) {
                imageClose.setVisibility(View.GONE);
            } else {
                imageClose.setOnClickListener(new SheetCloseListener(QuizActivity.this, dialog));
            }

            dialog.setOnShowListener(new AnimationShowListener(QuizActivity.this, animationView));
            dialog.show();
        }

        // Only the correct and incorrect cases set n, so only those sheets play a sound.
        if (soundPlayer != null && n != -1)
            soundPlayer.play(QuizActivity.this, n);
    }
}
