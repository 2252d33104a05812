/*
 * Backs an expandable list of followed items: each group is a MyAttentionBean (an author or a
 * tag), and its children are the entries of that bean's articles list. addList and removeData
 * change the adapter's own list and call notifyDataSetChanged, after which the list view asks
 * getGroupView and getChildView to bind rows. Group rows show the follow name, the follow date and
 * a new-article badge. Expanding a group clears that badge, lowers the stored total, saves the
 * bean and sends a broadcast. Child rows pick one of three layouts from the article's image URLs
 * and type, and a tap opens a video, gallery or article screen.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.logic.MyAttentionLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注适配器
 */
public class MyAttentionAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, read colors and resources, send the broadcast and start the detail
     * screens.
     */
    private Context context;
    /**
     * Title typeface, loaded once in the constructor and applied to whichever title view a child
     * row shows.
     */
    private Typeface fzlt_zhonghei;
    /**
     * The adapter's own group list; it starts empty, so getGroupCount is 0 until addList runs.
     */
    private ArrayList<MyAttentionBean> list;
    /**
     * Shared config singleton holding the stored total of new followed articles, which
     * getGroupView lowers when a group with new articles is expanded.
     */
    private SharedSysconfigUtil util;

    public MyAttentionAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<MyAttentionBean>();
        util = SharedSysconfigUtil.getInstance();
        fzlt_zhonghei = PublicUtils.getFontType(context);
    }

    /**
     * Assumes the group's articles list is non-null; the list view asks only for positions below
     * getChildrenCount, which is 0 when articles is null.
     */
    @Override
    public AttentionNewsBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).articles.get(childPosition);
    }

    /**
     * The child position is the id, so ids repeat across groups; hasStableIds returns false, so
     * the list does not rely on these ids to track rows.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        final AttentionNewsBean appInfo = getChild(groupPosition, childPosition);
        // A fresh row is inflated once and its views are looked up into a ChildHolder stored as
        // the view's default tag; recycled rows reuse that holder instead of calling findViewById
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.other_list_news_whole_item_layout_old, null);
            holder = new ChildHolder();
            holder.linearlayout_other_list_news_item = convertView.findViewById(R.id.linearlayout_other_list_news_item);
            holder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
            holder.tv_pure_text_news_title = (TextView) convertView.findViewById(R.id.tv_pure_text_news_title);
            holder.tv_pure_text_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_pure_text_news_comments_counts);
            holder.tv_pure_text_news_publish_time = (TextView) convertView.findViewById(R.id.tv_pure_text_news_publish_time);
            holder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
            holder.tv_other_include_image_news_title = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_title);
            holder.tv_other_include_image_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_comments_counts);
            holder.tv_other_include_image_news_publish_time = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_publish_time);
            holder.iv_other_include_image_news_at_left = (ImageView) convertView.findViewById(R.id.iv_other_include_image_news_at_left);
            holder.iv_other_include_image_news_video_include = (ImageView) convertView.findViewById(R.id.iv_other_include_image_news_video_include);
            holder.tv_other_include_is_manyimages = (ImageView) convertView.findViewById(R.id.tv_other_include_is_manyimages);
            holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
            holder.tv_other_include_writer_news_title = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_title);
            holder.tv_other_include_writer_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_comments_counts);
            holder.tv_other_include_writer_news_publish_time = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_publish_time);
            holder.tv_include_writer_writer_name = (TextView) convertView.findViewById(R.id.tv_include_writer_writer_name);
            holder.iv_other_include_writer_writer_header = (ImageView) convertView.findViewById(R.id.iv_other_include_writer_writer_header);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The static night mode flag is read on every bind, so a recycled row is recolored
        // whatever mode it was last bound in. All three title views are colored even though only
        // one will be shown.
        if (ZenmeNixApplication.night_mode_flag) {
            holder.linearlayout_other_list_news_item.setBackgroundColor(context.getResources()
                    .getColor(R.color.night_mode_content_bottom_bg));
            holder.tv_include_writer_writer_name.setTextColor(context.getResources()
                    .getColor(R.color.night_mode_text_color));
            holder.tv_pure_text_news_title
                    .setTextColor(context.getResources()
                            .getColorStateList(
                                    R.color.other_list_news_title_color_night));
            holder.tv_other_include_image_news_title
                    .setTextColor(context.getResources()
                            .getColorStateList(
                                    R.color.other_list_news_title_color_night));
            holder.tv_other_include_writer_news_title
                    .setTextColor(context.getResources()
                            .getColorStateList(
                                    R.color.other_list_news_title_color_night));
        } else {
            holder.linearlayout_other_list_news_item.setBackgroundColor(context.getResources()
                    .getColor(R.color.my_attention_child_item_bg));
            holder.tv_include_writer_writer_name.setTextColor(context.getResources()
                    .getColor(R.color.black));
            holder.tv_pure_text_news_title
                    .setTextColor(context.getResources().getColorStateList(
                            R.color.other_list_news_title_color));
            holder.tv_other_include_image_news_title
                    .setTextColor(context.getResources().getColorStateList(
                            R.color.other_list_news_title_color));
            holder.tv_other_include_writer_news_title
                    .setTextColor(context.getResources().getColorStateList(
                            R.color.other_list_news_title_color));
        }
        // All three layouts are hidden first so a recycled row never keeps the layout of its
        // previous article; if no branch below matches, the row shows none of them.
        holder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
        holder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
        holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
        // appInfo is final so the listener captures this row's article; a new listener replaces
        // the old one on each bind, so a recycled row opens the article it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startPage(appInfo);
            }
        });
        // A create_time of 0 leaves the date text empty instead of formatting it.
        String date = "";
        if (appInfo.create_time != 0L) {
            date = PublicUtils.getShortTime(appInfo.create_time, false);
        }
        if (appInfo.picture_url != null
                && appInfo.author_img_url != null
                && !URLUtil.isHttpUrl(appInfo.picture_url)
                && !URLUtil.isHttpUrl(appInfo.author_img_url)
                && !"2".equals(appInfo.article_type)
                && !"3".equals(appInfo.article_type)) {
            // 无列表图
            holder.relativeLayout_other_list_news_item_pure_text
                    .setVisibility(View.VISIBLE);
            holder.relativeLayout_other_list_news_item_include_image_at_left
                    .setVisibility(View.GONE);
            holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
                    .setVisibility(View.GONE);
            holder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);
            holder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
            holder.tv_pure_text_news_comments_counts.setVisibility(View.VISIBLE);
            holder.tv_pure_text_news_publish_time.setText(date);
        } else if (appInfo.picture_url != null
                && URLUtil.isHttpUrl(appInfo.picture_url) && appInfo.article_type != null
                || "2".equals(appInfo.article_type) || "3".equals(appInfo.article_type)) {
            // 图片在左
            holder.relativeLayout_other_list_news_item_include_image_at_left
                    .setVisibility(View.VISIBLE);
            holder.relativeLayout_other_list_news_item_pure_text
                    .setVisibility(View.GONE);
            holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
                    .setVisibility(View.GONE);
            holder.tv_other_include_image_news_title.setTypeface(fzlt_zhonghei);
            holder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
            holder.tv_other_include_image_news_comments_counts.setVisibility(View.VISIBLE);
            holder.tv_other_include_image_news_publish_time.setText(date);
            // The picture URL is passed through the application's replaceImageUrl helper before
            // loading, and the image is requested on every bind so a recycled image view is
            // pointed at this article's picture.
            String rpUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);
            ImageLoader.getInstance().displayImage(rpUrl,
                    holder.iv_other_include_image_news_at_left, ImageLoaderUtil.getImageLoaderOptionsNews());
            // article_type is non-null here, because this branch is reached only through the
            // non-null check or an equals match on 2 or 3. Type 2 shows the video marker and type
            // 3 the gallery marker; each marker is reset otherwise because rows are recycled.
            if (appInfo.article_type.equals("2")) {
                holder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
            } else {
                holder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
            }
            if (appInfo.article_type.equals("3")) {
                holder.tv_other_include_is_manyimages.setVisibility(View.VISIBLE);
            } else {
                holder.tv_other_include_is_manyimages.setVisibility(View.GONE);
            }

        } else if (appInfo.author_img_url != null && URLUtil.isHttpUrl(appInfo.author_img_url)) { //作者在左
            // Reached only when both earlier conditions fail and the avatar URL is an http URL;
            // the avatar loads with the person image options rather than the news ones.
            holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
                    .setVisibility(View.VISIBLE);
            holder.relativeLayout_other_list_news_item_include_image_at_left
                    .setVisibility(View.GONE);
            holder.relativeLayout_other_list_news_item_pure_text
                    .setVisibility(View.GONE);
            holder.tv_other_include_writer_news_title.setTypeface(fzlt_zhonghei);
            holder.tv_other_include_writer_news_title
                    .setText(NewsTitleFormat.Format(appInfo.title));
            holder.tv_other_include_writer_news_comments_counts.setVisibility(View.VISIBLE);
            holder.tv_other_include_writer_news_publish_time.setText(date);
            holder.tv_include_writer_writer_name.setText(NewsTitleFormat.Format(appInfo.author));
            ImageLoader.getInstance().displayImage(appInfo.author_img_url, holder.iv_other_include_writer_writer_header
                    , ImageLoaderUtil.getImageLoaderOptionsPerson());
        }
        // Position tags are stored under their own ids beside the holder tag, so they never
        // replace it; child rows carry their group and child positions.
        convertView.setTag(R.id.attention_group, groupPosition);
        convertView.setTag(R.id.attention_child, childPosition);
        return convertView;
    }

    /**
     * A null articles list counts as an empty group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).articles != null ? list.get(groupPosition).articles.size() : 0;
    }

    @Override
    public MyAttentionBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addList(List<MyAttentionBean> list) {
        // Replaces rather than appends: the adapter clears its list and copies the given elements
        // in, so later changes to the caller's list object do not change the rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除指定数据
     *
     * @param bean
     */
    public void removeData(MyAttentionBean bean) {
        // Removes the first element equal to bean as decided by MyAttentionBean.equals; when none
        // matches, the list is unchanged but the refresh still runs.
        list.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        MyAttentionBean bean = getGroup(groupPosition);
        // Same holder reuse as child rows, with a GroupHolder kept as the default tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_group, null);
            holder.text_key = ((TextView) convertView.findViewById(R.id.text_key));
            holder.text_date = ((TextView) convertView.findViewById(R.id.text_date));
            holder.text_update_count = ((TextView) convertView.findViewById(R.id.text_update_count));
            holder.iv_attention_sign = ((ImageView) convertView.findViewById(R.id.iv_attention_sign));
            holder.image_arrow = ((ImageView) convertView.findViewById(R.id.image_arrow));
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        if (ZenmeNixApplication.night_mode_flag) {
            holder.text_key.setTextColor(context.getResources()
                    .getColor(R.color.night_mode_text_color));
            holder.text_date.setTextColor(context.getResources()
                    .getColor(R.color.night_mode_date_text_color));
            holder.iv_attention_sign.setImageResource(R.drawable.icon_attention_night);
        } else {
            holder.text_key.setTextColor(context.getResources()
                    .getColor(R.color.black));
            holder.text_date.setTextColor(context.getResources()
                    .getColor(R.color.other_news_time));
            holder.iv_attention_sign.setImageResource(R.drawable.icon_attention);
        }

        // Expanded groups get the up arrow and collapsed ones the down arrow, each in its day or
        // night form.
        if (isExpanded) {
            if (ZenmeNixApplication.night_mode_flag) {
                holder.image_arrow.setImageResource(R.drawable.arrow_up_night);
            } else {
                holder.image_arrow.setImageResource(R.drawable.arrow_up);
            }
            // Expanding counts as reading the group's new articles. The stored total is lowered by
            // this group's count before that count is zeroed; zeroing first would subtract 0.
            // Example: total 7 and group count 3 saves 4 and drops the bean to 0, so the badge
            // below is hidden on this same bind and later binds subtract nothing.
            if (bean.new_article_count > 0) {
                util.saveAttentionNewsCount(util.getAttentionNewsCount() - bean.new_article_count);
                bean.new_article_count = 0;
                // The cleared count is saved through MyAttentionLogic, then a broadcast with this
                // action string is sent to any receivers registered for it.
                MyAttentionLogic.updateMyAttention(bean);
                Intent intent = new Intent("我的关注发生了改变");
                context.sendBroadcast(intent);
            }
        } else {
            if (ZenmeNixApplication.night_mode_flag) {
                holder.image_arrow.setImageResource(R.drawable.arrow_down_night);
            } else {
                holder.image_arrow.setImageResource(R.drawable.arrow_down);
            }
        }
        // Attention type 1 shows the author name; any other value, null included, shows the tags.
        if ("1".equals(bean.attention_type)) {
            holder.text_key.setText(bean.author_name);
        } else {
            holder.text_key.setText(bean.tags);
        }

        if (bean.new_article_count > 0) {
            holder.text_update_count.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes the count as text; setText with a bare int
            // would be read as a string resource id.
            holder.text_update_count.setText("" + bean.new_article_count);
        } else {
            holder.text_update_count.setVisibility(View.GONE);
        }

        // The follow time is formatted without the zero check that child rows use, and shown after
        // a fixed label.
        String date = PublicUtils.getShortTime(bean.attention_time, false);
        holder.text_date.setText("关注于 " + date);

        convertView.setTag(R.id.attention_group, groupPosition);
        // -1 in the child tag marks a group row, since child rows store positions of 0 or more.
        convertView.setTag(R.id.attention_child, -1);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    /**
     * Every child is selectable; the tap itself is handled by the listener set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Chooses the detail screen by article_type: 2 opens the video screen, 3 the gallery, any
     * other value the article screen. The gallery gets the id as a long parsed from article_id
     * under a different extra key, so for type 3 article_id must be a numeric string or
     * Long.parseLong throws.
     */
    private void startPage(AttentionNewsBean appInfo) {
        Intent intent = null;
        if (appInfo.article_type.equals("2")) {
            intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("target_id", appInfo.article_id);
        } else if (appInfo.article_type.equals("3")) {
            intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("selectgrpid", Long.parseLong(appInfo.article_id));
        } else {
            intent = new Intent(context, ContentActivity.class);
            intent.putExtra("target_id", appInfo.article_id);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the views of all three alternative child layouts, since each inflated row contains all
     * of them and getChildView shows only one.
     */
    class ChildHolder {
        View linearlayout_other_list_news_item;

        TextView tv_pure_text_news_title, tv_other_include_image_news_title, tv_other_include_writer_news_title;

        TextView tv_pure_text_news_comments_counts, tv_other_include_image_news_comments_counts, tv_other_include_writer_news_comments_counts;

        TextView tv_pure_text_news_publish_time, tv_other_include_image_news_publish_time, tv_other_include_writer_news_publish_time;

        TextView tv_include_writer_writer_name;

        ImageView iv_other_include_image_news_at_left, iv_other_include_writer_writer_header;

        ImageView iv_other_include_image_news_video_include;

        ImageView tv_other_include_is_manyimages;

        RelativeLayout relativeLayout_other_list_news_item_pure_text,
                relativeLayout_other_list_news_item_include_image_at_left,
                relativeLayout_other_list_news_item_include_writer_headimage_at_left;

    }

    /**
     * Views of a group header row, looked up once per inflated view and reused when it is
     * recycled.
     */
    class GroupHolder {
        TextView text_key;
        TextView text_date;
        TextView text_update_count;
        ImageView image_arrow, iv_attention_sign;
    }

}
