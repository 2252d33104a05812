package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the personal pages: collections (mapi android/collect/*), reading history (readlog api/*ReadLog*,
 * api/del*Logs), followed authors (mapi app_api/attention/*) and topics (gateway cxFollowTopic/*), feedback (mapi
 * app_api/views/savev2Action), messages (msgApi msg_api/msg/*: msgType "1" interactions, "2" the inbox), comments (mapi
 * android/user/add_comment, android/comment/list (each row with its writer's avatar from users) and vote, android/user/user_comment), the settings page's bubbles, the
 * reader's member cards and points (gateway cxBubbleInfo, userAuth/getUserPowerCard, integral/getUserIntegral) and the
 * scanned links' whitelist (scanWhitelist: the app's own site, the hosts of the articles' links), and the reader's
 * channels (gateway userChannelNew/*: platformType 1 the news channels, 2 the mini edition's). What a user posts is kept per user (the uid the app sends, else the signed-in user of AccountApi).
 * Data kinds: articles (read), collects (written: uid, article_id, collect_time), readlogs (written: uid, newsId,
 * title, type, time), follows (written: uid, author, author_id), topic_follows (written: uid, tagId; the name is the
 * title of the topic of that id in kind topics, when there is one), feedbacks (written: uid, mobileoremail, message,
 * pictures, log), messages (data/messages.json: uid, msgType, readType 0 unread, ...), comments (written: uid, user_name,
 * app_id, source_id, content, reply_id "0" or the comment answered, time in seconds, sp, op), bubbles (data/bubbles.json, by
 * their place's position), member_levels (data/member_levels.json: uid, order, the card) and integrals (data/integrals.json:
 * id = uid, integral), user_channels (written: id = uid:platformType, uid, the channels {channelId, position} in order).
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
        server.route("app_api/attention/save", call -> {
            call.store.put("follows", Map.of("id", user(call) + ":" + call.param("author_id", ""), "uid", user(call),
                    "author", call.param("author", ""), "author_id", call.param("author_id", ""), "order", System.nanoTime()));
            return null;
        });
        server.route("app_api/attention/delete", call -> call.store.remove("follows", user(call) + ":" + call.param("author_id", "")) ? null : fail("未关注"));
        server.route("api/purchase/attention/getUserAttenByAuthorId", call -> call.store.find("follows", user(call) + ":" + call.param("author_id", "")));
        server.route("app_api/attention/getAttent", PersonalApi::authors);
        server.route("api/app-api/cxFollowTopic/addOrDeleteFollowTopic", call -> {
            String id = user(call) + ":" + call.param("tagId", "");
            if ("1".equals(call.param("type", "0"))) {
                return call.store.remove("topic_follows", id) ? null : fail("未关注");
            }
            call.store.put("topic_follows", Map.of("id", id, "uid", user(call), "tagId", call.param("tagId", ""), "order", System.nanoTime()));
            return null;
        });
        server.route("api/app-api/cxFollowTopic/getByConditionPage", call -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> follow : mine(call, "topic_follows")) {
                Object name = call.store.list("topics").stream().filter(t -> Objects.equals(Store.text(t.get("id")), follow.get("tagId")))
                        .map(t -> t.get("title")).findFirst().orElse(follow.get("tagId"));
                topics.add(Map.of("tagId", follow.get("tagId"), "tagName", name, "isFollowed", true));
            }
            int page = call.intParam("page", 1);
            int rows = call.intParam("rows", 15);
            List<Map<String, Object>> data = StubServer.page(topics, page, rows);
            return Map.of("data", data, "pageNum", page, "pageSize", rows, "pages", (topics.size() + rows - 1) / rows,
                    "size", data.size(), "total", topics.size());
        });
        server.route("api/app-api/userChannelNew/getUserChannel", call -> userChannels(call, "1"));
        server.route("api/app-api/userChannelNew/getMiniUserChannel", call -> userChannels(call, "2"));
        server.route("api/app-api/userChannelNew/updateUserChannel", call -> {
            call.store.put("user_channels", Map.of("id", user(call) + ":" + call.param("platformType", "1"), "uid", user(call),
                    "channels", call.params.getOrDefault("enableChannelList", List.of())));
            return null;
        });
        server.route("app_api/views/savev2Action", call -> {
            String message = URLDecoder.decode(call.param("message", ""), StandardCharsets.UTF_8).trim();
            if (message.isEmpty()) {
                throw new StubServer.Failure(400, "反馈内容不能为空");
            }
            List<Object> pictures = new ArrayList<>();
            call.params.forEach((key, value) -> {
                if (key.matches("file\\d+")) {
                    pictures.add(value);
                }
            });
            call.store.put("feedbacks", Map.of("id", System.nanoTime(), "uid", call.param("uid", ""), "mobileoremail",
                    call.param("mobileoremail", ""), "message", message, "pictures", pictures, "log", call.params.containsKey("logfile")));
            return null;
        });
        server.route("msg_api/msg/list", call -> StubServer.page(messages(call, false), call.intParam("page", 1), call.intParam("size", 20)));
        server.route("msg_api/msg/unreadList", call -> messages(call, true));
        server.route("msg_api/msg/unreadCount", call -> messages(call, true).size());
        // operation "1": all of the type, "2": the ids listed
        server.route("msg_api/msg/read", call -> {
            for (Map<String, Object> message : messages(call, false)) {
                if ("1".equals(call.param("operation", "")) || ((List<?>) call.params.get("listId")).contains(message.get("id"))) {
                    Map<String, Object> read = new LinkedHashMap<>(message);
                    read.put("readType", 1);
                    call.store.put("messages", read);
                }
            }
            return null;
        });
        // operation "1": the ids listed, "2": all of the type
        server.route("msg_api/msg/delete", call -> {
            for (Map<String, Object> message : messages(call, false)) {
                if ("2".equals(call.param("operation", "")) || ((List<?>) call.params.get("listId")).contains(message.get("id"))) {
                    call.store.remove("messages", message.get("id").toString());
                }
            }
            return null;
        });
        // answers {success, message} without the usual frame
        server.route("android/user/add_comment", call -> {
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                return sent(false, "评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>(Map.of("id", String.valueOf(System.nanoTime()), "uid", call.param("user_id", ""),
                    "user_name", call.param("user_name", ""), "app_id", call.param("app_id", ""), "source_id", call.param("topic_id", ""),
                    "content", content, "reply_id", call.param("reply_id", "0"), "time", System.currentTimeMillis() / 1000, "sp", 0, "op", 0));
            comment.put("order", System.nanoTime());
            call.store.put("comments", comment);
            return sent(true, "");
        });
        server.route("android/comment/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : all(call, "comments")) {
                if (Objects.equals(comment.get("source_id"), call.param("source_id", "")) && Objects.equals(comment.get("app_id"), call.param("app_id", ""))) {
                    list.add(sourceComment(call, comment));
                }
            }
            int size = call.intParam("size", 10);
            return Map.of("new", StubServer.page(list, call.intParam("page", 1), size), "comment_count", String.valueOf(list.size()));
        });
        server.route("android/comment/vote", call -> {
            Map<String, Object> comment = new LinkedHashMap<>(call.store.find("comments", call.param("comment_id", "")));
            String count = "1".equals(call.param("type", "")) ? "sp" : "op";
            comment.put(count, ((Number) comment.get(count)).longValue() + 1);
            call.store.put("comments", comment);
            return null;
        });
        server.route("android/user/user_comment", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : mine(call, "comments")) {
                Map<String, Object> info = new LinkedHashMap<>();
                call.store.list("articles").stream().filter(a -> Objects.equals(a.get("id"), comment.get("source_id"))).findFirst().ifPresent(a -> {
                    info.put("article_title", a.get("title"));
                    info.put("article_type", Integer.parseInt(Store.text(a.get("article_type"))));
                    info.put("web_url", a.get("web_url"));
                });
                info.put("article_id", comment.get("source_id"));
                info.put("source_id", comment.get("source_id"));
                info.put("app_id", comment.get("app_id"));
                info.put("comment_content", comment.get("content"));
                info.put("time", comment.get("time"));
                info.put("reply_count", all(call, "comments").stream().filter(c -> Objects.equals(c.get("reply_id"), comment.get("id"))).count());
                info.put("sp_count", comment.get("sp"));
                info.put("op_count", comment.get("op"));
                list.add(info);
            }
            return Map.of("list", StubServer.page(list, call.intParam("page", 1), call.intParam("size", 20)));
        });
        server.route("api/integral/userIntegral/eventDetailByCode", call -> List.of(Map.of("code", "cxComment", "status", 2)));
        server.route("api/app-api/cxBubbleInfo/getCxBubbleInfo", call -> call.store.list("bubbles"));
        server.route("api/app-api/userAuth/getUserPowerCard", call -> mine(call, "member_levels"));
        server.route("api/app-api/integral/getUserIntegral", call -> Store.text(call.store.find("integrals", user(call)).get("integral")));
        server.route("api/app-api/scanWhitelist/checkScan", call -> {
            String host = java.net.URI.create(call.param("url", "")).getHost();
            if (call.store.list("articles").stream().noneMatch(a -> Objects.equals(java.net.URI.create(String.valueOf(a.get("web_url"))).getHost(), host))) {
                throw new StubServer.Failure(403, "不在白名单中");
            }
            return null;
        });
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

    /** The user's messages of the call's msgType (all, or the unread ones), newest first. */
    private static List<Map<String, Object>> messages(StubServer.Call call, boolean unread) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> message : mine(call, "messages")) {
            if (Objects.equals(message.get("msgType"), call.param("msgType", "")) && (!unread || Objects.equals(Store.text(message.get("readType")), "0"))) {
                list.add(message);
            }
        }
        return list;
    }

    /** The reader's channels of a platform as last updated (none before the first update). */
    private static Object userChannels(StubServer.Call call, String platform) {
        return call.store.list("user_channels").stream().filter(c -> Objects.equals(c.get("id"), user(call) + ":" + platform))
                .map(c -> c.get("channels")).findFirst().orElse(List.of());
    }

    private static Object fail(String msg) {
        throw new StubServer.Failure(404, msg);
    }

    /** The followed authors, each with their news (newest first), 15 a page: those whose news is older than edit_time when it is given. */
    private static Object authors(StubServer.Call call) {
        long before = Long.parseLong(call.param("edit_time", "0"));
        List<Map<String, Object>> authors = new ArrayList<>();
        for (Map<String, Object> follow : mine(call, "follows")) {
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> article : call.store.list("articles")) {
                if (Objects.equals(article.get("author_name"), follow.get("author"))) {
                    news.add(Map.of("id", article.get("id"), "title", article.get("title"), "time", Long.parseLong(Store.text(article.get("time")))));
                }
            }
            news.sort(Comparator.comparing((Map<String, Object> item) -> (Long) item.get("time")).reversed());
            if (before == 0 || !news.isEmpty() && (Long) news.get(0).get("time") < before) {
                authors.add(Map.of("author", follow.get("author"), "author_id", follow.get("author_id"), "isFollowed", true, "news_list", news));
            }
        }
        return Map.of("list", StubServer.page(authors, 1, 15));
    }

    /** The answer of add_comment, sent without the {code, msg, data} frame. */
    private static StubServer.Page sent(boolean success, String message) {
        return new StubServer.Page("application/json", Store.JSON.toJson(Map.of("success", success, "message", message)));
    }

    /** A stored comment as the comment lists show it, with the comment it answers. */
    private static Map<String, Object> sourceComment(StubServer.Call call, Map<String, Object> comment) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("comment_id", comment.get("id"));
        info.put("user_name", comment.get("user_name"));
        // the writer's picture: the avatar of the reader who wrote it
        call.store.list("users").stream().filter(u -> Objects.equals(Store.text(u.get("uid")), comment.get("uid"))).findFirst()
                .ifPresent(writer -> info.put("user_avatar", writer.get("avatar")));
        info.put("comment_content", comment.get("content"));
        info.put("create_time", comment.get("time"));
        info.put("sp", Store.text(comment.get("sp")));
        info.put("op", Store.text(comment.get("op")));
        if (!"0".equals(comment.get("reply_id"))) {
            all(call, "comments").stream().filter(c -> Objects.equals(c.get("id"), comment.get("reply_id"))).findFirst()
                    .ifPresent(replied -> info.put("reply", sourceComment(call, replied)));
        }
        return info;
    }

    /** All items of a written kind, last written first. */
    static List<Map<String, Object>> all(StubServer.Call call, String kind) {
        List<Map<String, Object>> items = call.store.list(kind);
        items.sort(Comparator.comparing((Map<String, Object> item) -> ((Number) item.get("order")).longValue()).reversed());
        return items;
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
