/*
 * Static OnError helpers: one casts an Object to Throwable for onError.accept, and the other wraps
 * a Throwable in ErrorInfo for onError.onError.
 */
package app.net.error;

import com.ralvolor.mvp.global.rxhttp.ErrorInfo;

/**
 * OnError的默认实现
 */
public final class OnErrorDefaults {

    public static void accept(com.ralvolor.mvp.global.rxhttp.OnError onError, Object throwable) {
        onError.accept((Throwable) throwable);
    }

    public static void accept(com.ralvolor.mvp.global.rxhttp.OnError onError, Throwable throwable) {
        onError.onError(new ErrorInfo(throwable));
    }


}
