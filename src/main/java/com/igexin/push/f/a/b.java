/*
 * Keeps a key from the constructor and a byte array set by b, returned by c and d; e and f return
 * the stream and length fields. a(byte[]) resets i to false, then sets it true only when the array
 * has at least seven bytes and bytes 5 and 6 equal 111 and 107.
 */
package com.igexin.push.f.a;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class b extends com.igexin.a.a.d.a_2
{
  public boolean i;
  byte[] f_3;
  String e_3;
  InputStream g_2;
  long h;

  public b(String key)
  {
    this.e_3 = key;
  }

  public void a(Exception e)
  {
  }

  public void a(byte[] bytes)
    throws UnsupportedEncodingException, JSONException
  {
    this.i = false;
    if ((bytes == null) || (bytes.length < 7))
      return;
    if ((bytes[5] == 111) && (bytes[6] == 107))
      this.i = true;
  }

  public void b(byte[] data)
  {
    this.f_3 = data;
  }

  public String c()
  {
    return this.e_3;
  }

  public byte[] d()
  {
    return this.f_3;
  }

  public InputStream e()
  {
    return this.g_2;
  }

  public long f()
  {
    return this.h;
  }
}
