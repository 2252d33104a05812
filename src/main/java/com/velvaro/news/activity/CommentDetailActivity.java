/*
 * Shows the replies to one comment, identified by the appId, sourceId and commentId extras, and
 * lets the user post a reply in a CommentFragment placed in ll_comment_container. LoadCommentsTask
 * fetches replies through CommentApi.getCommentReplies and switches the shared loading, failed and
 * list views, while isLoading blocks a second refresh until it finishes. A CommentReplyEvent from
 * the event bus opens the fragment for a chosen comment, and onCommentSuccess closes it and
 * reloads. isCommentShown records whether the fragment is on screen, so the back button and back
 * key close it before leaving.
 */
package com.velvaro.news.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.adapter.CommentAdapter;
import com.velvaro.news.callback.CommentCallback;
import com.velvaro.news.api.CommentApi;
import com.velvaro.news.http.response.CommentListResponse;
import com.velvaro.news.entity.Comment;
import com.velvaro.news.events.CommentReplyEvent;
import com.velvaro.news.fragment.CommentFragment;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class CommentDetailActivity extends BaseActivity implements
        View.OnClickListener, CommentCallback {

    private String appId = "";
    private String sourceId = "";
    private String commentId = "";

    private int pageSize = 100;
    private int page = 1;

    protected View loadFailedView;
    private ListView commentList;

    private ArrayList<Comment> comments = new ArrayList<Comment>();

    private LinearLayout commentContainer;

    private CommentAdapter commentAdapter;
    ImageView backButton;
    protected ImageView refreshButton;
    TextView titleView;

    private CommentFragment commentFragment;
    private FragmentManager fragmentManager;
    private boolean isCommentShown = false;

    private boolean isLoading = false;

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            // getStringExtra returns null for a missing extra, so these fields can end up null
            // rather than keeping their empty defaults.
            appId = intent.getStringExtra("appId");
            sourceId = intent.getStringExtra("sourceId");
            commentId = intent.getStringExtra("commentId");
        }
    }

    private void showReply(Comment comment) {
        showCommentFragment(comment);
    }

    private void showCommentFragment(Comment comment) {
        isCommentShown = true;
        commentContainer.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();

        // The fragment instance is reused: a first call creates it with a fresh bundle, and later
        // calls clear and refill its existing arguments.
        Bundle bundle = null;
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            bundle = new Bundle();
        } else {
            bundle = commentFragment.getArguments();
            bundle.clear();
        }

        bundle.putString("app_id", appId);
        bundle.putBoolean("isFromDetail", true);
        bundle.putString("source_id", sourceId);

        // replyId "0" means a new top-level comment; a comment with a non-null commentId, say
        // "42", turns it into a reply to that id.
        String replyId = "0";
        if (comment != null) {
            if (comment.commentId != null) {
                replyId = comment.commentId;
            }
            bundle.putSerializable("comment", comment);
        }

        bundle.putString("replyId", replyId);

        // 友盟自定义事件
        // 回复评论 ReplyComment
        // 发布新的评论 ArticlesComments
        if (!TextUtils.isEmpty(replyId) && !("0".equals(replyId))) {
            MobclickAgent.onEvent(this, "ReplyComment");
        } else {
            MobclickAgent.onEvent(this, "ArticlesComments");
        }

        // If the fragment reports itself as showing, this call closes it instead of adding it a
        // second time, so a repeated reply request toggles it.
        if (commentFragment.isShowing) {
            hideCommentFragment();
        } else {
            try {
                commentFragment.setArguments(bundle);
                // 如果该fragment已经add到activity,那么只再次加入时,则不重新创建且会报警
                trans.add(R.id.ll_comment_container, commentFragment, "f1");
            } catch (Exception e) {
                // When setArguments or add throws, the fragment is dropped and the container and
                // flag are reset, so the screen returns to its no-reply state before the commit.
                trans.remove(commentFragment);
                commentFragment = null;
                isCommentShown = false;
                commentContainer.setVisibility(View.GONE);
            }
            trans.commit();
        }
    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        titleView = ((TextView) findViewById(R.id.tv_top_title));
        titleView.setText("评论详情");
        backButton = ((ImageView) findViewById(R.id.iv_back));
        commentList = (ListView) findViewById(R.id.mListView);
        // commentAdapter must already exist here; onCreate creates it before calling initViews.
        commentList.setAdapter(commentAdapter);
        loadFailedView = findViewById(R.id.load_failed_layout_comment_activity);
        loadingView = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
        ImageLoader.loadImage(loadingView, "res://com.velvaro.news/" + loadingImageName);
        commentContainer = (LinearLayout) findViewById(R.id.ll_comment_container);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
    }

    @Override
    public void refreshList() {
        if (commentList != null && commentAdapter != null) {
            // Setting the same adapter again makes the list rebuild all its rows.
            commentList.setAdapter(commentAdapter);
        }
    }

    public void applyTheme() {
    	skinManager = new org.simple.colorful.Colorful.Builder(this)
		.backgroundColor(R.id.load_failed_layout_comment_activity, R.attr.color_bg_common)
		.backgroundColor(R.id.root_view_comment, R.attr.color_bg_common)
		.create();
    	
    }

    public void showLoading() {
    	// The failed layout also hosts the loading indicator, so it is shown while loading with
    	// its refresh button hidden; showLoadFailed later shows that button.
    	loadFailedView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    	loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    	loadFailedView.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
         loadingView.setVisibility(View.GONE);
         loadFailedView.setVisibility(View.VISIBLE);
         refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        readIntentExtras(getIntent());
        commentAdapter = new CommentAdapter(this, true);
        initViews();
        bindListeners();
        applyTheme();
        EventBus.getDefault().register(this);
        // Registration happens before the first load so reply events are received from the start;
        // onDestroy unregisters to stop delivery to a destroyed activity.
        new LoadCommentsTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_refresh_loaddata_news:
            // A refresh is ignored while a load is in progress or when the network check fails.
            if (!isLoading && NetworkUtils.isNetworkAvailable(this, true)) {
                new LoadCommentsTask().execute();
            }
            break;
        case R.id.iv_back:
            if (isCommentShown) {
                hideCommentFragment();
            } else {
                finish();
            }
            break;
        case R.id.ll_comment_container:
            hideCommentFragment();
            break;
        }
    }

    public void hideCommentFragment() {
        // Relies on fragmentManager and commentFragment set by showCommentFragment; the soft
        // keyboard is hidden before the fragment is removed.
        ActivityUtils.hideSoftInput(this);
        FragmentTransaction trans = fragmentManager
                .beginTransaction();
        trans.remove(commentFragment);
        trans.commit();
        commentContainer.setVisibility(View.GONE);
        isCommentShown = false;
    }

    @Override
    public void onCommentSuccess() {
        hideCommentFragment();
        ToastUtil.show(this, "评论成功");
        //刷新页面评论
        LoadCommentsTask task = new LoadCommentsTask();
        task.execute();
    }

    class LoadCommentsTask extends AsyncTask<Void, Void, CommentListResponse> {

        @Override
        protected CommentListResponse doInBackground(Void... params) {
            return fetchComments(params);
        }

        @Override
        protected void onPostExecute(CommentListResponse result) {
            showComments(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            showLoading();
        }

        protected CommentListResponse fetchComments(Void... params) {
            // Always requests the first page with up to 100 replies, so a reload replaces the
            // whole list rather than paging.
            return CommentApi.getCommentReplies(commentId, appId, String.valueOf(100), String.valueOf(1));
        }

        protected void showComments(CommentListResponse response) {
            super.onPostExecute(response);
            if (response.code == 0) {
                hideLoading();
                // An empty successful result leaves any previously shown replies in place.
                if (response.comments.size() > 0) {
                    comments.clear();
                    comments.addAll(response.comments);
                    commentAdapter.setData(comments);
                    commentAdapter.notifyDataSetChanged();
                }
            } else {
                // 加载失败
                showLoadFailed();
                ToastUtil.show(CommentDetailActivity.this, "加载失败，请重试");
            }
            // Cleared in both branches so the refresh button works again after success or failure.
            isLoading = false;
        }
    }

    //监听回复事件
    @SuppressWarnings("unused")
    @Subscribe		
    public void onEventMainThread(CommentReplyEvent event) {
        // Only replies raised from this detail screen open the reply fragment; other actions are
        // ignored.
        if (CommentReplyEvent.REPLY_COMMENT_FROMDETAIL.equals(event.action)) {
            showReply(event.commentToReply);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // While the reply fragment is open, back closes it and consumes the key; otherwise
            // goBack runs and the key still reaches the superclass.
            if (isCommentShown) {
                hideCommentFragment();
                return true;
            } else {
                goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
