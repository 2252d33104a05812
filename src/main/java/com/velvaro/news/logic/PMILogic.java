/*
 * Loads a channel's news list, header items, categories, tendency charts and sponsor URL. It
 * serves them from the local database when it may, and otherwise fetches them over the network and
 * rewrites the cache. getPMI returns the cached rows stored under local_channel_id when the news
 * list is non-empty. Otherwise it requests the page, stamps every parsed row with the channel key,
 * saves the rows and reads them back. Chart rows use a key made of the channel id followed by the
 * category id, and only the Constants.CATEGORY_TENDENCY_CHART category has charts saved and
 * attached. parseDownloadFile stores a JSON file from disk the same way and then deletes it.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.entity.PMIHeaderBean;
import com.velvaro.news.entity.PMIInfo;
import com.velvaro.news.entity.PMISponsorBean;
import com.velvaro.news.db.bean.PMITendencyChartBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;

import java.util.ArrayList;
import java.util.List;

public class PMILogic {

    /**
     * Without isRefresh, cached data wins only when at least one news row is stored for the
     * channel, so an empty cache always leads to a request. On a failed request the returned
     * PMIInfo holds only errorcode and msg, and the stored rows are left as they were.
     */
    public static PMIInfo getPMI(String local_channel_id,int page,String next_page_url, boolean isRefresh) {
        DbHelper<PMIBean> newsDb = new DbHelper<PMIBean>(PMIBean.class);
        DbHelper<PMIHeaderBean> picAdsDb = new DbHelper<PMIHeaderBean>(PMIHeaderBean.class);
        DbHelper<PMICategoryBean> categoryDb = new DbHelper<PMICategoryBean>(PMICategoryBean.class);
        DbHelper<PMITendencyChartBean> charDb = new DbHelper<PMITendencyChartBean>(PMITendencyChartBean.class);
        SharedSysconfigUtil sharedUtil = SharedSysconfigUtil.getInstance();
        PMIInfo newsInfo = new PMIInfo();
        if(!isRefresh){
            // The page argument plays no part in the cached read; every stored row for the channel
            // is returned.
            List<PMIBean> news_list =  newsDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
            List<PMIHeaderBean> header_pic_and_ad_list =  picAdsDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
            List<PMICategoryBean> category_list =  categoryDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
            // The sponsor is rebuilt on each call from the URL kept in SharedSysconfigUtil, not
            // from the database.
            PMISponsorBean sponsor = new PMISponsorBean(sharedUtil.getSponsorUrl());
            // Cached headers, categories and sponsor are returned only together with a non-empty
            // news list; if news rows are missing, the other cached rows are ignored and the
            // network is asked.
            if(news_list != null && news_list.size() > 0){
                newsInfo.news_list = news_list;
                if(header_pic_and_ad_list != null && header_pic_and_ad_list.size() > 0){
                    newsInfo.header_pic_and_ad = header_pic_and_ad_list;
                }
                if(category_list != null){
                    newsInfo.category_list = category_list;
                    for (PMICategoryBean categoryBean : newsInfo.category_list) {
                        // Only the tendency-chart category gets charts, loaded by the combined
                        // key; for example, channel "12" with category "3" reads rows keyed "123".
                        if(categoryBean.category_id.equals(String.valueOf(Constants.CATEGORY_TENDENCY_CHART))){
                            categoryBean.tendencyCharts = new ArrayList<PMITendencyChartBean>();
                            categoryBean.tendencyCharts.addAll(charDb.queryForBuilder(0, 0, "local_channel_id_category", new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString(), null, false));
                        }
                    }
                }
                if(sponsor != null){
                    newsInfo.sponsor = sponsor;
                }
                return newsInfo;
            }
        }
        // Reached on refresh, or when the cache had no news rows; page and next_page_url go
        // unchanged into the request.
        HttpResult result = ZenmeNixRequest.getPMIRequest(local_channel_id, page, next_page_url);
        // Only page 1 records the refresh time, and it is saved before the result is checked, so a
        // failed first-page request still updates it.
        if(page == 1){
            long channnelRefreshTime = System.currentTimeMillis();
            SharedSysconfigUtil.getInstance().saveChannelRefreshTime(local_channel_id, channnelRefreshTime);
        }
        if (result.status) {
            newsInfo = ZenmeNixParse.parsePMIInfo(result.json);
                // On refresh the channel's old news rows are deleted first; otherwise
                // createOrUpdate merges the new rows into the stored ones, so later pages build up
                // under the same channel key.
                if(newsInfo.news_list != null && newsInfo.news_list.size() > 0){
                    if(isRefresh){
                      newsDb.delete("local_channel_id", local_channel_id); 
                    }
                    for (PMIBean newsInfo1 : newsInfo.news_list) {
                        newsInfo1.local_channel_id = local_channel_id;
                    }
                    newsDb.createOrUpdate(newsInfo.news_list);
                    // Reading back returns every stored row for the channel, not just this page,
                    // with the state the database holds.
                    newsInfo.news_list = newsDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
                }
                // Unlike the news list, a header list that is empty but not null still clears the
                // stored rows on refresh.
                if(newsInfo.header_pic_and_ad != null){
                    if(isRefresh){
                        picAdsDb.delete("local_channel_id", local_channel_id);
                    }
                    for (PMIHeaderBean picAdsInfo : newsInfo.header_pic_and_ad) {
                        picAdsInfo.local_channel_id = local_channel_id;
                    }
                    picAdsDb.createOrUpdate(newsInfo.header_pic_and_ad);
                    List<PMIHeaderBean> header_pic_and_ad_list =  picAdsDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
                    // If the read-back is empty, the parsed header list is kept.
                    if(header_pic_and_ad_list != null && header_pic_and_ad_list.size() > 0){
                        newsInfo.header_pic_and_ad = header_pic_and_ad_list;
                    }
                }
                if(newsInfo.category_list != null && newsInfo.category_list.size() > 0){
                    if(isRefresh){
                        categoryDb.delete("local_channel_id", local_channel_id);
                    }
                    for (PMICategoryBean categoryBean : newsInfo.category_list) {
                        categoryBean.local_channel_id = local_channel_id;
                        // Charts of any category get the combined key and, on refresh, lose their
                        // old rows, but only the tendency-chart category writes new ones.
                        if(categoryBean.tendencyCharts != null && categoryBean.tendencyCharts.size() > 0){
                            if(isRefresh){
                                charDb.delete("local_channel_id_category", new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString());
                            }
                            for (PMITendencyChartBean chartBean : categoryBean.tendencyCharts) {
                                chartBean.local_channel_id_category = new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString();
                            }
                            if(categoryBean.category_id.equals(String.valueOf(Constants.CATEGORY_TENDENCY_CHART))){
                                charDb.createOrUpdate(categoryBean.tendencyCharts);
                            }
                            
                        }
                    }
                    // Categories are written after their charts, then reloaded as the returned
                    // list.
                    categoryDb.createOrUpdate(newsInfo.category_list);
                    newsInfo.category_list =  categoryDb.queryForBuilder(0, 0, "local_channel_id", local_channel_id, null, false);
                    // The reloaded category objects come back from the category table, so their
                    // chart lists are rebuilt from the chart table.
                    for (PMICategoryBean categoryBean : newsInfo.category_list) {
                        if(categoryBean.category_id.equals(String.valueOf(Constants.CATEGORY_TENDENCY_CHART))){
                            categoryBean.tendencyCharts = new ArrayList<PMITendencyChartBean>();
                            categoryBean.tendencyCharts.addAll(charDb.queryForBuilder(0, 0, "local_channel_id_category", new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString(), null, false));
                        }
                    }
                }
                // The parsed sponsor URL is saved and then read back, so the returned sponsor
                // always carries the stored value.
                if(newsInfo.sponsor != null){
                    sharedUtil.saveSponsorUrl(newsInfo.sponsor.url);
                    newsInfo.sponsor = new PMISponsorBean(sharedUtil.getSponsorUrl());
                }
        } else {
            newsInfo.errorcode = result.code;
            newsInfo.msg = result.msg;
        }
        return newsInfo;
    
    }
    
    /**
     * Reads a channel file under Zenmenix/: zuixin.json for "lastnew", or channel_<id>.json for
     * any other id. It returns null if the file can't be read. Unlike getPMI it always deletes
     * before it writes, and it saves no new sponsor URL.
     */
    private static PMIInfo parseDownloadFile(String local_channel_id) {
        String savePath = null;
        if ("lastnew".equals(local_channel_id)) {
            savePath = "zuixin.json";
        } else {
            savePath = "channel_" + local_channel_id + ".json";
        }
        
        String result = FileService.readFile("Zenmenix/" + savePath);
        if(result == null){
            return null;
        }
        PMIInfo newsInfo = new PMIInfo();
        DbHelper<PMIBean> newsDb = new DbHelper<PMIBean>(PMIBean.class);
        DbHelper<PMIHeaderBean> picAdsDb = new DbHelper<PMIHeaderBean>(PMIHeaderBean.class);
        DbHelper<PMICategoryBean> categoryDb = new DbHelper<PMICategoryBean>(PMICategoryBean.class);
        DbHelper<PMITendencyChartBean> charDb = new DbHelper<PMITendencyChartBean>(PMITendencyChartBean.class);
        SharedSysconfigUtil sharedUtil = SharedSysconfigUtil.getInstance();
        newsInfo = ZenmeNixParse.parsePMIInfo(result);
        // Storage runs only when the parsed errorcode is 0, yet the file is deleted afterwards
        // either way.
        if (newsInfo.errorcode == 0) {
            if(newsInfo.news_list != null && newsInfo.news_list.size() > 0){
                newsDb.delete("local_channel_id", local_channel_id);
                for (PMIBean alltheItemBean : newsInfo.news_list) {
                    alltheItemBean.local_channel_id = local_channel_id;
                }
                newsDb.createOrUpdate(newsInfo.news_list);
            }
            if(newsInfo.header_pic_and_ad != null){
                picAdsDb.delete("local_channel_id", local_channel_id);
                for (PMIHeaderBean picAdsInfo : newsInfo.header_pic_and_ad) {
                    picAdsInfo.local_channel_id = local_channel_id;
                }
                picAdsDb.createOrUpdate(newsInfo.header_pic_and_ad);
            }
            if(newsInfo.category_list != null && newsInfo.category_list.size() > 0){
                categoryDb.delete("local_channel_id", local_channel_id);
                for (PMICategoryBean categoryBean : newsInfo.category_list) {
                    categoryBean.local_channel_id = local_channel_id;
                    if(categoryBean.tendencyCharts != null && categoryBean.tendencyCharts.size() > 0){
                        charDb.delete("local_channel_id_category", new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString());
                        for (PMITendencyChartBean chartBean : categoryBean.tendencyCharts) {
                            chartBean.local_channel_id_category = new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString();
                        }
                        if(categoryBean.category_id.equals(String.valueOf(Constants.CATEGORY_TENDENCY_CHART))){
                            charDb.createOrUpdate(categoryBean.tendencyCharts);
                        }
                    }
                }
                categoryDb.createOrUpdate(newsInfo.category_list);
                // The category list is not read back here; the parsed objects are kept and only
                // their chart lists are replaced from the table.
                for (PMICategoryBean categoryBean : newsInfo.category_list) {
                    if(categoryBean.category_id.equals(String.valueOf(Constants.CATEGORY_TENDENCY_CHART))){
                        categoryBean.tendencyCharts = new ArrayList<PMITendencyChartBean>();
                        categoryBean.tendencyCharts.addAll(charDb.queryForBuilder(0, 0, "local_channel_id_category", new StringBuilder().append(local_channel_id).append(categoryBean.category_id).toString(), null, false));
                    }
                }
            }
            if(newsInfo.sponsor != null){
                newsInfo.sponsor = new PMISponsorBean(sharedUtil.getSponsorUrl());
            }
        }
        FileService.deleteDirectory("Zenmenix/" + savePath);
        return newsInfo;
    }

}
