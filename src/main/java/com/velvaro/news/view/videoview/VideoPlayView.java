/*
 * Plays a URL with MediaPlayer onto a TextureView, under a controller bar with play/pause, a seek
 * bar, time labels and expand/shrink buttons. Playback begins when the texture's surface becomes
 * available: openVideo builds a fresh player and prepares it asynchronously. onPrepared then
 * starts it and a 200 ms timer whose ticks, posted through a main-looper handler, refresh the
 * times and seek bar. playState follows the player's lifecycle, and isInPlaybackState gates every
 * player call. setUrl and setMediaPlayerListenr must be called before the surface appears, because
 * openVideo reads url and the completion, error and expand/shrink paths call playerListener
 * directly.
 */
package com.velvaro.news.view.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvaro.news.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayView extends RelativeLayout implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener,
		TextureView.SurfaceTextureListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private Context context;

	private TextureView textureView;
	private Surface surface;
	private ImageView pauseButton;
	private ImageView expandButton;
	private ImageView shrinkButton;
	private TextView currentTimeText;
	private TextView durationText;
	private SeekBar seekBar;

	private FrameLayout playLayout;
	private LinearLayout controllerLayout;

	private AudioManager audioManager;

	private FrameLayout progressBarLayout;

	private MediaPlayer mediaPlayer;
	
	private PlayerListener playerListener;

	/**
	 * Last percentage from onBufferingUpdate, drawn as the seek bar's secondary progress on each
	 * progress tick.
	 */
	private int bufferPercent;

	private TimerTask updateTimerTask;
	private Timer updateTimer;

	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_INITIALIZED = 1;
	private static final int STATE_PREPARING = 2;
	private static final int STATE_PREPARED = 3;
	private static final int STATE_PLAYING = 4;
	private static final int STATE_PAUSED = 5;
	private static final int STATE_COMPLETED = 6;
	private static final int STATE_STOPPED = 7;
	/**
	 * Set at every lifecycle step. isInPlaybackState reads it to decide whether the player may be
	 * queried or driven.
	 */
	private int playState = STATE_IDLE;

	private static final int MSG_SHOW_CONTROLLER = 100;
	private static final int MSG_HIDE_CONTROLLER = 111;
	/**
	 * Milliseconds the controller stays up after the last touch or click before
	 * MSG_HIDE_CONTROLLER arrives.
	 */
	private static final int CONTROLLER_HIDE_DELAY = 3000;
	private static final int MSG_UPDATE_PROGRESS = 222;
	private String url;
	
	/**
	 * Bound to the main looper, so timer-thread ticks and controller messages touch the views only
	 * on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_CONTROLLER:
			case MSG_HIDE_CONTROLLER:
				// Show and hide both refresh the play button, so its icon matches the player
				// whenever the controller changes.
				updateControllerVisibility(msg.what);
				updatePlayButton();
				break;
			case MSG_UPDATE_PROGRESS:
				updateTimeText();
				updateProgress();
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * 是否放大播放
     */
    private boolean expanded = false;
    
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = null;

	public VideoPlayView(Context context) {
		super(context);
		this.context = context;
		initView(context);
		initAudioFocusListener();
 	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		initAudioFocusListener();

	}

	public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
		initAudioFocusListener();

	}

	/**
	 * Zero, negative or -1 durations show "00:00". An hour or more adds the hours, so 3,725,000
	 * ms shows "01:02:05".
	 */
	private String formatTime(long millisecond) {
		String timeStr = "00:00";
		SimpleDateFormat sdf = null;
		if (millisecond > 0) {
			sdf = new SimpleDateFormat(millisecond >= 3600000 ? "HH:mm:ss" : "mm:ss");
			// UTC keeps the formatter from adding the device's time-zone offset to what is a
			// duration, not a moment.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			timeStr = sdf.format(new Date(millisecond));
		}
		return timeStr;
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.play_and_controller_view,
				this);
		playLayout = (FrameLayout) findViewById(R.id.play_layout);
		if (null == textureView)
			textureView = (TextureView) findViewById(R.id.play_view);
		controllerLayout = (LinearLayout) findViewById(R.id.controller_layout);
		pauseButton = (ImageView) findViewById(R.id.btn_pause);
		currentTimeText = (TextView) findViewById(R.id.media_currentTime);
		durationText = (TextView) findViewById(R.id.durtain_text);
		expandButton = (ImageView) findViewById(R.id.btn_expand);
		shrinkButton = (ImageView) findViewById(R.id.btn_shrink);
		seekBar = (SeekBar) findViewById(R.id.media_progress);
		progressBarLayout =  (FrameLayout) findViewById(R.id.progress_bar_layout);
		// Registering as surface listener is what later triggers onSurfaceTextureAvailable and so
		// openVideo.
		textureView.setSurfaceTextureListener(this);
		pauseButton.setOnClickListener(this);
		shrinkButton.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
	}

	private void updateControllerVisibility(int what) {
		if (what == MSG_SHOW_CONTROLLER) {
			controllerLayout.setVisibility(View.VISIBLE);
		} else {
			// For an .mp3 URL the hide message leaves the controller visible, since there is no
			// picture to uncover.
			if (TextUtils.isEmpty(url) || !url.endsWith(".mp3"))
				controllerLayout.setVisibility(View.GONE);
			else
				controllerLayout.setVisibility(View.VISIBLE);
		}
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			// playState becomes STOPPED only when a player existed, so calling this with no player
			// changes nothing.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = STATE_STOPPED;
		}
	}

	/**
	 * The pending hide is removed before a new one is queued, so each call restarts the full 3 s
	 * countdown.
	 */
	private void showController() {
		handler.sendEmptyMessage(MSG_SHOW_CONTROLLER);
		handler.removeMessages(MSG_HIDE_CONTROLLER);
		handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER,
				CONTROLLER_HIDE_DELAY);
	}

	private void togglePlayPause() {
		// Focus is requested before start and abandoned after pause. The button is refreshed even
		// when nothing could be toggled.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				abandonAudioFocus();
				playState = STATE_PAUSED;
			} else {
				requestAudioFocus();
				mediaPlayer.start();
				playState = STATE_PLAYING;
			}
		}
		updatePlayButton();
	}

	private void updatePlayButton() {
		if (isPlaying()) {
			pauseButton.setImageResource(R.drawable.video_btn_on);
		} else {
			pauseButton.setImageResource(R.drawable.video_btn_down);
		}
	}

	private void updateTimeText() {
		int durationTime = getDuration();
		int currentTime = getCuttentPosition();
		currentTimeText.setText(formatTime(currentTime));
		durationText.setText(formatTime(durationTime));
	}

	private void updateProgress() {
		int duration = getDuration();
		int position = getCuttentPosition();
		if (duration > 0) {
			// Integer percent of the way through: 45,000 ms of 180,000 ms gives 25. The duration
			// check skips the -1 that getDuration returns outside playback.
			int progress = position * 100 / duration;
			setBufferProgress(progress, bufferPercent);
		}
	}

	private void openVideo() {
		try {
			// The old player and timer are dropped first, so only one player and one ticking timer
			// exist at a time.
			releasePlayer();
			cancelUpdateTimer();
			mediaPlayer = new MediaPlayer();
			playState = STATE_IDLE;
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setDataSource(url);
			playState = STATE_INITIALIZED;
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// surface must already exist, which holds because this is reached from
			// onSurfaceTextureAvailable.
			mediaPlayer.setSurface(surface);
			mediaPlayer.setLooping(false);
//			异步准备，在onPrepared中会start()
			mediaPlayer.prepareAsync();
			// PREPARING is excluded by isInPlaybackState, so start, seekTo and time queries do
			// nothing until onPrepared.
			playState = STATE_PREPARING;
	} catch (IOException e) {
		e.printStackTrace();
		// Either failure leaves STATE_ERROR, which blocks later player calls until the next
		// openVideo.
		playState = STATE_ERROR;
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
		playState = STATE_ERROR;
	}
}

	private void cancelUpdateTimer() {
		if (null != updateTimer) {
			updateTimer.cancel();
			updateTimer = null;
		}
		if (null != updateTimerTask) {
			updateTimerTask.cancel();
			updateTimerTask = null;
		}
	}

	private void startUpdateTimer() {
		// The previous timer is cancelled first so ticks never double up. The task runs at once
		// and then every 200 ms on the timer's own thread.
		cancelUpdateTimer();
		updateTimer = new Timer();
		updateTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (null != handler)
					handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			}
		};
		updateTimer.schedule(updateTimerTask, 0, 200);
	}

	private void requestAudioFocus() {
		// On API levels of 7 and below, focus is neither requested nor abandoned.
		if(Build.VERSION.SDK_INT > 7){
			// request audio focus
			if (audioManager == null) {
				audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
			}
			if (audioManager != null) {
				Log.e("__Audimanager", "Request audio focus");
				int ret = audioManager.requestAudioFocus(audioFocusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				// A refused request is only logged, and playback still starts.
				if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("__Audimanager", "request audio focus fail. " + ret);
				}
			}
		}
	}

	private void abandonAudioFocus() {
		if(Build.VERSION.SDK_INT > 7 ){
			if (audioManager != null) {
				audioManager.abandonAudioFocus(audioFocusListener);
			}
		}
	}

	private void initAudioFocusListener() {
		if (Build.VERSION.SDK_INT > 7)
			audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
					// Only permanent focus loss pauses playback. Transient losses are ignored
					// here.
					if (focusChange == AudioManager.AUDIOFOCUS_LOSS
							&& isPlaying()) {
						pause();
					}
				}
			};
	}

	public void seekTo(int msec) {
		// Seeks outside playback state, including while preparing, are dropped.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
		}
	}

	public void setBufferProgress(int progress, int bufferProgress) {
		// Both values are clamped to 0–100, so -5 becomes 0 and 130 becomes 100.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > 100) {
			progress = 100;
		}
		if (bufferProgress < 0) {
			bufferProgress = 0;
		}
		if (bufferProgress > 100) {
			bufferProgress = 100;
		}
		seekBar.setProgress(progress);
		seekBar.setSecondaryProgress(bufferProgress);
	}

	public boolean isInPlaybackState() {
		// A null player, ERROR, STOPPED or PREPARING fails. IDLE and INITIALIZED still pass while
		// a player object exists.
		return (mediaPlayer != null && playState != STATE_ERROR
				&& playState != STATE_STOPPED && playState != STATE_PREPARING);
	}

	public boolean isCompleted() {
		return playState == STATE_COMPLETED ? true : false;
	}

	public void stopPlayback() {
		cancelUpdateTimer();
		if (mediaPlayer != null) {
			// The view is reset too: timer, queued handler messages, texture, controller, seek bar
			// and labels all return to their empty state.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer.setOnVideoSizeChangedListener(null);
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.setOnBufferingUpdateListener(null);
			mediaPlayer.setOnInfoListener(null);
			mediaPlayer = null;
			playState = STATE_STOPPED;
			Log.i("YY","被停了");
		}
		updatePlayButton();
		// Dropping every queued message stops a late tick or a delayed hide from redrawing the
		// view after the reset.
		handler.removeCallbacksAndMessages(null);
		if (null != textureView){
			textureView.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			// Taking textureView out of playLayout detaches it. showVideo adds it back, so a later
			// surface callback can open a new player.
			playLayout.removeView(textureView);
		}
		controllerLayout.setVisibility(View.GONE);
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		currentTimeText.setText("00:00");
		durationText.setText("00:00");
		abandonAudioFocus();
	}

	public void start() {
		if (isInPlaybackState()) {
			requestAudioFocus();
			mediaPlayer.start();
			playState = STATE_PLAYING;
			Log.i("TAG", "PLAYING");
		}
	}

	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			abandonAudioFocus();
			playState = STATE_PAUSED;
		}
	}

	public boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying()) ? true : false;
	}

	public void showVideo() {
		// The texture is added back only if stopPlayback removed it, which avoids adding a view
		// that already has a parent.
		if (textureView != null
				&& null == (ViewGroup) textureView.getParent()) {
			playLayout.addView(
					textureView,
					new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
		}
		if (null != textureView){
			textureView.setVisibility(View.VISIBLE);
			playLayout.setVisibility(View.VISIBLE);
		}
		// The loading overlay stays up until onPrepared or an onInfo rendering or buffering-end
		// event hides it.
		progressBarLayout.setVisibility(View.VISIBLE);
		controllerLayout.setVisibility(View.GONE);
	}

	public int getCuttentPosition() {
		// Outside playback the position reads 0 and the duration -1, and formatTime shows both as
		// 00:00.
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	/**
	 * 边下边播的时候的进度监听
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		bufferPercent = percent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_pause:
			togglePlayPause();
			break;
//          全屏/恢复播放
		case R.id.btn_expand:
			// This early return also skips showController, so a refused expand does not restart
			// the hide timer.
			if (TextUtils.isEmpty(url) || url.endsWith(".mp3") || !isPlaying())
				return;
			playerListener.onExpand();
			setExpendBtn(true);
			break;
		case R.id.btn_shrink:
			playerListener.onShrink();
			setExpendBtn(false);
			break;
		}
		showController();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// The timer is stopped, so the seek bar keeps its last tick. The hide message keeps the
		// controller visible for .mp3 URLs.
		cancelUpdateTimer();
		playState = STATE_COMPLETED;
		playerListener.onPlayCompleted();
		handler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
	}

	@Override
	public boolean onError(MediaPlayer arg0, int what, int extra) {
		cancelUpdateTimer();
		playState = STATE_ERROR;
		playerListener.onPlayError();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer arg0, int what, int extra) {

		switch (what) {
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			Log.i("TAG", "未知错误");
			return true;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (!progressBarLayout.isShown()) {
				// The buffering overlay is shown with a transparent background, so the current
				// frame stays visible beneath it.
				progressBarLayout.setBackgroundResource(android.R.color.transparent);
				progressBarLayout.setVisibility(View.VISIBLE);
			}
			return true;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (progressBarLayout.isShown()) {
				progressBarLayout.setVisibility(View.GONE);
			}
			return true;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
		{
			if (progressBarLayout.isShown()) {
				progressBarLayout.setVisibility(View.GONE);
			}
			return true;
		}
		default:
			// Returning false reports info types that are not handled here.
			return false;
		}
		}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// PREPARED must be set before start(), because start is ignored while the state is still
		// PREPARING.
		playState = STATE_PREPARED;
		progressBarLayout.setVisibility(View.GONE);
		startUpdateTimer();
		start();
		// Video URLs show whichever of expand or shrink matches expanded. .mp3 URLs hide both.
		if (TextUtils.isEmpty(url) || !url.endsWith(".mp3")) {
			if(expanded){
				expandButton.setVisibility(View.GONE);
				shrinkButton.setVisibility(View.VISIBLE);
			}else{
				expandButton.setVisibility(View.VISIBLE);
				shrinkButton.setVisibility(View.GONE);
			}
		} else {
			expandButton.setVisibility(View.GONE);
			shrinkButton.setVisibility(View.GONE);
		}
		showController();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek, which keeps setProgress calls from the timer from looping back.
		// 30% of 200,000 ms seeks to 60,000 ms.
		if (fromUser) {
			int duration = getDuration();
			seekTo(duration * progress / 100);
			// The labels and bar are refreshed at once instead of waiting up to 200 ms for the
			// next tick.
			updateTimeText();
			updateProgress();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1,
			int arg2) {
		// Each time a surface appears, a new Surface and a new player are built from url.
		surface = new Surface(arg0);
		Log.i("TAG", "播放界面可见");
		openVideo();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
		cancelUpdateTimer();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		abandonAudioFocus();
		Log.i("TAG", "界面被销毁");
		// Returning true lets the TextureView release the SurfaceTexture itself, after the player
		// and Surface wrapping it are released.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1,
			int arg2) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed. The controller is shown only while the player is in playback
		// state.
		if (isInPlaybackState()) {
			showController();
		}
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
		

	}

	public void setExpendBtn(boolean isExpand) {
		// expanded is kept so that the next onPrepared shows the matching expand or shrink button.
		expanded = isExpand;
		if (isExpand) {
			expandButton.setVisibility(View.GONE);
			shrinkButton.setVisibility(View.VISIBLE);
		} else {
			expandButton.setVisibility(View.VISIBLE);
			shrinkButton.setVisibility(View.GONE);
		}
	}

	public void setMediaPlayerListenr(PlayerListener listener){
		playerListener = listener;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public static interface PlayerListener{
		void onPlayProgress(VideoPlayView playView, int durationMs);
		
		void onPlayError();
	
		void onExpand();
		
		void onShrink();
		
		void onPlayCompleted();
	}
	
}
