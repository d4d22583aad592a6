/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: hi is one of the two process-wide objects that hk keeps. Nothing calls a
 * member of it, so it is empty; it needs nothing from javanano.
 */
package com.google.android.gms.c;

public class hi {
  public hi() {}
}
