/*
 * Keeps two user channel lists, main and mini, as Moshi JSON in AppHelper string storage under
 * "channel_info" and "mini_channel_info". When a read finds nothing or an empty list, it writes
 * the hard-coded defaults there. Getters decode the stored list, filter it on the fixed, isShow
 * and select ints, and sort it by orderId with the comparator classes. Writers (save, merge,
 * apply, persist, commit) change the ChannelInfo objects they are given, renumber orderId from
 * list position where they reorder, and overwrite the stored string, so a later getter sees the
 * change by decoding storage again. Merges also record forced ids with positions under
 * "ChannelsForce" or "ChannelsMiniForce".
 */
package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo;
import com.zenmenix.android.component_news.pager.info.ChannelInfo;
import com.zenmenix.android.lib_component_bus.ComponentBus;
import com.zenmenix.android.lib_component_bus.Request;

import app.environment.ApiConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import http.JsonUtil;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppHelper;

/**
 * 自定义栏目管理器
 */
public final class ChannelManager {
    /**
     * Shared instance; the class has no instance fields, so every call works only on storage and
     * the static lists below.
     */
    public static final ChannelManager INSTANCE = new ChannelManager();

    /**
     * Prefix for channel list file URLs, built once at class load from the base URL;
     * defaultChannels appends a number and listFileSuffix, so channelListUrl + 11 + "_20_1.json"
     * ends in "/channelv5/list_11_20_1.json".
     */
    public static String channelListUrl =
            Intrinsics.stringPlus(ApiConfig.instance.getMappsBaseUrl(), "/channelv5/list_");
    /**
     * Same URL scheme for subscription list files, used by the last three default channels; a 192
     * in the middle gives a path ending "/subscribev5/list_192_20_1.json".
     */
    public static String subscribeListUrl =
            Intrinsics.stringPlus(ApiConfig.instance.getMappsBaseUrl(), "/subscribev5/list_");
    /**
     * Appended after the numeric part of every list URL built from the two prefixes above.
     */
    public static String listFileSuffix = "_20_1.json";

    /**
     * Built-in main list. getChannels stores its JSON under "channel_info" when nothing usable is
     * stored, and returns a new list over these same objects, so a caller that edits those
     * elements edits the defaults too. The first entry uses its own index page URL rather than the
     * prefix scheme.
     */
    public static List<ChannelInfo> defaultChannels = CollectionsKt.mutableListOf(
            new ChannelInfo("134", "首页", 1, 14, 0, 1, "", "",
                    Intrinsics.stringPlus(ApiConfig.instance.getMappsBaseUrl(),
                            "/index_page_v5/index_page_1.json"), 1, 1, 100, 0L, 0, "", 0),
            // 这里只写默认的栏目列表
            new ChannelInfo("58", "金融", 1, 2, 0, 0,
                    "", "", channelListUrl + 11 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("62", "公司", 1, 2, 0, 0,
                    "", "", channelListUrl + 7 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("61", "宏观", 1, 2, 0, 0,
                    "", "", channelListUrl + 8 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("63", "政经", 1, 2, 0, 0,
                    "", "", channelListUrl + 6 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("67", "视听", 1, 11, 0, 0,
                    "", "", channelListUrl + 2 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("64", "世界", 1, 2, 0, 0,
                    "", "", channelListUrl + 5 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("59", "观点", 1, 12, 0, 0,
                    "", "", channelListUrl + 10 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("49", "示例PMI", 1, 15, 0, 0,
                    "", "", channelListUrl + 164 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("66", "文化", 1, 2, 0, 0,
                    "", "", channelListUrl + 3 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("56", "博客", 1, 8, 0, 0,
                    "", "", channelListUrl + 150 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("68", "图片", 1, 13, 0, 0,
                    "", "", channelListUrl + 1 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("50", "English", 1, 16, 0, 0,
                    "", "", channelListUrl + 158 + listFileSuffix, 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("69", "智库", 0, 2, 1, 0,
                    "", "", subscribeListUrl + 192 + listFileSuffix, 0, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("85", "无所不能", 0, 2, 1, 0,
                    "", "", subscribeListUrl + 176 + listFileSuffix, 0, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("93", "健康点", 0, 2, 1, 0,
                    "", "", subscribeListUrl + 168 + listFileSuffix, 0, 1, 100, 0L, 0, "", 0)
    );

    /**
     * Built-in mini list, playing the same role for "mini_channel_info" in getMiniChannels; its
     * URLs are fixed pages rather than prefix-built ones.
     */
    public static List<ChannelInfo> defaultMiniChannels = CollectionsKt.mutableListOf(
            new ChannelInfo("12", "全部", 1, 17, 0, 1, "", "",
                    "https://digest.example/m/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            // 这里只写默认的栏目列表
            new ChannelInfo("13", "读书连", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/reading/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("14", "心智慧", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/mind/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("15", "随笔集", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/prose/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("16", "大家谈", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/discussion/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("17", "体育迷", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/sports/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("18", "生活家", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/lifestyle/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("19", "逝者", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/thedeparted/app-index.html", 1, 1, 100, 0L, 0, "", 0),
            new ChannelInfo("20", "显影", 1, 17, 0, 0,
                    "", "", "https://digest.example/m/picturestory/app-index.html", 1, 1, 100, 0L, 0, "", 0)
    );

    /**
     * 获取缓存栏目Channel（我的栏目）
     */
    public final List<ChannelInfo> getChannels() {
        List<ChannelInfo> result;
        // Null when the key was never written; that case and an empty decoded list both fall
        // through to the defaults below.
        String channels =
                AppHelper.INSTANCE.getStringOrNull("channel_info");
        if (channels == null) {
            result = null;
        } else {
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new ChannelReadType().getType();
            if (type == null) {
                result = null;
            } else {
                // readJson rethrows Moshi's IOException as RuntimeException, so a stored string
                // Moshi cannot parse makes this call throw instead of falling back, while JSON
                // text that decodes to null does fall back.
                result = (List<ChannelInfo>) readJson(jsonUtil.getMoshi().adapter(type), channels);
            }
        }
        if(result == null || result.isEmpty()){
            // The returned list is a fresh mutable copy, but its elements are the defaultChannels
            // objects themselves.
            result = CollectionsKt.toMutableList(defaultChannels);
            String item = null;
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            List<ChannelInfo> any = defaultChannels;
            Type type = new ChannelListType().getType();
            if (type == null) {
                item = null;
            } else {
                // Stores the defaults so the next call decodes them from storage; if the type is
                // null nothing is written and the next call falls back to the defaults again.
                item = jsonUtil.getMoshi().adapter(type).toJson(any);
            }
            if (item != null) {
                AppHelper.INSTANCE.putString("channel_info", item);
            }
        }
        return result;
    }

    /**
     * 获取缓存迷你栏目Channel（我的栏目）
     */
    public final List<ChannelInfo> getMiniChannels() {
        List<ChannelInfo> result;
        // Same flow as getChannels, but on "mini_channel_info", MiniChannelReadType and
        // defaultMiniChannels.
        String channels =
                AppHelper.INSTANCE.getStringOrNull("mini_channel_info");
        if (channels == null) {
            result = null;
        } else {
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new MiniChannelReadType().getType();
            if (type == null) {
                result = null;
            } else {
                result = (List<ChannelInfo>) readJson(jsonUtil.getMoshi().adapter(type), channels);
            }
        }
        if(result == null || result.isEmpty()){
            // Empty or missing mini data is replaced by a copy of defaultMiniChannels, which is
            // also written back to storage.
            result = CollectionsKt.toMutableList(defaultMiniChannels);
            String item = null;
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            List<ChannelInfo> any = defaultMiniChannels;
            Type type = new MiniChannelListType().getType();
            if (type == null) {
                item = null;
            } else {
                item = jsonUtil.getMoshi().adapter(type).toJson(any);
            }
            if (item != null) {
                AppHelper.INSTANCE.putString("mini_channel_info", item);
            }
        }
        return result;
    }

    /**
     * 显示的栏目中的固定栏目数量
     */
    public final int getFixedShownCount() {
        int result = 0;
        List<ChannelInfo> origin = getChannels();
        for (ChannelInfo item : origin) {
            // The negated test counts exactly the items with fixed == 1 and isShow == 1; values
            // other than 0 and 1 are never counted. Storage is read on each call, so the count
            // reflects the last write.
            if(!(item.getFixed() != 1 || item.isShow() != 1)){
                result++;
            }
        }
        return result;
    }

    /**
     * 获取未选中的栏目列表
     */
    public final List<ChannelInfo> getUnselectedChannels() {
        List<ChannelInfo> result = new ArrayList<>();
        List<ChannelInfo> origin = getChannels();
        for (ChannelInfo item : origin) {
            // Keeps shown items whose select is 0; fixed is not checked here, so a fixed item
            // whose stored select is 0 is listed.
            if (item.getSelect() == 0 && item.isShow() == 1) {
                result.add(item);
            }
        }
        if (result.size() > 1) {
            // Sorts by orderId ascending; Kotlin's sortWith is stable, so items with equal
            // orderIds keep their stored order.
            CollectionsKt.sortWith(result, new UnselectedOrderComparator());
        }
        return result;
    }

    /**
     * 获取未选中的迷你栏目列表
     */
    public final List<ChannelInfo> getUnselectedMiniChannels() {
        List<ChannelInfo> result = new ArrayList<>();
        List<ChannelInfo> origin = getMiniChannels();
        for (ChannelInfo item : origin) {
            // Same rule as getUnselectedChannels, over the mini list.
            if (item.getSelect() == 0 && item.isShow() == 1) {
                result.add(item);
            }
        }
        if (result.size() > 1) {
            CollectionsKt.sortWith(result, new UnselectedMiniOrderComparator());
        }
        return result;
    }

    /**
     * 获取已选中的栏目列表
     */
    public final List<ChannelInfo> getSelectedChannels() {
        List<ChannelInfo> result = new ArrayList<>();
        List<ChannelInfo> origin = getChannels();
        for (ChannelInfo item : origin) {
            // Shown fixed channels are included whatever their select value.
            if (item.getFixed() == 1 && item.isShow() == 1) {
                result.add(item);
            } else{
                // The negated test means fixed == 0 and isShow == 1, and such items count only
                // when select == 1. A shown item with fixed 0 and select 0 is left out; one with
                // fixed 2 is left out even with select 1.
                if (!(item.getFixed() != 0 || item.isShow() != 1)){
                    if (item.getSelect() == 1) {
                        result.add(item);
                    }
                }
            }
        }
        if (result.size() > 1) {
            // Ordered by orderId only, so a fixed channel sits wherever its orderId puts it, not
            // necessarily first.
            CollectionsKt.sortWith(result, new SelectedOrderComparator());
        }
        return result;
    }

    /**
     * 获取已选中的迷你栏目列表
     */
    public final List<ChannelInfo> getSelectedMiniChannels() {
        List<ChannelInfo> result = new ArrayList<>();
        List<ChannelInfo> origin = getMiniChannels();
        for (ChannelInfo item : origin) {
            // Same selection rule as getSelectedChannels, over the mini list.
            if (item.getFixed() == 1 && item.isShow() == 1) {
                result.add(item);
            } else{
                if (!(item.getFixed() != 0 || item.isShow() != 1)){
                    if (item.getSelect() == 1) {
                        result.add(item);
                    }
                }
            }
        }
        if (result.size() > 1) {
            CollectionsKt.sortWith(result, new SelectedMiniOrderComparator());
        }
        return result;
    }

    /**
     * 获取显示的栏目
     */
    public final List<ChannelInfo> getVisibleChannels() {
        List<ChannelInfo> result;
        List<ChannelInfo> origin = getChannels();
        List<ChannelInfo> shownResult = new ArrayList<>();
        for (ChannelInfo item : origin) {
            // Hidden items (isShow other than 1) are dropped; select and fixed play no part here.
            if (item.isShow() == 1) {
                shownResult.add(item);
            }
        }
        List<ChannelInfo> src = shownResult;
        result = CollectionsKt.toMutableList((Collection)src);
        if (result.size() > 1) {
            // Ordered by orderId; mergeChannels and applyChannelSelection use this order as the
            // local state.
            CollectionsKt.sortWith(result, new VisibleOrderComparator());
        }
        return result;
    }

    /**
     * 获取显示的迷你栏目
     */
    public final List<ChannelInfo> getVisibleMiniChannels() {
        List<ChannelInfo> result;
        List<ChannelInfo> origin = getMiniChannels();
        List<ChannelInfo> shownResult = new ArrayList<>();
        for (ChannelInfo item : origin) {
            // Same filter and sort as getVisibleChannels, over the mini list.
            if (item.isShow() == 1) {
                shownResult.add(item);
            }
        }
        List<ChannelInfo> src = shownResult;
        result = CollectionsKt.toMutableList((Collection)src);
        if (result.size() > 1) {
            CollectionsKt.sortWith(result, new VisibleMiniOrderComparator());
        }
        return result;
    }


    /**
     * 显示的迷你栏目中的固定栏目数量
     */
    public final int getMiniFixedShownCount() {
        int result = 0;
        List<ChannelInfo> origin = getMiniChannels();
        for (ChannelInfo item : origin) {
            // Same count as getFixedShownCount, over the mini list.
            if(!(item.getFixed() != 1 || item.isShow() != 1)){
                result++;
            }
        }
        return result;
    }


    /**
     * 保存栏目到本地
     */
    public final void saveSelectedChannels(boolean needApi, int channelType, List<ChannelInfo> selectList, List<ChannelInfo> unSelectList) {
        int orderId = 0;
        String savedChannelList = null;
        // Without the API flag, the selected ids alone are stored under "ChannelsDevice"
        // (channelType 0) or "ChannelsMiniDevice" (any other value), each paired with 0; with the
        // flag this key is left as it was.
        if (!needApi) {
            List<ChannelIdListInfo> array = new ArrayList<>();
            for (ChannelInfo item : selectList) {
                array.add(new ChannelIdListInfo(item.getId(), 0));
            }
            String jsonStr;
            List<ChannelIdListInfo> any = array;
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new ChannelIdListType().getType();
            if (type == null) {
                jsonStr = null;
            } else {
                jsonStr = jsonUtil.getMoshi().adapter(type).toJson(any);
            }
            if (jsonStr != null) {
                AppHelper.INSTANCE.putString(channelType == 0 ? "ChannelsDevice" : "ChannelsMiniDevice", jsonStr);
            }
        }
        // The LinkedHashSet keeps selected items first, then unselected, in list order; an item
        // equal to one already added (by ChannelInfo's equals) is skipped and keeps its first
        // position.
        Set<ChannelInfo> hashSet = new LinkedHashSet<ChannelInfo>();
        Collection<Boolean> selectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectList, 10));
        Iterator<ChannelInfo> it = selectList.iterator();
        while (it.hasNext()) {
            selectAddResults.add(hashSet.add(it.next()));
        }
        Collection<Boolean> unSelectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unSelectList, 10));
        Iterator<ChannelInfo> unSelectIterator = unSelectList.iterator();
        while (unSelectIterator.hasNext()) {
            unSelectAddResults.add(hashSet.add(unSelectIterator.next()));
        }
        // orderId is rewritten 0, 1, 2 and so on, on the caller's own objects. For example, select
        // [A, B] with unselect [C, A] gives A=0, B=1, C=2.
        for (ChannelInfo item : hashSet) {
            item.setOrderId(orderId);
            orderId++;
        }
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        // Selected and unselected items are both stored, replacing the whole list under
        // "channel_info" or, for channelType other than 0, "mini_channel_info"; select values are
        // stored as the objects carry them.
        Type type = new ChannelSetType().getType();
        if (type != null) {
            savedChannelList = jsonUtil.getMoshi().adapter(type).toJson(hashSet);
        }
        if (savedChannelList != null) {
            AppHelper.INSTANCE.putString(channelType == 0 ? "channel_info" : "mini_channel_info", savedChannelList);
        }
        // With the API flag, the subscription is reported as a synchronous "Statistics" bus
        // request. Its value is each selected item's component2() followed by "/", for example
        // "x/y/" for two items, or an empty string when selectList is empty.
        if (needApi) {
            StringBuilder builder = new StringBuilder();
            for (ChannelInfo item : selectList) {
                builder.append(Intrinsics.stringPlus(item.component2(), "/"));
            }
            Request request = ComponentBus.INSTANCE.with("Statistics", "gioEvarApp");
            request.params.put("eventId", "SUBSCRIBE");
            Map<String, Object> params = request.params;
            String value = builder.toString();
            params.put("value", value);
            request.callSync();
        }
    }


    /**
     * 合并接口数据，选中集合，未选中集合
     */
    public final void mergeChannels(List<ChannelInfo> remoteChannels, List<ChannelInfo> appSubscribedList) {
        int orderId = 0;
        // Null or empty remote data leaves storage, including "ChannelsForce", untouched.
        if (remoteChannels == null || remoteChannels.isEmpty()) {
            return;
        }
        // Copied so the iterator can remove forced items without changing the caller's list; the
        // ChannelInfo objects themselves belong to the caller and are changed below.
        List<ChannelInfo> infoList = CollectionsKt.toMutableList(remoteChannels);
        // Local state comes only from shown channels, so a remote channel whose local copy is
        // hidden is treated as new.
        List<ChannelInfo> visibleChannels = getVisibleChannels();
        List<ChannelInfo> forcePositionChannels = new ArrayList<>();
        List<ChannelInfo> selectChannels = new ArrayList<>();
        List<ChannelInfo> unSelectChannels = new ArrayList<>();
        Iterator<ChannelInfo> infoIterator = infoList.iterator();
        while (infoIterator.hasNext()) {
            ChannelInfo subscribeChannelInfo = infoIterator.next();
            // 本地显示的栏目中没有找到同id的栏目
            boolean isNewChannel = true;
            // 需要按position强制插入的栏目，从合并列表中移除
            boolean isForced = false;
            for (ChannelInfo localChannelInfo : visibleChannels) {
                if (!Intrinsics.areEqual(subscribeChannelInfo.getId(), localChannelInfo.getId())) {
                    continue;
                }
                // A non-empty remote timestamp that differs from the local one forces the remote
                // object into the position-insert list, marked selected.
                if ((subscribeChannelInfo.getTimestamp().length() > 0) && !Intrinsics.areEqual(subscribeChannelInfo.getTimestamp(), localChannelInfo.getTimestamp())) {
                    // The remote object, not the local one, is queued, so the remote position
                    // decides where it is inserted and its fields are what get stored; the break
                    // ends the scan at this match.
                    subscribeChannelInfo.setSelect(1);
                    forcePositionChannels.add(subscribeChannelInfo);
                    isForced = true;
                    break;
                }
                // Matched and not forced: the local orderId and custom_time replace the remote
                // ones, so the user's order survives the merge.
                subscribeChannelInfo.setOrderId(localChannelInfo.getOrderId());
                subscribeChannelInfo.setCustom_time(localChannelInfo.getCustom_time());
                // Local select and flag are kept unless the remote default_select is 1 while the
                // local one differs; then the channel is selected and its flag reset to 0. So
                // remote 1 against local 0 gives select 1, and remote 0 keeps the local select
                // whatever it is.
                if (subscribeChannelInfo.getDefault_select() != 1 || subscribeChannelInfo.getDefault_select() == localChannelInfo.getDefault_select()) {
                    subscribeChannelInfo.setSelect(localChannelInfo.getSelect());
                    subscribeChannelInfo.setFlag(localChannelInfo.getFlag());
                } else {
                    subscribeChannelInfo.setSelect(1);
                    subscribeChannelInfo.setFlag(0);
                }
                // There is no break after a plain match, so if several shown local items share the
                // id, the last one's values win.
                isNewChannel = false;
            }
            if (!isForced && isNewChannel) {
                // A channel not shown locally starts from its default_select; a non-empty
                // timestamp instead forces it selected and into the position list.
                subscribeChannelInfo.setSelect(subscribeChannelInfo.getDefault_select());
                if ((subscribeChannelInfo.getTimestamp().length() > 0)) {
                    subscribeChannelInfo.setSelect(1);
                    forcePositionChannels.add(subscribeChannelInfo);
                    isForced = true;
                }
            }
            if (isForced) {
                // Forced items leave the copy and skip classification; they rejoin only through
                // the position insertion below.
                infoIterator.remove();
                continue;
            }
            if (subscribeChannelInfo.getFixed() == 1) {
                // Fixed channels override what was copied from local: they are selected, and
                // orderId 0 puts them ahead of any positive orderId in the sort.
                subscribeChannelInfo.setOrderId(0);
                subscribeChannelInfo.setSelect(1);
            }
            if (subscribeChannelInfo.getSelect() == 1) {
                selectChannels.add(subscribeChannelInfo);
            } else {
                unSelectChannels.add(subscribeChannelInfo);
            }
        }
        if (selectChannels.size() > 1) {
            // Sorting by orderId restores the local order for matched channels; new ones sort by
            // whatever orderId the remote data carries, and ties keep remote order since the sort
            // is stable.
            CollectionsKt.sortWith(selectChannels, new MergeSelectedOrderComparator());
        }
        if (unSelectChannels.size() > 1) {
            CollectionsKt.sortWith(unSelectChannels, new MergeUnselectedOrderComparator());
        }
        if (forcePositionChannels.size() > 1) {
            // Ascending position makes each insert land at its own 1-based position, because
            // earlier inserts all sit before it. With selected [A, B, C, D], X at 2 and Y at 4: X
            // goes to index 1, giving [A, X, B, C, D], then Y goes to index 3, giving [A, X, B, Y,
            // C, D].
            CollectionsKt.sortWith(forcePositionChannels, new PositionComparator());
        }
        List<ChannelIdListInfo> array = new ArrayList<>();
        for (ChannelInfo item : forcePositionChannels) {
            array.add(new ChannelIdListInfo(item.getId(), item.getPosition()));
        }
        String channelJson = null;
        // Written only when something was forced; otherwise the previous "ChannelsForce" value
        // stays. Each entry pairs an id with its position.
        if ((array.size() > 0)) {
            String forceJson;
            List<ChannelIdListInfo> any = array;
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new ChannelIdListForceType().getType();
            if (type == null) {
                forceJson = null;
            } else {
                forceJson = jsonUtil.getMoshi().adapter(type).toJson(any);
            }
            if (forceJson != null) {
                AppHelper.INSTANCE.putString("ChannelsForce", forceJson);
            }
        }
        for (ChannelInfo item : forcePositionChannels) {
            // A position of 0 or below, or past the current end, appends the item instead of
            // inserting it; position 9 with 5 selected items makes it sixth.
            int index = item.getPosition() - 1;
            if (index < 0 || index >= selectChannels.size()) {
                selectChannels.add(item);
            } else {
                selectChannels.add(index, item);
            }
        }
        // The final order is selected items (with forced ones inserted), then unselected, then
        // appSubscribedList; a later duplicate, by ChannelInfo's equals, is dropped.
        Set<ChannelInfo> channelSet = new LinkedHashSet<>();
        Collection<Boolean> selectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectChannels, 10));
        for (ChannelInfo item : selectChannels) {
            selectAddResults.add(channelSet.add(item));
        }
        Collection<Boolean> unSelectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unSelectChannels, 10));
        for (ChannelInfo item : unSelectChannels) {
            unSelectAddResults.add(channelSet.add(item));
        }
        // appSubscribedList is added as given, after the remote data, with its select values
        // unchanged; only its orderIds are renumbered below.
        if (appSubscribedList != null) {
            Collection<Boolean> subscribedAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(appSubscribedList, 10));
            for (ChannelInfo item : appSubscribedList) {
                subscribedAddResults.add(channelSet.add(item));
            }
        }
        Collection<Unit> orderResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelSet, 10));
        // orderId is renumbered from 0 in set order; throwIndexOverflow throws if the counter ever
        // wraps negative.
        for (ChannelInfo item : channelSet) {
            int nextOrderId = orderId + 1;
            if (orderId < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            item.setOrderId(orderId);
            orderResults.add(Unit.INSTANCE);
            orderId = nextOrderId;
        }
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new MergedChannelSetType().getType();
        // The stored list is replaced by this set, so local channels absent from both
        // remoteChannels and appSubscribedList are no longer in "channel_info".
        if (type != null) {
            channelJson = jsonUtil.getMoshi().adapter(type).toJson(channelSet);
        }
        if (channelJson != null) {
            AppHelper.INSTANCE.putString("channel_info", channelJson);
        }
    }

    /**
     * 合并迷你栏目接口数据，选中集合，未选中集合
     */
    public final void mergeMiniChannels(List<ChannelInfo> remoteChannels, List<ChannelInfo> appSubscribedList) {
        int orderId = 0;
        if (remoteChannels == null || remoteChannels.isEmpty()) {
            return;
        }
        List<ChannelInfo> infoList = CollectionsKt.toMutableList(remoteChannels);
        // Same merge as mergeChannels on the mini list, storing under "ChannelsMiniForce" and
        // "mini_channel_info" and sorting with the Mini comparators.
        List<ChannelInfo> visibleChannels = getVisibleMiniChannels();
        List<ChannelInfo> forcePositionChannels = new ArrayList<>();
        List<ChannelInfo> selectChannels = new ArrayList<>();
        List<ChannelInfo> unSelectChannels = new ArrayList<>();
        Iterator<ChannelInfo> infoIterator = infoList.iterator();
        while (infoIterator.hasNext()) {
            ChannelInfo subscribeChannelInfo = infoIterator.next();
            // 本地显示的栏目中没有找到同id的栏目
            boolean isNewChannel = true;
            // 需要按position强制插入的栏目，从合并列表中移除
            boolean isForced = false;
            for (ChannelInfo localChannelInfo : visibleChannels) {
                if (!Intrinsics.areEqual(subscribeChannelInfo.getId(), localChannelInfo.getId())) {
                    continue;
                }
                if ((subscribeChannelInfo.getTimestamp().length() > 0) && !Intrinsics.areEqual(subscribeChannelInfo.getTimestamp(), localChannelInfo.getTimestamp())) {
                    // Unlike mergeChannels, the local object is marked selected and queued, so its
                    // stored position and timestamp are the ones inserted and saved, and the
                    // remote object is removed below.
                    localChannelInfo.setSelect(1);
                    forcePositionChannels.add(localChannelInfo);
                    isForced = true;
                    break;
                }
                subscribeChannelInfo.setOrderId(localChannelInfo.getOrderId());
                subscribeChannelInfo.setCustom_time(localChannelInfo.getCustom_time());
                if (subscribeChannelInfo.getDefault_select() != 1 || subscribeChannelInfo.getDefault_select() == localChannelInfo.getDefault_select()) {
                    subscribeChannelInfo.setSelect(localChannelInfo.getSelect());
                    subscribeChannelInfo.setFlag(localChannelInfo.getFlag());
                } else {
                    subscribeChannelInfo.setSelect(1);
                    subscribeChannelInfo.setFlag(0);
                }
                isNewChannel = false;
            }
            if (!isForced && isNewChannel) {
                subscribeChannelInfo.setSelect(subscribeChannelInfo.getDefault_select());
                if ((subscribeChannelInfo.getTimestamp().length() > 0)) {
                    subscribeChannelInfo.setSelect(1);
                    forcePositionChannels.add(subscribeChannelInfo);
                    isForced = true;
                }
            }
            if (isForced) {
                infoIterator.remove();
                continue;
            }
            if (subscribeChannelInfo.getFixed() == 1) {
                subscribeChannelInfo.setOrderId(0);
                subscribeChannelInfo.setSelect(1);
            }
            if (subscribeChannelInfo.getSelect() == 1) {
                selectChannels.add(subscribeChannelInfo);
            } else {
                unSelectChannels.add(subscribeChannelInfo);
            }
        }
        if (selectChannels.size() > 1) {
            CollectionsKt.sortWith(selectChannels, new MiniMergeSelectedOrderComparator());
        }
        if (unSelectChannels.size() > 1) {
            CollectionsKt.sortWith(unSelectChannels, new MiniMergeUnselectedOrderComparator());
        }
        if (forcePositionChannels.size() > 1) {
            CollectionsKt.sortWith(forcePositionChannels, new MiniPositionComparator());
        }
        List<ChannelIdListInfo> array = new ArrayList<>();
        for (ChannelInfo item : forcePositionChannels) {
            array.add(new ChannelIdListInfo(item.getId(), item.getPosition()));
        }
        String channelJson = null;
        if ((array.size() > 0)) {
            String forceJson;
            List<ChannelIdListInfo> any = array;
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new MiniChannelIdListForceType().getType();
            if (type == null) {
                forceJson = null;
            } else {
                forceJson = jsonUtil.getMoshi().adapter(type).toJson(any);
            }
            if (forceJson != null) {
                AppHelper.INSTANCE.putString("ChannelsMiniForce", forceJson);
            }
        }
        for (ChannelInfo item : forcePositionChannels) {
            int index = item.getPosition() - 1;
            // Same insertion as in mergeChannels: positions out of range append the item at the
            // end.
            if (index < 0 || index >= selectChannels.size()) {
                selectChannels.add(item);
            } else {
                selectChannels.add(index, item);
            }
        }
        Set<ChannelInfo> channelSet = new LinkedHashSet<>();
        Collection<Boolean> selectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectChannels, 10));
        for (ChannelInfo item : selectChannels) {
            selectAddResults.add(channelSet.add(item));
        }
        Collection<Boolean> unSelectAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unSelectChannels, 10));
        for (ChannelInfo item : unSelectChannels) {
            unSelectAddResults.add(channelSet.add(item));
        }
        if (appSubscribedList != null) {
            Collection<Boolean> subscribedAddResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(appSubscribedList, 10));
            for (ChannelInfo item : appSubscribedList) {
                subscribedAddResults.add(channelSet.add(item));
            }
        }
        Collection<Unit> orderResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelSet, 10));
        for (ChannelInfo item : channelSet) {
            int nextOrderId = orderId + 1;
            if (orderId < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            item.setOrderId(orderId);
            orderResults.add(Unit.INSTANCE);
            orderId = nextOrderId;
        }
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new MiniMergedChannelSetType().getType();
        if (type != null) {
            channelJson = jsonUtil.getMoshi().adapter(type).toJson(channelSet);
        }
        if (channelJson != null) {
            AppHelper.INSTANCE.putString("mini_channel_info", channelJson);
        }
    }


    /**
     * 根据订阅的栏目列表来更新选择的栏目
     */
    public final void applyChannelSelection(List<ChannelIdListInfo> channelIdList) {
        String jsonStr;
        List<ChannelInfo> moved = CollectionsKt.toMutableList(getVisibleChannels());
        // Both lists must be non-empty to rebuild the order; otherwise the fallback below only
        // re-marks the current selection.
        if ((!channelIdList.isEmpty()) && !moved.isEmpty()) {
            List<ChannelInfo> registedMoved = new ArrayList<>();
            for (ChannelInfo itemTmp : moved) {
                // Starts from a clean selection: fixed channels stay selected and all others are
                // cleared before the ids are matched.
                if (itemTmp.getFixed() == 1) {
                    itemTmp.setSelect(1);
                } else {
                    itemTmp.setSelect(0);
                }
                for (ChannelIdListInfo cell : channelIdList) {
                    // A matched id selects the channel, clears its flag and remembers it for the
                    // move step; the break stops at the first matching cell, so each channel is
                    // remembered once.
                    if (Intrinsics.areEqual(itemTmp.getId(), cell.getChannelId())) {
                        itemTmp.setSelect(1);
                        itemTmp.setFlag(0);
                        registedMoved.add(itemTmp);
                        break;
                    }
                }
            }
            // 倒序遍历，使订阅列表中靠前的栏目最终排在最前
            for (int i = channelIdList.size() - 1; i >= 0; i--) {
                String channelId = channelIdList.get(i).getChannelId();
                for (ChannelInfo movedItem : registedMoved) {
                    if (Intrinsics.areEqual(movedItem.getId(), channelId)) {
                        // Each matched channel moves to the front as its id is met from last to
                        // first. With moved [A, B, C, D] and ids [B, D], D gives [D, A, B, C],
                        // then B gives [B, D, A, C]. An id listed twice moves its channel twice,
                        // so the earliest listing decides.
                        moved.remove(movedItem);
                        moved.add(0, movedItem);
                    }
                }
            }
            List<ChannelInfo> temp = new ArrayList<>();
            int m = 0;
            for (ChannelInfo channel : moved) {
                if (channel.getFixed() == 1) {
                    // Fixed channels are pulled ahead of all others, keeping their relative order:
                    // [B, D, F, A] with F fixed becomes [F, B, D, A].
                    temp.add(m, channel);
                    m++;
                } else {
                    temp.add(channel);
                }
            }
            Collection<Unit> orderResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(temp, 10));
            int orderId = 0;
            // orderId is renumbered from 0 in the final order, so later getters sort into exactly
            // this sequence.
            for (ChannelInfo item : temp) {
                int nextOrderId = orderId + 1;
                if (orderId < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                item.setOrderId(orderId);
                orderResults.add(Unit.INSTANCE);
                orderId = nextOrderId;
            }
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            // Only shown channels were loaded, so hidden channels are not in the list that
            // replaces "channel_info".
            Type type = new ChannelListStoreType().getType();
            if (type == null) {
                jsonStr = null;
            } else {
                jsonStr = jsonUtil.getMoshi().adapter(type).toJson(temp);
            }
            if (jsonStr != null) {
                AppHelper.INSTANCE.putString("channel_info", jsonStr);
            }
            return;
        }
        // Fallback: every currently selected channel gets flag 1 and select 1, and persistChannels
        // copies these two values onto the stored items with the same ids.
        List<ChannelInfo> selectedList = CollectionsKt.toMutableList(getSelectedChannels());
        Collection<Unit> flagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedList, 10));
        for (ChannelInfo item : selectedList) {
            item.setFlag(1);
            item.setSelect(1);
            flagResults.add(Unit.INSTANCE);
        }
        persistChannels(0, selectedList);
    }

    /**
     * 根据订阅的栏目列表来更新选择的迷你栏目
     */
    public final void applyMiniChannelSelection(List<ChannelIdListInfo> channelIdList) {
        String jsonStr;
        List<ChannelInfo> moved = CollectionsKt.toMutableList(getVisibleMiniChannels());
        // The empty case is handled first here, with the same flag-1 fallback as
        // applyChannelSelection, using channelType 1.
        if (channelIdList.isEmpty() || moved.isEmpty()) {
            List<ChannelInfo> selectedList = CollectionsKt.toMutableList(getSelectedMiniChannels());
            Collection<Unit> flagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedList, 10));
            for (ChannelInfo item : selectedList) {
                item.setFlag(1);
                item.setSelect(1);
                flagResults.add(Unit.INSTANCE);
            }
            persistChannels(1, selectedList);
            return;
        }
        List<ChannelInfo> registedMoved = new ArrayList<>();
        // Same reset, match and move-to-front steps as applyChannelSelection, but without its
        // fixed-first pass, so fixed mini channels end up wherever the moves leave them.
        for (ChannelInfo itemTmp : moved) {
            if (itemTmp.getFixed() == 1) {
                itemTmp.setSelect(1);
            } else {
                itemTmp.setSelect(0);
            }
            for (ChannelIdListInfo cell : channelIdList) {
                if (Intrinsics.areEqual(itemTmp.getId(), cell.getChannelId())) {
                    itemTmp.setSelect(1);
                    itemTmp.setFlag(0);
                    registedMoved.add(itemTmp);
                    break;
                }
            }
        }
        // 倒序遍历，使订阅列表中靠前的栏目最终排在最前
        for (int i = channelIdList.size() - 1; i >= 0; i--) {
            String channelId = channelIdList.get(i).getChannelId();
            for (ChannelInfo movedItem : registedMoved) {
                if (Intrinsics.areEqual(movedItem.getId(), channelId)) {
                    moved.remove(movedItem);
                    moved.add(0, movedItem);
                }
            }
        }
        Collection<Unit> orderResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(moved, 10));
        int orderId = 0;
        // orderId is renumbered from 0 in the moved order before the list is stored.
        for (ChannelInfo item : moved) {
            int nextOrderId = orderId + 1;
            if (orderId < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            item.setOrderId(orderId);
            orderResults.add(Unit.INSTANCE);
            orderId = nextOrderId;
        }
        List<ChannelInfo> any = moved;
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new MiniChannelListStoreType().getType();
        if (type == null) {
            jsonStr = null;
        } else {
            jsonStr = jsonUtil.getMoshi().adapter(type).toJson(any);
        }
        if (jsonStr != null) {
            // Replaces "mini_channel_info" with the shown mini channels only.
            AppHelper.INSTANCE.putString("mini_channel_info", jsonStr);
        }
    }

    /**
     * channelType 0 uses "channel_info" and any other value uses "mini_channel_info", for both the
     * read and the write. What is written is the list just read from storage, with flag and select
     * taken from the items of list that share an id, serialized again.
     */
    public final void persistChannels(int channelType, List<ChannelInfo> list) {
        String jsonStr = null;
        String savedChannelList = AppHelper.INSTANCE.getStringOrNull(channelType == 0 ? "channel_info" : "mini_channel_info");
        Object storedData = null;
        if (savedChannelList != null) {
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new StoredChannelWildListType().getType();
            if (type != null) {
                // Decodes a fresh copy of the stored list; the items passed in serve only as a
                // source of flag and select, matched by id.
                storedData = readJson(jsonUtil.getMoshi().adapter(type), savedChannelList);
            }
        }
        List<ChannelInfo> registedMoved = (List<ChannelInfo>) storedData;
        for (ChannelInfo itemTmp : list) {
            // With nothing stored the decoded list is null and no item is changed.
            if (registedMoved == null) {
                continue;
            }
            Collection<Unit> matchResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(registedMoved, 10));
            for (ChannelInfo storedItem : registedMoved) {
                // Every stored item with the id is updated; items of list missing from storage are
                // ignored, and stored items not in list keep their values.
                if (Intrinsics.areEqual(storedItem.getId(), itemTmp.getId())) {
                    storedItem.setFlag(itemTmp.getFlag());
                    storedItem.setSelect(itemTmp.getSelect());
                }
                matchResults.add(Unit.INSTANCE);
            }
        }
        Object any = registedMoved;
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new ChannelWildListType().getType();
        if (type != null) {
            jsonStr = jsonUtil.getMoshi().adapter(type).toJson(any);
        }
        if (jsonStr != null) {
            AppHelper.INSTANCE.putString(channelType != 0 ? "mini_channel_info" : "channel_info", jsonStr);
        }
    }

    /**
     * 将flag为1的栏目重置flag后提交保存
     */
    public final void commitFlaggedChannels() {
        String savedChannelList = AppHelper.INSTANCE.getStringOrNull("channel_info");
        Object storedData = null;
        if (savedChannelList != null) {
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new FlaggedChannelReadType().getType();
            if (type != null) {
                storedData = readJson(jsonUtil.getMoshi().adapter(type), savedChannelList);
            }
        }
        List<ChannelInfo> registedMoved = (List<ChannelInfo>) storedData;
        // Nothing happens when "channel_info" was never written or decodes to null.
        if (storedData != null) {
            List<ChannelInfo> selectedChannels = new ArrayList<>();
            for (ChannelInfo element : registedMoved) {
                // Collects the items whose flag is 1, as set by the fallback path of
                // applyChannelSelection.
                if (element.getFlag() == 1) {
                    selectedChannels.add(element);
                }
            }
            if (selectedChannels.size() > 1) {
                CollectionsKt.sortWith(selectedChannels, new FlaggedOrderComparator());
            }
            for (ChannelInfo channel : selectedChannels) {
                // Clearing flag here and passing these items to persistChannels writes flag 0 back
                // onto the stored items with the same ids; their select is written back as it was.
                channel.setFlag(0);
            }
            ChannelManager.INSTANCE.persistChannels(0, selectedChannels);
        }
    }



    /**
     * 将flag为1的迷你栏目重置flag后提交保存
     */
    public final void commitFlaggedMiniChannels() {
        String savedChannelList = AppHelper.INSTANCE.getStringOrNull("mini_channel_info");
        Object storedData = null;
        if (savedChannelList != null) {
            JsonUtil jsonUtil = JsonUtil.INSTANCE;
            Type type = new MiniFlaggedReadType().getType();
            if (type != null) {
                storedData = readJson(jsonUtil.getMoshi().adapter(type), savedChannelList);
            }
        }
        List<ChannelInfo> registedMoved = (List<ChannelInfo>) storedData;
        // Same as commitFlaggedChannels on "mini_channel_info", through persistChannels with
        // channelType 1.
        if (storedData != null) {
            List<ChannelInfo> selectedChannels = new ArrayList<>();
            for (ChannelInfo element : registedMoved) {
                if (element.getFlag() == 1) {
                    selectedChannels.add(element);
                }
            }
            if (selectedChannels.size() > 1) {
                CollectionsKt.sortWith(selectedChannels, new MiniFlaggedOrderComparator());
            }
            for (ChannelInfo channel : selectedChannels) {
                channel.setFlag(0);
            }
            INSTANCE.persistChannels(1, selectedChannels);
        }
    }



    /** JsonAdapter.fromJson(String) with its IOException passed on unchecked, as the Kotlin callers expect. */
    private static Object readJson(com.squareup.moshi.JsonAdapter<Object> adapter, String json) {
        try {
            // fromJson can return null, for JSON text null; each caller treats a null result as
            // nothing stored.
            return adapter.fromJson(json);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
