/*
 * Normalizes news title strings. Format, Format2 and Format3 turn null into an empty string, while
 * Format4 keeps null. Format2 and Format3 remove every space, including character 12288 (U+3000).
 * Format2 removes &nbsp and Format4 replaces it with a space.
 */
package com.velvaro.news.utils;

public class NewsTitleFormat {

	public static String Format(String title){
		if(title==null){
			title = "";
		}
		return title;
	}
	
	public static String Format2(String title){
		if(title!=null){
			title = title.replace("&nbsp;", "").replace("&nbsp", " ").replace("#&nbsp", " ").replace((char) 12288, ' ').replace(" ", "");
		}else{
			title = "";
		}
		return title;
	}
	
	public static String Format3(String title){
		if(title!=null){
			title = title.replace((char) 12288, ' ').replace(" ", "");
		}else{
			title = "";
		}
		return title;
	}
	
	public static String Format4(String title){
		if(title!=null){
			title = title.replace("&nbsp;", " ").replace("&nbsp", " ").replace("#&nbsp", " ");
		}else{
			title = null;
		}
		return title;
	}
}
