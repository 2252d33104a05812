/*
 * Stores recent search terms as JSON string lists in a store reached through ActionUtils.instance,
 * with one list under each of two keys chosen by the mini flag. addHistory reads the stored list,
 * moves or appends the new term to the end, trims from the front and writes the whole list back.
 * getHistory reads the same list and returns it newest first. Both paths treat missing, empty or
 * unreadable data as no history.
 */
package app.search;

import app.util.ActionUtils;

import kotlin.collections.CollectionsKt;

import http.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the recent search terms as a JSON list, with a separate list for the mini search.
 */
public final class SearchHistory {

    /**
     * Single shared instance; both history lists live in the one store behind ActionUtils.instance.
     */
    public static final SearchHistory INSTANCE = new SearchHistory();

    public final void clear(boolean mini) {
        String key = mini ? "search_history_key_mini" : "search_history_key";
        ActionUtils.instance.remove(key);
    }

    public final void addHistory(String text, boolean mini) {
        String json;
        String json2;
        Intrinsics.checkNotNullParameter(text, "text");
        // key starts as the mini key and is switched to the normal key just before each write when
        // mini is false.
        String key = "search_history_key_mini";
        String stored = ActionUtils.instance.getStringOrNull(mini ? "search_history_key_mini" : "search_history_key");
        List list = null;
        if (stored != null) {
            Type type = new app.search.HistoryReadTypeToken().getType();
            try {
                // A parse failure, thrown unchecked by readJson, is caught here and leaves list
                // null.
                list = (List) (type == null ? null : readJson(JsonUtil.INSTANCE.getMoshi().adapter(type), stored));
            } catch (RuntimeException e) {
                list = null;
            }
        }
        // With no usable stored list, the stored value, even unreadable text, is replaced by a
        // one-element list such as ["tea"].
        if (!(list != null && !list.isEmpty())) {
            ArrayList entries = new ArrayList();
            entries.add(text);
            List snapshot = CollectionsKt.toList(entries);
            Type type2 = new app.search.HistoryAddTypeToken().getType();
            if (type2 == null) {
                json2 = null;
            } else {
                json2 = JsonUtil.INSTANCE.getMoshi().adapter(type2).toJson(snapshot);
            }
            // A null type yields no JSON, and then nothing is written.
            if (json2 == null) {
                return;
            }
            if (!mini) {
                key = "search_history_key";
            }
            ActionUtils.instance.putString(key, json2);
            return;
        }
        List history = CollectionsKt.toMutableList(list);
        // Newest terms are appended at the end, so the oldest one is dropped when the list is full.
        if (history.size() > 100) {
            // Only fires above 100, so a list of 100 grows to 101; each later add trims one and
            // then appends, so at most 101 terms are stored.
            history.remove(0);
        }
        // A repeated term moves to the end: ["a","b","c"] plus "a" becomes ["b","c","a"], so no
        // term is stored twice.
        if (history.contains(text)) {
            history.remove(text);
        }
        history.add(text);
        List snapshot2 = CollectionsKt.toList(history);
        Type type3 = new app.search.HistoryUpdateTypeToken().getType();
        if (type3 == null) {
            json = null;
        } else {
            json = JsonUtil.INSTANCE.getMoshi().adapter(type3).toJson(snapshot2);
        }
        // A null type means nothing is written and the stored list stays as it was.
        if (json == null) {
            return;
        }
        if (!mini) {
            key = "search_history_key";
        }
        ActionUtils.instance.putString(key, json);
    }

    public final List<String> getHistory(boolean mini) {
        String stored = ActionUtils.instance.getStringOrNull(mini ? "search_history_key_mini" : "search_history_key");
        List list = null;
        if (stored != null) {
            Type type = new app.search.HistoryLoadTypeToken().getType();
            try {
                list = (List) (type == null ? null : readJson(JsonUtil.INSTANCE.getMoshi().adapter(type), stored));
            } catch (RuntimeException e) {
                list = null;
            }
        }
        // asReversed gives a reversed view of a copy, so a stored ["a","b","c"] is returned as
        // ["c","b","a"], newest first; no data gives an empty list.
        return (list == null || list.isEmpty()) ? CollectionsKt.emptyList() : CollectionsKt.asReversed(CollectionsKt.toMutableList(list));
    }

    /** JsonAdapter.fromJson(String) with its IOException passed on unchecked, as the Kotlin callers expect. */
    private static Object readJson(com.squareup.moshi.JsonAdapter<Object> adapter, String json) {
        try {
            return adapter.fromJson(json);
        } catch (java.io.IOException e) {
            // Wrapping keeps the callers' single RuntimeException catch, which treats a read
            // failure as no history.
            throw new RuntimeException(e);
        }
    }
}
