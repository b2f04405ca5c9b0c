/*
 * Turns an encrypted response body back into JSON text using a key.
 */
package com.brinevik.http;

public abstract interface ResponseDecryptor
{
  public abstract String decrypt(String content, String key);
}
