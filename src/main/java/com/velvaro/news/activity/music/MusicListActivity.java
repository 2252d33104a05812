/*
 * Shows a MusicListFragment for one channel and lets the user switch channels through a
 * full-screen popup. Intent extras give the channel URL and type, plus the name and id for types 0
 * and 1, and the type decides whether the choose button appears. Opening the popup starts a
 * ChannelListTask that fills a new ChannelAdapter. Picking a different channel stores its id, URL
 * and name, resets the fragment's page and hands it the new URL.
 */
package com.velvaro.news.activity.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.model.response.music.ChannelListResult;
import com.velvaro.news.entity.music.MusicChannel;
import com.velvaro.news.fragment.music.MusicListFragment;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private View emptyView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView chooseButton;
    private ListView choiceList;
    private PopupWindow popupWindow;
    private View popupView;
    private String channelUrl;
    private String channelName;
    /**
     * Id of the channel shown, compared with the picked channel to skip reloading the same one; -1
     * when the extra is missing and 0 for type 2.
     */
    private int channelId;
    private int type;
    private MusicListFragment listFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set when the popup opens and cleared when it closes through the close icon or a channel
     * pick.
     */
    private boolean popupShowing = false;
    private ChannelAdapter channelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list_layout);
        context = this;
        readIntentExtras();
        initViews();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // channelUrl and type must already be read, so readIntentExtras runs first.
        listFragment = MusicListFragment.newInstance(channelUrl,type);
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();
        initSkin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        viewEmpty = findViewById(R.id.view_empty);
        topLayout = findViewById(R.id.top_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        chooseButton = (ImageView) findViewById(R.id.iv_choose_music);
        // Type 0 shows the choose button and type 2 hides it; types 1 and -1 keep the layout's
        // default visibility.
        switch (type) {
            case 0:
                chooseButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                chooseButton.setVisibility(View.GONE);
                break;
        }
        // channelName is null for types other than 0, 1 and 2.
        titleView.setText(channelName);
        topLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
    }

    public void onSkinChanged() {
    }

    public void initSkin() {
        skin = new Colorful.Builder(this)
                .backgroundColor(R.id.root_activity_music_list, R.attr.color_bg_common)
                .create();
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        channelUrl = intent.getStringExtra("channel_url");
        type = intent.getIntExtra("type", -1);
        // Types 0 and 1 take name and id from the intent; type 2 gets a fixed title and no id.
        switch (type) {
            case 0:
            case 1:
                channelName = intent.getStringExtra("channel_name");
                channelId = intent.getIntExtra("channel_id", -1);
                break;
            case 2:
                channelName = "榜单";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickGuard.isFastClick returns true are ignored.
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.top_layout:
                    if (listFragment != null) {
                        listFragment.scrollToTop();
                    }
                    break;
                case R.id.iv_back:
                    this.goBack();
                    break;
                case R.id.iv_choose_music:
                    // Logs an analytics event each time the category chooser is opened.
                    MobclickAgent.onEvent(context, "MusicCategoryAll");
                    showChannelPopup();
                    break;
            }
        }
    }

    private void showChannelPopup() {
        // Each opening inflates a new popup view and adapter and fetches the list again, so
        // channels never pile up across openings.
        popupShowing = true;
        popupView = View.inflate(this, R.layout.pop_music_choose_layout, null); //加载布局文件
        // Full-screen and focusable; a background drawable is set because older Android versions
        // need one to dismiss the popup on an outside touch or back press.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //创建PopupWindow实例
        ColorDrawable dw = new ColorDrawable(00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(emptyView);
        // Started before initPopupViews creates channelAdapter; this works because the task's
        // result is delivered on the UI thread only after this method returns.
        new ChannelListTask().execute();
        initPopupViews();
    }


    private void initPopupViews() {
        ImageView closeButton = (ImageView) popupView.findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                popupShowing = false;
            }
        });
        choiceList = (ListView) popupView.findViewById(R.id.lv_music_choose);
        choiceList.setFooterDividersEnabled(false);
        choiceList.setHeaderDividersEnabled(false);
        choiceList.setVisibility(View.VISIBLE);
        channelAdapter = new ChannelAdapter(context);
        choiceList.setAdapter(channelAdapter);
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popupWindow.dismiss();
                popupShowing = false;
                // The list has no header views, so position indexes channelAdapter.channels
                // directly.
                MusicChannel channel = channelAdapter.channels.get(position);
                if (null != channel) {
                    // reload the list only when another channel was picked
                    if (channelId != channel.id) {
                        channelId = channel.id;
                        channelUrl = channel.url;
                        channelName = channel.name;
                        // The fragment's page is reset before it gets the new URL, so the new
                        // channel starts from its first page.
                        listFragment.nextPage = 1;
                        listFragment.loadChannel(channelUrl);
                        titleView.setText(channelName);
                    }
                }
            }
        });
        TextView popTitleView = (TextView) popupView.findViewById(R.id.tv_top_title);
        popTitleView.setText("分类列表");
        ImageView popBackView = (ImageView) popupView.findViewById(R.id.iv_back);
        popBackView.setVisibility(View.GONE);
    }

    /**
     * Backs the popup list. channels starts empty and grows only through addChannels.
     */
    class ChannelAdapter extends BaseAdapter {
        Context context;
        List<MusicChannel> channels = null;

        public ChannelAdapter(Context context) {
            channels = new ArrayList<MusicChannel>();
            this.context = context;
        }

        /**
         * Appends rather than replaces, then tells the list to redraw.
         */
        public void addChannels(List<MusicChannel> channels) {
            this.channels.addAll(channels);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ChannelViewHolder holder;
            MusicChannel channel = channels.get(position);
            // Recycled rows carry their holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                holder = new ChannelViewHolder();
                convertView = View.inflate(context, R.layout.item_music_channel_choose, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ChannelViewHolder) convertView.getTag();
            }
            // A null entry hides the title and returns without loading an image.
            if (null == channel) {
                holder.title.setVisibility(View.GONE);
                return convertView;
            }
            holder.title.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.image, channel.imageUrl);
            holder.title.setText(channel.name);
            return convertView;
        }
    }

    class ChannelViewHolder {
        public SimpleDraweeView image;
        public TextView title;
    }

    /**
     * Fetches the channel list from the fixed path under ApiConfig.baseUrl.
     */
    class ChannelListTask extends AsyncTask<Void, Void, ChannelListResult> {
        protected ChannelListResult fetchChannelList(Void... voids) {
            return MusicApi.getChannelList(ApiConfig.baseUrl + "/channel_list.json");
        }

        protected void onChannelListLoaded(ChannelListResult result) {
            super.onPostExecute(result);
            // Only a successful, non-empty result is added; otherwise the popup list stays empty
            // and no error is shown.
            if (result.code == 0) {
                if (null != result.channels && result.channels.size() > 0) {
                    channelAdapter.addChannels(result.channels);
                }
            }
        }

        @Override
        protected ChannelListResult doInBackground(Void... params) {
            return fetchChannelList(params);
        }

        @Override
        protected void onPostExecute(ChannelListResult channelListResult) {
            onChannelListLoaded(channelListResult);
        }
    }
}
