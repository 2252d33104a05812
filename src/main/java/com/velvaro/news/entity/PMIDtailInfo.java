/*
 * CommonData with a list of PMIDetailBean that starts empty.
 */
package com.velvaro.news.entity;
import com.velvaro.news.entity.PMIDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PMIDtailInfo extends CommonData {
	public List<PMIDetailBean> list = new ArrayList<PMIDetailBean>();
}
