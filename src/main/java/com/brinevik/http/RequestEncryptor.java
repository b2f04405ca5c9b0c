/*
 * Encrypts request content with a key, after signing and before sending.
 */
package com.brinevik.http;

public abstract interface RequestEncryptor
{
  public abstract String encrypt(String content, String key);
}
