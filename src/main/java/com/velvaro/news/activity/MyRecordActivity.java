/*
 * Shows the user's purchase records for one product type, chosen by the "type" intent extra (2 and
 * 3 are their own types, any other value is treated as the weekly type 1), and offers buy or renew
 * buttons for it. onCreate builds the list with a header and a footer, sets the title and button
 * texts for the type, and starts LoadRecordTask only when a uid exists. LoadRecordTask drives the
 * footer: a progress message while loading, hidden on success, and a tap-to-retry message on
 * failure. Login and permission-sync events start the task again, and permission sync also
 * refreshes the texts.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.PurchaseRecord;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.parse.model.PurchaseRecordResult;
import com.velvaro.news.request.RecordRequest;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.SubscribeTask;
import com.velvaro.news.view.dialog.DialogHelper;
import org.simple.colorful.Colorful;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseSettingActivity {
    /** 返回按钮 */
    ImageView backButton;
    /** 标题 */
    TextView titleText;

    /**
     * Holds the header at position 0 and the footer as its last row, so list positions are offset
     * by one relative to adapter positions.
     */
    ListView recordListView; // 列表

    private View headerView; // 头部视图
    private View footerView; // 底部视图
    /**
     * Parent of the footer progress and text; it is hidden until a load starts and doubles as the
     * retry button after a failed load.
     */
    private View footerLayout;

    private TextView footerText;
    private ProgressBar footerProgress; // 刷新progress
    private View noDataView; // 无数据视图
    private TextView subscribeButton; // 去订阅
    private TextView renewButton; // 续费购买

    private RecordAdapter recordAdapter;

    /** 购买记录类型，默认1为周刊 */
    private int recordType = 1;

    public void refresh() {
    }

    /**
     * Must run before updateTexts and setListeners, which dereference the views found here.
     */
    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        recordListView = (ListView) findViewById(R.id.lv_mysub_record);
        noDataView = findViewById(R.id.layout_no_data);
        subscribeButton = (TextView) findViewById(R.id.subscribe);
        renewButton = (TextView) findViewById(R.id.subscribe_no_prio);

        // 头部视图
        headerView = createHeaderView();
        // 底部视图
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer,
                null);
        // The footer is inflated without a parent, so these lookups must go through footerView
        // rather than the activity's findViewById.
        footerLayout = footerView.findViewById(R.id.layout_footer_parent);
        footerText = (TextView) footerView.findViewById(R.id.text_footerview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
        footerLayout.setVisibility(View.GONE);
        // 设置没有静态头部
        recordListView.setHeaderDividersEnabled(false);
        // 设置没有底部
        recordListView.setFooterDividersEnabled(false);
        // 添加顶部和底部视图
        recordListView.addHeaderView(headerView);
        // Header and footer are added before setAdapter, which older ListView versions require.
        recordListView.addFooterView(footerView);
        // 初始化adapter
        recordAdapter = new RecordAdapter();
        recordListView.setAdapter(recordAdapter);
    }

    /**
     * Only ever hides renewButton when the type's subscribed flag is set; it never makes it
     * visible again, so showing it afresh is left to showResult.
     */
    private void updateTexts() {
        if (recordType == 2) {
            titleText.setText(R.string.purchase_wsxxbg);
            if (ZenmeNixApplication.lectureSubscribed) {
                renewButton.setVisibility(View.GONE);
            }
            subscribeButton.setText(R.string.wsdxw_btn_pay_price);
            renewButton.setText(R.string.wsdxw_btn_pay_price);
        } else if (recordType == 3) {
            titleText.setText(R.string.purchase_dgmtjw);
            if (ZenmeNixApplication.mediaSubscribed) {
                renewButton.setVisibility(View.GONE);
            }
            subscribeButton.setText(R.string.dgmtjw_btn_pay_price);
            renewButton.setText(R.string.dgmtjw_btn_pay_price);
        } else {
            titleText.setText(R.string.purchase_weekly);
            if (ZenmeNixApplication.weeklySubscribed) {
                renewButton.setVisibility(View.GONE);
            }
            subscribeButton.setText(R.string.subscribe_weekly);
            renewButton.setText(R.string.renew_weekly);
        }
    }

    /**
     * All clicks are routed to this activity as the listener, ending up in onClickFromBase.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        renewButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecord);
        context = this;
        // Missing extra falls back to 1, the weekly type.
        recordType = getIntent().getIntExtra("type", 1);
        initViews();
        updateTexts();
        initSkin();
        setListeners();
        // Without a uid no request is made; the list is loaded later when the login event arrives.
        if (!TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
            new LoadRecordTask().execute();
        }
    }

    /**
     * 更新购买记录
     */
    class LoadRecordTask extends AsyncTask<Void, Void, PurchaseRecordResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the footer with a spinner and hides the no-data view, so a retry clears the
            // result of the previous attempt.
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            footerText.setText("数据加载中...");
        }

        @Override
        protected PurchaseRecordResult doInBackground(Void... params) {
            // Runs off the main thread; the result is handed to onPostExecute on the main thread.
            return RecordRequest.getPurchaseRecords();
        }

        /**
         * On code 0 it picks the pay info for the current type, then either shows the no-data view
         * when the adapter is empty or sets the renew button from the type's subscribed flag, and
         * hides the footer. Any other code keeps the footer visible as a retry prompt.
         */
        protected void showResult(PurchaseRecordResult result) {
            super.onPostExecute(result);
            footerText.setText("");
            footerProgress.setVisibility(View.GONE);
            if (result.code == 0) {// 成功
                if (recordType == 2) {
                    if (result.lecturePayInfo != null) {
                    }
                } else if (recordType == 3) {
                    if (result.mediaPayInfo != null) {
                    }
                } else {
                    if (result.weeklyPayInfo != null) {
                    }
                }

                // Decides on the adapter's current count, not on the size of the pay info just
                // received.
                if (recordAdapter.getCount() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    // Unlike updateTexts, this branch both hides and re-shows renewButton, so a
                    // lapsed subscription brings the button back.
                    if (recordType == 2) {
                        if (ZenmeNixApplication.lectureSubscribed) {
                            renewButton.setVisibility(View.GONE);
                        } else {
                            renewButton.setVisibility(View.VISIBLE);
                        }
                    } else if (recordType == 3) {
                        if (ZenmeNixApplication.mediaSubscribed) {
                            renewButton.setVisibility(View.GONE);
                        } else {
                            renewButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ZenmeNixApplication.weeklySubscribed) {
                            renewButton.setVisibility(View.GONE);
                        } else {
                            renewButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                footerLayout.setVisibility(View.GONE);
            } else {
                // An empty server message falls back to a generic failure toast.
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(context, "加载失败，请重试");
                } else {
                    ToastUtil.show(context, result.message);
                }
                // Leaves the footer visible with this text; tapping it reaches the
                // layout_footer_parent case in onClickFromBase.
                footerText.setText("点击重新加载");
            }
        }

        @Override
        protected void onPostExecute(PurchaseRecordResult result) {
            showResult(result);
        }
    }

    /**
     * Binds the listed view ids to theme attributes so the skin manager can recolor backgrounds
     * and divider drawables when the theme switches.
     */
    public void initSkin() {
        skinManager = new Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundColor(R.id.layout_no_data, R.attr.color_divider_common_bg).create();
    }

    @Override
    public void onAccountEvent(AccountEvent event) {
        // Only the login-finished action triggers a reload; other account actions are ignored.
        switch (event.action) {
        case "用户登录完成":
            new LoadRecordTask().execute();
            break;
        default:
            break;
        }
    }

    @Subscribe
    public void onEventMainThread(PowerEvent event) {
        // After permissions sync, the subscribed flags may have changed, so texts and button
        // visibility are recomputed before reloading.
        if ("同步权限完成".equals(event.action)) {// 同步权限成功更新权限
            updateTexts();
            new LoadRecordTask().execute();
        }
    }

    /**
     * 处理点击事件(子类实现)
     */
    @Override
    public void onClickFromBase(View v) {
        // Clicks that ClickGuard reports as too fast are dropped entirely, which also keeps a
        // double tap from starting two purchase tasks.
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
            case R.id.subscribe:
            case R.id.subscribe_no_prio:// 购买或者续费
                // Both purchase buttons require a login first; without a uid only the login dialog
                // is shown.
                if (TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
                    DialogHelper.showLoginDialog((Activity) context);
                } else {
                    if (recordType == 2) {
                        new SubscribeTask(context, "COLUMNDAXUEWEN")
                                .execute();
                    } else if (recordType == 3) {
                        new SubscribeTask(context, "DEGUOMEITIJIANWEN")
                                .execute();
                    } else {
                        // Type 1 passes an empty product code, types 2 and 3 pass their own codes.
                        new SubscribeTask(context, "").execute();
                    }
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.layout_footer_parent:
                // Retry runs only if NetworkUtils reports a connection; the true argument is
                // passed through as given.
                if (NetworkUtils.isConnected(context, true)) {
                    new LoadRecordTask().execute();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 更新背景及布局
     */
    @Override
    protected void loadContent() {
        // Setting the adapter again forces every row to be re-inflated with the new theme; the
        // first visible position, which counts the header, is restored afterwards so the scroll
        // position survives.
        int lastPosition = recordListView.getFirstVisiblePosition();
        recordListView.setAdapter(recordAdapter);
        recordListView.setSelection(lastPosition);
    }

    /**
     * Keeps its own list, so setData copies the given records and later changes to the caller's
     * list do not show.
     */
    class RecordAdapter extends BaseAdapter {
        private List<PurchaseRecord> records = new ArrayList<PurchaseRecord>();

        /**
         * Returns null instead of throwing when the position is past the end; for example with 3
         * records, position 3 yields null.
         */
        public PurchaseRecord getRecord(int position) {
            if (records.size() > position) {
                return records.get(position);
            } else {
                return null;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PurchaseRecord record = getRecord(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyRecordActivity.this,
                        R.layout.item_myrecord, null);
                holder.recordText = (TextView) convertView.findViewById(R.id.tv_item_record);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Types 2 and 3 show only the start date. Type 1 shows "start 至 end" when endTime is
            // positive, else only the start, marking a permanent purchase. A non-empty note is
            // appended, giving text such as "start 至 end (note)".
            StringBuffer tempSb = new StringBuffer();
            if (recordType == 2) {
                tempSb.append(ActivityUtils.formatDate(record.startTime));
            } else if (recordType == 3) {
                tempSb.append(ActivityUtils.formatDate(record.startTime));
            } else {
                // 如果有过期
                if (record.endTime > 0) {
                    tempSb.append(ActivityUtils.formatDate(record.startTime));
                    tempSb.append(" 至 ");
                    tempSb.append(ActivityUtils.formatDate(record.endTime));
                } else {
                    // 永久
                    tempSb.append(ActivityUtils.formatDate(record.startTime));
                }
            }

            if (!TextUtils.isEmpty(record.note)) {
                tempSb.append(" (");
                tempSb.append(record.note);
                tempSb.append(")");
            }
            holder.recordText.setText(tempSb.toString());
            // Hides the divider on the last record only; with 4 records it is hidden at position 3
            // and shown at 0 to 2.
            if (getCount() - 1 == position) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // records is assigned at construction and never set to null here, so this normally
            // returns its size.
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A null list is ignored and the old records stay; otherwise the contents are replaced and
         * the list is redrawn.
         */
        public void setData(List<PurchaseRecord> list) {
            if (list != null) {
                records.clear();
                records.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Caches the row's views in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView recordText;
            View divider;
        }
    }
}
