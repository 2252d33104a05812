/*
 * Carries a OneLineShareEntity and nothing else.
 */
package com.velvaro.news.events;

import com.velvaro.news.entity.OneLineShareEntity;

public class MoreActionEvent {
	public OneLineShareEntity onelineShareEntity;
}
