/*
 * Defines seven protobuf-nano message classes that nest into one tree: d holds repeated e records,
 * e holds repeated b, g and a messages plus many scalar fields, b holds repeated c messages, and a
 * holds two f messages of repeated unsigned longs. Each class keeps its fields as public nullable
 * boxes or arrays, and a null or empty value marks a field as absent, so it is left out of the
 * output. MessageNano drives serialization through computeSerializedSize() and writeTo(), which
 * must agree byte for byte. Parsing enters through mergeFrom(), which forwards to b(input) and
 * merges into the current object rather than replacing it. Each class has one constructor, and it
 * calls clear(), so a fresh instance starts with empty arrays rather than null ones.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Nested message classes that share one pattern. clear() resets every field, writeTo() writes the
 * set fields, computeSerializedSize() returns the matching size, b() reads fields until the switch
 * breaks, and equals/hashCode compare every field.
 */
public interface hn {

    /**
     * Message with a repeated list of c messages at field 1 and four optional scalars at fields 2
     * to 5. e stores a repeated list of these under its field 2.
     */
    public static final class b extends MessageNano {
        /**
         * Shared empty array, created once under the InternalNano.LAZY_INIT_LOCK lock. The second
         * null check inside the lock stops two threads that both saw null from each making one.
         * The field is volatile so other threads see the finished array.
         */
        private static volatile b[] _emptyArray;
        /**
         * Field 1, written as one length-delimited entry per non-null element. clear() points it
         * at the shared empty array from c.emptyArray(), so an untouched instance writes nothing
         * for it.
         */
        public c[] b;
        /**
         * Field 2, a string. Only null marks it absent, so any non-null value, including an empty
         * one, is written.
         */
        public String c_3;
        /**
         * d and e are fields 3 and 4, both written as int64 varints. Under protobuf's int64
         * encoding a negative value is sign-extended and takes ten bytes on the wire.
         */
        public Long d;
        public Long e;
        /**
         * Field 5, written with writeInt32. A negative int32 is also sign-extended to ten bytes in
         * the protobuf encoding.
         */
        public Integer f;

        /**
         * Runs clear() so that a new instance holds exactly the same defaults as one that has been
         * reset.
         */
        public b() {
            clear();
        }

        /**
         * Callers can share the one returned array because a zero-length array has no elements
         * that anyone could change.
         */
        public static b[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new b[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns this so a reset can be chained. Field 1 gets a real empty array rather than
         * null, so code that reads b.length on a cleared instance needs no null check.
         */
        public b clear() {
            this.b = c.emptyArray();
            this.c_3 = null;
            this.d = null;
            this.e = null;
            this.f = null;
            // -1 in cachedSize drops the size MessageNano cached. It is reset together with the
            // fields so nothing stale stays after a reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each set field in ascending field-number order, and then the base-class part. Null
         * fields and null array elements are skipped, so computeSerializedSize() must skip exactly
         * the same ones.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The length check lets an empty array skip the loop entirely. Null elements inside
            // the array are skipped one by one, so an array {x, null, y} writes two field-1
            // entries.
            if (this.b != null && this.b.length > 0) {
                for (int i2 = 0; i2 < this.b.length; i2++) {
                    c primitive = this.b[i2];
                    if (primitive != null) {
                        // writeMessage writes tag 10, then the nested size as a varint, then the
                        // nested bytes. The nested size comes from that c's own serialized-size
                        // computation.
                        output.writeMessage(1, primitive);
                    }
                }
            }
            if (this.c_3 != null) {
                output.writeString(2, this.c_3);
            }
            if (this.d != null) {
                output.writeInt64(3, this.d.longValue());
            }
            if (this.e != null) {
                output.writeInt64(4, this.e.longValue());
            }
            if (this.f != null) {
                output.writeInt32(5, this.f.intValue());
            }
            // The base-class part is written after every known field. computeSerializedSize()
            // counts the same part, as its very first step.
            super.writeTo(output);
        }

        /**
         * Must add up exactly what writeTo() writes: the same fields, the same null skips, the
         * same field numbers. If the two disagree, a size computed here will not match the bytes
         * writeTo() produces.
         */
        @Override
        protected int computeSerializedSize() {
            // Starting from the base-class size keeps this sum aligned with the super.writeTo call
            // at the end of writeTo().
            int size = super.computeSerializedSize();
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    c primitive = this.b[i];
                    if (primitive != null) {
                        // computeMessageSize counts the one-byte tag, the length varint and the
                        // nested bytes. For a c whose own size is 5, that is 1 + 1 + 5 = 7.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, primitive);
                    }
                }
            }
            if (this.c_3 != null) {
                // computeStringSize counts the tag, a varint holding the UTF-8 byte count, and the
                // bytes themselves. A three-character ASCII string gives 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.c_3);
            }
            if (this.d != null) {
                // Example: d = 1 takes one tag byte plus one varint byte, 2 in all. d = 300 needs
                // two varint bytes, 3 in all.
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.d.longValue());
            }
            if (this.e != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.e.longValue());
            }
            if (this.f != null) {
                // The last field returns directly instead of adding and falling through. Both
                // paths give the same sum.
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.f.intValue());
            }
            return size;
        }

        /**
         * Reads tags until the switch breaks: on 0, or when WireFormatNano.parseUnknownField
         * returns false for an unknown tag.
         * Each tag is field number * 8 + wire type. For example, 10 = 1*8+2 is field 1
         * length-delimited, 24 = 3*8+0 is field 3 varint, and 40 = 5*8+0 is field 5. Tags not
         * listed go to parseUnknownField, which decides whether reading goes on.
         */
        public b b(CodedInputByteBufferNano input) throws IOException {
            // A scalar seen again overwrites its earlier value, so the last one on the wire wins.
            // Field 1 grows by appending instead, so mergeFrom on a non-empty object adds to it
            // rather than replacing it.
            while (true) {
                int a = input.readTag();
                // This local int b shadows the array field for the rest of the loop body, so the
                // array is reached only as this.b.
                int b;
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        // Example: a run of three field-1 entries added to an existing two gives b
                        // = 3, length = 2 and a new array of 5. Slots 2 and 3 are read inside the
                        // loop and slot 4 after it.
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int length = this.b == null ? 0 : this.b.length;
                        c[] obj2 = new c[(b + length)];
                        // Skips the copy when there is nothing to keep, including when this.b was
                        // null. Copying first keeps the earlier entries in front of the new ones,
                        // in wire order.
                        if (length != 0) {
                            System.arraycopy(this.b, 0, obj2, 0, length);
                        }
                        // Between elements the loop reads the next tag with input.readTag() and
                        // discards it. It does not do this after the last element, so the outer
                        // loop's own read picks up the tag that follows the run. This only holds if
                        // b counts a run of consecutive entries with the same tag.
                        while (length < obj2.length - 1) {
                            obj2[length] = new c();
                            // readMessage reads a length varint and limits the parsing of this new
                            // c to exactly that many bytes.
                            input.readMessage(obj2[length]);
                            input.readTag();
                            length++;
                        }
                        obj2[length] = new c();
                        input.readMessage(obj2[length]);
                        // The field is replaced only after the whole run is read. If a read throws
                        // IOException, this.b still holds the old array.
                        this.b = obj2;
                        continue;
                    // Tag 18 = 2*8+2 is field 2, length-delimited, and tag 32 = 4*8+0 is field 4
                    // as a varint.
                    case 18:
                        this.c_3 = input.readString();
                        continue;
                    case 24:
                        this.d = Long.valueOf(input.readInt64());
                        continue;
                    case 32:
                        this.e = Long.valueOf(input.readInt64());
                        continue;
                    case 40:
                        this.f = Integer.valueOf(input.readInt32());
                        continue;
                    // The unknown field is skipped and not stored on this object, so writing the
                    // object again leaves it out.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                // Reached only through a break, that is on tag 0 or when parseUnknownField
                // returns false.
                return this;
            }
        }

        /**
         * Compares all fields. Null equals only null, and the repeated field is compared by
         * InternalNano.equals.
         * This must stay consistent with hashCode.
         */
        @Override
        public boolean equals(Object obj) {
            // The identity check returns early when an object is compared with itself. The
            // instanceof test also rejects null.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof b)) {
                return false;
            }
            b bucket = (b) obj;
            // The c arrays are compared through InternalNano.equals, which relies on each c's own
            // equals for the elements.
            if (!InternalNano.equals(this.b, bucket.b)) {
                return false;
            }
            if (this.c_3 == null) {
                if (bucket.c_3 != null) {
                    return false;
                }
            } else if (!this.c_3.equals(bucket.c_3)) {
                return false;
            }
            if (this.d == null) {
                if (bucket.d != null) {
                    return false;
                }
            } else if (!this.d.equals(bucket.d)) {
                return false;
            }
            if (this.e == null) {
                if (bucket.e != null) {
                    return false;
                }
            } else if (!this.e.equals(bucket.e)) {
                return false;
            }
            // Integer.equals compares values, so two separately boxed 5s are equal.
            return this.f == null ? bucket.f == null : this.f.equals(bucket.f);
        }

        @Override
        public int hashCode() {
            // 527 is 17 * 31, the seed, and adding the class name hash keeps two message types
            // with identical field values apart. Each field value is added and the total is
            // multiplied by 31 before the next, so swapping two values changes the result. A null
            // field counts as 0, and int overflow simply wraps.
            int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.b)) * 31) + (this.c_3 == null ? 0 : this.c_3.hashCode())) * 31;
            // hashCode and hashCode2 take turns as the running total. The fields are mixed in
            // declaration order b, c_3, d, e, f, the same fields that equals compares.
            int hashCode2 = ((this.d == null ? 0 : this.d.hashCode()) + hashCode) * 31;
            hashCode = ((this.e == null ? 0 : this.e.hashCode()) + hashCode2) * 31;
            hashCode2 = this.f != null ? this.f.hashCode() : 0;
            return hashCode + hashCode2;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // MessageNano's parse helpers call this method. It forwards to b(input), which adds to
            // the current state, so call clear() first to reuse an object for a fresh parse.
            return b(input);
        }
    }

    /**
     * Message of six optional scalars at fields 1 to 6: int64, two strings, int64, float and
     * double. e keeps a repeated list of these under its field 3.
     */
    public static final class g extends MessageNano {
        /**
         * Shared zero-length array, created on the first call to emptyArray() the same way as in
         * b. e.clear() uses it as the default for e.d.
         */
        private static volatile g[] _emptyArray;
        /**
         * Fields 1 and 4 (b and e) are int64. Fields 2 and 3 (c and d) are strings.
         */
        public Long b;
        public String c;
        public String d;
        public Long e;
        /**
         * Field 5, a float, is fixed 32-bit and field 6, a double, is fixed 64-bit, so their sizes
         * do not depend on the value: 1 + 4 and 1 + 8 bytes.
         */
        public Float f;
        public Double g;

        public g() {
            clear();
        }

        public static g[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new g[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all six scalars to null. g has no arrays, so nothing here needs an empty-array
         * default.
         */
        public g clear() {
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.f = null;
            this.g = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.b != null) {
                output.writeInt64(1, this.b.longValue());
            }
            if (this.c != null) {
                output.writeString(2, this.c);
            }
            if (this.d != null) {
                output.writeString(3, this.d);
            }
            if (this.e != null) {
                output.writeInt64(4, this.e.longValue());
            }
            if (this.f != null) {
                // writeFloat writes the four bytes of the value in little-endian order after tag
                // 45. writeDouble below writes eight after tag 49.
                output.writeFloat(5, this.f.floatValue());
            }
            if (this.g != null) {
                output.writeDouble(6, this.g.doubleValue());
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The running sum lives in a local named c, while the string field is this.c. The two
            // must not be mixed up when editing.
            int c = super.computeSerializedSize();
            if (this.b != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(1, this.b.longValue());
            }
            if (this.c != null) {
                c += CodedOutputByteBufferNano.computeStringSize(2, this.c);
            }
            if (this.d != null) {
                c += CodedOutputByteBufferNano.computeStringSize(3, this.d);
            }
            if (this.e != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(4, this.e.longValue());
            }
            if (this.f != null) {
                c += CodedOutputByteBufferNano.computeFloatSize(5, this.f.floatValue());
            }
            // Example: with only f and g set, the size is (1 + 4) + (1 + 8) = 14 plus the base
            // part.
            return this.g != null ? c + CodedOutputByteBufferNano.computeDoubleSize(6, this.g.doubleValue()) : c;
        }

        /**
         * Tag 8 = 1*8+0, 26 = 3*8+2, 45 = 5*8+5 (32-bit) and 49 = 6*8+1 (64-bit). A float or
         * double sent with another wire type matches none of these cases and goes to the default
         * branch.
         */
        public g b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        // Long.valueOf boxes the value. A non-null box is what marks field 1 as
                        // present for writeTo().
                        this.b = Long.valueOf(input.readInt64());
                        continue;
                    case 18:
                        this.c = input.readString();
                        continue;
                    case 26:
                        this.d = input.readString();
                        continue;
                    case 32:
                        this.e = Long.valueOf(input.readInt64());
                        continue;
                    case 45:
                        this.f = Float.valueOf(input.readFloat());
                        continue;
                    case 49:
                        this.g = Double.valueOf(input.readDouble());
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof g)) {
                return false;
            }
            g metric = (g) obj;
            if (this.b == null) {
                if (metric.b != null) {
                    return false;
                }
            } else if (!this.b.equals(metric.b)) {
                return false;
            }
            if (this.c == null) {
                if (metric.c != null) {
                    return false;
                }
            } else if (!this.c.equals(metric.c)) {
                return false;
            }
            if (this.d == null) {
                if (metric.d != null) {
                    return false;
                }
            } else if (!this.d.equals(metric.d)) {
                return false;
            }
            if (this.e == null) {
                if (metric.e != null) {
                    return false;
                }
            } else if (!this.e.equals(metric.e)) {
                return false;
            }
            // Float.equals and Double.equals compare bit patterns, so NaN equals NaN but 0.0 and
            // -0.0 differ. This matches their hashCode.
            if (this.f == null) {
                if (metric.f != null) {
                    return false;
                }
            } else if (!this.f.equals(metric.f)) {
                return false;
            }
            return this.g == null ? metric.g == null : this.g.equals(metric.g);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Same 17/31 scheme as in b. The variable i holds the hash of g and stays 0 when g is
            // null.
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            int hashCode2 = (this.f == null ? 0 : this.f.hashCode()) + hashCode;
            hashCode = hashCode2 * 31;
            if (this.g != null) {
                i = this.g.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return b(input);
        }
    }

    /**
     * Message with an int32 at field 1, two f sub-messages at fields 2 and 3, and a bool at field
     * 4. e stores a repeated list of these under its field 29.
     */
    public static final class a extends MessageNano {
        /**
         * Shared zero-length array that e.clear() uses as the default for e.B.
         */
        private static volatile a[] _emptyArray;
        public Integer b;
        /**
         * c and d are sub-messages at fields 2 and 3. A null sub-message is absent, and its whole
         * entry is left out.
         */
        public f c;
        public f d;
        public Boolean e;

        public a() {
            clear();
        }

        public static a[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new a[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops the f references instead of clearing them, so an f object still held elsewhere
         * keeps its values.
         */
        public a clear() {
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.b != null) {
                output.writeInt32(1, this.b.intValue());
            }
            if (this.c != null) {
                // A non-null f is written even when both its arrays are empty. The entry then
                // still appears on the wire, so the presence of the sub-message survives a round
                // trip.
                output.writeMessage(2, this.c);
            }
            if (this.d != null) {
                output.writeMessage(3, this.d);
            }
            if (this.e != null) {
                // writeBool writes a single byte, 1 or 0, after tag 32.
                output.writeBool(4, this.e.booleanValue());
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int c = super.computeSerializedSize();
            if (this.b != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(1, this.b.intValue());
            }
            if (this.c != null) {
                c += CodedOutputByteBufferNano.computeMessageSize(2, this.c);
            }
            if (this.d != null) {
                c += CodedOutputByteBufferNano.computeMessageSize(3, this.d);
            }
            // Example: with b = 7, e = true and no f, the size is (1 + 1) + (1 + 1) = 4 plus the
            // base part.
            return this.e != null ? c + CodedOutputByteBufferNano.computeBoolSize(4, this.e.booleanValue()) : c;
        }

        public a b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        this.b = Integer.valueOf(input.readInt32());
                        continue;
                    case 18:
                        // An existing f is reused and merged into. Because f's reader appends, a
                        // second field-2 entry adds its longs to the first one's arrays instead of
                        // replacing them.
                        if (this.c == null) {
                            this.c = new f();
                        }
                        input.readMessage(this.c);
                        continue;
                    case 26:
                        if (this.d == null) {
                            this.d = new f();
                        }
                        input.readMessage(this.d);
                        continue;
                    case 32:
                        this.e = Boolean.valueOf(input.readBool());
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof a)) {
                return false;
            }
            // The sub-messages are compared through f.equals, which checks both long arrays.
            a nested = (a) obj;
            if (this.b == null) {
                if (nested.b != null) {
                    return false;
                }
            } else if (!this.b.equals(nested.b)) {
                return false;
            }
            if (this.c == null) {
                if (nested.c != null) {
                    return false;
                }
            } else if (!this.c.equals(nested.c)) {
                return false;
            }
            if (this.d == null) {
                if (nested.d != null) {
                    return false;
                }
            } else if (!this.d.equals(nested.d)) {
                return false;
            }
            return this.e == null ? nested.e == null : this.e.equals(nested.e);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // The f contributions come from f.hashCode, so two a messages whose f contents are
            // equal also hash the same.
            int hashCode = (((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
            if (this.e != null) {
                i = this.e.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return b(input);
        }
    }

    /**
     * Message of two strings, an int64, a float and a double at fields 1 to 5. b keeps a repeated
     * list of these under its field 1.
     */
    public static final class c extends MessageNano {
        /**
         * Shared zero-length array that b.clear() uses as the default for b.b.
         */
        private static volatile c[] _emptyArray;
        public String b;
        public String c;
        public Long d;
        public Float e;
        public Double f;

        public c() {
            clear();
        }

        public static c[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new c[0];
                    }
                }
            }
            return _emptyArray;
        }

        public c clear() {
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.f = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.b != null) {
                output.writeString(1, this.b);
            }
            if (this.c != null) {
                output.writeString(2, this.c);
            }
            if (this.d != null) {
                output.writeInt64(3, this.d.longValue());
            }
            if (this.e != null) {
                output.writeFloat(4, this.e.floatValue());
            }
            if (this.f != null) {
                output.writeDouble(5, this.f.doubleValue());
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The running sum is a local named c, separate from the string field this.c that is
            // read below.
            int c = super.computeSerializedSize();
            if (this.b != null) {
                c += CodedOutputByteBufferNano.computeStringSize(1, this.b);
            }
            if (this.c != null) {
                c += CodedOutputByteBufferNano.computeStringSize(2, this.c);
            }
            if (this.d != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(3, this.d.longValue());
            }
            if (this.e != null) {
                c += CodedOutputByteBufferNano.computeFloatSize(4, this.e.floatValue());
            }
            // Example: with only b = "ab" and d = 1 set, the size is (1 + 1 + 2) + (1 + 1) = 6
            // plus the base part.
            return this.f != null ? c + CodedOutputByteBufferNano.computeDoubleSize(5, this.f.doubleValue()) : c;
        }

        /**
         * Tag 10 = 1*8+2, 18 = 2*8+2, 24 = 3*8+0, 37 = 4*8+5 (32-bit float) and 41 = 5*8+1 (64-bit
         * double).
         */
        public c b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        this.b = input.readString();
                        continue;
                    case 18:
                        this.c = input.readString();
                        continue;
                    case 24:
                        this.d = Long.valueOf(input.readInt64());
                        continue;
                    case 37:
                        this.e = Float.valueOf(input.readFloat());
                        continue;
                    case 41:
                        this.f = Double.valueOf(input.readDouble());
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof c)) {
                return false;
            }
            c primitive = (c) obj;
            if (this.b == null) {
                if (primitive.b != null) {
                    return false;
                }
            } else if (!this.b.equals(primitive.b)) {
                return false;
            }
            if (this.c == null) {
                if (primitive.c != null) {
                    return false;
                }
            } else if (!this.c.equals(primitive.c)) {
                return false;
            }
            if (this.d == null) {
                if (primitive.d != null) {
                    return false;
                }
            } else if (!this.d.equals(primitive.d)) {
                return false;
            }
            // As in g, Float and Double equality goes by bit pattern: NaN matches NaN, but 0.0
            // does not match -0.0.
            if (this.e == null) {
                if (primitive.e != null) {
                    return false;
                }
            } else if (!this.e.equals(primitive.e)) {
                return false;
            }
            return this.f == null ? primitive.f == null : this.f.equals(primitive.f);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Same 17/31 scheme over the five fields in declaration order. The variable i stays 0
            // when f is null.
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            if (this.f != null) {
                i = this.f.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return b(input);
        }
    }

    /**
     * Holds two repeated long fields. Neither has a null default: both start as
     * WireFormatNano.EMPTY_LONG_ARRAY and have no static empty-array helper.
     */
    public static final class f extends MessageNano {
        /**
         * Field 1, written as one uint64 varint per element. Values above Long.MAX_VALUE are held
         * as negative longs, because uint64 reuses the same 64 bits.
         */
        public long[] b;
        /**
         * Field 2, encoded the same way as b.
         */
        public long[] c;

        public f() {
            clear();
        }

        /**
         * Both fields point at the one shared empty long array from WireFormatNano rather than at
         * null.
         */
        public f clear() {
            this.b = WireFormatNano.EMPTY_LONG_ARRAY;
            this.c = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The variable i serves only the second loop. The first loop uses its own i2.
            int i = 0;
            if (this.b != null && this.b.length > 0) {
                for (int i2 = 0; i2 < this.b.length; i2++) {
                    // Each element gets its own tag-8 entry. The packed form is never written
                    // here, though b() reads both forms.
                    output.writeUInt64(1, this.b[i2]);
                }
            }
            if (this.c != null && this.c.length > 0) {
                while (i < this.c.length) {
                    // Tag 16 = 2*8+0 comes before each value.
                    output.writeUInt64(2, this.c[i]);
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int i = 0;
            int c = super.computeSerializedSize();
            if (this.b != null && this.b.length > 0) {
                int i2 = 0;
                for (int i3 = 0; i3 < this.b.length; i3++) {
                    // Only the value bytes are added here. The tag bytes are added once, below.
                    i2 += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.b[i3]);
                }
                // Tags 8 and 16 each fit in one byte, so the tag cost is one byte per element.
                // Example: b = {1, 300} gives 1 + 2 = 3 value bytes plus 2 tag bytes, 5 in all.
                c = (c + i2) + (this.b.length * 1);
            }
            // Returns early when c holds nothing. An empty array adds no bytes, the same as null.
            if (this.c == null || this.c.length <= 0) {
                return c;
            }
            int i4 = 0;
            while (i < this.c.length) {
                i4 += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.c[i]);
                i++;
            }
            // Same formula as for b: the value bytes plus one tag byte per element.
            return (c + i4) + (this.c.length * 1);
        }

        /**
         * Accepts both fields unpacked (tags 8 and 16, wire type 0) and packed (tags 10 and 18,
         * wire type 2). Either form appends to whatever the arrays already hold.
         */
        public f b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                // The local b holds either a run length or the limit saved by pushLimit, depending
                // on the case.
                int b;
                int length;
                long[] obj;
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // The tag variable a is reused as the write index. Its tag value is no
                        // longer needed, and the next pass of the loop reads a fresh tag.
                        a = this.b == null ? 0 : this.b.length;
                        // Example: 2 existing values and a run of 3 unpacked entries give an array
                        // of 5, with the old values copied into slots 0 and 1.
                        long[] obj2 = new long[(b + a)];
                        if (a != 0) {
                            System.arraycopy(this.b, 0, obj2, 0, a);
                        }
                        // As in b.b(), the tag between elements is read and dropped. The tag after
                        // the last element is left for the outer loop.
                        while (a < obj2.length - 1) {
                            obj2[a] = input.readUInt64();
                            input.readTag();
                            a++;
                        }
                        obj2[a] = input.readUInt64();
                        this.b = obj2;
                        continue;
                    case 10:
                        // packed: count the values first, then rewind and read them
                        b = input.pushLimit(input.readRawVarint32());
                        // pushLimit caps reads at the packed block's byte length and returns the
                        // previous limit. p marks where the values start, so the counting pass can
                        // be undone by rewindToPosition.
                        int p = input.getPosition();
                        length = 0;
                        // Values are counted by reading them because each varint's size varies.
                        // Example: a 3-byte block holding 1 and 300 gives length 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            length++;
                        }
                        input.rewindToPosition(p);
                        int length2 = this.b == null ? 0 : this.b.length;
                        long[] obj3 = new long[(length + length2)];
                        if (length2 != 0) {
                            System.arraycopy(this.b, 0, obj3, 0, length2);
                        }
                        // Unlike the unpacked case, every value is read inside this loop, because
                        // a packed block holds values only, with no tags between them.
                        while (length2 < obj3.length) {
                            obj3[length2] = input.readUInt64();
                            length2++;
                        }
                        this.b = obj3;
                        // popLimit(b) restores the limit saved by pushLimit, so the rest of the
                        // enclosing message can be read.
                        input.popLimit(b);
                        continue;
                    case 16:
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        length = this.c == null ? 0 : this.c.length;
                        obj = new long[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.c, 0, obj, 0, length);
                        }
                        while (length < obj.length - 1) {
                            obj[length] = input.readUInt64();
                            input.readTag();
                            length++;
                        }
                        obj[length] = input.readUInt64();
                        this.c = obj;
                        continue;
                    case 18:
                        // Same packed handling as tag 10, but the values are appended to this.c.
                        b = input.pushLimit(input.readRawVarint32());
                        int p2 = input.getPosition();
                        length = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            length++;
                        }
                        input.rewindToPosition(p2);
                        // The tag variable a is again reused as the write index.
                        a = this.c == null ? 0 : this.c.length;
                        obj = new long[(length + a)];
                        if (a != 0) {
                            System.arraycopy(this.c, 0, obj, 0, a);
                        }
                        while (a < obj.length) {
                            obj[a] = input.readUInt64();
                            a++;
                        }
                        this.c = obj;
                        input.popLimit(b);
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Compares both long arrays with InternalNano.equals. There are no scalar fields to check.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof f)) {
                return false;
            }
            f longs = (f) obj;
            return InternalNano.equals(this.b, longs.b) && InternalNano.equals(this.c, longs.c);
        }

        @Override
        public int hashCode() {
            // Same 17/31 scheme, applied to the two array hashes.
            return ((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.b)) * 31) + InternalNano.hashCode(this.c);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return b(input);
        }
    }

    /**
     * Record message with fields numbered 1 to 34, skipping 15 and 27. It has three repeated
     * sub-message lists (b at 2, g at 3, a at 29), and the rest are optional scalars and strings.
     * d keeps a repeated list of these under its field 1.
     */
    public static final class e extends MessageNano {
        /**
         * Shared zero-length array that d.clear() uses as the default for d.b.
         */
        private static volatile e[] _emptyArray;
        /**
         * Field 1, int32.
         */
        public Integer b_3;
        /**
         * Fields 2 and 3, repeated b and g messages, one length-delimited entry per non-null
         * element.
         */
        public b[] c;
        public g[] d;
        /**
         * e, f, g_2 and i are fields 4, 5, 6 and 7, all int64. h, declared among them, is field
         * 26.
         */
        public Long e;
        public Long f;
        public Long g_2;
        public Long h;
        public Long i;
        /**
         * j, k, l and m are strings at fields 8 to 11. n is an int32 at 12, and o and p are
         * strings at 13 and 14.
         */
        public String j;
        public String k;
        public String l;
        public String m;
        public Integer n;
        public String o;
        public String p;
        /**
         * Field 16. Its tag, 130, takes two varint bytes, like the tag of every field numbered 16
         * or above.
         */
        public String q;
        /**
         * r and s are int64 at 17 and 18. t is a string at 19, u a bool at 20 and v a string at
         * 21.
         */
        public Long r;
        public Long s;
        public String t;
        public Boolean u;
        public String v;
        /**
         * w is int64 at 22, x int32 at 23, and y and z strings at 24 and 25.
         */
        public Long w;
        public Integer x;
        public String y;
        public String z;
        /**
         * Field 28, a bool. Field 29, B, is a repeated list of a messages.
         */
        public Boolean A;
        public a[] B;
        /**
         * C is a string at 30, D, E and F are int32 at 31, 32 and 33, and G is a string at 34.
         */
        public String C;
        public Integer D;
        public Integer E;
        public Integer F;
        public String G;

        public e() {
            clear();
        }

        public static e[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new e[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The three repeated fields get the shared empty arrays of b, g and a. Every other field
         * goes to null.
         */
        public e clear() {
            this.b_3 = null;
            this.c = b.emptyArray();
            this.d = g.emptyArray();
            this.e = null;
            this.f = null;
            this.g_2 = null;
            this.h = null;
            this.i = null;
            this.j = null;
            this.k = null;
            this.l = null;
            this.m = null;
            this.n = null;
            this.o = null;
            this.p = null;
            this.q = null;
            this.r = null;
            this.s = null;
            this.t = null;
            this.u = null;
            this.v = null;
            this.w = null;
            this.x = null;
            this.y = null;
            this.z = null;
            this.A = null;
            this.B = a.emptyArray();
            this.C = null;
            this.D = null;
            this.E = null;
            this.F = null;
            this.G = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes in field-number order. Note that h is field 26, so it is written after z (25),
         * not in declaration order. computeSerializedSize() and b() use the same mapping, and all
         * three must change together.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The variable i serves only the B loop near the end. The c and d loops use their own
            // counters.
            int i = 0;
            if (this.b_3 != null) {
                output.writeInt32(1, this.b_3.intValue());
            }
            if (this.c != null && this.c.length > 0) {
                for (int i2 = 0; i2 < this.c.length; i2++) {
                    b bucket = this.c[i2];
                    if (bucket != null) {
                        output.writeMessage(2, bucket);
                    }
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int i3 = 0; i3 < this.d.length; i3++) {
                    g metric = this.d[i3];
                    if (metric != null) {
                        output.writeMessage(3, metric);
                    }
                }
            }
            if (this.e != null) {
                output.writeInt64(4, this.e.longValue());
            }
            if (this.f != null) {
                output.writeInt64(5, this.f.longValue());
            }
            if (this.g_2 != null) {
                output.writeInt64(6, this.g_2.longValue());
            }
            // Field 7 is i. h is held back until field 26, further down.
            if (this.i != null) {
                output.writeInt64(7, this.i.longValue());
            }
            if (this.j != null) {
                output.writeString(8, this.j);
            }
            if (this.k != null) {
                output.writeString(9, this.k);
            }
            if (this.l != null) {
                output.writeString(10, this.l);
            }
            if (this.m != null) {
                output.writeString(11, this.m);
            }
            if (this.n != null) {
                output.writeInt32(12, this.n.intValue());
            }
            if (this.o != null) {
                output.writeString(13, this.o);
            }
            if (this.p != null) {
                output.writeString(14, this.p);
            }
            if (this.q != null) {
                // No field 15 is written. q takes field 16.
                output.writeString(16, this.q);
            }
            if (this.r != null) {
                output.writeInt64(17, this.r.longValue());
            }
            if (this.s != null) {
                output.writeInt64(18, this.s.longValue());
            }
            if (this.t != null) {
                output.writeString(19, this.t);
            }
            if (this.u != null) {
                output.writeBool(20, this.u.booleanValue());
            }
            if (this.v != null) {
                output.writeString(21, this.v);
            }
            if (this.w != null) {
                output.writeInt64(22, this.w.longValue());
            }
            if (this.x != null) {
                output.writeInt32(23, this.x.intValue());
            }
            if (this.y != null) {
                output.writeString(24, this.y);
            }
            if (this.z != null) {
                output.writeString(25, this.z);
            }
            if (this.h != null) {
                output.writeInt64(26, this.h.longValue());
            }
            if (this.A != null) {
                // No field 27 is written. A takes field 28.
                output.writeBool(28, this.A.booleanValue());
            }
            // Elements of B go under field 29. Null elements are skipped, the same as in
            // computeSerializedSize().
            if (this.B != null && this.B.length > 0) {
                while (i < this.B.length) {
                    a nested = this.B[i];
                    if (nested != null) {
                        output.writeMessage(29, nested);
                    }
                    i++;
                }
            }
            if (this.C != null) {
                output.writeString(30, this.C);
            }
            if (this.D != null) {
                output.writeInt32(31, this.D.intValue());
            }
            if (this.E != null) {
                output.writeInt32(32, this.E.intValue());
            }
            if (this.F != null) {
                output.writeInt32(33, this.F.intValue());
            }
            if (this.G != null) {
                output.writeString(34, this.G);
            }
            super.writeTo(output);
        }

        /**
         * Must agree with writeTo() field for field, including h as 26 and the gaps at 15 and 27.
         */
        @Override
        protected int computeSerializedSize() {
            int i = 0;
            // Here c is the local running sum, not the array field, which is read as this.c below.
            int c = super.computeSerializedSize();
            if (this.b_3 != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(1, this.b_3.intValue());
            }
            if (this.c != null && this.c.length > 0) {
                for (int i2 = 0; i2 < this.c.length; i2++) {
                    b bucket = this.c[i2];
                    if (bucket != null) {
                        c += CodedOutputByteBufferNano.computeMessageSize(2, bucket);
                    }
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int i3 = 0; i3 < this.d.length; i3++) {
                    g metric = this.d[i3];
                    if (metric != null) {
                        c += CodedOutputByteBufferNano.computeMessageSize(3, metric);
                    }
                }
            }
            if (this.e != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(4, this.e.longValue());
            }
            if (this.f != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(5, this.f.longValue());
            }
            if (this.g_2 != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(6, this.g_2.longValue());
            }
            if (this.i != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(7, this.i.longValue());
            }
            if (this.j != null) {
                c += CodedOutputByteBufferNano.computeStringSize(8, this.j);
            }
            if (this.k != null) {
                c += CodedOutputByteBufferNano.computeStringSize(9, this.k);
            }
            if (this.l != null) {
                c += CodedOutputByteBufferNano.computeStringSize(10, this.l);
            }
            if (this.m != null) {
                c += CodedOutputByteBufferNano.computeStringSize(11, this.m);
            }
            if (this.n != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(12, this.n.intValue());
            }
            if (this.o != null) {
                c += CodedOutputByteBufferNano.computeStringSize(13, this.o);
            }
            if (this.p != null) {
                c += CodedOutputByteBufferNano.computeStringSize(14, this.p);
            }
            if (this.q != null) {
                // From field 16 on, computeStringSize counts two tag bytes. Example: q = "ab"
                // gives 2 + 1 + 2 = 5.
                c += CodedOutputByteBufferNano.computeStringSize(16, this.q);
            }
            if (this.r != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(17, this.r.longValue());
            }
            if (this.s != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(18, this.s.longValue());
            }
            if (this.t != null) {
                c += CodedOutputByteBufferNano.computeStringSize(19, this.t);
            }
            if (this.u != null) {
                c += CodedOutputByteBufferNano.computeBoolSize(20, this.u.booleanValue());
            }
            if (this.v != null) {
                c += CodedOutputByteBufferNano.computeStringSize(21, this.v);
            }
            if (this.w != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(22, this.w.longValue());
            }
            if (this.x != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(23, this.x.intValue());
            }
            if (this.y != null) {
                c += CodedOutputByteBufferNano.computeStringSize(24, this.y);
            }
            if (this.z != null) {
                c += CodedOutputByteBufferNano.computeStringSize(25, this.z);
            }
            if (this.h != null) {
                c += CodedOutputByteBufferNano.computeInt64Size(26, this.h.longValue());
            }
            if (this.A != null) {
                c += CodedOutputByteBufferNano.computeBoolSize(28, this.A.booleanValue());
            }
            if (this.B != null && this.B.length > 0) {
                while (i < this.B.length) {
                    a nested = this.B[i];
                    if (nested != null) {
                        c += CodedOutputByteBufferNano.computeMessageSize(29, nested);
                    }
                    i++;
                }
            }
            if (this.C != null) {
                c += CodedOutputByteBufferNano.computeStringSize(30, this.C);
            }
            if (this.D != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(31, this.D.intValue());
            }
            if (this.E != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(32, this.E.intValue());
            }
            if (this.F != null) {
                c += CodedOutputByteBufferNano.computeInt32Size(33, this.F.intValue());
            }
            return this.G != null ? c + CodedOutputByteBufferNano.computeStringSize(34, this.G) : c;
        }

        /**
         * Tags map to fields as field*8 + wire type. Examples from this switch: 130 = 16*8+2 for
         * q, 208 = 26*8+0 for h, 234 = 29*8+2 for B and 274 = 34*8+2 for G.
         */
        public e b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                // The local int b and the nested class b share a name. In new b[(b + length)] the
                // first b is the type and the one in parentheses is this count.
                int b;
                int length;
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        this.b_3 = Integer.valueOf(input.readInt32());
                        continue;
                    case 18:
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        length = this.c == null ? 0 : this.c.length;
                        // Example: a record that already holds one b and meets a run of two
                        // field-2 entries ends with three, with the old one first.
                        b[] buckets = new b[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.c, 0, buckets, 0, length);
                        }
                        while (length < buckets.length - 1) {
                            buckets[length] = new b();
                            input.readMessage(buckets[length]);
                            input.readTag();
                            length++;
                        }
                        buckets[length] = new b();
                        input.readMessage(buckets[length]);
                        this.c = buckets;
                        continue;
                    case 26:
                        // Same append pattern for g, under tag 26 = 3*8+2.
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        length = this.d == null ? 0 : this.d.length;
                        g[] metrics = new g[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.d, 0, metrics, 0, length);
                        }
                        while (length < metrics.length - 1) {
                            metrics[length] = new g();
                            input.readMessage(metrics[length]);
                            input.readTag();
                            length++;
                        }
                        metrics[length] = new g();
                        input.readMessage(metrics[length]);
                        this.d = metrics;
                        continue;
                    case 32:
                        this.e = Long.valueOf(input.readInt64());
                        continue;
                    case 40:
                        this.f = Long.valueOf(input.readInt64());
                        continue;
                    case 48:
                        this.g_2 = Long.valueOf(input.readInt64());
                        continue;
                    case 56:
                        this.i = Long.valueOf(input.readInt64());
                        continue;
                    case 66:
                        this.j = input.readString();
                        continue;
                    case 74:
                        this.k = input.readString();
                        continue;
                    case 82:
                        this.l = input.readString();
                        continue;
                    case 90:
                        this.m = input.readString();
                        continue;
                    case 96:
                        this.n = Integer.valueOf(input.readInt32());
                        continue;
                    case 106:
                        this.o = input.readString();
                        continue;
                    case 114:
                        this.p = input.readString();
                        continue;
                    // 130 is field 16 with wire type 2. A field-15 entry matches no case and goes
                    // to the default branch.
                    case 130:
                        this.q = input.readString();
                        continue;
                    case 136:
                        this.r = Long.valueOf(input.readInt64());
                        continue;
                    case 144:
                        this.s = Long.valueOf(input.readInt64());
                        continue;
                    case 154:
                        this.t = input.readString();
                        continue;
                    case 160:
                        this.u = Boolean.valueOf(input.readBool());
                        continue;
                    case 170:
                        this.v = input.readString();
                        continue;
                    case 176:
                        this.w = Long.valueOf(input.readInt64());
                        continue;
                    case 184:
                        this.x = Integer.valueOf(input.readInt32());
                        continue;
                    case 194:
                        this.y = input.readString();
                        continue;
                    case 202:
                        this.z = input.readString();
                        continue;
                    // 208 = 26*8+0 sets h, even though h is declared near the int64 fields 4 to 7.
                    case 208:
                        this.h = Long.valueOf(input.readInt64());
                        continue;
                    case 224:
                        this.A = Boolean.valueOf(input.readBool());
                        continue;
                    case 234:
                        // Same append pattern for a, under tag 234 = 29*8+2. That tag needs two
                        // varint bytes.
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                        length = this.B == null ? 0 : this.B.length;
                        a[] nestedItems = new a[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.B, 0, nestedItems, 0, length);
                        }
                        while (length < nestedItems.length - 1) {
                            nestedItems[length] = new a();
                            input.readMessage(nestedItems[length]);
                            input.readTag();
                            length++;
                        }
                        nestedItems[length] = new a();
                        input.readMessage(nestedItems[length]);
                        this.B = nestedItems;
                        continue;
                    case 242:
                        this.C = input.readString();
                        continue;
                    case 248:
                        this.D = Integer.valueOf(input.readInt32());
                        continue;
                    // 256 = 32*8+0 is E, and 264 = 33*8+0 below is F.
                    case 256:
                        this.E = Integer.valueOf(input.readInt32());
                        continue;
                    case 264:
                        this.F = Integer.valueOf(input.readInt32());
                        continue;
                    case 274:
                        this.G = input.readString();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Compares every field, the repeated ones through InternalNano.equals. Any new field must
         * be added both here and in hashCode.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof e)) {
                return false;
            }
            e record = (e) obj;
            if (this.b_3 == null) {
                if (record.b_3 != null) {
                    return false;
                }
            } else if (!this.b_3.equals(record.b_3)) {
                return false;
            }
            // c and d are compared as arrays of b and g, each element through its own equals.
            if (!InternalNano.equals(this.c, record.c)) {
                return false;
            }
            if (!InternalNano.equals(this.d, record.d)) {
                return false;
            }
            if (this.e == null) {
                if (record.e != null) {
                    return false;
                }
            } else if (!this.e.equals(record.e)) {
                return false;
            }
            if (this.f == null) {
                if (record.f != null) {
                    return false;
                }
            } else if (!this.f.equals(record.f)) {
                return false;
            }
            if (this.g_2 == null) {
                if (record.g_2 != null) {
                    return false;
                }
            } else if (!this.g_2.equals(record.g_2)) {
                return false;
            }
            // h is checked in declaration order, right after g_2. The order of checks does not
            // change the result.
            if (this.h == null) {
                if (record.h != null) {
                    return false;
                }
            } else if (!this.h.equals(record.h)) {
                return false;
            }
            if (this.i == null) {
                if (record.i != null) {
                    return false;
                }
            } else if (!this.i.equals(record.i)) {
                return false;
            }
            if (this.j == null) {
                if (record.j != null) {
                    return false;
                }
            } else if (!this.j.equals(record.j)) {
                return false;
            }
            if (this.k == null) {
                if (record.k != null) {
                    return false;
                }
            } else if (!this.k.equals(record.k)) {
                return false;
            }
            if (this.l == null) {
                if (record.l != null) {
                    return false;
                }
            } else if (!this.l.equals(record.l)) {
                return false;
            }
            if (this.m == null) {
                if (record.m != null) {
                    return false;
                }
            } else if (!this.m.equals(record.m)) {
                return false;
            }
            if (this.n == null) {
                if (record.n != null) {
                    return false;
                }
            } else if (!this.n.equals(record.n)) {
                return false;
            }
            if (this.o == null) {
                if (record.o != null) {
                    return false;
                }
            } else if (!this.o.equals(record.o)) {
                return false;
            }
            if (this.p == null) {
                if (record.p != null) {
                    return false;
                }
            } else if (!this.p.equals(record.p)) {
                return false;
            }
            if (this.q == null) {
                if (record.q != null) {
                    return false;
                }
            } else if (!this.q.equals(record.q)) {
                return false;
            }
            if (this.r == null) {
                if (record.r != null) {
                    return false;
                }
            } else if (!this.r.equals(record.r)) {
                return false;
            }
            if (this.s == null) {
                if (record.s != null) {
                    return false;
                }
            } else if (!this.s.equals(record.s)) {
                return false;
            }
            if (this.t == null) {
                if (record.t != null) {
                    return false;
                }
            } else if (!this.t.equals(record.t)) {
                return false;
            }
            if (this.u == null) {
                if (record.u != null) {
                    return false;
                }
            } else if (!this.u.equals(record.u)) {
                return false;
            }
            if (this.v == null) {
                if (record.v != null) {
                    return false;
                }
            } else if (!this.v.equals(record.v)) {
                return false;
            }
            if (this.w == null) {
                if (record.w != null) {
                    return false;
                }
            } else if (!this.w.equals(record.w)) {
                return false;
            }
            if (this.x == null) {
                if (record.x != null) {
                    return false;
                }
            } else if (!this.x.equals(record.x)) {
                return false;
            }
            if (this.y == null) {
                if (record.y != null) {
                    return false;
                }
            } else if (!this.y.equals(record.y)) {
                return false;
            }
            if (this.z == null) {
                if (record.z != null) {
                    return false;
                }
            } else if (!this.z.equals(record.z)) {
                return false;
            }
            if (this.A == null) {
                if (record.A != null) {
                    return false;
                }
            } else if (!this.A.equals(record.A)) {
                return false;
            }
            if (!InternalNano.equals(this.B, record.B)) {
                return false;
            }
            if (this.C == null) {
                if (record.C != null) {
                    return false;
                }
            } else if (!this.C.equals(record.C)) {
                return false;
            }
            if (this.D == null) {
                if (record.D != null) {
                    return false;
                }
            } else if (!this.D.equals(record.D)) {
                return false;
            }
            if (this.E == null) {
                if (record.E != null) {
                    return false;
                }
            } else if (!this.E.equals(record.E)) {
                return false;
            }
            if (this.F == null) {
                if (record.F != null) {
                    return false;
                }
            } else if (!this.F.equals(record.F)) {
                return false;
            }
            return this.G == null ? record.G == null : this.G.equals(record.G);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Mixes the fields in declaration order, with h after g_2. Every field that equals
            // compares also feeds this hash, so equal records hash equally.
            int hashCode = ((((getClass().getName().hashCode() + 527) * 31 + (this.b_3 == null ? 0 : this.b_3.hashCode())) * 31 + InternalNano.hashCode(this.c)) * 31 + InternalNano.hashCode(this.d)) * 31;
            hashCode = (hashCode + (this.e == null ? 0 : this.e.hashCode())) * 31;
            hashCode = (hashCode + (this.f == null ? 0 : this.f.hashCode())) * 31;
            hashCode = (hashCode + (this.g_2 == null ? 0 : this.g_2.hashCode())) * 31;
            hashCode = (hashCode + (this.h == null ? 0 : this.h.hashCode())) * 31;
            hashCode = (hashCode + (this.i == null ? 0 : this.i.hashCode())) * 31;
            hashCode = (hashCode + (this.j == null ? 0 : this.j.hashCode())) * 31;
            hashCode = (hashCode + (this.k == null ? 0 : this.k.hashCode())) * 31;
            hashCode = (hashCode + (this.l == null ? 0 : this.l.hashCode())) * 31;
            hashCode = (hashCode + (this.m == null ? 0 : this.m.hashCode())) * 31;
            hashCode = (hashCode + (this.n == null ? 0 : this.n.hashCode())) * 31;
            hashCode = (hashCode + (this.o == null ? 0 : this.o.hashCode())) * 31;
            hashCode = (hashCode + (this.p == null ? 0 : this.p.hashCode())) * 31;
            hashCode = (hashCode + (this.q == null ? 0 : this.q.hashCode())) * 31;
            hashCode = (hashCode + (this.r == null ? 0 : this.r.hashCode())) * 31;
            hashCode = (hashCode + (this.s == null ? 0 : this.s.hashCode())) * 31;
            hashCode = (hashCode + (this.t == null ? 0 : this.t.hashCode())) * 31;
            hashCode = (hashCode + (this.u == null ? 0 : this.u.hashCode())) * 31;
            hashCode = (hashCode + (this.v == null ? 0 : this.v.hashCode())) * 31;
            hashCode = (hashCode + (this.w == null ? 0 : this.w.hashCode())) * 31;
            hashCode = (hashCode + (this.x == null ? 0 : this.x.hashCode())) * 31;
            hashCode = (hashCode + (this.y == null ? 0 : this.y.hashCode())) * 31;
            hashCode = (hashCode + (this.z == null ? 0 : this.z.hashCode())) * 31;
            // A and then the B array hash are mixed in one step.
            hashCode = ((hashCode + (this.A == null ? 0 : this.A.hashCode())) * 31 + InternalNano.hashCode(this.B)) * 31;
            hashCode = (hashCode + (this.C == null ? 0 : this.C.hashCode())) * 31;
            hashCode = (hashCode + (this.D == null ? 0 : this.D.hashCode())) * 31;
            hashCode = (hashCode + (this.E == null ? 0 : this.E.hashCode())) * 31;
            hashCode = (hashCode + (this.F == null ? 0 : this.F.hashCode())) * 31;
            // G, the last field, is added without a final multiply by 31.
            if (this.G != null) {
                i = this.G.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return b(input);
        }
    }

    /**
     * Top-level container holding only a repeated list of e records at field 1.
     */
    public static final class d extends MessageNano {
        /**
         * Field 1. clear() points it at e's shared empty array.
         */
        public e[] b;

        public d() {
            clear();
        }

        public d clear() {
            this.b = e.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null record becomes its own tag-10 entry, and null slots are skipped, as in
            // computeSerializedSize().
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    e record = this.b[i];
                    if (record != null) {
                        output.writeMessage(1, record);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int c = super.computeSerializedSize();
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    e record = this.b[i];
                    if (record != null) {
                        // Example: two records of 40 and 200 bytes add (1 + 1 + 40) + (1 + 2 +
                        // 200) = 245, since a length of 200 needs two varint bytes.
                        c += CodedOutputByteBufferNano.computeMessageSize(1, record);
                    }
                }
            }
            return c;
        }

        /**
         * Only tag 10 (field 1, length-delimited) is read. Each run appends new e records after the
         * existing ones, and any other tag goes to WireFormatNano.parseUnknownField.
         */
        public d b(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int a = input.readTag();
                int b;
                int length;
                e[] obj;
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        // Example: a run of 4 records after an empty list gives b = 4 and length
                        // 0. Slots 0 to 2 are read in the loop and slot 3 after it.
                        b = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        length = this.b == null ? 0 : this.b.length;
                        obj = new e[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.b, 0, obj, 0, length);
                        }
                        while (length < obj.length - 1) {
                            obj[length] = new e();
                            input.readMessage(obj[length]);
                            input.readTag();
                            length++;
                        }
                        obj[length] = new e();
                        // Each e is parsed by its own b() through readMessage, which limits it to
                        // that entry's bytes.
                        input.readMessage(obj[length]);
                        this.b = obj;
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof d)) {
                return false;
            }
            // Only the record array decides equality.
            return InternalNano.equals(this.b, ((d) obj).b);
        }

        @Override
        public int hashCode() {
            // Same 17/31 scheme, applied to the single array hash.
            return ((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.b);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Forwards to b(input), which appends records to the current list. Call clear() first
            // to parse into a reused object from scratch.
            return b(input);
        }
    }
}
