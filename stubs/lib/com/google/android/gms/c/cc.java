/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: cc is the protocol-buffer writer, a wrapper of javanano's
 * CodedOutputByteBufferNano, plus the static size helpers (CodedOutputByteBufferNano.compute*).
 * The nested exception cc.a is what the writer throws (for example when the buffer is too small).
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

public final class cc {

  /** Thrown when writing fails; wraps javanano's IOException (usually OutOfSpaceException). */
  public static class a extends IOException {
    private static final long serialVersionUID = 1L;

    a(IOException cause) {
      super(cause.getMessage(), cause);
    }

    static a of(IOException e) {
      return e instanceof a ? (a) e : new a(e);
    }
  }

  private final CodedOutputByteBufferNano out;

  /** Writes into the given javanano output; cf.writeTo uses this too. */
  public cc(CodedOutputByteBufferNano out) {
    this.out = out;
  }

  // ---- writing (instance) ----

  /** int32 field. */
  public void a(int field, int value) throws a {
    try {
      out.writeInt32(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** uint64 field (one entry of a repeated 64-bit field); same varint bytes as int64. */
  public void a(int field, long value) throws a {
    try {
      out.writeUInt64(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** int64 field. */
  public void b(int field, long value) throws a {
    try {
      out.writeInt64(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** float field (fixed32). */
  public void a(int field, float value) throws a {
    try {
      out.writeFloat(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** double field (fixed64). */
  public void a(int field, double value) throws a {
    try {
      out.writeDouble(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** bool field. */
  public void a(int field, boolean value) throws a {
    try {
      out.writeBool(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** string field (UTF-8). */
  public void a(int field, String value) throws a {
    try {
      out.writeString(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  /** Nested message field: tag, cached length, then the message's own a(cc). */
  public void a(int field, cf value) throws a {
    try {
      out.writeMessage(field, value);
    } catch (IOException e) {
      throw a.of(e);
    }
  }

  // ---- sizes (static) ----

  /** Size of an int32 field with its tag. */
  public static int b(int field, int value) {
    return CodedOutputByteBufferNano.computeInt32Size(field, value);
  }

  /** Size of an int64 field with its tag. */
  public static int c(int field, long value) {
    return CodedOutputByteBufferNano.computeInt64Size(field, value);
  }

  /** Size of a float field with its tag. */
  public static int b(int field, float value) {
    return CodedOutputByteBufferNano.computeFloatSize(field, value);
  }

  /** Size of a double field with its tag. */
  public static int b(int field, double value) {
    return CodedOutputByteBufferNano.computeDoubleSize(field, value);
  }

  /** Size of a bool field with its tag. */
  public static int b(int field, boolean value) {
    return CodedOutputByteBufferNano.computeBoolSize(field, value);
  }

  /** Size of a string field with its tag. */
  public static int b(int field, String value) {
    return CodedOutputByteBufferNano.computeStringSize(field, value);
  }

  /** Size of a nested message field with its tag and length; caches the message's size. */
  public static int b(int field, cf value) {
    return CodedOutputByteBufferNano.computeMessageSize(field, value);
  }

  /** Size of a string without its tag (length prefix plus UTF-8 bytes). */
  public static int b(String value) {
    return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
  }

  /** Size of a uint64 value without its tag; pairs with a(int, long). */
  public static int c(long value) {
    return CodedOutputByteBufferNano.computeUInt64SizeNoTag(value);
  }
}
