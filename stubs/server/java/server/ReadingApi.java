package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the reading jobs beyond NewsApi: resolving a web link to an article (app_api/article/link,
 * used by Router/urlResolve and the underlined words), a photo gallery (app-api/auth/groupImageValidate) and an
 * author's articles (authorv5/list_{id}_20_{page}.json) and a topic's page (topic_detailv5Page/{id}.json). Data kinds:
 * articles (their web_url), galleries (by article_id), authors (with the ids of their articles), topics.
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
     * An article's web_url resolves to it (type 2); any other url comes back as a web link to open (type 0). The app
     * asks in its own link form too ("links://...?cxapp_link=true" for "https://..."): that is read as the web url.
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
        info.put("type", 0);
        info.put("link", url);
        return info;
    }
}
