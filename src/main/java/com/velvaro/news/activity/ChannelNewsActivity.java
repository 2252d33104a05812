/*
 * Shows one news channel on its own screen. start() opens it with a ChannelBean and a flag for the
 * add button. onCreate picks a content fragment by the channel's ui_type and places it in the
 * container. The add button posts a ChannelEvent on the EventBus and shows a success message,
 * which a WeakHandler hides two seconds later. In landscape the top bar is hidden, move touches
 * and the back key are swallowed, and a CommonFragment is told to update its video layout.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.events.ChannelEvent;
import com.velvaro.news.fragment.BaseListFragment;
import com.velvaro.news.fragment.RenneLixFragment;
import com.velvaro.news.fragment.CommonFragment;
import com.velvaro.news.fragment.MutiCategoryFragment;
import com.velvaro.news.fragment.PhotoCollectionFragment;
import com.velvaro.news.fragment.RecommendFragment;
import com.velvaro.news.fragment.music.MusicFragment;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.WeakHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ChannelNewsActivity extends BaseActivity implements View.OnClickListener {
	private Fragment contentFragment;
	private TextView successMsgView;

	private ChannelBean channelBean;
	private boolean showAddButton;

	/** 返回键 */
	private ImageView backButton;

	/** 添加按钮 */
	private ImageView addButton;

	/** 提示信息 */
	protected final int MSG_HIDE_MSG = 1;

	/**
	 * When trans is false, cached NewsItemBean rows for this channel id are deleted first, and
	 * trans is also passed as the showAdd flag. A null bean opens nothing.
	 */
	public static void start(Activity activity, ChannelBean bean, boolean trans) {
		if (bean != null) {
			if (!trans) {
				DbHelper<NewsItemBean> dao = new DbHelper<NewsItemBean>(NewsItemBean.class);
				dao.delete("local_channel_id", bean.id);
			}

			Intent intent = new Intent(activity, ChannelNewsActivity.class);
			intent.putExtra("channel", bean);
			intent.putExtra("showAdd", trans);
			activity.startActivity(intent);
			ActivityUtils.playEnterAnimation(activity);
		}
	}

	public void initData() {
	}

	/**
	 * Only list fragments are reloaded; other fragment types ignore the call.
	 */
	public void refreshData() {
		if (contentFragment != null && contentFragment instanceof BaseListFragment) {
			((BaseListFragment) contentFragment).onReload();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				break;
			}
		default:
			return super.dispatchTouchEvent(ev);
		}
		// 返回true，消费事件
		return true;
	}

	@Override
	public void onClick(View v) {

		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_back:
				ActivityUtils.hideSoftInput(this);
				goBack();
				break;
			case R.id.iv_add:
				// The add event carries the channel this screen shows; the button is then hidden
				// so it cannot post again from here.
				ChannelEvent addEvent = new ChannelEvent();
				addEvent.action = "单个频道添加";
				addEvent.channel = channelBean;
				EventBus.getDefault().post(addEvent);
				addButton.setVisibility(View.GONE);
				successMsgView.setVisibility(View.VISIBLE);
				if (handler != null) {
					// MSG_HIDE_MSG clears and hides the success message 2000 ms later, unless
					// onDestroy has already nulled the handler.
					handler.sendEmptyMessageDelayed(MSG_HIDE_MSG, 2000);
				}
				break;
			default:
				break;
			}
		}

	}

	protected WeakHandler handler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isNotDestroyed()) {
				switch (msg.what) {
				case MSG_HIDE_MSG: {
					successMsgView.setText("");
					successMsgView.setVisibility(View.GONE);
					break;
				}
				default:
					break;
				}
			}
		}

	};

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait leave the top bar as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			topLayout.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			topLayout.setVisibility(View.VISIBLE);
		}
		if (contentFragment != null && contentFragment instanceof CommonFragment) {
			// The update is posted to the top bar so it runs on a later turn of the main loop,
			// after this callback returns.
			topLayout.post(new Runnable() {

				@Override
				public void run() {
					((CommonFragment) contentFragment).updateVideoLayout(newConfig);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		// The window format is set before super.onCreate and setContentView.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(state);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_channel_news);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		topLayout = findViewById(R.id.top_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_top_title);
		addButton = (ImageView) findViewById(R.id.iv_add);
		addButton.setOnClickListener(this);

		successMsgView = (TextView) findViewById(R.id.tv_msg_title);
		successMsgView.setText("频道订制成功");

		emptyView = findViewById(R.id.view_empty);
		Intent intent = getIntent();
		channelBean = (ChannelBean) intent.getSerializableExtra("channel");
		// Defaults to true when the extra is missing; the add button shows only when this is true
		// and the channel's select is not 1.
		showAddButton = intent.getBooleanExtra("showAdd", true);
		if (channelBean != null) {
			titleView.setText(channelBean.name);
			if (channelBean.select != 1 && showAddButton) {
				addButton.setVisibility(View.VISIBLE);
			} else {
				addButton.setVisibility(View.GONE);
			}

			// Each listed ui_type gets its own fragment. Any other value uses CommonFragment, the
			// only type that receives the landscape video update.
			switch (channelBean.ui_type) {
			case 18:
				contentFragment = MusicFragment.newInstanceWithMainFlag(channelBean, false);
				break;
			case 13:
				contentFragment = PhotoCollectionFragment.newInstance(channelBean, false);
				break;
			case 15:
				contentFragment = MutiCategoryFragment.newInstance(channelBean, false);
				break;
			case 17:
				contentFragment = RenneLixFragment.newInstance(channelBean);
				break;
			case 14:
				contentFragment = RecommendFragment.newInstance(channelBean, false);
				break;
			default: // 标准样式
				contentFragment = CommonFragment.newInstance(channelBean, false);
				break;
			}

			t.replace(R.id.container, contentFragment);
			t.commit();
		} else {
			// Without a channel there is nothing to show, so the screen closes at once.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Subscribe
	public void onEventMainThread(ChannelEvent event) {
		// When this channel has been customized and saved elsewhere, the add event is sent for it
		// and the add button is hidden. The reposted event has a different action, so this method
		// ignores it when it comes back and no loop forms.
		if ("频道定制并保存完成".equals(event.action)) {
			if (event.channel != null && event.channel.id.equals(channelBean.id)) {
				ChannelEvent addEvent = new ChannelEvent();
				addEvent.action = "单个频道添加";
				addEvent.channel = channelBean;
				EventBus.getDefault().post(addEvent);
				addButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape the back key is consumed here and does nothing; in portrait it goes to the
		// normal handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
