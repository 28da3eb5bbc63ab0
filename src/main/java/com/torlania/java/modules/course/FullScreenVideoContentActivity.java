/*
 * Plays one progressive video full screen with ExoPlayer and mirrors the player's state in overlay
 * views: loading panel, title, back, share and replay buttons. initViews reads the video link,
 * share link and title from the intent extras. The lifecycle methods create and release the
 * player, in onStart and onStop on SDK 24 and up, and in onResume and onPause below that.
 * releasePlayer saves playWhenReady, position and window index in fields, and initializePlayer
 * seeks back to them before preparing, so playback continues where it stopped. playerListener
 * switches the overlays on each state change, and a Timer started in onResume runs
 * PlaybackProgressTask until onPause.
 */
package com.torlania.java.modules.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import c.programming.R;

import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.utils.AppUtils;
import com.torlania.java.common.utils.EventParams;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.databinding.ActivityFullScreenVideoContentBinding;
import com.torlania.java.feature.course.ControllerVisibilityListener;
import com.torlania.java.feature.course.InternetConnectionListener;
import com.torlania.java.feature.course.PlaybackProgressTask;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenVideoContentActivity extends BaseActivity {

    /**
     * Source passed to Uri.parse in initializePlayer; it stays empty unless the intent carries a
     * non-empty videoUriKey extra.
     */
    public String videoUri = "";
    /**
     * Link put in the share text; when it is empty, showPlaybackUi keeps the share button hidden.
     */
    public String youtubeUri = "";
    public ActivityFullScreenVideoContentBinding binding;
    public String[] loadingTexts;
    public SimpleExoPlayer player;
    /**
     * These three are saved by releasePlayer and restored by initializePlayer, so a recreated
     * player continues at the same window and position in the same play or pause state.
     */
    public boolean playWhenReady = true;
    public long playbackPosition = 0;
    public int currentWindowIndex = 0;
    public int lastOrientation = -1;

    public TimerTask timerTask;
    public Timer timer;

    /**
     * Added to each new player that initializePlayer builds.
     */
    public final Player.EventListener playerListener = new Player.EventListener() {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Any playback error closes the screen through the overridden finish, so the caller
            // still receives RESULT_OK.
            finish();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The spinner is hidden on every state change and shown again only in the buffering
            // case, so it never outlasts buffering.
            binding.pbLoading.setVisibility(View.GONE);

            switch (playbackState) {

                // Buffering
                case 2: {
                    // While the idle loading panel is still shown, buffering adds no spinner or
                    // controller on top of it.
                    if (binding.clLoading.getVisibility() != View.VISIBLE) {
                        binding.pbLoading.setVisibility(View.VISIBLE);
                        binding.exoPlayerView.showController();
                    }
                    break;
                }

                // Ended
                case 4: {

                    // At the end of playback the overlays return along with the play and
                    // play-again buttons.
                    showPlaybackUi();
                    binding.ivPlay.setVisibility(View.VISIBLE);
                    binding.playAgain.setVisibility(View.VISIBLE);

                    break;
                }

                // Ready
                case 3: {
                    showPlaybackUi();
                    binding.playAgain.setVisibility(View.VISIBLE);
                    break;
                }

                // Idle
                case 1: {

                    // The idle state shows the loading panel and hides the title, share and back
                    // buttons.
                    binding.clLoading.setVisibility(View.VISIBLE);
                    binding.tvTitle.setVisibility(View.GONE);
                    binding.ivShare.setVisibility(View.GONE);
                    binding.ivBack.setVisibility(View.GONE);
                    break;
                }
            }

            // Runs after the switch, so a ready state while playing ends with play-again hidden
            // even though the ready case just showed it.
            if (player.isPlaying()) {
                binding.playAgain.setVisibility(View.GONE);
                binding.ivPlay.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void onContentReady() {

    }

    @Override
    public void initViews() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen_video_content);
        binding.setClickListener(this);
        loadingTexts = getResources().getStringArray(R.array.sync_arr_loading_video_text);

        View ivFullScreen = binding.exoPlayerView.findViewById(R.id.exo_controller)
                .findViewById(R.id.ivFullScreen);

        ivFullScreen.setOnClickListener(this);

        // Extras are read only when videoUriKey is non-empty; otherwise the title keeps its layout
        // text and both links stay empty.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("videoUriKey"))) {
            binding.tvTitle.setText(getIntent().getStringExtra("currTitle"));
            videoUri = getIntent().getStringExtra("videoUriKey");
            youtubeUri = getIntent().getStringExtra("youtubeUriKey");
        }


        // Only warns when offline; the player is created in onStart or onResume, not here.
        checkConnectionAndLoad();
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == binding.ivBack || view == binding.ivBackArrow) {
            finish();

        } else if (view == binding.ivShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the link, a space, then the remote config value under ph_share.
            intent.putExtra(Intent.EXTRA_TEXT, youtubeUri + " " + FirebaseRemoteConfig.getInstance().getString("ph_share"));
            startActivity(Intent.createChooser(intent, "Share"));

        } else if (view == binding.playAgain) {
            // Restarts from the beginning with the saved play-when-ready flag and hides every
            // overlay that the ended state had shown.
            player.seekTo(0);
            player.setPlayWhenReady(playWhenReady);

            binding.exoPlayerView.hideController();
            binding.playAgain.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.GONE);
            binding.ivPlay.setVisibility(View.GONE);

        } else if (view == binding.ivReplay) {
            binding.tvTitle.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
            binding.ivPlay.setVisibility(View.GONE);
            // Unlike play-again, replay only seeks to the start and leaves play-when-ready, the
            // controller and the play-again button as they are.
            player.seekTo(0);

        } else if (view.getId() == R.id.ivFullScreen) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivBack.getLayoutParams();

            // Toggles on the current orientation: portrait requests landscape and gives the back
            // button a 100 px right margin, and landscape requests portrait and clears that
            // margin. Any other value sets the unchanged params back.
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    params.setMargins(0, 0, 100, 0);
                    break;

                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    params.setMargins(0, 0, 0, 0);
                    break;
            }

            binding.ivBack.setLayoutParams(params);
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including back, the back arrow and playback errors, reports
        // RESULT_OK with an empty intent and then slides out to the right.
        Intent newinput = new Intent();
        setResult(RESULT_OK, newinput);
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the SDK is below 24, the player lives from onResume to onPause. Otherwise it lives
        // from onStart to onStop.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }

        // A cancelled Timer cannot be rescheduled, which is why onResume builds a new one.
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // On SDK 24 and up onStart has already built the player, so there this branch runs only
        // when no player exists.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer();
        }
        // Each resume makes a new task and timer and onPause cancels them. The timer fires at once
        // and then every 2000 ms.
        timerTask = new PlaybackProgressTask(this);


        timer = new Timer();
        // Timer runs the task on its own background thread, not on the main thread.
        timer.scheduleAtFixedRate(timerTask, 0, 2000);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24) {
            initializePlayer();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Used by the ready and ended states: it hides the loading panel and controller, shows title
     * and back, and shows share only when a share link exists.
     */
    public void showPlaybackUi() {

        binding.clLoading.setVisibility(View.GONE);
        binding.exoPlayerView.hideController();
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.ivBack.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(youtubeUri))
            binding.ivShare.setVisibility(View.VISIBLE);

    }

    public final void initializePlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Player callbacks arrive on the calling thread's looper, or on the main looper when that
        // thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        AnalyticsCollector analyticsFactory = new AnalyticsCollector(Clock.DEFAULT);
        BandwidthMeter bandwidthMeter;
        // The bandwidth meter is created once and shared between players
        synchronized (EventParams.class) {
            // The class lock stops two callers from each building their own meter at the same
            // time.
            if (EventParams.bandwidthMeter == null) {
                EventParams.bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            }
            bandwidthMeter = EventParams.bandwidthMeter;
        }
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(analyticsFactory).setLooper(looper).build();
        binding.exoPlayerView.setPlayer(player);

        ProgressiveMediaSource mediaSource = buildMediaSource(Uri.parse(videoUri));
        player.setPlayWhenReady(playWhenReady);
        // The seek comes before prepare, and prepare is told to reset neither position nor state,
        // so the saved position is kept; on first start that is window 0 at position 0.
        player.seekTo(currentWindowIndex, playbackPosition);
        player.prepare(mediaSource, false, false);
        binding.exoPlayerView.setControllerVisibilityListener(new ControllerVisibilityListener(FullScreenVideoContentActivity.this));
        player.addListener(playerListener);
        binding.exoPlayerView.requestFocus();
    }

    private ProgressiveMediaSource buildMediaSource(Uri uri) {
        // The string is the user agent given to the data source factory.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                this, "exoplayer-codelab", null);
        // Loading is rechecked every 1,048,576 bytes (1024 × 1024); no custom cache key or tag is
        // set.
        return new ProgressiveMediaSource.Factory(
                dataSourceFactory,
                new DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setCustomCacheKey(null)
                .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                .setTag(null)
                .createMediaSource(uri);
    }

    public final void releasePlayer() {
        if (player != null) {
            // State is captured before release so initializePlayer can restore it, and nulling
            // player tells onResume that a new one is needed.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    public final void checkConnectionAndLoad() {
        // When offline, shows a no-internet dialog with InternetConnectionListener as its
        // callback; when connected it does nothing.
        if (!NetworkUtils.isConnected(this)) {
            AppUtils.showNoInternetDialog(
                    this,
                    getString(R.string.connect_to_internet),
                    true,
                    new InternetConnectionListener(FullScreenVideoContentActivity.this));
        }
    }
}
