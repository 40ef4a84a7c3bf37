// Stand-in for RxHttp's rxhttp.wrapper.parse.Parser (not served): turns an OkHttp response into T.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns an OkHttp Response into a value of type T, and may throw IOException while reading it.
 */
public interface Parser<T> {

    T onParse(Response response) throws IOException;
}
