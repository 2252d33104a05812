/*
 * Holds one sponsor url, set by the one-argument constructor or left null otherwise.
 */
package com.velvaro.news.entity;

public class PMISponsorBean {
	
	public String url;
	
	public PMISponsorBean(){
		
	}
	
	public PMISponsorBean(String url){
		this.url = url;
	}
	
}
