// Stand-in for RxHttp's rxhttp.RxHttpPlugins (not served): holds the OkHttpClient every request runs
// on, the debug switch and the hook that adds global parameters to each request.
package rxhttp;

import android.util.Log;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.Param;

public class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private static OkHttpClient okHttpClient;
    private static boolean debug;
    private static Consumer<? super Param> onParamAssembly;

    /**
     * Sets the client. When the system property backend.url is set (e.g. http://127.0.0.1:18080/),
     * a last interceptor sends every request for another host to that address, keeping path and
     * query, with the original host in the header X-Forwarded-Host.
     */
    public static RxHttpPlugins init(OkHttpClient client) {
        // Reading backend.url and rerouting other hosts happen only in this stub;
        // RxHttpPlugins.init just keeps the given client.
        String backendUrl = System.getProperty("backend.url");
        if (backendUrl != null && !backendUrl.isEmpty()) {
            client = client.newBuilder().addInterceptor(new BackendInterceptor(HttpUrl.get(backendUrl))).build();
        }
        okHttpClient = client;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        RxHttpPlugins.debug = debug;
        return this;
    }

    /** The hook runs on every request's parameters just before the request is built. */
    public RxHttpPlugins setOnParamAssembly(Consumer<? super Param> onParamAssembly) {
        RxHttpPlugins.onParamAssembly = onParamAssembly;
        return this;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    static boolean isDebug() {
        return debug;
    }

    static void onParamAssembly(Param param) throws Throwable {
        if (onParamAssembly != null) onParamAssembly.accept(param);
    }

    static void log(String message) {
        if (debug) Log.d("RxHttp", message);
    }

    /** Sends requests for any other host to the backend stand-in. */
    private static final class BackendInterceptor implements Interceptor {

        private final HttpUrl backend;

        BackendInterceptor(HttpUrl backend) {
            this.backend = backend;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals(backend.host()) && url.port() == backend.port()) {
                return chain.proceed(request);
            }
            HttpUrl target = url.newBuilder()
                    .scheme(backend.scheme())
                    .host(backend.host())
                    .port(backend.port())
                    .build();
            return chain.proceed(request.newBuilder()
                    .url(target)
                    .header("X-Forwarded-Host", url.host())
                    .build());
        }
    }
}
