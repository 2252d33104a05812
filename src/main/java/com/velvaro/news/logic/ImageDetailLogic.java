/*
 * Loads one picture group by trying three sources in turn: the cached copy under
 * imgs/imgdetail_{groupid}, then, only when offline with no cache, the file
 * Zenmenix/{groupid}.html, and finally the network. A response is cached only when its parsed list
 * is non-empty, so an empty result is requested again next time.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.config.Urls;
import com.velvaro.news.entity.ImageDetailInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;

/**
 * 图片组详情，接口：/article/{groupid}.html
 * 缓存文件规则：缓存到imgs文件夹下，文件名为imgdetail_{groupid}
 * 先读取缓存，断网且无缓存时读取Caixin/{groupid}.html；缓存中没有组图时再访问接口，并把有组图的结果写入缓存
 */
public class ImageDetailLogic {
	/**
	 * 图片组详情
	 * @param groupid 组图编号
	 * @param isConected 是否有网络
	 * @return 组图对象
	 */
	public static ImageDetailInfo getImageDetail(long groupid,boolean isConected){
		ImageDetailInfo mImageDetailInfo=new ImageDetailInfo();
		//组图详情的接口
		String server_url=Urls.SERVER_URL_APP_NEW+"/article/"+groupid+".html";
		//组图详情缓存到imgs文件夹下
		String filemode="imgdetail_"+groupid;
		String infos = FileService.readFile("imgs/"+filemode);
		// The offline file is read only when there is no connection; with a connection, an empty
		// cache goes straight to the network.
		if (TextUtils.isEmpty(infos)&&!isConected) {//断网情况下
			//读取Caixin文件夹下缓存的文章
			String infos2 = FileService.readFile("Zenmenix/"+groupid+".html");
			infos=infos2;
		}
		if (null != infos&&!infos.equals("")) {
			mImageDetailInfo = ZenmeNixParse.parseImageDetailInfo(infos);
			// A local copy counts as a hit only if it parses to a non-empty list. Otherwise the
			// network is still tried, even when offline.
			if(mImageDetailInfo.list!=null&&!mImageDetailInfo.list.isEmpty()){
				return mImageDetailInfo;
			}
		}
		
		HttpResult mHttpResult = ZenmeNixRequest.getDataByUrl(server_url);
		if (mHttpResult.status) {
			mImageDetailInfo = ZenmeNixParse.parseImageDetailInfo(mHttpResult.json);
			if(mImageDetailInfo.list!=null&&!mImageDetailInfo.list.isEmpty()){
				FileService.writeFile("imgs/", filemode, mHttpResult.json);
			}
		}else {
			// On a failed request the returned object holds only the error code and message; any
			// list parsed from the cache is discarded.
			mImageDetailInfo.errorcode = mHttpResult.code;
			mImageDetailInfo.msg = mHttpResult.msg;
		}
		
		return mImageDetailInfo;
	}
}
