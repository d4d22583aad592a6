/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: cd holds the lock for lazily made empty arrays and the array equals/hash
 * helpers, all from javanano's InternalNano (null and empty arrays are equal, null entries are
 * skipped).
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

public final class cd {

  /** Lock for the messages' double-checked empty-array caches. */
  public static final Object c = InternalNano.LAZY_INIT_LOCK;

  private cd() {}

  public static boolean a(Object[] x, Object[] y) {
    return InternalNano.equals(x, y);
  }

  public static boolean a(long[] x, long[] y) {
    return InternalNano.equals(x, y);
  }

  public static int a(Object[] x) {
    return InternalNano.hashCode(x);
  }

  public static int a(long[] x) {
    return InternalNano.hashCode(x);
  }
}
