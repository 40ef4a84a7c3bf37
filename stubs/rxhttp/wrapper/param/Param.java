// Stand-in for RxHttp's rxhttp.wrapper.param.Param (not served): the parameters, headers and files of
// one request (a JSON body, a form body or none), turned into an OkHttp Request.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Param {

    /** How the parameters travel: in the query (no body), as a JSON object, or as a form. */
    public enum BodyType { NONE, JSON, FORM }

    private static final Gson GSON = new Gson();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private final String url;
    private final String method;
    private final BodyType bodyType;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    public Param(String url, String method, BodyType bodyType) {
        this.url = url;
        this.method = method;
        this.bodyType = bodyType;
    }

    /** Adds a parameter; a later value for the same key replaces the earlier one. */
    public Param add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Param addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public Param addFile(String key, File file) {
        files.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    /** A header given as one line, "name:value". */
    public Param addHeader(String line) {
        // A line without a colon makes substring throw StringIndexOutOfBoundsException here,
        // whereas OkHttp's Headers.Builder.add(line), which RxHttp uses, throws
        // IllegalArgumentException.
        int index = line.indexOf(':');
        headers.add(line.substring(0, index).trim(), line.substring(index + 1).trim());
        return this;
    }

    public Param addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        RequestBody body = null;
        if (bodyType == BodyType.NONE) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            httpUrl = urlBuilder.build();
        } else if (bodyType == BodyType.JSON) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                json.add(entry.getKey(), value == null ? JsonNull.INSTANCE
                        : value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
            body = RequestBody.create(GSON.toJson(json), JSON_TYPE);
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) form.add(entry.getKey(), text(entry.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), text(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : files) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(httpUrl).headers(headers.build()).method(method, body).build();
    }

    private static String text(Object value) {
        if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            return ((JsonElement) value).getAsString();
        }
        return String.valueOf(value);
    }
}
