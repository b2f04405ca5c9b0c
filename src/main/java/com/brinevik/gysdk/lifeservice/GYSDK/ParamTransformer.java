package com.brinevik.gysdk.lifeservice.GYSDK;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.http.RequestEncryptor;

/**
 * RequestEncryptor implementation that encrypts param with key and returns the native result as a
 * String.
 */
final class ParamTransformer implements RequestEncryptor {

	@Override
	public String encrypt(String param, String key) {
		return (String) JniLib1494237034.cL(new Object[]{this, param, key, 211});
	}

}
