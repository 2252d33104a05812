/*
 * Converts JSON response strings from the news service into the app's entity and database bean
 * objects. Each public parse method first calls string2Json and returns a newly created info
 * object, which keeps its defaults when the string is empty or not valid JSON. Fields are read
 * with the org.json opt accessors, so missing keys become empty strings, zeros or nulls instead of
 * exceptions. Arrays go to private array parsers, which call a per-object parser for each object
 * element, and most public methods finish with parseCommonData to copy the shared errorcode and
 * msg fields. Two paths keep state beyond a single call: recommendation parsing draws ids and
 * positions from the static position counter, and full-catalogue subscription parsing reads and
 * rewrites the local SubscribeBean table through DbHelper.
 */
package com.velvaro.news.parser;

import android.text.TextUtils;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.AccountBean;
import com.velvaro.news.entity.AccountInfo;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.entity.AllSubscribeInfo;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemHeaderBean;
import com.velvaro.news.entity.AlltheItemInfo;
import com.velvaro.news.entity.ArticleBean;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.entity.BindWeiboInfo;
import com.velvaro.news.entity.BlogBean;
import com.velvaro.news.entity.BlogInfo;
import com.velvaro.news.db.bean.CategoryBean;
import com.velvaro.news.entity.CensusInfo;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.ChannelInfo;
import com.velvaro.news.entity.CommentBean;
import com.velvaro.news.entity.CommentInfo;
import com.velvaro.news.entity.CommentResult;
import com.velvaro.news.entity.CommonData;
import com.velvaro.news.entity.ContentInfo;
import com.velvaro.news.entity.ImageDetailBean;
import com.velvaro.news.entity.ImageDetailExtraBean;
import com.velvaro.news.entity.ImageDetailInfo;
import com.velvaro.news.entity.ImageGroupBean;
import com.velvaro.news.entity.ImageGroupInfo;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.entity.MyCommentBean;
import com.velvaro.news.entity.MyCommentInfo;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.entity.PMIDetailBean;
import com.velvaro.news.entity.PMIDtailInfo;
import com.velvaro.news.entity.PMIHeaderBean;
import com.velvaro.news.entity.PMIInfo;
import com.velvaro.news.entity.PMISponsorBean;
import com.velvaro.news.db.bean.PMITendencyChartBean;
import com.velvaro.news.entity.PushMessage;
import com.velvaro.news.entity.Rank;
import com.velvaro.news.entity.RankInfo;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.entity.RecommendInfo;
import com.velvaro.news.entity.RelationNewsBean;
import com.velvaro.news.entity.Result;
import com.velvaro.news.entity.SearchBean;
import com.velvaro.news.entity.SearchInfo;
import com.velvaro.news.entity.SearchKeyInfo;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.db.bean.SubscribeDtailBean;
import com.velvaro.news.entity.SubscribeDtailInfo;
import com.velvaro.news.entity.SubscribeInfo;
import com.velvaro.news.entity.SyncInfo;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.entity.TopicInfo;
import com.velvaro.news.entity.TopicRelationBean;
import com.velvaro.news.db.bean.TopicRowBean;
import com.velvaro.news.entity.UserSuggestionResulInfo;
import com.velvaro.news.fragment.ImagesFragment;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.RightActicleInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenmeNixParse {
	/**
	 * Counter shared by all recommendation parsing. It starts at Integer.MAX_VALUE, and
	 * parseRecommendObject decrements it once per accepted bean. The count persists across calls
	 * for as long as the class stays loaded. Each bean takes the current value as positionid, so
	 * beans parsed later get smaller numbers: the first accepted bean gets 2147483647 and the next
	 * gets 2147483646.
	 */
	static int position = Integer.MAX_VALUE;
	/**
	 * Log tag passed to LogUtil when string2Json cannot parse its input.
	 */
	public static final String TAG = "ZenmeNixParser";

	/**
	 * Builds one channel list from two arrays, appending "data" first and then "new_data" in that
	 * order, with no removal of duplicates. Elements that are not objects, and entries whose
	 * cleaned name ends up empty, are skipped. An empty or unparseable string returns a
	 * ChannelInfo with no channels added and no response fields copied.
	 */
	public static ChannelInfo parseChannels(String json) {
		ChannelInfo channelinfo = new ChannelInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray data = obj.optJSONArray("data");
			if (data != null) {
				int length = data.length();
				for (int i = 0; i < length; i++) {
					ChannelBean bean = parseChannelObject(data.optJSONObject(i));
					if (bean == null || TextUtils.isEmpty(bean.name)) {
						continue;
					}
					channelinfo.channelList.add(bean);
				}
			}

			JSONArray new_data = obj.optJSONArray("new_data");
			if (new_data != null) {
				int length = new_data.length();
				for (int i = 0; i < length; i++) {
					ChannelBean bean = parseChannelObject(new_data
							.optJSONObject(i));
					if (bean == null || TextUtils.isEmpty(bean.name)) {
						continue;
					}
					channelinfo.channelList.add(bean);
				}
			}

			// parseCommonData fills errorcode and msg on the same instance and returns it, so the
			// cast always succeeds and the channels already added are kept.
			channelinfo = (ChannelInfo) parseCommonData(obj, channelinfo);
		}
		return channelinfo;
	}

	// 解析item中的数据
	private static ChannelBean parseChannelObject(JSONObject obj) {
		// Returns null for a null element so that parseChannels can skip it. ui_type comes from
		// "show_type". The name is the part of "title" before the first '#' (the regex "#|#"
		// matches a single '#'), with every "频道" removed: "科技频道#abc" splits to "科技频道" and becomes
		// "科技". A missing title, or one that starts with '#', yields an empty name, which
		// parseChannels drops.
		ChannelBean bean = null;
		if (obj != null) {
			bean = new ChannelBean();
			bean.id = obj.optString("id");
			bean.ui_type = obj.optInt("show_type");
			bean.name = obj.optString("title").split("#|#")[0]
					.replace("频道", "");
		}
		return bean;
	}

	/**
	 * Reads the account from the "data" object. accountBean is assigned only when "data" holds a
	 * non-empty uid. Otherwise it is left as the AccountInfo constructor set it.
	 */
	public static AccountInfo parseAccountInfo(String json) {
		AccountInfo accountInfo = new AccountInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			if (obj.has("data")) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					String uid = data.optString("uid");
					if (!TextUtils.isEmpty(uid)) {
						AccountBean bean = new AccountBean();
						bean.uid = uid;
						bean.username = data.optString("username");
						bean.email = data.optString("email");
						bean.avatar = data.optString("avatar");
						bean.moblie = data.optString("moblie");

						accountInfo.accountBean = bean;
					}
				}
			}

			// Error code and message are copied even when no uid was found, so a response without
			// an account still reports its errorcode and msg.
			accountInfo = (AccountInfo) parseCommonData(obj, accountInfo);
		}
		return accountInfo;
	}

	/**
	 * Parses image-gallery groups and rescales each thumbnail to the cell width held in
	 * ImagesFragment.itemwidth, keeping the aspect ratio. next_page_url is read from the top level
	 * for paging, even when "data" is missing.
	 */
	public static ImageGroupInfo parseImageGroupInfo(String json) {
		int i;
		ImageGroupInfo groupInfo = new ImageGroupInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray data = obj.optJSONArray("data");
			if (data != null) {
				for (i = 0; i < data.length(); i++) {
					JSONObject imageGroup = data.optJSONObject(i);
					if (imageGroup != null) {
						ImageGroupBean bean = new ImageGroupBean();
						bean.group_id = imageGroup.optLong("id");
						bean.group_title = imageGroup.optString("title");
						bean.thumb_url = imageGroup
								.optString("new_picture_url");
						bean.thumb_width = imageGroup.optInt("picture_width");
						bean.thumb_height = imageGroup.optInt("picture_heigth");
						// A missing or zero width or height is replaced by 480 or 800 before
						// scaling, which also keeps the division below from dividing by zero.
						if (bean.thumb_width == 0)
						{
							bean.thumb_width = 480;
						}
						if (bean.thumb_height == 0)
						{
							bean.thumb_height = 800;
						}
						// Height is multiplied by itemwidth / width as a float and rounded down,
						// and then width is set to itemwidth. If itemwidth were 360 and the group
						// gave no size, 480x800 gives a ratio of 0.75, a height of floor(600.0) =
						// 600 and a width of 360.
						float ratio = (float) ImagesFragment.itemwidth/bean.thumb_width;
						bean.thumb_height = (int) Math.floor(bean.thumb_height*ratio);
						bean.thumb_width = ImagesFragment.itemwidth;
						bean.pic_count = imageGroup.optInt("pic_count");
						groupInfo.imageGroupList.add(bean);
					}
				}
			}
			groupInfo = (ImageGroupInfo) parseCommonData(obj, groupInfo);
			groupInfo.next_page_url = obj.optString("next_page_url");
		}
		return groupInfo;
	}

	/**
	 * Copies the shared "errorcode" and "msg" fields onto the given object and returns that same
	 * object, which is why callers can cast the result back to their own type. Missing keys give 0
	 * and an empty string. A null obj leaves data untouched.
	 */
	public static CommonData parseCommonData(JSONObject obj, CommonData data) {
		if (obj != null) {
			data.errorcode = obj.optInt("errorcode");
			data.msg = obj.optString("msg");
		}
		return data;
	}

	/**
	 * Builds the slide list for one image article. Each entry in "row_group_pic" becomes an
	 * ImageDetailBean stamped with the article-wide title, source link, share texts and source_id.
	 * The list may end with one ImageDetailExtraBean describing the previous and next galleries.
	 */
	public static ImageDetailInfo parseImageDetailInfo(String json) {
		ImageDetailInfo detailInfo = new ImageDetailInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				// The title is formatted once here, and the same result is copied to every slide.
				String article_title = NewsTitleFormat.Format4(data.optString("title"));
				detailInfo.article_title = article_title;
				JSONArray array = null;
				String from_web_url = data.optString("from_web_url");
				// share_title and share_summary stay null when their keys are absent, instead of
				// becoming the empty string optString gives for a missing key. This lets a slide
				// tell a missing share text from an empty one.
				String share_title = null;
				if (data.has("share_title")) {
					share_title = data.optString("share_title");
				}
				String share_summary = null;
				if (data.has("share_summary")) {
					share_summary = data.optString("share_summary");
				}
				int source_id = data.optInt("source_id");

				array = data.optJSONArray("row_group_pic");
				if (array != null) {
					int count = array.length();
					for (int i = 0; i < count; i++) {
						JSONObject json1 = array.optJSONObject(i);
						ImageDetailBean bean = new ImageDetailBean();
						bean.url_summary = json1.optString("url_summary");
						bean.share_summary = share_summary;
						bean.url = json1.optString("url");
						bean.from_web_url = from_web_url;
						bean.sortorder = json1.optInt("sortorder");
						bean.title = article_title;
						bean.share_title = share_title;
						bean.source_id = source_id;
						// count is the length of the whole "row_group_pic" array, so every slide
						// carries the total picture count, for example 5 for a five-picture
						// gallery.
						bean.count = count;
						detailInfo.list.add(bean);
					}
				}
				// 上下条
				ImageDetailExtraBean extraInfo = new ImageDetailExtraBean();
				extraInfo.prev_id = data.optInt("prev_id");
				extraInfo.prev_title = data.optString("prev_title");
				extraInfo.prev_picture_url = data.optString("prev_picture_url");
				extraInfo.next_id = data.optInt("next_id");
				extraInfo.next_title = data.optString("next_title");
				extraInfo.next_picture_url = data.optString("next_picture_url");
				// The neighbour bean is appended last, and only when prev_id or next_id is
				// non-zero. A gallery with neither neighbour therefore yields slides only, and a
				// consumer finds the neighbour data as the trailing element when present.
				if (extraInfo.prev_id != 0 || extraInfo.next_id != 0) {
					detailInfo.list.add(extraInfo);
				}
			}
			detailInfo = (ImageDetailInfo) parseCommonData(obj, detailInfo);
		}

		return detailInfo;
	}

	/**
	 * 解析首页推荐数据
	 */
	public static RecommendInfo parseRecommendInfo(String json, int page) {
		// Parses the home recommendation feed. Each element of "data" is a row with a "type" and
		// an "entity" array, and the first entity becomes a bean. For type "5" rows the second
		// entity becomes a paired right-hand bean placed directly after the first. page is stored
		// on every bean, and next_page_url and ad_position come from the top level.
		RecommendInfo recommendinfo = new RecommendInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray mainjsonarray = obj.optJSONArray("data");
			if (null != mainjsonarray && mainjsonarray.length() > 0) {
				for (int a = 0; a < mainjsonarray.length(); a++) {
					JSONObject jsonobj = mainjsonarray.optJSONObject(a);
					String type = jsonobj.optString("type");
					JSONArray entityarray = jsonobj.optJSONArray("entity");
					if (null != entityarray && entityarray.length() > 0) {
						JSONObject entityobj1 = entityarray.optJSONObject(0);
						RecommendBean bean = parseRecommendObject(entityobj1,
								type, page);
						// When parseRecommendObject rejects the first entity, the whole row is
						// skipped, including any right-hand entity.
						if (null == bean)
							continue;
						bean.ad_type = jsonobj.optString("ad_type");
						recommendinfo.list.add(bean);

						// Type "5" rows carry two side-by-side items. The right one stores the
						// left one's id in left_id and gets is_right = 1, while the left keeps
						// is_right = 0. Both carry the row's ad_type.
						if ("5".equals(type)) {
							if (entityarray.optJSONObject(1) != null) {
								RecommendBean rightbean = parseRecommendObject(
										entityarray.optJSONObject(1), type, page);
								if (null == rightbean)
									continue;
								rightbean.left_id = bean.id;
								rightbean.is_right = 1;
								rightbean.ad_type = jsonobj.optString("ad_type");
								recommendinfo.list.add(rightbean);
							}

						}
					}
				}
			}
			recommendinfo.next_page_url = obj.optString("next_page_url");
			recommendinfo.ad_position = obj.optString("ad_position");
			recommendinfo = (RecommendInfo) parseCommonData(obj,
					recommendinfo);
		}
		return recommendinfo;
	}

	// 解析item中的数据
	private static RecommendBean parseRecommendObject(JSONObject obj,
			String mainlistType, int page) {
		RecommendBean bean = null;
		// A bean is built only when the object exists and RightActicleInfoUtil accepts both the
		// row type and the entity's article_type. Otherwise null is returned and position is left
		// unchanged.
		String articleType = obj == null ? null : obj.optString("article_type");
		if (obj != null
				&& RightActicleInfoUtil.IsExistUIModeType(mainlistType)
				&& RightActicleInfoUtil.IsExistArticleType(articleType)) {
			bean = new RecommendBean();
			String temp = obj.optString("id");
			// An id that is "0" or blank after trimming is replaced by the current position
			// counter as text. The first such item in a fresh process gets "2147483647".
			if (!temp.trim().equals("0") && !temp.trim().equals(""))
				bean.id = temp;
			else
				bean.id = position + "";
			bean.page = page;
			bean.title = NewsTitleFormat.Format4(obj.optString("title"));
			bean.image = obj.optString("image");
			bean.comment = obj.optString("comment");
			bean.type = mainlistType;
			bean.article_type = obj.optString("article_type");
			bean.tag_image = obj.optString("tag_image");
			bean.author_name = obj.optString("author_name");
			bean.time = obj.optString("time");
			bean.web_url = obj.optString("web_url");
			bean.is_right = 0;
			bean.positionid = position;
			bean.new_tag_image = obj.optString("new_tag_image");
			bean.icon_tag = obj.optString("icon_tag");

			// Decrementing after each accepted bean makes the next bean's positionid, and any
			// fallback id it needs, one lower.
			position--;
		}

		return bean;
	}

	/*
	 * 将字符串转换为JSONObject
	 */
	public static JSONObject string2Json(String json) {
		// Returns null without logging for a null or empty string. When the text is not a valid
		// JSON object, it logs the whole input with the exception and returns null. Each caller
		// checks for null before reading any field.
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				jsonObject = new JSONObject(json);
			} catch (Exception e) {
				LogUtil.e(TAG, "string2Json>>" + json, e);
				jsonObject = null;
			}
		}
		return jsonObject;
	}

	/**
	 * Parses a channel page: "data" becomes the article list, "channel_data" the header picture
	 * list, and next_page_url drives paging. A list whose array key is missing is not assigned and
	 * keeps the value AlltheItemInfo starts with.
	 */
	public static AlltheItemInfo parseAlltheItemInfo(String json) {
		AlltheItemInfo alltheiteminfo = new AlltheItemInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray jsonarray = obj.optJSONArray("data");
			if (jsonarray != null) {
				alltheiteminfo.news_list = parseAlltheItemArray(jsonarray);
			}
			JSONArray jsonarr = obj.optJSONArray("channel_data");
			if (jsonarr != null) {
				alltheiteminfo.header_pic_and_ad = parseAlltheItemHeaderArray(jsonarr);
			}
			alltheiteminfo.next_page_url = obj.optString("next_page_url");
			alltheiteminfo = (AlltheItemInfo) parseCommonData(obj,
					alltheiteminfo);
		}
		return alltheiteminfo;
	}

	/**
	 * Same shape as parseAlltheItemInfo with PMI beans. "category_list" adds the chart categories,
	 * and the "channel_data_ad" text is passed to PMISponsorBean. The raw response is logged at
	 * info level before parsing.
	 */
	public static PMIInfo parsePMIInfo(String json) {
		PMIInfo PMIinfo = new PMIInfo();
		LogUtil.i("caixinparse", json);
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray jsonarray = obj.optJSONArray("data");
			if (jsonarray != null) {
				PMIinfo.news_list = parsePMIArray(jsonarray);
			}
			JSONArray jsonarr = obj.optJSONArray("channel_data");
			if (jsonarr != null) {
				PMIinfo.header_pic_and_ad = parsePMIHeaderArray(jsonarr);
			}
			JSONArray catejsonarr = obj.optJSONArray("category_list");
			if (catejsonarr != null) {
				PMIinfo.category_list = parsePMICategoryArray(catejsonarr);
			}
			String sponsor = obj.optString("channel_data_ad");
			if (sponsor != null) {
				PMIinfo.sponsor = new PMISponsorBean(sponsor);
			}
			PMIinfo.next_page_url = obj.optString("next_page_url");

			PMIinfo = (PMIInfo) parseCommonData(obj, PMIinfo);
		}
		return PMIinfo;
	}

	/**
	 * Walks the array in index order, skipping elements that are not objects. An empty array gives
	 * an empty list, not null.
	 */
	private static List<PMIHeaderBean> parsePMIHeaderArray(JSONArray jsonarray) {
		ArrayList<PMIHeaderBean> PMIHeaderList = new ArrayList<PMIHeaderBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				PMIHeaderBean bean = parsePMIHeaderObject(jsonobj);
				PMIHeaderList.add(bean);
			}
		}
		return PMIHeaderList;
	}

	private static List<AlltheItemHeaderBean> parseAlltheItemHeaderArray(
			JSONArray jsonarray) {
		ArrayList<AlltheItemHeaderBean> AlltheItemHeaderList = new ArrayList<AlltheItemHeaderBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				AlltheItemHeaderBean bean = parseAlltheItemHeaderObject(jsonobj);
				AlltheItemHeaderList.add(bean);
			}
		}
		return AlltheItemHeaderList;
	}

	private static List<PMICategoryBean> parsePMICategoryArray(
			JSONArray jsonarray) {
		ArrayList<PMICategoryBean> PMICategoryList = new ArrayList<PMICategoryBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				PMICategoryBean bean = parsePMICategoryObject(jsonobj);
				PMICategoryList.add(bean);
			}
		}
		return PMICategoryList;
	}

	/**
	 * Maps one category, storing "pid" as channel_id and "id" as category_id. Its "category_data"
	 * array becomes the chart list, which is null rather than empty when that key is missing.
	 */
	private static PMICategoryBean parsePMICategoryObject(JSONObject jsonobj) {
		PMICategoryBean bean = new PMICategoryBean();
		bean.channel_id = jsonobj.optString("pid");
		bean.category_id = jsonobj.optString("id");
		bean.category_title = jsonobj.optString("title");
		bean.show_type = jsonobj.optString("show_type");

		JSONArray jsonarray = jsonobj.optJSONArray("category_data");
		bean.tendencyCharts = parsePMITendencyChartArray(jsonarray);
		return bean;
	}

	private static ArrayList<PMITendencyChartBean> parsePMITendencyChartArray(
			JSONArray jsonarray) {
		ArrayList<PMITendencyChartBean> tendencyChartArray = new ArrayList<PMITendencyChartBean>();
		// A null array returns null instead of an empty list. PMICategoryBean.tendencyCharts is
		// therefore null whenever "category_data" is absent.
		if (jsonarray == null) {
			return null;
		}

		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				PMITendencyChartBean bean = parsePMITendencyChartObject(jsonobj);
				tendencyChartArray.add(bean);
			}
		}
		return tendencyChartArray;
	}

	private static PMITendencyChartBean parsePMITendencyChartObject(
			JSONObject jsonobj) {
		PMITendencyChartBean bean = new PMITendencyChartBean();
		bean.pic_url = jsonobj.optString("pic_url");
		return bean;
	}

	private static List<PMIBean> parsePMIArray(JSONArray jsonarray) {
		ArrayList<PMIBean> ariticleList = new ArrayList<PMIBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				PMIBean bean = parsePMIObject(jsonobj);
				ariticleList.add(bean);
			}
		}
		return ariticleList;
	}

	/**
	 * Maps one PMI article. "id" becomes article_id, and comment_count is kept as the raw string
	 * rather than a number.
	 */
	private static PMIBean parsePMIObject(JSONObject jsonobj) {
		PMIBean ariticle = new PMIBean();
		ariticle.article_id = jsonobj.optString("id");
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.category_id = jsonobj.optString("category_id");
		ariticle.show_type = jsonobj.optString("show_type");

		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.picture_url = jsonobj.optString("picture_url");
		ariticle.create_time = jsonobj.optString("create_time");
		ariticle.summary = jsonobj.optString("summary");
		ariticle.comment_count = jsonobj.optString("comment_count");
		ariticle.icon_tag = jsonobj.optString("icon_tag");
		return ariticle;
	}

	/**
	 * Header pictures use the "pic_"-prefixed keys, with pic_article_id and pic_article_type
	 * identifying the article the picture belongs to.
	 */
	private static PMIHeaderBean parsePMIHeaderObject(JSONObject jsonobj) {
		PMIHeaderBean bean = new PMIHeaderBean();
		bean.pic_title = jsonobj.optString("pic_title");
		bean.pic_url = jsonobj.optString("pic_url");
		bean.article_id = jsonobj.optString("pic_article_id");
		bean.article_type = jsonobj.optString("pic_article_type");

		return bean;
	}

	/**
	 * Reads the same keys as parsePMIHeaderObject, except that the element's own "id" is stored as
	 * channel_id and "pic_article_id" as id.
	 */
	private static AlltheItemHeaderBean parseAlltheItemHeaderObject(
			JSONObject jsonobj) {
		AlltheItemHeaderBean bean = new AlltheItemHeaderBean();
		bean.channel_id = jsonobj.optString("id");
		bean.id = jsonobj.optString("pic_article_id");
		bean.pic_title = jsonobj.optString("pic_title");
		bean.pic_url = jsonobj.optString("pic_url");
		bean.article_type = jsonobj.optString("pic_article_type");
		return bean;
	}

	private static List<AlltheItemBean> parseAlltheItemArray(JSONArray jsonarray) {
		ArrayList<AlltheItemBean> ariticleList = new ArrayList<AlltheItemBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				AlltheItemBean bean = parseAlltheItemObject(jsonobj);
				ariticleList.add(bean);
			}
		}
		return ariticleList;
	}

	/**
	 * Unlike parsePMIObject, this reads author_img_url and no category_id. The title is formatted
	 * in the same way.
	 */
	private static AlltheItemBean parseAlltheItemObject(JSONObject jsonobj) {
		AlltheItemBean ariticle = new AlltheItemBean();
		ariticle.article_id = jsonobj.optString("id");
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.show_type = jsonobj.optString("show_type");
		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.picture_url = jsonobj.optString("picture_url");
		ariticle.create_time = jsonobj.optString("create_time");
		ariticle.summary = jsonobj.optString("summary");
		ariticle.icon_tag = jsonobj.optString("icon_tag");
		ariticle.author_img_url = jsonobj.optString("author_img_url");
		ariticle.comment_count = jsonobj.optString("comment_count");
		return ariticle;
	}

	/**
	 * Parses a blog author's page. "data.rows" becomes the post list, and the nested "author"
	 * object fills name, summary, blog title, type and the two image URLs. sum and the author
	 * fields are overwritten only when their keys are present.
	 */
	public static BlogInfo parseBlogInfo(String json) {
		BlogInfo bloginfo = new BlogInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONObject dataobj = obj.optJSONObject("data");
			if (dataobj != null) {
				JSONArray jsonarray = dataobj.optJSONArray("rows");
				if (jsonarray != null) {
					bloginfo.rows = parseBlogArray(jsonarray);
				}
				if (dataobj.has("sum")) {
					bloginfo.sum = dataobj.optString("sum");
				}
				if (dataobj.has("author")) {
					JSONObject author = dataobj.optJSONObject("author");
					if (author != null) {
						bloginfo.name = author.optString("name");
						bloginfo.summary = NewsTitleFormat.Format4(author
								.optString("summary"));
						bloginfo.blog_title = NewsTitleFormat.Format4(author
								.optString("blog_title"));
						bloginfo.type = author.optString("type");
						bloginfo.author_img_url = author
								.optString("author_img_url");
						bloginfo.user_img_url = author.optString("user_img_url");
					}
				}
			}
			bloginfo.next_page_url = obj.optString("next_page_url");
			bloginfo = (BlogInfo) parseCommonData(obj, bloginfo);
		}
		return bloginfo;
	}

	private static List<BlogBean> parseBlogArray(JSONArray jsonarray) {
		ArrayList<BlogBean> blogList = new ArrayList<BlogBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				BlogBean bean = parseBlogObject(jsonobj);
				blogList.add(bean);
			}
		}
		return blogList;
	}

	/**
	 * Both title and summary go through NewsTitleFormat.Format4. The other fields are copied as
	 * strings, with comment_count kept as text.
	 */
	private static BlogBean parseBlogObject(JSONObject jsonobj) {
		BlogBean bean = new BlogBean();
		bean.id = jsonobj.optString("id");
		bean.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		bean.article_type = jsonobj.optString("article_type");
		bean.summary = NewsTitleFormat.Format4(jsonobj.optString("summary"));
		bean.comment_count = jsonobj.optString("comment_count");
		bean.create_time = jsonobj.optString("create_time");
		return bean;
	}

	/**
	 * Parses a topic page: "data.row" is the topic header, "rows_articles" its articles and
	 * "category" its sections. Each part is assigned only when it is present in the response.
	 */
	public static TopicInfo parseTopicInfo(String json) {
		TopicInfo topicInfo = new TopicInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				JSONObject groupTopic = data.optJSONObject("row");
				if (groupTopic != null) {
					topicInfo.row = parseTopicRow(groupTopic);
				}
				JSONArray rowsArticles = data.optJSONArray("rows_articles");
				if (rowsArticles != null) {
					topicInfo.rows_articles = parseTopicArray(rowsArticles);
				}
				JSONArray rowsCategory = data.optJSONArray("category");
				if (rowsCategory != null) {
					topicInfo.rows_category = parseCategoryArray(rowsCategory);
				}

			}
			topicInfo = (TopicInfo) parseCommonData(obj, topicInfo);
		}
		return topicInfo;
	}

	/**
	 * Reads a status object, with code falling back to an empty string when missing. parseRankInfo
	 * calls this overload with a JSONObject. parseResult(String) further down goes through
	 * parseResultJsonobjest instead, whose code default is "0".
	 */
	private static Result parseResult(JSONObject obj) {
		Result result = new Result();
		result.message = obj.optString("message");
		result.code = obj.optString("code", "");
		return result;
	}

	/**
	 * share_title and share_summary are assigned only when their keys exist and are left untouched
	 * otherwise. The other string fields become empty strings when missing.
	 */
	public static TopicRowBean parseTopicRow(JSONObject obj) {
		TopicRowBean topicRowBean = new TopicRowBean();
		topicRowBean.id = obj.optString("id");
		topicRowBean.title = NewsTitleFormat.Format4(obj.optString("title"));
		topicRowBean.summary = NewsTitleFormat.Format4(obj.optString("summary"));
		if (obj.has("share_title")) {
			topicRowBean.share_title = obj.optString("share_title");
		}
		if (obj.has("share_summary")) {
			topicRowBean.share_summary = obj.optString("share_summary");
		}
		
		topicRowBean.image_url = obj.optString("image_url");
		topicRowBean.share_url = obj.optString("share_url");
		return topicRowBean;
	}

	/**
	 * Every element of the array is passed to parseTopicObject, so the list holds exactly one bean
	 * per element, in array order.
	 */
	public static List<TopicBean> parseTopicArray(JSONArray jsonarray) {
		ArrayList<TopicBean> ariticleList = new ArrayList<TopicBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			ariticleList.add(parseTopicObject(jsonobj));
		}
		return ariticleList;
	}

	/**
	 * last_edit_time uses "create_time" and falls back to "last_edit_time" only when create_time
	 * is missing or empty. The picture comes from the "pic_url" key.
	 */
	public static TopicBean parseTopicObject(JSONObject jsonobj) {
		TopicBean article = new TopicBean();
		article.article_id = jsonobj.optString("article_id");
		article.article_type = jsonobj.optString("article_type");
		article.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		article.topic_category_id = jsonobj.optString("topic_category_id");
		article.topic_id = jsonobj.optString("topic_id");
		article.last_edit_time = jsonobj.optString("create_time");
		if (TextUtils.isEmpty(article.last_edit_time)) {
			article.last_edit_time = jsonobj.optString("last_edit_time");
		}
		article.comment_count = jsonobj.optString("comment_count");
		article.picture_url = jsonobj.optString("pic_url");
		return article;
	}

	public static List<CategoryBean> parseCategoryArray(JSONArray jsonarray) {
		ArrayList<CategoryBean> categoryList = new ArrayList<CategoryBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			categoryList.add(parseCategoryObject(jsonobj));
		}
		return categoryList;
	}

	/**
	 * The topic id is read from the key "Topic_id", spelled with a capital T as it appears here.
	 */
	public static CategoryBean parseCategoryObject(JSONObject jsonobj) {
		CategoryBean category = new CategoryBean();
		category.id = jsonobj.optString("id");
		category.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		category.topic_id = jsonobj.optString("Topic_id");
		return category;
	}

	/**
	 * 解析资讯评论数据
	 */
	public static CommentInfo parseCommentInfo(String json) {
		// Parses an article's comments. comment_count comes from the top level. "data.new" holds
		// the latest comments and "data.wonderful" the highlighted ones, which are placed in front
		// of them.
		CommentInfo info = new CommentInfo();
		JSONObject jsonObject = string2Json(json);
		if (jsonObject != null) {
			info.comment_count = jsonObject.optInt("comment_count");
			
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				JSONArray rows = data.optJSONArray("new");
				if (rows != null) {
					info.list = parseCommentArray(rows);
				}
				
				// The highlighted comments are inserted at index 0 in their own order, and
				// wonderful_count records how many there are, so consumers know where they end.
				// New [c1, c2] and wonderful [w1, w2] give [w1, w2, c1, c2] with wonderful_count
				// 2.
				JSONArray wonderfulArr = data.optJSONArray("wonderful");
				if (wonderfulArr != null) {
					ArrayList<CommentBean> wonderfulList = parseCommentArray(wonderfulArr);
					info.wonderful_count = wonderfulList.size();
					if (info.wonderful_count > 0) {
						//精彩评论
						info.list.addAll(0, wonderfulList);
					}
				}
			}
			info = (CommentInfo)parseCommonData(jsonObject, info);
		}
		return info;
	}

	private static ArrayList<CommentBean> parseCommentArray(JSONArray rows) {
		ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();
		int length = rows.length();
		for (int i = 0; i < length; i++) {
			JSONObject rowObj = rows.optJSONObject(i);
			if (rowObj != null) {
				CommentBean comment = parseCommentObject(rowObj);
				commentList.add(comment);
			}
		}
		return commentList;
	}

	/**
	 * The ids, sp, op and topic_id are read as ints, defaulting to 0 when missing or not numeric.
	 * The content text goes through NewsTitleFormat.Format4.
	 */
	private static CommentBean parseCommentObject(JSONObject commentdata) {
		CommentBean commentbean = new CommentBean();
		commentbean.comment_id = commentdata.optInt("comment_id");
		commentbean.user_id = commentdata.optInt("user_id");
		commentbean.user_name = commentdata.optString("user_name");
		commentbean.comment_content = NewsTitleFormat.Format4(commentdata
				.optString("comment_content"));
		commentbean.city = commentdata.optString("city");
		commentbean.reply_id = commentdata.optInt("reply_id");
		commentbean.sp = commentdata.optInt("sp");
		commentbean.op = commentdata.optInt("op");
		commentbean.topic_id = commentdata.optInt("topic_id");
		commentbean.create_time = commentdata.optString("create_time");
		// A nested "reply" object is parsed recursively, so a chain of quoted replies becomes a
		// chain of CommentBean.reply links of the same depth.
		if (commentdata.has("reply")) {
			JSONObject reply = commentdata.optJSONObject("reply");
			if (reply != null) {
				commentbean.reply = new CommentBean();
				commentbean.reply = parseCommentObject(reply);
			}
		}
		return commentbean;
	}

	private static ArrayList<TopicRelationBean> parseTopicRelArray(
			JSONArray jsonarray) {
		ArrayList<TopicRelationBean> topicrelationList = new ArrayList<TopicRelationBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				TopicRelationBean topicRelBean = parseTopicRelationObject(jsonobj);
				topicrelationList.add(topicRelBean);
			}
		}
		return topicrelationList;
	}

	/**
	 * Copies the three string fields of a related topic as they are, without title formatting.
	 */
	private static TopicRelationBean parseTopicRelationObject(JSONObject obj) {
		TopicRelationBean topic = new TopicRelationBean();
		topic.topicid = obj.optString("topicid");
		topic.title = obj.optString("title");
		topic.url = obj.optString("url");
		return topic;
	}

	/**
	 * 解析评论接口
	 */
	public static CommentResult parseAddCommentObject(String json) {
		// Reads the response to a comment submission. success, id and message stay strings exactly
		// as returned. An unparseable response leaves them as the constructor set them.
		CommentResult bean = new CommentResult();
		JSONObject jsonObject = string2Json(json);
		if (jsonObject != null) {
			bean.success = jsonObject.optString("success");
			bean.id = jsonObject.optString("id");
			bean.message = jsonObject.optString("message");
		}
		return bean;
	}

	/**
	 * 获取资讯的评论总数
	 */
	public static int parseCommentCount(String json) {
		// Returns -1 for an empty or unparseable string or a non-zero "error"; otherwise returns
		// "comment_count". A missing "error" counts as 0 and a missing count returns 0, so 0 means
		// no comments while -1 means no usable answer.
		JSONObject jsonObject = string2Json(json);
		if (jsonObject != null) {
			int error = jsonObject.optInt("error");
			if (error == 0) {
				return jsonObject.optInt("comment_count");
			}
		}
		return -1;
	}

	/**
	 * "data" is kept as a raw string; if it is a nested object or array, optString returns its
	 * JSON text.
	 */
	public static CensusInfo parseCensusInfo(String json) {
		CensusInfo info = new CensusInfo();
		JSONObject jsonObject = string2Json(json);
		if (jsonObject != null) {
			info.data = jsonObject.optString("data");
			info = (CensusInfo) parseCommonData(jsonObject, info);
		}
		return info;
	}

	/**
	 * Parses an article page. Only the first element of "data" is read, and it supplies keywords,
	 * the praise count, related articles, the comments under "comment.data", related topics and
	 * the article itself. Each part is assigned only when its key holds the expected type.
	 */
	public static ContentInfo parseContentInfo(String json) {
		ContentInfo contentInfo = new ContentInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray arryobj = obj.optJSONArray("data");
			if (arryobj != null && arryobj.length() > 0) {
				JSONObject objz = arryobj.optJSONObject(0);
				if (objz != null) {
					contentInfo.keywords = objz.optString("keywords");
					contentInfo.praise = objz.optInt("praise");

					JSONArray relation = objz.optJSONArray("relation");
					if (relation != null) {
						contentInfo.relation = parseRelArray(relation);
					}

					JSONObject commmentobj = objz.optJSONObject("comment");
					if (commmentobj != null) {
						JSONArray commentdatajsonarray = commmentobj
								.optJSONArray("data");

						if (commentdatajsonarray != null) {
							contentInfo.comment = parseCommentArray(commentdatajsonarray);
						}

					}

					JSONArray topicrelarr = objz
							.optJSONArray("topicrelationList");

					if (topicrelarr != null) {
						contentInfo.topicrelationList = parseTopicRelArray(topicrelarr);
					}

					JSONObject articleobj = objz.optJSONObject("article");
					if (articleobj != null) {
						ArticleBean article = parseArticle(articleobj);
						contentInfo.article = article;
					}
				}
			}
			contentInfo = (ContentInfo) parseCommonData(obj, contentInfo);
		}
		return contentInfo;
	}

	private static ArrayList<RelationNewsBean> parseRelArray(
			JSONArray jsonarray) {
		ArrayList<RelationNewsBean> relation = new ArrayList<RelationNewsBean>();
		int length = jsonarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				RelationNewsBean relbean = parseRelObject(jsonobj);
				relation.add(relbean);
			}
		}
		return relation;
	}

	/**
	 * Keeps the related article's id, type and url as returned. Only the title is formatted.
	 */
	private static RelationNewsBean parseRelObject(JSONObject alldata) {
		RelationNewsBean relationnewsbean = new RelationNewsBean();
		relationnewsbean.relarticleid = alldata.optString("relarticleid");
		relationnewsbean.relartitype = alldata.optString("relartitype");
		relationnewsbean.relartititle = NewsTitleFormat.Format4(alldata
				.optString("relartititle"));
		relationnewsbean.url = alldata.optString("url");
		return relationnewsbean;
	}

	/**
	 * Parses a subscription list from "data". Every entry is marked selected = 1 by
	 * parseAlltheSubscribeObject.
	 */
	public static SubscribeInfo parseSubscribeInfo(String json) {
		SubscribeInfo subscribeinfo = new SubscribeInfo();
		JSONObject mainjsonobj = string2Json(json);
		if (mainjsonobj != null) {
			JSONArray jsonarray = mainjsonobj.optJSONArray("data");
			if (jsonarray != null) {
				subscribeinfo.subscribeList = parseSubscribeArray(jsonarray);
			}
			subscribeinfo = (SubscribeInfo) parseCommonData(mainjsonobj,
					subscribeinfo);
		}
		return subscribeinfo;
	}

	private static List<SubscribeBean> parseSubscribeArray(JSONArray jsonarray) {
		ArrayList<SubscribeBean> subscribeList = new ArrayList<SubscribeBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				SubscribeBean bean = parseAlltheSubscribeObject(jsonobj);
				subscribeList.add(bean);
			}
		}
		return subscribeList;
	}

	private static SubscribeBean parseAlltheSubscribeObject(JSONObject jsonobj) {
		SubscribeBean alltheSubscribeBean = new SubscribeBean();
		alltheSubscribeBean.subscribeid = jsonobj.optString("id");
		alltheSubscribeBean.name = NewsTitleFormat.Format4(jsonobj
				.optString("title"));
		alltheSubscribeBean.icon_url = jsonobj.optString("icon_url");
		// selected is fixed at 1 for every entry of this response. parseAllSubscribeArray instead
		// takes it from the stored row with the same id.
		alltheSubscribeBean.selected = 1;
		return alltheSubscribeBean;

	}

	/**
	 * Returns "data.articlecount", or 0 when the string, the "data" object or the key is missing.
	 * A 0 therefore does not separate a failed response from a zero count.
	 */
	public static int parseAttentionNewsCount(String json) {
		int articlecount = 0;
		JSONObject mainjsonobj = string2Json(json);
		if (mainjsonobj != null) {
			JSONObject data = mainjsonobj.optJSONObject("data");
			if (null != data) {
				articlecount = data.optInt("articlecount");
			}
		}
		return articlecount;
	}

	/**
	 * Reads "attention_count" from the top level, not from "data". A 0 covers both a missing key
	 * and an unparseable response.
	 */
	public static int parseMyAttentionNewsCount(String json) {
		int attentioncount = 0;
		JSONObject mainjsonobj = string2Json(json);
		if (mainjsonobj != null) {
			attentioncount = mainjsonobj.optInt("attention_count");
		}
		return attentioncount;
	}

	// 单点登陆的同步数据接口
	public static SyncInfo parseSyncInfo(String json) {
		// Only the first element of "data" is used. Its four arrays (collect, attention, channel
		// and subscribe) are parsed independently, and a missing array leaves the matching field
		// unset.
		SyncInfo info = new SyncInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONArray arrayobj = obj.optJSONArray("data");
			if (arrayobj != null && arrayobj.length() > 0) {
				JSONObject jsonobj = arrayobj.optJSONObject(0);
				if (jsonobj != null) {
					// === collect ====
					JSONArray collectarray = jsonobj.optJSONArray("collect");
					if (collectarray != null) {
						info.collect = parseMyCollectArray(collectarray);
					}

					// ==== 我的关注信息 ===
					JSONArray attentionarray = jsonobj
							.optJSONArray("attention");
					if (attentionarray != null) {
						info.attention = parseMyAttentionArray(attentionarray);
					}

					// ===== 频道自定义数据 ===
					JSONArray channelarray = jsonobj.optJSONArray("channel");
					if (channelarray != null) {
						info.channel = parseCustomChannelArray(channelarray);
					}

					// ==== 订阅自定义数据====
					JSONArray subscibearray = jsonobj
							.optJSONArray("subscribe");
					if (subscibearray != null) {
						info.subscibe = parseSubscibeArray(subscibearray);
					}
				}
			}

			info = (SyncInfo) parseCommonData(obj, info);
		}
		return info;
	}

	/**
	 * Entries without an "article" object come back null from parseMyCollectObject and are dropped
	 * here, so the list can be shorter than the array.
	 */
	private static List<MyCollectBean> parseMyCollectArray(JSONArray jsonarray) {
		ArrayList<MyCollectBean> collect = new ArrayList<MyCollectBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				MyCollectBean bean = parseMyCollectObject(jsonobj);
				if (bean != null) {
					collect.add(bean);
				}
			}
		}
		return collect;
	}

	/**
	 * collect_time is read as a long, 0 when missing. The article details come from the nested
	 * "article" object; without it the entry is discarded by returning null.
	 */
	private static MyCollectBean parseMyCollectObject(JSONObject jsonobj) {
		MyCollectBean bean = new MyCollectBean();
		bean.article_id = jsonobj.optString("article_id");
		bean.collect_time = jsonobj.optLong("collect_time");
		JSONObject articleInfo = jsonobj.optJSONObject("article");
		if (articleInfo != null) {
			bean.article_type = articleInfo.optString("article_type");
			bean.title = NewsTitleFormat.Format4(articleInfo.optString("title"));
			bean.picture_url = articleInfo.optString("picture_url");
			bean.author_img_url = articleInfo.optString("author_img_url");
			bean.author = articleInfo.optString("author");
		} else {
			bean = null;
		}
		return bean;
	}

	private static List<MyAttentionBean> parseMyAttentionArray(
			JSONArray jsonarray) {
		ArrayList<MyAttentionBean> attention = new ArrayList<MyAttentionBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				MyAttentionBean myattention = parseMyAttentionObject(jsonobj);
				attention.add(myattention);
			}
		}
		return attention;
	}

	private static MyAttentionBean parseMyAttentionObject(JSONObject json) {
		MyAttentionBean alldata = new MyAttentionBean();
		if (json.has("author_id")) {
			alldata.author_id = json.optString("author_id");
		}
		if (json.has("author_name")) {
			alldata.author_name = json.optString("author_name");
		}
		if (json.has("tags")) {
			alldata.tags = json.optString("tags");
		}
		alldata.attention_time = json.optLong("attention_time");
		alldata.attention_type = json.optString("attention_type");
		JSONArray arr = json.optJSONArray("articles");
		// After the articles are parsed, last_news_time is raised to the newest create_time among
		// them, and each article takes this entry's tags and author_id. Starting from 0,
		// create_time values 100, 300 and 200 leave last_news_time at 300 and article_count at 3.
		if (arr != null) {
			alldata.articles = parseAttentionNewsArray(arr);
			if (alldata.articles != null) {
				for (AttentionNewsBean article : alldata.articles) {
					if (alldata.last_news_time < article.create_time) {
						alldata.last_news_time = article.create_time;
					}
					article.tags = alldata.tags;
					article.author_id = alldata.author_id;
				}
				alldata.article_count = alldata.articles.size();
			}
		}

		return alldata;
	}

	private static List<AttentionNewsBean> parseAttentionNewsArray(
			JSONArray jsonarray) {
		ArrayList<AttentionNewsBean> news = new ArrayList<AttentionNewsBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				AttentionNewsBean news1 = parseAttentionNewsObject(jsonobj);
				news.add(news1);
			}
		}
		return news;
	}

	/**
	 * create_time is read as a long so that parseMyAttentionObject can compare times numerically.
	 * A missing or non-numeric value gives 0.
	 */
	private static AttentionNewsBean parseAttentionNewsObject(JSONObject json) {
		AttentionNewsBean bean = new AttentionNewsBean();
		bean.article_id = json.optString("id");
		bean.author = json.optString("author");
		bean.article_type = json.optString("article_type");
		bean.title = NewsTitleFormat.Format4(json.optString("title"));
		bean.picture_url = json.optString("picture_url");
		bean.author_img_url = json.optString("author_img_url");
		bean.create_time = json.optLong("create_time");
		return bean;
	}

	private static List<ChannelBean> parseCustomChannelArray(JSONArray jsonarray) {
		ArrayList<ChannelBean> channel = new ArrayList<ChannelBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				ChannelBean channelbean = parseCustomChannelObject(jsonobj);
				channel.add(channelbean);
			}
		}
		return channel;
	}

	/**
	 * Sync channel entries carry only the channel id, the order_id position and custom_time. They
	 * read "channel_id" rather than the "id" used by parseChannelObject, and no name is set.
	 */
	private static ChannelBean parseCustomChannelObject(JSONObject json) {
		ChannelBean bean = new ChannelBean();
		bean.id = json.optString("channel_id");
		bean.orderId = json.optInt("order_id");
		bean.custom_time = json.optLong("custom_time");
		return bean;
	}

	private static List<SubscribeBean> parseSubscibeArray(JSONArray jsonarray) {
		ArrayList<SubscribeBean> subscibe = new ArrayList<SubscribeBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				SubscribeBean subscibebean = parseSubscibeObject(jsonobj);
				subscibe.add(subscibebean);
			}
		}
		return subscibe;
	}

	/**
	 * Sync subscription entries carry only the id, read from "subscribe_id", and custom_time.
	 */
	private static SubscribeBean parseSubscibeObject(JSONObject json) {
		SubscribeBean subscibe = new SubscribeBean();
		subscibe.subscribeid = json.optString("subscribe_id");
		subscibe.custom_time = json.optLong("custom_time");
		return subscibe;
	}

	// 全部订阅
	public static AllSubscribeInfo parseAllSubscribeInfo(String json) {
		// Parses the full subscription catalogue. The array parser runs only when "data" has at
		// least one element, so an empty catalogue neither fills allSubscribelist nor touches the
		// local subscription table.
		AllSubscribeInfo alldata = new AllSubscribeInfo();
		JSONObject jsobj = string2Json(json);
		if (jsobj != null) {
			JSONArray jsay = jsobj.optJSONArray("data");
			if (jsay != null && jsay.length() > 0) {
				alldata.allSubscribelist = parseAllSubscribeArray(jsay);
			}
			alldata = (AllSubscribeInfo) parseCommonData(jsobj, alldata);
		}
		return alldata;
	}

	/**
	 * Reads every stored SubscribeBean row before looping. Each subscription object in the
	 * response is then passed to createOrUpdate, whether or not it has articles, so calling this
	 * changes the local table as well as building the flat article list.
	 */
	private static List<AllSubscribeBean> parseAllSubscribeArray(
			JSONArray jsonarray) {
		ArrayList<AllSubscribeBean> ariticleList = new ArrayList<AllSubscribeBean>();
		DbHelper<SubscribeBean> dbhelper = new DbHelper<SubscribeBean>(
				SubscribeBean.class);
		List<SubscribeBean> dataList = dbhelper.queryForBuilder(0, 0, null,
				null, null, false);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject attentionobj = jsonarray.optJSONObject(i);
			if (attentionobj != null) {
				SubscribeBean subscribe = new SubscribeBean();
				subscribe.subscribeid = attentionobj.optString("id");
				subscribe.name = NewsTitleFormat.Format4(attentionobj
						.optString("title"));
				subscribe.icon_url = attentionobj.optString("icon_url");
				// The stored selected flag is copied from the row with the same id, and a
				// subscription with no stored row leaves selected unassigned. The lookup is a
				// linear scan of all stored rows for each subscription.
				for (int j = 0; j < dataList.size(); j++) {
					if (dataList.get(j).subscribeid.equals(attentionobj
							.optString("id"))) {
						subscribe.selected = dataList.get(j).selected;
						break;
					}
				}
				JSONArray articlearr = attentionobj.optJSONArray("article");
				if (articlearr != null) {

					// Articles of all subscriptions are appended to one list in response order,
					// each bean recording its own subscribe_id.
					for (int k = 0; k < articlearr.length(); k++) {
						JSONObject article = articlearr.optJSONObject(k);
						if (article != null) {
							AllSubscribeBean allSubscribeBean = parseAllSubscribeObject(article);
							ariticleList.add(allSubscribeBean);
						}
					}
					// edit_time becomes the newest create_time among one or two article slots,
					// ignoring slots that are not objects, and is 0 when neither slot holds an
					// object. Arrays of any other length, or a missing "article" key, leave
					// edit_time unassigned. Values "1500" and "1800" give 1800.
					if (articlearr.length() == 1
							&& articlearr.optJSONObject(0) == null) {
						subscribe.edit_time = 0;
					} else if (articlearr.length() == 1
							&& articlearr.optJSONObject(0) != null) {
						// Long.parseLong converts the create_time text. A missing key gives "0",
						// while non-numeric text throws NumberFormatException out of this parser.
						subscribe.edit_time = Long.parseLong(articlearr
								.optJSONObject(0).optString("create_time",
										"0"));
					} else if (articlearr.length() == 2
							&& articlearr.optJSONObject(0) == null
							&& articlearr.optJSONObject(1) == null) {
						subscribe.edit_time = 0;
					} else if (articlearr.length() == 2
							&& articlearr.optJSONObject(0) != null
							&& articlearr.optJSONObject(1) == null) {
						subscribe.edit_time = Long.parseLong(articlearr
								.optJSONObject(0).optString("create_time",
										"0"));
					} else if (articlearr.length() == 2
							&& articlearr.optJSONObject(0) == null
							&& articlearr.optJSONObject(1) != null) {
						subscribe.edit_time = Long.parseLong(articlearr
								.optJSONObject(1).optString("create_time",
										"0"));
					} else if (articlearr.length() == 2
							&& articlearr.optJSONObject(0) != null
							&& articlearr.optJSONObject(1) != null) {
						long time1 = Long.parseLong(articlearr
								.optJSONObject(0).optString("create_time",
										"0"));
						long time2 = Long.parseLong(articlearr
								.optJSONObject(1).optString("create_time",
										"0"));
						// Takes time1 when it is greater than or equal to time2 and time2
						// otherwise, so equal times keep the first article's value.
						subscribe.edit_time = time1 > time2 || time1 == time2 ? time1
								: time2;
					}
				}
				dbhelper.createOrUpdate(subscribe);
			}

		}
		return ariticleList;
	}

	/**
	 * comment_count defaults to "0" and show_type to 0 when absent. icon_tag is read as an int
	 * here, whereas parseSubscribeDetialObject keeps it as a string.
	 */
	private static AllSubscribeBean parseAllSubscribeObject(JSONObject jsonobj) {
		AllSubscribeBean ariticle = new AllSubscribeBean();
		ariticle.id = jsonobj.optString("id");
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.picture_url = jsonobj.optString("picture_url");
		ariticle.create_time = jsonobj.optString("create_time");
		ariticle.summary = jsonobj.optString("summary");
		ariticle.author_img_url = jsonobj.optString("author_img_url");
		ariticle.comment_count = jsonobj.optString("comment_count", "0");
		ariticle.subscribe_id = jsonobj.optString("subscribe_id");
		ariticle.tagimg = jsonobj.optString("tagimg");
		ariticle.show_type = jsonobj.optInt("show_type", 0);
		ariticle.icon_tag = jsonobj.optInt("icon_tag");
		return ariticle;
	}

	/**
	 * Parses a PMI article list from "data". Non-object entries are skipped, and the shared
	 * errorcode and msg are copied afterwards.
	 */
	public static PMIDtailInfo parsePMIDetialInfo(String json) {
		PMIDtailInfo pmidetail = new PMIDtailInfo();
		JSONObject jsobj = string2Json(json);
		if (jsobj != null) {
			JSONArray jsay = jsobj.optJSONArray("data");
			if (jsay != null) {
				pmidetail.list = parsePMIDetialArray(jsay);
			}
			pmidetail = (PMIDtailInfo) parseCommonData(jsobj, pmidetail);
		}
		return pmidetail;
	}

	private static List<PMIDetailBean> parsePMIDetialArray(JSONArray jsonarray) {
		ArrayList<PMIDetailBean> ariticleList = new ArrayList<PMIDetailBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				PMIDetailBean allSubscribeBean = parsePMIDetialObject(jsonobj);
				ariticleList.add(allSubscribeBean);

			}

		}
		return ariticleList;
	}

	/**
	 * show_type is an int here, unlike the string kept by parsePMIObject, and comment_count
	 * defaults to "0" when absent.
	 */
	private static PMIDetailBean parsePMIDetialObject(JSONObject jsonobj) {
		PMIDetailBean ariticle = new PMIDetailBean();
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.comment_count = jsonobj.optString("comment_count", "0");
		ariticle.article_id = jsonobj.optString("id");
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.category_id = jsonobj.optString("category_id");
		ariticle.show_type = jsonobj.optInt("show_type");

		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.picture_url = jsonobj.optString("picture_url");
		ariticle.create_time = jsonobj.optString("create_time");
		ariticle.summary = jsonobj.optString("summary");
		ariticle.icon_tag = jsonobj.optString("icon_tag");
		return ariticle;
	}

	// 订阅详情页
	public static SubscribeDtailInfo parseSubscribeDetialInfo(String json) {
		// Parses a subscription's article list. Each entry maps like parseAllSubscribeObject,
		// except that icon_tag stays a string, and nothing is written to the database.
		SubscribeDtailInfo subscribedetail = new SubscribeDtailInfo();
		JSONObject jsobj = string2Json(json);
		if (jsobj != null) {
			JSONArray jsay = jsobj.optJSONArray("data");
			if (jsay != null) {
				subscribedetail.list = parseSubscribeDetialArray(jsay);
			}
			subscribedetail = (SubscribeDtailInfo) parseCommonData(jsobj,
					subscribedetail);
		}
		return subscribedetail;
	}

	private static List<SubscribeDtailBean> parseSubscribeDetialArray(
			JSONArray jsonarray) {
		ArrayList<SubscribeDtailBean> ariticleList = new ArrayList<SubscribeDtailBean>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobj = jsonarray.optJSONObject(i);
			if (jsonobj != null) {
				SubscribeDtailBean allSubscribeBean = parseSubscribeDetialObject(jsonobj);
				ariticleList.add(allSubscribeBean);

			}

		}
		return ariticleList;
	}

	private static SubscribeDtailBean parseSubscribeDetialObject(
			JSONObject jsonobj) {
		SubscribeDtailBean ariticle = new SubscribeDtailBean();
		ariticle.id = jsonobj.optString("id");
		ariticle.channel_id = jsonobj.optString("channel_id");
		ariticle.article_type = jsonobj.optString("article_type");
		ariticle.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
		ariticle.author = jsonobj.optString("author");
		ariticle.picture_url = jsonobj.optString("picture_url");
		ariticle.create_time = jsonobj.optString("create_time");
		ariticle.summary = jsonobj.optString("summary");
		ariticle.author_img_url = jsonobj.optString("author_img_url");
		ariticle.comment_count = jsonobj.optString("comment_count", "0");
		ariticle.subscribe_id = jsonobj.optString("subscribe_id");
		ariticle.tagimg = jsonobj.optString("tagimg");
		ariticle.show_type = jsonobj.optInt("show_type", 0);
		ariticle.icon_tag = jsonobj.optString("icon_tag");
		return ariticle;
	}

	/**
	 * Reads the top-level "result" object into a UserSuggestionResulInfo; without it, result is
	 * left unassigned. Through parseResultJsonobjest its code defaults to "0", unlike the private
	 * parseResult(JSONObject), which defaults to an empty string.
	 */
	public static UserSuggestionResulInfo parseResult(String json) {
		UserSuggestionResulInfo resultinfo = new UserSuggestionResulInfo();
		JSONObject obj = string2Json(json);
		if (obj != null) {
			JSONObject resultobj = obj.optJSONObject("result");
			if (resultobj != null) {
				resultinfo.result = parseResultJsonobjest(resultobj);
			}
		}
		return resultinfo;
	}

	/**
	 * A null object yields a Result with neither code nor message assigned.
	 */
	public static Result parseResultJsonobjest(JSONObject resultobj) {
		Result result = new Result();
		if (resultobj != null) {
			result.code = resultobj.optString("code", "0");
			result.message = resultobj.optString("message");
		}
		return result;
	}

	public static RankInfo parseRankInfo(String json) {
		RankInfo rankinfo = new RankInfo();
		JSONObject jsonobj = string2Json(json);

		if (jsonobj != null) {
			// Key "2" fills other_list and key "1" fills zenmenix_list. A list stays unset when its
			// key is absent.
			if (jsonobj.has("2")) {
				JSONArray rankarray = jsonobj.optJSONArray("2");
				rankinfo.other_list = parseRankArray(rankarray);
			}

			if (jsonobj.has("1")) {
				JSONArray rankarray = jsonobj.optJSONArray("1");
				rankinfo.zenmenix_list = parseRankArray(rankarray);
			}
			// The status object goes through the private parseResult(JSONObject) overload, so a
			// missing code becomes an empty string.
			if (jsonobj.has("result")) {
				JSONObject jsonresult = jsonobj.optJSONObject("result");
				rankinfo.result = parseResult(jsonresult);
			}
		}
		return rankinfo;
	}

	/**
	 * Non-object elements are skipped, and each kept element becomes one Rank with formatted title
	 * and summary.
	 */
	public static ArrayList<Rank> parseRankArray(JSONArray rankarray) {
		ArrayList<Rank> ranklist = new ArrayList<Rank>();
		for (int i = 0; i < rankarray.length(); i++) {
			JSONObject jsonobj = rankarray.optJSONObject(i);
			if (jsonobj != null) {
				Rank rank = parseRankObject(jsonobj);
				ranklist.add(rank);
			}

		}
		return ranklist;
	}

	public static Rank parseRankObject(JSONObject jsonobj) {
		Rank rank = new Rank();
		if (jsonobj != null) {
			rank.id = jsonobj.optString("id");
			rank.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
			rank.summary = NewsTitleFormat.Format4(jsonobj.optString("summary"));
			rank.type = jsonobj.optString("type");
			rank.url = jsonobj.optString("url");
			rank.pic = jsonobj.optString("pic");
		}
		return rank;
	}

	// 解析绑定weiboid
	public static BindWeiboInfo parseBindWeiboInfo(String json) {
		// The bound account id is read from "data.account". A response without a "data" object
		// leaves weiboid unassigned.
		BindWeiboInfo bindweiboinfo = new BindWeiboInfo();
		JSONObject jsonobj = string2Json(json);
		if (jsonobj != null) {
			JSONObject weiboobj = jsonobj.optJSONObject("data");
			if (weiboobj != null) {
				bindweiboinfo.weiboid = weiboobj.optString("account");
			}
		}
		return bindweiboinfo;
	}

	/**
	 * Keys that are empty or whitespace only are dropped, so ["a", " ", "b"] gives ["a", "b"].
	 * keyList is assigned only when "data" is a non-empty array, so an empty array leaves the
	 * field as constructed.
	 */
	public static SearchKeyInfo parseSearchKeys(String json) {
		SearchKeyInfo searchkeysinfo = new SearchKeyInfo();
		List<String> keyList = new ArrayList<String>();
		JSONObject jsonobj = string2Json(json);
		if (jsonobj != null) {
			JSONArray searchkeysajay = jsonobj.optJSONArray("data");
			if (null != searchkeysajay && searchkeysajay.length() > 0) {
				for (int i = 0; i < searchkeysajay.length(); i++) {
					String key = searchkeysajay.optString(i);
					if (!key.trim().equals("")) {
						keyList.add(key);
					}
				}
				searchkeysinfo.keyList = keyList;
			}
			searchkeysinfo = (SearchKeyInfo) parseCommonData(jsonobj,
					searchkeysinfo);
		}
		return searchkeysinfo;
	}

	/**
	 * Results come in two groups under "data". "recommend" entries become type 0 beans in
	 * recommendList and "normal" entries become type 1 beans in searchList, each kept in response
	 * order with non-object entries skipped.
	 */
	public static SearchInfo parseSearch(String json) {
		SearchInfo searchinfo = new SearchInfo();
		JSONObject jsonobj = string2Json(json);
		if (jsonobj != null) {
			JSONObject searchobj = jsonobj.optJSONObject("data");
			if (null != searchobj) {
				JSONArray recommendarray = searchobj.optJSONArray("recommend");
				if (null != recommendarray && recommendarray.length() > 0) {
					for (int i = 0; i < recommendarray.length(); i++) {
						JSONObject recommenobject = recommendarray
								.optJSONObject(i);
						if (null == recommenobject)
							continue;
						SearchBean bean = parseSearchObject(recommenobject, 0);
						if (null == bean)
							continue;
						searchinfo.recommendList.add(bean);
					}
				}
				JSONArray normalarray = searchobj.optJSONArray("normal");
				if (null != normalarray && normalarray.length() > 0) {
					for (int i = 0; i < normalarray.length(); i++) {
						JSONObject normalobject = normalarray.optJSONObject(i);
						if (null == normalobject)
							continue;
						SearchBean bean = parseSearchObject(normalobject, 1);
						if (null == bean)
							continue;
						searchinfo.searchList.add(bean);
					}
				}
			}
			searchinfo = (SearchInfo) parseCommonData(jsonobj, searchinfo);
		}
		return searchinfo;
	}

	public static SearchBean parseSearchObject(JSONObject jsonobj, int type) {
		SearchBean bean = new SearchBean();
		if (jsonobj != null) {
			bean.id = jsonobj.optString("id");
			bean.type = type;
			bean.title = NewsTitleFormat.Format4(jsonobj.optString("title"));
			bean.create_time = jsonobj.optString("create_time");
			bean.article_type = jsonobj.optString("article_type");
			bean.summary = jsonobj.optString("summary");
		}
		return bean;
	}

	/**
	 * commentList is replaced by a new list whenever the JSON parses. A response without entries
	 * therefore gives an empty list, not the constructor's value.
	 */
	public static MyCommentInfo parseMyComment(String json) {
		MyCommentInfo mycommentsinfo = new MyCommentInfo();
		List<MyCommentBean> commentList = new ArrayList<MyCommentBean>();
		JSONObject jsonobj = string2Json(json);
		if (jsonobj != null) {
			JSONArray arrayobj = jsonobj.optJSONArray("data");
			if (null != arrayobj && arrayobj.length() > 0) {
				for (int i = 0; i < arrayobj.length(); i++) {
					JSONObject ob = arrayobj.optJSONObject(i);
					if (ob != null) {
					MyCommentBean myCommentbean = parseMyCommentObject(ob);
					commentList.add(myCommentbean);
					}
				}
			}
			mycommentsinfo.commentList = commentList;
			mycommentsinfo = (MyCommentInfo) parseCommonData(jsonobj,
					mycommentsinfo);
		}
		return mycommentsinfo;
	}

	/**
	 * parseArticle does not set comment_count, and here the attached article's comment_count is
	 * set to "0" right after it is parsed.
	 */
	public static MyCommentBean parseMyCommentObject(JSONObject jsonobj) {
		MyCommentBean commmentBean = new MyCommentBean();
		if (jsonobj != null) {
			commmentBean.comment_id = jsonobj.optString("comment_id");
			commmentBean.topic_title = NewsTitleFormat.Format4(jsonobj
					.optString("topic_title"));
			commmentBean.comment_content = NewsTitleFormat.Format4(jsonobj
					.optString("comment_content"));
			commmentBean.create_time = jsonobj.optString("create_time");
			commmentBean.topic_id = jsonobj.optString("topic_id");
			commmentBean.app_id = jsonobj.optString("app_id");
			JSONObject articleObj = jsonobj.optJSONObject("article");
			if (articleObj != null) {
				ArticleBean article = parseArticle(articleObj);
				article.comment_count = "0";
				commmentBean.article = article;
			}
		}
		return commmentBean;
	}

	/**
	 * Shared by parseContentInfo and parseMyCommentObject. app_id is read from the "source" key,
	 * and title and summary are formatted. The share texts are assigned only when their keys
	 * exist.
	 */
	private static ArticleBean parseArticle(JSONObject articleObj) {
		ArticleBean article = new ArticleBean();
		article.id = articleObj.optString("id");
		article.channel_id = articleObj.optString("channel_id");
		article.category_id = articleObj.optString("category_id");
		article.subscribe_id = articleObj.optString("subscribe_id");
		article.article_type = articleObj.optString("article_type");
		article.tags = articleObj.optString("tags");
		article.title = NewsTitleFormat.Format4(articleObj.optString("title"));
		article.picture_url = articleObj.optString("picture_url");
		article.author_img_url = articleObj.optString("author_img_url");
		article.author = articleObj.optString("author");
		article.create_time = articleObj.optString("create_time");
		article.source_id = articleObj.optString("source_id");
		article.video_url = articleObj.optString("video_url");
		article.audio_url = articleObj.optString("audio_url");
		article.from_web_url = articleObj.optString("from_web_url");
		article.summary = NewsTitleFormat.Format4(articleObj.optString("summary"));
		article.app_id = articleObj.optString("source");
		if (articleObj.has("share_title")) {
			article.share_title = articleObj.optString("share_title");
		}
		if (articleObj.has("share_summary")) {
			article.share_summary = articleObj.optString("share_summary");
		}
		return article;
	}

	// 推送消息
	public static PushMessage parsePushMessagejsonObject(String json) {
		// Reads the ids carried by a push payload. An empty or invalid payload returns a
		// PushMessage with no fields assigned.
		JSONObject jsonobj = string2Json(json);
		PushMessage pm = new PushMessage();
		if (jsonobj != null) {
			pm.articleid = jsonobj.optString("article_id");
			pm.article_type = jsonobj.optString("article_type");
			pm.topic_id = jsonobj.optString("topic_id");
			pm.weekly_id = jsonobj.optString("weekly_id");
		}
		return pm;
	}

}
