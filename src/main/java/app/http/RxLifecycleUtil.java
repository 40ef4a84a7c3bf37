/*
 * Exposes RxLife.to under a local name for use with Observable.to; the returned converter produces
 * an ObservableLife, which is what callers subscribe on.
 */
package app.http;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Binds a request to a screen's lifecycle: use with Observable.to(...), then subscribe; the
 * subscription is disposed when the owner is destroyed.
 */
public class RxLifecycleUtil {

    public static <T> ObservableConverter<T, ObservableLife<T>> bind(LifecycleOwner owner) {
        return RxLife.to(owner);
    }
}
