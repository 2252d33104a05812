/*
 * Holds server endpoint addresses and page sizes as constants. Most of them are built by joining a
 * base host with a path. Several end in an open prefix or query, so callers must append the rest
 * of the address.
 */
package com.velvaro.news.config;

public class Urls {
	/**
	 * The two page sizes are kept apart: 20 and 10.
	 */
	public static final int PAGE_SIZE = 20;
    public final static int MAGAZINE_PAGE_SIZE = 10;
    public final static String SERVER_URL_API = "http://mob.newsapp.example"; // 正式
	public final static String SERVER_URL_USER_SUGGESTION = SERVER_URL_API + "/api.php"; //用户建议
	
	/**
	 * The v4 API and app hosts that most of the endpoints below are built on.
	 */
	public final static String SERVER_URL_API_NEW = "http://mapiv4.newsapp.example"; // 正式
	public final static String SERVER_URL_APP_NEW = "http://mappv4.newsapp.example"; // 正式
	
	private static final boolean TEST_OR_FORMAL = true;
	/**
	 * Ends with "index_page_", so a caller must append the rest of the path.
	 */
	public final static String SERVER_URL_RECOMMEND = SERVER_URL_APP_NEW + "/index_page_v4/index_page_";
	public final static String SERVER_ZENMENIX_USER_URL = SERVER_URL_API_NEW + "/api.php?m=api_user&a=login";
	public final static String SERVER_ZENMENIX_USER_URL_NEW = SERVER_URL_API_NEW + "/api.php?m=api_user&a=new_login";
	
	public final static String SERVER_AUTH_USER_URL = SERVER_URL_API_NEW + "/api.php?m=api_user&a=login_user";
	public final static String SERVER_URL_GET_CSA = SERVER_URL_API_NEW + "/api.php?m=api_user&a=login_user_cas";
	public final static String SERVER_URL_SAVE_CSA = SERVER_URL_API_NEW + "/api.php?m=api_user&a=save_login_user_cas";
	 // 客户端服务器数据接口
    public final static String SERVER_SAVE_CENSUSINFO = "http://tongji.newsapp.example/index.php/mobile_client_access/mobile_client";
	/**
	 * The channel and subscribe list endpoints are fixed JSON paths on the app host.
	 */
	public final static String SERVER_URL_GET_ALLSUBSCRIBE = SERVER_URL_APP_NEW + "/subscribe_list/index.json";
	public final static String SERVER_URL_GET_ALLSUBSCRIBE_ALL_ARTICLE = SERVER_URL_APP_NEW + "/subscribe_article_list/index.json";
    public static final String SERVER_URL_GET_ALLCUSTOMIZED = SERVER_URL_APP_NEW + "/channel_list/index.json";
    /**
     * Ends with "list_", so the id and remaining path are appended by the caller.
     */
    public static final String SERVER_URL_GET_SUBSCRIBE_DATAIL = SERVER_URL_APP_NEW + "/subscribe/list_";
	// 微信认证接口
	public final static String WEIXIN_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";
	/**
	 * The WeChat OAuth endpoints end with "appid=" or "?", so each needs its query parameters
	 * appended.
	 */
	public final static String WEIXIN_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=";
	public final static String WEIXIN_CHECK_TOKEN_EFFECTIVE = "https://api.weixin.qq.com/sns/auth?";
	public final static String WEIXIN_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo?";
	
	/**
	 * Appending "" leaves both values equal to SERVER_URL_APP_NEW.
	 */
	public final static String SERVER_URL_OTHER_NEWS_STRING = SERVER_URL_APP_NEW + "";
	public final static String SERVER_URL_PMI_NEWS_STRING = SERVER_URL_APP_NEW + "";
	//广告接口
	public final static String SERVER_URL_GET_APP_RECOMMANDLIST = SERVER_URL_API_NEW +
	        "/api.php?m=api_promotion&a=getPromotionList&client_type=1";
	
	
}
