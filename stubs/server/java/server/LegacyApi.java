package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older program's hosts (com.velvaro.news: mappv4 JSON files, mob and mapiv4 api.php?m=..&a=..), which its
 * ZenmeNixRequest routes here with -Dapi.base. Channels are kind "legacy_channels", articles "legacy_news" (with their
 * channel_id and html; its page article/ID.html; a subscription's news by their subscribe_id: subscribe/list_ID_N.json), subscriptions "legacy_subscribes" (subscribe_article_list/index.json: each with its two newest news), weekly issues "legacy_weeklies" (their news by weekly_id), accounts "legacy_users" (account + password), comments "legacy_comments" (topic_id = article, reply_id = the comment replied to, user_id = the reader's own, listed and deleted by api_comment/my and delete), messages "legacy_messages" (uid, or is_system for everyone), followed tags and authors "legacy_attentions" (news by their tag or author), collected articles "legacy_collects" and music pieces "legacy_favorites", reader cards "legacy_cards" (id = serial number), purchases "legacy_purchases", reward orders "legacy_orders" (never paid), readers' suggestions "legacy_guestbook", music encyclopedia entries "legacy_baike" (music_baike/N.json), music channels "legacy_music_channels" (channel_list.json) and their pieces "legacy_music" (music_list/CHANNEL_N.json, the first page with its banner and the entries "legacy_music_entries"); the major-news strip "legacy_focus" (focus_message/index.json); the weekly shelf: weekly_list/N.json (newest first, with the years) and weekly_year/YEAR.json; a PMI category's news (their pmi_category_id: pmi_category/ID_20_N.json); hot_news/index.json is the news by their comment count; topics "legacy_topics" (topic/ID.json: the topic, its carousel's and its list's news); photo galleries "legacy_galleries" (pic/list_20_N.json; a gallery's article/ID.html is its pictures as data); music_grid/CHANNEL.json a channel's pieces as a grid, music/ID.html a piece's page.
 */
final class LegacyApi {
    private static final int PAGE = 20;
    private static final java.util.Comparator<Map<String, Object>> NEWEST_FIRST =
            java.util.Comparator.comparing(news -> -Long.parseLong(Store.text(news.get("create_time"))));

    private LegacyApi() {
    }

    static void register(StubServer server) {
        server.route("channel_list/index\\.json", call -> call.store.list("legacy_channels"));
        server.route("subscribe_list/index\\.json", call -> List.of());
        server.route("subscribe_article_list/index\\.json", call -> call.store.list("legacy_subscribes").stream().map(subscription -> {
            Map<String, Object> answer = new LinkedHashMap<>(subscription);
            answer.put("article", call.store.list("legacy_news").stream()
                    .filter(news -> Store.text(subscription.get("id")).equals(Store.text(news.get("subscribe_id"))))
                    .sorted(NEWEST_FIRST).limit(2).toList());
            return answer;
        }).toList());
        server.route("subscribe/list_(\\w+)_(\\d+)\\.json", call -> StubServer.page(call.store.list("legacy_news").stream()
                .filter(news -> call.path.group(1).equals(Store.text(news.get("subscribe_id")))).toList(),
                Integer.parseInt(call.path.group(2)), PAGE));
        server.route("index_page_v4/index_page_(\\d+)\\.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> news : StubServer.page(call.store.list("legacy_news"), Integer.parseInt(call.path.group(1)), PAGE)) {
                rows.add(Map.of("type", "1", "entity", List.of(recommendEntity(news))));
            }
            return rows;
        });
        // 最新文章 (the channel "lastnew") lists every news, newest first
        server.route("channel/(\\w+)_(\\d+)\\.json", call -> StubServer.page(call.store.list("legacy_news").stream()
                .filter(news -> call.path.group(1).equals("lastnew") || call.path.group(1).equals(Store.text(news.get("channel_id"))))
                .sorted(NEWEST_FIRST).toList(),
                Integer.parseInt(call.path.group(2)), PAGE));
        server.route("weekly/(\\w+)\\.json", call -> Map.of("weekly", call.store.find("legacy_weeklies", call.path.group(1)),
                "news", call.store.list("legacy_news").stream().filter(news -> call.path.group(1).equals(news.get("weekly_id"))).toList()));
        server.route("music_baike/(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(1));
            List<Map<String, Object>> all = call.store.list("legacy_baike");
            return Map.of("list", StubServer.page(all, page, PAGE),
                    "next_url", all.size() > page * PAGE ? call.base + "music_baike/" + (page + 1) + ".json" : "");
        });
        server.route("channel_list\\.json", call -> call.store.list("legacy_music_channels"));
        server.route("music_list/(\\w+)_(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(2));
            List<Map<String, Object>> all = call.store.list("legacy_music").stream()
                    .filter(m -> call.path.group(1).equals(Store.text(m.get("channel_id")))).toList();
            return Map.of("list", StubServer.page(all, page, PAGE), "next_url", all.size() > page * PAGE
                    ? call.base + "music_list/" + call.path.group(1) + "_" + (page + 1) + ".json" : "",
                    "banners", page > 1 ? List.of() : all.stream().limit(1)
                            .map(m -> Map.of("title", m.get("title"), "image", m.get("image"), "url", m.get("url"), "type", 0)).toList(),
                    "entries", page > 1 ? List.of() : call.store.list("legacy_music_entries"));
        });
        server.route("focus_message/index\\.json", call -> call.store.object("legacy_focus"));
        server.route("weekly_list/(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(1));
            List<Map<String, Object>> all = call.store.list("legacy_weeklies").stream()
                    .sorted((a, b) -> Store.text(b.get("pub_date")).compareTo(Store.text(a.get("pub_date")))).toList();
            return Map.of("list", StubServer.page(all, page, PAGE), "next_url", all.size() > page * PAGE
                    ? call.base + "weekly_list/" + (page + 1) + ".json" : "",
                    "years", all.stream().map(w -> Store.text(w.get("year"))).distinct().toList());
        });
        server.route("weekly_year/(\\d+)\\.json", call -> Map.of("list", call.store.list("legacy_weeklies").stream()
                .filter(w -> call.path.group(1).equals(Store.text(w.get("year")))).toList()));
        server.route("pmi_category/(\\w+)_20_(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(2));
            List<Map<String, Object>> all = call.store.list("legacy_news").stream()
                    .filter(n -> call.path.group(1).equals(Store.text(n.get("pmi_category_id")))).toList();
            return Map.of("list", StubServer.page(all, page, PAGE), "next_url", all.size() > page * PAGE
                    ? call.base + "pmi_category/" + call.path.group(1) + "_20_" + (page + 1) + ".json" : "");
        });
        server.route("topic/(\\w+)\\.json", call -> {
            Map<String, Object> topic = call.store.find("legacy_topics", call.path.group(1));
            Map<String, Object> answer = new LinkedHashMap<>(Map.of("topic", topic, "roll", news(call, topic.get("roll")),
                    "list", news(call, topic.get("news")), "ads", List.of()));
            answer.putAll(topicInfo(call, topic));
            return answer;
        });
        server.route("blog/(\\w+)_(\\d+)\\.json", LegacyApi::blog);
        server.route("music_grid/(\\w+)\\.json", call -> Map.of("header_title", "精选", "next_url", "",
                "banners", call.store.list("legacy_music").stream().filter(m -> call.path.group(1).equals(Store.text(m.get("channel_id"))))
                        .limit(1).map(m -> Map.of("title", m.get("title"), "image", m.get("image"), "url", m.get("url"), "type", 0)).toList(),
                "list", call.store.list("legacy_music").stream().filter(m -> call.path.group(1).equals(Store.text(m.get("channel_id")))).toList()));
        server.route("music/(\\w+)\\.html", call -> {
            Map<String, Object> music = call.store.find("legacy_music", call.path.group(1));
            Map<String, Object> detail = new LinkedHashMap<>(music);
            detail.put("category_id", music.get("channel_id"));
            detail.put("subtitle", music.get("summary"));
            detail.put("photo", music.get("image"));
            return Map.of("detail", detail, "recommends", call.store.list("legacy_music").stream()
                    .filter(m -> !call.path.group(1).equals(Store.text(m.get("id"))) && Store.text(music.get("channel_id")).equals(Store.text(m.get("channel_id"))))
                    .map(m -> Map.of("title", m.get("title"), "url", m.get("url"))).toList());
        });
        server.route("hot_news/index\\.json", call -> call.store.list("legacy_news").stream()
                .sorted((a, b) -> Integer.parseInt(Store.text(b.get("comment_count"))) - Integer.parseInt(Store.text(a.get("comment_count"))))
                .limit(PAGE).toList());
        server.route("legacy_pay/(\\w*)\\.html", call -> new StubServer.Page("text/html",
                "<html><head><meta charset=\"utf-8\"></head><body><h1>订阅</h1><p>此处不收款：订单保持未支付。</p></body></html>"));
        server.route("pic/list_20_(\\d+)\\.json", call -> StubServer.page(call.store.list("legacy_galleries"), Integer.parseInt(call.path.group(1)), PAGE));
        server.route("article/(\\w+)\\.html", call -> call.store.list("legacy_galleries").stream()
                .filter(gallery -> call.path.group(1).equals(Store.text(gallery.get("id")))).findFirst()
                .map(gallery -> (Object) gallery).orElseGet(() -> articlePage(call.store.find("legacy_news", call.path.group(1)))));
        server.route("api\\.php", call -> switch (call.param("m", "") + "/" + call.param("a", "")) {
            case "api_article/info" -> List.of(Map.of("article", call.store.find("legacy_news", call.param("id", ""))));
            case "api_article/html" -> call.store.find("legacy_news", call.param("id", ""));
            case "api_search/hot_keys" -> call.store.list("legacy_news").stream().limit(call.intParam("num", 5))
                    .map(news -> news.get("title")).toList();
            case "api_search/search" -> Map.of("normal", call.store.list("legacy_news").stream()
                    .filter(news -> Store.text(news.get("title")).contains(call.param("keywords", "\u0000"))).toList());
            case "api_comment/count" -> Map.of("comment_count", comments(call).size());
            case "api_comment/list" -> Map.of("new", comments(call), "wonderful", List.of());
            case "api_comment/replies" -> Map.of("new", call.store.list("legacy_comments").stream()
                    .filter(c -> call.param("comment_id", "").equals(Store.text(c.get("id")))
                            || call.param("comment_id", "").equals(Store.text(c.get("reply_id")))).toList());
            case "api_comment/add" -> addComment(call);
            case "api_comment/my" -> StubServer.page(call.store.list("legacy_comments").stream()
                    .filter(c -> Store.text(signedIn(call).get("uid")).equals(Store.text(c.get("user_id")))).map(c -> {
                        Map<String, Object> row = new LinkedHashMap<>(c);
                        row.put("article", call.store.find("legacy_news", Store.text(c.get("topic_id"))));
                        row.put("topic_title", ((Map<?, ?>) row.get("article")).get("title"));
                        return row;
                    }).toList(), call.intParam("page", 1), PAGE);
            case "api_comment/delete" -> {
                String uid = Store.text(signedIn(call).get("uid"));
                call.store.list("legacy_comments").stream().filter(c -> uid.equals(Store.text(c.get("user_id")))
                        && call.param("comment_id", "").equals(Store.text(c.get("comment_id"))))
                        .map(c -> Store.text(c.get("id"))).toList().forEach(id -> call.store.remove("legacy_comments", id));
                yield Map.of();
            }
            case "api_user/messages" -> StubServer.page(call.store.list("legacy_messages").stream().filter(m -> {
                String uid = Store.text(signedIn(call).get("uid"));
                return uid.equals(Store.text(m.get("uid"))) || Boolean.TRUE.equals(m.get("is_system"));
            }).toList(), call.intParam("page", 1), PAGE);
            case "api_user/read_message" -> readMessage(call);
            case "api_user/attention" -> attention(call);
            case "api_user/collects" -> {
                String uid = Store.text(signedIn(call).get("uid"));
                long before = Long.parseLong(call.param("collect_time", "0"));
                yield call.store.list("legacy_collects").stream().filter(c -> uid.equals(c.get("uid")))
                        .filter(c -> before == 0 || Long.parseLong(Store.text(c.get("collect_time"))) < before)
                        .map(c -> {
                            Map<String, Object> row = new LinkedHashMap<>(call.store.find("legacy_news", Store.text(c.get("article_id"))));
                            row.put("article_id", c.get("article_id"));
                            row.put("collect_time", c.get("collect_time"));
                            return row;
                        }).toList();
            }
            case "api_user/favorites" -> StubServer.page(call.store.list("legacy_favorites").stream()
                    .filter(f -> Store.text(signedIn(call).get("uid")).equals(f.get("uid")))
                    .map(f -> call.store.find("legacy_music", Store.text(f.get("music_id")))).toList(), call.intParam("page", 1), PAGE);
            case "api_user/favorite" -> {
                String uid = Store.text(signedIn(call).get("uid"));
                String music = call.param("music_id", "-1").equals("-1") ? call.param("article_id", "") : call.param("music_id", "");
                call.store.remove("legacy_favorites", "f-" + uid + "-" + music);
                if ("0".equals(call.param("action", "0"))) {
                    call.store.put("legacy_favorites", Map.of("id", "f-" + uid + "-" + music, "uid", uid, "music_id", music));
                }
                yield Map.of();
            }
            case "api_user/collect" -> {
                String uid = Store.text(signedIn(call).get("uid"));
                String id = "c-" + uid + "-" + call.param("article_id", "");
                call.store.list("legacy_collects").stream().filter(c -> uid.equals(c.get("uid"))
                        && call.param("article_id", "").equals(Store.text(c.get("article_id"))))
                        .map(c -> Store.text(c.get("id"))).toList().forEach(old -> call.store.remove("legacy_collects", old));
                if ("0".equals(call.param("action", "0"))) {
                    call.store.put("legacy_collects", Map.of("id", id, "uid", uid, "article_id", call.param("article_id", ""),
                            "collect_time", System.currentTimeMillis() / 1000));
                }
                yield Map.of();
            }
            case "api_user/follow" -> follow(call);
            case "api_user/tag_news" -> Map.of("list", StubServer.page(call.store.list("legacy_news").stream()
                    .filter(n -> call.param("tag", "").equals(n.get("tags"))).toList(), call.intParam("page", 1), PAGE), "next_cursor", "",
                    "attention_flag", follows(call, 0, call.param("tag", "")).isPresent());
            case "api_user/update_bind" -> {
                Map<String, Object> user = new LinkedHashMap<>(call.store.find("legacy_users", Store.text(signedIn(call).get("uid"))));
                if (user.get("type_id") != null && !call.param("type_id", "").equals(user.get("type_id"))) {
                    throw new StubServer.Failure(1007, "重新授权的账号和绑定的第三方账号不一致");
                }
                user.put("type_id", call.param("type_id", ""));
                call.store.put("legacy_users", user);
                yield Map.of();
            }
            case "api_user/new_login", "api_user/login" -> login(call);
            case "api_user/login_user" -> thirdPartyLogin(call);
            case "api_user/send_code" -> sendCode(call);
            case "api_user/check_code" -> {
                checkCode(call, call.param("account", ""));
                yield Map.of();
            }
            case "api_user/bind_mobile" -> bindMobile(call);
            case "api_user/register" -> register(call);
            case "api_user/bind_third" -> bindThird(call);
            case "api_user/reset_password" -> resetPassword(call);
            case "api_user/subscribe" -> {
                signedIn(call);
                // the pay page of the order; no payment is made here, so every power stays false
                yield Map.of("pay_url", call.base + "legacy_pay/" + call.param("product_code", "") + ".html");
            }
            case "api_user/login_user_cas" -> List.of(Map.of("attention", userCasAttention(call)));
            case "api_user/power" -> {
                signedIn(call);
                yield Map.of(); // nothing bought: every power stays false
            }
            case "api_user/save_login_user_cas", "api_user/update_profile" -> signedIn(call);
            case "api_user/activate_card" -> activateCard(call);
            case "api_pay/create_order" -> createOrder(call);
            case "api_pay/query_order" -> Map.of("status", call.store.find("legacy_orders", call.param("order_id", "")).get("status"));
            case "api_user/charge_news" -> StubServer.page(purchases(call, "charge_news").stream()
                    .map(p -> call.store.find("legacy_news", Store.text(p.get("article_id")))).toList(),
                    call.intParam("page", 1), call.intParam("size", PAGE));
            case "api_user/purchase_records" -> {
                Map<String, Object> records = new LinkedHashMap<>();
                for (String product : List.of("weekly", "charge_news", "wsxxbg", "dgmtjw")) {
                    records.put(product, purchases(call, product).stream().map(p -> Map.of("id", p.get("id"), "time", p.get("time"),
                            "title", call.store.find("legacy_news", Store.text(p.get("article_id"))).get("title"))).toList());
                }
                yield records;
            }
            case "api_user/upload_avatar" -> uploadAvatar(call);
            case "api_user/guestbookadd" -> { // a reader's suggestion, kept as kind "legacy_guestbook"; answered as the page reads it
                call.store.put("legacy_guestbook", Map.of("id", String.valueOf(call.store.list("legacy_guestbook").size() + 1),
                        "email", call.param("email", ""), "message", call.param("message", "")));
                yield new StubServer.Page("application/json", "{\"result\": {\"code\": \"1\", \"message\": \"success\"}}");
            }
            case "api_user/input_invitation_code" -> invitationPage();
            default -> throw new StubServer.Failure(404, "no such call: " + call.param("m", "") + "/" + call.param("a", ""));
        });
        pmi(server);
    }

    /**
     * The PMI channel's page (pmi/CHANNEL_N.json): its news (each with its pmi_category_id as category_id) under data,
     * beside them the page's categories, header pictures and sponsor ("legacy_pmi") and next_page_url, in the page's own
     * form; a PMI category's page (pmi_category/ID_N.json) its news as the data array.
     */
    private static void pmi(StubServer server) {
        server.route("pmi/(\\w+)_(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(2));
            List<Map<String, Object>> all = call.store.list("legacy_news").stream()
                    .filter(n -> call.path.group(1).equals(Store.text(n.get("channel_id")))).map(n -> {
                        Map<String, Object> row = new LinkedHashMap<>(n);
                        row.put("category_id", n.get("pmi_category_id"));
                        return row;
                    }).toList();
            Map<String, Object> answer = new LinkedHashMap<>(Map.of("code", 0, "msg", "success"));
            answer.put("data", StubServer.page(all, page, PAGE));
            answer.putAll(call.store.object("legacy_pmi"));
            answer.put("next_page_url", all.size() > page * PAGE ? call.base + "pmi/" + call.path.group(1) + "_" + (page + 1) + ".json" : "");
            return new StubServer.Page("application/json", Store.JSON.toJson(answer));
        });
        server.route("pmi_category/(\\d+)_(\\d+)\\.json", call -> StubServer.page(call.store.list("legacy_news").stream()
                .filter(n -> call.path.group(1).equals(Store.text(n.get("pmi_category_id")))).toList(),
                Integer.parseInt(call.path.group(2)), PAGE));
    }

    private static Map<String, Object> recommendEntity(Map<String, Object> news) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", news.getOrDefault("topic_id", news.get("id"))); // a topic's row (article_type 5) opens its topic
        entity.put("title", news.get("title"));
        entity.put("article_type", news.get("article_type"));
        entity.put("image", news.get("picture_url"));
        entity.put("comment", news.get("comment_count"));
        entity.put("author_name", news.get("author"));
        entity.put("time", news.get("create_time"));
        entity.put("web_url", news.get("web_url"));
        return entity;
    }

    /** The article page that the program's WebView shows: title and text, and the fields that the page hands to the program. */
    private static StubServer.Page articlePage(Map<String, Object> news) {
        // the app reads the hidden fields below with $('#id').val(), as the real pages' jQuery answers it
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><script>function $(s) { var e = document.querySelector(s);"
                + " return { val: function () { return e ? e.value : undefined; } }; }</script></head><body><h1>")
                .append(news.get("title")).append("</h1>").append(news.get("html"));
        news.forEach((key, value) -> {
            if (!key.equals("html")) {
                html.append("<input type=\"hidden\" id=\"").append(key).append("\" value=\"")
                        .append(Store.text(value).replace("\"", "&quot;")).append("\">");
            }
        });
        return new StubServer.Page("text/html", html.append("</body></html>").toString());
    }

    /** A topic as TopicNewsDetailActivity reads it (ZenmeNixParse.parseTopicInfo): row, its list's news as rows_articles, category. */
    private static Map<String, Object> topicInfo(StubServer.Call call, Map<String, Object> topic) {
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> news : news(call, topic.get("news"))) {
            articles.add(Map.of("article_id", news.get("id"), "article_type", news.get("article_type"), "title", news.get("title"),
                    "topic_id", topic.get("id"), "topic_category_id", "", "create_time", news.get("create_time"),
                    "comment_count", news.get("comment_count"), "pic_url", news.get("picture_url")));
        }
        return Map.of("row", Map.of("id", topic.get("id"), "title", topic.get("title"), "summary", topic.get("summary"),
                "image_url", topic.get("image"), "share_url", topic.get("url")), "rows_articles", articles, "category", List.of());
    }

    /**
     * An author's blog (blog/AUTHOR_N.json: the news of that author_id, newest first as listed), in the form that
     * ZenmeNixParse.parseBlogInfo reads, with next_page_url beside data.
     */
    private static StubServer.Page blog(StubServer.Call call) {
        int page = Integer.parseInt(call.path.group(2));
        List<Map<String, Object>> all = call.store.list("legacy_news").stream()
                .filter(news -> call.path.group(1).equals(Store.text(news.get("author_id")))).toList();
        Map<String, Object> author = Map.of("name", all.isEmpty() ? "" : all.get(0).get("author"));
        return new StubServer.Page("application/json", Store.JSON.toJson(Map.of("code", 0, "msg", "success",
                "data", Map.of("rows", StubServer.page(all, page, PAGE), "sum", all.size(), "author", author),
                "next_page_url", all.size() > page * PAGE ? call.base + "blog/" + call.path.group(1) + "_" + (page + 1) + ".json" : "")));
    }

    /** The news of the ids given (a list of article ids). */
    private static List<Map<String, Object>> news(StubServer.Call call, Object ids) {
        return ((List<?>) ids).stream().map(id -> call.store.find("legacy_news", Store.text(id))).toList();
    }

    private static List<Map<String, Object>> comments(StubServer.Call call) {
        String topic = call.param("topic_id", call.param("source_id", ""));
        return call.store.list("legacy_comments").stream().filter(c -> topic.equals(Store.text(c.get("topic_id")))).toList();
    }

    /** A comment (reply_id "0") or a reply of a known reader (user_id) on an article, kept as kind "legacy_comments". */
    private static Map<String, Object> addComment(StubServer.Call call) {
        Map<String, Object> user = call.store.list("legacy_users").stream()
                .filter(u -> call.param("user_id", "").equals(Store.text(u.get("uid")))).findFirst()
                .orElseThrow(() -> new StubServer.Failure(1002, "登录信息已过期"));
        if (call.param("content", "").isBlank()) {
            throw new StubServer.Failure(1012, "评论内容不能为空");
        }
        int id = call.store.list("legacy_comments").size() + 1;
        Map<String, Object> comment = new LinkedHashMap<>(Map.of("id", String.valueOf(id), "comment_id", id,
                "topic_id", call.param("topic_id", ""), "reply_id", Integer.parseInt(call.param("reply_id", "0")),
                "user_name", user.get("username"), "comment_content", call.param("content", ""),
                "create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "city", "", "sp", 0, "op", 0));
        comment.put("user_id", user.get("uid"));
        call.store.put("legacy_comments", comment);
        return Map.of("id", String.valueOf(id));
    }

    /** Marks the signed-in reader's message (message_id, or "all" of them) read. */
    private static Map<String, Object> readMessage(StubServer.Call call) {
        String uid = Store.text(signedIn(call).get("uid"));
        String id = call.param("message_id", "");
        for (Map<String, Object> m : call.store.list("legacy_messages")) {
            if ((id.equals("all") || id.equals(m.get("id"))) && (uid.equals(m.get("uid")) || Boolean.TRUE.equals(m.get("is_system")))) {
                Map<String, Object> read = new LinkedHashMap<>(m);
                read.put("is_read", 1);
                call.store.put("legacy_messages", read);
            }
        }
        return Map.of();
    }

    /** The reader's follow (kind "legacy_attentions") of a tag (type 0) or an author (1, by author_id). */
    private static java.util.Optional<Map<String, Object>> follows(StubServer.Call call, int type, String key) {
        return call.store.list("legacy_attentions").stream().filter(a -> call.param("uid", "").equals(a.get("uid"))
                && Store.text(a.get("attention_type")).equals(String.valueOf(type))
                && key.equals(a.get(type == 0 ? "tag" : "author_id"))).findFirst();
    }

    /**
     * The followed tags (type 0) or authors (1), newest first after refresh_time (0: from the first), each followed by
     * its news (level 1, parent = the tag or author_id).
     */
    private static List<Map<String, Object>> attention(StubServer.Call call) {
        String uid = Store.text(signedIn(call).get("uid"));
        int type = call.intParam("type", 0);
        long after = Long.parseLong(call.param("refresh_time", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        call.store.list("legacy_attentions").stream()
                .filter(a -> uid.equals(a.get("uid")) && Store.text(a.get("attention_type")).equals(String.valueOf(type)))
                .filter(a -> after == 0 || Long.parseLong(Store.text(a.get("refresh_time"))) < after)
                .sorted((a, b) -> Long.compare(Long.parseLong(Store.text(b.get("refresh_time"))), Long.parseLong(Store.text(a.get("refresh_time")))))
                .forEach(a -> {
                    List<Map<String, Object>> news = followedNews(call, a);
                    Map<String, Object> top = new LinkedHashMap<>(a);
                    top.put("level", 0);
                    top.put("has_child", !news.isEmpty());
                    rows.add(top);
                    for (Map<String, Object> n : news) {
                        rows.add(Map.of("level", 1, "has_parent", true, "parent", Store.text(a.get(type == 0 ? "tag" : "author_id")),
                                "title", n.get("title"), "article_id", n.get("id"), "article_type", n.get("article_type"),
                                "web_url", n.get("web_url"), "time", n.get("create_time")));
                    }
                });
        return rows;
    }

    /** The news of a follow: those with its tag (type 0) or by its author (1). */
    private static List<Map<String, Object>> followedNews(StubServer.Call call, Map<String, Object> a) {
        return call.store.list("legacy_news").stream().filter(n -> "0".equals(Store.text(a.get("attention_type")))
                ? Store.text(a.get("tag")).equals(n.get("tags")) : Store.text(a.get("author")).equals(n.get("author"))).toList();
    }

    /** The signed-in reader's follows as the single-sign-on sync reads them (MyAttentionActivity): tag or author, and their news. */
    private static List<Map<String, Object>> userCasAttention(StubServer.Call call) {
        String uid = Store.text(signedIn(call).get("uid"));
        return call.store.list("legacy_attentions").stream().filter(a -> uid.equals(a.get("uid"))).map(a -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("attention_type", Store.text(a.get("attention_type")));
            if ("0".equals(Store.text(a.get("attention_type")))) {
                row.put("tags", a.get("tag"));
            } else {
                row.put("author_id", a.get("author_id"));
                row.put("author_name", a.get("author"));
            }
            row.put("attention_time", a.get("refresh_time"));
            row.put("articles", followedNews(call, a).stream().map(n -> {
                Map<String, Object> article = new LinkedHashMap<>(n);
                article.put("author_img_url", n.get("user_img_url"));
                return article;
            }).toList());
            return row;
        }).toList();
    }

    /** The 活动 page of the other settings (type=show) that ZenmenixAdActivity shows: a plain stand-in of the promotion service's page. */
    private static StubServer.Page invitationPage() {
        return new StubServer.Page("text/html", "<html><head><meta charset=\"utf-8\"><title>活动</title></head><body>"
                + "<h1>活动</h1><p>邀请好友阅读，输入好友的邀请码。</p></body></html>");
    }

    /** Follows (follow=1) or stops following a tag (type 0) or an author (1). */
    private static Map<String, Object> follow(StubServer.Call call) {
        String uid = Store.text(signedIn(call).get("uid"));
        int type = call.intParam("type", 0);
        String key = call.param(type == 0 ? "tag" : "author_id", "");
        follows(call, type, key).ifPresent(a -> call.store.remove("legacy_attentions", Store.text(a.get("id"))));
        if ("1".equals(call.param("follow", "0"))) {
            Map<String, Object> a = new LinkedHashMap<>(Map.of("id", "a-" + uid + "-" + type + "-" + key, "uid", uid, "attention_type", type,
                    "refresh_time", System.currentTimeMillis() / 1000));
            a.put(type == 0 ? "tag" : "author_id", key);
            a.put("author", call.param("author", ""));
            call.store.put("legacy_attentions", a);
        }
        return Map.of();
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

    /** A new six-digit code for the account, kept as kind "legacy_codes" (id = account); nothing is sent. */
    private static Map<String, Object> sendCode(StubServer.Call call) {
        String account = call.param("account", "");
        if (!account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+")) {
            throw new StubServer.Failure(1003, "账号格式不正确");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("id", account);
        code.put("code", String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
        call.store.put("legacy_codes", code);
        return Map.of();
    }

    /** Code 1004 unless the code is the last one sent to the account. */
    private static void checkCode(StubServer.Call call, String account) {
        boolean ok = call.store.list("legacy_codes").stream().anyMatch(c -> account.equals(Store.text(c.get("id")))
                && call.param("code", "").equals(Store.text(c.get("code"))));
        if (!ok) {
            throw new StubServer.Failure(1004, "验证码不正确");
        }
    }

    /** A new account (checked by the code sent to it); code 1005 when the account exists, 1006 when the nickname is taken. */
    private static Map<String, Object> register(StubServer.Call call) {
        String account = call.param("account", "");
        checkCode(call, account);
        List<Map<String, Object>> users = call.store.list("legacy_users");
        if (users.stream().anyMatch(u -> account.equals(u.get("account")))) {
            throw new StubServer.Failure(1005, "该账号已注册");
        }
        if (users.stream().anyMatch(u -> call.param("nickname", "").equals(u.get("username")))) {
            throw new StubServer.Failure(1006, "昵称已被使用");
        }
        String uid = String.valueOf(200001 + users.size());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", uid);
        user.put("uid", uid);
        user.put("account", account);
        user.put("password", call.param("password", ""));
        user.put("username", call.param("nickname", ""));
        user.put(account.contains("@") ? "email" : "moblie", account);
        call.store.put("legacy_users", user);
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }

    /** Binds another platform's account (type_id) to a new account (new=1: mobile + code) or to an existing one (password). */
    private static Map<String, Object> bindThird(StubServer.Call call) {
        String account = call.param("account", "");
        Map<String, Object> user = null;
        if ("1".equals(call.param("new", "0"))) {
            checkCode(call, account);
            String uid = String.valueOf(200001 + call.store.list("legacy_users").size());
            user = new LinkedHashMap<>(Map.of("id", uid, "uid", uid, "account", account, "moblie", account,
                    "username", call.param("name", ""), "password", ""));
        } else {
            for (Map<String, Object> u : call.store.list("legacy_users")) {
                if (!account.isEmpty() && account.equals(u.get("account")) && call.param("password", "").equals(u.get("password"))) {
                    user = new LinkedHashMap<>(u);
                }
            }
            if (user == null) {
                throw new StubServer.Failure(1001, "账号或密码错误");
            }
        }
        user.put("type_id", call.param("type_id", ""));
        call.store.put("legacy_users", user);
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }

    /** A new password for the account, checked by the code last sent to it; code 1008 for an unknown account. */
    private static Map<String, Object> resetPassword(StubServer.Call call) {
        String account = call.param("account", "");
        checkCode(call, account);
        for (Map<String, Object> u : call.store.list("legacy_users")) {
            if (account.equals(u.get("account")) || account.equals(u.get("moblie")) || account.equals(u.get("email"))) {
                Map<String, Object> user = new LinkedHashMap<>(u);
                user.put("password", call.param("password", ""));
                call.store.put("legacy_users", user);
                return Map.of();
            }
        }
        throw new StubServer.Failure(1008, "账号不存在");
    }

    /** Binds a mobile (with its code) to the signed-in account whose password is given. */
    private static Map<String, Object> bindMobile(StubServer.Call call) {
        signedIn(call);
        String mobile = call.param("mobile", "");
        checkCode(call, mobile);
        Map<String, Object> user = new LinkedHashMap<>(call.store.find("legacy_users", call.param("uid", "")));
        if (!call.param("password", "").equals(user.get("password"))) {
            throw new StubServer.Failure(1001, "密码错误");
        }
        user.put("moblie", mobile);
        call.store.put("legacy_users", user);
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }

    /** The signed-in reader's purchases (kind "legacy_purchases": uid, product, article_id, time) of one product. */
    private static List<Map<String, Object>> purchases(StubServer.Call call, String product) {
        String uid = (String) signedIn(call).get("uid");
        return call.store.list("legacy_purchases").stream()
                .filter(p -> uid.equals(Store.text(p.get("uid"))) && product.equals(p.get("product"))).toList();
    }

    /**
     * A reward order (kind "legacy_orders") of 1 to 999 yuan, and what WeChat or Alipay would need to pay it. This
     * billing stand-in takes no payment: every order stays NOTPAY.
     */
    private static Map<String, Object> createOrder(StubServer.Call call) {
        double amount = Double.parseDouble(call.param("amount", "0"));
        if (amount < 1 || amount > 999) {
            throw new StubServer.Failure(1011, "金额不正确");
        }
        String id = "R" + (call.store.list("legacy_orders").size() + 1);
        Map<String, Object> order = new LinkedHashMap<>(Map.of("id", id, "uid", call.param("uid", ""), "amount", amount,
                "pay_type", call.param("pay_type", ""), "title", call.param("title", ""), "status", "NOTPAY"));
        call.store.put("legacy_orders", order);
        Map<String, Object> data = new LinkedHashMap<>(Map.of("order_id", id));
        if (call.param("pay_type", "").startsWith("weixin")) {
            data.put("wechat", Map.of("code", 0, "appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "prepay-" + id,
                    "noncestr", id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", ""));
        } else {
            data.put("alipay", "out_trade_no=" + id + "&total_fee=" + amount);
        }
        return data;
    }

    /** A reader card of kind "legacy_cards" (id = serial number) that is not used yet; code 1009 otherwise. */
    private static Map<String, Object> activateCard(StubServer.Call call) {
        signedIn(call);
        Map<String, Object> card = call.store.list("legacy_cards").stream()
                .filter(c -> call.param("card", "").equals(Store.text(c.get("id"))) && !Boolean.TRUE.equals(c.get("used")))
                .findFirst().orElseThrow(() -> new StubServer.Failure(1009, "读者编号不存在或已使用"));
        card = new LinkedHashMap<>(card);
        card.put("used", true);
        card.put("uid", call.param("uid", ""));
        call.store.put("legacy_cards", card);
        return Map.of();
    }

    /** The avatar file of the reader whose uid comes encrypted (EncryptUtil); the new avatar's URL. */
    private static String uploadAvatar(StubServer.Call call) throws Exception {
        String uid = decrypt(call.param("uid", ""));
        Map<String, Object> user = new LinkedHashMap<>(call.store.find("legacy_users", uid));
        if (!(call.params.get("avatar") instanceof Map<?, ?> file) || "0".equals(Store.text(file.get("size")))) {
            throw new StubServer.Failure(1010, "没有头像文件");
        }
        user.put("avatar", "https://img.newsapp.example/legacy_avatar/" + uid + ".png");
        call.store.put("legacy_users", user);
        return (String) user.get("avatar");
    }

    /** A value that the older program encrypts (utils/EncryptUtil: DES/ECB/PKCS5 under the default key, Base64). */
    static String decrypt(String value) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("XXXXXXXX".getBytes(), "DES"));
        return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(value)), java.nio.charset.StandardCharsets.UTF_8);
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
