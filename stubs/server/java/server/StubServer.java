package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's API server (all its hosts: mapi, mapps, entities, msgApi, gateway ...) on this machine.
 * Answers {code, msg, data} (code 0 = success) from a {@link Store} filled from a folder of JSON files.
 * The app is pointed here by the system property api.base (see http.HttpConfig).
 */
public final class StubServer {

    /** One request: path groups, query/form/JSON-body fields, headers and the store. */
    public static final class Call {
        /** The route's match on the path (without the leading slash and with "//" joined). */
        public final Matcher path;
        public final Map<String, Object> params;
        public final HttpExchange exchange;
        public final Store store;
        public final String base;

        Call(Matcher path, Map<String, Object> params, HttpExchange exchange, Store store) {
            this.path = path;
            this.params = params;
            this.exchange = exchange;
            this.store = store;
            this.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        public String param(String name, String fallback) {
            Object value = params.get(name);
            return value == null ? fallback : value instanceof Number n ? Store.text(n) : value.toString();
        }

        public int intParam(String name, int fallback) {
            return Integer.parseInt(param(name, String.valueOf(fallback)));
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with a non-zero code. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a handler returns to answer with a page (e.g. text/html) instead of the JSON envelope. */
    public record Page(String type, String body) {
    }

    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    public final Store store;
    /** Pictures that the data names (any host), served as files from the data folder's pictures/ by their path. */
    private final Path pictures;
    private HttpServer http;

    /** The data of stubs/server/data: the folder when run from the project root, else its copy on the class path. */
    public StubServer() throws IOException, URISyntaxException {
        this(Files.isDirectory(Path.of("stubs/server/data"))
                ? Path.of("stubs/server/data") : Path.of(StubServer.class.getResource("/data").toURI()));
    }

    public StubServer(Path dataDir) throws IOException {
        store = new Store(dataDir);
        pictures = dataDir.resolve("pictures").normalize();
        NewsApi.register(this);
        DataApi.register(this);
        DialogApi.register(this);
        WeeklyApi.register(this);
        AccountApi.register(this);
        AudioApi.register(this);
        PayApi.register(this);
        ReadingApi.register(this);
        DownloadApi.register(this);
        LegacyApi.register(this);
        PersonalApi.register(this);
    }

    /** Adds an endpoint; the regex must match the whole path (without the leading slash). */
    public void route(String regex, Handler handler) {
        routes.put(Pattern.compile(regex), handler);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** The value for -Dapi.base. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // raw text: a path that starts with "//" (the app joins base URLs ending in "/" to paths starting with "/")
        // would otherwise be read as a host
        String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        Path picture = pictures.resolve(path).normalize();
        if (picture.startsWith(pictures) && Files.isRegularFile(picture)) {
            byte[] bytes = Files.readAllBytes(picture);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        try {
            Handler handler = null;
            Matcher matcher = null;
            for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
                matcher = route.getKey().matcher(path);
                if (matcher.matches()) {
                    handler = route.getValue();
                    break;
                }
            }
            if (handler == null) {
                status = 404;
                throw new Failure(404, "no such endpoint: " + path);
            }
            Object data = handler.handle(new Call(matcher, params(exchange), exchange, store));
            if (data instanceof byte[] bytes) {
                // a file (an offline package) is sent as it is
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if (data instanceof Page page) {
                send(exchange, 200, page.type(), page.body().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (data instanceof byte[] bytes) {
                // a file (an audio) goes as it is, not in the {code, msg, data} answer
                send(exchange, 200, "audio/wav", bytes);
                return;
            }
            reply.put("code", 0);
            reply.put("msg", "success");
            reply.put("data", data);
        } catch (Failure failure) {
            reply.put("code", failure.code);
            reply.put("msg", failure.getMessage());
        } catch (Exception e) {
            status = 500;
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        if (path.equals("api.php")) {
            reply.put("errorcode", reply.get("code")); // the older program's calls read their result code under this name
        }
        send(exchange, status, "application/json", Store.JSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** What a GET of the path answers now (a page's text, else its {code, msg, data} answer), for a file that holds it. */
    String answer(Call call, String path) throws Exception {
        for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
            Matcher matcher = route.getKey().matcher(path);
            if (matcher.matches()) {
                Object data = route.getValue().handle(new Call(matcher, new LinkedHashMap<>(), call.exchange, store));
                return data instanceof Page page ? page.body() : Store.JSON.toJson(Map.of("code", 0, "msg", "success", "data", data));
            }
        }
        throw new Failure(404, "no such endpoint: " + path);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query fields, then form fields (url-encoded or multipart) or the fields of a JSON object body; a JSON body is also kept as "body". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        addForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            addMultipart(new String(bytes, StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=", ""), params);
        } else if (type.contains("json") || body.startsWith("{") || body.startsWith("[")) {
            Object json = body.isBlank() ? null : Store.parse(body);
            if (json instanceof Map) {
                params.putAll((Map<String, Object>) json);
            }
            params.put("body", json);
        } else if (type.contains("x-www-form-urlencoded")) {
            addForm(body, params);
        }
        return params;
    }

    /** The fields of a multipart form; a file field becomes {filename, size}. */
    private static void addMultipart(String body, String boundary, Map<String, Object> params) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part.substring(0, Math.max(split, 0)));
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            params.put(name.group(1), name.group(3) == null ? new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                    : Map.of("filename", name.group(3), "size", value.length()));
        }
    }

    private static void addForm(String form, Map<String, Object> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Page {@code page} (from 1) of {@code size} items. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    /** java server.StubServer [port [dataDir]]: serves until stopped. */
    public static void main(String[] args) throws IOException, URISyntaxException {
        StubServer server = args.length > 1 ? new StubServer(Path.of(args[1])) : new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in on " + server.base() + "  (run the app with -Dapi.base=" + server.base() + ")");
    }
}
