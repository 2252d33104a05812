package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The stand-in server's data, in memory: one kind per JSON file of the data folder (channels.json -> "channels"),
 * each a list of items or one object. What the app posts is added here and read back from here.
 */
public final class Store {
    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final Map<String, Object> kinds = new HashMap<>();
    private final Path dir;

    public Store(Path dir) throws IOException {
        this.dir = dir;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                if (name.endsWith(".json")) {
                    kinds.put(name.substring(0, name.length() - 5), parse(Files.readString(file)));
                }
            }
        }
    }

    /** A copy of the items of a kind (empty when there are none). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String kind) {
        Object items = kinds.get(kind);
        return items instanceof List ? new ArrayList<>((List<Map<String, Object>>) items) : new ArrayList<>();
    }

    /** A copy of a one-object kind (empty when absent). */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String kind) {
        Object value = kinds.get(kind);
        return value instanceof Map ? new LinkedHashMap<>((Map<String, Object>) value) : new LinkedHashMap<>();
    }

    /** The bytes of a file of the data folder, such as an audio file; a failure answer (code 404) when there is none. */
    public byte[] file(String name) throws IOException {
        Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            throw new StubServer.Failure(404, name + " not found");
        }
        return Files.readAllBytes(file);
    }

    /** The item of a kind whose "id" is {@code id}; a failure answer (code 404) when there is none. */
    public synchronized Map<String, Object> find(String kind, String id) {
        for (Map<String, Object> item : list(kind)) {
            if (Objects.equals(text(item.get("id")), id)) {
                return item;
            }
        }
        throw new StubServer.Failure(404, kind + " " + id + " not found");
    }

    /** Stores an item: it replaces the item with the same "id", or is added at the end. */
    @SuppressWarnings("unchecked")
    public synchronized void put(String kind, Map<String, Object> item) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) kinds.computeIfAbsent(kind, k -> new ArrayList<>());
        Object id = text(item.get("id"));
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(text(items.get(i).get("id")))) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    /** Removes the items of a kind whose "id" is {@code id}; true when there was one. */
    public synchronized boolean remove(String kind, String id) {
        Object items = kinds.get(kind);
        return items instanceof List<?> list && list.removeIf(item -> Objects.equals(text(((Map<?, ?>) item).get("id")), id));
    }

    /** Parses JSON; whole numbers come back as Long so that they are written back without ".0". */
    public static Object parse(String json) throws IOException {
        return whole(JSON.fromJson(json));
    }

    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        if (value instanceof Double d && d == Math.rint(d) && !d.isInfinite()) {
            return d.longValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(whole(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> map.put(k, whole(v)));
            return map;
        }
        return value;
    }

    /** A value as text: 12 and 12.0 both give "12"; null stays null. */
    public static String text(Object value) {
        return value instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())
                ? String.valueOf(n.longValue()) : value == null ? null : value.toString();
    }
}
