/*
 * Ties RxJava streams to an Android LifecycleOwner. bindLifecycle records each subscription in a
 * CompositeDisposable and applies RxLifecycle's bindToLifecycle, and the constructor clears that
 * collection when ON_DESTROY arrives.
 */
package com.brarefen.modulenet.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class RxLifecycleHelper {
    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider;
    @NonNull
    private CompositeDisposable disposables;

    private RxLifecycleHelper(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
        // clear, used on destroy, disposes the members but leaves the composite open, so streams
        // bound after a destroy are still collected.
        this.disposables = new CompositeDisposable();
        // Releases the collected subscriptions once the owner is destroyed.
        lifecycleProvider.lifecycle().filter(event -> event == Lifecycle.Event.ON_DESTROY)
                .subscribe(event -> disposables.clear());
    }

    public RxLifecycleHelper(LifecycleOwner lifecycleOwner) {
        this(AndroidLifecycle.createLifecycleProvider(lifecycleOwner));
    }

    /**
     * bindToLifecycle ends the stream at the lifecycle event opposite to the one current at
     * subscribe time, so a stream can end well before destroy.
     */
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.doOnSubscribe(disposable -> disposables.add(disposable))
                .compose(lifecycleProvider.bindToLifecycle());
    }
}
