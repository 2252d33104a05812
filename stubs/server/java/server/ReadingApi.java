package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Endpoints of the reading jobs beyond NewsApi: resolving a web link to an article (app_api/article/link,
 * used by Router/urlResolve and the underlined words). Data kind: articles (their web_url).
 */
final class ReadingApi {
    private ReadingApi() {
    }

    static void register(StubServer server) {
        server.route("app_api/article/link", ReadingApi::link);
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
