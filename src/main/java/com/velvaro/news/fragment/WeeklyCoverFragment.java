/*
 * Displays the first weekly issue delivered by WeeklyLoadEvent, showing its pub_date and big cover
 * image. refreshCover is the one place that applies weeklyBean to the views and does nothing while
 * weeklyBean is null. It is re-run on new data, on logout and on the permission-sync event. Clicks
 * are debounced by ClickGuard and ignored without an issue id. Display-mode events retheme through
 * the Colorful manager built in onActivityCreated and restyle the buttons.
 */
package com.velvaro.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.WeeklyDetailActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ForceRefreshEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.events.WeeklyLoadEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.task.SubscribeTask;
import com.velvaro.news.view.CustomGifImageView;
import com.velvaro.news.view.dialog.DialogHelper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the latest weekly issue's cover and date, plus read, try or buy actions that depend on
 * ZenmeNixApplication.hasReadPermission and login state.
 */
public class WeeklyCoverFragment extends Fragment implements View.OnClickListener {

    private CustomGifImageView coverImage;
    private TextView dateText, tryButton, buyButton, readButton;
    private View noPriorityLayout;
    WeeklyBean weeklyBean;
    View rootView;
    private DataManager dataStore;
    EventBus eventBus;
    protected Colorful skinManager;

    /**
     * Re-applies the permission-based visibility as well as the data, so a later change to
     * hasReadPermission shows up when this runs.
     */
    private void refreshCover() {
        if (weeklyBean != null) {
            dateText.setText(weeklyBean.pub_date);
            coverImage.loadImage(weeklyBean.image_big_url, 0, ScalingUtils.ScaleType.FIT_XY);
            if (ZenmeNixApplication.hasReadPermission) {
                readButton.setVisibility(View.VISIBLE);
                noPriorityLayout.setVisibility(View.GONE);
            } else {
                readButton.setVisibility(View.GONE);
                noPriorityLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the Colorful skin manager for the host activity; it needs getActivity, so it runs
     * from onActivityCreated, and until then the ModeEvent handler skips theming.
     */
    public void createLoadingDialog() {
        skinManager = new Colorful.Builder(getActivity()).create();
    }

    /**
     * 更新按钮样式
     */
    public void updateButtonStyles() {
        // Only backgrounds and the try text color change with the mode; the other texts keep their
        // layout colors.
        if (AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT) {
            readButton.setBackgroundResource(R.drawable.shape_solid_yellow_night);
            buyButton.setBackgroundResource(R.drawable.shape_solid_yellow_night);
            tryButton.setBackgroundResource(R.drawable.shape_solid_white_weekly_night);
            tryButton.setTextColor(AppConfig.nightTextColor);
        } else {
            readButton.setBackgroundResource(R.drawable.shape_solid_yellow_day);
            buyButton.setBackgroundResource(R.drawable.shape_solid_yellow_day);
            tryButton.setBackgroundResource(R.drawable.shape_solid_white_day);
            tryButton.setTextColor(AppConfig.dayTextColor);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Every action needs a non-empty issue id and a click that ClickGuard does not treat as
        // too fast after the previous one.
        if (!ClickGuard.isFastClick() && weeklyBean != null && !TextUtils.isEmpty(weeklyBean.id)) {
            switch (v.getId()) {
                case R.id.iv_img:
                    // The cover logs the same "ProbationClick" analytics event as the try button,
                    // but only for users without read permission; every user then opens the detail
                    // screen.
                    if (!ZenmeNixApplication.hasReadPermission) {
                        Map<String, String> umInfo = new HashMap<String, String>();
                        umInfo.put("magazine_id", weeklyBean.id);
                        MobclickAgent.onEventValue(getContext(), "ProbationClick", umInfo, 0);
                    }
                    Intent intent = new Intent(getContext(), WeeklyDetailActivity.class);
                    intent.putExtra("id", weeklyBean.id);
                    getActivity().startActivity(intent);
                    ActivityUtils.playEnterAnimation(getActivity());
                    break;
                case R.id.tv_read:
                    intent = new Intent(getContext(), WeeklyDetailActivity.class);
                    intent.putExtra("id", weeklyBean.id);
                    getActivity().startActivity(intent);
                    ActivityUtils.playEnterAnimation(getActivity());
                    break;
                case R.id.tv_try: {
                    Map<String, String> umInfo = new HashMap<String, String>();
                    umInfo.put("magazine_id", weeklyBean.id);
                    MobclickAgent.onEventValue(getContext(), "ProbationClick", umInfo, 0);
                    intent = new Intent(getContext(), WeeklyDetailActivity.class);
                    intent.putExtra("id", weeklyBean.id);
                    getActivity().startActivity(intent);
                    ActivityUtils.playEnterAnimation(getActivity());
                    break;
                }
                case R.id.tv_buy:
                        // An empty user token is treated as logged out and leads to the login
                        // dialog; otherwise the subscription task starts with an empty second
                        // argument.
                        if (!TextUtils.isEmpty(ZenmeNixApplication.getUserToken())) {
                            Map<String, String> umInfo = new HashMap<String, String>();
                            umInfo.put("magazine_id", weeklyBean.id);
                            MobclickAgent.onEventValue(getContext(), "SubscriptionClick", umInfo, 0);
                            SubscribeTask subscribeTask = new SubscribeTask(getContext(), "");
                            subscribeTask.execute();
                        } else {
                            DialogHelper.showLoginDialog(getActivity());
                        }
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run several times per instance while unregistering happens only in
        // onDestroy, so registration is skipped when already done, and any failure is logged.
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dataStore = DataManager.getInstance();
        rootView = inflater.inflate(R.layout.fragment_weekly_cover, container, false);
        coverImage = (CustomGifImageView) rootView.findViewById(R.id.iv_img);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        tryButton = (TextView) rootView.findViewById(R.id.tv_try);
        buyButton = (TextView) rootView.findViewById(R.id.tv_buy);
        readButton = (TextView) rootView.findViewById(R.id.tv_read);
        noPriorityLayout = rootView.findViewById(R.id.ll_no_prio);
        // Sets the initial visibility before any issue is known; refreshCover repeats it once
        // weeklyBean is set.
        if (ZenmeNixApplication.hasReadPermission) {
            readButton.setVisibility(View.VISIBLE);
            noPriorityLayout.setVisibility(View.GONE);
        } else {
            readButton.setVisibility(View.GONE);
            noPriorityLayout.setVisibility(View.VISIBLE);
        }
        coverImage.setOnClickListener(this);
        tryButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        refreshCover();
        // When an issue is already held, for example on view recreation, a ForceRefreshEvent is
        // posted to other subscribers.
        if (weeklyBean != null) {
            ForceRefreshEvent forceRefreshEvent = new ForceRefreshEvent();
            EventBus.getDefault().post(forceRefreshEvent);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AccountEvent event) {
        String action = event.action;
        switch (event.action) {
            case "\u7528\u6237\u9000\u51fa\u8d26\u53f7\u5b8c\u6210":
                refreshCover();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        if (skinManager != null) {
            if (AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT) {
                skinManager.setTheme(R.style.PageIndicatorDefaults_night);
            } else {
                skinManager.setTheme(R.style.PageIndicatorDefaults_day);
            }
        }
        updateButtonStyles();
    }

    @Subscribe
    public void onEventMainThread(PowerEvent event) {
        if ("\u540c\u6b65\u6743\u9650\u5b8c\u6210".equals(event.action)) {
            refreshCover();
        }
    }

    @Subscribe
    public void onEventMainThread(WeeklyLoadEvent event) {
        switch (event.action) {
            case "\u6570\u636e\u66f4\u65b0":
                if (event.weeklyBeans != null && event.weeklyBeans.size() > 0) {
                    weeklyBean = event.weeklyBeans.get(0);
                    refreshCover();
                }
                break;
            default:
                break;
        }
    }
}
