/*
 * Adapts RxJava's four-call Observer to a two-method callback. Subscription and completion are
 * ignored, and the Disposable is not kept. onFailed receives null when the throwable has no
 * message.
 */
package com.brarefen.modulenet.lifecycle;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hands each item to onSuccess and an error's message to onFailed.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
