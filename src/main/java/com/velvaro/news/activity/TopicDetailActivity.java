/*
 * Hosts a TopicDetailFragment for the "topic_id" extra and offers a share button. The public
 * showTopic stores a TopicInfo, sets the title, records a view census and shows the share button
 * when the topic has a URL. Tapping share starts a PageStatTask with this page's name and
 * sourceTag. An ArticleEvent for that page, with action "分享开始" (share start) and the same
 * sourceTag object, then runs share, which records census type "4" and starts a ShareTask. The
 * activity stays in ActivityStack from onCreate until onDestroy.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.api.CensusUploader;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.entity.model.TopicInfo;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.fragment.TopicDetailFragment;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.util.PageStatTask;
import com.velvaro.news.utils.task.ShareTask;
import com.velvaro.news.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private String topicId;
    private TopicInfo topic;

    private Fragment fragment;

    private ImageView ivBack;

    private ImageView ivShare;
    private TextView tvTitle;
    protected final int defaultVisitType = 1;

    /**
     * Set from the push extras. In showTopic they choose census visit type "6" or "7" instead of
     * "1".
     */
    private boolean fromPushJ = false;
    private boolean fromPushMi = false;

    /**
     * new String() creates an object of its own. onEventMainThread compares it with ==, so only
     * events carrying this exact instance, the one passed to PageStatTask, start a share, even
     * when several topic pages are open.
     */
    private String sourceTag = new String();

    /**
     * Intent extras are read before the fragment is created, because
     * TopicDetailFragment.newInstance takes topicId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ActivityStack.getInstance().add(this);
        context = this;
        readIntentExtras();
        initViews();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = TopicDetailFragment.newInstance(topicId);
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    public void initData() {
    }

    public void refreshViews() {
    }

    /**
     * The page name must match the one trackPage passes to PageStatTask, or the share never
     * starts.
     */
    @Subscribe
    public void onEventMainThread(ArticleEvent event) {
        if ("专题详情页页".equals(event.toPage)) {
            if ("分享开始".equals(event.action) && sourceTag == event.obj) {
                share(event.platform);
            }
        }
    }

    /**
     * Needs topic to be set by showTopic. With no topic, or one with neither title nor image, it
     * shows "专题分享错误" (topic share error) and stops.
     */
    private void share(String platform) {
        MobclickAgent.onEvent(context, "TopicsShare");

        if (topic == null || (topic.title == null && topic.imageUrl == null)) {
            ToastUtil.show(context, "专题分享错误");
            return;
        }

        recordCensus("4");

        ShareTask shareTask = new ShareTask(context,
                topic.title, topic.summary, topic.imageUrl,
                topic.content, topic.thumbnail, topic.url,
                null, null, false, null, platform);
        shareTask.execute();
    }

    /**
     * Builds one CensusBean with log_time in whole seconds. Entity type is "9" with channel "134"
     * when the topic came from a recommendation, and "2" otherwise. Upload is skipped when topicId
     * or the title is empty. For example, a topic with an image but a null title can still be
     * shared, but sends no census.
     */
    private void recordCensus(String visitType) {
        boolean isFromRecommend = getIntent().getBooleanExtra("is_from_recommand", false);

        ArrayList<CensusBean> censusBeans = new ArrayList<>();
        CensusBean censusBean = new CensusBean();
        censusBean.entity_id = topicId;
        censusBean.entity_title = topic.title;
        String entityType = isFromRecommend ? "9" : "2";
        if (isFromRecommend) {
            censusBean.channel_id = "134";
        }

        censusBean.entity_type = entityType;
        censusBean.visit_type = visitType;

        censusBean.parent_entity_id = getIntent().getStringExtra("is_from_relation");
        censusBean.log_time = String.valueOf(System.currentTimeMillis()/1000);
        censusBean.location = loginPlatform.getLocation();


        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topic.title)) {
            censusBeans.add(censusBean);
            CensusUploader.upload(censusBeans);
        }
    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        viewEmpty = findViewById(R.id.view_empty);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);

        ivShare = (ImageView) findViewById(R.id.iv_add);
        ivShare.setImageResource(R.drawable.image_share);
        ivShare.setOnClickListener(this);

    }

    /**
     * A null topic or an empty URL hides the share button and leaves topic unchanged, so share
     * cannot be reached from the button. Otherwise the topic is stored before recordCensus, which
     * reads topic.title.
     */
    public void showTopic(TopicInfo topicInfo) {
        if (topicInfo == null ||
                TextUtils.isEmpty(topicInfo.url)) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
            topic = topicInfo;
            if (fromPushJ) {
                recordCensus("6");
            } else if (fromPushMi) {
                recordCensus("7");
            } else {
                recordCensus("1");
            }

            tvTitle.setText(topicInfo.title);
        }
    }

    public void readIntentExtras() {
        topicId = getIntent().getStringExtra("topic_id");
        fromPushJ = getIntent().getBooleanExtra("is_from_push_j", false);
        fromPushMi = getIntent().getBooleanExtra("is_from_push_mi", false);
    }

    @Override
    public void onClick(View view) {
        // ClickGuard.isFastClick drops rapid repeat taps on both buttons.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtils.handleBack(this);
                goBack();
                break;
            case R.id.iv_add://分享
                trackPage();
                break;
        }
    }

    private void trackPage() {
        PageStatTask pageStatTask = new PageStatTask(this, "专题详情页页", sourceTag);
        pageStatTask.start();
    }
}
