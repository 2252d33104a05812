package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older program's hosts (com.velvaro.news: mappv4 JSON files, mob and mapiv4 api.php?m=..&a=..), which its
 * ZenmeNixRequest routes here with -Dapi.base. Channels are kind "legacy_channels", articles "legacy_news" (with their
 * channel_id and html), accounts "legacy_users" (account + password), comments "legacy_comments" (topic_id = article).
 */
final class LegacyApi {
    private static final int PAGE = 20;

    private LegacyApi() {
    }

    static void register(StubServer server) {
        server.route("channel_list/index\\.json", call -> call.store.list("legacy_channels"));
        server.route("(subscribe_list|subscribe_article_list)/index\\.json", call -> List.of());
        server.route("index_page_v4/index_page_(\\d+)\\.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> news : StubServer.page(call.store.list("legacy_news"), Integer.parseInt(call.path.group(1)), PAGE)) {
                rows.add(Map.of("type", "1", "entity", List.of(recommendEntity(news))));
            }
            return rows;
        });
        server.route("channel/(\\w+)_(\\d+)\\.json", call -> StubServer.page(call.store.list("legacy_news").stream()
                .filter(news -> call.path.group(1).equals(Store.text(news.get("channel_id")))).toList(),
                Integer.parseInt(call.path.group(2)), PAGE));
        server.route("api\\.php", call -> switch (call.param("m", "") + "/" + call.param("a", "")) {
            case "api_article/info", "api_article/html" -> call.store.find("legacy_news", call.param("id", ""));
            case "api_search/hot_keys" -> call.store.list("legacy_news").stream().limit(call.intParam("num", 5))
                    .map(news -> Map.of("title", news.get("title"))).toList();
            case "api_search/search" -> Map.of("normal", call.store.list("legacy_news").stream()
                    .filter(news -> Store.text(news.get("title")).contains(call.param("keywords", "\u0000"))).toList());
            case "api_comment/count" -> Map.of("comment_count", comments(call).size());
            case "api_comment/list" -> Map.of("new", comments(call), "wonderful", List.of());
            case "api_user/new_login", "api_user/login" -> login(call);
            case "api_user/login_user" -> thirdPartyLogin(call);
            case "api_user/login_user_cas" -> List.of(Map.of());
            case "api_user/power" -> {
                signedIn(call);
                yield Map.of(); // nothing bought: every power stays false
            }
            case "api_user/save_login_user_cas", "api_user/update_profile" -> signedIn(call);
            default -> throw new StubServer.Failure(404, "no such call: " + call.param("m", "") + "/" + call.param("a", ""));
        });
    }

    private static Map<String, Object> recommendEntity(Map<String, Object> news) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", news.get("id"));
        entity.put("title", news.get("title"));
        entity.put("article_type", news.get("article_type"));
        entity.put("image", news.get("picture_url"));
        entity.put("comment", news.get("comment_count"));
        entity.put("author_name", news.get("author"));
        entity.put("time", news.get("create_time"));
        entity.put("web_url", news.get("web_url"));
        return entity;
    }

    private static List<Map<String, Object>> comments(StubServer.Call call) {
        String topic = call.param("topic_id", call.param("source_id", ""));
        return call.store.list("legacy_comments").stream().filter(c -> topic.equals(Store.text(c.get("topic_id")))).toList();
    }

    /** The account whose account name and password match; code 1001 otherwise. */
    private static Map<String, Object> login(StubServer.Call call) {
        String account = call.param("account", "");
        for (Map<String, Object> user : call.store.list("legacy_users")) {
            if (!account.isEmpty() && account.equals(user.get("account"))
                    && call.param("password", "").equals(user.get("password"))) {
                Map<String, Object> data = new LinkedHashMap<>(user);
                data.remove("password");
                return data;
            }
        }
        throw new StubServer.Failure(1001, "账号或密码错误");
    }

    /** An account of another platform (type_id) that is bound to one of ours; code 1007 (bind first) otherwise. */
    private static Map<String, Object> thirdPartyLogin(StubServer.Call call) {
        String typeId = call.param("type_id", "");
        for (Map<String, Object> user : call.store.list("legacy_users")) {
            if (!typeId.isEmpty() && typeId.equals(user.get("type_id"))) {
                Map<String, Object> data = new LinkedHashMap<>(user);
                data.remove("password");
                return data;
            }
        }
        throw new StubServer.Failure(1007, "请先绑定账号");
    }

    /** Calls of a signed-in reader: the uid must be a known account, else code 1002 (login expired). */
    private static Map<String, Object> signedIn(StubServer.Call call) {
        String uid = call.param("uid", "");
        if (call.store.list("legacy_users").stream().noneMatch(u -> uid.equals(Store.text(u.get("uid"))))) {
            throw new StubServer.Failure(1002, "登录信息已过期");
        }
        return Map.of("uid", uid);
    }
}
