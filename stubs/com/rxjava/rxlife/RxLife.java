// Stand-in for RxLife's com.rxjava.rxlife.RxLife (RxJava 3 flavour; not served): binds a subscription
// to a screen's lifecycle, so that it is disposed when the LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /** For Observable.to(...): the result subscribes bound to owner's lifecycle. */
    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
