package com.velvaro.news.db.bean;

/**头条 Bean **/
public class HeaderNewsBean {
	
}
