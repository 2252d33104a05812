package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Offline downloads (mapps download/...): the user's download key, the download info of an issue (its categories'
 * articles, from kind "magazine_details") or of one article, and each article's package: a zip holding its
 * content.html, encrypted with DESede under the key that the app derives from the download key and the article id.
 * An issue's first category is free to read (attr "0"); the others need the weekly's product (attr "1").
 * The older program's offline packages (download/NAME.zip) hold the stand-in's list answers (offlinePackage).
 */
final class DownloadApi {
    static final String KEY = "stand-in-download-key";

    private DownloadApi() {
    }

    static void register(StubServer server) {
        server.route("download/key", call -> KEY);
        server.route("download/magazine", call -> magazine(call, call.store.find("magazine_details", call.param("magazineId", ""))));
        server.route("download/article", call -> {
            String id = call.param("articleId", "");
            for (Map<String, Object> issue : call.store.list("magazine_details")) {
                for (Map<String, Object> category : categories(call, issue)) {
                    for (Object article : (List<?>) category.get("articleList")) {
                        if (id.equals(((Map<?, ?>) article).get("articleId"))) {
                            return article;
                        }
                    }
                }
            }
            throw new StubServer.Failure(404, "no such article: " + id);
        });
        server.route("download/package/(\\w+)\\.zip", call -> pack(call.path.group(1)));
        server.route("download/(\\w+)\\.zip", call -> offlinePackage(server, call, call.path.group(1)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> magazine(StubServer.Call call, Map<String, Object> issue) throws Exception {
        Map<String, Object> magazine = (Map<String, Object>) issue.get("magazine");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("magazineId", issue.get("id"));
        info.put("imageUrl", magazine.get("image_url"));
        info.put("pubDate", magazine.get("pub_date"));
        info.put("title", magazine.get("title"));
        info.put("stageNumber", magazine.get("stageNum"));
        info.put("list", categories(call, issue));
        return info;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> categories(StubServer.Call call, Map<String, Object> issue) throws Exception {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : (List<Map<String, Object>>) issue.get("list")) {
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> news : (List<Map<String, Object>>) category.get("news_list")) {
                String id = Store.text(news.get("id"));
                Map<String, Object> article = new LinkedHashMap<>();
                article.put("articleId", id);
                article.put("articleTitle", news.get("title"));
                article.put("downloadUrl", call.base + "download/package/" + id + ".zip");
                article.put("magazineId", issue.get("id"));
                article.put("size", pack(id).length);
                article.put("articleType", news.get("article_type"));
                article.put("createTime", news.getOrDefault("create_time", 0));
                article.put("downloadState", -4); // not downloaded yet
                boolean free = categories.isEmpty();
                article.put("attr", free ? "0" : "1");
                article.put("productCode", free ? List.of() : call.store.object("weekly").getOrDefault("product_code", List.of()));
                articles.add(article);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("categoryId", category.get("category_id"));
            info.put("categoryName", category.get("category_name"));
            info.put("articleList", articles);
            categories.add(info);
        }
        return categories;
    }

    /**
     * The older program's offline package (its FileDownloadThread: download/NAME.zip), built now from what the stand-in's
     * list routes answer: index_page_v4 the front page (index_page_v4.json) with its topics' ID.json and its articles'
     * ID.html, zuixin the newest news (zuixin.json), channel_ID_v4 a channel (channel_ID.json), pic_list_v4 the
     * galleries (pic_list.json); each file is the first page's answer, as the program's readers parse it.
     */
    @SuppressWarnings("unchecked")
    private static byte[] offlinePackage(StubServer server, StubServer.Call call, String name) throws Exception {
        Map<String, String> files = new LinkedHashMap<>();
        if (name.equals("index_page_v4")) {
            files.put("index_page_v4.json", server.answer(call, "index_page_v4/index_page_1.json"));
            for (Map<String, Object> row : (List<Map<String, Object>>) ((Map<String, Object>) Store.parse(files.get("index_page_v4.json"))).get("data")) {
                for (Map<String, Object> entity : (List<Map<String, Object>>) row.get("entity")) {
                    String id = Store.text(entity.get("id"));
                    switch (Store.text(entity.get("article_type"))) {
                        case "5" -> files.put(id + ".json", server.answer(call, "topic/" + id + ".json"));
                        case "1", "3", "4" -> files.put(id + ".html", server.answer(call, "article/" + id + ".html"));
                        default -> { }
                    }
                }
            }
        } else if (name.equals("zuixin")) {
            files.put("zuixin.json", server.answer(call, "channel/lastnew_1.json"));
        } else if (name.equals("pic_list_v4")) {
            files.put("pic_list.json", server.answer(call, "pic/list_20_1.json"));
        } else if (name.matches("channel_\\w+_v4")) {
            String channel = name.substring("channel_".length(), name.length() - "_v4".length());
            files.put("channel_" + channel + ".json", server.answer(call, "channel/" + channel + "_1.json"));
        } else {
            throw new StubServer.Failure(404, "no such package: " + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The article's package: content.html in a zip, encrypted as CryptoUtils.readDecryptedFile reads it. */
    static byte[] pack(String articleId) throws Exception {
        String html = "<html><body><h1>" + articleId + "</h1><p>离线正文 " + articleId + "</p></body></html>";
        String key = Base64.getEncoder().encodeToString((KEY + "-WLLFZWWbyylyMLLycfs-" + articleId).getBytes(StandardCharsets.UTF_8));
        key = (key + "000000000000000000000000").substring(0, 24);
        // PKCS5 padding is PKCS7 padding for DESede's 8-byte blocks
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("content.html"));
            zip.write(cipher.doFinal(html.getBytes(StandardCharsets.UTF_8)));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
