/*
 * CommonData with a title and an untyped list, so readers must check each element's type.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;

public class ImageDetailInfo extends CommonData{
	public String article_title;
	public ArrayList<Object> list = new ArrayList<Object>();//图片 ad部分
}
