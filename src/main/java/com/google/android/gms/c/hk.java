/*
 * Keeps one process-wide hk, made in the static initializer, whose fixed hh and hi instances a()
 * and b() return; a(hk) swaps it under the class lock.
 */
package com.google.android.gms.c;

public final class hk {
  private static hk a;

  private final hh b = new hh();
  private final hi c = new hi();

  static {
    a(new hk());
  }

  private hk() {}

  public static hh a() {
    return c().b;
  }

  /** Sets the instance. */
  protected static void a(hk locator) {
    synchronized (hk.class) {
      a = locator;
    }
  }

  public static hi b() {
    return c().c;
  }

  private static hk c() {
    synchronized (hk.class) {
      return a;
    }
  }
}
