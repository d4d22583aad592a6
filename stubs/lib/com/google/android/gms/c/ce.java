/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: ce is the "invalid protocol buffer" exception that cb, ch and every
 * message's a(cb)/b(cb) throw. It is a javanano InvalidProtocolBufferNanoException, so code that
 * catches the javanano type (or IOException) also catches it.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import java.io.IOException;

public class ce extends InvalidProtocolBufferNanoException {
  private static final long serialVersionUID = 1L;

  public ce(String message) {
    super(message);
  }

  /** Passes a ce through as it is and wraps any other IOException from javanano in one. */
  static ce of(IOException e) {
    if (e instanceof ce) {
      return (ce) e;
    }
    ce wrapped = new ce(e.getMessage());
    wrapped.initCause(e);
    return wrapped;
  }
}
