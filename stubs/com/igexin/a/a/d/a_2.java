package com.igexin.a.a.d;

/**
 * Stand-in for the Getui push SDK's internal request base class com.igexin.a.a.d.a_2 (the SDK is
 * not used here): a plain superclass for com.igexin.push.f.a.b, with no behaviour.
 */
public abstract class a_2 {
}
