/*
 * Maps one row of the SubscribeBean table to an object keyed by subscribeid, with a name, an icon,
 * a selected flag and two timestamps. It is Serializable, so an instance can also be passed whole.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "SubscribeBean")
/**
 * 订阅定制信息及推荐信息
 * @table SubscribeBean
 */
public class SubscribeBean implements Serializable {

    private static final long serialVersionUID = -4490972554258074612L;
    /**
     * 订阅ID
     * @column subscribeid
     */
    @DatabaseField(id = true)
    public String subscribeid;
    /**
     * 订阅名称
     * @column name
     */
    @DatabaseField
    public String name;
    /**
     * 图标
     * @column icon_url
     */
    @DatabaseField
    public String icon_url;
    /**
     * 是否选中
     * @column selected
     */
    @DatabaseField
    public int selected;

    /**
     * 订阅时间
     * @column edit_time
     */
    @DatabaseField
    public long edit_time;

    /**
     * 自定义时间
     * @column custom_time
     */
    @DatabaseField
    public long custom_time;

    /**
     * ORMLite builds the objects for rows read from the table through this no-argument
     * constructor.
     */
    public SubscribeBean() {
    }

    /**
     * Fills only the four identity and display fields, so edit_time and custom_time stay 0 until
     * set.
     */
    public SubscribeBean(String subscribeid, String name, String icon_url, int selected) {
        this.subscribeid = subscribeid;
        this.name = name;
        this.icon_url = icon_url;
        this.selected = selected;
    }
}
