/*
 * Shows PMIDetailBean news items in a list, picking one of the layout groups in
 * other_list_news_whole_item_layout for each item. getView inflates a row once, caches its views
 * in a ViewHolder stored as the row tag, and then hides all three layout groups. It then shows
 * either the pure-text group or the image group, depending on picture_url and article_type; the
 * writer group is looked up and hidden but never shown here. Title colors come from the
 * application's night-mode flag and from the per-article read flag that setReadFlag records. Items
 * arrive through addList and are removed through clear, and each of these refreshes the list.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.TypeConstants;
import com.velvaro.news.entity.PMIDetailBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PMIDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list, which backs getCount and getItem; it is created empty in the
     * constructor, so getCount never sees null.
     */
    private ArrayList<PMIDetailBean> list;
    /**
     * Typeface from PublicUtils.getFontType, loaded once and applied to all three title views when
     * a row is inflated.
     */
    private Typeface fzlt_zhonghei;

    public PMIDetailAdapter(Context context) {
        this.context = context;
        list = new ArrayList<PMIDetailBean>();
        fzlt_zhonghei = PublicUtils.getFontType(context);
    }

    public int getCount() {
        return list.size();
    }

    public PMIDetailBean getItem(int position) {
        // There is no bounds check: a position outside 0..size-1 throws from ArrayList.get.
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so calling addList twice without clear shows the items twice.
     */
    public void addList(List<PMIDetailBean> impNewsList) {
        list.addAll(impNewsList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changes made through it bypass notifyDataSetChanged until
     * a caller refreshes.
     */
    public ArrayList<PMIDetailBean> getList() {
        return list;
    }

    /**
     * Records the article id with the application but does not refresh; the read color appears
     * when the row is next bound in getView. index must be a valid list position.
     */
    public void setReadFlag(int index) {
        ZenmeNixApplication.getInstance().setReadFlag(list.get(index).article_id);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PMIDetailBean appInfo = getItem(position);
        ViewHolder viewHolder;
        // Inflating only when there is no recycled row keeps scrolling cheap; every view the three
        // groups use is looked up once here, so later binds read them from the holder.
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.other_list_news_whole_item_layout, null);
            viewHolder = new ViewHolder();

            //第一种类型，图标在右边，没有左右项
            viewHolder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) view.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
            viewHolder.tv_pure_text_news_title = (TextView) view.findViewById(R.id.tv_pure_text_news_title);
            viewHolder.tv_pure_text_news_comments_counts = (TextView) view.findViewById(R.id.tv_pure_text_news_comments_counts);
            viewHolder.tv_pure_text_news_publish_time = (TextView) view.findViewById(R.id.tv_pure_text_news_publish_time);
            viewHolder.tv_pure_text_news_summary = (TextView) view.findViewById(R.id.tv_pure_text_news_summary);
            viewHolder.iv_item_pure_tv_comments = (ImageView) view.findViewById(R.id.iv_item_pure_tv_comments);
            viewHolder.iv_item_pure_tv_comments_video_or_sound = (ImageView) view.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);
            viewHolder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);

            //第三种类型，图标在左边，有右项，为图片内容
            viewHolder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) view.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
            viewHolder.tv_other_include_image_news_title = (TextView) view.findViewById(R.id.tv_other_include_image_news_title);
            viewHolder.tv_other_include_image_news_comments_counts = (TextView) view.findViewById(R.id.tv_other_include_image_news_comments_counts);
            viewHolder.tv_other_include_image_news_publish_time = (TextView) view.findViewById(R.id.tv_other_include_image_news_publish_time);
            viewHolder.tv_picture_at_right_news_summary = (TextView) view.findViewById(R.id.tv_picture_at_right_news_summary);
            viewHolder.iv_other_include_image_news_at_left = (ImageView) view.findViewById(R.id.iv_other_include_image_news_at_left);
            viewHolder.iv_other_include_image_news_video_include = (ImageView) view.findViewById(R.id.iv_other_include_image_news_video_include);
            viewHolder.tv_other_include_is_manyimages = (ImageView) view.findViewById(R.id.tv_other_include_is_manyimages);
            viewHolder.iv_item_other_include_image = (ImageView) view.findViewById(R.id.iv_item_other_include_image);
            viewHolder.iv_item_other_include_image_video_or_sound = (ImageView) view.findViewById(R.id.iv_item_other_include_image_video_or_sound);
            viewHolder.tv_other_include_image_news_title.setTypeface(fzlt_zhonghei);

            //第五种类型，图标在左边，有右项(添加了作者名和头像)，
            viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) view.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
            viewHolder.tv_other_include_writer_news_title = (TextView) view.findViewById(R.id.tv_other_include_writer_news_title);
            viewHolder.tv_other_include_writer_news_comments_counts = (TextView) view.findViewById(R.id.tv_other_include_writer_news_comments_counts);
            viewHolder.tv_other_include_writer_news_publish_time = (TextView) view.findViewById(R.id.tv_other_include_writer_news_publish_time);
            viewHolder.tv_writer_headimage_at_right_summary = (TextView) view.findViewById(R.id.tv_writer_headimage_at_right_summary);
            viewHolder.tv_include_writer_writer_name = (TextView) view.findViewById(R.id.tv_include_writer_writer_name);
            viewHolder.iv_other_include_writer_writer_header = (ImageView) view.findViewById(R.id.iv_other_include_writer_writer_header);
            viewHolder.iv_item_other_include_writer = (ImageView) view.findViewById(R.id.iv_item_other_include_writer);
            viewHolder.iv_item_other_include_writer_video_or_sound = (ImageView) view.findViewById(R.id.iv_item_other_include_writer_video_or_sound);
            viewHolder.tv_other_include_writer_news_title.setTypeface(fzlt_zhonghei);
            // The holder travels with the row as its tag, which is how the else branch recovers it
            // for a recycled view.
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show the layout group of the item it held before, so all three
        // groups are hidden first and only the chosen one is shown again below; an item that
        // matches neither branch ends with all groups hidden.
        viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
        viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
        viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);

		/*判断是否已读*/
        boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(appInfo.article_id);

        // The read flag is looked up by article_id on each bind, so a row recolors after
        // setReadFlag once it is rebound. All three titles are colored whichever group is shown,
        // so a recycled holder never keeps another item's color: night mode uses the _night color
        // lists, and read articles use the readed variants.
        if (ZenmeNixApplication.night_mode_flag == true) {
            viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
            if (readflag == true) {
                viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
                viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
                viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
            } else {
                viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
                viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
                viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
            }

        } else {
            viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.black));
            if (readflag == true) {
                viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
                viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
                viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
            } else {
                viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
                viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
                viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
            }
        }


        // Pure-text case: a picture_url that is present but is not an http or https URL, for an
        // article_type other than "2" and "3". Example: picture_url "img/a.jpg" with article_type
        // "1" lands here, while a null picture_url with article_type "1" matches neither branch
        // and shows nothing.
        if (appInfo.picture_url != null && !URLUtil.isNetworkUrl(appInfo.picture_url) && !appInfo.article_type.equals("2") && !appInfo.article_type.equals("3")) {//说明picture_url为相对路径
            viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
            viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
            // English channel rows show the formatted title only; the comment count and comment
            // icon are hidden.
            if (appInfo.show_type == TypeConstants.ShowType
                    .getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {//说明是英文频道
                viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
                viewHolder.tv_pure_text_news_comments_counts.setVisibility(View.GONE);
                viewHolder.iv_item_pure_tv_comments.setVisibility(View.GONE);
            } else {
                viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
                viewHolder.tv_pure_text_news_comments_counts.setVisibility(View.VISIBLE);
                viewHolder.iv_item_pure_tv_comments.setVisibility(View.VISIBLE);
                // A null or whitespace-only comment_count is shown as "0"; otherwise the raw
                // string is shown unchanged.
                if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
                    viewHolder.tv_pure_text_news_comments_counts.setText(appInfo.comment_count);
                } else {
                    viewHolder.tv_pure_text_news_comments_counts.setText("0");
                }

            }
            // create_time is read as a decimal long and turned into a short display time, with an
            // English-format variant for the English channel; Long.parseLong throws
            // NumberFormatException on a non-numeric value. A blank or null time clears the text,
            // so a recycled row shows no old date.
            if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
                String date = appInfo.create_time;
                if (appInfo.show_type == TypeConstants.ShowType.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {//说明是英文频道
                    date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
                } else {
                    date = PublicUtils.getShortTime(Long.parseLong(date));
                }
                viewHolder.tv_pure_text_news_publish_time.setText(date);
            } else {
                viewHolder.tv_pure_text_news_publish_time.setText("");
            }
            // A whitespace-only summary counts as empty and hides the whole view, not just its
            // text.
            if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
                viewHolder.tv_pure_text_news_summary.setVisibility(View.VISIBLE);
                viewHolder.tv_pure_text_news_summary.setText(appInfo.summary);
            } else {
                viewHolder.tv_pure_text_news_summary.setVisibility(View.GONE);
            }
            // The icon is made visible first and hidden again only in the last else, so icon_tag
            // "1" shows the video icon, "2" shows the sound icon, and anything else, null
            // included, hides it.
            viewHolder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.VISIBLE);
            //图标在右边
            if ("1".equals(appInfo.icon_tag)) {
                viewHolder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
            } else if ("2".equals(appInfo.icon_tag)) {
                viewHolder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
            } else {
                viewHolder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.GONE);
            }

        } else if (((appInfo.picture_url != null && URLUtil.isNetworkUrl(appInfo.picture_url)) || (appInfo.article_type.equals("2") || appInfo.article_type.equals("3")))) {//包含图片
            // Image case: an http or https picture_url, or an article_type of "2" or "3" whatever
            // picture_url holds.
            viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
            viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
            // Same English-channel rule as in the pure-text group: the comment count and comment
            // icon are hidden.
            if (appInfo.show_type == TypeConstants.ShowType.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {//说明是英文频道
                viewHolder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
                viewHolder.tv_other_include_image_news_comments_counts.setVisibility(View.GONE);
                viewHolder.iv_item_other_include_image.setVisibility(View.GONE);
            } else {
                viewHolder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
                viewHolder.tv_other_include_image_news_comments_counts.setVisibility(View.VISIBLE);
                viewHolder.iv_item_other_include_image.setVisibility(View.VISIBLE);
                if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
                    viewHolder.tv_other_include_image_news_comments_counts.setText(appInfo.comment_count);
                } else {
                    viewHolder.tv_other_include_image_news_comments_counts.setText("0");
                }

            }
            // The time and summary follow the same rules as in the pure-text group, written to
            // this group's views.
            if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
                String date = appInfo.create_time;
                if (appInfo.show_type == TypeConstants.ShowType.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {//说明是英文频道
                    date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
                } else {
                    date = PublicUtils.getShortTime(Long.parseLong(date));
                }
                viewHolder.tv_other_include_image_news_publish_time.setText(date);
            } else {
                viewHolder.tv_other_include_image_news_publish_time.setText("");
            }
            if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
                viewHolder.tv_picture_at_right_news_summary.setVisibility(View.VISIBLE);
                viewHolder.tv_picture_at_right_news_summary.setText(appInfo.summary);
            } else {
                viewHolder.tv_picture_at_right_news_summary.setVisibility(View.GONE);
            }
            // The picture URL passes through ZenmeNixApplication.replaceImageUrl with argument 4
            // before loading into the left image; for article_type "2" or "3" it may be relative
            // or null, since this branch does not require a network URL.
            String rpUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);
            ImageLoader.getInstance().displayImage(
                    rpUrl,
                    viewHolder.iv_other_include_image_news_at_left,
                    ImageLoaderUtil.getImageLoaderOptionsNews());

            // article_type "3" shows the many-images marker; every other type hides it, which
            // clears any marker a recycled row still carries.
            if (appInfo.article_type.equals("3")) {//多图标题
                viewHolder.tv_other_include_is_manyimages.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_other_include_is_manyimages.setVisibility(View.GONE);
            }

            // Resets the left overlay to the video cover and hides both it and the right type
            // icon, so the icon_tag checks start from a known state. "1" and "2" show the small
            // right-side video or sound icon, "3" and "4" show the left overlay with the video or
            // sound cover, and other tags leave both hidden.
            viewHolder.iv_other_include_image_news_video_include.setImageResource(R.drawable.video_news_cover);
            viewHolder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
            viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.GONE);
            //图标在右边或者左边
            //图标在右边
            if ("1".equals(appInfo.icon_tag)) {//视频
                viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
                viewHolder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
            } else if ("2".equals(appInfo.icon_tag)) {//音频
                viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
                viewHolder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
            }
            //图标在左边
            else if ("3".equals(appInfo.icon_tag)) {//视频
                viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
                viewHolder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
            } else if ("4".equals(appInfo.icon_tag)) {//音频
                viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
                viewHolder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
            }
            //图集
            if (appInfo.article_type.equals("2")) {
                // This article_type check runs last and alone decides whether the overlay is
                // visible. article_type "2" shows it with whatever cover was set above, which is
                // video_news_cover unless icon_tag "4" set sound_news_cover. Any other type hides
                // it, so icon_tag "3" with article_type "1" ends with no overlay.
                viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
            }
        }

        // Returns the recycled or newly inflated row even when neither layout branch matched.
        return convertView;
    }

    /**
     * Holds the views of all three layout groups for one row; it is created only when a row is
     * inflated and then read back from the row tag.
     */
    public class ViewHolder {
        //图标在右边，没有左右项
        public TextView tv_pure_text_news_title;//标题
        TextView tv_pure_text_news_comments_counts;//评论数
        TextView tv_pure_text_news_publish_time;//发布时间
        TextView tv_pure_text_news_summary;//摘要
        ImageView iv_item_pure_tv_comments;//评论图标
        ImageView iv_item_pure_tv_comments_video_or_sound;//类型图标
        /**
         * Though listed with the pure-text group, this overlay is used only by the image group in
         * getView.
         */
        ImageView iv_other_include_image_news_video_include;//图集图标

        //图标在左边，包含图片
        ImageView iv_other_include_image_news_at_left;//左边图标
        public TextView tv_other_include_image_news_title;//标题
        TextView tv_other_include_image_news_comments_counts;//评论数
        TextView tv_other_include_image_news_publish_time;//发布时间
        TextView tv_picture_at_right_news_summary;//摘要
        ImageView iv_item_other_include_image;//评论图标
        ImageView iv_item_other_include_image_video_or_sound;//类型图标
        ImageView tv_other_include_is_manyimages;//多图标题

        //图标在左边，有右项，有作者名+头像
        ImageView iv_other_include_writer_writer_header;//作者头像
        /**
         * The writer group's views are looked up, and its title typeface and author-name color are
         * set, but getView fills in none of its text or images.
         */
        public TextView tv_other_include_writer_news_title;//标题
        TextView tv_other_include_writer_news_comments_counts;//评论数
        TextView tv_other_include_writer_news_publish_time;//发布时间
        TextView tv_writer_headimage_at_right_summary;//摘要
        TextView tv_include_writer_writer_name;//作者名字
        ImageView iv_item_other_include_writer;//评论图标
        ImageView iv_item_other_include_writer_video_or_sound;//类型图标

        //第一种类型包含的LayoutId
        RelativeLayout relativeLayout_other_list_news_item_pure_text;
        //第三种类型包含的LayoutId
        RelativeLayout relativeLayout_other_list_news_item_include_image_at_left;
        //第五种类型包含的LayoutId
        RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left;
    }
}
