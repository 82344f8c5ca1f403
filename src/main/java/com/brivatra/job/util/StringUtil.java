/*
 * Wraps two native methods: encodeString decodes the native byte result as UTF-8 text and returns
 * an empty string if that charset is unavailable, while getNativeKey returns the second native
 * result unchanged.
 */
package com.brivatra.job.util;

import java.io.UnsupportedEncodingException;

public class StringUtil {
	
	private static native byte[] encodeNative1(String detailData);
	
	public static String encodeString(String detailData){
		byte[] bytes = encodeNative1(detailData);
		String s = "";
		try {
			s = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static String getNativeKey(){
		return encodeNative2();
	}
	
	private static native String encodeNative2();
}
