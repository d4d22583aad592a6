/*
 * Defines six message types that encode to and decode from the protocol-buffer wire format through
 * javanano's CodedOutputByteBufferNano (writer) and CodedInputByteBufferNano (reader), each a
 * MessageNano. They nest: a holds repeated e and b
 * messages, b holds repeated c and an optional d, and c and e hold further c, d and f messages, so
 * writing an a walks the whole tree by calling writeTo on each child. Every type follows the same
 * shape: a null boxed field means unset, clear() restores defaults, writeTo writes set fields in
 * field-number order, computeSerializedSize() sums their encoded sizes, and b(input) merges
 * records read from input until tag 0 or until WireFormatNano.parseUnknownField declines an
 * unknown tag.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface hl
{
    /**
     * Top-level message: optional int field 1 (b_3), repeated e messages as field 2 (c) and
     * repeated b messages as field 3 (d). Being declared inside an interface it is implicitly
     * static, so it is built without any outer instance.
     */
    public final class a extends MessageNano
    {

        /**
         * Shared zero-length array handed out by emptyArray(); volatile so the double-checked lazy
         * creation publishes it fully to other threads.
         */
        private static volatile a _emptyArray[];
        /**
         * Repeated field 3; starts as the shared empty b array, not null.
         */
        public b d[];
        /**
         * Repeated field 2; starts as the shared empty e array, not null.
         */
        public e c[];
        public Integer b_3;

        /**
         * Creates the empty array once, checking a second time inside the lock on
         * InternalNano.LAZY_INIT_LOCK so two racing threads cannot each assign their own; every
         * caller then gets the same instance.
         */
        public static a[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new a[0];
                }
            return _emptyArray;
        }

        /**
         * Writes only fields that are set, in ascending field-number order, then calls
         * super.writeTo so MessageNano can write its own part last. Null entries inside the arrays
         * are skipped, so an array holding x, null, y emits two field-2 records.
         */
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b_3 != null)
                output.writeInt32(1, b_3.intValue());
            if(c != null && c.length > 0)
            {
                for(int i = 0; i < c.length; i++)
                {
                    e element = c[i];
                    if(element != null)
                        output.writeMessage(2, element);
                }

            }
            if(d != null && d.length > 0)
            {
                for(int j = 0; j < d.length; j++)
                {
                    b element = d[j];
                    if(element != null)
                        output.writeMessage(3, element);
                }

            }
            super.writeTo(output);
        }

        /**
         * Meets the MessageNano contract by delegating to b(input), which returns this same
         * instance after merging.
         */
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Restores the freshly built state: the scalar becomes unset and both repeated fields
         * point at the shared empty arrays, so the loops in writeTo and computeSerializedSize()
         * see length 0 instead of null.
         */
        public a clear()
        {
            b_3 = null;
            c = e.emptyArray();
            d = b.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Computes the encoded size by the same rules as writeTo: it starts from
         * super.computeSerializedSize() and adds the CodedOutputByteBufferNano.compute*Size(field,
         * value) for each set field and each non-null array entry. Any field added to writeTo must
         * be counted here with the same field number.
         */
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b_3 != null)
                i += CodedOutputByteBufferNano.computeInt32Size(1, b_3.intValue());
            if(c != null && c.length > 0)
            {
                for(int j = 0; j < c.length; j++)
                {
                    e element = c[j];
                    if(element != null)
                        i += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }

            }
            if(d != null && d.length > 0)
            {
                for(int k = 0; k < d.length; k++)
                {
                    b element = d[k];
                    if(element != null)
                        i += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }

            }
            return i;
        }

        /**
         * Compares field by field: two nulls match, a null against a set value does not, and the
         * arrays are compared through InternalNano.equals. Identity is not required.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof a))
                return false;
            a other = (a)obj;
            if(b_3 == null)
            {
                if(other.b_3 != null)
                    return false;
            } else
            if(!b_3.equals(other.b_3))
                return false;
            if(!InternalNano.equals(c, other.c))
                return false;
            return InternalNano.equals(d, other.d);
        }

        public int hashCode()
        {
            // Seeds with the class-name hash plus 527 (17 * 31), then folds in b_3, c and d, each
            // after a multiply by 31; a null scalar adds 0 and the arrays add
            // InternalNano.hashCode, so objects equal under equals() hash alike.
            return (((getClass().getName().hashCode() + 527) * 31 + (b_3 == null ? 0 : b_3.hashCode())) * 31 + InternalNano.hashCode(c)) * 31 + InternalNano.hashCode(d);
        }

        /**
         * Merges into this object without clearing it first, so fields read earlier stay unless
         * overwritten; call clear() or use a new instance for a fresh decode.
         */
        public a b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18
                    // and 26 are fields 2 and 3 as length-delimited records.
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        // For an unknown tag parseUnknownField decides: true sends the loop on to
                        // the next tag, false falls through to case 0 and ends the merge.
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        // A later field-1 record replaces an earlier one.
                        b_3 = Integer.valueOf(input.readInt32());
                        break;

                    case 18: // '\022'
                        // getRepeatedFieldArrayLength gives how many consecutive field-2 records to
                        // read, counting this one; they are appended after the entries already
                        // held, so repeated merges accumulate.
                        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int l;
                        e newC[];
                        if(c == null)
                            l = 0;
                        else
                            l = c.length;
                        newC = new e[k + l];
                        if(l != 0)
                            System.arraycopy(c, 0, newC, 0, l);
                        // Every entry but the last is followed by input.readTag() to consume the
                        // next identical tag; the last is read without it because the loop top
                        // reads the tag that follows. Example: with 2 existing entries and k = 3,
                        // newC has length 5, slots 2 and 3 are read with a tag skip and slot 4
                        // without.
                        for(; l < -1 + newC.length; l++)
                        {
                            newC[l] = new e();
                            input.readMessage(newC[l]);
                            input.readTag();
                        }

                        newC[l] = new e();
                        input.readMessage(newC[l]);
                        c = newC;
                        break;

                    case 26: // '\032'
                        // Same append scheme as field 2, here for the repeated b messages under
                        // tag 26.
                        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int n;
                        b newD[];
                        if(d == null)
                            n = 0;
                        else
                            n = d.length;
                        newD = new b[j + n];
                        if(n != 0)
                            System.arraycopy(d, 0, newD, 0, n);
                        for(; n < -1 + newD.length; n++)
                        {
                            newD[n] = new b();
                            input.readMessage(newD[n]);
                            input.readTag();
                        }

                        newD[n] = new b();
                        input.readMessage(newD[n]);
                        d = newD;
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so the repeated fields start as the shared empty arrays.
         */
        public a()
        {
            clear();
        }
    }

    /**
     * Message with optional int field 1 (b), string field 2 (c_3), repeated c messages as field 3
     * (d), bool field 4 (e) and a nested d message as field 5 (f).
     */
    public final class b extends MessageNano
    {

        /**
         * Shared empty array returned by emptyArray(), lazily created under
         * InternalNano.LAZY_INIT_LOCK like the caches of a, c and e.
         */
        private static volatile b _emptyArray[];
        public String c_3;
        public d f;
        public Integer b;
        /**
         * Repeated field 3; starts as the shared empty c array.
         */
        public c d[];
        public Boolean e;

        public static b[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new b[0];
                }
            return _emptyArray;
        }

        /**
         * Emits fields 1 to 5 in order, skipping unset ones and null entries of d; field 5 is
         * handed to the writer as a whole nested message.
         */
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b != null)
                output.writeInt32(1, b.intValue());
            if(c_3 != null)
                output.writeString(2, c_3);
            if(d != null && d.length > 0)
            {
                for(int i = 0; i < d.length; i++)
                {
                    c element = d[i];
                    if(element != null)
                        output.writeMessage(3, element);
                }

            }
            if(e != null)
                output.writeBool(4, e.booleanValue());
            if(f != null)
                output.writeMessage(5, f);
            super.writeTo(output);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Clears every field and points d at the shared empty c array; returns this for chaining.
         */
        public b clear()
        {
            b = null;
            c_3 = null;
            d = c.emptyArray();
            e = null;
            f = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Size counterpart of writeTo: every field written there is counted here with the same
         * field number and order.
         */
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b != null)
                i += CodedOutputByteBufferNano.computeInt32Size(1, b.intValue());
            if(c_3 != null)
                i += CodedOutputByteBufferNano.computeStringSize(2, c_3);
            if(d != null && d.length > 0)
            {
                for(int j = 0; j < d.length; j++)
                {
                    c element = d[j];
                    if(element != null)
                        i += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }

            }
            if(e != null)
                i += CodedOutputByteBufferNano.computeBoolSize(4, e.booleanValue());
            if(f != null)
                i += CodedOutputByteBufferNano.computeMessageSize(5, f);
            return i;
        }

        /**
         * A null field equals only a null field; set values use their own equals, so the nested f
         * is compared through d.equals, field by field.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof b))
                return false;
            b other = (b)obj;
            if(b == null)
            {
                if(other.b != null)
                    return false;
            } else
            if(!b.equals(other.b))
                return false;
            if(c_3 == null)
            {
                if(other.c_3 != null)
                    return false;
            } else
            if(!c_3.equals(other.c_3))
                return false;
            if(!InternalNano.equals(d, other.d))
                return false;
            if(e == null)
            {
                if(other.e != null)
                    return false;
            } else
            if(!e.equals(other.e))
                return false;
            if(f == null)
            {
                if(other.f != null)
                    return false;
            } else
            if(!f.equals(other.f))
                return false;
            return true;
        }

        public int hashCode()
        {
            // Same 17 and 31 scheme as a.hashCode, unrolled into temporaries: each step multiplies
            // the running value by 31 and adds the next field's hash, 0 when null, in the order b,
            // c_3, d, e, f.
            int i = (getClass().getName().hashCode() + 527) * 31;
            int j;
            int k;
            int l;
            int m;
            int n;
            int p;
            if(b == null)
                j = 0;
            else
                j = b.hashCode();
            k = (j + i) * 31;
            if(c_3 == null)
                l = 0;
            else
                l = c_3.hashCode();
            m = (l + k) * 31 + InternalNano.hashCode(d);
            n = m * 31;
            if(e == null)
                p = 0;
            else
                p = e.hashCode();
            return (n + p) * 31 + (f == null ? 0 : f.hashCode());
        }

        /**
         * Merges like a.b(input): scalars and the string overwrite, the repeated field appends, and
         * the nested field-5 message merges into the instance already held.
         */
        public b b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        b = Integer.valueOf(input.readInt32());
                        break;

                    case 18: // '\022'
                        // Tag 18 is field 2 read as a string, replacing any earlier value.
                        c_3 = input.readString();
                        break;

                    case 26: // '\032'
                        // Appends the run of field-3 records after the existing ones using the
                        // count from getRepeatedFieldArrayLength, consuming the repeated tag
                        // between entries but not after the last.
                        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int l;
                        c newD[];
                        if(d == null)
                            l = 0;
                        else
                            l = d.length;
                        newD = new c[k + l];
                        if(l != 0)
                            System.arraycopy(d, 0, newD, 0, l);
                        for(; l < -1 + newD.length; l++)
                        {
                            newD[l] = new c();
                            input.readMessage(newD[l]);
                            input.readTag();
                        }

                        newD[l] = new c();
                        input.readMessage(newD[l]);
                        d = newD;
                        break;

                    case 32: // ' '
                        // Tag 32 is field 4 as a varint, read through input.readBool() as a
                        // boolean.
                        e = Boolean.valueOf(input.readBool());
                        break;

                    case 42: // '*'
                        // Reuses an existing d instance so that a second field-5 record merges
                        // into it instead of discarding the first.
                        if(f == null)
                            f = new d();
                        input.readMessage(f);
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so d starts as the shared empty array.
         */
        public b()
        {
            clear();
        }
    }

    /**
     * Message with a nested f message as field 1 (b), a nested d message as field 2 (c), bool
     * field 3 (d) and string field 4 (e); it has no repeated members.
     */
    public final class c extends MessageNano
    {

        /**
         * Shared empty array for holders of repeated c fields, such as b.d; created once by
         * emptyArray().
         */
        private static volatile c _emptyArray[];
        public d c;
        public f b;
        public Boolean d;
        public String e;

        public static c[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new c[0];
                }
            return _emptyArray;
        }

        /**
         * Writes the two nested messages first, then the flag and the string, each only when
         * non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b != null)
                output.writeMessage(1, b);
            if(c != null)
                output.writeMessage(2, c);
            if(d != null)
                output.writeBool(3, d.booleanValue());
            if(e != null)
                output.writeString(4, e);
            super.writeTo(output);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Only nulls fields; with no repeated members there is no shared array to install.
         */
        public c clear()
        {
            b = null;
            c = null;
            d = null;
            e = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the encoded size of each set field in the same order as writeTo, on top of
         * super.computeSerializedSize().
         */
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b != null)
                i += CodedOutputByteBufferNano.computeMessageSize(1, b);
            if(c != null)
                i += CodedOutputByteBufferNano.computeMessageSize(2, c);
            if(d != null)
                i += CodedOutputByteBufferNano.computeBoolSize(3, d.booleanValue());
            if(e != null)
                i += CodedOutputByteBufferNano.computeStringSize(4, e);
            return i;
        }

        /**
         * Null matches only null; nested b and c compare through the equals of f and d.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof c))
                return false;
            c other = (c)obj;
            if(b == null)
            {
                if(other.b != null)
                    return false;
            } else
            if(!b.equals(other.b))
                return false;
            if(c == null)
            {
                if(other.c != null)
                    return false;
            } else
            if(!c.equals(other.c))
                return false;
            if(d == null)
            {
                if(other.d != null)
                    return false;
            } else
            if(!d.equals(other.d))
                return false;
            if(e == null)
            {
                if(other.e != null)
                    return false;
            } else
            if(!e.equals(other.e))
                return false;
            return true;
        }

        /**
         * Folds b, c, d and e in that order with the 17 and 31 scheme; each null field adds 0.
         */
        public int hashCode()
        {
            int i = (getClass().getName().hashCode() + 527) * 31;
            int j;
            int k;
            int l;
            int m;
            if(b == null)
                j = 0;
            else
                j = b.hashCode();
            k = (j + i) * 31;
            if(c == null)
                l = 0;
            else
                l = c.hashCode();
            m = (l + k) * 31;
            Boolean flag = d;
            int n = 0;
            if(flag != null)
                n = d.hashCode();
            int p = (n + m) * 31;
            String s = e;
            int q = 0;
            if(s != null)
                q = s.hashCode();
            return p + q;
        }

        /**
         * Tag 10 is field 1 and tag 18 field 2, both length-delimited; each merges into an
         * existing nested message, so repeated records of the same field combine rather than
         * replace.
         */
        public c b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 10: // '\n'
                        if(b == null)
                            b = new f();
                        input.readMessage(b);
                        break;

                    case 18: // '\022'
                        if(c == null)
                            c = new d();
                        input.readMessage(c);
                        break;

                    // Tag 24 is field 3 as a varint, stored as a Boolean.
                    case 24: // '\030'
                        d = Boolean.valueOf(input.readBool());
                        break;

                    // Tag 34 is field 4 as a string; a later record replaces the earlier value.
                    case 34: // '"'
                        e = input.readString();
                        break;
                    }
                }
            } while(true);
        }

        public c()
        {
            clear();
        }
    }

    /**
     * Message with int field 1 (b), string field 2 (c) and a nested c message as field 3 (d); a
     * keeps a repeated list of these.
     */
    public final class e extends MessageNano
    {

        /**
         * Shared empty array returned by emptyArray(), lazily created under
         * InternalNano.LAZY_INIT_LOCK like the caches of a, b and c.
         */
        private static volatile e _emptyArray[];
        public Integer b;
        public String c;
        public c d;

        public static e[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new e[0];
                }
            return _emptyArray;
        }

        /**
         * Writes fields 1 to 3 in order, each only when set, then the MessageNano part.
         */
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b != null)
                output.writeInt32(1, b.intValue());
            if(c != null)
                output.writeString(2, c);
            if(d != null)
                output.writeMessage(3, d);
            super.writeTo(output);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Clears all three fields; d becomes null, not an empty message.
         */
        public e clear()
        {
            b = null;
            c = null;
            d = null;
            cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b != null)
                i += CodedOutputByteBufferNano.computeInt32Size(1, b.intValue());
            if(c != null)
                i += CodedOutputByteBufferNano.computeStringSize(2, c);
            if(d != null)
                i += CodedOutputByteBufferNano.computeMessageSize(3, d);
            return i;
        }

        /**
         * Nulls match only nulls; the nested d compares through c.equals.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof e))
                return false;
            e other = (e)obj;
            if(b == null)
            {
                if(other.b != null)
                    return false;
            } else
            if(!b.equals(other.b))
                return false;
            if(c == null)
            {
                if(other.c != null)
                    return false;
            } else
            if(!c.equals(other.c))
                return false;
            if(d == null)
            {
                if(other.d != null)
                    return false;
            } else
            if(!d.equals(other.d))
                return false;
            return true;
        }

        /**
         * Folds b, c and d in order with the 17 and 31 scheme, 0 for each null.
         */
        public int hashCode()
        {
            int i = (getClass().getName().hashCode() + 527) * 31;
            int j;
            int k;
            int l;
            if(b == null)
                j = 0;
            else
                j = b.hashCode();
            k = (j + i) * 31;
            if(c == null)
                l = 0;
            else
                l = c.hashCode();
            return (l + k) * 31 + (d == null ? 0 : d.hashCode());
        }

        /**
         * Field 1 is overwritten, field 2 replaced, and field 3 merged into the existing c when
         * one is held.
         */
        public e b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        b = Integer.valueOf(input.readInt32());
                        break;

                    case 18: // '\022'
                        c = input.readString();
                        break;

                    case 26: // '\032'
                        if(d == null)
                            d = new c();
                        input.readMessage(d);
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so every field starts unset.
         */
        public e()
        {
            clear();
        }
    }

    /**
     * Message with int field 1 (b), accepted on decode only for values 0 to 4, bool field 2 (c)
     * and string fields 3 (d), 4 (e) and 5 (f). Unlike a, b, c and e it has no static empty-array
     * cache.
     */
    public final class d extends MessageNano
    {

        public String f;
        public String d;
        public String e;
        public Integer b;
        public Boolean c;

        /**
         * Writes fields 1 to 5 in order when set; all are scalars or strings, so nothing nested is
         * walked.
         */
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b != null)
                output.writeInt32(1, b.intValue());
            if(c != null)
                output.writeBool(2, c.booleanValue());
            if(d != null)
                output.writeString(3, d);
            if(e != null)
                output.writeString(4, e);
            if(f != null)
                output.writeString(5, f);
            super.writeTo(output);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Reset used by the constructor; it nulls c, d, e and f and returns this.
         */
        public d clear()
        {
            c = null;
            d = null;
            e = null;
            f = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Size counterpart of writeTo, summing the encoded size of each set field on top of
         * super.computeSerializedSize().
         */
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b != null)
                i += CodedOutputByteBufferNano.computeInt32Size(1, b.intValue());
            if(c != null)
                i += CodedOutputByteBufferNano.computeBoolSize(2, c.booleanValue());
            if(d != null)
                i += CodedOutputByteBufferNano.computeStringSize(3, d);
            if(e != null)
                i += CodedOutputByteBufferNano.computeStringSize(4, e);
            if(f != null)
                i += CodedOutputByteBufferNano.computeStringSize(5, f);
            return i;
        }

        /**
         * Five null-safe comparisons in field order; any mismatch returns false at once.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof d))
                return false;
            d other = (d)obj;
            if(b == null)
            {
                if(other.b != null)
                    return false;
            } else
            if(!b.equals(other.b))
                return false;
            if(c == null)
            {
                if(other.c != null)
                    return false;
            } else
            if(!c.equals(other.c))
                return false;
            if(d == null)
            {
                if(other.d != null)
                    return false;
            } else
            if(!d.equals(other.d))
                return false;
            if(e == null)
            {
                if(other.e != null)
                    return false;
            } else
            if(!e.equals(other.e))
                return false;
            if(f == null)
            {
                if(other.f != null)
                    return false;
            } else
            if(!f.equals(other.f))
                return false;
            return true;
        }

        /**
         * Hashes b, c, d, e, f in order with the 17 and 31 scheme; c is copied to a local first
         * but still contributes its Boolean hash, or 0 when null.
         */
        public int hashCode()
        {
            int i = (getClass().getName().hashCode() + 527) * 31;
            int j;
            int k;
            int l;
            int m;
            int n;
            int p;
            if(b == null)
                j = 0;
            else
                j = b.hashCode();
            k = (j + i) * 31;
            Boolean flag = c;
            int q = 0;
            if(flag != null)
                q = c.hashCode();
            l = (q + k) * 31;
            if(d == null)
                m = 0;
            else
                m = d.hashCode();
            n = (m + l) * 31;
            if(e == null)
                p = 0;
            else
                p = e.hashCode();
            return (p + n) * 31 + (f == null ? 0 : f.hashCode());
        }

        public d b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    // Field 1 is kept only when the varint is 0 through 4; any other value is
                    // still consumed from the input but dropped, leaving b as it was. Example:
                    // reading 7 leaves b unchanged, reading 3 sets b to 3.
                    case 8: // '\b'
                        int j = input.readInt32();
                        boolean flag = false;
                        switch(j)
                        {
                        case 0: // '\0'
                        case 1: // '\001'
                        case 2: // '\002'
                        case 3: // '\003'
                        case 4: // '\004'
                            flag = true;
                            break;
                        }
                        if(flag)
                            b = Integer.valueOf(j);
                        break;

                    // Tag 16 is field 2 as a varint, stored as a Boolean.
                    case 16: // '\020'
                        c = Boolean.valueOf(input.readBool());
                        break;

                    // Tags 26, 34 and 42 are fields 3, 4 and 5 as length-delimited strings; each
                    // replaces its previous value.
                    case 26: // '\032'
                        d = input.readString();
                        break;

                    case 34: // '"'
                        e = input.readString();
                        break;

                    case 42: // '*'
                        f = input.readString();
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so the string and flag fields start unset.
         */
        public d()
        {
            clear();
        }
    }

    /**
     * Message with int field 1 (b), accepted on decode only for values 0 to 6, string field 2 (c),
     * bool field 3 (d) and repeated string field 4 (e).
     */
    public final class f extends MessageNano
    {

        public Integer b;
        public Boolean d;
        public String e[];
        public String c;

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(b != null)
                output.writeInt32(1, b.intValue());
            if(c != null)
                output.writeString(2, c);
            if(d != null)
                output.writeBool(3, d.booleanValue());
            // Null strings in e are skipped, so only non-null entries produce field-4 records.
            if(e != null && e.length > 0)
            {
                for(int i = 0; i < e.length; i++)
                {
                    String s = e[i];
                    if(s != null)
                        output.writeString(4, s);
                }

            }
            super.writeTo(output);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return b(input);
        }

        /**
         * Clears c and d and sets the repeated strings to WireFormatNano.EMPTY_STRING_ARRAY rather
         * than null.
         */
        public f clear()
        {
            c = null;
            d = null;
            e = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Follows writeTo, but the repeated strings are sized without a per-entry
         * computeStringSize(field, value) call: j sums computeStringSizeNoTag(s) for each non-null
         * string and k counts them.
         */
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if(b != null)
                i += CodedOutputByteBufferNano.computeInt32Size(1, b.intValue());
            if(c != null)
                i += CodedOutputByteBufferNano.computeStringSize(2, c);
            if(d != null)
                i += CodedOutputByteBufferNano.computeBoolSize(3, d.booleanValue());
            if(e != null && e.length > 0)
            {
                int j = 0;
                int k = 0;
                for(int l = 0; l < e.length; l++)
                {
                    String s = e[l];
                    if(s != null)
                    {
                        k++;
                        j += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                    }
                }

                // Adds one byte per counted string for its tag, since tag 34 fits in a single
                // varint byte. Example: three entries with one null give k = 2, so j + 2 is added.
                i = i + j + k * 1;
            }
            return i;
        }

        /**
         * Scalars compare null-safely; the string array is compared through InternalNano.equals.
         */
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof f))
                return false;
            f other = (f)obj;
            if(b == null)
            {
                if(other.b != null)
                    return false;
            } else
            if(!b.equals(other.b))
                return false;
            if(c == null)
            {
                if(other.c != null)
                    return false;
            } else
            if(!c.equals(other.c))
                return false;
            if(d == null)
            {
                if(other.d != null)
                    return false;
            } else
            if(!d.equals(other.d))
                return false;
            return InternalNano.equals(e, other.e);
        }

        /**
         * Folds b, c, d and then InternalNano.hashCode(e) in order with the 17 and 31 scheme; for
         * an Integer intValue() equals hashCode(), so b hashes as the other types' Integer fields
         * do.
         */
        public int hashCode()
        {
            int i = (getClass().getName().hashCode() + 527) * 31;
            int j;
            int k;
            int l;
            if(b == null)
                j = 0;
            else
                j = b.intValue();
            k = (j + i) * 31;
            if(c == null)
                l = 0;
            else
                l = c.hashCode();
            return ((l + k) * 31 + (d == null ? 0 : d.hashCode())) * 31 + InternalNano.hashCode(e);
        }

        public f b(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int i;
next:
                {
                    i = input.readTag();
                    switch(i)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    // Field 1 is kept only for varints 0 through 6; other values are consumed and
                    // ignored, leaving b unchanged. Example: 6 is stored, 9 is dropped.
                    case 8: // '\b'
                        int j = input.readInt32();
                        boolean flag = false;
                        switch(j)
                        {
                        case 0: // '\0'
                        case 1: // '\001'
                        case 2: // '\002'
                        case 3: // '\003'
                        case 4: // '\004'
                        case 5: // '\005'
                        case 6: // '\006'
                            flag = true;
                            break;
                        }
                        if(flag)
                            b = Integer.valueOf(j);
                        break;

                    case 18: // '\022'
                        c = input.readString();
                        break;

                    case 24: // '\030'
                        d = Boolean.valueOf(input.readBool());
                        break;

                    case 34: // '"'
                        // Appends the run of field-4 strings after those already held, using the
                        // count from getRepeatedFieldArrayLength; input.readTag() consumes the
                        // repeated tag 34 between entries but not after the last, since the loop
                        // top reads the next tag. Example: e empty and k = 2 give newE of length 2,
                        // slot 0 read then its tag skipped, slot 1 read.
                        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int l;
                        String newE[];
                        if(e == null)
                            l = 0;
                        else
                            l = e.length;
                        newE = new String[k + l];
                        if(l != 0)
                            System.arraycopy(e, 0, newE, 0, l);
                        for(; l < -1 + newE.length; l++)
                        {
                            newE[l] = input.readString();
                            input.readTag();
                        }

                        newE[l] = input.readString();
                        e = newE;
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so the repeated strings start as WireFormatNano.EMPTY_STRING_ARRAY.
         */
        public f()
        {
            clear();
        }
    }


}
