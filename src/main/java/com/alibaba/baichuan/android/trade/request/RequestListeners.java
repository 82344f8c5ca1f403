/*
 * Groups one listener interface; both of its callbacks get the request type and the reply, typed
 * as Object.
 */
package com.alibaba.baichuan.android.trade.request;

/**
 * Listeners of requests.
 */
public class RequestListeners {

    /** told the outcome of a request of a type, with the reply RequestHelper mapped */
    public interface ResultListener {
        void onSuccess(int requestType, Object response);

        void onError(int requestType, Object response);
    }
}
