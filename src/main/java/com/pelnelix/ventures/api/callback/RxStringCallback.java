package com.pelnelix.ventures.api.callback;

/**
 * Receives the reply of one request on the main thread; tag is what the request was sent with.
 */
public interface RxStringCallback {

    void onNext(Object tag, String response);

    void onError(Object tag, Throwable e);

    /**
     * TMHttpUtil.get only ever calls onNext or onError, never this.
     */
    void onCancel(Object tag, Throwable e);
}
