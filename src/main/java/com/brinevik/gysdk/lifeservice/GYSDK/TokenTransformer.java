package com.brinevik.gysdk.lifeservice.GYSDK;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.http.RequestSigner;

/**
 * RequestSigner implementation. A null native result passes through the String cast unchanged.
 */
final class TokenTransformer implements RequestSigner {

	@Override
	public String sign(String json, String key) {
		return (String) JniLib1494237034.cL(new Object[]{this, json, key, 209});
	}

}
