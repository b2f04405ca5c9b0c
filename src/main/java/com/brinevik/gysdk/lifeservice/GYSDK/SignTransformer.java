package com.brinevik.gysdk.lifeservice.GYSDK;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.http.ResponseDecryptor;

/**
 * ResponseDecryptor implementation that decrypts json with key and returns the native result as a
 * String.
 */
final class SignTransformer implements ResponseDecryptor {

	@Override
	public String decrypt(String json, String key) {
		return (String) JniLib1494237034.cL(new Object[]{this, json, key, 210});
	}
}
