package com.brarefen.modulenet.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * What an api method returns: a request that runs once it is bound to a screen's lifecycle.
 */
public class LifecycleObservable<T> {
    private final Observable<T> observable;

    LifecycleObservable(Observable<T> observable) {
        this.observable = observable;
    }

    /** Requested off the main thread, delivered on it, and ended with the owner's lifecycle. */
    public Observable<T> withLifecycle(LifecycleOwner owner) {
        return new RxLifecycleHelper(owner).bindLifecycle(observable.observeOn(AndroidSchedulers.mainThread()));
    }
}
