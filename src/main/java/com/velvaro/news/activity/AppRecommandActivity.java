/*
 * Shows two lists of recommended apps that are fetched in the background. onCreate finds the
 * views, attaches a RankZenmenixAdapter to the ListView and a RankOtherAdapter to the GridView,
 * applies the night-mode colors and starts GetAppRecommandListTask. The task calls
 * AppRecommandLogic.getApprecomInfo off the main thread. Back on the main thread, it fills both
 * adapters or shows a toast. While both adapters stay empty, the empty view shows a refresh image
 * that runs the task again. Tapping an item opens its url through an ACTION_VIEW intent.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.RankZenmenixAdapter;
import com.velvaro.news.adapter.RankOtherAdapter;
import com.velvaro.news.entity.RankInfo;
import com.velvaro.news.logic.AppRecommandLogic;
import com.velvaro.news.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用推荐类
 */
public class AppRecommandActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private LinearLayout app_recommand_root_layout;
    private View back_layout;// 返回
    private TextView tv_more_textview;// 更多应用
    private Context mContext;// 上下文对象
    private ListView lv;
    private GridView gv;
    private View view_top_line;
    // 布局回退按钮
    private ImageView button_back;
    // 提示布局
    private View empty_view;
    // 提示进度条
    private ProgressBar pb_loading_progress_news;
    // 重新加载数据按钮
    private ImageView iv_refresh_loaddata_news;

    private RankZenmenixAdapter adapter;

    private RankOtherAdapter otherAdapter;
    private final String mPageName = "AppRecommandActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_recommand_rank);
        init();
        // mContext is assigned inside init(), so the adapters must be created after init().
        // Created before it, they would receive null.
        adapter = new RankZenmenixAdapter(mContext);
        otherAdapter = new RankOtherAdapter(mContext);
        lv.setAdapter(adapter);
        gv.setAdapter(otherAdapter);
        initValue();
        // The views and adapters all exist by now, because onPostExecute uses every one of them.
        new GetAppRecommandListTask().execute();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void init() {
        mContext = this;
        app_recommand_root_layout = (LinearLayout) findViewById(R.id.app_recommand_root_layout);
        view_top_line = findViewById(R.id.view_top_line);
        button_back = (ImageView) findViewById(R.id.button_back);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        tv_more_textview = (TextView) findViewById(R.id.tv_more_textview);
        empty_view = findViewById(R.id.empty_view);
        // The empty view is visible from the start, so the page shows its loading state until the
        // first task finishes.
        empty_view.setVisibility(View.VISIBLE);
        pb_loading_progress_news = (ProgressBar) empty_view.findViewById(R.id.pb_loading_progress_news);
        iv_refresh_loaddata_news = (ImageView) empty_view.findViewById(R.id.iv_refresh_loaddata_news);
        iv_refresh_loaddata_news.setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv_app_zenmenix_rank_list);
        gv = (GridView) findViewById(R.id.gv_app_other_rank_list);

        lv.setOnItemClickListener(this);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the id of the list or grid that was tapped, and position indexes into
        // that view's own adapter.
        switch (parent.getId()) {
        case R.id.back_layout:
            setFinish();
            break;
        case R.id.lv_app_zenmenix_rank_list:
            Uri uri = Uri.parse(adapter.getItem(position).url);
            skipurl(uri);
            break;
        case R.id.gv_app_other_rank_list:
            Uri uri1 = Uri.parse(otherAdapter.getItem(position).url);
            skipurl(uri1);
            break;
        }
    }

    /**
     * 跳转到浏览器
     * 
     * @param uri
     */
    private void skipurl(Uri uri) {
        // startActivity throws ActivityNotFoundException when no installed app can handle the uri.
        // The catch prints the trace, so the tap does nothing instead of crashing.
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            setFinish();
            break;
        case R.id.iv_refresh_loaddata_news:
            // The progress bar appears at once. onPreExecute then shows it again, together with
            // the empty view.
            pb_loading_progress_news.setVisibility(View.VISIBLE);
            // A fresh task is created for each retry because an AsyncTask instance can execute
            // only once.
            new GetAppRecommandListTask().execute();
            break;
        }
    }

    @Override
    public void initValue() {
        if (ZenmeNixApplication.night_mode_flag) {
            button_back.setImageResource(R.drawable.back_arrow_night);
            tv_more_textview.setTextColor(getResources().getColor(R.color.night_mode_text_color));
            app_recommand_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
            view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
        } else {
            button_back.setImageResource(R.drawable.back_arrow);
            tv_more_textview.setTextColor(getResources().getColor(R.color.black));
            app_recommand_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
        }
        // notifyDataSetChanged rebuilds the visible rows after the colors change. The null checks
        // cover any call made before onCreate has created the adapters.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (otherAdapter != null) {
            otherAdapter.notifyDataSetChanged();
        }
    }

    class GetAppRecommandListTask extends AsyncTask<Void, Void, RankInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            empty_view.setVisibility(View.VISIBLE);
            pb_loading_progress_news.setVisibility(View.VISIBLE);
        }

        @Override
        protected RankInfo doInBackground(Void... params) {
            // This runs on a worker thread. It returns the RankInfo whose errorcode, result and
            // msg fields onPostExecute checks.
            return AppRecommandLogic.getApprecomInfo();
        }

        @Override
        protected void onPostExecute(RankInfo result) {
            super.onPostExecute(result);
            empty_view.setVisibility(View.GONE);
            pb_loading_progress_news.setVisibility(View.GONE);
            // There are three outcomes. With errorcode 0 and code "1", both lists go to the
            // adapters. With errorcode 0 and any other code, result.message is toasted. Otherwise
            // msg is toasted unless it equals "".
            if (result.errorcode == 0 && result.result != null) {
                if (result.result.code.equals("1")) {
                    adapter.addList(result.zenmenix_list);
                    tv_more_textview.setVisibility(View.VISIBLE);
                    otherAdapter.addList(result.other_list);
                } else {
                    ToastUtil.showMessage(mContext, result.result.message);
                }
            } else {
                if (!result.msg.equals("")) {
                    ToastUtil.showMessage(mContext, result.msg);
                }
            }

            // What is shown depends on the adapters' counts, not on this result. For example, a
            // failed retry after an earlier success still shows the lists. Only when both counts
            // are 0 does the page fall back to the empty view.
            if (adapter.getCount() <= 0 && otherAdapter.getCount() <= 0) {
                empty_view.setVisibility(View.VISIBLE);

                pb_loading_progress_news.setVisibility(View.GONE);
                // The refresh image becomes visible only in this branch, and tapping it leads to
                // onClick, which starts a new task.
                iv_refresh_loaddata_news.setVisibility(View.VISIBLE);

                lv.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                tv_more_textview.setVisibility(View.GONE);

            } else {
                lv.setVisibility(View.VISIBLE);
                gv.setVisibility(View.VISIBLE);
                tv_more_textview.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }
        }

    }
}
