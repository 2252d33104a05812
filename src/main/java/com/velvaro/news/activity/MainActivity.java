/*
 * Hosts the home screen: a horizontal strip of channel tabs kept in step with a fragment pager,
 * where page i shows the fragment that NewsFragmentPagerAdapter supplies for channel i. The
 * channel list is built from the locally stored user channels behind the fixed leading channels,
 * with the PMI channel inserted at index 3 when enabled. It is rebuilt when a background thread
 * finishes fetching channels and subscriptions, or when a customization broadcast arrives.
 * Selecting a tab by tap, swipe or logo click centres it, moves the pager and schedules a forced
 * refresh of that channel one second later through a weak handler. Broadcasts about login, theme
 * and subscriptions repaint the header and notify the cached fragments. A system-dialog receiver
 * records Home, recent-apps and lock events so statistics are uploaded and the current fragment is
 * told when the page returns.
 */
package com.velvaro.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsFragmentPagerAdapter;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.PushMessage;
import com.velvaro.news.fragment.ImagesFragment;
import com.velvaro.news.fragment.MySubscribeFragment;
import com.velvaro.news.fragment.NewsFragment;
import com.velvaro.news.fragment.PMIFragment;
import com.velvaro.news.fragment.RecommendsFragment;
import com.velvaro.news.logic.ChannelLogic;
import com.velvaro.news.logic.SubscribeLogic;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.SendCensusTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.MutipleTouchViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the click listener for the logo and the settings icon; channel tabs get their own
 * listeners in initTabColumn.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView iv_zenmenix_logo;
    private LinearLayout main_layout;
    private ImageView iv_user_setting_center;
    private LinearLayout layout_channels;

    /** 栏目横向滚动条 */
    private HorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroup_content;

    /** 用户选择的新闻分类列表 */
    private ArrayList<ChannelBean> userChannelList = new ArrayList<ChannelBean>();

    /** 当前选中的栏目 */
    private int columnSelectIndex = 0;

    /**
     * Page index matches tab index, so taps, swipes and logo clicks all end in selectTab.
     */
    private MutipleTouchViewPager mViewPager;

    /**
     * The weekly tab's vertical pager (the cover above the shelf) and the overlay under the shelf's year list, which
     * WeeklyShelfFragment uses when this page hosts it; this page has no weekly tab, so both stay null.
     */
    public WeeklyPagerLayout pagerLayout;
    public ViewGroup yearSelectOverlay;

    /**
     * Holder for the vertical pager reference that pagerLayout would carry; nothing in this class
     * creates one.
     */
    public static class WeeklyPagerLayout {
        public fr.castorflex.android.verticalviewpager.VerticalViewPager viewPager;
    }

    /**
     * Replaced by every setChangelView call, which also re-attaches it to mViewPager; it is null
     * until initView runs, which is why the handler, onResume, onDestroy and the receiver check
     * it.
     */
    private NewsFragmentPagerAdapter mAdapetr;
    private Context mContext;
    private SharedSysconfigUtil util;
    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;

    /** 当前栏目ID */
    private String currentChannelId;

    /* 自动刷新 */
    private final int MSG_AUTO_REFRESH_CHANNEL_ARTICLE_LIST = 1;
    /**
     * Posted from getChannelsThread once the network fetch ends, so the tabs are rebuilt on the
     * main thread.
     */
    private final int MSG_REFRESH_CHANNEL_TABS = 2;

    /**
     * Read from shared config in onCreate; selectTab uses half of it to centre the chosen tab.
     */
    private int mScreenWidth = 0;
    /**
     * Time of the last Back press that showed the exit toast; it starts at zero, so the first
     * press only shows the toast.
     */
    private long mExitTime;
    private static final String LOG_TAG = "HomeReceiver";

    /**
     * isNotDestroyed drops messages that arrive after the page is gone; onDestroy also clears the
     * queue and nulls this field.
     */
    private WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (isNotDestroyed()) {
                switch (msg.what) {
                case MSG_AUTO_REFRESH_CHANNEL_ARTICLE_LIST:
                    if (mAdapetr != null) {
                        // msg.obj is the channel id captured when selectTab posted the message,
                        // not the current id at delivery; the fragment must implement
                        // BackToFrontInterface for this cast.
                        BackToFrontInterface callback = (BackToFrontInterface) mAdapetr.getFragment(msg.obj
                                .toString());
                        if (callback != null) {
                            callback.forceRefresh();
                        }
                    }
                    break;

                case MSG_REFRESH_CHANNEL_TABS:
                    // isSelectTab is false here, so the highlight follows columnSelectIndex but
                    // the pager is not moved and no refresh is scheduled.
                    initColumnData();
                    initTabColumn(false);
                    break;

                default:
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mScreenWidth = SharedSysconfigUtil.getInstance().getScreen_With();
        mContext = this;

        // Finishing every tracked activity before registering this one leaves this page as the
        // only activity AppManager tracks.
        AppManager.getAppManager().finishAllActivity();// 清空Activity列表
        AppManager.getAppManager().addActivity(this);
        // 注册Boradcast，接收切换主题消息
        registerBoradcastReceiver();
        // Both receivers stay registered until onDestroy unregisters them.
        registerHomeKeyReceiver();

        util = SharedSysconfigUtil.getInstance();

        initView();
        // When the config flag is set, MainIndexActivity opens on top, after the home views have
        // been built underneath it.
        if (util.getMainIndex()) {
            Intent mIndex = new Intent(this, MainIndexActivity.class);
            startActivity(mIndex);
        }
        // A launch from a push notification carries a serialized PushMessage; startPage opens the
        // matching detail page on top.
        PushMessage bean = (PushMessage) getIntent().getSerializableExtra("PushMessage");
        if (bean != null) {
            startPage(this, bean);
        }
        SyncLogic.updateAttentionNewsCount(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // The flag is set on Home or screen lock; it is cleared before acting, so backToFront is
        // sent to the current channel's fragment once per return.
        if (isHomeClicked) {
            isHomeClicked = false;
            if (mAdapetr != null) {
                BackToFrontInterface callback = (BackToFrontInterface) mAdapetr.getFragment(currentChannelId);
                if (callback != null) {
                    callback.backToFront();
                }
            }
        }
        // Cleared on every resume so the next recent-apps press sends statistics again.
        isAppSwitchClicked = false;
    }

    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver();
        unregisterBroadcastReceiver();
        // Clearing the queue and nulling the field stops a pending auto refresh, and makes
        // getChannelsThread skip its post because it reads this field.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Same upload as on a Home press: the statistics task and server sync run only when
        // connected.
        if (NetWorkUtil.isConnected(mContext, false)) {
            new SendCensusTask(mContext).execute();
            SyncLogic.syncDataToServer();
        }
        if (mAdapetr != null) {
            mAdapetr.clearData();
        }
        QuabevikManager.clear();
        ImageLoader.getInstance().clearMemoryCache();
        // Closes whatever AppManager still tracks before this page is torn down.
        AppManager.getAppManager().finishAllActivity();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Any IllegalArgumentException from the base call is caught and dropped, so detaching does
        // not end the activity with it.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
        }
    }

    private void initView() {
        
        // Runs the update check; when the remote config param umengFlag is "1", the listener below
        // is installed.
        UmengUpdateAgent.update(this);
        String umengFlag = MobclickAgent.getConfigParams(mContext, "umengFlag");
        LogUtil.i("umupdate", "umengFlag:" + umengFlag);
        if (umengFlag.equals("1")) {
            UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

                @Override
                public void onClick(int status) {
                    // Both branches call finish, so any button in the update dialog closes this
                    // page; only the log text depends on the status.
                    switch (status) {
                    case 5:
                        LogUtil.i("umupdate", "用户选择现在更新");
                        MainActivity.this.finish();
                        break;

                    default:
                        LogUtil.i("umupdate", "用户未选择现在更新,关闭");
                        MainActivity.this.finish();
                        break;
                    }
                }
            });
        }

        main_layout = (LinearLayout) findViewById(R.id.main_layout);

        iv_zenmenix_logo = (ImageView) findViewById(R.id.iv_zenmenix_logo);
        iv_zenmenix_logo.setOnClickListener(this);

        iv_user_setting_center = (ImageView) findViewById(R.id.iv_user_setting_center);
        iv_user_setting_center.setOnClickListener(this);

        // 新闻分类列表
        layout_channels = (LinearLayout) findViewById(R.id.layout_channels);
        mColumnHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

        // 新闻内容Fragment容器
        mViewPager = (MutipleTouchViewPager) findViewById(R.id.mViewPager);
        mViewPager.setOnPageChangeListener(pageListener);// 页面变化监听


        // 从网络获取最新的订阅频道和关注频道
        if (NetWorkUtil.isConnected(mContext, false)) {
            // Channels are refreshed from the network only when connected and not on first use; on
            // first use the tabs come from local data alone.
            if (!util.getIsFirstUse()) {// 非首次使用时从网络更新频道
                // Because a Thread can be started only once, initView must run once per instance;
                // the tabs are rebuilt when the thread posts MSG_REFRESH_CHANNEL_TABS.
                getChannelsThread.start();
            }
            SyncLogic.getZenmenixBindWeiboId();

        }
        // The header is painted before setChangelView builds the adapter and the tabs.
        initValue();
        setChangelView();// 设置新闻
    }

    private void initValue() {
        // Day and night modes pick a different logo, backgrounds and settings icon; the icon
        // variant with "new" is used whenever the stored attention news count is above zero.
        if (ZenmeNixApplication.night_mode_flag) {
            iv_zenmenix_logo.setImageResource(R.drawable.icon_caixinwang_night);
            main_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
            layout_channels.setBackgroundDrawable(getResources().getDrawable(R.color.black));
            if (util.getAttentionNewsCount() > 0) {
                iv_user_setting_center.setImageResource(R.drawable.icon_user_setting_new_night);
            } else {
                iv_user_setting_center.setImageResource(R.drawable.icon_user_setting_night);
            }
        } else {
            iv_zenmenix_logo.setImageResource(R.drawable.icon_caixinwang);
            main_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            layout_channels.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
            if (util.getAttentionNewsCount() > 0) {
                iv_user_setting_center.setImageResource(R.drawable.icon_user_setting_new);
            } else {
                iv_user_setting_center.setImageResource(R.drawable.icon_user_setting);
            }
        }
        

        // Re-applies the theme to every fragment in the adapter's static map: the key "100000" is
        // cast to RecommendsFragment and "100001" to MySubscribeFragment, other keys are
        // dispatched by runtime type, and other types are skipped.
        if (NewsFragmentPagerAdapter.fragments != null) {
            Set<Map.Entry<String, Fragment>> iterable = NewsFragmentPagerAdapter.fragments.entrySet();
            for (Map.Entry<String, Fragment> entry : iterable) {
                if ("100000".equals(entry.getKey())) {
                    RecommendsFragment fragment = (RecommendsFragment) entry.getValue();
                    fragment.initValue();
                } else if ("100001".equals(entry.getKey())) {
                    MySubscribeFragment fragment = (MySubscribeFragment) entry.getValue();
                    fragment.initValue();
                } else {
                    Fragment fragment = entry.getValue();
                    if (fragment instanceof NewsFragment) {
                        NewsFragment newsFragment = (NewsFragment) fragment;
                        newsFragment.initValue();
                    } else if (fragment instanceof ImagesFragment) {
                        ImagesFragment imagesFragment = (ImagesFragment) fragment;
                        imagesFragment.initValue();
                    } else if (fragment instanceof PMIFragment) {
                        PMIFragment pmiFragment = (PMIFragment) fragment;
                        pmiFragment.initValue();
                    }
                }
            }
        }
    }

    /** 设置更换图标文字和栏目 */
    private void setChangelView() {
        // A new adapter on each call means pages are rebuilt from scratch; mAdapetr must be
        // assigned before initTabColumn, which calls setData on it.
        mAdapetr = new NewsFragmentPagerAdapter(MainActivity.this);
        mViewPager.setAdapter(mAdapetr);

        // 初始化频道和订阅的数据，id
        initColumnData();
        // 设置可选频道
        initTabColumn(true);
    }

    /** 初始化栏目数据 */
    private void initColumnData() {

        // Template for the PMI channel, used both to remove a stored copy and to re-insert it; the
        // removal depends on ChannelBean's equals.
        ChannelBean pmi_channel = new ChannelBean(Constants.CHANNEL_PMI, "财新PMI", 3,
                1, 3);
        
        // The cast requires getLocalUserChannels to return an ArrayList; the fixed channels are
        // then put in front at index 0.
        userChannelList = (ArrayList<ChannelBean>) ChannelLogic.getLocalUserChannels();
        
        userChannelList.addAll(0, ChannelLogic.getConstantChannels());
        
        // Removing the first stored copy and re-inserting it only when the flag is on keeps PMI at
        // index 3 whatever position the stored list gave it.
        userChannelList.remove(pmi_channel);
        
        // CONSTANT_CHANNEL_COUNT is a static shared through ChannelLogic, set to 3 or 4 to match
        // whether PMI sits among the leading channels; add(3, ...) needs at least three entries in
        // the list by then.
        if (!util.getPMIFlag()) {
            ChannelLogic.CONSTANT_CHANNEL_COUNT = 3;
        } else {
            userChannelList.add(3, pmi_channel);
            ChannelLogic.CONSTANT_CHANNEL_COUNT = 4;
        }
        
        int count = userChannelList.size();
        
        // Example: with 10 channels and an index of 12 left over after a server removal, the
        // selection falls back to 0.
        if (columnSelectIndex >= count) {// 如果本地已选的频道被后台删除，则默认选择推荐
            columnSelectIndex = 0;
        } else if (columnSelectIndex > 3) {// 为了防止换频道的时候，新闻频道位置不统一导致的bug
            for (int k = 0; k < count; k++) {
                ChannelBean channelbean = userChannelList.get(k);
                if (currentChannelId.equals(channelbean.id)) {
                    columnSelectIndex = k;
                }

            }
        }
    }

    /**
     * 初始化Tab数据
     * 
     * @param isSelectTab
     *            是否选中当前栏目的Tab
     */
    private void initTabColumn(boolean isSelectTab) {
        // Adapter data is replaced before the tabs are rebuilt, so tab i and page i come from the
        // same list.
        mAdapetr.setData(userChannelList);
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(12, 5, 12, 5);
            // The view id is set to the tab position; the click listener below finds the position
            // by comparing the clicked view with each child instead.
            columnTextView.setId(i);
            columnTextView.setText(userChannelList.get(i).name);
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Marks the current tab even when isSelectTab is false, so rebuilt tabs keep their
            // highlight without moving the pager.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView == v) {
                            selectTab(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        if (isSelectTab) {
            selectTab(columnSelectIndex);
        }
    }

    private void selectTab(int tab_postion) {
        // Positions past the end of the list are ignored and the selection stays unchanged.
        if (tab_postion < userChannelList.size()) {
            columnSelectIndex = tab_postion;
            currentChannelId = userChannelList.get(columnSelectIndex).id;
            for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                View checkView = mRadioGroup_content.getChildAt(tab_postion);
                int width = checkView.getMeasuredWidth();
                int left = checkView.getLeft();
                // Example: a tab at left 600 px and 120 px wide on a 720 px screen gives 600 + 60
                // - 360 = 300, which puts the tab's middle at the screen's middle.
                int scrollX = left + width / 2 - mScreenWidth / 2;
                mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
            }
            // 判断是否选中
            for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
                View checkView = mRadioGroup_content.getChildAt(j);
                boolean ischeck;
                if (j == tab_postion) {
                    ischeck = true;
                } else {
                    ischeck = false;
                }
                checkView.setSelected(ischeck);
            }
            // When the page actually changes, the pager reports onPageSelected, which re-enters
            // selectTab with the same position.
            mViewPager.setCurrentItem(columnSelectIndex);// 选择当前活动的Fragment
            if (handler != null) {
                // Clearing every pending message first means only the last selection within one
                // second gets its forced refresh; a queued MSG_REFRESH_CHANNEL_TABS is dropped as
                // well.
                handler.removeCallbacksAndMessages(null);
                Message msg = handler.obtainMessage();
                msg.what = MSG_AUTO_REFRESH_CHANNEL_ARTICLE_LIST;
                msg.obj = currentChannelId;
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * 设置新闻栏目和新闻内容联动
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int paramInt) {

        }

        @Override
        public void onPageScrolled(int position, float paramFloat, int paramInt2) {

        }

        // Swipes update the tabs through the same selectTab path as taps.
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two Back presses within 2000 ms exit. Example: a press at t=10000 shows the toast
            // and stores 10000; a press at 11500 finishes because 1500 is not above 2000; a press
            // at 12500 would show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showMessage(mContext, "再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            // The Menu key is consumed and does nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_zenmenix_logo:
            // Tapping the logo jumps to the first channel.
            selectTab(0);
            break;
        case R.id.iv_user_setting_center:
            startActivity(new Intent(mContext, SettingActivity.class));
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_invariant);
            break;
        default:
            break;
        }
    }

    /**
     * 根据JPush推送消息跳转到对应页面
     * 
     * @param context
     *            当前页面的Context
     * @param bean
     *            推送的消息,包含新闻ID，类型等信息
     */
    private void startPage(Context context, PushMessage bean) {
        Intent i = null;
        // A topic id other than "0" or empty takes precedence over the article type; a null
        // topic_id also passes both checks and opens the topic page.
        if (!"0".equals(bean.topic_id) && !"".equals(bean.topic_id)) {
            i = new Intent(context, TopicNewsDetailActivity.class);
            i.putExtra("topic_id", bean.topic_id);
        } else if (bean.article_type.equals("2")) {
            // 视频
            i = new Intent(context, VideoDetailActivity.class);
            i.putExtra("target_id", bean.articleid);
        } else if (bean.article_type.equals("3")) {
            // 图片
            i = new Intent(context, ImageDetailActivity.class);
            // Image pages take the article id as a long, so Long.parseLong throws
            // NumberFormatException if articleid is not numeric.
            i.putExtra("selectgrpid", Long.parseLong(bean.articleid));
        } else if (bean.article_type.equals("1") || bean.article_type.equals("4")) {
            // 文章
            i = new Intent(context, ContentActivity.class);
            i.putExtra("target_id", bean.articleid);
        }
        // Article types outside 1 to 4 match no branch, and nothing is opened.
        if (i != null) {
            i.putExtra("is_from_push", true);
            // NEW_TASK lets startActivity work from a Context that is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    // 注册频道、登录、订阅及日夜间模式变化的Broadcast
    private void registerBoradcastReceiver() {
        // The actions are literal Chinese strings, and senders must broadcast exactly the same
        // text for them to match.
        if (mBroadcastReceiver != null) {
            final IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("定制项发生了改变");
            myIntentFilter.addAction("登录成功");
            myIntentFilter.addAction("退出登录");
            myIntentFilter.addAction("订阅项发生了改变");
            myIntentFilter.addAction("发送广播到主页面");
            myIntentFilter.addAction("我的关注发生了改变");
            myIntentFilter.addAction("夜间模式切换");
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            // Unregisters through mContext, which is this activity, and nulls the field so a
            // second call does nothing.
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private void registerHomeKeyReceiver() {
        final IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when Home, recent apps or screen lock
        // dismisses dialogs; its "reason" extra tells which one.
        mContext.registerReceiver(mHomeKeyReceiver, myIntentFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeKeyReceiver != null) {
            mContext.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // One action can run several blocks: a login broadcast repaints the header, rebuilds
            // the adapter and tabs, and reloads the subscribe fragment.
            if (action.equals("登录成功") || action.equals("夜间模式切换")
                    || action.equals("退出登录")
                    || action.equals("我的关注发生了改变")) {
                initValue();
            }
            if (action.equals("定制项发生了改变") || action.equals("登录成功")) {
                setChangelView();// 重新初始化
            }
            if (action.equals("订阅项发生了改变") || action.equals("登录成功")) {
                if (mAdapetr != null) {
                    MySubscribeFragment fragment = (MySubscribeFragment) mAdapetr.getFragment("100001");
                    if (fragment != null) {
                        fragment.reloadLocalData();
                    }
                } else {
                    // With no adapter yet, the receiver returns here before reaching the download
                    // branch.
                    return;
                }
            }

            if (action.equals("发送广播到主页面")) {
                // Tells every cached fragment except the one keyed "100001" that a download
                // finished, dispatching by key and type as initValue does.
                if (NewsFragmentPagerAdapter.fragments != null) {
                    Set<Map.Entry<String, Fragment>> iterable = NewsFragmentPagerAdapter.fragments.entrySet();
                    for (Map.Entry<String, Fragment> entry : iterable) {
                        if ("100000".equals(entry.getKey())) {
                            RecommendsFragment fragment = (RecommendsFragment) entry.getValue();
                            fragment.downloadFinished();
                        } else if (!"100001".equals(entry.getKey())) {
                            Fragment fragment = entry.getValue();
                            if (fragment instanceof NewsFragment) {
                                NewsFragment newsFragment = (NewsFragment) fragment;
                                newsFragment.downloadFinished();
                            } else if (fragment instanceof ImagesFragment) {
                                ImagesFragment imagesFragment = (ImagesFragment) fragment;
                                imagesFragment.downloadFinished();
                            } else if (fragment instanceof PMIFragment) {
                                PMIFragment pmiFragment = (PMIFragment) fragment;
                                pmiFragment.downloadFinished();
                            }
                        }

                    }
                }

                return;
            }

        }
    };

    private Thread getChannelsThread = new Thread(new Runnable() {
        @Override
        public void run() {
            ChannelLogic.getChannelsFromNet();
            SubscribeLogic.getSubscribesFromNet();
            // Copied to a local first, so a null written by onDestroy between the check and the
            // send cannot break the call; a null means the page is gone and the refresh is
            // dropped.
            WeakHandler h = handler;
            if (h != null) {
                h.sendEmptyMessage(MSG_REFRESH_CHANNEL_TABS);
            }
        }
    });

    /**
     * Set by the home-key receiver and cleared by onResume.
     */
    private boolean isHomeClicked = false;
    private boolean isAppSwitchClicked = false;// 最近任务键
    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(LOG_TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogUtil.i(LOG_TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    LogUtil.i(LOG_TAG, "homekey");
                    // The flag also debounces repeated Home presses, so statistics are sent once
                    // before the next resume.
                    if (!isHomeClicked) {
                        isHomeClicked = true;

                        if (NetWorkUtil.isConnected(mContext, false)) {
                            new SendCensusTask(mContext).execute();
                            SyncLogic.syncDataToServer();
                        }
                    }

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    LogUtil.i(LOG_TAG, "long press home key or activity switch");

                    if (!isAppSwitchClicked) {
                        isAppSwitchClicked = true;
                        if (NetWorkUtil.isConnected(mContext, false)) {
                            new SendCensusTask(mContext).execute();
                            SyncLogic.syncDataToServer();
                        }
                    }

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    LogUtil.i(LOG_TAG, "lock");
                    // Lock sets the same flag as Home but sends no statistics, so unlocking still
                    // triggers backToFront in onResume.
                    isHomeClicked = true;// 回到前台时通知当前栏目
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    LogUtil.i(LOG_TAG, "assist");
                }

            }
            
        }
    };

    /**
     * The handler and onResume cast adapter fragments to this interface, so a channel fragment
     * that does not implement it throws ClassCastException there.
     */
    public interface BackToFrontInterface {
        void backToFront();

        void forceRefresh();
    }

}
