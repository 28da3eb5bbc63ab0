/*
 * Hosts the onboarding intro lesson. initViews sets up the layout, blur and hideable bottom sheet,
 * fades in the container, and places an IntroCourseFragment for the "model_subtopic" id, or opens
 * sign-up when no id is present. Horizontal flings, caught in dispatchTouchEvent before children
 * see the event, move that fragment's card index back or forward. showFeedbackSheet shows
 * explanation, correct or wrong sheets, with sound for the last two. An ActionEvent of type 24
 * arriving over EventBus between onStart and onStop opens sign-up, which clears the task.
 */
package com.torlania.java.modules.onboarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import c.programming.R;

import com.airbnb.lottie.LottieAnimationView;
import com.torlania.java.modules.signup.SignUpActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.SoundPlayer;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.ActivityCourseBinding;
import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.feature.course.AnimationShowListener;
import com.torlania.java.feature.course.ExitDialogListener;
import com.torlania.java.feature.intro.IntroCourseFragment;

import f.a.a.h_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;

public class IntroCourseActivity extends BaseActivity {

    /**
     * Created in initViews; onSheetButtonClick and the close icon depend on it being set.
     */
    public ActivityCourseBinding binding;
    /**
     * Kept so onBackPressed can collapse the sheet before offering to quit.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Built at the end of initViews; until then it is null and dispatchTouchEvent skips it.
     */
    public GestureDetector gestureDetector;
    /**
     * Plays the correct or wrong sound after a feedback sheet is shown.
     */
    public SoundPlayer soundPlayer;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The result is ignored and the event always continues through normal dispatch, so
            // views still receive the touches that also feed the fling detection.
            gestureDetector.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(IntroCourseActivity.this,
                R.layout.activity_course);
        soundPlayer = new SoundPlayer();

        final View decorView = getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView
                .findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        f.a.a.a blurController = ((f.a.a.a)
                binding.blurView.c(rootView));
        blurController.o = windowBackground;
        blurController.d = new h_2(this);
        blurController.a = 10;

        binding.blurView.a(false);

        //Set Bottom sheet behaviour
        BottomSheetBehavior sheetBehavior =
                BottomSheetBehavior.from(binding.layoutBottomSheet.bottomSheet);
        // Hideable, so the sheet can leave the screen completely as well as collapse.
        sheetBehavior.setHideable(true);
        bottomSheetBehavior = sheetBehavior;

        // Fades the container to full opacity over 1000 ms.
        binding.layoutContainer.animate().alpha(1E0f).setDuration(1000).start();

        // Both a missing key and a null value lead straight to sign-up instead of the lesson.
        if (getIntent().getExtras() != null && getIntent()
                .getExtras().containsKey("model_subtopic")) {
            String subTopicId = getIntent()
                    .getExtras().getString("model_subtopic");

            if (subTopicId != null) {
                Fragment fragment = new IntroCourseFragment();
                Bundle args = new Bundle();
                args.putString("model_subtopic", subTopicId);
                fragment.setArguments(args);

                // SwipeListener looks the fragment up by the tag IntroCourseFragment's simple
                // name; if replaceFragment uses another tag, swipes do nothing.
                replaceFragment(R.id.layout_container, fragment);
            } else {
                openSignUp();
            }
        } else {
            openSignUp();
        }

        gestureDetector = new GestureDetector(
                IntroCourseActivity.this, new SwipeListener()
        );
    }

    /**
     * Sets the user properties to not pro, then starts sign-up. A JSON failure is only printed, so
     * navigation still happens.
     */
    public final void openSignUp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProUser", "FALSE");
            jsonObject.put("ProStatus", "NotPurchased");
            Analytics.setUserProperties(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent courseIntent = new Intent(
                IntroCourseActivity.this,
                SignUpActivity.class
        );

        // Skip is allowed when the last Remote Config fetch status is 0 or 1, or when the boolean
        // "is_show_skip_login" is true.
        courseIntent.putExtra(
                "skip.status",
                FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 1 ||
                        FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 0 ||
                        FirebaseRemoteConfig.getInstance().getBoolean("is_show_skip_login")
        );
        courseIntent.putExtra("source", "IntroCourse");
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so Back from
        // sign-up cannot return here.
        courseIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        startActivity(courseIntent);
    }

    @Override
    public void onBackPressed() {
        BottomSheetBehavior sheetBehavior =
                bottomSheetBehavior;
        // Back first collapses an expanded sheet; only when it is not expanded does it ask for
        // confirmation. Both buttons share one ExitDialogListener.
        if (sheetBehavior != null &&
                sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            ExitDialogListener dialogButtonClickListener = new ExitDialogListener(this);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.are_you_sure_about_that)
                    .setMessage(R.string.all_progress_lost)
                    .setPositiveButton(R.string.quit, dialogButtonClickListener)
                    .setNegativeButton(R.string.cancel_caps,
                            dialogButtonClickListener)
                    .show();
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Other event types are ignored; events arrive only while registered, between onStart and
        // onStop.
        if (event.type == 24) {
            openSignUp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, since the immersive flags can be cleared while the activity
        // is in the background.
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so no events reach a stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the sheet before running the caller's listener, then re-hides the system bars the
     * sheet may have revealed.
     */
    public final void onSheetButtonClick(View.OnClickListener onClickListener,
                                         BottomSheetDialog dialog, View v) {
        binding.blurView.a(false);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }

        hideSystemUi();
    }

    /**
     * Counts a fling only when it is mostly horizontal, longer than 100 px and faster than 50
     * px/s. A rightward fling goes back and a leftward one goes forward. Any qualifying fling
     * returns true even if no card changes; others return false.
     */
    public class SwipeListener
            extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            // Both start and end events are needed to measure the distance, so a missing one is
            // treated as no fling.
            if (e1 == null || e2 == null)
                return false;

            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 &&
                        Math.abs(velocityX) > 50) {
                    //swipe gesture handled
                    Fragment currentFragment = getSupportFragmentManager()
                            .findFragmentByTag(
                                    IntroCourseFragment.class.getSimpleName()
                            );
                    if (diffX > 0) {
                        if (currentFragment != null) {
                            IntroCourseFragment courseFragment = (IntroCourseFragment) currentFragment;

                            if (!courseFragment.isAnimating) {
                                courseFragment.isPrevious = true;
                                // Example: index 3 gives prev 1 and, since 3 differs from 2, sets
                                // index 1 before showCard. Index 1 gives prev -1 and sets index
                                // -1. Index 0 gives prev -1; 0 equals prev+1, so nothing happens
                                // on the first card.
                                int prevCardPosition = Math.max(-1,
                                        courseFragment.currentIndex - 2);
                                if (courseFragment.currentIndex !=
                                        prevCardPosition + 1) {
                                    courseFragment.currentIndex = prevCardPosition;
                                    courseFragment.showCard();
                                }
                            }
                        }
                    } else {
                        if (currentFragment != null) {
                            IntroCourseFragment courseFragment = (IntroCourseFragment) currentFragment;

                            if (!courseFragment.isAnimating) {
                                courseFragment.isPrevious = false;
                                int cardCount = courseFragment.subtopic
                                        .getModelScreensContent().size();
                                // Forward moves only when this is not the last card and the index
                                // is behind viewCards' current index, so a fling cannot move past
                                // cards the view has not reached.
                                if (courseFragment.currentIndex < cardCount - 1) {
                                    if (courseFragment.currentIndex < courseFragment.binding.viewCards.getCurrentIndex()) {
                                        courseFragment.showCard();
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly and
     * they hide again on their own.
     */
    public final void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @SuppressLint("InflateParams")
    public void showFeedbackSheet(SheetType type,
                                  String title,
                                  boolean startTimer,
                                  View.OnClickListener onClickListener) {
        // -1 means no sound, which is the case for the explanation sheet.
        int soundId = -1;
        LayoutInflater inflater = getLayoutInflater();
        View view = null;
        // Keyed on enum ordinals, so reordering SheetType changes which layout is used. Ordinal
        // 1 and any others inflate nothing, and the method returns without showing anything.
        switch (type.ordinal()) {
            case 0:
                view = inflater.inflate(R.layout.bs_explanation,
                        null);
                break;
            case 2:
                soundId = R.raw.correct;
                view = inflater.inflate(R.layout.bs_correct,
                        null);
                break;
            case 3:
                soundId = R.raw.wrong;
                view = inflater.inflate(R.layout.bs_incorrect,
                        null);
                break;
        }

        if (view == null) {
            return;
        }

        final BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(this,
                        R.style.StyleBottomSheetDialog);
        // Not cancelable, so Back and outside taps leave it open; only the continue button, tap
        // area or close icon dismiss it.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setContentView(view);

        // setContentView places the view inside the dialog's sheet container, so its parent
        // carries the behavior. The peek height is set without animation.
        final BottomSheetBehavior bottomSheetBehavior =
                BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(
                getResources()
                        .getDimensionPixelSize(R.dimen.dimen_520),
                false
        );

        // Each of the three sheet layouts must contain these ids, since the results are used
        // without null checks.
        TextView textLabelMessage =
                view.findViewById(R.id.text_label_message);
        ImageView imageClose =
                view.findViewById(R.id.image_close);
        Button buttonContinue =
                view.findViewById(R.id.button_continue);
        LottieAnimationView animationView =
                view.findViewById(R.id.animation_view);
        View layoutTap = view.findViewById(R.id.layout_tap);

        textLabelMessage.setText(title);

        // The continue button and the tap area both dismiss the sheet and run the caller's
        // listener.
        buttonContinue.setOnClickListener(
                v -> onSheetButtonClick(onClickListener,
                        bottomSheetDialog, v)
        );
        layoutTap.setOnClickListener(
                v -> onSheetButtonClick(onClickListener,
                        bottomSheetDialog, v)
        );

        // With startTimer the close icon is hidden. Otherwise the icon closes the sheet without
        // running the caller's listener or re-hiding the system bars.
        if (startTimer) {
            imageClose.setVisibility(View.GONE);
        } else {
            imageClose.setOnClickListener(v -> {
                binding.blurView.a(false);
                bottomSheetDialog.dismiss();
            });
        }

        bottomSheetDialog.setOnShowListener(
                new AnimationShowListener(this, animationView)
        );

        bottomSheetDialog.show();

        // The sound plays after show is called, and only for the correct and wrong sheets.
        if (soundPlayer != null && soundId != -1) {
            soundPlayer.play(IntroCourseActivity.this,
                    soundId);
        }

    }
}
