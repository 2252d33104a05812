/*
 * Lists the user's purchase records in an expandable list with a pinned group header, one group
 * per product kind. loadRecordGroups first shows placeholder groups, then starts LoadRecordsTask,
 * whose onPostExecute replaces the adapter data with the groups returned by
 * NewsApi.getPurchaseRecords. A PowerEvent with action "同步权限完成" repeats that load. Group taps
 * expand one group at a time, tracked in expandedGroupIndex, and loadContent recolors the dividers
 * for the current theme.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.PurchaseRecordAdapter;
import com.velvaro.news.api.NewsApi;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.entity.response.NewsListResponse2;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PinnedHeaderExpandableListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseRecordActivity extends BaseSettingActivity {

    ImageView backButton;

    private PinnedHeaderExpandableListView groupList;
    private Context context;
    private PurchaseRecordAdapter adapter;
    private int expandedGroupIndex = -1; //记录当前展开的group

    /**
     * Despite its name, this binds the title, back button, list and adapter and sets up the
     * headers and group click handling.
     */
    private void updateArrowVisibility() {
        topLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topTitleText = (TextView) findViewById(R.id.tv_top_title);
        topTitleText.setText(R.string.purchase_record);

        backButton.setOnClickListener(this);

        groupList = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        // The pinned header is inflated with the list as parent for its layout params but is not
        // attached. It is handed to setHeaderView, separately from the scrolling header added
        // next.
        groupList.setHeaderView(getLayoutInflater().inflate(R.layout.item_record_group, groupList, false));
        View header = createHeaderView();
        // The header is added before setAdapter; older ListView versions throw if addHeaderView
        // comes after the adapter is set.
        groupList.addHeaderView(header);
        adapter = new PurchaseRecordAdapter(this, groupList);
        groupList.setAdapter(adapter);
        groupList.setOnGroupClickListener(new GroupClickListener());
        groupList.setHeaderDividersEnabled(false);
    }

    /**
     * Shows two placeholder groups at once, weekly and wsxxbg, each holding a single 0 child, so
     * the list has rows while LoadRecordsTask runs. The task's result later replaces this data
     * entirely and may add the charge-news and dgmtjw groups. The group names come from string
     * resources and also serve as the map keys.
     */
    private void loadRecordGroups() {
        List<String> groups = new ArrayList<String>();
        HashMap<String, ArrayList<Object>> childGroups = new HashMap<>();

        ArrayList<Object> weeklyRecords = new ArrayList<>();
        weeklyRecords.add(0);
        String weeklyGroupName = getString(R.string.purchase_weekly);
        groups.add(weeklyGroupName);
        childGroups.put(weeklyGroupName, weeklyRecords);

        ArrayList<Object> wsxxbgRecords = new ArrayList<>();
        wsxxbgRecords.add(0);
        String wsxxbgGroupName = getString(R.string.purchase_wsxxbg);
        groups.add(wsxxbgGroupName);
        childGroups.put(wsxxbgGroupName, wsxxbgRecords);

        adapter.setData(groups, childGroups);
        // The task is started with a Void[], which the Object[] bridge in LoadRecordsTask casts
        // back.
        new LoadRecordsTask(this).execute(new Void[0]);
    }


    @Override
    public void onAccountEvent(AccountEvent event) {
    }

    @Override
    protected void loadContent() {
        // Guarded because groupList and adapter are assigned only during onCreate's setup. Each
        // call picks the night or day divider color from AppConfig and uses it for both group and
        // child dividers.
        if (groupList != null && adapter != null) {
            if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                groupList.setDivider(new ColorDrawable(getResources().
                        getColor(
                                R.color.night_color_divider_line)));

                groupList.setChildDivider(new ColorDrawable(getResources().
                        getColor(
                                R.color.night_color_divider_line)));

            } else {
                groupList.setDivider(new ColorDrawable(getResources().
                        getColor(
                                R.color.day_color_divider_line)));
                groupList.setChildDivider(new ColorDrawable(getResources().
                        getColor(
                                R.color.day_color_divider_line)));

            }

            // The height is set after the drawables because ListView.setDivider resets it from the
            // drawable's intrinsic height. AutoUtils scales the value 2 to a screen-relative
            // height.
            groupList.setDividerHeight(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(2));

            // Rebinds the rows so they are redrawn with the current dividers.
            adapter.notifyDataSetChanged();

        }
    }

    public void initThemeColors() {
        skinManager = new org.simple.colorful.Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .create();
    }

    @Override
    public void onClickFromBase(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record);
        context = this;

        updateArrowVisibility();
        initThemeColors();
        loadRecordGroups();
    }

    @Subscribe
    public void onEventMainThread(PowerEvent event) {
        // Only the permission-sync action triggers a reload, which starts again from the
        // placeholders and fetches anew.
        if ("同步权限完成".equals(event.action)) {
            loadRecordGroups();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics for the "Subcription" page: it ends before onPause here and starts after
        // onResume below.
        MobclickAgent.onPageEnd("Subcription");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("Subcription");
    }

    /**
     * An empty cancel listener passed to ProgressTask, so cancelling its dialog runs no extra code
     * in this activity.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };


    /**
     * The typed doInBackground and onPostExecute do the work. The Object-typed overrides below
     * bridge them to ProgressTask's untyped signatures.
     */
    class LoadRecordsTask extends ProgressTask {

        public LoadRecordsTask(Activity context) {
            super(context, PurchaseRecordActivity.this.cancelListener, true, true, true, "加载中...");
        }

        protected NewsListResponse2 doInBackground(Void... params) {
            return NewsApi.getPurchaseRecords();
        }

        protected void onPostExecute(NewsListResponse2 result) {
            super.onPostExecute(result);
            // On code 0, the groups are rebuilt in a fixed order: weekly, charge news, wsxxbg,
            // dgmtjw. Each group is added only when its list is non-null, so a missing list drops
            // that group from the view.
            if (result.code == 0) {
                List<String> groups = new ArrayList<String>();
                HashMap<String, ArrayList<Object>> childGroups = new HashMap<>();

                if (result.weeklyRecords != null) {
                    if (result.weeklyRecords.size() == 0) {
                        // The response lists are changed in place. A 0 entry is appended when the
                        // weekly list is empty, or when it has records but weeklyPurchased is
                        // false. Example: two records with weeklyPurchased false become three
                        // entries; with true they stay two.
                        result.weeklyRecords.add(0);
                    } else if (!ZenmeNixApplication.weeklyPurchased) {
                        result.weeklyRecords.add(0);
                    }
                    String weeklyGroupName = getString(R.string.purchase_weekly);
                    groups.add(weeklyGroupName);
                    childGroups.put(weeklyGroupName, result.weeklyRecords);
                }

                if (result.chargeNewsRecords != null) {
                    if (result.chargeNewsRecords.size() == 0) {
                        result.chargeNewsRecords.add(0);
                    } else if (result.chargeNewsRecords.size() > 2) {
                        // Charge news uses its own rule. An empty list gets a 0, and a list of
                        // more than two records gets a trailing 10; with one or two records it is
                        // unchanged. Example: 3 records become 4 entries ending in 10.
                        result.chargeNewsRecords.add(10);
                    }
                    String chargeNewsGroupName = getString(R.string.purchase_charge_news);
                    groups.add(chargeNewsGroupName);
                    childGroups.put(chargeNewsGroupName, result.chargeNewsRecords);
                }

                // The wsxxbg group, and the dgmtjw group below it, follow the weekly rule, each
                // using its own purchased flag from ZenmeNixApplication.
                if (result.wsxxbgRecords != null) {
                    if (result.wsxxbgRecords.size() == 0) {
                        result.wsxxbgRecords.add(0);
                    } else if (!ZenmeNixApplication.wsxxbgPurchased) {
                        result.wsxxbgRecords.add(0);
                    }
                    String wsxxbgGroupName = getString(R.string.purchase_wsxxbg);
                    groups.add(wsxxbgGroupName);
                    childGroups.put(wsxxbgGroupName, result.wsxxbgRecords);
                }

                if (result.dgmtjwRecords != null) {
                    if (result.dgmtjwRecords.size() == 0) {
                        result.dgmtjwRecords.add(0);
                    } else if (!ZenmeNixApplication.dgmtjwPurchased) {
                        result.dgmtjwRecords.add(0);
                    }
                    String dgmtjwGroupName = getString(R.string.purchase_dgmtjw);
                    groups.add(dgmtjwGroupName);
                    childGroups.put(dgmtjwGroupName, result.dgmtjwRecords);
                }

                adapter.setData(groups, childGroups);
            } else {
                // On a non-zero code, the server's message is shown, or a generic retry text when
                // that message is empty.
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(context, "加载失败，请返回重试");
                } else {
                    ToastUtil.show(context, result.message);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because this task is only executed with a Void[].
            return doInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Receives what doInBackground returned, which is a NewsListResponse2, so the cast
            // holds.
            onPostExecute((NewsListResponse2) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            //以下为实现二级列表只展开一个的代码
            if (expandedGroupIndex == -1) {
                // With no group open (-1), opens the tapped group and selects it so it scrolls
                // into view.
                groupList.expandGroup(groupPosition);
                groupList.setSelectedGroup(groupPosition);
                expandedGroupIndex = groupPosition;
            } else if (expandedGroupIndex == groupPosition) {
                // Tapping the group that is already open closes it and resets the index to -1.
                groupList.collapseGroup(expandedGroupIndex);
                expandedGroupIndex = -1;
            } else {
                // If another group is open, it is closed first, then the tapped one is opened and
                // selected. Example: with group 1 open, tapping group 0 leaves only group 0 open
                // and sets the index to 0.
                groupList.collapseGroup(expandedGroupIndex);
                groupList.expandGroup(groupPosition);
                groupList.setSelectedGroup(groupPosition);
                expandedGroupIndex = groupPosition;
            }
            // Returning true consumes the click, so the list's default expand/collapse toggle does
            // not also run.
            return true;
        }

    }
}
