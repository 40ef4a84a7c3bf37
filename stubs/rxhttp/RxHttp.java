// Stand-in for RxHttp's generated class rxhttp.RxHttp (RxHttp is not served; the real class is made by
// its annotation processor for each app): request builders on OkHttp, results as RxJava 3
// Observables read by the app's ResponseParser, the default domain taken from the app's Url.
package rxhttp;

import com.ralvolor.mvp.global.rxhttp.ResponseParser;
import com.ralvolor.mvp.global.rxhttp.Url;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

public class RxHttp<R extends RxHttp<R>> {

    protected final Param param;

    protected RxHttp(Param param) {
        this.param = param;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new Param(fullUrl(url), "GET", Param.BodyType.NONE));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new Param(fullUrl(url), "POST", Param.BodyType.FORM));
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new Param(fullUrl(url), "POST", Param.BodyType.JSON));
    }

    public static RxHttpJsonParam deleteJson(String url) {
        return new RxHttpJsonParam(new Param(fullUrl(url), "DELETE", Param.BodyType.JSON));
    }

    /** A relative path is joined to the default domain, Url.baseUrl. */
    private static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String domain = Url.baseUrl;
        if (domain.endsWith("/") && url.startsWith("/")) return domain + url.substring(1);
        if (!domain.endsWith("/") && !url.startsWith("/")) return domain + "/" + url;
        return domain + url;
    }

    @SuppressWarnings("unchecked")
    public R add(String key, Object value) {
        param.add(key, value);
        return (R) this;
    }

    /** A header given as one line, "name:value". */
    @SuppressWarnings("unchecked")
    public R addHeader(String line) {
        param.addHeader(line);
        return (R) this;
    }

    /** The body's "data" as T, through the app's ResponseParser. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /** The body's "data" as a List of T, through the app's ResponseParser. */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        return asParser(new ResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    /** The body as text. */
    public Observable<String> asString() {
        return asParser(response -> response.body().string());
    }

    /**
     * Runs the request on an IO thread when subscribed and delivers the parsed result on the main
     * thread. A non-2xx answer ends in HttpStatusCodeException; disposing cancels the call.
     */
    public <T> Observable<T> asParser(Parser<T> parser) {
        // Results always come on the main thread here, whereas RxHttp delivers on its IO thread
        // unless the caller switches threads.
        return Observable.<T>create(emitter -> {
            RxHttpPlugins.onParamAssembly(param);
            Call call = RxHttpPlugins.getOkHttpClient().newCall(param.buildRequest());
            emitter.setCancellable(call::cancel);
            T result;
            try {
                Response response = call.execute();
                RxHttpPlugins.log(call.request().method() + " " + call.request().url() + " -> " + response.code());
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response, response.body().string());
                }
                result = parser.onParse(response);
            } catch (Throwable t) {
                emitter.tryOnError(t);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
