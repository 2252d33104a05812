/*
 * Shows a comment input panel for the item named by the app_id and source_id arguments, and can
 * reply to one comment passed in as a serialized Comment. onCreateView reads the arguments,
 * inflates and binds the views, and registers for EventBus account and mode events. Tapping send
 * runs PostCommentTask in the background, and on success the host Activity, which must implement
 * CommentCallback, is notified. The Weibo sync toggle can open a reauthorization dialog whose
 * ShareSDK results go to the handler as messages; MSG_AUTH_SUCCESS starts BindUpdateTask, which
 * posts MSG_BIND_DONE to mark the toggle checked. replyId, submitting and accountInfo are shared
 * between the click handlers and these tasks.
 */
package com.velvaro.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.callback.CommentCallback;
import com.velvaro.news.api.LoginService;
import com.velvaro.news.logic.CommentLogic;
import com.velvaro.news.service.ShareAuthUtil;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.result.model.CommentResult;
import com.velvaro.news.entity.Comment;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ExtraInfoUtil;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.dialog.DialogHelper;
import com.velvaro.news.view.dialog.AlertDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论界面
 */
public class CommentFragment extends Fragment implements View.OnClickListener, PlatformActionListener {

	/**
	 * Message codes for the handler: the first three carry ShareSDK user-info results from the
	 * listener callbacks, and MSG_BIND_DONE follows a successful BindUpdateTask.
	 */
	private static final int MSG_AUTH_CANCEL = 3;

	private static final int MSG_AUTH_ERROR = 4;

	private static final int MSG_AUTH_SUCCESS = 5;

	private static final int MSG_BIND_DONE = 6;


	/** 弹出模糊 */
	private View blurLayout;

	/** 弹出的评论背景 */
	private View commentBgLayout;

	/** 弹出的评论 */
	private LinearLayout commentLayout;

	/** 输入评论 */
	private EditText inputEdit;

	/** 发送评论 */
	private TextView sendButton;

	/** 评论提交中 */
	private boolean submitting = false;

	/**
	 * Singleton fetched in onCreateView; only PostCommentTask uses it, to read the token sent with
	 * a comment.
	 */
	DataManager dataManager;

	/** 回复ID 评论和回复单用*/
	private String replyId = "0";

	/** 回复姓名 */
	private String replyUserName;

	/** app_id  */
	private String appId;

	/** source_id */
	private String sourceId;

	/** 单个回复布局 */
	private LinearLayout singleCommentContainer;

	/**
	 * Read from "is_wonderful"; when not fromDetail it picks the header title above the replied
	 * comment.
	 */
	boolean wonderful = false;

	/**
	 * Compiled lazily on the first isNumeric call and reused after that.
	 */
	Pattern numberPattern;

	/**
	 * When true, showComment gets null for its header flag, so the replied comment is shown
	 * without a header.
	 */
	boolean fromDetail = false;

	private LinearLayout weiboSyncLayout;
	/** 是否同步到微博 */
	private boolean syncWeibo = false;
	private ImageView sinaIcon;
	private TextView sinaText;
	/** 第三方账号信息*/
	private ThirdPartyAccount accountInfo = new ThirdPartyAccount();
	/**
	 * Set to true in onCreateView and false in onDestroy; public so that outside code can read
	 * whether the panel is up.
	 */
	public boolean isShowing = false;
	/** 主题 */
	private Colorful themeHelper;
	/**
	 * Taken from getActivity in onCreateView and used as the Context for toasts, inflation and
	 * dialogs.
	 */
	private Context hostActivity;
	/**
	 * Cast from the host Activity, so a host that does not implement CommentCallback fails with
	 * ClassCastException in onCreateView.
	 */
	private CommentCallback commentHost;
	/** 回复评论 */
	private Comment replyComment;
	/** 评论内容 */
	private String commentContent;
	private String unusedText;
	private Bundle arguments;

	/**
	 * Listener callbacks post message codes here, and this switch does the toast and view work for
	 * each code.
	 */
	WeakHandler handler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_AUTH_CANCEL:
					ToastUtil.show(hostActivity, hostActivity.getResources().getString(R.string.auth_cancel));
					break;
				case MSG_AUTH_ERROR:
					ToastUtil.show(hostActivity, hostActivity.getResources().getString(R.string.auth_error));
					break;
				case MSG_AUTH_SUCCESS:
					ToastUtil.show(hostActivity, "授权成功，正在更新绑定账号信息");
					// accountInfo was filled in onComplete just before MSG_AUTH_SUCCESS was sent,
					// so the task uploads the freshly authorized account.
					new BindUpdateTask().execute(new Boolean[0]);
					break;
				case MSG_BIND_DONE:
					// Rechecks whether the sync row should be visible, then forces the toggle into
					// its checked look, because the server has accepted the new binding.
					updateWeiboSyncState();
					sinaText.setSelected(true);
					sinaIcon.setBackgroundResource(R.drawable.sina_checked);
					break;
			}
		}

	};

	/**
	 * Binds every view field and sets up either plain comment mode or reply mode from the argument
	 * state that readArguments loaded first.
	 */
	private View inflateView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.fragment_comment, null);
		blurLayout = view.findViewById(R.id.layout_blur_comment);
		commentBgLayout = view.findViewById(R.id.layout_comment_bg);

		singleCommentContainer = (LinearLayout) view.findViewById(R.id.ll_single_comment_container);

		commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
		inputEdit = (EditText) view.findViewById(R.id.et_input_comment);
		sendButton = (TextView) view.findViewById(R.id.tv_send_comment);
		weiboSyncLayout = (LinearLayout) view.findViewById(R.id.ll_weibo_sync);
		sinaIcon = (ImageView) view.findViewById(R.id.icon_check_sina);
		sinaText = (TextView) view.findViewById(R.id.tv_check_sina);
		// Called only after sinaIcon, sinaText and weiboSyncLayout are bound, since it changes
		// their visibility.
		updateWeiboSyncState();

		sendButton.setText("评论");
		blurLayout.setVisibility(View.GONE);
		commentBgLayout.setVisibility(View.GONE);
		// An empty replyId or "0" means a new top-level comment: only the dim background is shown
		// and the button keeps the label "评论".
		if (TextUtils.isEmpty(replyId) || "0".equals(replyId)) {// 无回复评论
			commentBgLayout.setVisibility(View.VISIBLE);
		} else {// 有回复评论
			// In reply mode the target comment is drawn, the button becomes "回复" and the hint
			// names the user. For example, userName "Li" gives the hint "回复@Li:".
			if (replyComment != null) {
				if (fromDetail) {
					showComment(replyComment, null);
				} else {
					showComment(replyComment, wonderful);
				}
				sendButton.setText("回复");
				replyUserName = replyComment.userName;
				if (replyUserName != null) {
					inputEdit.setHint("回复@" + replyUserName + ":");
				}
			}
			// The blur layer is shown only in reply mode, even when no Comment object came with
			// the arguments.
			blurLayout.setVisibility(View.VISIBLE);
			commentBgLayout.setVisibility(View.VISIBLE);
		}
		// The container and panel clicks reach the default branch of onClick and do nothing there.
		sendButton.setOnClickListener(this);
		weiboSyncLayout.setOnClickListener(this);
		singleCommentContainer.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		return view;
	}

	@NonNull
	private ViewGroup createCommentItem(Comment commentBean) {
		ViewGroup commentLayout = (ViewGroup) View.inflate(
				hostActivity, R.layout.item_comment_list, null);
		TextView tvTime = (TextView) commentLayout.findViewById(R.id.floor_date);
		TextView tvName = (TextView) commentLayout.findViewById(R.id.floor_username);
		TextView tvContent = (TextView) commentLayout.findViewById(R.id.floor_content);
		TextView tvZanCount = (TextView) commentLayout.findViewById(R.id.tv_zan_comment);
		ImageView ivZanIcon = (ImageView) commentLayout.findViewById(R.id.iv_zan_comment);
		TextView tvLowCount = (TextView) commentLayout.findViewById(R.id.tv_low_comment);
		ImageView ivLowIcon = (ImageView) commentLayout.findViewById(R.id.iv_low_comment);
		View zanD = commentLayout.findViewById(R.id.rl_zan);
		View lowD = commentLayout.findViewById(R.id.rl_low);
		SimpleDraweeView userIcon = (SimpleDraweeView) commentLayout
				.findViewById(R.id.floor_avater);
		TextView tvAddress = (TextView) commentLayout.findViewById(R.id.floor_location);
		// 设置头像
		ImageLoader.load(userIcon, commentBean.avatar);
		//设置顶评
		switch (commentBean.voteState) {
			case 0:
				//没有点过
				ivZanIcon.setSelected(false);
				ivLowIcon.setSelected(false);
				zanD.setEnabled(true);
				lowD.setEnabled(true);
				break;
			case 1:
				//点过赞
				ivZanIcon.setSelected(true);
				ivLowIcon.setSelected(false);
				lowD.setEnabled(false);
				zanD.setEnabled(false);
				break;
			case 2:
				//点过踩
				ivZanIcon.setSelected(false);
				ivLowIcon.setSelected(true);
				zanD.setEnabled(false);
				lowD.setEnabled(false);
				break;
		}

		ivZanIcon.setBackgroundResource(R.drawable.zan_false_pic);
		ivLowIcon.setBackgroundResource(R.drawable.low_false_pic);
		tvZanCount.setText(commentBean.zanCount + "");
		tvLowCount.setText(commentBean.lowCount + "");
		// A time made only of digits is read as a long and formatted, for example "1500" goes
		// through formatTime(1500L). Other strings are shown as they are. The isEmpty check is
		// needed because isNumeric accepts the empty string, which parseLong would reject.
		if (commentBean.time != null && !commentBean.time.isEmpty() && isNumeric(commentBean.time)) {
			tvTime.setText(ActivityUtils.formatTime(Long.parseLong(commentBean.time)));
		} else {
			// 评论时间
			tvTime.setText(commentBean.time);
		}
		// 评论人
		tvName.setText(commentBean.userName);
		// 评论地址
		tvAddress.setText(commentBean.location);
		// 评论内容
		tvContent.setText(commentBean.content);

		return commentLayout;
	}

	/**
	 * Does nothing without a network or platform. Otherwise this fragment becomes the listener,
	 * SSO is turned off, and showUser starts the user-info request whose result comes back through
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (NetworkUtils.isNetworkAvailable(hostActivity, true)) {
			if (plat != null) {
				//监听回调
				plat.setPlatformActionListener(this);
				plat.SSOSetting(false);
				//获取用户信息
				plat.showUser(null);
			}
		}
	}


	//显示评论
	private void showComment(Comment commentBean, Boolean wonderful) {
		// Setting replyId here makes the next send a reply to this comment. A null wonderful flag
		// skips the header row.
		replyId = commentBean.commentId;
		singleCommentContainer.removeAllViews();
		// true gives the header "精彩评论" and false gives "最新评论".
		if (wonderful != null) {
			View divide = View.inflate(hostActivity, R.layout.header_comment_single, null);
			TextView tv = (TextView) divide.findViewById(R.id.tv_cate_title);
			if (wonderful) {
				tv.setText("精彩评论");
			} else {
				tv.setText("最新评论");
			}
			singleCommentContainer.addView(divide);
		}
		ViewGroup commentLayout = createCommentItem(commentBean);

		singleCommentContainer.addView(commentLayout);
		singleCommentContainer.setVisibility(View.VISIBLE);
		((ImageView) singleCommentContainer.findViewById(R.id.iv_reply_comment)).setSelected(true);
	}

	/**
	 * Sets the container colour and rebuilds the replied comment row after a day/night switch.
	 */
	private void applyTheme() {
		int theme = AppConfig.getThemeMode();
		if (theme == AppConfig.MODE_NIGHT) {
			singleCommentContainer.setBackgroundColor(AppConfig.commentBackgroundColor);
		} else {
			singleCommentContainer.setBackgroundColor(AppConfig.commentBackgroundColor);
		}
		if (replyComment != null) {
			if (fromDetail) {
				showComment(replyComment, null);
			} else {
				showComment(replyComment, wonderful);
			}
		}
	}

	/**
	 * 获取评论参数
	 */
	private void readArguments() {
		// Requires arguments to be set; if getArguments returns null, the first getString throws a
		// NullPointerException. A missing "replyId" defaults to "0", which means plain comment
		// mode.
		arguments = getArguments();
		appId = arguments.getString("app_id");
		sourceId = arguments.getString("source_id");
		replyId = arguments.getString("replyId", "0");
		wonderful = arguments.getBoolean("is_wonderful", false);
		fromDetail = arguments.getBoolean("isFromDetail", false);
		replyComment = (Comment) arguments.getSerializable("comment");
	}

	//重置回复
	private void resetReply() {
		// Returns to top-level comment mode and removes the replied comment from the screen.
		replyId = "0";
		if (replyUserName != null) {
			replyUserName = null;
		}
		singleCommentContainer.removeAllViews();
		singleCommentContainer.setVisibility(View.GONE);
	}

	//更新微博同步状态
	private void updateWeiboSyncState() {
		//是否绑定了微博
		boolean bindWeibo = CommentLogic.checkedCommentSync(2, false);
		// Platform type 2 is the value onComplete stores for Weibo; the row is shown only when
		// this check passes.
		if (bindWeibo) {
			weiboSyncLayout.setVisibility(View.VISIBLE);
			sinaText.setVisibility(View.VISIBLE);
			sinaIcon.setVisibility(View.VISIBLE);
		} else {
			weiboSyncLayout.setVisibility(View.GONE);
			sinaText.setVisibility(View.GONE);
			sinaIcon.setVisibility(View.GONE);
		}
	}


	//通知宿主评论已发送
	private void notifyCommentAdded() {
		// Only reached after a successful post; skipped if no host was set.
		if(commentHost != null){
			commentHost.onCommentSuccess();
		}

	}

	public void initThemeAttrs() {
		// Maps view ids to theme attributes so that a later setTheme call recolours these views;
		// it relies on the view already existing.
		themeHelper = new Colorful.Builder(this).backgroundColor(R.id.ll_comment,
				R.attr.color_dialog_comment).backgroundColor(R.id.layout_comment_bg, R.attr.color_bg_dark_transparent)
				.backgroundColor(R.id.ll_single_comment_container, R.attr.color_bg_common)
				.backgroundDrawable(R.id.rl_edit_layout, R.attr.drawable_shape_stroke_yellow)
				.textColor(R.id.et_input_comment, R.attr.color_text_title)
				.backgroundDrawable(R.id.iv_reply_bg, R.attr.drawable_comment_reply).create();

	}

	/**
	 * The "[0-9]*" pattern with matches() needs the whole string to be digits, so "123" is true,
	 * "12a" is false and "" is true.
	 */
	public boolean isNumeric(String str) {
		if (numberPattern == null) {
			numberPattern = Pattern.compile("[0-9]*");
		}
		Matcher isNum = numberPattern.matcher(str);
		return isNum.matches();
	}

	/**
	 * The positive button removes the stored Weibo account and starts a fresh authorization; the
	 * negative button only closes the dialog.
	 */
	public void showReauthDialog() {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(hostActivity);
		dialogBuilder.setTitle("提示");
		dialogBuilder.setMessage("您绑定的的第三方账号已过期，是否重新授权？");
		dialogBuilder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The SDK is initialized before the platform is created, and the stored account is
				// removed before authorize requests user info again.
				ShareSDK.initSDK(hostActivity);
				Platform sina = new SinaWeibo(hostActivity);
				sina.removeAccount();
				authorize(sina);
			}
		});
		dialogBuilder.setNegativeButton("取消授权", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialogBuilder.create().show();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Theme setup runs here, after onCreateView, so the view ids given to the builder are
		// present.
		super.onActivityCreated(savedInstanceState);
		// 设置背景、文字颜色
		initThemeAttrs();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only user-info requests are reported; cancellations of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			if (handler != null) {
				handler.sendEmptyMessage(MSG_AUTH_CANCEL);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_weibo_sync:
				// Each tap flips syncWeibo. When it is turned on and the binding check fails, the
				// toggle stays unchecked and the reauth dialog opens. PostCommentTask reads
				// sinaText's selected state, not syncWeibo.
				syncWeibo = !syncWeibo;
				if (syncWeibo) {
					if (CommentLogic.checkedCommentSync(2, true)) { //已经绑定过新浪微博
						sinaIcon.setBackgroundResource(R.drawable.sina_checked);
						sinaText.setSelected(true);
					} else {
						sinaText.setSelected(false);
						sinaIcon.setBackgroundResource(R.drawable.sina_unchecked);
						showReauthDialog();  //新浪微博授权过期
					}

				} else {
					sinaText.setSelected(false);
					sinaIcon.setBackgroundResource(R.drawable.sina_unchecked);

				}
				break;

			case R.id.tv_send_comment:

				// A blank uid counts as logged out and opens the login dialog, which needs the
				// host to be an Activity.
				if (ZenmeNixApplication.getUid().trim().length() < 1) {
					DialogHelper.showLoginDialog((Activity) hostActivity);
					return;
				}
				commentContent = inputEdit.getText().toString();
				// Only empty input is rejected; text made only of spaces still gets sent.
				if (TextUtils.isEmpty(commentContent)) {
					ToastUtil.show(hostActivity, "输入内容不能为空");
					return;
				}
				if (NetworkUtils.isNetworkAvailable(hostActivity, true)) {
					// submitting is set in onPreExecute and cleared in onPostExecute, so a second
					// tap while a post is in flight only shows a toast.
					if (!submitting) {
						new PostCommentTask().execute(replyId);
					} else {
						ToastUtil.show(hostActivity, "评论发送中");
					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		// Only a Weibo user-info result is handled. The platform db fields are copied into
		// accountInfo, with the user id stored as both userId and openId.
		String platName = platform.getDb().getPlatformNname();
		if (action == Platform.ACTION_USER_INFOR && platName.equalsIgnoreCase(SinaWeibo.NAME)) {
			accountInfo.userIcon = platform.getDb().getUserIcon();
			accountInfo.userName = platform.getDb().getUserName();
			accountInfo.expiresTime = platform.getDb().getExpiresTime() + "";
			accountInfo.token = platform.getDb().getToken();
			accountInfo.userId = platform.getDb().getUserId();
			accountInfo.openId = platform.getDb().getUserId();
			accountInfo.snsUserUrl = platform.getDb().get("snsUserUrl");
			// extraInfo
			accountInfo.extraInfo = ExtraInfoUtil.toJson(data);
			// The name matched ignoring case above, but platformType is set to "2" only when it
			// equals "SinaWeibo" exactly.
			if (platName.equals("SinaWeibo")) {
				accountInfo.platformType = "2";//新浪微博
			}
			if(handler != null){
				handler.sendEmptyMessage(MSG_AUTH_SUCCESS);

			}

		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// hostActivity must be set before inflateView, because showComment and createCommentItem
		// inflate views with it.
		hostActivity = getActivity();
		commentHost = (CommentCallback)hostActivity;
		// The guard avoids registering twice when the view is created again, since EventBus
		// rejects a second registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		readArguments();
		View view = inflateView(inflater);
		dataManager = DataManager.getInstance();
		isShowing = true;
			return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreateView.
		isShowing = false;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			if(handler != null){
				handler.sendEmptyMessage(MSG_AUTH_ERROR);
			}
		}

	}

	@Subscribe
	public void onEventMainThread(AccountEvent event) {
		// When a login completes, the binding is checked again so that the sync row appears or
		// hides for the new account.
		switch (event.action) {
			case "用户登录完成":
				// 更新微博同步
				updateWeiboSyncState();
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onEventMainThread(ModeEvent event) {
		// Switches the Colorful theme to match the current mode, then reapplies the container
		// colour and the replied comment row.
		switch (event.action) {
			case "模式切换":
				if (themeHelper != null) {
					int theme = AppConfig.getThemeMode();
					if (theme == AppConfig.MODE_NIGHT) {
						themeHelper.setTheme(R.style.PageIndicatorDefaults_night);
					} else {
						themeHelper.setTheme(R.style.PageIndicatorDefaults_day);
					}
				}
				applyTheme();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityUtils.setSoftInput(getActivity(), inputEdit, false);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Every stop clears the toggle, so the panel always comes back with Weibo sync off.
		syncWeibo = false;
		sinaText.setSelected(false);
		sinaIcon.setBackgroundResource(R.drawable.sina_unchecked);
	}

	/**
	 * 发布评论异步任务
	 */
	class PostCommentTask extends AsyncTask<String, Void, CommentResult> {
		/**
		 * Recorded when the background request starts and passed to the response-time statistics
		 * on success.
		 */
		private long startTime;
		/**
		 * Set in onPreExecute: 2 when the Weibo toggle looks checked and 0 otherwise, then sent
		 * with the comment.
		 */
		private int replyType = 0;
		@Override
		protected CommentResult doInBackground(String... params) {
			// 评论
			CommentResult result = new CommentResult();
			// Stores the replyId passed in from onClick; onPostExecute checks it to choose between
			// the reply and comment success toasts.
			replyId = params[0];
			startTime = System.currentTimeMillis();
			// Whatever addComment returns replaces the empty result, including null, which
			// onPostExecute treats as a failure.
			result = LoginService.addComment(appId, sourceId, commentContent,
					ZenmeNixApplication.getUid(), dataManager.getToken(),
					replyId,replyType);
			return result;
		}

		@Override
		protected void onPostExecute(CommentResult result) {
			super.onPostExecute(result);
			// Cleared before any result is checked, so a retry is allowed after success or failure
			// alike.
			submitting = false;

			if (result != null) {
				if (result.success) {
					if (!"0".equals(replyId)) {
						ToastUtil.show(hostActivity, "回复成功");
					} else {
						ToastUtil.show(hostActivity, "评论成功");
					}
					// 统计响应时间
					StatisticsUtil.logResponseTime(startTime,
							"RTGetDynamicAddComment");
					// Only on success is the input cleared and the host told that a comment was
					// added.
					inputEdit.setText("");
					notifyCommentAdded();

				} else {
					// A message from the server is preferred; without one, a generic "评论失败" toast
					// is shown.
					if (!TextUtils.isEmpty(result.message)) {
						ToastUtil.show(hostActivity,
								result.message);
					} else {
						ToastUtil.show(hostActivity,
								"评论失败");
					}
				}

			} else {
				ToastUtil.show(hostActivity, "评论失败");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs before doInBackground, so the double-send guard is set and the toggle state is
			// read before the request starts.
			submitting = true;
			if(sinaText.isSelected()){
				this.replyType = 2;
			}else{
				this.replyType = 0;
			}
		}
	}

	/**
	 * Sends the accountInfo filled in onComplete to the server to update the bound third-party
	 * account.
	 */
	class BindUpdateTask extends AsyncTask<Boolean, Void, ApiResult> {
		@Override
		protected ApiResult doInBackground(Boolean... params) {
			return ShareAuthUtil.updateBindInfo(accountInfo);
		}

		@Override
		protected void onPostExecute(ApiResult coreResult) {
			super.onPostExecute(coreResult);
			// Code 0 posts MSG_BIND_DONE to check the toggle. Code 1007 gets its own message about
			// the account not matching. Any other code shows the server message, or a generic
			// retry message when there is none.
			if (coreResult.code == 0) {
				if(handler != null){
					handler.sendEmptyMessage(MSG_BIND_DONE);
				}
			} else if (coreResult.code == 1007) {
				ToastUtil.show(hostActivity,
						"重新授权的账号和绑定的第三方账号不一致");
			} else if (TextUtils.isEmpty(coreResult.message)) {
				ToastUtil.show(hostActivity,
						"更新授权信息失败,请稍后重试");
			} else {
				ToastUtil.show(hostActivity,
						coreResult.message);
			}
		}
	}
}
