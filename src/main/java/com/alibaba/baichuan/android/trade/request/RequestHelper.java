/*
 * Logs a failed reply at debug level under the AlibcRequest tag, and hands each reply on to
 * listeners.
 */
package com.alibaba.baichuan.android.trade.request;

import com.alibaba.baichuan.android.trade.utils.log.AlibcLogger;

import mtopsdk.d.c.g;

/**
 * Turns mtop replies into what the request listeners get, and records them.
 */
public class RequestHelper {

    /** records a failed request's reply */
    public void addAliNetMonitorForRequestFailure(g response) {
        // String concatenation turns the reply into text, so a null reply logs as "reply null".
        AlibcLogger.d("AlibcRequest", "reply " + response);
    }

    /** the reply as the listeners get it; the stand-in reply has no fields, so it is passed as is */
    public Object mapMtopResponseToAlibcResponse(g response) {
        // Returns the very object it was given, so listeners receive the mtop reply itself.
        return response;
    }
}
