/*
 * Holds only a public int request type, which reads 0 until it is set.
 */
package com.alibaba.baichuan.android.trade.request;

/**
 * A request, known to its listener by its type.
 */
public class RequestInfo {
    public int requestType;
}
