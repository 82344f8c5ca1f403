/*
 * Pulls resultStatus, result_code and auth_code out of a result map; anything absent stays null,
 * including everything when the map is null.
 */
package com.brivatra.job.bean;

import java.util.Map;

/**
 * 支付宝授权结果；result 形如 "success=true&result_code=200&auth_code=xxx"
 */
public class AuthResult {
	private String resultStatus;
	private String resultCode;
	private String authCode;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		String result = rawResult.get("result");
		if (result == null) {
			return;
		}
		// Example: result `result_code="200"&auth_code="ab"` with removeBrackets true gives
		// resultCode 200 and authCode ab. Pairs without '=' are skipped, and a repeated key keeps
		// its last value.
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String value = pair.substring(eq + 1);
			// The length check stops a lone quote character from being stripped to nothing.
			if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
				value = value.substring(1, value.length() - 1);
			}
			if (pair.startsWith("result_code=")) {
				resultCode = value;
			} else if (pair.startsWith("auth_code=")) {
				authCode = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
