/*
 * Prepares images for a news item and opens the OnekeyShare menu. onPreExecute cancels the task
 * when offline; otherwise it sets two cache file paths and shows a progress dialog if there is an
 * http image to fetch. doInBackground writes a logo to one path and the article image, or a
 * bundled image, to the other. onPostExecute dismisses the dialog and builds the share content,
 * with 0 meaning the remote image was saved and 1 that the bundled one was used. Wechat and
 * WechatMoments get the tag-stripped summary and the logo image.
 */
package com.velvaro.news.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.youdao.YouDao;

import com.mob.tools.utils.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ShareNewsTask extends AsyncTask<Void, Void, Integer> {
	private Context mContext;
	private String title;
	private String summary;
	private String share_title;
	private String share_summary;
	private String imageUrl;
	private String url;
	private ProgressDialog pd;
	private String tempFileName;
	private String tempLogoName;
	private String source_id;
	private String app_id;
	private boolean isVideo;
	private String logo_url;

	public ShareNewsTask(Context context, String _title, String _summary,
			String _share_title, String _share_summary, String _imageUrl,
			String _url, String sourceId, String appid, boolean is_Video,
			String _logo_url) {
		this.mContext = context;
		this.title = _title;
		this.summary = _summary;
		this.share_title = _share_title;
		this.share_summary = _share_summary;
		this.imageUrl = _imageUrl;
		this.url = _url;
		this.source_id = sourceId;
		this.app_id = appid;
		this.isVideo = is_Video;
		this.logo_url = _logo_url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetWorkUtil.isConnected(mContext, true)) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no share menu
			// opens when offline.
			this.cancel(true);
		} else {
			String cachdir = R.getCachePath(mContext, null);
			// Both names are fixed within the share cache directory, so each run overwrites the
			// files written by the previous share.
			this.tempFileName = cachdir + File.separator + "cx_temp.jpg";
			this.tempLogoName = cachdir + File.separator + "cx_logo.jpg";
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			if (imageUrl != null && imageUrl.startsWith("http://")) {
				this.pd = new ProgressDialog(mContext);
				pd.setMessage("加载中...");
				pd.setCancelable(true);
				pd.show();
			}
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Bitmap b = null;
		
		if (isVideo) {
			// The bundled logo is saved first so tempLogoName holds an image even when logo_url is
			// absent or fails to load; a loaded logo_url overwrites it.
			b = ImageLoaderUtil.getLocalResource(this.mContext, com.velvaro.news.R.drawable.cx_video_logo, false);
		} else {
			b = ImageLoaderUtil.getLocalResource(this.mContext, com.velvaro.news.R.drawable.cx_logo, false);
		}
		
		PublicUtils.saveMyBitmap(tempLogoName, b);
		if (logo_url != null && logo_url.startsWith("http://")) {
			// loadImageSync blocks this worker thread until the image arrives, returning null on
			// failure.
			Bitmap bLogo = ImageLoader.getInstance().loadImageSync(logo_url);
			if (bLogo != null) {
				PublicUtils.saveMyBitmap(tempLogoName, bLogo);
			}
		}
		
		if (imageUrl != null && imageUrl.startsWith("http://")) {
			Bitmap bit = ImageLoader.getInstance().loadImageSync(imageUrl);
			if (bit != null) {
				PublicUtils.saveMyBitmap(tempFileName, bit);
				// Result 0 tells onPostExecute that tempFileName holds the downloaded article
				// image.
				return 0;
			} 
		}

		b = ImageLoaderUtil.getLocalResource(this.mContext, com.velvaro.news.R.drawable.logo_for_share, false);
		PublicUtils.saveMyBitmap(tempFileName, b);
		if (b != null)
			b.recycle();

		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		PublicUtils.dismissDialog(mContext, pd);
		if (result == 0) {
			showPlatformAction(true);
		} else {
			showPlatformAction(false);
		}
	}

	/**
	 * 处理各个平台分享的内容
	 * 
	 * @param normal 分享图片是否已下载成功
	 */
	private void showPlatformAction(boolean normal) {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false);
		
		String shownTitle;
		// share_title is used whenever it is non-null, even when empty.
		if (share_title!=null) {
			shownTitle = share_title;
		}else {
			shownTitle = title;
		}
		
		// An empty shownTitle becomes one space, so an empty string is never passed as the title.
		if ("".equals(shownTitle)) {
			shownTitle = " ";
		}
		// title标题
		oks.setTitle(shownTitle);
		// text是分享文本
		if (share_summary!=null) {
			// Without share_summary, the text for title "A", summary "B" and url "u" is "【A】B
			// u（来自样例资讯客户端）", which weiboStr then processes with the limit 160.
			oks.setText(PublicUtils.weiboStr(share_summary, 160));
		} else {
			oks.setText(PublicUtils.weiboStr("【" + title + "】" + summary + " " + url
					+ "（来自样例资讯客户端）", 160));
		}
		oks.setSourceId(source_id);
		oks.setAppId(app_id);
		oks.setUrl(url);
		// Every platform gets this image by default; the callbacks below swap in tempLogoName for
		// the two Wechat platforms.
		oks.setImagePath(this.tempFileName);
		 oks.addHiddenPlatform(QQ.NAME);
		oks.addHiddenPlatform(Evernote.NAME);
		// 隐藏有道云笔记
		oks.addHiddenPlatform(YouDao.NAME);
		// 微信单独处理
		if (normal) {
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					if (platform.getName().equals(Wechat.NAME)
							|| platform.getName().equals(WechatMoments.NAME)) {
						paramsToShare.setUrl(url);
						// <p> becomes <br/>, and then every tag, those <br/> included, is removed;
						// "<p>Hi</p><b>x</b>" becomes "Hix".
						paramsToShare.setText(summary.replaceAll("<p>", "<br/>")
								.replaceAll("<[^>]+>", ""));
						paramsToShare.setImagePath(tempLogoName);
					}
					// Short message sharing is sent with an empty title.
					if (platform.getName().equals(ShortMessage.NAME)) {
						paramsToShare.setTitle("");
					}
				}
			});
		} else {
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					if (platform.getName().equals(Wechat.NAME)
							|| platform.getName().equals(WechatMoments.NAME)) {
						paramsToShare.setUrl(url);
						paramsToShare.setText(summary.replaceAll("<p>", "<br/>")
								.replaceAll("<[^>]+>", ""));
						paramsToShare.setImagePath(tempLogoName);
					}

					if (platform.getName().equals(ShortMessage.NAME)) {
						paramsToShare.setTitle("");
					}
				}
			});

		}
		oks.show(mContext);
	}
}
