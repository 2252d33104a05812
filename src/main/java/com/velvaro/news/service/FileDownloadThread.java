/*
 * Downloads an offline zip for each given channel in list order, unpacks it into the app's files
 * directory and stores a refresh time for that channel. run names each file and calls downZip.
 * downZip streams the file to storage through FileService, then calls upZipFile, which extracts
 * the entries and calls the put method that matches the channel. Progress and results go out as
 * broadcasts, mostly with the action "发送广播到设置页面". The static interupt flag lets other code cancel
 * between chunks, and run clears it after a cancel.
 */
package com.velvaro.news.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 下载指定栏目内容
 *
 */
public class FileDownloadThread extends Thread{
	private final static String TAG = "DownloadService";
	/**
	 * 1024 * 1024 bytes, used as the read buffer when extracting zip entries.
	 */
	private static final int BUFF_SIZE = 1048576; // 1M Byte
	private Context mContext;
	/**
	 * The file name is appended per channel, for example ".../download/channel_12_v4.zip".
	 */
	private String downloadUrl = Urls.SERVER_URL_APP_NEW + "/download/";
	
	private List<ChannelBean> list;
	public FileDownloadThread(Context context, List<ChannelBean> channels) {
		mContext = context;
		list = channels;
	}
	/**
	 * Checked after each downloaded chunk; run resets it to false once it has handled the cancel.
	 */
	public static volatile boolean interupt = false;
	/**
	 * Relative folder, used both for FileService storage and as the extraction target under
	 * getFilesDir().
	 */
	private String filepath = "Zenmenix/";
	@Override
	public void run() {
		LogUtil.d(TAG, "DownloadService start!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		ToastUtil.showMessage(mContext, "开始下载");
		sendBroadcast("发送广播到设置页面", "startDownload");
		int code;
		String filename;
		for(int i=0;i<list.size();i++){
			String url = downloadUrl;
			ChannelBean bean = list.get(i);
			// Channel id "100000" gives index_page_v4.zip and "lastnew" gives zuixin.zip; ui_type
			// 1 gives pic_list_v4.zip; any other id 12 gives channel_12_v4.zip.
			if("100000".equals(bean.id)){
				filename = "index_page_v4.zip";
			}else if("lastnew".equals(bean.id)){
				filename = "zuixin.zip";
			}else if(bean.ui_type == 1){
				filename = "pic_list_v4.zip";
			}else{
				filename = "channel_" + bean.id + "_v4.zip";
			}
			url += filename;
			code = downZip(url, filename,bean);
			// Finish is only reported when the last channel returns 0. Code 3 broadcasts
			// unzipfailed and moves on, so an unzip failure on the last channel ends the loop with
			// no finish broadcast. An empty list sends only the start messages.
			if(code==0&&i==list.size()-1){
				sendBroadcast("发送广播到设置页面", "downloadfinish");
				sendBroadcast("发送广播到主页面", "");
				ToastUtil.showMessage(mContext, "离线下载完成");
				return;
			}else if(code==1){
				ToastUtil.showMessage(mContext, "下载失败");
				sendBroadcast("发送广播到设置页面", "downloadfailed");
				return;
			}else if(code==2){
				interupt = false;
				sendBroadcast("发送广播到设置页面", "downloadcanceled");
				ToastUtil.showMessage(mContext, "下载已取消");
				return;
			}else if(code==3){
				ToastUtil.showMessage(mContext, "文件解压失败");
				sendBroadcast("发送广播到设置页面", "unzipfailed");
			}	
		}
	}
	/**
	 * 将服务器端的文件以流的形式写入本地，然后解压，格式为.zip
	 * @param urlStr
	 * @param fname
	 */
	public int downZip(String urlStr,String fname,ChannelBean bean) {
		// 0 means success, 1 a download or storage failure, 2 a cancel, and 3 comes from
		// upZipFile.
		int code = 0;
		FileOutputStream outStream = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			FileService fileService = new FileService();
			boolean flag = fileService.isFileExist(filepath + fname);
			// 文件存在则删除该文件夹下的内容
			if (flag){
				FileService.deleteDirectory(filepath);
			}
			boolean hasEnough = fileService.hasEnoughMemory();
			if(!hasEnough){
				return 1;
			}
			fileService.createSDDir(filepath);
			File file = fileService.createSDFile(filepath+ fname);
			if(file==null){
				return 1;
			}
			outStream = new FileOutputStream(file);
			// The URL passes through ZenmeNixRequest.route before the connection is opened.
			conn = (HttpURLConnection) new URL(ZenmeNixRequest.route(urlStr)).openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			int responseCode = conn.getResponseCode();
			if ((responseCode == 200)) {
				is = conn.getInputStream();
				// Returns -1 when the server sends no length.
				int fileSize = conn.getContentLength();
				int len = 0;
				int nowFileSize = 0;
				byte[] buf = new byte[1024];
				while ((len = is.read(buf)) > 0) {
					outStream.write(buf, 0, len);
					nowFileSize += len;
					// Once the declared size is reached, for example 5000 of 5000 bytes, the
					// remaining reads skip the cancel check and the progress broadcast.
					if (fileSize > 0 && nowFileSize >= fileSize)
						continue;
					if (interupt) {
						break;
					}
					if (mContext != null) {
						Intent mIntent = new Intent("发送广播到设置页面");
						mIntent.putExtra("type", "downloadprocess");
						mIntent.putExtra("downloadedSize", nowFileSize);
						mIntent.putExtra("totalSize", fileSize);
						mIntent.putExtra("channel", bean.name);
						mContext.sendBroadcast(mIntent);
					}
				}
				conn.disconnect();
				is.close();
				outStream.flush();
				outStream.close();
				if(!interupt){
					// With an unknown length of -1 this test always passes. A stream that ends
					// before the declared length skips extraction and keeps code 0.
					if (nowFileSize >= fileSize) {
						code = upZipFile(file, mContext.getFilesDir() + "/" + filepath,bean);
					}
				}else{
					return 2;
				}
			} else {
				code = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 1;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return code;
	}
	/**
	 * 将文件解压缩到手机（data/data/包名/files/）下
	 * @param zipFile
	 * 压缩文件
	 * @param folderPath
	 * 解压目录
	 */
	private int upZipFile(File zipFile,String folderPath,ChannelBean bean) {
		// Returns 0 after extracting and recording the refresh time, or 3 on any exception.
		ZipFile zf = null;
		try {
			File desDir = new File(folderPath);
			if (!desDir.exists()) {
				desDir.mkdirs();
			}
			zf = new ZipFile(zipFile);
			for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
				Intent mIntent = new Intent("发送广播到设置页面");
				mIntent.putExtra("type", "unziping");
				mIntent.putExtra("channel", bean.name);
				mContext.sendBroadcast(mIntent);
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				InputStream in = zf.getInputStream(entry);
				String str = folderPath+ entry.getName();
				// Re-encodes the entry name as ISO-8859-1 bytes, then decodes those bytes as
				// GB2312.
				str = new String(str.getBytes("8859_1"), "GB2312");
				File desFile = new File(str);
				// 跳过解压目录之外的条目
				if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
					in.close();
					continue;
				}
				// Creates missing parent folders; a directory entry is created and then skipped.
				if (!desFile.exists()) {
					File fileParentDir = desFile.getParentFile();
					if (!fileParentDir.exists()) {
						fileParentDir.mkdirs();
					}
					if (entry.isDirectory()) {
						if (!desFile.exists()) {
							desFile.mkdir();
						}
						continue;
					} else {
						if (!desFile.exists()){
							desFile.createNewFile();
						}
					}
				}
				if (entry.isDirectory()) {
					in.close();
					continue;
				}
				// An existing file with the same name is overwritten.
				OutputStream out = new FileOutputStream(desFile);
				try {
					byte buffer[] = new byte[BUFF_SIZE];
					int realLength;
					while ((realLength = in.read(buffer)) > 0) {
						out.write(buffer, 0, realLength);
					}
					out.flush();
				} finally {
					in.close();
					out.close();
				}
			}
			// The zip is only deleted after every entry has been extracted.
			if(zipFile.exists()){
				zipFile.delete();
			}
			// Uses the same id checks as run, so each zip updates the refresh time that belongs to
			// its channel.
			if("100000".equals(bean.id)){
				putRecommend();
				putTopicDetails();
			}else if("lastnew".equals(bean.id)){
				putZuiXin();
			}else if(bean.ui_type == 1){
				putImageList();
			}else{
				putChannelsArticle(bean.id);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 3;
	}
	/**
	 * An empty type adds no extra, so the main page broadcast in run carries no "type".
	 */
	private void sendBroadcast(String action, String type) {
		if(mContext!=null){
			Intent intent = new Intent(action);
			if(!TextUtils.isEmpty(type)){
				intent.putExtra("type", type);
			}
			mContext.sendBroadcast(intent);
		}
	}
	/**
	 * 将下载的图集列表数据写入缓存目录
	 */
	private void putImageList(){
		// Copies pic_list.json into imgs/imglist_1 only when the database holds channel "1" marked
		// as selected. The source json is deleted either way.
		String fname = "imglist_1";
		DbHelper<ChannelBean> dbHelperChannel = new DbHelper<ChannelBean>(ChannelBean.class);
		Map<String, Object> whereParms = new HashMap<String, Object>();
		whereParms.put("id", "1");
		whereParms.put("select", 1);
		List<ChannelBean> list = dbHelperChannel.queryForBuilder(0, 0, whereParms, null, false);
		if(list!=null&&list.size()>0){
			String json = FileService.readFile(filepath+"pic_list.json");
			FileService.deleteDirectory("imgs/");
			FileService.writeFile("imgs/",fname, json);
			long time = System.currentTimeMillis();
			SharedSysconfigUtil.getInstance().saveChannelRefreshTime("1", time);
		}
		FileService.deleteDirectory(filepath+ "pic_list.json");
	}
	/**
	 * 最新内容
	 */
	private void putZuiXin(){
		long time = System.currentTimeMillis();
		SharedSysconfigUtil.getInstance().saveChannelRefreshTime("lastnew", time);
	}
	/**
	 * 首页内容
	 */
	private void putRecommend() {
		long time = System.currentTimeMillis();
		SharedSysconfigUtil.getInstance().saveChannelRefreshTime("100000", time);
	}
	/**
	 * 我的频道内容
	 */
	private void putChannelsArticle(String channel_id) {
		long time = System.currentTimeMillis();
		SharedSysconfigUtil.getInstance().saveChannelRefreshTime(channel_id, time);
	}
	/**
	 * 专题详情数据刷新时间保存
	 */
	private void putTopicDetails() {
		// Saves a refresh time for each numerically named json file, for example 22602.json gives
		// the key topic_detail_22602.
		String path = mContext.getFilesDir() + "/" + filepath;
		File f = new File(path);
		if (f.isDirectory()) {
			File[] fs = f.listFiles(new MyFilenameFilter(".json"));
			if(fs == null){
				return;
			}
			for (int i = 0; i < fs.length; i++) {
				String fileName = fs[i].getName();
				if(fileName.contains(".")){ // 22602.json
					String id = fileName.substring(0, fileName.indexOf("."));
					if(id.matches("[0-9]+")){
						long time = System.currentTimeMillis();
						SharedSysconfigUtil.getInstance().saveChannelRefreshTime("topic_detail_"+id, time);
					}
				}
			}
		}
	}
	private class MyFilenameFilter implements FilenameFilter {
		String filt;
		public MyFilenameFilter(String filt) {
			this.filt = filt;
		}
		@Override
		public boolean accept(File dir, String name) {
			boolean flag = false;
			// Matches ".json" anywhere in the lowercased name, so "A.JSON.bak" is also accepted.
			if (name.toLowerCase().contains(filt)) {
				flag = true;
			}
			return flag;
		}
	}
}
