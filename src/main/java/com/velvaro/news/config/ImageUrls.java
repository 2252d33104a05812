/*
 * Maps each URls constant to a fixed suffix string through the switch in getUrl.
 */
package com.velvaro.news.config;

public class ImageUrls {

	public enum URls{
		U1,U2,U3,U4,U5,U6,U7,U8,U9,U10,U11;
		/**
		 * U7 and U11 return the same suffix. A null argument throws NullPointerException when the
		 * switch evaluates it, and no non-null input reaches default.
		 */
		public static String getUrl(URls urls){
			String url = "";
			switch(urls){
			case U1 :
				url = "_840_560";
				break;
			case U2 :
				url = "_130_87";
				break;
			case U3 :
				url = "_266_177";
				break;
			case U4 :
				url = "_300_200";
				break;
			case U5 :
				url = "_480_320";
				break;
			case U6 :
				url = "_560_373";
				break;
			case U7 :
				url = "_660_440";
				break;
			case U8 :
				url = "_75_50";
				break;
			case U9 :
				url = "_1280_720";
				break;
			case U10 :
				url = "_145_97";
				break;
			case U11 :
				url = "_660_440";
				break;
			default :
				break;
			}
			return url;
		}
	}
}
