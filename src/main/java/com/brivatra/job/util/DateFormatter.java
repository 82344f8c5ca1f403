/*
 * Static helpers that format dates, compare dotted version strings, and check phone, password and
 * ID-number input with regular expressions, plus joining strings and turning a bitmap into PNG
 * bytes.
 */
package com.brivatra.job.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日期格式化与输入格式校验
 */
public class DateFormatter {
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	public static String formatDate(Date date) {
		// A new formatter is built per call because SimpleDateFormat keeps state and is not
		// thread-safe; the date is rendered in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String formatDate(long time) {
		return formatDate(new Date(time));
	}

	/**
	 * 按点分的数字逐段比较；current 较新时大于 0，相同为 0。非数字段抛出 NumberFormatException。
	 */
	public static int compareVersions(String current, String server) {
		String[] a = current.split("\\.");
		String[] b = server.split("\\.");
		// Missing parts count as 0, so "1.2" and "1.2.0" compare equal, and parts compare as
		// numbers, so "1.10" is newer than "1.9".
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	// 11 位手机号
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	// 8-16 位，须同时含数字和字母
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{8,16}");
	}

	// 18 位身份证号，末位为校验码
	public static boolean isValidIdCode(String code) {
		if (code == null || !code.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits; its remainder mod 11 indexes ID_CHECK_CODES for
			// the expected last character, so a remainder of 2 expects 'X', and toUpperCase lets a
			// lowercase 'x' match.
			sum += (code.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(code.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
	}

	public static String joinList(ArrayList<String> list) {
		StringBuilder sb = new StringBuilder();
		// An empty list gives an empty string, and no separator follows the last entry.
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; the bitmap is recycled only
		// after compress has written its pixels out.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
