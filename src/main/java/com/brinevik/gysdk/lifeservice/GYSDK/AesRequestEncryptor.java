/*
 * Encrypts request text with AES-CBC, using a key hashed from the given string and a fresh random
 * IV, and returns Base64 of the IV followed by the cipher text. The cipher helper is shared with
 * AesResponseDecryptor.
 */
package com.brinevik.gysdk.lifeservice.GYSDK;

import com.brinevik.http.RequestEncryptor;
import com.brinevik.mbank.util.security.Base64Util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RequestEncryptor implementation that encrypts param with key and returns the cipher text as
 * Base64.
 */
final class AesRequestEncryptor implements RequestEncryptor {

	@Override
	public String encrypt(String param, String key) {
		// A null param or key returns param unchanged, without encryption.
		if (param == null || key == null)
			return param;
		try {
			// Base64(IV || AES-CBC(param))，IV 每次随机
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(param.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			// Example: a 3-byte param pads to 16 bytes, so out holds 32 bytes before Base64.
			System.arraycopy(data, 0, out, iv.length, data.length);
			return Base64Util.encode(out);
		} catch (Exception e) {
			// Any failure gives null, not the plain text.
			return null;
		}
	}

	/**
	 * AES/CBC cipher whose key is the first 16 bytes of SHA-256(key).
	 */
	static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

}
