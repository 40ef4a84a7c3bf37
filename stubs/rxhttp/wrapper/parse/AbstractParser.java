// Stand-in for RxHttp's rxhttp.wrapper.parse.AbstractParser (not served): base of the app's own
// parsers; holds the target type and reads a response body with Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class AbstractParser<T> implements Parser<T> {

    private static final Gson GSON = new Gson();

    protected Type mType;

    /** Takes the type from the subclass's type argument, as in {@code new MyParser<Foo>() {}}. */
    public AbstractParser() {
        // When the subclass gives no type argument, mType stays null here, whereas RxHttp's parser
        // throws on a missing type parameter.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    /** Reads the response body as JSON of the given type. */
    @SuppressWarnings("unchecked")
    public <R> R convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("response has no body");
        // Always uses a plain Gson here, whereas RxHttp reads through the converter set for the
        // request, which defaults to Gson.
        return (R) GSON.fromJson(body.string(), type);
    }
}
