package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the personal pages: collections (mapi android/collect/*), reading history (readlog api/*ReadLog*,
 * api/del*Logs). What a user posts is kept per user (the uid the app sends, else the signed-in user of AccountApi).
 * Data kinds: articles (read), collects (written: uid, article_id, collect_time), readlogs (written: uid, newsId,
 * title, type, time).
 */
final class PersonalApi {
    private PersonalApi() {
    }

    static void register(StubServer server) {
        server.route("android/collect/save", call -> {
            String article = article(call).get("id").toString();
            call.store.put("collects", Map.of("id", user(call) + ":" + article, "uid", user(call), "article_id", article,
                    "collect_time", System.currentTimeMillis() / 1000, "order", System.nanoTime()));
            return null;
        });
        server.route("android/collect/delete", call -> {
            if (!call.store.remove("collects", user(call) + ":" + call.param("article_id", ""))) {
                throw new StubServer.Failure(404, "未收藏");
            }
            return null;
        });
        server.route("android/collect/findCollectByArtId", call -> {
            call.store.find("collects", user(call) + ":" + call.param("article_id", ""));
            return true;
        });
        server.route("android/collect/get", PersonalApi::collects);
        server.route("api/addReadLog", call -> {
            long now = System.currentTimeMillis();
            String id = user(call) + ":" + call.param("newsId", "");
            call.store.remove("readlogs", id);
            call.store.put("readlogs", Map.of("id", id, "uid", user(call), "newsId", call.param("newsId", ""),
                    "title", call.param("title", ""), "type", call.intParam("type", 0), "time", now, "order", System.nanoTime()));
            return null;
        });
        server.route("api/findReadLog", call -> {
            List<Map<String, Object>> logs = mine(call, "readlogs");
            int pageNum = call.intParam("pageNum", 1);
            List<Map<String, Object>> list = StubServer.page(logs, pageNum, 20);
            return Map.of("total", logs.size(), "list", list, "pageNum", pageNum, "pageSize", 20,
                    "pages", (logs.size() + 19) / 20, "size", list.size());
        });
        server.route("api/delLogs", call -> {
            for (Object id : (List<?>) call.params.getOrDefault("logId", List.of())) {
                call.store.remove("readlogs", id.toString());
            }
            return null;
        });
        server.route("api/delAllLogs", call -> {
            mine(call, "readlogs").forEach(log -> call.store.remove("readlogs", log.get("id").toString()));
            return null;
        });
    }

    /** The user a call is for: the uid it sends, else the signed-in user, else "" (no one signed in). */
    static String user(StubServer.Call call) {
        return call.param("uid", Objects.requireNonNullElse(AccountApi.session, ""));
    }

    /** The article named by the call's article_id. */
    private static Map<String, Object> article(StubServer.Call call) {
        return call.store.find("articles", call.param("article_id", ""));
    }

    /** The user's collections, newest first, 20 a page: those collected before collect_time when it is given. */
    private static Object collects(StubServer.Call call) {
        long before = Long.parseLong(call.param("collect_time", "0"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> collect : mine(call, "collects")) {
            long time = ((Number) collect.get("collect_time")).longValue();
            if (before == 0 || time < before) {
                Map<String, Object> info = new LinkedHashMap<>(call.store.find("articles", collect.get("article_id").toString()));
                info.remove("content");
                info.put("collect_time", time);
                list.add(info);
            }
        }
        return Map.of("list", StubServer.page(list, 1, 20));
    }

    /** The items of a written kind that belong to the call's user, last written first. */
    static List<Map<String, Object>> mine(StubServer.Call call, String kind) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : call.store.list(kind)) {
            if (Objects.equals(item.get("uid"), user(call))) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((Map<String, Object> item) -> ((Number) item.get("order")).longValue()).reversed());
        return items;
    }
}
