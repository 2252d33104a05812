/*
 * Response wrapper holding SubscribeDtailBean records, starting with an empty list.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.SubscribeDtailBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDtailInfo extends CommonData {
	public List<SubscribeDtailBean> list = new ArrayList<SubscribeDtailBean>();
}
