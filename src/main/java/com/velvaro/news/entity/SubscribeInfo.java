/*
 * Response wrapper holding SubscribeBean entries, with the list starting empty rather than null.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.SubscribeBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeInfo extends CommonData{
	public List<SubscribeBean> subscribeList = new ArrayList<SubscribeBean>();
}
