/*
 * Lists the current user's purchase records page by page and opens the article behind a tapped
 * row. onCreate sets up the views, skin and listeners, and starts loading page 1 only for a
 * logged-in user. Each PurchaseLoadTask fetches one page from PurchaseDataSource and appends it to
 * the shared purchases list that PurchaseAdapter renders. It then updates pageNumber, hasMore and
 * the list footer, while loading marks a fetch in flight. When the list asks for more,
 * initThemeColors uses those fields to decide whether another task starts.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.data.PurchaseDataSource;
import com.velvaro.news.db.bean.MyChargeNewsBean;
import com.velvaro.news.entity.response.PurchaseListResponse;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.AutoListView;
import com.velvaro.news.view.swipemenulistview.SwipeMenuListView;
import com.facebook.drawee.view.SimpleDraweeView;
import org.simple.colorful.Colorful;

import java.util.ArrayList;
import java.util.List;

/*
 * 单篇付费文章购买记录
 */
public class MyChargeNewsActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    private static final int DEFAULT_REQUEST_CODE = 10000;


    TextView titleView;
    ImageView backButton;
    SwipeMenuListView listView;
    PurchaseAdapter adapter;

    /**
     * True from a task's onPreExecute until its showPurchases finishes, so initThemeColors can
     * refuse another page while one is pending and rows already exist.
     */
    private boolean loading;

    /**
     * Grows by appending each page; nothing in this class removes entries, so it holds every page
     * loaded so far.
     */
    List<MyChargeNewsBean> purchases = new ArrayList();

    /**
     * The next page to request. A task that gets a non-empty page sets it to the page it fetched
     * plus one.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set true after any non-empty page, even one shorter than pageSize, and set false only when a
     * page comes back empty.
     */
    boolean hasMore = false;

    private void initViews() {
        this.topLayout = this.findViewById(R.id.top_layout);
        this.emptyView = this.findViewById(R.id.view_empty);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.titleView = (TextView)this.findViewById(R.id.tv_top_title);
        this.titleView.setText("单篇收费文章购买记录");
        this.listView = (SwipeMenuListView)this.findViewById(R.id.mlistView);
        this.adapter = new MyChargeNewsActivity.PurchaseAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header views, so the header count is subtracted, and taps
                // outside the data range, such as on a header or footer, are ignored.
                int index = position - MyChargeNewsActivity.this.listView.getHeaderViewsCount();
                if (index >= 0 && index < MyChargeNewsActivity.this.purchases.size()) {
                    MyChargeNewsBean bean = MyChargeNewsActivity.this.purchases.get(index);
                    // Rows are read straight from purchases because the adapter's getItem returns
                    // null.
                    ActivityUtils.openArticle(MyChargeNewsActivity.this, new Intent(), bean.id, bean.article_type, bean.web_url);
                }

            }
        });
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnLoadListener(this);
    }

    public void onDataChanged() {
    }

    @Override
    public void onRefresh() {
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10.5 dp at
        // density 1.5 is 15.75, plus 0.5 gives 16.25, truncated to 16.
        return (int)(dp * scale + 0.5F);
    }

    public int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 25 px at density 1.5 is 16.67, plus 0.5 gives 17.17, truncated
        // to 17.
        return (int)(pxValue / scale + 0.5F);
    }

    @Override
    public void refreshListKeepingPosition() {
        if(this.adapter != null) {
            int index = 0;
            // Reattaching the adapter scrolls back to the start, so both the first visible
            // position and the top offset of its view are saved. With no child, the offset falls
            // back to 0.
            View v = this.listView.getChildAt(0);
            int top = v == null?0:v.getTop();
            index = this.listView.getFirstVisiblePosition();
            this.listView.setAdapter(this.adapter);
            this.listView.setSelectionFromTop(index, top);
        }

    }

    public void initSkin() {
        this.skinManager = (new Colorful.Builder(this)).backgroundColor(R.id.root_layout, R.attr.color_bg_common).create();
    }

    @Override
    public boolean initThemeColors() { // AutoListView asks for the next page under this name
        boolean loadDelayed = false;
        // A new page is refused only when rows already exist. With an empty list, a request goes
        // out even if one is pending or the last page was empty. After page 1 returned 20 rows,
        // hasMore is true and pageNumber is 2, so page 2 is requested. After page 2 returned
        // nothing, hasMore is false and the footer gets a result size of 0.
        if(this.loading || !this.hasMore) {
            if(this.purchases.size() != 0) {
                this.listView.setResultSize(0);
                return false;
            }
        }

        (new MyChargeNewsActivity.PurchaseLoadTask(this.pageNumber)).execute(new Void[0]);
        // True tells the caller a load is under way; the result arrives later through
        // showPurchases.
        loadDelayed = true;

        return loadDelayed;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.goBack();
            default:
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mychargenews);
        // Paging restarts from page 1, with 20 rows per page, each time the activity is created.
        this.pageSize = 20;
        this.pageNumber = 1;
        this.initViews();
        this.initSkin();
        this.bindListeners();
        // Without a user id, no request is made and the empty state shows at once.
        if(!TextUtils.isEmpty(this.loginPlatform.getUserId())) {
            (new MyChargeNewsActivity.PurchaseLoadTask(1)).execute();
        } else {
            this.listView.showNoData();
        }
    }

    class PurchaseAdapter extends BaseAdapter {
        public int getCount() {
            return MyChargeNewsActivity.this.purchases.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            MyChargeNewsBean collect = MyChargeNewsActivity.this.purchases.get(position);
            // Splitting on '#' takes the first entry as the thumbnail: "a.jpg#b.jpg" gives
            // "a.jpg". An empty pics string gives a single empty entry, so the picture branch is
            // skipped.
            String[] pictures = collect.pics.split("#");
            ViewHolder viewHolder;
            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MyChargeNewsActivity.this, R.layout.item_mycollect, (ViewGroup)null);
                viewHolder.leftPicLayout = (LinearLayout)convertView.findViewById(R.id.ll_pic_left);
                viewHolder.authorAvatar = (SimpleDraweeView)convertView.findViewById(R.id.iv_header);
                viewHolder.picture = (SimpleDraweeView)convertView.findViewById(R.id.iv_img);
                viewHolder.authorName = (TextView)convertView.findViewById(R.id.tv_author_name);
                viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.time = (TextView)convertView.findViewById(R.id.tv_time);
                viewHolder.mediaIcon = (ImageView)convertView.findViewById(R.id.iv_media);
                viewHolder.articleTypeTag = (SimpleDraweeView)convertView.findViewById(R.id.tv_article_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // An author avatar takes priority over the article picture. With neither, the whole
            // left picture area is hidden.
            if(!TextUtils.isEmpty(collect.author_img)) {
                viewHolder.leftPicLayout.setVisibility(View.VISIBLE);
                viewHolder.authorAvatar.setVisibility(View.VISIBLE);
                viewHolder.authorName.setVisibility(View.VISIBLE);
                viewHolder.picture.setVisibility(View.GONE);
                ImageLoader.load(viewHolder.authorAvatar, collect.author_img);
            } else if(pictures != null && !TextUtils.isEmpty(pictures[0])) {
                viewHolder.leftPicLayout.setVisibility(View.VISIBLE);
                viewHolder.authorAvatar.setVisibility(View.GONE);
                viewHolder.authorName.setVisibility(View.GONE);
                viewHolder.picture.setVisibility(View.VISIBLE);
                ImageLoader.load(viewHolder.picture, pictures[0]);
                // icon_tag picks the overlay on the picture: 1 is video, 2 is audio and 3 is
                // photo. For 0 and any other value, the icon keeps its space but is hidden.
                switch(collect.icon_tag) {
                    case 0:
                        viewHolder.mediaIcon.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        viewHolder.mediaIcon.setVisibility(View.VISIBLE);
                        viewHolder.mediaIcon.setImageResource(R.drawable.vedio);
                        break;
                    case 2:
                        viewHolder.mediaIcon.setVisibility(View.VISIBLE);
                        viewHolder.mediaIcon.setImageResource(R.drawable.audio);
                        break;
                    case 3:
                        viewHolder.mediaIcon.setVisibility(View.VISIBLE);
                        viewHolder.mediaIcon.setImageResource(R.drawable.pic_photo);
                        break;
                    default:
                        viewHolder.mediaIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.leftPicLayout.setVisibility(View.GONE);
            }

            viewHolder.authorName.setText(collect.author_name);
            // A time of 0 is treated as missing and hides the purchase time line.
            if(collect.time != 0L) {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText("购买于  "+ActivityUtils.formatTime(collect.time));
            } else {
                viewHolder.time.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(collect.title)) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(collect.title);
            } else {
                viewHolder.title.setText("");
                // Blank fields keep their layout space so rows stay aligned.
                viewHolder.title.setVisibility(View.INVISIBLE);
            }

            // The type tag gets the same INVISIBLE treatment, so a row without one keeps its
            // layout.
            if(collect.tag_image != null && !TextUtils.isEmpty(collect.tag_image)) {
                viewHolder.articleTypeTag.setVisibility(View.VISIBLE);
                ImageLoader.load(viewHolder.articleTypeTag, collect.tag_image);
            } else {
                viewHolder.articleTypeTag.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Stored as the row's tag so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            LinearLayout leftPicLayout;
            SimpleDraweeView authorAvatar;
            SimpleDraweeView picture;
            TextView authorName;
            TextView title;
            TextView time;
            SimpleDraweeView articleTypeTag;
            ImageView mediaIcon;
        }
    }

    class PurchaseLoadTask extends AsyncTask<Void, Void, PurchaseListResponse> {
        /**
         * Fixed at construction, so a later change to pageNumber does not affect a task already
         * running.
         */
        private int pageIndex = 1;

        public PurchaseLoadTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        protected PurchaseListResponse loadPurchases(Void... params) {
            // Runs on the background thread with the application's uid, this task's page and the
            // activity's page size.
            return PurchaseDataSource.getPurchaseList(ZenmeNixApplication.getUid(), this.pageIndex, MyChargeNewsActivity.this.pageSize);
        }

        protected void showPurchases(PurchaseListResponse response) {
            super.onPostExecute(response);
            // Code 0 covers both a page with rows and an empty page. On any other code, a
            // logged-in user sees a failed footer and a toast, while a logged-out user sees the
            // empty state.
            if(response.code == 0) {
                if(response.list.size() > 0) {
                    MyChargeNewsActivity.this.purchases.addAll(response.list);
                    MyChargeNewsActivity.this.adapter.notifyDataSetChanged();
                    MyChargeNewsActivity.this.listView.setResultSize(response.list.size());
                    MyChargeNewsActivity.this.hasMore = true;
                    // Fetching page 3 sets pageNumber to 4.
                    MyChargeNewsActivity.this.pageNumber = this.pageIndex + 1;
                } else {
                    MyChargeNewsActivity.this.listView.setResultSize(0);
                    MyChargeNewsActivity.this.hasMore = false;
                }

                // setEmpty receives the total number of rows loaded so far, not just this page's
                // count.
                MyChargeNewsActivity.this.listView.setEmpty(MyChargeNewsActivity.this.purchases.size());
            } else if(!TextUtils.isEmpty(MyChargeNewsActivity.this.loginPlatform.getUserId())) {
                MyChargeNewsActivity.this.listView.setFooterOnFailed(true);
                ToastUtil.show(MyChargeNewsActivity.this, "加载失败，请重试");
            } else {
                MyChargeNewsActivity.this.listView.showNoData();
            }

            // Every branch ends here, clearing the footer's loading state and the loading flag so
            // the next page can be requested.
            MyChargeNewsActivity.this.listView.resetLoading();
            MyChargeNewsActivity.this.loading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before the background work starts, so initThemeColors sees the
            // fetch as pending at once.
            MyChargeNewsActivity.this.loading = true;
            MyChargeNewsActivity.this.listView.showLoadingFooter();
        }

        @Override
        protected PurchaseListResponse doInBackground(Void[] objects) {
            return loadPurchases(objects);
        }

        @Override
        protected void onPostExecute(PurchaseListResponse purchaseListResponse) {
            showPurchases(purchaseListResponse);
        }
    }
}
