/*
 * Stand-in for the obfuscated protobuf runtime of the cloud library, which hands the work on to
 * protobuf-javanano: cf is the base class of every message in hl and hn. It is a javanano
 * MessageNano, so javanano's writeMessage/readMessage/toByteArray/mergeFrom drive these messages
 * through the obfuscated entry points:
 *   a(cc)  writes the fields (the base part writes nothing)    <- MessageNano.writeTo
 *   c()    computes the encoded size (the base part is 0)      <- MessageNano.computeSerializedSize
 *   a(cb)  merges fields read from the input                   <- MessageNano.mergeFrom
 *   a_4    the cached size (-1 = not computed), which the messages clear on reset; it takes the
 *          place of MessageNano.cachedSize.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class cf extends MessageNano {

  /** Cached encoded size; -1 until getSerializedSize() has run since the last reset. */
  protected volatile int a_4 = -1;

  /** Writes the base part of the message: there are no unknown fields kept, so nothing. */
  public void a(cc output) throws cc.a {}

  /** Size of the base part written by a(cc): 0. Subclasses add their fields to it. */
  protected int c() {
    return 0;
  }

  /** Merges fields read from the input into this message and returns it. */
  public abstract cf a(cb input) throws ce;

  @Override
  protected final int computeSerializedSize() {
    return c();
  }

  @Override
  public int getSerializedSize() {
    int size = c();
    a_4 = size;
    return size;
  }

  @Override
  public int getCachedSize() {
    if (a_4 < 0) {
      getSerializedSize();
    }
    return a_4;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    a(new cc(output));
  }

  @Override
  public cf mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return a(new cb(input));
  }
}
