package com.brivatra.job.util;

import com.brivatra.job.cache.DataCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Form POSTs through one shared async HTTP client; the handler is called on the calling thread's
 * looper. A url that is not absolute is taken on DataCache.baseUrl.
 */
public class HttpUtil {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		if (!url.startsWith("http")) {
			url = DataCache.baseUrl + url;
		}
		client.post(url, params, handler);
	}
}
