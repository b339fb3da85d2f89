/*
 * Callbacks for one request: a start hook, its data, or an error message.
 */
package com.brarefen.modulenet.callback;

public interface ApiCallback<T> {
    void onHandlerStart();

    void onSuccess(T data);

    void onFailed(String message);
}
