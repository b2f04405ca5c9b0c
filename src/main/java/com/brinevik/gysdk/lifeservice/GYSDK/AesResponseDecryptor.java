/*
 * Reverses AesRequestEncryptor: it Base64-decodes the input, takes the first 16 bytes as the IV
 * and decrypts the rest with the same hashed key.
 */
package com.brinevik.gysdk.lifeservice.GYSDK;

import com.brinevik.http.ResponseDecryptor;
import com.brinevik.mbank.util.security.Base64Util;

import javax.crypto.Cipher;

/**
 * ResponseDecryptor implementation that decrypts json with key and returns the plain text (the
 * format AesRequestEncryptor writes).
 */
final class AesResponseDecryptor implements ResponseDecryptor {

	@Override
	public String decrypt(String json, String key) {
		try {
			// 与 AesRequestEncryptor 相同的格式：Base64(IV || AES-CBC(json))
			byte[] in = Base64Util.decode(json.trim());
			byte[] iv = new byte[16];
			// Input under 16 bytes, bad Base64, a wrong key or null json all throw and end in the
			// catch below.
			System.arraycopy(in, 0, iv, 0, 16);
			return new String(AesRequestEncryptor.cipher(Cipher.DECRYPT_MODE, key, iv)
					.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			// 不是密文（例如网关的明文错误应答）时原样交给解析
			return json;
		}
	}
}
