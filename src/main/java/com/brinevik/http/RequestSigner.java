/*
 * Produces the signature string sent in the "sign" request header.
 */
package com.brinevik.http;

public abstract interface RequestSigner
{
  public abstract String sign(String content, String key);
}
