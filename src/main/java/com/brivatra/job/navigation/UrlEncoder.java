/*
 * Encodes text for a URL query or form body as UTF-8, with spaces becoming "+"; the catch branch
 * hands the text back as given.
 */
package com.brivatra.job.navigation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
