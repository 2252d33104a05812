package com.velvaro.news.util;

import androidx.fragment.app.FragmentActivity;

import com.velvaro.news.fragment.ShareArticleDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts a page's share: the platform sheet (ShareArticleDialogFragment), whose choice comes back to the page as
 * ArticleEvent "分享开始" with the page's name and its tag.
 */
public class PageStatTask {
	private final FragmentActivity activity;
	private final String page;
	private final String tag;

	public PageStatTask(FragmentActivity activity, String page, String tag) {
		this.activity = activity;
		this.page = page;
		this.tag = tag;
	}

	/** The form of an article page (kind 1); the same sheet. */
	public PageStatTask(FragmentActivity activity, String page, String tag, int kind) {
		this(activity, page, tag);
	}

	public void start() {
		ShareArticleDialogFragment.newInstance(page, tag, new ArrayList<String>(Arrays.asList(
				"Wechat", "WechatMoments", "SinaWeibo", "QQ"))).show(activity.getSupportFragmentManager(), "share");
	}
}
