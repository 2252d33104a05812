/*
 * Supplies the recommended feed from three sources in turn: a one-time download file for page 1,
 * the rows stored in the recommend table for the page, and the network. Network and file results
 * are written to the table and read back through getLocalRecommendList. That method also attaches
 * to each type "5" row the first row whose left_id matches its id. The ad position lives in
 * SharedSysconfigUtil. It is saved after each successful request and is read back on every path
 * except a failed request.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.entity.RecommendInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;
import com.velvaro.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendLogic {
    /**
     * 非刷新时优先加载下载包（首页）和本地cache
     * 否则请求网络，成功则更新本地cache
     * @param isRefresh
     * @param page
     * @param next_page_url
     * @return
     */
    public static RecommendInfo getRecommendList(boolean isRefresh,int page,String next_page_url) {
        // Page 1 first tries the download file; when it parses without error, it is returned without
        // reading the cache.
        RecommendInfo recommendInfo = new RecommendInfo();
        DbHelper<RecommendBean> newsDb = new DbHelper<RecommendBean>(RecommendBean.class);
        SharedSysconfigUtil sysConfigUtil = SharedSysconfigUtil.getInstance();
        if (!isRefresh) {
            if(page == 1){
                // A null return (no file) and a non-zero errorcode both fall back to a new info
                // object and then to the cache.
                recommendInfo = parseDownloadFile();
                if(recommendInfo != null && recommendInfo.errorcode == 0){
                    return recommendInfo;
                }else{
                    recommendInfo = new RecommendInfo();
                }
            }
            // The cache is checked for any page when not refreshing; an empty result drops through
            // to the network.
            List<RecommendBean> list = getLocalRecommendList(page);
            if (list != null && list.size() > 0) {
                recommendInfo.list = list;
                recommendInfo.ad_position = sysConfigUtil.getAdPosition();
                return recommendInfo;
            }
        }
        HttpResult result = ZenmeNixRequest.getRecommentRequest(page, next_page_url);
        // Only page 1 saves the refresh time, under the fixed key "100000", and it does so before
        // the result is checked.
        if(page == 1){
            long channnelRefreshTime = System.currentTimeMillis();
            SharedSysconfigUtil.getInstance().saveChannelRefreshTime("100000", channnelRefreshTime);
        }
        if (result.status) {
            recommendInfo = ZenmeNixParse.parseRecommendInfo(result.json,page);
            LogUtil.i("RecommendLogic:" + result.json);
            if (recommendInfo.list != null && recommendInfo.list.size() > 0) {
                int tmpCount = 0;
                // Counts items not yet stored. Type "6" articles are matched by web_url and take
                // the stored row's id, so createOrUpdate later overwrites that row; other items
                // match by id. For example, 25 items with 3 already stored give tmpCount 22.
                if (isRefresh) {
                    for (int i = 0; i < recommendInfo.list.size(); i++) {
                        RecommendBean tmpNews = recommendInfo.list.get(i);
                        List<RecommendBean> tmpList = null;
                        if("6".equals(tmpNews.article_type)){
                            tmpList = newsDb.queryForBuilder(0, 0, "web_url", tmpNews.web_url, null, false);
                            if(tmpList != null && tmpList.size() > 0){
                                tmpNews.id = tmpList.get(0).id;
                                continue;
                            }
                        }else{
                            tmpList = newsDb.queryForBuilder(0, 0, "id", tmpNews.id, null, false);
                            if(tmpList != null && tmpList.size() > 0){
                                continue;
                            }
                        }
                        tmpCount ++;
                    }
                    // The count picks one of three messages: more than 19, 1 to 19 (with the
                    // number shown), or 0. With tmpCount 22 the first message is used.
                    if (tmpCount > 19) {
                        recommendInfo.refresh_msg = "该频道新闻已全部为您更新";
                    } else if (tmpCount > 0 && tmpCount <= 19) {
                        recommendInfo.refresh_msg = "为您更新了" + tmpCount + "条新闻";
                    } else {
                        recommendInfo.refresh_msg = "目前新闻已为最新";
                    }
                    // The table is cleared only after the count, because the count reads it;
                    // clearing first would make every item count as new.
                    newsDb.clearTable("recommend");
                }
                // Without refresh nothing is cleared, so this page's rows are added to those
                // already stored.
                newsDb.createOrUpdate(recommendInfo.list);
                recommendInfo.list = getLocalRecommendList(page);
            }
            // Saved even when the list is empty, then read back so the caller sees the stored
            // value.
            sysConfigUtil.saveAdPosition(recommendInfo.ad_position);
            recommendInfo.ad_position = sysConfigUtil.getAdPosition();
        } else {
            recommendInfo.errorcode = result.code;
            recommendInfo.msg = result.msg;
        }
        return recommendInfo;
    }


    /**
     * Selects rows with this page and is_right 0. It returns an empty list when exists finds none.
     * Each row's type must be non-null, since equals is called on it.
     */
    private static List<RecommendBean> getLocalRecommendList(int page){
        DbHelper<RecommendBean> newsDb = new DbHelper<RecommendBean>(RecommendBean.class);
        Map<String, Object> fieldValues = new HashMap<String, Object>();
        fieldValues.put("page", page);
        fieldValues.put("is_right", 0);
        List<RecommendBean> list = new ArrayList<RecommendBean>();
        if(newsDb.exists(fieldValues)){
            list = newsDb.queryForBuilder(0, 0, fieldValues, null, false);
            if(list != null && list.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    RecommendBean newsInfo = list.get(i);
                    if(newsInfo.type.equals("5")){
                        List<RecommendBean> extraList = newsDb.queryForBuilder(0, 0, "left_id", newsInfo.id, null, false);
                        if(extraList != null && extraList.size() > 0){
                            newsInfo.extra = extraList.get(0);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Treats Zenmenix/index_page_v4.json as page 1 and returns null if it can't be read. With
     * errorcode 0 it fills type "6" ids from rows matched by web_url, replaces the whole table and
     * deletes the file. On a parse error the file stays, and the caller moves on to the cache.
     */
    private static RecommendInfo parseDownloadFile() {
        RecommendInfo newsInfo = null;
        String result = FileService.readFile("Zenmenix/index_page_v4.json");
        if(result == null){
            return null;
        }
        newsInfo = new RecommendInfo();
        DbHelper<RecommendBean> newsDb = new DbHelper<RecommendBean>(RecommendBean.class);
        newsInfo = ZenmeNixParse.parseRecommendInfo(result,1);
        if (newsInfo.errorcode == 0) {
            if(newsInfo.list != null && newsInfo.list.size() > 0){
                for (int i = 0; i < newsInfo.list.size(); i++) {
                    RecommendBean tmpNews = newsInfo.list.get(i);
                    List<RecommendBean> tmpList = null;
                    if ("6".equals(tmpNews.article_type)) {
                        tmpList = newsDb.queryForBuilder(0, 0, "web_url", tmpNews.web_url, null, false);
                        if (tmpList != null && tmpList.size() > 0) {
                            tmpNews.id = tmpList.get(0).id;
                        }
                    } else {
                        tmpList = newsDb.queryForBuilder(0, 0, "id", tmpNews.id, null, false);
                        if (tmpList != null && tmpList.size() > 0) {
                        }
                    }
                }
                // The table is cleared after the web_url lookups, since those read the old rows.
                newsDb.clearTable("recommend");
                newsDb.createOrUpdate(newsInfo.list);
                newsInfo.list = getLocalRecommendList(1);
            }
            FileService.deleteDirectory("Zenmenix/index_page_v4.json");
            newsInfo.ad_position = SharedSysconfigUtil.getInstance().getAdPosition();
        }
        return newsInfo;
    }
   
}
