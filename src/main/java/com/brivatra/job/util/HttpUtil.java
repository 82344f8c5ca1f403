/*
 * post only completes the url before handing it on. The params go out as the request body, and the
 * JsonHttpResponseHandler parses the reply as JSON.
 */
package com.brivatra.job.util;

import android.content.Context;

import com.brivatra.job.cache.DataCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Form POSTs through one shared async HTTP client; the handler is called on the calling thread's
 * looper. A url that is not absolute is taken on DataCache.baseUrl.
 */
public class HttpUtil {
	/**
	 * Static, so it is created once with the class, and every caller shares its thread pool and
	 * connection manager.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * Each request runs in its own context over the client's shared one: in that shared one,
		 * concurrent requests read each other's connection (a released one throws "Connection has
		 * been shut down" and leaks the request's own pooled connection).
		 */
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// The new context falls back to httpContext for attributes it lacks, so values set on
			// the shared context stay readable while each request's own writes stay local.
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		// Any url beginning with "http", https included, is used as given; a path such as
		// "job/list" becomes DataCache.baseUrl followed directly by "job/list", with no separator
		// added.
		if (!url.startsWith("http")) {
			url = DataCache.baseUrl + url;
		}
		client.post(url, params, handler);
	}
}
