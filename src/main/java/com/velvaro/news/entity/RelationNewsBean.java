/*
 * Plain holder for one related-article link: ID, URL, title and type.
 */
package com.velvaro.news.entity;

public class RelationNewsBean {
	public String relarticleid;
	public String url;
	public String relartititle;
	public String relartitype;
}
