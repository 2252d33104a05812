/*
 * CommonData with an empty list of groups, and next_page_url starting as an empty string.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupInfo extends CommonData{
	public List<ImageGroupBean> imageGroupList = new ArrayList<ImageGroupBean>();
	public String next_page_url = "";
}
