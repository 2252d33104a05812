package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Each row is one article keyed by its globally unique id. subscribe_id is a plain column, so
 * nothing enforces a link to SubscribeBean. Numeric-looking values such as comment_count and
 * create_time are stored as text, so they compare and sort as strings.
 */
@DatabaseTable(tableName = "subscribedtailbean")
/**
 * 订阅详情资讯实体
 * @table subscribedtailbean
 */
public class SubscribeDtailBean {

    /**
     * 资讯ID(全局唯一)
     * @column id
     */
    @DatabaseField(id = true)
    public String id;
    /**
     * 抽屉频道id 如 2 独家渠道
     * @column channel_id
     */
    @DatabaseField
    public String channel_id;
    /**
     * 资讯的文章属性 如 0 文字
     * @column article_type
     */
    @DatabaseField
    public String article_type;
    /**
     * 资讯标题
     * @column title
     */
    @DatabaseField
    public String title;
    /**
     * 图片地址
     * @column picture_url
     */
    @DatabaseField
    public String picture_url;
    /**
     * 作者
     * @column author
     */
    @DatabaseField
    public String author;

    /**
     * 作者头像图片地址
     * @column author_img_url
     */
    @DatabaseField
    public String author_img_url;
    /**
     * 作者slogan
     * @column summary
     */
    @DatabaseField
    public String summary;
    /**
     * 文章状态 信息等标签图片地址
     * @column tagimg
     */
    @DatabaseField
    public String tagimg;
    /**
     * 文章的文章属性 如 1 图集视频  点击特殊处理
     * @column show_type
     */
    @DatabaseField
    public int show_type;
    /**
     * 创建时间
     * @column create_time
     */
    @DatabaseField
    public String create_time;
    /**
     * 订阅ID
     * @column subscribe_id
     */
    @DatabaseField
    public String subscribe_id;
    /**
     * 资讯评论数
     * @column comment_count
     */
    @DatabaseField
    public String comment_count;

    /**
     * 图标 标签
     * @column icon_tag
     */
    @DatabaseField
    public String icon_tag;
}
