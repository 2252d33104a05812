/*
 * Shows one music item's detail page and plays its video. onCreate reads the "url" extra and
 * starts MusicContentTask. On success that task binds the detail fields and recommendations,
 * reports a census record, and starts MusicInfoTask to fetch the ids the player needs. The play
 * button then builds a player view whose lifecycle follows the activity callbacks; audio focus is
 * requested when the player reports ready, and the playback position is saved per video on release
 * and restored on the next play. Sharing is two-step: PageStatTask is started with pageTag, and
 * the share runs only when an ArticleEvent carrying that same tag object comes back.
 */
package com.velvaro.news.activity.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.activity.CommentActivity;
import com.velvaro.news.activity.UnityLoginActivity;
import com.velvaro.news.api.CensusUploader;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.db.bean.music.MusicScheduleBean;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.network.response.music.MusicContentResponse;
import com.velvaro.news.network.response.music.VideoInfoResponse;
import com.velvaro.news.entity.music.FavoriteRequest;
import com.velvaro.news.entity.music.MusicDetail;
import com.velvaro.news.entity.music.RecommendItem;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.util.PageStatTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.task.AddFavoriteTask;
import com.velvaro.news.utils.task.ShareTask;
import com.velvaro.news.view.dialog.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MusicContentActivity extends BaseActivity implements View.OnClickListener, VideoViewListener {

	/**
	 * Popup types passed to showPopup; setupPopup uses them to choose the overview or the track
	 * list as the popup text.
	 */
	private static final int POPUP_OVERVIEW = 1;
	private static final int POPUP_QUMU = 2;

	private Context context;

	/**
	 * Set to false by MusicContentTask.onPreExecute and back to true in onPostExecute; comment,
	 * share and popups are ignored while a load is running.
	 */
	public boolean isIdle = true;

	// 标题栏
	private ImageView backButton;
	private TextView topTitleText;
	private ImageView addFavoriteButton;
	// 视频区域
	private SimpleDraweeView photoView;
	private ViewGroup videoContainer;
	private ViewGroup videoContainerLayout;
	private ViewGroup videoShowContainer;
	/**
	 * Created anew in playVideo and nulled in releaseVideo, so non-null means a player view is
	 * attached to videoContainer; the lifecycle callbacks forward to it only then.
	 */
	public com.lecloud.skin.videoview.b.b_2 videoView;
	private View coverView;
	private ImageView bannerImage;
	private TextView remindLoginText;
	private ImageView loginButton;
	private TextView remindPlayText;
	private ImageView playVideoButton;
	// 内容页
	private View loadFailedLayout;
	private ImageView refreshButton;

	private ViewGroup scrollContent;

	private ViewGroup contentContainer;
	private TextView musicTitleText;
	private TextView subtitleText;
	private SimpleDraweeView tagImage;
	private TextView durationText;
	private View commentContainer;
	private View shareContainer;

	private TextView overviewText;
	private ImageView moreOverviewButton;
	private ViewGroup artistContainer;
	private ViewGroup teamContainer;
	private ViewGroup locationContainer;
	private ViewGroup composerContainer;
	private ViewGroup dateContainer;
	private TextView artistText;
	private TextView teamText;
	private TextView locationText;
	private TextView composerText;
	private TextView dateText;

	private ViewGroup qumuContainer;
	private TextView qumuText;
	private ImageView moreQumuButton;
	private ViewGroup recommendContainer;
	private ViewGroup allRecommendContainer;
	// 弹窗
	private View popEmptyView;
	private PopupWindow popupWindow;
	private View popupView;

	/**
	 * Taken from the video view when the ready state arrives in handleStateResult; releaseVideo
	 * reads the current position from it.
	 */
	private IPlayer player;
	private boolean fullScreen = false;
	/**
	 * -1 means no saved position was found for the current videoId.
	 */
	private long playPosition = -1;

	/**
	 * True from a successful playVideo until releaseVideo; the back key and onDestroy use it to
	 * decide whether to tear the player down.
	 */
	private boolean videoPlaying = false;
	/**
	 * Reset to false while MusicInfoTask runs and left false if the info response fails, which
	 * makes playVideo refuse to start.
	 */
	private boolean videoInfoReady;

	private boolean popupShowing = false;

	/**
	 * Portrait height of the player area, captured on the first switch to landscape and restored
	 * on portrait; 0 means not yet captured.
	 */
	private int videoHeight;

	/**
	 * A distinct String instance, so the reference comparison in onEventMainThread(ArticleEvent)
	 * matches only events that carry this exact object.
	 */
	private String pageTag = new String();
	private String visitType = "1";
	/**
	 * Recommendation rows kept so applyDayNightTheme can restyle them, since they are inflated at
	 * runtime.
	 */
	private List<View> recommendViews = new ArrayList<View>();

	private String pageUrl;
	private String infoUrl;
	private String videoId;
	private String videoUuid;
	private String videoVuid;

	private MusicContentResponse contentResponse;

	private MusicDetail musicDetail;

	/**
	 * Fetches the page content off the main thread; onPreExecute and onPostExecute run on the main
	 * thread and update the views.
	 */
	class MusicContentTask extends AsyncTask<Void, Void, MusicContentResponse> {

		protected MusicContentResponse doInBackground(Void... arg0) {
			return MusicApi.getMusicContent(pageUrl);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			loadingView.setVisibility(View.VISIBLE);
			isIdle = false;
			// A relative path is prefixed with ApiConfig.baseUrl before doInBackground runs. For
			// example, "/music/7" is fetched as baseUrl + "/music/7".
			if (!pageUrl.contains("http")) {
				pageUrl = ApiConfig.baseUrl + pageUrl;
			}
		};

		protected void onPostExecute(MusicContentResponse response) {
			super.onPostExecute(response);
			loadingView.setVisibility(View.GONE);
			// Code 0 with a null detail binds nothing and leaves the layout as it is; any other
			// code shows the failed layout with its refresh button and hides the content.
			if (response.code == 0) {
				if (response.detail != null) {
					contentResponse = response;
					musicDetail = response.detail;
					loadFailedLayout.setVisibility(View.GONE);
					bindMusicDetail();
					// Video info is fetched only when the detail has a videoInfoUrl; otherwise
					// videoInfoReady stays false and the play button only shows an error toast.
					if (!TextUtils.isEmpty(musicDetail.videoInfoUrl)) {
						infoUrl = musicDetail.videoInfoUrl;
						MusicInfoTask infoTask = new MusicInfoTask();
						infoTask.execute();
					}
				}
			} else {
				// A blank server message shows no toast.
				if (!response.msg.equals("")) {
					ToastUtil.show(context, response.msg);
				}
				loadFailedLayout.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
				scrollContent.setVisibility(View.GONE);
			}
			// Reset on both the success and failure paths so the guarded actions work again.
			isIdle = true;
		}
	}

	/**
	 * Fetches the ids the player needs from infoUrl, which must be set before execute.
	 */
	class MusicInfoTask extends AsyncTask<Void, Void, VideoInfoResponse> {
		protected VideoInfoResponse doInBackground(Void... arg0) {
			return MusicApi.getVideoInfo(infoUrl);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			videoInfoReady = false;
		}

		protected void onPostExecute(VideoInfoResponse response) {
			super.onPostExecute(response);
			// Only a code-0 response fills the ids; on failure they keep their previous values and
			// playback stays blocked.
			if (response.code == 0) {
				videoUuid = response.uuid;
				videoVuid = response.vuid;
				videoId = response.videoId;
				videoInfoReady = true;
			}
		}
	}

	/**
	 * Fills the content views from musicDetail and hides each optional row whose value is empty.
	 * It ends by building recommendations and sending the census record, so one record is sent per
	 * successful load.
	 */
	public void bindMusicDetail() {
		ImageLoader.display(photoView, musicDetail.photoUrl);
		musicTitleText.setText(musicDetail.title);
		if (!TextUtils.isEmpty(musicDetail.subtitle)) {
			subtitleText.setText(musicDetail.subtitle);
		} else {
			subtitleText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(musicDetail.tagUrl)) {
			ImageLoader.display(tagImage, musicDetail.tagUrl);
		} else {
			tagImage.setVisibility(View.GONE);
		}
		durationText.setText(musicDetail.duration);

		if (!TextUtils.isEmpty(musicDetail.artist)) {
			artistText.setText(musicDetail.artist);
		} else {
			artistContainer.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(musicDetail.team)) {
			teamText.setText(musicDetail.team);
		} else {
			teamContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(musicDetail.location)) {
			locationText.setText(musicDetail.location);
		} else {
			locationContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(musicDetail.composer)) {
			composerText.setText(musicDetail.composer);
		} else {
			composerContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(musicDetail.date)) {
			dateText.setText(musicDetail.date);
		} else {
			dateContainer.setVisibility(View.GONE);
		}

		overviewText.setText(musicDetail.overview);

		if (!TextUtils.isEmpty(musicDetail.tracks)) {
			qumuText.setText(musicDetail.tracks);
		} else {
			qumuContainer.setVisibility(View.GONE);
		}
		populateRecommendations();
		reportCensus(visitType);
	}

	/**
	 * Inflates one row per recommendation. Tapping a row opens a new page for that item and passes
	 * the current id as "is_from_relation", which that page's reportCensus sends as
	 * parent_entity_id.
	 */
	private void populateRecommendations() {
		if (contentResponse.recommends != null && contentResponse.recommends.size() > 0) {
			// Cleared first so a reload does not add the rows a second time.
			recommendContainer.removeAllViews();
			for (int i = 0; i < contentResponse.recommends.size(); i++) {
				final RecommendItem item = contentResponse.recommends.get(i);
				View view = View.inflate(this, R.layout.layout_music_recommend, null);
				TextView recommendText = (TextView) view.findViewById(R.id.tv_recommend);
				// A null item still gets a row, with the layout's default text.
				if (item != null) {
					recommendText.setText(item.title);
				}

				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, MusicContentActivity.class);
						intent.putExtra("url", item.url);
						intent.putExtra("is_from_relation", musicDetail.id);
						startActivity(intent);
						ActivityUtils.playEnterAnimation((Activity) context);
					}
				});

				recommendContainer.addView(view);
				recommendViews.add(view);
			}
		} else {
			// With no recommendations the whole section, including its heading container, is
			// hidden.
			allRecommendContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View view) {
		// Drops rapid repeat taps so one double tap cannot start two loads, favorites or screens.
		if (ClickGuard.isFastDoubleClick())
			return;
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_back:
			// Releases the video first so its position is saved and audio focus is abandoned
			// before leaving.
			releaseVideo();
			goBack();
			break;
		case R.id.iv_add_music:
			MobclickAgent.onEvent(context, "MusicContentAddFavorite");
			// Adding a favorite needs a logged-in uid; otherwise a login dialog is shown.
			if (TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
				DialogHelper.showLoginDialog((Activity) context);
			} else {
				if (NetworkUtils.isNetworkAvailable(context, true)) {
					addFavorite();
				}
			}
			break;
		case R.id.iv_refresh_loaddata_news:
			if (NetworkUtils.isNetworkAvailable(context, true)) {
				// Retry shows the content area and loading view and hides the refresh button; the
				// failed layout stays visible until a successful response hides it.
				scrollContent.setVisibility(View.VISIBLE);
				loadFailedLayout.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				new MusicContentTask().execute();
			}
			break;
		case R.id.iv_play_video:
			playVideo();
			break;
		case R.id.iv_more_gaikuang:
			MobclickAgent.onEvent(context, "MusicContentMoreOverview");
			showPopup(POPUP_OVERVIEW);
			break;
		case R.id.iv_more_qumu:
			MobclickAgent.onEvent(context, "MusicContentMoreTracks");
			showPopup(POPUP_QUMU);
			break;
		case R.id.container_comment:
			MobclickAgent.onEvent(context, "MusicContentComment");
			// Ignored while a load is running. Comments are opened with source "121" and the music
			// id as the source id.
			if (isIdle) {
				if (TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
					DialogHelper.showLoginDialog((Activity) context);
				} else {
					openComment("121", musicDetail.id + "");
				}
			}
			break;
		case R.id.iv_login:
			MobclickAgent.onEvent(context, "MusicContentLogin");
			intent = new Intent(this, UnityLoginActivity.class);
			startActivity(intent);
			ActivityUtils.playEnterAnimation(this);
			break;
		case R.id.container_share:
			MobclickAgent.onEvent(context, "MusicContentShare");
			if (isIdle) {
				shareContent();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only starts the stat task with pageTag; the actual share happens in shareArticle when the
	 * matching ArticleEvent arrives.
	 */
	private void shareContent() {
		new PageStatTask(MusicContentActivity.this, "文章正文页", pageTag, 1).start();
	}

	@Override
	public void onStateResult(int state, Bundle bundle) {
		handleStateResult(state, bundle);
	}

	/**
	 * Only state 208 is handled: the view is started, the player is captured, and audio focus is
	 * requested. All other states are ignored.
	 */
	private void handleStateResult(int state, Bundle bundle) {
		switch (state) {
		case 208:
			// 播放器初始化完成
			if (videoView != null) {
				videoView.onStart();
				player = videoView.getPlayer();
				requestAudioFocus();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Tears down playback and restores the cover area. The position is read while the player is
	 * still alive, before stopAndRelease, and is saved under videoId so playVideo can resume it.
	 * When no view exists it still resets the containers and videoPlaying.
	 */
	private void releaseVideo() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		abandonAudioFocus();

		if (videoView != null) {
			if (player != null) {
				long position = player.getCurrentPosition();
				MusicScheduleBean music = new MusicScheduleBean(videoId, position);
				ZenmeNixApplication.saveMusicSchedule(music);
			}
			videoView.stopAndRelease();
			videoView.onDestroy();
			videoView = null;
			videoContainer.removeAllViews();
		}
		videoContainerLayout.setVisibility(View.GONE);
		videoShowContainer.setVisibility(View.VISIBLE);
		videoPlaying = false;
	}

	private void playVideo() {
		// Playback needs the fetched info and both ids; otherwise only an error toast is shown.
		if (videoInfoReady && !TextUtils.isEmpty(videoUuid) && !TextUtils.isEmpty(videoVuid)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Acts only while the player area is hidden, so a second tap during playback just
			// keeps the screen-on flag.
			if (videoContainerLayout.getVisibility() != View.VISIBLE) {
				// The listener is created before the view so the later focus request in
				// handleStateResult has one to pass.
				createAudioFocusListener();
				videoContainerLayout.setVisibility(View.VISIBLE);
				videoShowContainer.setVisibility(View.GONE);
				// Any leftover view is released before a new one replaces it.
				if (videoView != null) {
					videoView.stopAndRelease();
					videoView.onDestroy();
					videoView = null;
				}
				videoView = new com.lecloud.skin.videoview.b.b_2(this);
				videoView.setVideoViewListener(this);
				RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoContainer.addView(videoView, videoParams);

				if (!TextUtils.isEmpty(videoUuid) && !TextUtils.isEmpty(videoVuid)) {
					Bundle bundle = new Bundle();
					bundle.putInt("playMode", 10000);
					bundle.putString("uuid", videoUuid);
					bundle.putString("vuid", videoVuid);
					// 从上次记录的位置继续播放
					playPosition = ZenmeNixApplication.getMusicSchedule(videoId);
					if (playPosition != -1) {
						videoView.i = playPosition;
					}
					videoView.setDataSource(bundle);
				}
				videoPlaying = true;
			}
		} else {
			ToastUtil.show(ZenmeNixApplication.getAppContext(), "视频信息错误");
		}
	}

	/**
	 * Fetched from the application context on the first request and nulled on abandon, so each
	 * play session fetches it again.
	 */
	private AudioManager audioManager;

	private AudioManager.OnAudioFocusChangeListener audioFocusListener = null;

	private void requestAudioFocus() {
		// Audio focus calls exist from API 8, hence the SDK_INT > 7 check.
		if (Build.VERSION.SDK_INT > 7) {
			if (audioManager == null) {
				audioManager = (AudioManager) ZenmeNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			}
			if (audioManager != null) {
				Log.e("__Audimanager", "Request audio focus");
				int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				// A refused request is only logged; playback continues without focus.
				if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("__Audimanager", "request audio focus fail. " + result);
				}
			}
		}
	}

	private void createAudioFocusListener() {
		if (Build.VERSION.SDK_INT > 7) {
			if (audioFocusListener == null) {
				// The listener ignores every focus change, so losing focus does not pause the
				// player.
				audioFocusListener = new AudioFocusNoOpListener();
			}
		}
	}

	private void abandonAudioFocus() {
		if (Build.VERSION.SDK_INT > 7) {
			// Abandons focus only if a manager was obtained, that is, only after a request was
			// made.
			if (audioManager != null) {
				audioManager.abandonAudioFocus(audioFocusListener);
				audioManager = null;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation changes resize the layout only while a player view exists.
		if (videoView != null) {
			videoView.onConfigurationChanged(newConfig);
			setFullScreen(newConfig.orientation);
		}
	}

	/**
	 * Landscape stretches the player's parent to the display height and hides the content and
	 * title bar; portrait restores the height captured in videoHeight and shows them again.
	 * fullScreen records which mode is active for the back key.
	 */
	private void setFullScreen(int oritation) {
		if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewGroup parent = (ViewGroup) videoContainer.getParent();
			if (videoHeight == 0) {
				videoHeight = videoContainer.getHeight();
			}
			parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					getWindowManager().getDefaultDisplay().getHeight()));
			contentContainer.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			fullScreen = true;
		} else if (oritation == Configuration.ORIENTATION_PORTRAIT) {
			((ViewGroup) videoContainer.getParent()).setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight));
			contentContainer.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			fullScreen = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before the task starts, because onPreExecute uses loadingView and the
		// result is bound to these views.
		setContentView(R.layout.activity_music_content_layout);
		context = this;
		pageUrl = getIntent().getStringExtra("url");
		findViews();
		bindClickListeners();
		applyThemeColors();
		MusicContentTask task = new MusicContentTask();
		task.execute();
	}

	private void findViews() {
		// loadingView and topLayout are inherited fields filled here.
		loadingView = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
		refreshButton = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		loadFailedLayout = findViewById(R.id.load_failed_layout);

		popEmptyView = findViewById(R.id.pop_empty_view);
		topLayout = findViewById(R.id.top_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);
		topTitleText = (TextView) findViewById(R.id.tv_top_title);
		addFavoriteButton = (ImageView) findViewById(R.id.iv_add_music);
		topTitleText.setVisibility(View.GONE);

		photoView = (SimpleDraweeView) findViewById(R.id.iv_photo);
		videoContainer = (ViewGroup) findViewById(R.id.video_container);
		videoContainerLayout = (ViewGroup) findViewById(R.id.video_container_layout);
		videoShowContainer = (ViewGroup) findViewById(R.id.container_video_show);

		coverView = findViewById(R.id.video_cover);
		remindLoginText = (TextView) findViewById(R.id.tv_remind1);
		loginButton = (ImageView) findViewById(R.id.iv_login);
		remindPlayText = (TextView) findViewById(R.id.tv_remind2);
		playVideoButton = (ImageView) findViewById(R.id.iv_play_video);
		scrollContent = (ViewGroup) findViewById(R.id.scroll_content);

		contentContainer = (ViewGroup) findViewById(R.id.content_container);
		musicTitleText = (TextView) findViewById(R.id.tv_music_title);
		subtitleText = (TextView) findViewById(R.id.tv_subtitle);
		tagImage = (SimpleDraweeView) findViewById(R.id.iv_tag);
		durationText = (TextView) findViewById(R.id.tv_duration);
		commentContainer = findViewById(R.id.container_comment);
		shareContainer = findViewById(R.id.container_share);

		overviewText = (TextView) findViewById(R.id.tv_gaikuang_details);
		moreOverviewButton = (ImageView) findViewById(R.id.iv_more_gaikuang);

		artistContainer = (ViewGroup) findViewById(R.id.container_artist);
		teamContainer = (ViewGroup) findViewById(R.id.container_team);
		locationContainer = (ViewGroup) findViewById(R.id.container_location);
		composerContainer = (ViewGroup) findViewById(R.id.container_composer);
		dateContainer = (ViewGroup) findViewById(R.id.container_date);

		artistText = (TextView) findViewById(R.id.tv_artist);
		teamText = (TextView) findViewById(R.id.tv_team);
		locationText = (TextView) findViewById(R.id.tv_location);
		composerText = (TextView) findViewById(R.id.tv_composer);
		dateText = (TextView) findViewById(R.id.tv_date);

		qumuContainer = (ViewGroup) findViewById(R.id.container_qumu);
		qumuText = (TextView) findViewById(R.id.tv_qumu_details);
		moreQumuButton = (ImageView) findViewById(R.id.iv_more_qumu);
		recommendContainer = (ViewGroup) findViewById(R.id.container_recommend);
		allRecommendContainer = (ViewGroup) findViewById(R.id.container_all_recommend);

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		addFavoriteButton.setOnClickListener(this);
		// Sets the initial visibility of the login-gated controls before the listeners are
		// attached.
		updateLoginState();
		remindLoginText.setOnClickListener(this);
		remindPlayText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		playVideoButton.setOnClickListener(this);
		commentContainer.setOnClickListener(this);
		shareContainer.setOnClickListener(this);
		moreOverviewButton.setOnClickListener(this);
		moreQumuButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Logged-in users see the favorite and play controls; logged-out users see the login prompt
	 * instead. Login and logout events call this again.
	 */
	private void updateLoginState() {
		if (!TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
			addFavoriteButton.setVisibility(View.VISIBLE);
			remindPlayText.setVisibility(View.VISIBLE);
			playVideoButton.setVisibility(View.VISIBLE);
			remindLoginText.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
		} else {
			addFavoriteButton.setVisibility(View.GONE);
			remindPlayText.setVisibility(View.GONE);
			playVideoButton.setVisibility(View.GONE);
			remindLoginText.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyThemeColors() {
		// Builds skinBuilder, which applyDayNightTheme uses to switch themes on the listed views.
		skinBuilder = new org.simple.colorful.Colorful.Builder(MusicContentActivity.this).backgroundColor(R.id.scroll_content, R.attr.color_bg_view_music)
				.backgroundColor(R.id.divider_line_0, R.attr.color_divider_common_bg_music).backgroundColor(R.id.divider_line_1, R.attr.color_divider_common_bg_music)
				.backgroundColor(R.id.divider_line_2, R.attr.color_divider_common_bg_music).backgroundColor(R.id.divider_line_3, R.attr.color_divider_common_bg_music)
				.backgroundColor(R.id.divider_line_4, R.attr.color_divider_common_bg_music).backgroundColor(R.id.divider_thick_line_0, R.attr.color_divider_common_bg_music)
				.backgroundColor(R.id.divider_thick_line_1, R.attr.color_divider_common_bg_music)
				.backgroundColor(R.id.divider_thick_line_2, R.attr.color_divider_common_bg_music).textColor(R.id.tv_music_title, R.attr.color_text_title).create();
	}

	/**
	 * Switches the themed views and the failed layout background between night and day.
	 * Recommendation rows are restyled one by one because they are not part of skinBuilder.
	 */
	public void applyDayNightTheme() {
		// 2 表示夜间模式
		if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
			skinBuilder.setTheme(R.style.PageIndicatorDefaults_night);
			loadFailedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);
			if (recommendViews != null && recommendViews.size() > 0) {
				for (View view : recommendViews) {
					view.setBackgroundResource(R.drawable.selector_music_list_bg_night);
				}
			}
		} else {
			skinBuilder.setTheme(R.style.PageIndicatorDefaults_day);
			loadFailedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);
			if (recommendViews != null && recommendViews.size() > 0) {
				for (View view : recommendViews) {
					view.setBackgroundResource(R.drawable.selector_music_list_bg_day);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a playing video so its position is saved and audio focus is returned before the
		// page goes away.
		if (videoPlaying) {
			releaseVideo();
		}
		// Clears Fresco's in-memory image caches.
		com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
	}

	@Subscribe
	public void onEventMainThread(AccountEvent aEvent) {
		switch (aEvent.action) {
		// Both login and logout refresh the login-gated controls.
		case "用户登录完成":
		case "用户退出账号完成":
			updateLoginState();
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onEventMainThread(ArticleEvent aEvent) {
		if ("文章正文页".equals(aEvent.toPage)) {
			if ("分享开始".equals(aEvent.action)) {
				// A reference comparison, so only the event carrying this activity's own pageTag
				// object triggers a share.
				if (pageTag == aEvent.obj) {
					shareArticle(aEvent.platform);
				}
			}
		}
	}

	private void shareArticle(String platform) {
		// The network check shows its own feedback when the network is unavailable, so no toast is
		// needed here.
		if (NetworkUtils.isNetworkAvailable(context, true)) {
			shareMusic(platform);
		}
	}

	private void shareMusic(String platform) {
		// A null title counts as missing data and shows an error toast; otherwise ShareTask shares
		// by music id and platform.
		if (musicDetail.title == null) {
			ToastUtil.show(context, "音乐分享错误");
		} else {
			new ShareTask(context, musicDetail.id + "", platform).execute();
		}
	}

	private void openComment(String source, String sourceId) {
		// Opens comments only with a non-empty source and id and an available network.
		if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(source) && NetworkUtils.isNetworkAvailable(context, true)) {
			MobclickAgent.onEvent(context, "ListCommentClick");
			Intent intent = new Intent();
			intent.putExtra("expra_comment_source_id", sourceId);
			intent.putExtra("expra_comment_source", source);
			intent.setClass(context, CommentActivity.class);
			this.context.startActivity(intent);
			ActivityUtils.playEnterAnimation((Activity) this.context);
		}
	}

	private void addFavorite() {
		if (musicDetail != null && !TextUtils.isEmpty(ZenmeNixApplication.getUid()) && !TextUtils.isEmpty(musicDetail.id + "")) {
			FavoriteRequest favoriteRequest = new FavoriteRequest();
			// A type 0 request carries the user's uid and token together with the music id.
			favoriteRequest.type = 0;
			favoriteRequest.uid = ZenmeNixApplication.getUserInfo().uid;
			favoriteRequest.code = ZenmeNixApplication.getUserInfo().token;
			if (musicDetail != null) {
				favoriteRequest.articleId = musicDetail.id;
			}
			AddFavoriteTask task = new AddFavoriteTask(context, favoriteRequest);
			task.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In fullscreen the back key is consumed and does nothing; while playing, the first press
		// only stops the video and keeps the page; otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fullScreen) {
				return true;
			} else {
				if (videoPlaying) {
					releaseVideo();
					return true;
				}
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity pause to the player view so playback follows the activity
		// lifecycle.
		if (videoView != null) {
			videoView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			videoView.onResume();
		}
	}

	/**
	 * Builds a new full-screen, focusable popup on each call, anchored below popEmptyView; ignored
	 * while a load is running.
	 */
	private void showPopup(int popType) {
		if (isIdle) {
			popupShowing = true;
			popupView = View.inflate(this, R.layout.pop_music_content_layout, null);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			// 0x000000 has zero alpha, so the popup background is fully transparent.
			ColorDrawable colorDrawable = new ColorDrawable(0x000000);
			popupWindow.setBackgroundDrawable(colorDrawable);
			popupWindow.showAsDropDown(popEmptyView);
			setupPopup(popType);
		}

	}

	private void setupPopup(int type) {
		ImageView closeButton = (ImageView) popupView.findViewById(R.id.iv_close_pop);
		// Closing dismisses the popup and clears popupShowing.
		closeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popupWindow.dismiss();
				popupShowing = false;
			}
		});
		TextView detailsText = (TextView) popupView.findViewById(R.id.tv_pop_details);
		switch (type) {
		case POPUP_OVERVIEW:
			detailsText.setText(musicDetail.overview);
			break;
		case POPUP_QUMU:
			detailsText.setText(musicDetail.tracks);
			break;
		default:
			break;
		}

	}

	/**
	 * Sends one census record for the loaded item. Single quotes are stripped from the title, and
	 * log_time is in whole seconds, for example 1700000000123 ms becomes "1700000000".
	 * parent_entity_id comes from the "is_from_relation" extra and is null when the page was not
	 * opened from a recommendation.
	 */
	private void reportCensus(String visit_type) {

		if (!TextUtils.isEmpty(musicDetail.id + "") && !TextUtils.isEmpty(musicDetail.title)) {
			ArrayList<CensusBean> censusBeanList = new ArrayList<CensusBean>();
			CensusBean bean = new CensusBean();
			bean.entity_id = musicDetail.id + "";
			if (!TextUtils.isEmpty(musicDetail.categoryId + "")) {
				bean.category_id = musicDetail.categoryId + "";
			}
			bean.channel_id = "138";
			if (musicDetail.title != null) {
				bean.entity_title = musicDetail.title.replace("'", "");
			}
			bean.parent_entity_id = getIntent().getStringExtra("is_from_relation");
			bean.entity_type = "10";
			bean.visit_type = visit_type;
			bean.log_time = String.valueOf(System.currentTimeMillis() / 1000);
			bean.location = locationHelper.getLocation();
			censusBeanList.add(bean);
			CensusUploader.upload(censusBeanList);
		}
	}

	/**
	 * Ignores every focus change; it only gives requestAudioFocus and abandonAudioFocus a listener
	 * to pass.
	 */
	static class AudioFocusNoOpListener implements AudioManager.OnAudioFocusChangeListener {
		public void onAudioFocusChange(int focusChange) {
		}
	}
}
