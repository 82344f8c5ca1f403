package com.alibaba.baichuan.android.trade.request;

import mtopsdk.d.c.g;

/**
 * Binds one request's listener and type, so each callback reports against that request.
 */
class MtopResponseHandler implements com.g.c.a.a_2 {
    final RequestHelper helper;
    final RequestListeners.ResultListener listener;
    final RequestInfo requestInfo;

    MtopResponseHandler(
            RequestHelper helper, RequestListeners.ResultListener listener, RequestInfo requestInfo) {
        this.helper = helper;
        this.listener = listener;
        this.requestInfo = requestInfo;
    }

    @Override
    public void a(int requestId, g response, Object data) {
        // Each failure callback records the response with the failure monitor before the listener
        // sees the mapped response.
        helper.addAliNetMonitorForRequestFailure(response);

        listener.onError(requestInfo.requestType,
                helper.mapMtopResponseToAlibcResponse(response));
    }

    /**
     * The success callback: its output object is not passed on; only the mapped response reaches
     * the listener.
     */
    @Override
    public void a(int requestId, g response, mtopsdk.d.c.a_2 outDo, Object data) {
        listener.onSuccess(requestInfo.requestType,
                helper.mapMtopResponseToAlibcResponse(response));
    }

    @Override
    public void b(int requestId, g response, Object data) {
        helper.addAliNetMonitorForRequestFailure(response);

        listener.onError(requestInfo.requestType,
                helper.mapMtopResponseToAlibcResponse(response));
    }
}
