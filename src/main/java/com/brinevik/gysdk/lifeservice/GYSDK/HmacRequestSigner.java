/*
 * Signs a string with HMAC-SHA256 under the UTF-8 key bytes and returns the MAC as hex; any
 * failure also gives null.
 */
package com.brinevik.gysdk.lifeservice.GYSDK;

import com.brinevik.http.RequestSigner;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RequestSigner implementation: HMAC-SHA256 of the content. Without a key there is no signature (null).
 */
final class HmacRequestSigner implements RequestSigner {

	@Override
	public String sign(String json, String key) {
		if (json == null || key == null)
			return null;
		try {
			// HMAC-SHA256(key, json)，小写十六进制
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder builder = new StringBuilder();
			for (byte b : mac.doFinal(json.getBytes("UTF-8")))
				builder.append(String.format("%02x", b & 0xff));
			return builder.toString();
		} catch (Exception e) {
			return null;
		}
	}

}
