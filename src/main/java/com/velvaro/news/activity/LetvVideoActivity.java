/*
 * Plays one video, given as the "videoUrl" intent extra, in a lecloud SkinVideoView added to the
 * video container. onCreate registers the activity in ActivityStack and builds the player. The
 * player reports states back through onStateResult, and state 208 starts playback and requests
 * audio focus. Lifecycle, configuration and key events are forwarded to the player. releasePlayer,
 * reached from the close button, the back key and onDestroy, tears the player down, empties the
 * container and gives up audio focus. onResume and onPause also report to JPush and to Umeng
 * analytics under pageName.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.utils.ActivityStack;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.media.SkinVideoView;
import com.umeng.analytics.MobclickAgent;

public class LetvVideoActivity extends BaseActivity implements View.OnClickListener, VideoViewListener {
    /**
     * Set to true once playback starts in handleStateResult, and checked by pausePlayer.
     */
    private boolean playing;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener = null;
    private Context context;
    public IMediaDataVideoView player;
    private String videoUrl;
    private ViewGroup videoContainer;
    private ViewGroup layoutRoot;
    private ImageView closeButton;
    /**
     * Zero until the first landscape switch records the container's portrait height.
     */
    private int videoContainerHeight;
    private String pageName = "LetvVideoActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_player_letv);
        ActivityStack.getInstance().addActivity(this);
        this.context = this;
        this.initViews();
        this.startPlayer();
    }

    private void startPlayer() {
        // The focus listener must exist before playback can request focus with it.
        this.initFocusListener();
        this.videoUrl = this.getIntent().getStringExtra("videoUrl");
        // Any earlier player is stopped and destroyed before a new one is built.
        if(this.player != null) {
            this.player.stopAndRelease();
            this.player.onDestroy();
            this.player = null;
        }

        this.player = new SkinVideoView(this);
        this.player.setVideoViewListener(this);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoContainer.addView((View)this.player, lp);
        // The data source is set last, after the listener is attached, so state callbacks from
        // loading reach handleStateResult.
        this.player.setDataSource(this.videoUrl);
    }

    private void initFocusListener() {
        // Audio focus calls are made only from API level 8 up. The listener is created once and
        // then reused.
        if(Build.VERSION.SDK_INT > 7 && this.focusListener == null) {
            this.focusListener = new LetvVideoActivity.AudioFocusListener();
        }

    }

    private void abandonAudioFocus() {
        if(Build.VERSION.SDK_INT > 7 && this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this.focusListener);
            // Clearing the manager makes the next request look it up again.
            this.audioManager = null;
        }

    }

    private void requestAudioFocus() {
        if(Build.VERSION.SDK_INT > 7) {
            if(this.audioManager == null) {
                // Fetched from the application context rather than from the activity.
                this.audioManager = (AudioManager) ZenmeNixApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }

            if(this.audioManager != null) {
                Log.e("__Audimanager", "Request audio focus");
                int ret = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // A refused request is only logged, and playback continues without focus.
                if(ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.e("__Audimanager", "request audio focus fail. " + ret);
                }
            }
        }

    }

    private void initViews() {
        this.layoutRoot = (ViewGroup)this.findViewById(R.id.letv_video_layout);
        this.videoContainer = (ViewGroup)this.findViewById(R.id.video_container);
        this.closeButton = (ImageView)this.findViewById(R.id.iv_close_video);
        this.closeButton.setOnClickListener(this);
    }

    private void handleStateResult(int stateCode, Bundle data) {
        switch (stateCode) {
            // Only this state code is acted on; every other state passes through with no effect.
            case 208:
                if(this.player != null) {
                    this.player.onStart();
                    this.playing = true;
                    this.requestAudioFocus();
                }
            default:
        }
    }

    private void releasePlayer() {
        // The null check lets this run more than once. Closing calls it and then finish, and the
        // later onDestroy call finds no player and does nothing.
        if(this.player != null) {
            this.player.stopAndRelease();
            this.player.onDestroy();
            this.player = null;
            this.videoContainer.removeAllViews();
            this.abandonAudioFocus();
        }

    }

    private void pausePlayer() {
        if(this.player != null && this.playing) {
            this.player.onPause();
            this.abandonAudioFocus();
        }

    }

    public void onStateResult(int state, Bundle bundle) {
        this.handleStateResult(state, bundle);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_video:
                this.releasePlayer();
                this.finish();
                break;
            default:
                break;
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(this.player != null) {
            this.player.onConfigurationChanged(newConfig);
            // The player adapts first, then the surrounding layout is resized for the new
            // orientation.
            this.applyOrientation(newConfig.orientation);
        }

    }

    private void applyOrientation(int orientation) {
        // The container's height is captured only on the first landscape switch and reused when
        // returning to portrait.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup containerParent = (ViewGroup)this.videoContainer.getParent();
            if(this.videoContainerHeight == 0) {
                this.videoContainerHeight = this.videoContainer.getHeight();
            }

            // In landscape the container's parent fills the display height and the close button is
            // GONE. Portrait shows the button again.
            containerParent.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getWindowManager().getDefaultDisplay().getHeight()));
            this.closeButton.setVisibility(View.GONE);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Restores the height saved on the first landscape switch. A 600 px container stores
            // 600, and the next portrait switch gives the parent 600 px. If portrait arrives
            // before any landscape switch, the stored value is still 0 and the parent gets a
            // height of 0.
            android.widget.RelativeLayout.LayoutParams params=new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.videoContainerHeight);
            ((ViewGroup)this.videoContainer.getParent()).setLayoutParams(params);
            this.closeButton.setVisibility(View.VISIBLE);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        this.releasePlayer();
        ActivityStack.getInstance().removeActivity(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player is released before the default back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.releasePlayer();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        if(this.player != null) {
            this.player.onPause();
        }

        JPushInterface.onPause(this);
        // Page timing ends here and restarts in onResume, so each visible period is counted under
        // pageName.
        MobclickAgent.onPageEnd(this.pageName);
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        if(this.player != null) {
            this.player.onResume();
        }

        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void refreshListKeepingPosition() {
    }

    static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Focus changes from other apps are received but not acted on. The player is paused or
         * released only through the lifecycle and click handlers.
         */
        public void onAudioFocusChange(int focusChange) {
        }
    }
}
