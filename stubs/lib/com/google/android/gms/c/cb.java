/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: cb is the protocol-buffer reader, a wrapper of javanano's
 * CodedInputByteBufferNano. Every failure comes out as ce.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

public final class cb {

  /** The javanano input; ch reaches it for WireFormatNano. */
  final CodedInputByteBufferNano in;

  /** Reads from the given javanano input; cf.mergeFrom uses this too. */
  public cb(CodedInputByteBufferNano in) {
    this.in = in;
  }

  /** Next tag, or 0 at the end of the input or of the current limit. */
  public int a() throws ce {
    try {
      return in.readTag();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** Reads a length-delimited nested message into msg (merging). */
  public void a(cf msg) throws ce {
    try {
      in.readMessage(msg);
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** double (fixed64). */
  public double c() throws ce {
    try {
      return in.readDouble();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** float (fixed32). */
  public float d() throws ce {
    try {
      return in.readFloat();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** uint64 varint; pairs with cc.a(int, long). */
  public long e() throws ce {
    try {
      return in.readUInt64();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** int64 varint; pairs with cc.b(int, long). */
  public long f() throws ce {
    try {
      return in.readInt64();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** int32 varint. */
  public int g() throws ce {
    try {
      return in.readInt32();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** bool varint. */
  public boolean h() throws ce {
    try {
      return in.readBool();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** UTF-8 string. */
  public String i() throws ce {
    try {
      return in.readString();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** Raw varint32, such as the byte length in front of a packed block. */
  public int j() throws ce {
    try {
      return in.readRawVarint32();
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** Pushes a limit of length bytes from here; returns the old limit for d(int). */
  public int c(int length) throws ce {
    try {
      return in.pushLimit(length);
    } catch (IOException e) {
      throw ce.of(e);
    }
  }

  /** Pops back to the limit c(int) returned. */
  public void d(int oldLimit) {
    in.popLimit(oldLimit);
  }

  /** Bytes left before the current limit, or -1 when there is none. */
  public int n() {
    return in.getBytesUntilLimit();
  }

  /** Current position, for e(int). */
  public int p() {
    return in.getPosition();
  }

  /** Rewinds to a position p() returned. */
  public void e(int position) {
    in.rewindToPosition(position);
  }
}
