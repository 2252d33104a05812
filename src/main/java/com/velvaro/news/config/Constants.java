/*
 * Holds shared configuration values: content and header CID strings, channel and category ids,
 * intent extra keys, pull-to-refresh timestamp keys, show-type codes, user-behavior event names
 * and paging settings. Fields without final, such as the CID group, CHANNEL_PMI and the CATEGORY
 * ints, are ordinary static variables that any code can reassign at run time. Final fields
 * initialised with literals are compile-time constants and are copied into the classes that use
 * them. FORCE_REFRESH_INTERVAL evaluates to 1000 * 60 * 20 = 1,200,000, and PAGE_SIZE is 20.
 */
package com.velvaro.news.config;

public class Constants {
	private static final boolean TEST_OR_FORMAL = true;
    /**
     * These CIDs are numeric strings, so they must be compared with equals against other strings,
     * not as ints.
     */
    public static   String TO_BRIDGE_CID = "1014"; // 总跳转
    public static   String CONTENT_CID2= "1021"; 
    public static   String CONTENT_CID1= "1022";
    // 推荐页
    public static   String RECOMMAND_HEADER_CID1= "1016";
    public static   String RECOMMAND_HEADER_CID2 = "1017";
    public static   String RECOMMAND_List_ITEM5_CID= "1209";
    public static   String RECOMMAND_List_ITEM10_CID= "1015";
    public static   String RECOMMAND_List_ITEM16_CID= "1210";
    public static   String RECOMMAND_List_TWONEWRIGHT_CID =  "1018";
    
    public static   String OTHER_HEADER_List_ECONOMICS_CID1= "1181";  // 今日要闻
    public static   String OTHER_HEADER_List_FINANCE_CID1= "1182";
    public static   String OTHER_HEADER_List_COMPANY_CID1= "1183";
    public static   String OTHER_HEADER_List_POLITICS_ECONOMICS_CID1= "1184";
    public static   String OTHER_HEADER_List_WORLD_CID1= "1185";
    public static   String OTHER_HEADER_List_VIDEO_CID1= "1186";

    public static   String OTHER_HEADER_List_ECONOMICS_CID2= "1201";  //  经济要闻
    public static   String OTHER_HEADER_List_FINANCE_CID2= "1202";
    public static   String OTHER_HEADER_List_COMPANY_CID2= "1203";
    public static   String OTHER_HEADER_List_POLITICS_ECONOMICS_CID2= "1204";
    public static   String OTHER_HEADER_List_WORLD_CID2= "1205";
    public static   String OTHER_HEADER_List_VIDEO_CID2= "1206";
    
	/**
	 * Unlike the two ids after it, this value is not numeric, so passing it to Integer.parseInt
	 * would throw NumberFormatException.
	 */
	public static final String ZUIXIN_ID = "lastnew";
	public static final String MY_SUBSCRIBE_ID = "100001";
	public static final String RECOMMEND_ID = "100000";

	// channel ids
	
	 public static  String CHANNEL_PMI = "164";
	/**
	 * Channel ids are Strings while the CATEGORY ids below are ints, so they need different
	 * comparisons, for example CHANNEL_WORLD.equals(id) versus id == CATEGORY_WORLD_AREA.
	 * CHANNEL_PIC and PIC_SHOW_TYPE are both "1", so a value alone does not show which group it
	 * belongs to.
	 */
	public static final String CHANNEL_PIC = "1";
	public static final String CHANNEL_VIDEO = "2";
	public static final String CHANNEL_CULTURE = "3";
	public static final String CHANNEL_WORLD = "5";
	public static final String CHANNEL_POLITICS_ECONOMICS = "6";
	public static final String CHANNEL_COMPANY = "7";
	public static final String CHANNEL_ECONOMICS = "8";
	public static final String CHANNEL_FINANCE = "11";
	public static final String CHANNEL_OPINION = "10";
	public static final String CHANNEL_BLOG = "150";
	
	 /**
	  * These ints are not final, so they cannot be used as case labels in a switch and must be
	  * compared with ==.
	  */
	 public static int CATEGORY_HEADLINES = 165;
    public static int CATEGORY_VIDEO = 168;
    public static int CATEGORY_VIDEO_SUBSCRIBE_ID = 188;
    public static int CATEGORY_AGENCY_OPINION = 169;
    public static int CATEGORY_RESEARCH_PIONEER = 171;
    public static int CATEGORY_WORLD_AREA = 167;
    public static int CATEGORY_ZENMENIX_INVESGATION= 172;
    public static int CATEGORY_ECONOMIC_TENDENCY = 166;
    public static int CATEGORY_TENDENCY_CHART= 170;
	
	
	// Intent extras
	public static final String CATEGORY_ID = "category_id";
	/**
	 * The sender and the receiver of an Intent must use the same constant, because a mistyped key
	 * returns the receiver's default instead of the value.
	 */
	public static final String CATEGORY_TITLE = "category_title";
	public static final String CHANNEL_ID = "channel_id";
	public static final String CONTENT_KEY = "content_key";
	public static final String COME_FROM_PUSH = "is_from_push";
	public static final String COME_FROM_RELATION = "is_from_relation";
	public static final String COME_FROM_RECOMMAND = "isrecommend";
	public static final String TARGET_ID = "target_id";
	public static final String IS_FEATURE = "is_feature";
	public static final String EXPRA_COMMENT_SOURCE_ID = "expra_comment_source_id";
	public static final String EXPRA_COMMENT_ID = "expra_comment_id";
	public static final String EXPRA_COMMENT_SOURCE = "expra_comment_source";

	// Pull to refresh
	public static final String CATEGORY_REF_TIME = "category_ref_time";
	/**
	 * Each list has its own key, so each list's last refresh time is stored separately.
	 */
	public static final String TOPICLIST_REF_TIME = "topiclist_ref_time";

	public static final String TOPIC_REF_TIME = "topic_ref_time";

	public static final String IMPNEWS_REF_TIME = "impnews_ref_time";

	public static final String VIDEO_REF_TIME = "video_ref_time";

	public static final String OPNION_REF_TIME = "opnion_ref_time";

	public static final String PHOTO_REF_TIME = "photo_ref_time";

	public static final String ALLTHE_REF_TIME = "allthe_ref_time";

	public static final String LATEST_REF_TIME = "latest_ref_time";

	/**
	 * These show-type codes reuse the strings "1" to "3", which also appear among the CHANNEL ids.
	 */
	public static final String PIC_SHOW_TYPE = "1";

	public static final String ENGLISH_SHOW_TYPE = "2";

	public static final String PMI_SHOW_TYPE = "3";

	// User behavior
	public static final String ArticlesShare = "ArticlesShare";
	/**
	 * Each event name is the same string as its field name.
	 */
	public static final String TopicsShare = "TopicsShare";
	public static final String ArticlesFavorites = "ArticlesFavorites";
	public static final String ArticlesComments = "ArticlesComments";
	public static final String ArticlesAttention = "ArticlesAttention";
	public static final String ArticlesTopic = "ArticlesTopic";
	public static final String IndexChangeTheSubscribe = "IndexChangeTheSubscribe";
	public static final String IndexChangeTheFeature = "IndexChangeTheFeature";
	public static final String TopicsListChangeTheSubscribe = "TopicsListChangeTheSubscribe";
	public static final String IndexArticlesViews = "IndexArticlesViews";
	public static final String IndexSearchSettings = "IndexSearchSettings";
	public static final String LoginQQ = "LoginQQ";
	public static final String LoginWeiXin = "LoginWeiXin";
	public static final String LoginWeibo = "LoginWeibo";
	public static final String LoginTQQ = "LoginTQQ";

	// 第三方登录
	public static final String LoginDefault = "LoginDefault";

	// 数据的缓存时间
	public static final int FORCE_REFRESH_INTERVAL = 1000 * 60 * 20;
	// 后台获取数据的一页的数量
	public static final int PAGE_SIZE = 20;

	public static final String ArticleCustomized = "ArticleCustomized";

	public static final String PublishID = "19";

	// 跳转到顶闻的点击标示
	public static final String PUSH_FLAG = "push_flag";

	public static final String BLOGSubscribe = "BLOGSubscribe";

	public static final String ADS_TAG = "caixinads";

	public static final String ADS_TUIGUANG_LOGO_URL = "http://file.newsapp.example/images/app/app_popularize_icon.png";

	

}
