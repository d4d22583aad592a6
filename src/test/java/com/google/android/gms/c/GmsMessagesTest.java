/*
 * Checks that the hl and hn message trees survive encoding and decoding. Each round-trip test
 * builds a tree with shared objects, null array entries, and extreme and non-ASCII values. It
 * writes the tree into a buffer sized by computeSerializedSize, decodes it, and requires an equal
 * copy with the same hashCode. The last test decodes hand-built bytes that mix packed and unpacked
 * repeats.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

public class GmsMessagesTest {

  @Test
  public void hlTreeRoundTrips() throws Exception {
    hl.f f = new hl.f();
    f.b = 6;
    f.c = "f-string";
    f.d = true;
    f.e = new String[] {"x", null, "ÿü€"};
    hl.d d = new hl.d();
    d.b = 4;
    d.c = false;
    d.d = "d3";
    d.e = "d4";
    d.f = "d5";
    hl.c c = new hl.c();
    c.b = f;
    c.c = d;
    c.d = true;
    c.e = "c4";
    hl.e e = new hl.e();
    e.b = -7;
    e.c = "e2";
    e.d = c;
    hl.b b = new hl.b();
    b.b = 300;
    b.c_3 = "b2";
    b.d = new hl.c[] {c, null, new hl.c()};
    b.e = true;
    b.f = d;
    hl.a msg = new hl.a();
    msg.b_3 = Integer.MIN_VALUE;
    msg.c = new hl.e[] {e, new hl.e()};
    // The same b appears twice, and the same c and d sit at several places. Decoding yields
    // separate objects, so the equality below compares values, not identity.
    msg.d = new hl.b[] {b, b};

    byte[] bytes = new byte[msg.computeSerializedSize()];
    CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
    msg.writeTo(out);
    out.checkNoSpaceLeft(); // computeSerializedSize() matched the bytes written
    assertArrayEquals(bytes, MessageNano.toByteArray(msg));

    hl.a back = new hl.a();
    // mergeFrom must return the message it filled, not a new one.
    assertSame(back, back.mergeFrom(CodedInputByteBufferNano.newInstance(bytes)));
    assertEquals(msg, back);
    assertEquals(msg.hashCode(), back.hashCode());
    assertEquals(2, back.d[0].d.length); // the null entry was not written
    // The null string in f.e is dropped too, and the non-ASCII string must come back unchanged.
    assertArrayEquals(new String[] {"x", "ÿü€"}, back.d[0].d[0].b.e);
    assertNotEquals(msg, new hl.a());
  }

  @Test
  public void hnTreeRoundTrips() throws Exception {
    hn.c prim = new hn.c();
    prim.b = "c1";
    prim.c = "c2";
    prim.d = -1L;
    prim.e = 1.5f;
    prim.f = -2.25d;
    hn.b bucket = new hn.b();
    bucket.b = new hn.c[] {prim, new hn.c()};
    bucket.c_3 = "b2";
    bucket.d = Long.MAX_VALUE;
    bucket.e = 0L;
    bucket.f = -3;
    hn.g metric = new hn.g();
    metric.b = 1L << 40;
    metric.c = "g2";
    metric.d = "g3";
    metric.e = 4L;
    // NaN never equals itself under ==, so assertEquals(msg, back) requires the float comparison
    // to treat NaN as equal to NaN.
    metric.f = Float.NaN;
    metric.g = 6.0;
    hn.f longs = new hn.f();
    longs.b = new long[] {0, 1, -1, Long.MIN_VALUE};
    longs.c = new long[] {300};
    hn.a nested = new hn.a();
    nested.b = 1;
    nested.c = longs;
    nested.d = new hn.f();
    nested.e = false;
    hn.e rec = new hn.e();
    rec.b_3 = 1;
    rec.c = new hn.b[] {bucket};
    rec.d = new hn.g[] {metric, metric};
    rec.e = 4L; rec.f = 5L; rec.g_2 = 6L; rec.i = 7L;
    rec.j = "8"; rec.k = "9"; rec.l = "10"; rec.m = "11";
    rec.n = 12; rec.o = "13"; rec.p = "14"; rec.q = "16";
    rec.r = 17L; rec.s = 18L; rec.t = "19"; rec.u = true; rec.v = "21";
    rec.w = 22L; rec.x = 23; rec.y = "24"; rec.z = "25"; rec.h = 26L;
    rec.A = true;
    // The null entry in rec.B is dropped when written, leaving the two decoded entries that the
    // last assertion checks.
    rec.B = new hn.a[] {nested, null, new hn.a()};
    rec.C = "30"; rec.D = 31; rec.E = 32; rec.F = -33; rec.G = "34";
    hn.d msg = new hn.d();
    msg.b = new hn.e[] {rec, new hn.e(), rec};

    byte[] bytes = new byte[msg.computeSerializedSize()];
    CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
    msg.writeTo(out);
    out.checkNoSpaceLeft();

    hn.d back = new hn.d();
    back.mergeFrom(CodedInputByteBufferNano.newInstance(bytes));
    assertEquals(msg, back);
    assertEquals(msg.hashCode(), back.hashCode());
    assertEquals(Long.MIN_VALUE, back.b[0].B[0].c.b[3]);
    assertEquals(2, back.b[0].B.length);
  }

  @Test
  public void hnLongsDecodePackedForm() throws Exception {
    // field 1 packed {1, 300, -1}, field 2 packed {7}, then field 1 unpacked {5}
    byte[] p1 = {0x01, (byte) 0xAC, 0x02, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01};
    // 20 bytes: tag and length for field 1, the 13 payload bytes, three bytes for field 2 and two
    // for the trailing unpacked field 1.
    byte[] bytes = new byte[2 + p1.length + 3 + 2];
    int i = 0;
    // Tags follow the protobuf rule of field number shifted left three bits plus wire type: 10 is
    // field 1 length-delimited, 18 is field 2 length-delimited and 8 is field 1 varint.
    bytes[i++] = 10;
    bytes[i++] = (byte) p1.length;
    System.arraycopy(p1, 0, bytes, i, p1.length);
    i += p1.length;
    bytes[i++] = 18; bytes[i++] = 1; bytes[i++] = 7;
    bytes[i++] = 8; bytes[i++] = 5;

    hn.f f = new hn.f();
    f.mergeFrom(CodedInputByteBufferNano.newInstance(bytes));
    // Values from the packed and unpacked forms of field 1 are appended to one array in the order
    // read.
    assertArrayEquals(new long[] {1, 300, -1, 5}, f.b);
    assertArrayEquals(new long[] {7}, f.c);

    hn.f expected = new hn.f();
    expected.b = new long[] {1, 300, -1, 5};
    expected.c = new long[] {7};
    assertEquals(expected, f);
    assertEquals(expected.hashCode(), f.hashCode());
  }
}
