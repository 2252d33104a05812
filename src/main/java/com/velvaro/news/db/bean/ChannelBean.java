/*
 * Describes a channel that ORMLite keeps in the Channel table, keyed by the string id. Sorting
 * uses compareTo on orderId, which starts at 100, while equals and hashCode use only id. A sorted
 * list is therefore ordered by position, yet two beans with the same id but different orderId
 * count as equal.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Channel")
public class ChannelBean implements Serializable, Comparable<ChannelBean> {
	private static final long serialVersionUID = -6465237897027410019L;
	@DatabaseField
	public long custom_time;// 用于“我的关注”： 自定义时间。 当本地返回200，
							// 更新我的关注的数据的时候 就使用本地的时间.其他栏目本字段无意义
							// 本地
	/**
	 * 0 - 未操作
	 * 1- 选中
	 * 2- 取消，然后选中
	 * 3 - 没有变化
	 * 4- 已删除
	 * */
	@DatabaseField
	public int flag = 0;
	
	@DatabaseField(id = true)
	public String id;// 频道号
	@DatabaseField
	public String name;// 频道名字
	@DatabaseField
	public int orderId = 100;
	@DatabaseField
	public int select;// 是否选择频道  本地 跟其他地方无关
	@DatabaseField
	public int ui_type;// UI类型号
	@DatabaseField
	public int default_select;// 是否默认选中 ( 0不选中 1选中)
	@DatabaseField
	public int sub;// 是否有下级 (0无1有)
	@DatabaseField
	public int fixed;// 是否固定 ( 0否 1是)
	@DatabaseField
	public String icon;// 频道图标
	@DatabaseField
	public String data_url;// activity链接

	public ChannelBean() {
	}
	public ChannelBean(String id, String name, int orderId, int select,
			int ui_type) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.select = select;
		this.ui_type = ui_type;
	}
	/**
	 * Copies default_select into select as well, so a channel built here starts selected exactly
	 * when it is selected by default.
	 */
	public ChannelBean(String id, String name, int default_select,
			int ui_type, int sub, int fixed, String icon, String data_url) {
		this.id = id;
		this.name = name;
		this.default_select = default_select;
		this.select = default_select;
		this.ui_type = ui_type;
		this.sub = sub;
		this.fixed = fixed;
		this.icon = icon;
		this.data_url = data_url;
	}
	private Integer getOrder() {
		return Integer.valueOf(orderId);
	}

	/**
	 * Ascending by orderId: orderId 1 sorts before 5, and beans left at 100 come after any lower
	 * value. Ties return 0 and keep their relative order under a stable sort such as
	 * Collections.sort.
	 */
	@Override
	public int compareTo(ChannelBean another) {
		return getOrder().compareTo(another.getOrder());
	}

	@Override
	public boolean equals(Object paramObject) {
		if ((paramObject instanceof ChannelBean)) {
			return this.id.equals(((ChannelBean) paramObject).id);
		}
		return false;
	}

	/**
	 * Hashes id alone to match equals, so HashSet and HashMap treat beans with equal ids as one
	 * entry; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
