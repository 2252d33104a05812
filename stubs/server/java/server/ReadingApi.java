package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the reading jobs beyond NewsApi: resolving a web link to an article (app_api/article/link,
 * used by Router/urlResolve and the underlined words), a photo gallery (app-api/auth/groupImageValidate) and an
 * author's articles (authorv5/list_{id}_20_{page}.json), a topic's page (topic_detailv5Page/{id}.json) and search (hot
 * words and news, categories, articles found by a keyword). Data kinds: articles (their web_url), galleries (by
 * article_id), authors (with the ids of their articles), topics, search (hot words, hot news ids, categories). A related
 * topic (a company or person, related_topics: its news and related others) has its page apientry/newTopic/topicInfo/v2
 * with two tabs, its news (apientry/newTopic/news/{id}) and the others (apientry/newTopic/OtherTab/{id}).
 */
final class ReadingApi {
    private ReadingApi() {
    }

    static void register(StubServer server) {
        server.route("app_api/article/link", ReadingApi::link);
        server.route("api/app-api/auth/groupImageValidate", call -> {
            Map<String, Object> gallery = call.store.find("galleries", call.param("articleId", ""));
            return Map.of("groupImageProperties", gallery, "info", Map.of("power", 0));
        });
        server.route("authorv5/list_(\\w+)_20_(\\d+)\\.json", ReadingApi::author);
        server.route("topic_detailv5Page/(\\w+)\\.json", call -> {
            Map<String, Object> topic = new LinkedHashMap<>(call.store.find("topics", call.path.group(1)));
            topic.remove("id");
            return topic;
        });
        server.route("api/app-api/search/getkeyword", call -> {
            Map<String, Object> search = call.store.object("search");
            List<Map<String, Object>> news = new ArrayList<>();
            for (Object id : (List<?>) search.get("hot_news")) {
                Map<String, Object> article = call.store.find("articles", Store.text(id));
                news.add(Map.of("id", article.get("id"), "title", article.get("title"), "web_url", article.get("web_url"),
                        "article_type", Integer.parseInt(Store.text(article.get("article_type"))), "isHttp", 0));
            }
            return Map.of("keys", search.get("keys"), "hot_news", news);
        });
        server.route("api/dataplatform/app/search/category", call -> call.store.object("search").get("categories"));
        server.route("api/dataplatform/app/search/article", ReadingApi::search);
        server.route("api/dataplatform/app/search/click/statistics", call -> Map.of());
        server.route("apientry/newTopic/topicInfo/v2", call -> {
            Map<String, Object> topic = call.store.find("related_topics", call.param("dataCode", ""));
            String id = Store.text(topic.get("id"));
            boolean followed = call.store.list("topic_follows").stream().anyMatch(f -> id.equals(f.get("tagId")));
            return Map.of("name", topic.get("name"), "info", topic.get("info"), "pics", topic.get("pics"), "followed", followed,
                    "tabs", List.of(Map.of("id", "news", "name", "新闻", "url", call.base + "apientry/newTopic/news/" + id + "?pageNum=1"),
                            Map.of("id", "others", "name", "关联", "url", call.base + "apientry/newTopic/OtherTab/" + id)));
        });
        server.route("apientry/newTopic/news/(\\w+)", call -> {
            List<Map<String, Object>> news = new ArrayList<>();
            for (Object id : (List<?>) call.store.find("related_topics", call.path.group(1)).get("news")) {
                news.add(call.store.find("articles", Store.text(id)));
            }
            return Map.of("nextPageUrl", "", "groupList", List.of(Map.of("id", "0", "name", "", "showMore", false, "mainList", news)));
        });
        server.route("apientry/newTopic/OtherTab/(\\w+)", call -> Map.of("nextPageUrl", "", "groupList", List.of(Map.of("id", "1",
                "name", "关联企业与人物", "showMore", false, "mainList", call.store.find("related_topics", call.path.group(1)).get("others")))));
    }

    /**
     * A page of the articles whose title (filter "title") or title and summary hold the keyword, in the category's
     * channel ("all": every channel); the keyword is marked in the title.
     */
    private static Object search(StubServer.Call call) {
        String keyword = call.param("keyword", "").trim();
        String channel = "all";
        String filter = "all";
        for (Object category : (List<?>) call.store.object("search").get("categories")) {
            Map<?, ?> item = (Map<?, ?>) category;
            if (item.get("id").equals(call.param("categoryId", ""))) {
                channel = Store.text(item.get("code"));
                for (Object child : (List<?>) item.get("childrenList")) {
                    if (((Map<?, ?>) child).get("id").equals(call.param("filterId", ""))) {
                        filter = Store.text(((Map<?, ?>) child).get("code"));
                    }
                }
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : call.store.list("articles")) {
            String title = Store.text(article.get("title"));
            boolean holds = title.contains(keyword) || !filter.equals("title") && Objects.toString(article.get("summary"), "").contains(keyword);
            if (!keyword.isEmpty() && holds && (channel.equals("all") || channel.equals(article.get("channel_name")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("articleId", article.get("id"));
                item.put("appArticleType", Store.text(article.get("article_type")));
                item.put("url", article.get("web_url"));
                item.put("title", title.replace(keyword, "<font color='#0050F2'>" + keyword + "</font>"));
                item.put("time", String.valueOf(Long.parseLong(Store.text(article.get("time"))) * 1000));   // in ms, as the rows format it
                item.put("cornerMark", article.get("channel_name"));
                item.put("uiType", "1");
                item.put("text", article.get("summary"));
                found.add(item);
            }
        }
        return Map.of("articleList", StubServer.page(found, call.intParam("currentPage", 1), call.intParam("pageSize", 20)));
    }

    /** An author and a page of 20 of their articles; the next page's url while there are more. */
    private static Object author(StubServer.Call call) {
        Map<String, Object> author = call.store.find("authors", call.path.group(1));
        int page = Integer.parseInt(call.path.group(2));
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Object id : (List<?>) author.getOrDefault("articles", List.of())) {
            articles.add(call.store.find("articles", Store.text(id)));
        }
        Map<String, Object> info = new LinkedHashMap<>(author);
        info.remove("articles");
        info.put("list", StubServer.page(articles, page, 20));
        info.put("next_page_url", articles.size() > page * 20
                ? call.base + "authorv5/list_" + call.path.group(1) + "_20_" + (page + 1) + ".json" : "");
        return info;
    }

    /**
     * An article's web_url resolves to it (type 2), the site's search page (search?keyword=...) to a search (type 1);
     * any other url comes back as a web link to open (type 0). The app asks in its own link form too
     * ("links://...?cxapp_link=true" for "https://..."): that is read as the web url.
     */
    private static Object link(StubServer.Call call) {
        String url = call.param("url", "").replaceFirst("^link", "http")
                .replaceAll("([?&])cxapp_link=true&?", "$1").replaceAll("[?&]$", "");
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map<String, Object> article : call.store.list("articles")) {
            if (Objects.equals(article.get("web_url"), url)) {
                info.put("type", 2);
                info.put("id", article.get("id"));
                info.put("article_type", Integer.parseInt(String.valueOf(article.get("article_type"))));
                info.put("articleContentTag", "content");
                info.put("link", url);
                info.put("isHttp", 0);
                return info;
            }
        }
        java.util.regex.Matcher search = java.util.regex.Pattern.compile("/search\\?keyword=([^&]+)").matcher(url);
        if (search.find()) {
            info.put("type", 1);
            info.put("keyword", java.net.URLDecoder.decode(search.group(1), java.nio.charset.StandardCharsets.UTF_8));
            return info;
        }
        info.put("type", 0);
        info.put("link", url);
        return info;
    }
}
