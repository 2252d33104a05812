/*
 * Loads one page of the picture-group list and caches each page in its own file,
 * imgs/imglist_{page}. Without refresh, a cached page that contains groups is returned directly.
 * Otherwise the page is requested from the network, and on refresh the whole imgs folder is
 * deleted before the new page is stored.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.entity.ImageGroupInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;
import com.velvaro.news.utils.LogUtil;

/**
 * 组图列表，首页接口：/pic/list_20_1.json
 * 缓存文件规则：缓存到imgs文件夹下，每一页保存到一个文件中，文件名为imglist_{page}
 * 不刷新时先读取缓存，缓存中没有组图时再访问接口；刷新时清空imgs文件夹后再写入缓存
 */
public class ImageListLogic {
	/**
	 * 图片列表获取
	 * @param url 接口地址，第一页时使用首页接口
	 * @param refresh_flag 是否刷新
	 * @param page 页码
	 * @return mImageGroupInfo对象
	 */
	public static ImageGroupInfo loadImageList(String url,boolean refresh_flag,int page){
		ImageGroupInfo mImageGroupInfo = new ImageGroupInfo();
		
		String server_url = url;
		//定义缓存文件名规则
		String filemode = "imglist_";
		//首页
		if (page == 1) {
			// Page 1 ignores the url argument and always uses the fixed first-page address. Page
			// 3, by contrast, uses the caller's url and the cache file imglist_3.
			server_url = Urls.SERVER_URL_APP_NEW+"/pic/list_20_1.json";
		}
		filemode += page;
		
		if (!refresh_flag) {
			String infos = FileService.readFile("imgs/"+filemode);
			if (null != infos) {
				mImageGroupInfo = ZenmeNixParse.parseImageGroupInfo(infos);
			}
			
			if(null != mImageGroupInfo.imageGroupList&&!mImageGroupInfo.imageGroupList.isEmpty()){
				return mImageGroupInfo;
			}
		}
		HttpResult mHttpResult = ZenmeNixRequest.getDataByUrl(server_url);
		// The refresh time under key "1" is saved on every page-1 network request, whether or not
		// the request succeeded.
		if (page == 1) {//保存时间
			long channel_refresh_time = System.currentTimeMillis();
			SharedSysconfigUtil.getInstance().saveChannelRefreshTime("1", channel_refresh_time);
		}
		if (mHttpResult.status) {
			mImageGroupInfo = ZenmeNixParse.parseImageGroupInfo(mHttpResult.json);
			if(null != mImageGroupInfo.imageGroupList&&!mImageGroupInfo.imageGroupList.isEmpty()){
				// The folder is cleared only after a non-empty result arrives, so a failed or
				// empty refresh keeps the old cache.
				if(refresh_flag){
					//清空之前存的内容列表
		    		FileService.deleteDirectory("imgs/");
				}
				
				FileService.writeFile("imgs/", filemode, mHttpResult.json);
			}
		}else {
			mImageGroupInfo.errorcode = mHttpResult.code;
			mImageGroupInfo.msg = mHttpResult.msg;
		}
		LogUtil.d("loadImagesData>>"+mHttpResult.toString());
		return mImageGroupInfo;
	}
}
