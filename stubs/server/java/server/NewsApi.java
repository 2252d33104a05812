package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the start and of the news and reading jobs: app info (with its channel lists), promotion hints,
 * board announcements, the index page and channel news lists (with the home list's FM card and market index bar),
 * articles, recommendations, the main tabs' points (red dots), the home's message bar (the newest notice) and the launch
 * poster.
 * Data kinds: appinfo, miniappinfo (objects), channels, minichannels, articles, carousels, boards, market_indices,
 * points, messages (lists), promotion_hints, poster, free_channel (objects: the free and editor's choice channels' bar
 * texts and products, txtgroup).
 */
final class NewsApi {
    /** The channels whose lists the app treats apart: 推荐 (recommend) and 限免 (free). */
    private static final String RECOMMEND = "158";
    private static final String FREE = "172";

    private NewsApi() {
    }

    static void register(StubServer server) {
        server.route("api/app-api/newsapp/appinfo", call -> appInfo(call, "appinfo", "channels"));
        server.route("api/app-api/newsminiapp/appinfo", call -> appInfo(call, "miniappinfo", "minichannels"));
        server.route("api/dataplus/promotionHints", call -> call.store.object("promotion_hints"));
        server.route("msg_api/annmsg/annlist/?", call -> call.store.list("boards"));
        // click census of a board announcement, posts {id, clickNum}
        server.route("api/app-api/password/update", NewsApi::boardClick);
        server.route("index_page_v5/index_page_(\\d+)\\.json", call -> newsList(call, null, 20, number(call, 1)));
        server.route("(channelv5|subscribev5)/list_(\\w+)_(\\d+)_(\\d+)\\.json",
                call -> newsList(call, call.path.group(2), number(call, 3), number(call, 4)));
        // an article, or an FM audio's own article
        server.route("articlev5/\\w+/(\\w+)\\.json", call -> call.store.list("articles").stream()
                .filter(a -> call.path.group(1).equals(Store.text(a.get("id")))).findFirst()
                .orElseGet(() -> AudioApi.article(call.store.find("fm_audios", call.path.group(1)))));
        server.route("api/public/recommendNews", call -> {
            List<Map<String, Object>> hints = new ArrayList<>();
            for (Map<String, Object> article : recommended(call)) {
                hints.add(Map.of("title", article.get("title"), "url", article.get("web_url")));
            }
            return hints;
        });
        // the free channel's head and the editor's choice channel: recommended articles, paged by page/size, with the
        // reader's rights to the channel (auth.power) and the texts and products of its bottom bar (txtgroup)
        server.route("api/app-api/channelList/recommendNewsFreeChannel", call -> {
            Map<String, Object> answer = new LinkedHashMap<>(call.store.object("free_channel"));
            answer.put("auth", Map.of("power", holdsRights(answer.get("txtgroup")) ? 1 : 0));
            answer.put("list", StubServer.page(recommended(call), call.intParam("page", 1), call.intParam("size", 20)));
            return answer;
        });
        // the home list's FM card: the newest audios of the FM home
        server.route("api/purchase/appjson/findAudioLatest",
                call -> Map.of("index", 6, "list", StubServer.page(call.store.list("fm_audios"), 1, 3)));
        // the news lists' market index bar
        server.route("api/index/IndexRealTimeDataNew", call -> call.store.list("market_indices"));
        server.route("app_api/remind/getPoint", NewsApi::points);
        // the home's message bar: the newest notice of the inbox (msgType "2"), its time as ts
        server.route("app_api/remind/get", call -> call.store.list("messages").stream().filter(m -> "2".equals(m.get("msgType")))
                .max(Comparator.comparingLong(m -> ((Number) m.get("createTime")).longValue())).map(NewsApi::remind).orElse(null));
        // the launcher's poster for a returning reader: its picture and the link a tap opens
        server.route("app_api/poster/launcher", call -> call.store.object("poster"));
        server.route("api/public/push/appIndex", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : call.store.list("carousels")) {
                if (Objects.equals(item.get("target"), call.param("target", "index"))) {
                    items.add(item);
                }
            }
            return items;
        });
    }

    /** The points (action, ts) newer than the ts that the app sends (the newest it has had), newest first. */
    private static List<Map<String, Object>> points(StubServer.Call call) {
        long since = Long.parseLong(call.param("ts", "0"));
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> point : call.store.list("points")) {
            if (((Number) point.get("ts")).longValue() > since) {
                points.add(point);
            }
        }
        points.sort(Comparator.comparingLong(point -> -((Number) point.get("ts")).longValue()));
        return points;
    }

    /** A message as the home's bar reads it: action 1 opens the weekly (msgId 1001) of id. */
    private static Map<String, Object> remind(Map<String, Object> message) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("action", "1001".equals(Store.text(message.get("msgId"))) ? 1 : 0);
        info.put("article_type", Objects.requireNonNullElse(message.get("articleType"), 0));
        info.put("id", Objects.requireNonNullElse(message.get("contentId"), ""));
        info.put("title", message.get("title"));
        info.put("ts", message.get("createTime"));
        info.put("url", Objects.requireNonNullElse(message.get("linkUrl"), ""));
        return info;
    }

    /** Whether a reader is signed in and holds one of the products that the channel's bar sells (its rights). */
    private static boolean holdsRights(Object txtgroup) {
        if (AccountApi.session == null || !(txtgroup instanceof Map<?, ?> texts)) {
            return false;
        }
        for (Object codes : List.of(texts.get("bottom-btn-code"), texts.get("bottom-jx-btn-code"))) {
            for (String code : String.valueOf(codes).split(",")) {
                if (PayApi.GRANTS.contains(code.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int number(StubServer.Call call, int group) {
        return Integer.parseInt(call.path.group(group));
    }

    /** The app info object with "channel": {channel_show, channel_hide} made from a channel kind. */
    private static Object appInfo(StubServer.Call call, String kind, String channelKind) {
        List<Map<String, Object>> shown = new ArrayList<>();
        List<Map<String, Object>> hidden = new ArrayList<>();
        for (Map<String, Object> stored : call.store.list(channelKind)) {
            Map<String, Object> channel = new LinkedHashMap<>(stored);
            Object show = channel.remove("show");
            channel.put("data_url", absolute(call, (String) channel.get("data_url")));
            (Objects.equals(Store.text(show), "0") ? hidden : shown).add(channel);
        }
        Map<String, Object> info = call.store.object(kind);
        info.put("channel", Map.of("channel_show", shown, "channel_hide", hidden));
        return info;
    }

    private static String absolute(StubServer.Call call, String url) {
        return url == null || url.contains("://") ? url : call.base + url;
    }

    /** Articles of one list (all for null), newest first, without their bodies. */
    private static List<Map<String, Object>> articles(StubServer.Call call, String list) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : call.store.list("articles")) {
            if (list == null || list.equals(Store.text(article.get("list")))) {
                Map<String, Object> item = new LinkedHashMap<>(article);
                item.remove("content");
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> a) -> Long.parseLong(Store.text(a.get("time")))).reversed());
        return found;
    }

    /** Articles marked "recommend": 1, newest first. */
    private static List<Map<String, Object>> recommended(StubServer.Call call) {
        List<Map<String, Object>> found = articles(call, null);
        found.removeIf(article -> !Objects.equals(Store.text(article.get("recommend")), "1"));
        return found;
    }

    /**
     * One page of a news list, with the address of the next page while there is one. The recommend (158) and free (172)
     * channels list the recommended articles; the recommend list's first page starts with a mini card of them.
     */
    private static Object newsList(StubServer.Call call, String list, int size, int page) {
        List<Map<String, Object>> all = RECOMMEND.equals(list) || FREE.equals(list) ? recommended(call) : articles(call, list);
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> items = StubServer.page(all, page, size);
        if (RECOMMEND.equals(list) && page == 1 && all.size() > 2) {
            items.add(0, miniCard(call, all));
        }
        answer.put("list", items);
        if (page * size < all.size()) {
            answer.put("next_page_url", call.base + call.path.group().replaceFirst("_" + page + "\\.json$", "_" + (page + 1) + ".json"));
        }
        return answer;
    }

    /**
     * The mini card (ui_type 15): the two newest of the articles, which open as articles, and the next three as rolling
     * headlines, which open by their article:// link, turning every 5 s.
     */
    private static Map<String, Object> miniCard(StubServer.Call call, List<Map<String, Object>> articles) {
        List<Map<String, Object>> fixed = new ArrayList<>();
        List<Map<String, Object>> rolling = new ArrayList<>();
        for (Map<String, Object> article : articles.subList(0, Math.min(5, articles.size()))) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", article.get("title"));
            info.put("target_id", Store.text(article.get("id")));
            info.put("article_type", Long.parseLong(Store.text(article.get("article_type"))));
            info.put("url", fixed.size() < 2 ? article.get("web_url") : "article://" + Store.text(article.get("id")));
            (fixed.size() < 2 ? fixed : rolling).add(info);
        }
        // dated as its newest article, as the list's rows show a time
        return Map.of("ui_type", "15", "time", articles.get(0).get("time"),
                "miniInfos", Map.of("articleList", fixed, "rollingArticleNews", rolling, "rollingTime", 5));
    }

    private static Object boardClick(StubServer.Call call) {
        Map<String, Object> board = new LinkedHashMap<>(call.store.find("boards", call.param("id", "")));
        long clicks = Long.parseLong(Objects.requireNonNullElse(Store.text(board.get("clickNum")), "0"));
        board.put("clickNum", clicks + call.intParam("clickNum", 1));
        call.store.put("boards", board);
        return null;
    }
}
