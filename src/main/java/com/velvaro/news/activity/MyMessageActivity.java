/*
 * Shows the current account's messages as a paged, swipeable list and lets the user open messages
 * or mark them read. LoadMessagesTask fetches one page on a background thread and appends it to
 * the shared messages list, which MessageAdapter renders. The activity's page counter only moves
 * forward after a page that is not empty. Tapping a row marks it read silently through
 * MarkReadTask and then opens a weekly detail, main tab, channel, comment or article screen chosen
 * by message type. Login and logout events clear the list, bump accountGeneration so late results
 * from older tasks are dropped, and restart at page one.
 */
package com.velvaro.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.api.CensusUploader;
import com.velvaro.news.api.MessageApi;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.db.bean.MyMessageBean;
import com.velvaro.news.model.response.MessageListResult;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.MyMessageEvent;
import com.velvaro.news.events.PageSwitchEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.AutoListView;
import com.velvaro.news.view.popup.MoreActionPopup;
import com.velvaro.news.view.popup.UnsupportedMessageDialog;
import com.velvaro.news.view.swipemenulistview.MenuCreator;
import com.velvaro.news.view.swipemenulistview.SwipeMenu;
import com.velvaro.news.view.swipemenulistview.SwipeMenuItem;
import com.velvaro.news.view.swipemenulistview.SwipeMenuListView;
import org.simple.colorful.Colorful;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseSettingActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{


    SwipeMenuListView messageList;
    private AccountEntity userInfo;
    ImageView backButton;
    ImageView moreButton;
    TextView titleView;
    MessageAdapter adapter = new MessageAdapter();

    /**
     * Backing list shared by the adapter, the click handlers and the load task; pages are appended
     * in order and the list is cleared on account changes.
     */
    List<MyMessageBean> messages = new ArrayList<MyMessageBean>();

    /**
     * True from a load task's onPreExecute until the end of its onPostExecute; initThemeColors
     * checks it so two page loads do not run together.
     */
    private boolean loading = false;
    /**
     * Raised on each login or logout; every LoadMessagesTask copies it when built and drops its
     * result if the value has changed by the time it finishes.
     */
    private int accountGeneration = 0;

    boolean hasMore = false;
    /**
     * Next page to request, starting at 1. It is incremented only when a page returns at least one
     * message, so after an empty or failed page the same page number is asked for again.
     */
    int page = 1;
    MoreActionPopup morePopup = null;

    /**
     * Sends one read record per opened message. Types 1000 to 1999 are reported as entity type
     * "45000" and all others as "40000": messageType 1001 with messageId 42 gives entity_id "m42"
     * and type "45000", while 2001 gives "40000". The log time is in whole seconds.
     */
    private void reportReadCensus(MyMessageBean messageItem){
        ArrayList<CensusBean> uploadList = new ArrayList<CensusBean>();
        CensusBean cb = new CensusBean();

        cb.entity_id = "m"+messageItem.messageId;
        if(messageItem.messageType >=1000 && messageItem.messageType < 2000){
            cb.entity_type = "45000";
        }else{
            cb.entity_type = "40000";
        }

        cb.log_time = ""+(System.currentTimeMillis()/1000);
        cb.location = LoginPlatform.getLocation();
        uploadList.add(cb);
        CensusUploader.upload(uploadList);
    }

    /**
     * Changes only the in-memory row, not the server, and redraws so the row turns grey; a null
     * bean is ignored.
     */
    private void markBeanRead(MyMessageBean messageItem){
        if(messageItem !=null){
            messageItem.isRead = 1;
            adapter.notifyDataSetChanged();
        }
    }
    private void openArticle(MyMessageBean messageItem){
        Intent i = new Intent();
        ActivityUtils.startArticle(this, i, messageItem.contentId, messageItem.articleType, messageItem.web_url);
    }
    private void openComment(MyMessageBean messageItem){
        Intent i =new Intent(this,CommentDetailActivity.class);
        i.putExtra("commentId", messageItem.contentId);
        i.putExtra("appId", messageItem.appId);
        i.putExtra("sourceId", messageItem.summeryId);
        startActivity(i);
    }
    private void openWeeklyDetail(MyMessageBean messageItem){
        Intent i = new Intent(this,WeeklyDetailActivity.class);
        i.putExtra("id", messageItem.contentId);
        startActivity(i);
    }
    /**
     * Finds the views, adds the header row and installs the swipe menu and click handlers.
     * onCreate calls this before it sets the adapter.
     */
    private void initViews() {
        topLayout= findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);
        backButton = (ImageView) findViewById(R.id.iv_back);
        moreButton = (ImageView) findViewById(R.id.iv_more_action);
        titleView = (TextView)findViewById(R.id.tv_top_title);
        titleView.setText("我的消息");
        messageList = (SwipeMenuListView) findViewById(R.id.mlistView);

        View separator = createHeaderView();
        messageList.addHeaderView(separator);

        MenuCreator creator = new MenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // swipe item that marks the message as read
                switch (menu.getViewType()) {
                    // Only view type 0 gets the swipe item, and getItemViewType gives that type
                    // only to rows whose isRead is 0, so read rows have nothing to swipe open.
                    case 0:
                        SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                        openItem.setBackground(new ColorDrawable(Color.rgb(0xF8,
                                0xAD, 0x18)));
                        openItem.setWidth(AutoUtils.getPercentWidthSize(196));
                        openItem.setTitle("已读");
                        openItem.setTitleSize(16);
                        openItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem);
                        break;
                    default:
                        break;
                }
            }
        };
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions count the header rows. With one header, position 1 maps to
                // messages[0], and a tap on the header itself (position 0) gives -1 and is
                // ignored.
                int actualPosition = position - messageList.getHeaderViewsCount();

                if(actualPosition <0 || actualPosition >= messages.size()){
                    return;
                }
                MyMessageBean messageItem = messages.get(actualPosition);
                // Unread rows are marked silently, with no result toast, and navigation goes ahead
                // at once without waiting for the server reply.
                if(messageItem.isRead != 1){
                    new MarkReadTask(messageItem,true).execute(new Void[0]);
                }
                // 2001 and 2002 share the comment screen and 3001 and 3002 share the article
                // screen; any type not listed here shows the unsupported-message dialog instead.
                switch(messageItem.messageType){
                    case 1001:
                        openWeeklyDetail(messageItem);
                        break;
                    case 1002:
                        openMainTab();
                        break;
                    case 1003:
                        openChannel();
                        break;
                    case 2001:
                        openComment(messageItem);
                        break;

                    case 2002:
                        openComment(messageItem);
                        break;
                    case 3001:
                        openArticle(messageItem);
                        break;
                    case 3002:
                        openArticle(messageItem);
                        break;
                    default:
                        UnsupportedMessageDialog.show(MyMessageActivity.this);
                        break;
                }

            }
        });
        messageList.setMenuCreator(creator);
        messageList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        // Uses the non-silent constructor, so the user gets a toast saying whether
                        // marking succeeded.
                        new MarkReadTask(messages.get(position)).execute(new Void[0]);
                        break;
                }
                return false;
            }
        });

        messageList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }
    private void bindListeners() {
        backButton.setOnClickListener(this);
        messageList.setOnRefreshListener(this);
        messageList.setOnLoadListener(this);
        moreButton.setOnClickListener(this);
    }
    private void openChannel() {
        Intent i = new Intent(this, ChannelActivity.class);
        startActivity(i);
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and finishes the activities
     * above it. The PageSwitchEvent posted afterwards asks it to show tab index 2.
     */
    private void openMainTab() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        PageSwitchEvent event = new PageSwitchEvent();
        event.action = "切换tab指令";
        event.index = 2;

        EventBus.getDefault().post(event);
    }
    @Override
    public void onAccountEvent(AccountEvent event) {
        switch(event.action)
        {
            case "用户登录完成":
                userInfo = ZenmeNixApplication.getAccountEntity();
                messages.clear();
                adapter.notifyDataSetChanged();
                accountGeneration++;
                page = 1;
                new LoadMessagesTask(page).execute();
                break;
            case "用户退出账号完成":
                userInfo = ZenmeNixApplication.getAccountEntity();
                messages.clear();
                adapter.notifyDataSetChanged();
                accountGeneration++;
                page = 1;
                new LoadMessagesTask(page).execute();
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh only shows a short toast; the loaded messages and page counter are left
        // unchanged.
        ToastUtil.show(this, "刷新");
    }
    public void onBack() {
        finish();
        ActivityUtils.goBack(this);
    }
    @Override
    protected void loadContent() {
        if (adapter != null) {
            int oldPosition = messageList.getFirstVisiblePosition();
            messageList.setAdapter(adapter);
            messageList.setSelection(oldPosition);
        }
    }
    @Override
    public boolean initThemeColors() {
        if(!loading && hasMore){
            new LoadMessagesTask(page).execute();
        }else{
            messageList.setResultSize(0);
            return false;
        }
        return true;
    }
    public void updateArrowVisibility(){
        // Maps the divider, empty-view and list backgrounds to theme attributes so the skin
        // manager can recolour them when the theme changes.
        skinManager = new Colorful.Builder(this)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundColor(R.id.mlistView, R.attr.color_bg_common)
                .create();
    }

    @Override
    public void onClickFromBase(View v)
    {
        switch(v.getId())
        {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.iv_more_action:
                // A new popup is made on each tap and kept in the field so onPause can dismiss it.
                morePopup = new MoreActionPopup();
                morePopup.show(this);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // The account is read before the first load because LoadMessagesTask uses userInfo.uid on
        // its background thread.
        hostContext = this;
        userInfo = ZenmeNixApplication.getAccountEntity();
        initViews();
        messageList.setAdapter(adapter);
        updateArrowVisibility();
        bindListeners();
        new LoadMessagesTask(page).execute();
    }
    @Subscribe
    public void onEventMainThread(MyMessageEvent event){
        if("所有未读消息标记已读成功".equals(event.action)){
            for(int i=0;i<messages.size();i++){
                messages.get(i).isRead = 1;
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The popup is dismissed before the activity leaves the screen; the same popup object is
        // used until another tap on the more button replaces it.
        if(morePopup!=null){
            morePopup.dismiss();
        }
        MobclickAgent.onPageEnd("Inbox");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("Inbox");
    }

    class MessageAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An isRead of 0 gives type 0 (unread, with swipe menu) and any other value gives type
            // 1, which matches the count of 2 below.
            return (messages.get(position).isRead==0)?0:1;
        }
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyMessageBean messageItem = messages.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyMessageActivity.this, R.layout.item_my_message, null);
                holder.titleView = (TextView)convertView.findViewById(R.id.message_title);
                holder.contentView = (TextView)convertView.findViewById(R.id.message_content);
                holder.dateView = (TextView)convertView.findViewById(R.id.message_date);
                holder.summaryView = (TextView)convertView.findViewById(R.id.text_summary);
                holder.articleLayout = convertView.findViewById(R.id.rl_article_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(messageItem.title);
            // Only isRead == 1 gets the grey read colours; every other value gets the highlighted
            // title and the theme colour for the body.
            if(messageItem.isRead == 1){
                holder.titleView.setTextColor(Color.parseColor("#adadad"));
                holder.contentView.setTextColor(Color.parseColor("#5e5e5e"));
            }else{
                holder.titleView.setTextColor(Color.parseColor("#f8ad18"));
                holder.contentView.setTextColor(themeColor);
            }
            holder.contentView.setText(messageItem.content);
            holder.dateView.setText(ActivityUtils.formatDate(messageItem.date));
            // The summary row appears only when summary text exists. Its prefix depends on the
            // type: 2001 and 2002 share one label, 3001 and 3002 each have their own, and other
            // types such as 1001 show the summary bare.
            if(!TextUtils.isEmpty(messageItem.summery)){

                String prefix = "";
                switch(messageItem.messageType){
                    case 2001:
                        prefix = "原文: ";
                        break;
                    case 2002:
                        prefix = "原文: ";
                        break;
                    case 3001:
                        prefix = "作者: ";
                        break;
                    case 3002:
                        prefix = "话题: ";
                        break;
                }
                holder.articleLayout.setVisibility(View.VISIBLE);
                holder.summaryView.setText(prefix+messageItem.summery);
            }else{
                holder.articleLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView contentView;
            TextView dateView;
            TextView summaryView;
            View articleLayout;
        }
    }
    /**
     * Sends one mark-read request on a background thread while ProgressTask shows its wait dialog.
     * On success it reports the census record, posts a single-message event and updates the row
     * locally.
     */
    class MarkReadTask extends ProgressTask{
        MyMessageBean message;


        /**
         * When true, both the success toast and the failure toast are suppressed; row taps use
         * this, while the swipe menu does not.
         */
        boolean silent = false;
        public MarkReadTask(MyMessageBean message) {

            this(message,false);
        }

        public MarkReadTask(MyMessageBean messageItem,boolean s) {
            // The cancel listener is empty, so cancelling the dialog takes no extra action in this
            // class.
            super(MyMessageActivity.this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            }, true, true, true, "请稍侯...");
            this.message = messageItem;
            this.silent = s;
        }
        protected Boolean queryMarkRead(Void... params) {
            // Runs on the worker thread through doInBackground and returns the API's Boolean
            // result.
            return MessageApi.markRead(userInfo.uid,message.messageId,message.isFromSystem);

        }

        protected void onMarkResult(Boolean markResult) {
            // The order on success is census upload, optional toast, event post, then the local
            // row update. The local update happens only after the server confirms.
            super.onPostExecute(markResult);
            if(markResult){
                reportReadCensus(message);
                if(!silent) {
                    ToastUtil.show(MyMessageActivity.this, "标记已读成功");
                }
                MyMessageEvent markReadEvent = new MyMessageEvent();
                markReadEvent.action = "单条消息标记已读成功";
                EventBus.getDefault().post(markReadEvent);
                markBeanRead(message);
            }else{
                if(silent==false){
                    ToastUtil.show(MyMessageActivity.this, "标记已读失败");
                }
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Bridges the raw AsyncTask signature of ProgressTask to the typed helper above.
            return queryMarkRead((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object markResult) {
            // The result is cast to Boolean and passed to onMarkResult on the UI thread.
            onMarkResult((Boolean) markResult);
        }

    }

    /**
     * Loads one page of messages for the current account and appends it to the shared list,
     * keeping the list footer and the activity flags in step with the outcome.
     */
    class LoadMessagesTask extends AsyncTask<Void, Integer, MessageListResult> {
        /**
         * This page number belongs to the task; the activity's own page counter is changed only in
         * onPostExecute.
         */
        int page = 1;
        /**
         * Field initializers run during construction, so this is the generation in force when the
         * task was created, not when it finishes.
         */
        int generation = accountGeneration;
        public LoadMessagesTask(int page)
        {
            this.page = page;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before the request starts, so initThemeColors cannot start
            // another load while this one is running.
            loading = true;
            messageList.showLoadingFooter();
        }

        @Override
        protected MessageListResult doInBackground(Void... params) {
            MessageListResult result = MessageApi.getMessages(userInfo.uid, page);

            return result;
        }

        @Override
        protected void onPostExecute(MessageListResult result) {
            super.onPostExecute(result);
            // A login or logout happened while this request was running, so the page belongs to
            // the previous account and is thrown away.
            if(generation != accountGeneration){
                return;
            }
            // A resultCode of 0 means the request succeeded.
            if(result.resultCode ==0){

                if(result.messages.size() >0){
                    messages.addAll(result.messages);
                    adapter.notifyDataSetChanged();
                    // The list is told how many rows came back, and the counter moves to the next
                    // page. For example, 20 rows for page 3 set page to 4.
                    messageList.setResultSize(result.messages.size());
                    MyMessageActivity.this.page++;
                    hasMore = true;
                }else{
                    messageList.setResultSize(0);
                    hasMore = false;
                }
                // Passes the total number of loaded rows so the list can show or hide its empty
                // view.
                messageList.setEmpty(adapter.getCount());

            }else{
                // An account with a uid gets the retry footer and an error toast; with an empty
                // uid the list shows its no-data state instead.
                if(!TextUtils.isEmpty(userInfo.uid)){
                    messageList.setFooterOnFailed(true);
                    ToastUtil.show(MyMessageActivity.this, "加载失败，请重试");
                }else{
                    messageList.showNoData();
                }

            }
            // Resets the list's loading state and clears the loading flag so the next page request
            // can start.
            messageList.resetLoading();
            loading = false;

        }

    }
}
