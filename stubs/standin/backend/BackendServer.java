// Stand-in for the app's backend (not available here): a small HTTP server on 127.0.0.1 answering every path
// ApiRequests calls, in the envelope ResponseParser reads ({status, messge, data}), from in-memory State.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves every request through serve. It normalises the path and merges the query and body into
 * Call.params, reading the body as multipart, JSON or a form. It looks the path up among the open
 * handlers first, then the guarded ones. Paths under api/v1/cust/ fall back to the prefix handler,
 * with the path's tail put in as userId. Guarded paths need an Authorization header that
 * State.tokens maps to a known user, or the answer is 403. Handlers run while holding the lock on
 * state, so only one request at a time changes State. A result is wrapped in the envelope with
 * HTTP 200, an ApiError is also sent with HTTP 200 but carries its own status, and any other
 * runtime exception gives 500. The constructor registers all four API classes before the "/"
 * context exists, so every table is full before the first request arrives.
 */
public final class BackendServer {

    /** A business error: answered with HTTP 200 and this status and text in the envelope. */
    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String msg) { super(msg); this.status = status; }
    }

    interface Api { Object handle(Call c); }

    /** One request: its merged parameters (query, form, multipart, JSON body) and the logged-in user, if any. */
    static final class Call {
        final String path;
        final JsonObject params = new JsonObject();
        State.User user;
        String tokenOut;

        Call(String path) { this.path = path; }

        String str(String k) {
            JsonElement e = params.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String str(String k, String def) { String v = str(k); return v == null || v.isEmpty() ? def : v; }
        String need(String k) {
            String v = str(k);
            if (v == null || v.isEmpty()) throw new ApiError(400, "缺少参数" + k);
            return v;
        }
        double num(String k, double def) {
            String v = str(k);
            if (v == null || v.isEmpty()) return def;
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError(400, "参数格式错误:" + k); }
        }
        /** The phone of the call: the logged-in user's, else the one sent. */
        String phone() { return user != null ? user.phone : str("userPhone", str("phone", str("mobile", ""))); }
    }

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final State state;
    private final Map<String, Api> open = new HashMap<>(), guarded = new HashMap<>();

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        AccountApi.register(this, state);
        ChargeApi.register(this, state);
        HomePileApi.register(this, state);
        InfoApi.register(this, state);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one). */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer s = new BackendServer(http, State.load());
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }
    public State state() { return state; }

    /** A path open to anyone (login, registration, public station data, the two other hosts). */
    void open(String path, Api api) { open.put(path, api); }
    /** A path that needs the Authorization token from login; without it the answer is HTTP 403. */
    void guarded(String path, Api api) { guarded.put(path, api); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        // The three hosts (default, zhufu, device_update) share no path, so X-Forwarded-Host is not needed to route.
        Call c = new Call(path);
        try {
            readParams(ex, c);
            Api api = open.get(path);
            if (api == null) api = guarded.get(path);
            if (api == null && path.startsWith("api/v1/cust/")) {
                api = guarded.get("api/v1/cust/");
                c.params.addProperty("userId", path.substring("api/v1/cust/".length()));
            }
            if (api == null) { send(ex, 404, envelope(404, "页面不存在", null)); return; }
            if (!open.containsKey(path)) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                String phone;
                synchronized (state) { phone = token == null ? null : state.tokens.get(token); }
                c.user = phone == null ? null : state.user(phone);
                if (c.user == null) { send(ex, 403, envelope(403, "登录已失效,请重新登录", null)); return; }
            }
            Object data;
            synchronized (state) { data = api.handle(c); }
            if (c.tokenOut != null) ex.getResponseHeaders().set("Authorization", c.tokenOut);
            send(ex, 200, envelope(200, "ok", data));
        } catch (ApiError e) {
            send(ex, 200, envelope(e.status, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器错误:" + e, null));
        }
    }

    private static String envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("messge", msg);
        if (status != 200) m.put("msg", msg);
        m.put("data", data);
        return GSON.toJson(m);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static void readParams(HttpExchange ex, Call c) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, c.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c.params);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    c.params.add(e.getKey(), e.getValue());
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求格式错误");
            }
        } else {
            form(text, c.params);
        }
    }

    private static void form(String s, JsonObject into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.add(k, new JsonPrimitive(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8)));
        }
    }

    /** Text parts become parameters; a file part records its file name and size as name, name.size. */
    private static void multipart(byte[] body, String boundary, JsonObject into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                into.addProperty(name.group(1), file.group(1));
                into.addProperty(name.group(1) + ".size", value.length());
            } else {
                into.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
