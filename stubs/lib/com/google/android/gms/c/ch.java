/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: ch is the wire-format helper, javanano's WireFormatNano (unknown fields,
 * repeated-run counts and the shared empty arrays).
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ch {

  /** Shared empty long array, the default of repeated int64 fields. */
  public static final long[] b = WireFormatNano.EMPTY_LONG_ARRAY;

  /** Shared empty string array, the default of repeated string fields. */
  public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;

  private ch() {}

  /**
   * Skips the field of an unknown tag already read; false means the tag ended the message (an
   * end-group tag), so the caller stops.
   */
  public static boolean a(cb input, int tag) throws ce {
    try {
      return WireFormatNano.parseUnknownField(input.in, tag);
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /**
   * Counts the run of consecutive records with this tag, starting with the one whose tag was
   * just read, and leaves the input where it was.
   */
  public static int b(cb input, int tag) throws ce {
    try {
      return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
    } catch (IOException e) {
      throw ce.of(e);
    }
  }
}
