/*
 * Plays a video whose path comes from the "videoUrl" intent extra, with a bottom control bar, a
 * seek bar and touch gestures. Once the player is prepared, a Timer posts a message every 500 ms
 * to progressHandler, which refreshes the elapsed time and the seek bar on the main thread. The
 * same handler runs hideControlsRunnable five seconds after the controls are shown. Each touch
 * gesture on the video layout is classified once, as a vertical drag (volume), a horizontal drag
 * (seek) or a tap (toggle controls). Audio focus is requested on each start and released on each
 * pause, and a system-dialog broadcast receiver pauses playback on home, recent apps, lock or
 * assist. onPause saves the position that the next prepare seeks back to.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.FullScreenVideoView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

@SuppressLint("ClickableViewAccessibility")
public class VideoPlayActivity extends BaseActivity implements OnClickListener {

    /**
     * Delay in milliseconds before the control bar hides; every postDelayed of
     * hideControlsRunnable uses it.
     */
    private static final int HIDE_DELAY = 5000;
    private RelativeLayout videoLayout;
    private FullScreenVideoView videoView;
    private TextView playTime;
    private TextView totalTime;
    private ImageView playButton;
    private SeekBar seekBar;
    private View bottomLayout;
    /**
     * Position in ms saved by onPause; onPrepared seeks to it when nonzero and then resets it to
     * 0, so 0 means there is nothing to restore.
     */
    private int resumePosition = 0;
    private Timer progressTimer;
    private String videoUrl = "";
    private LinearLayout actionLayout;
    private TextView actionText;
    private ImageView actionIcon;
    private ImageView fullscreenButton;
    private AudioManager audioManager;
    private ImageView closeButton;
    private Context context;
    /**
     * Set by the error listener; while true, the play button rebuilds the player through initVideo
     * instead of toggling pause.
     */
    private boolean playError = false;
    /**
     * AudioManager held only while focus is requested; abandonAudioFocus sets it to null, so
     * requestAudioFocus fetches it again on the next start.
     */
    private AudioManager audioFocusManager;

    /**
     * true: 视频全屏 false: 视频非全屏状态
     */
    private boolean fullScreen = false;
    /**
     * Touch-down point in pixels; move and up events measure total displacement from here, not
     * from the previous event.
     */
    private int touchDownX;
    private int touchDownY;
    // 判定手势方向的最小滑动距离
    private int touchSlop;
    /**
     * Message code for a progress refresh, sent by the timer task.
     */
    private static final int PROGRESS = 1;
    /**
     * Playback position taken at touch-down; a horizontal swipe seeks relative to it on release.
     */
    private int seekStartPosition;
    /**
     * Layout width taken at touch-down, used to scale horizontal drag distance into a time offset.
     */
    private float layoutWidth;
    private int portraitHeight;
    private float layoutHeight;
    /**
     * 0 means the direction is not decided yet (a tap if it stays 0), 1 a vertical volume drag, 2
     * a horizontal seek drag; each ACTION_DOWN resets it to 0.
     */
    private int gestureMode;
    /**
     * Y of the previous event, so volume changes are applied step by step rather than from the
     * start of the drag.
     */
    private float lastTouchY;
    private String pageName = "ArticleVideoActivity";

    /**
     * 进度条handler
     */
    Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case PROGRESS:
                // Both values must be positive; before preparation the display resets to zero, and
                // the division below never sees a zero duration.
                if (videoView.getCurrentPosition() > 0 && videoView.getDuration() > 0) {
                    playTime.setText(formatTime(videoView.getCurrentPosition()));
                    // Percentage for the 0–100 seek bar, e.g. 30000 ms of 120000 ms gives 25.
                    int pos = 100 * videoView.getCurrentPosition() / videoView.getDuration();
                    seekBar.setProgress(pos);
                    // Within the last 100 ms of the duration, the time and the bar snap back to
                    // the start.
                    if (videoView.getCurrentPosition() > videoView.getDuration() - 100) {
                        playTime.setText("00:00");
                        seekBar.setProgress(0);
                    }
                    // Buffered amount, as a percentage, shown as the secondary progress.
                    seekBar.setSecondaryProgress(videoView.getBufferPercentage());
                } else {
                    playTime.setText("00:00");
                    seekBar.setProgress(0);
                }
                break;
            // A message with this code toggles the control bar on the main thread.
            case 2:
                toggleControls();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.0, 18 dp gives (int)(36 +
     * 0.5) = 36.
     */
    private int dp2px(Context mContext, float f) {
        return (int) ((f * mContext.getResources().getDisplayMetrics().density) + 0.5F);
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Every branch returns true, so the layout keeps receiving the whole gesture.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                seekStartPosition = videoView.getCurrentPosition();
                layoutWidth = videoLayout.getWidth();
                layoutHeight = videoLayout.getHeight();
                lastTouchY = y;
                touchDownX = (int) x;
                touchDownY = (int) y;
                gestureMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float changeY = y - lastTouchY;
                float adiffenceX = Math.abs(x - touchDownX);
                float adiffenceY = Math.abs(y - touchDownY);
                // The direction is locked by the first move that passes touchSlop on an axis;
                // later moves in the same gesture never reclassify it.
                if (gestureMode == 0) {
                    // When both axes pass the slop, the larger displacement wins and a tie goes to
                    // horizontal; e.g. with a 36 px slop, dx 50 and dy 80 give volume.
                    if (adiffenceX > touchSlop && adiffenceY > touchSlop) {
                        if (adiffenceX < adiffenceY) {
                            gestureMode = 1;
                        } else {
                            gestureMode = 2;
                        }
                    } else if (adiffenceX < touchSlop && adiffenceY > touchSlop) {
                        gestureMode = 1;
                    } else if (adiffenceX > touchSlop && adiffenceY < touchSlop) {
                        gestureMode = 2;
                    }
                } else if (gestureMode == 1) {
                    adjustVolume(changeY);
                } else {
                    // While dragging, only the overlay text changes; the actual seek waits for
                    // ACTION_UP.
                    adjustProgress(x - touchDownX, true);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Every release hides the overlay, whatever the gesture was.
                actionLayout.setVisibility(View.GONE);
                if (gestureMode == 2) {
                    adjustProgress(x - touchDownX, false);
                } else if (gestureMode == 0) {
                    toggleControls();
                }
                break;
            }
            return true;
        }
    };

    /**
     * One full layout height of drag equals three times the maximum volume; dragging down
     * (positive cy) lowers it, dragging up raises it, clamped to [0, max]. E.g. max 15, height
     * 600, cy -60: (int)(-0.1 * 45) = -4, so the volume rises by 4. Each step is truncated on its
     * own, so steps worth less than one unit change nothing.
     */
    private void adjustVolume(float cy) {
        int mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int mOldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int dVolume = (int) ((cy / layoutHeight) * mMaxVolume * 3);
        int mNewVolume;
        if (dVolume <= 0) {
            mNewVolume = Math.min(mOldVolume - dVolume, mMaxVolume);
        } else {
            mNewVolume = Math.max(mOldVolume - dVolume, 0);
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mNewVolume, 0);
        actionLayout.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.drawable.video_volume);
        // Shown as a share of the stream maximum, e.g. 6 of 15 gives 40.
        int mCurrentVolume = mNewVolume * 100 / mMaxVolume;
        actionText.setText(mCurrentVolume + "%");
    }

    /**
     * One full layout width maps to five minutes, e.g. width 1080 px and dx 216 give 60000 ms.
     * With hold true only the overlay updates. With hold false the offset is added to
     * seekStartPosition, clamped to [0, duration] and sought.
     */
    private void adjustProgress(float dX, boolean hold) {
        int position = (int) ((dX / layoutWidth) * 5 * 60 * 1000);
        if (hold) {
            actionLayout.setVisibility(View.VISIBLE);
            int seconds = Math.abs(position / 1000);
            StringBuilder stringBuilder = new StringBuilder();
            // Up to 60 seconds shows seconds only, so 60 stays in that form and 61 switches to 1
            // minute plus 1 second.
            if (seconds <= 60) {
                stringBuilder.append(seconds).append("秒");
            } else {
                stringBuilder.append(seconds / 60).append("分").append(seconds % 60).append("秒");
            }
            String progressStr = stringBuilder.toString();
            // A zero offset counts as forward.
            if (position >= 0) {
                actionIcon.setImageResource(R.drawable.video_forward);
                actionText.setText("+" + progressStr);
            } else {
                actionIcon.setImageResource(R.drawable.video_backward);
                actionText.setText("-" + progressStr);
            }
        } else {
            int duration = videoView.getDuration();
            position = seekStartPosition + position;
            if (position > duration) {
                position = duration;
            } else if (position < 0) {
                position = 0;
            }
            videoView.seekTo(position);
        }
    }

    private OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Once the user lets go of the seek bar, the auto-hide countdown starts again.
            progressHandler.postDelayed(hideControlsRunnable, HIDE_DELAY);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Auto-hide is stopped while the thumb is held, so the bar cannot vanish mid-drag.
            progressHandler.removeCallbacks(hideControlsRunnable);

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The handler's own setProgress calls also reach this callback, with fromUser false,
            // so only real drags seek.
            if (fromUser) {
                // Turns the percentage back into ms, e.g. 25 of a 120000 ms video gives 30000.
                int position = videoView.getDuration() * progress / 100;
                videoView.seekTo(position);
            }
        }
    };

    // 隐藏控制栏
    private Runnable hideControlsRunnable = new Runnable() {

        @Override
        public void run() {
            // toggleControls hides the bar when it is visible, and its hide branch also removes
            // any pending copy of this runnable.
            toggleControls();
        }
    };


    /**
     * Switches between landscape fullscreen with a MATCH_PARENT layout and portrait at the height
     * saved on entry; the icon and the fullScreen flag follow.
     */
    private void setFullScreen(boolean fullScreen) {
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            // Must be read before the params change to MATCH_PARENT, or the restored height would
            // be the fullscreen one.
            portraitHeight = videoLayout.getHeight();
            videoLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.fullScreen = true;
            fullscreenButton.setImageResource(R.drawable.restore);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            videoLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    portraitHeight));
            this.fullScreen = false;
            fullscreenButton.setImageResource(R.drawable.fullscreen);
        }
    }

    @SuppressLint({ "NewApi", "SimpleDateFormat" })
    private String formatTime(long time) {
        // Hours appear only from one hour on: 3599000 gives "59:59" and 3600000 gives "01:00:00".
        SimpleDateFormat formatter = new SimpleDateFormat(time >= 3600000 ? "HH:mm:ss" : "mm:ss");
        // UTC keeps the device's time-zone offset out of a duration that is formatted as a date.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date data = new Date(time);
        return formatter.format(data);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoView = (FullScreenVideoView) findViewById(R.id.videoview);
        playTime = (TextView) findViewById(R.id.play_time);
        totalTime = (TextView) findViewById(R.id.total_time);
        playButton = (ImageView) findViewById(R.id.play_btn);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        bottomLayout = findViewById(R.id.video_bottom_layout);
        actionLayout = (LinearLayout) findViewById(R.id.layout_action);
        actionText = (TextView) findViewById(R.id.tv_action);
        actionIcon = (ImageView) findViewById(R.id.iv_action);
        fullscreenButton = (ImageView) findViewById(R.id.btn_fullscreen);
        closeButton = (ImageView) findViewById(R.id.iv_close_video);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Minimum movement before a touch counts as a drag, 18 dp in pixels.
        touchSlop = dp2px(this, 18);
    }

    /**
     * 初始化视频
     */
    private void initVideo() {
        // The listener must exist before onPrepared calls requestAudioFocus.
        createAudioFocusListener();
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        // With a missing or empty URL nothing is set up, not even the touch listener.
        if ((videoUrl != null) && (!videoUrl.equals(""))) {
            playError = false;
            videoView.setVideoPath(videoUrl);
            // Loading spinner, hidden again at the end of onPrepared.
            findViewById(R.id.probar).setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setVideoWidth(mp.getVideoWidth());
                    videoView.setVideoHeight(mp.getVideoHeight());
                    // Restores the position saved by onPause, then clears it so later prepares
                    // start from the beginning.
                    if (resumePosition != 0) {
                        videoView.seekTo(resumePosition);
                        resumePosition = 0;
                    }
                    videoView.start();
                    requestAudioFocus();
                    playButton.setImageResource(R.drawable.video_btn_on);

                    // If the video layout is hidden when preparation finishes, playback pauses at
                    // once and focus is released.
                    if (videoLayout.getVisibility() == View.GONE) {
                        videoView.pause();
                        abandonAudioFocus();
                    }

                    progressHandler.removeCallbacks(hideControlsRunnable);
                    progressHandler.postDelayed(hideControlsRunnable, HIDE_DELAY);
                    totalTime.setText(formatTime(videoView.getDuration()));
                    // A retry through initVideo prepares again, so the earlier timer is cancelled
                    // and two timers never feed the handler.
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }

                    progressTimer = new Timer();
                    // The TimerTask runs on the Timer's own thread and only posts a message, so
                    // all view updates happen in handleMessage; it starts with no delay and
                    // repeats every 500 ms.
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (progressHandler != null) {
                                progressHandler.sendEmptyMessage(PROGRESS);
                            }
                        }
                    }, 0, 500);

                    findViewById(R.id.probar).setVisibility(View.GONE);
                }
            });
            videoView.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reaching the end closes the screen.
                    finish();
                }
            });

            videoView.setOnErrorListener(new OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // playError makes the next play-button tap rebuild the player instead of
                    // toggling pause. Returning true marks the error as handled, so VideoView
                    // shows no dialog of its own.
                    ToastUtil.show(context, "视频播放失败");
                    playError = true;
                    return true;
                }
            });

            videoLayout.setOnTouchListener(touchListener);
        }
    }

    /**
     * 显示或隐藏控制条
     */
    private void toggleControls() {
        // GONE is set only when the slide-out ends, so during the animation the bar still counts
        // as visible and another toggle takes this branch again.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.clearAnimation();
            progressHandler.removeCallbacks(hideControlsRunnable);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomLayout.setVisibility(View.GONE);
                }
            });
            bottomLayout.startAnimation(animation);
        } else {
            // Made visible first so the entry animation can draw; auto-hide is then rescheduled.
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
            bottomLayout.startAnimation(animation);

            // 同时取消之前的任务
            progressHandler.removeCallbacks(hideControlsRunnable);
            // 发送延迟消息,5秒之后执行隐藏bottomLayout
            progressHandler.postDelayed(hideControlsRunnable, HIDE_DELAY);
        }
    }

    /**
     * 注册广播,监听系统事件
     */
    private void registerSystemDialogReceiver() {
        IntentFilter filter = new IntentFilter();
        // The system sends this broadcast with a "reason" extra, checked in systemDialogReceiver.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, filter);
    }

    /**
     * 注销广播
     */
    private void unregisterSystemDialogReceiver() {
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }
    }

    /**
     * 暂停播放并更新视频播放按钮
     */
    private void pausePlayback() {
        // Does nothing unless playing, so the icon and focus of a paused video stay as they are.
        if ((videoView != null) && videoView.isPlaying()) {
            videoView.pause();
            abandonAudioFocus();
            playButton.setImageResource(R.drawable.video_btn_down);
        }
    }

    /**
     * 监听Home键等系统事件
     */
    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        private final String reasonKey = "reason";
        private final String recentAppsKey = "recentapps";
        private final String homeKey = "homekey";
        private final String lockKey = "lock";
        private final String assistKey = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any reason other than the four below, or none, leaves playback running; putting the
            // constant first in equals handles a null reason.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKey.equals(reason)) {
                    pausePlayback();
                } else if (recentAppsKey.equals(reason)) {
                    pausePlayback();
                } else if (lockKey.equals(reason)) {
                    pausePlayback();
                } else if (assistKey.equals(reason)) {
                    pausePlayback();
                }
            }
        }
    };


    /**
     * 请求获得audioFocus
     */
    private void requestAudioFocus() {
        // The audio focus API exists from API level 8 on, so older versions skip it.
        if (Build.VERSION.SDK_INT > 7) {
            if (audioFocusManager == null) {
                audioFocusManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioFocusManager != null) {
                Log.e("__Audimanager", "Request audio focus");
                // Requests lasting focus for the music stream; a denied request is only logged and
                // playback goes on.
                int result = audioFocusManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.e("__Audimanager", "request audio focus fail. " + result);
                }
            }
        }
    }

    /**
     * 释放audioFocus
     */
    private void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT > 7) {
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus(audioFocusListener);
                audioFocusManager = null;
            }
        }
    }

    /**
     * Created once by createAudioFocusListener; stays null on API level 7 and below.
     */
    private OnAudioFocusChangeListener audioFocusListener = null;

    /**
     * 设置监听audioFocus
     */
    private void createAudioFocusListener() {
        if (Build.VERSION.SDK_INT > 7) {
            if (audioFocusListener == null) {
                audioFocusListener = new OnAudioFocusChangeListener() {

                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Only a lasting loss pauses playback; transient loss and ducking are
                        // ignored.
                        switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                playButton.setImageResource(R.drawable.video_btn_down);
                                abandonAudioFocus();
                            }
                            break;
                        default:
                            break;
                        }
                    }
                };
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.play_btn:
            // After an error the player is stopped and rebuilt from the same intent URL; initVideo
            // clears playError when the URL is present.
            if (playError) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                initVideo();
            } else {
                // Otherwise play and pause toggle, keeping the icon and audio focus in step.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    abandonAudioFocus();
                    playButton.setImageResource(R.drawable.video_btn_down);
                } else {
                    videoView.start();
                    requestAudioFocus();
                    playButton.setImageResource(R.drawable.video_btn_on);
                }
            }
            break;
        case R.id.btn_fullscreen:
            if (fullScreen) {
                setFullScreen(false);
            } else {
                setFullScreen(true);
            }
            break;
        case R.id.iv_close_video:
            finish();
            break;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ActivityStack.getInstance().addActivity(this);
        // Must be set before initVideo, whose listeners use context for the toast and for audio
        // focus.
        context = this;
        registerSystemDialogReceiver();
        initViews();
        initVideo();
    }

    @Override
    protected void onDestroy() {
        progressHandler.removeMessages(0);
        // Removes every pending progress message and the delayed hide before the views are torn
        // down.
        progressHandler.removeCallbacksAndMessages(null);
        unregisterSystemDialogReceiver();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (progressTimer != null) {
            // Stops the timer thread so it posts no more messages.
            progressTimer.cancel();
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves fullscreen first; only a back press in portrait reaches the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && fullScreen) {
            setFullScreen(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saved so that the next onPrepared can resume from here.
            resumePosition = videoView.getCurrentPosition();
        }
        // Pause hooks for the push and analytics SDKs; the page end matches the page start in
        // onResume.
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the spinner again when returning with a saved position, until onPrepared hides it.
        if (resumePosition != 0) {
            findViewById(R.id.probar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    public void setupData() {
    }

    public void setupView() {
    }

}
