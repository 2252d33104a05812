package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Audio and FM: the FM home (gateway app-content/fm/index/list?page=, 10 audios a page from kind "fm_audios", channels
 * and subjects from the one object "fm_home"), the per-audio permission check (auth/validateAudioAuth: the audio of kind
 * "audios" with that articleId, else an FM audio's or an article's with audio, with the voice tones of 1001; power 0 =
 * trial only, unless a test stored an "audio_powers" item {id, power: 1}), the
 * pre-roll ad (fmAudio/beforPlay: none), listening history (cxAudioHistory/addHistory: stored under "audio_history")
 * and the red-packet flag (purchase/article/get/{id}). Playlists (cxAudioV2/*): kind "playlists" {id, audioName, audioType 0
 * = audio list / 1 = column, categoryId, useType} and kind "playlist_audios" {id, audioId = its playlist, sortNum,
 * cmsArticles}; what the app removes is marked "deleted". Play history pages (historyGetByConditionPage) come from
 * "audio_history", each row numbered by its place there: type 0 = audios (titled as the FM audios), type 1 = columns.
 * The subjects page and recommendations (audioV1/audioindex.json), a channel's and a column's programs
 * (audioV1/channel/{id}.json, audioV1/category/list_{id}_20_1.json) come from "fm_home" and "fm_audios"; an FM audio's
 * article (articlev5, see NewsApi) from "fm_audios"; the audio files (audio/*.wav) are the small tones of data/audio.
 */
final class AudioApi {

    private AudioApi() {
    }

    static void register(StubServer server) {
        server.route("api/app-content/fm/index/list", call -> {
            int page = call.intParam("page", 1);
            List<Map<String, Object>> all = call.store.list("fm_audios");
            Map<String, Object> data = call.store.object("fm_home");
            data.put("totalPages", (all.size() + 9) / 10);
            data.put("latestMore", StubServer.page(all, page, 10));
            return data;
        });
        // the subjects page and the player's recommendations (mapp audioV1/audioindex.json): the columns of "fm_home"
        server.route("audioV1/audioindex\\.json", call -> call.store.object("fm_home"));
        // an audio channel's programs (the url of a channel of "fm_home"): the FM audios of that channel
        server.route("audioV1/channel/(\\w+)\\.json", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> audio : call.store.list("fm_audios")) {
                if (call.path.group(1).equals(Store.text(audio.get("channel_id")))) {
                    list.add(program(audio));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("next_page_url", "");
            data.put("list", list);
            return data;
        });
        // a podcast column (mapps audioV1/category/list_{id}_20_1.json): the subject of "fm_home" with that subjectId and
        // the FM audios of its category
        server.route("audioV1/category/list_(\\w+)_(\\d+)_(\\d+)\\.json", call -> {
            String id = call.path.group(1);
            Map<String, Object> subject = null;
            for (Object s : (List<?>) call.store.object("fm_home").get("subjects")) {
                if (s instanceof Map<?, ?> m && id.equals(Store.text(m.get("subjectId")))) {
                    subject = new LinkedHashMap<>();
                    subject.put("id", id);
                    subject.put("name", m.get("title"));
                    subject.put("summary", m.get("summary"));
                    subject.put("picurl", m.get("picture"));
                    subject.put("text", "<p>" + Store.text(m.get("summary")) + "</p>");
                }
            }
            if (subject == null) {
                throw new StubServer.Failure(404, "no such column: " + id);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> audio : call.store.list("fm_audios")) {
                if (id.equals(Store.text(audio.get("subjectId")))) {
                    list.add(program(audio));
                }
            }
            subject.put("total", list.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("subject", subject);
            data.put("list", list);
            data.put("nextPageUrl", "");
            return data;
        });
        // whether a column is in the user's playlists (api.example app-api/audio/getAudio): "1" or "0"
        server.route("api/app-api/audio/getAudio", call -> {
            String categoryId = call.param("categoryId", "");
            boolean added = call.store.list("playlists").stream()
                    .anyMatch(p -> !Boolean.TRUE.equals(p.get("deleted")) && categoryId.equals(Store.text(p.get("categoryId"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", added ? "1" : "0");
            return data;
        });
        // the audio files themselves (data/audio/*.wav), as the permission check names them
        server.route("audio/([\\w-]+\\.wav)", call -> call.store.file("audio/" + call.path.group(1)));
        server.route("api/app-api/auth/validateAudioAuth", call -> {
            String id = call.param("articleId", "");
            Map<String, Object> audio = call.store.list("audios").stream().filter(a -> id.equals(Store.text(a.get("id"))))
                    .findFirst().orElse(null);
            if (audio == null) {
                // an FM audio, or an article with audio (audioStatus "2"), that "audios" does not list (404 when neither
                // "fm_audios" nor "articles" lists it): the voice tone and its trial
                boolean article = call.store.list("articles").stream()
                        .anyMatch(a -> id.equals(Store.text(a.get("id"))) && "2".equals(Store.text(a.get("audioStatus"))));
                if (!article) {
                    call.store.find("fm_audios", id);
                }
                audio = Map.of("voiceAudioUrl", "audio/1001.wav", "voiceTrialAudioUrl", "audio/1001-trial.wav");
            }
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("entityId", id);
            auth.put("expireTime", String.valueOf(System.currentTimeMillis() + 3_600_000L));
            auth.put("power", 0);
            for (Map<String, Object> granted : call.store.list("audio_powers")) {
                if (id.equals(Store.text(granted.get("id")))) {
                    auth.put("power", granted.get("power"));
                }
            }
            for (String key : List.of("voiceAudioUrl", "manAudioUrl", "womanAudioUrl", "voiceTrialAudioUrl",
                    "manTrialAudioUrl", "womanTrialAudioUrl")) {
                Object path = audio.get(key);
                auth.put(key, path == null || Store.text(path).isEmpty() ? "" : call.base + path);
            }
            auth.put("articleType", Integer.parseInt(call.param("type", "100")) == 104 ? 9 : 1);
            return auth;
        });
        server.route("api/app-api/fmAudio/beforPlay", call -> new LinkedHashMap<>());
        server.route("api/app-api/cxAudioHistory/addHistory", call -> {
            Object list = call.params.get("hisBoList");
            if (list instanceof List<?> items) {
                for (Object item : items) {
                    if (item instanceof Map<?, ?> map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) map);
                        entry.put("id", Store.text(entry.get("articlesId")) + "/" + Store.text(entry.get("categoryId")));
                        call.store.put("audio_history", entry);
                    }
                }
            }
            return null;
        });
        server.route("api/app-api/cxAudioV2/(insterEmptyAudio|insterNewAudioArticle|insterOldAudioArticle|insterColumn)", call -> {
            String op = call.path.group(1);
            for (Map<String, Object> vo : items(call.params.get("cxAudioVOList"))) {
                Object listId = vo.get("audioId");
                if (!op.equals("insterOldAudioArticle")) {
                    Map<String, Object> list = new LinkedHashMap<>();
                    listId = (long) call.store.list("playlists").size() + 1;
                    list.put("id", listId);
                    list.put("audioName", vo.get("audioName"));
                    list.put("audioType", op.equals("insterColumn") ? 1 : 0);
                    list.put("categoryId", vo.get("categoryId") == null ? null : Long.parseLong(Store.text(vo.get("categoryId"))));
                    list.put("useType", op.equals("insterColumn") ? 2 : 1);
                    call.store.put("playlists", list);
                }
                if (op.equals("insterNewAudioArticle") || op.equals("insterOldAudioArticle")) {
                    String articleId = Store.text(vo.get("ydArticlesId"));
                    Map<String, Object> article = new LinkedHashMap<>();
                    article.put("id", Long.parseLong(articleId));
                    article.put("title", call.store.find("fm_audios", articleId).get("title"));
                    article.put("status", 2);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("id", (long) call.store.list("playlist_audios").size() + 1);
                    entry.put("audioId", Long.parseLong(Store.text(listId)));
                    entry.put("sortNum", call.store.list("playlist_audios").size());
                    entry.put("cmsArticles", article);
                    call.store.put("playlist_audios", entry);
                }
            }
            return null;
        });
        server.route("api/app-api/cxAudioV2/audioGetByConditionPage", call -> pageOf(call.store.list("playlists").stream()
                .filter(list -> !list.containsKey("deleted") && call.param("audioType", "0").equals(Store.text(list.get("audioType")))).toList()));
        server.route("api/app-api/cxAudioV2/articleGetByConditionPage", call -> pageOf(call.store.list("playlist_audios").stream()
                .filter(e -> !e.containsKey("deleted") && call.param("audioId", "").equals(Store.text(e.get("audioId"))))
                .sorted(java.util.Comparator.comparingLong(e -> Long.parseLong(Store.text(e.get("sortNum"))))).toList()));
        server.route("api/app-api/cxAudioV2/deleteByKey", call -> mark(call, "playlists", List.of(call.param("id", ""))));
        server.route("api/app-api/cxAudioV2/delList", call -> mark(call, "playlist_audios", texts(call.params.get("ids"))));
        server.route("api/app-api/cxAudioV2/sortAudioArticle", call -> {
            List<String> ids = texts(call.params.get("ids"));
            for (Map<String, Object> e : call.store.list("playlist_audios")) {
                if (ids.contains(Store.text(e.get("id")))) {
                    e.put("sortNum", ids.indexOf(Store.text(e.get("id"))));
                    call.store.put("playlist_audios", e);
                }
            }
            return null;
        });
        server.route("api/app-api/cxAudioHistory/historyGetByConditionPage", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> history = call.store.list("audio_history");
            for (Map<String, Object> h : history) {
                if (!call.param("type", "0").equals(Store.text(h.get("type")))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", history.indexOf(h) + 1);
                if (call.param("type", "0").equals("1")) {
                    row.put("categoryId", h.get("categoryId"));
                    row.put("categoryName", h.get("audioName"));
                } else {
                    // the player reports an audio by its ids alone: its title is the stand-in's FM audio's
                    String id = Store.text(h.get("ydArticlesId"));
                    Object title = call.store.list("fm_audios").stream().filter(a -> id.equals(Store.text(a.get("id"))))
                            .findFirst().map(a -> a.get("title")).orElse(h.get("audioName"));
                    row.put("cmsArticles", Map.of("id", Long.parseLong(id), "title", title, "status", 2));
                }
                rows.add(row);
            }
            return pageOf(rows);
        });
        server.route("api/purchase/article/get/(\\w+)", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("redpacketShare", 0);
            return data;
        });
    }

    /** An FM audio's article (articlev5/{sub}/{id}.json, its 查看原文), in the form of the stand-in's articles. */
    static Map<String, Object> article(Map<String, Object> audio) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (String key : List.of("id", "title", "summary", "article_type")) {
            a.put(key, Store.text(audio.get(key)));
        }
        a.put("time", audio.get("articleCreateTime"));
        a.put("author_name", audio.get("author"));
        a.put("web_url", audio.get("webUrl"));
        a.put("content", "<p>" + Store.text(audio.get("summary")) + "</p>");
        return a;
    }

    /** An FM audio as a program of a channel or a column lists it. */
    private static Map<String, Object> program(Map<String, Object> audio) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String key : List.of("id", "title", "summary", "articles_id", "category_id", "article_type", "aType", "picture")) {
            p.put(key, audio.get(key));
        }
        p.put("audio_title", audio.get("title"));
        p.put("source_id", audio.get("articles_id"));
        p.put("timestamp", Long.parseLong(Store.text(audio.get("articleUpdateTime"))));
        return p;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (value instanceof List<?> list) {
            for (Object o : list) {
                if (o instanceof Map<?, ?> m) {
                    out.add(new LinkedHashMap<>((Map<String, Object>) m));
                }
            }
        }
        return out;
    }

    private static List<String> texts(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof List<?> list) {
            list.forEach(o -> out.add(Store.text(o)));
        }
        return out;
    }

    /** The whole list as one page, in the form the playlist pages read (pages, pageSize, size, data). */
    private static Map<String, Object> pageOf(List<Map<String, Object>> rows) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pages", rows.isEmpty() ? 0 : 1);
        page.put("pageSize", rows.isEmpty() ? 0 : 20);
        page.put("size", rows.size());
        page.put("data", rows);
        return page;
    }

    private static Object mark(StubServer.Call call, String kind, List<String> ids) {
        for (Map<String, Object> item : call.store.list(kind)) {
            if (ids.contains(Store.text(item.get("id")))) {
                item.put("deleted", true);
                call.store.put(kind, item);
            }
        }
        return null;
    }
}
