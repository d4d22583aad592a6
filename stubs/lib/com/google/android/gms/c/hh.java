/*
 * Stand-in for a class of the cloud library: hh is one of the two process-wide objects that hk
 * keeps. Nothing calls a member of it, so it is empty.
 */
package com.google.android.gms.c;

public class hh {
  public hh() {}
}
