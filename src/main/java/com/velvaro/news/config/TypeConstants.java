/*
 * Defines the channel display kinds and maps each one to the integer code 0, 1 or 2, following the
 * declaration order.
 */
package com.velvaro.news.config;

public class TypeConstants {
	public enum ShowType {
		GeneralChannel, ImageChannel, EnglishChannel;

		public static int getChannelshowType(ShowType showType) {
			int show_type = 0;
			switch (showType) {
			case GeneralChannel:
				show_type = 0;
				break;
			case ImageChannel:
				show_type = 1;
				break;
			case EnglishChannel:
				show_type = 2;
				break;
			}
			return show_type;
		}
	}
}
