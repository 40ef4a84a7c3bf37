// Stand-in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException (not served): the error a
// request ends with when the server answers a non-2xx status, or when a parser rejects the answer.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {

    /**
     * Only the status code and body are kept here; RxHttp's exception also carries the request
     * URL, method and response headers.
     */
    private final int statusCode;
    private final String result;

    public HttpStatusCodeException(Response response, String result) {
        super(response.message());
        this.statusCode = response.code();
        this.result = result;
    }

    /** The HTTP status code of the response. */
    public int getStatusCode() {
        return statusCode;
    }

    /** The response body as text. */
    public String getResult() {
        return result;
    }

    /** The HTTP status code as text, e.g. "416". */
    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
