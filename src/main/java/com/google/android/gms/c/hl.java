/*
 * Defines six message types that encode to and decode from the protocol-buffer wire format through
 * cc (writer) and cb (reader), each a subclass of cf. They nest: a holds repeated e and b
 * messages, b holds repeated c and an optional d, and c and e hold further c, d and f messages, so
 * writing an a walks the whole tree by calling a(cc) on each child. Every type follows the same
 * shape: a null boxed field means unset, the reset method restores defaults, a(cc) writes set
 * fields in field-number order, c() sums their encoded sizes, and b(cb) merges records read from
 * input until tag 0 or until ch.a declines an unknown tag.
 */
package com.google.android.gms.c;

public interface hl
{
    /**
     * Top-level message: optional int field 1 (b_3), repeated e messages as field 2 (c) and
     * repeated b messages as field 3 (d). Being declared inside an interface it is implicitly
     * static, so it is built without any outer instance.
     */
    public final class a extends cf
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
         * Creates the empty array once, checking a second time inside the lock on cd.c so two
         * racing threads cannot each assign their own; every caller then gets the same instance.
         */
        public static a[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(cd.c)
                {
                    if(_emptyArray == null)
                        _emptyArray = new a[0];
                }
            return _emptyArray;
        }

        /**
         * Writes only fields that are set, in ascending field-number order, then calls super.a so
         * cf can write its own part last. Null entries inside the arrays are skipped, so an array
         * holding x, null, y emits two field-2 records.
         */
        public void a(cc output)
            throws cc.a
        {
            if(b_3 != null)
                output.a(1, b_3.intValue());
            if(c != null && c.length > 0)
            {
                for(int i = 0; i < c.length; i++)
                {
                    e element = c[i];
                    if(element != null)
                        output.a(2, element);
                }

            }
            if(d != null && d.length > 0)
            {
                for(int j = 0; j < d.length; j++)
                {
                    b element = d[j];
                    if(element != null)
                        output.a(3, element);
                }

            }
            super.a(output);
        }

        /**
         * Meets the cf contract by delegating to b(cb), which returns this same instance after
         * merging.
         */
        public cf a(cb input)
            throws ce
        {
            return b(input);
        }

        /**
         * Restores the freshly built state: the scalar becomes unset and both repeated fields
         * point at the shared empty arrays, so the loops in a(cc) and c() see length 0 instead of
         * null.
         */
        public a clear()
        {
            b_3 = null;
            c = e.emptyArray();
            d = b.emptyArray();
            a_4 = -1;
            return this;
        }

        /**
         * Computes the encoded size by the same rules as a(cc): it starts from super.c() and adds
         * cc.b(field, value) for each set field and each non-null array entry. Any field added to
         * a(cc) must be counted here with the same field number.
         */
        protected int c()
        {
            int i = super.c();
            if(b_3 != null)
                i += cc.b(1, b_3.intValue());
            if(c != null && c.length > 0)
            {
                for(int j = 0; j < c.length; j++)
                {
                    e element = c[j];
                    if(element != null)
                        i += cc.b(2, element);
                }

            }
            if(d != null && d.length > 0)
            {
                for(int k = 0; k < d.length; k++)
                {
                    b element = d[k];
                    if(element != null)
                        i += cc.b(3, element);
                }

            }
            return i;
        }

        /**
         * Compares field by field: two nulls match, a null against a set value does not, and the
         * arrays are compared through cd.a. Identity is not required.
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
            if(!cd.a(c, other.c))
                return false;
            return cd.a(d, other.d);
        }

        public int hashCode()
        {
            // Seeds with the class-name hash plus 527 (17 * 31), then folds in b_3, c and d, each
            // after a multiply by 31; a null scalar adds 0 and the arrays add cd.a, so objects
            // equal under equals() hash alike.
            return (((getClass().getName().hashCode() + 527) * 31 + (b_3 == null ? 0 : b_3.hashCode())) * 31 + cd.a(c)) * 31 + cd.a(d);
        }

        /**
         * Merges into this object without clearing it first, so fields read earlier stay unless
         * overwritten; call clear() or use a new instance for a fresh decode.
         */
        public a b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18
                    // and 26 are fields 2 and 3 as length-delimited records.
                    i = input.a();
                    switch(i)
                    {
                    default:
                        // For an unknown tag ch.a decides: true sends the loop on to the next tag,
                        // false falls through to case 0 and ends the merge.
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        // A later field-1 record replaces an earlier one.
                        b_3 = Integer.valueOf(input.g());
                        break;

                    case 18: // '\022'
                        // ch.b gives how many consecutive field-2 records to read, counting this
                        // one; they are appended after the entries already held, so repeated
                        // merges accumulate.
                        int k = ch.b(input, 18);
                        int l;
                        e newC[];
                        if(c == null)
                            l = 0;
                        else
                            l = c.length;
                        newC = new e[k + l];
                        if(l != 0)
                            System.arraycopy(c, 0, newC, 0, l);
                        // Every entry but the last is followed by input.a() to consume the next
                        // identical tag; the last is read without it because the loop top reads
                        // the tag that follows. Example: with 2 existing entries and k = 3, newC
                        // has length 5, slots 2 and 3 are read with a tag skip and slot 4 without.
                        for(; l < -1 + newC.length; l++)
                        {
                            newC[l] = new e();
                            input.a(newC[l]);
                            input.a();
                        }

                        newC[l] = new e();
                        input.a(newC[l]);
                        c = newC;
                        break;

                    case 26: // '\032'
                        // Same append scheme as field 2, here for the repeated b messages under
                        // tag 26.
                        int j = ch.b(input, 26);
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
                            input.a(newD[n]);
                            input.a();
                        }

                        newD[n] = new b();
                        input.a(newD[n]);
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
    public final class b extends cf
    {

        /**
         * Shared empty array returned by emptyArray(), lazily created under cd.c like the caches
         * of a, c and e.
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
                synchronized(cd.c)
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
        public void a(cc output)
            throws cc.a
        {
            if(b != null)
                output.a(1, b.intValue());
            if(c_3 != null)
                output.a(2, c_3);
            if(d != null && d.length > 0)
            {
                for(int i = 0; i < d.length; i++)
                {
                    c element = d[i];
                    if(element != null)
                        output.a(3, element);
                }

            }
            if(e != null)
                output.a(4, e.booleanValue());
            if(f != null)
                output.a(5, f);
            super.a(output);
        }

        public cf a(cb input)
            throws ce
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
            a_4 = -1;
            return this;
        }

        /**
         * Size counterpart of a(cc): every field written there is counted here with the same field
         * number and order.
         */
        protected int c()
        {
            int i = super.c();
            if(b != null)
                i += cc.b(1, b.intValue());
            if(c_3 != null)
                i += cc.b(2, c_3);
            if(d != null && d.length > 0)
            {
                for(int j = 0; j < d.length; j++)
                {
                    c element = d[j];
                    if(element != null)
                        i += cc.b(3, element);
                }

            }
            if(e != null)
                i += cc.b(4, e.booleanValue());
            if(f != null)
                i += cc.b(5, f);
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
            if(!cd.a(d, other.d))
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
            m = (l + k) * 31 + cd.a(d);
            n = m * 31;
            if(e == null)
                p = 0;
            else
                p = e.hashCode();
            return (n + p) * 31 + (f == null ? 0 : f.hashCode());
        }

        /**
         * Merges like a.b(cb): scalars and the string overwrite, the repeated field appends, and
         * the nested field-5 message merges into the instance already held.
         */
        public b b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    i = input.a();
                    switch(i)
                    {
                    default:
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        b = Integer.valueOf(input.g());
                        break;

                    case 18: // '\022'
                        // Tag 18 is field 2 read as a string, replacing any earlier value.
                        c_3 = input.i();
                        break;

                    case 26: // '\032'
                        // Appends the run of field-3 records after the existing ones using the
                        // count from ch.b, consuming the repeated tag between entries but not
                        // after the last.
                        int k = ch.b(input, 26);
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
                            input.a(newD[l]);
                            input.a();
                        }

                        newD[l] = new c();
                        input.a(newD[l]);
                        d = newD;
                        break;

                    case 32: // ' '
                        // Tag 32 is field 4 as a varint, read through input.h() as a boolean.
                        e = Boolean.valueOf(input.h());
                        break;

                    case 42: // '*'
                        // Reuses an existing d instance so that a second field-5 record merges
                        // into it instead of discarding the first.
                        if(f == null)
                            f = new d();
                        input.a(f);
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
    public final class c extends cf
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
                synchronized(cd.c)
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
        public void a(cc output)
            throws cc.a
        {
            if(b != null)
                output.a(1, b);
            if(c != null)
                output.a(2, c);
            if(d != null)
                output.a(3, d.booleanValue());
            if(e != null)
                output.a(4, e);
            super.a(output);
        }

        public cf a(cb input)
            throws ce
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
            a_4 = -1;
            return this;
        }

        /**
         * Adds cc.b for each set field in the same order as a(cc), on top of super.c().
         */
        protected int c()
        {
            int i = super.c();
            if(b != null)
                i += cc.b(1, b);
            if(c != null)
                i += cc.b(2, c);
            if(d != null)
                i += cc.b(3, d.booleanValue());
            if(e != null)
                i += cc.b(4, e);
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
        public c b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    i = input.a();
                    switch(i)
                    {
                    default:
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 10: // '\n'
                        if(b == null)
                            b = new f();
                        input.a(b);
                        break;

                    case 18: // '\022'
                        if(c == null)
                            c = new d();
                        input.a(c);
                        break;

                    // Tag 24 is field 3 as a varint, stored as a Boolean.
                    case 24: // '\030'
                        d = Boolean.valueOf(input.h());
                        break;

                    // Tag 34 is field 4 as a string; a later record replaces the earlier value.
                    case 34: // '"'
                        e = input.i();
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
    public final class e extends cf
    {

        /**
         * Shared empty array returned by emptyArray(), lazily created under cd.c like the caches
         * of a, b and c.
         */
        private static volatile e _emptyArray[];
        public Integer b;
        public String c;
        public c d;

        public static e[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(cd.c)
                {
                    if(_emptyArray == null)
                        _emptyArray = new e[0];
                }
            return _emptyArray;
        }

        /**
         * Writes fields 1 to 3 in order, each only when set, then the cf part.
         */
        public void a(cc output)
            throws cc.a
        {
            if(b != null)
                output.a(1, b.intValue());
            if(c != null)
                output.a(2, c);
            if(d != null)
                output.a(3, d);
            super.a(output);
        }

        public cf a(cb input)
            throws ce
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
            a_4 = -1;
            return this;
        }

        protected int c()
        {
            int i = super.c();
            if(b != null)
                i += cc.b(1, b.intValue());
            if(c != null)
                i += cc.b(2, c);
            if(d != null)
                i += cc.b(3, d);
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
        public e b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    i = input.a();
                    switch(i)
                    {
                    default:
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        b = Integer.valueOf(input.g());
                        break;

                    case 18: // '\022'
                        c = input.i();
                        break;

                    case 26: // '\032'
                        if(d == null)
                            d = new c();
                        input.a(d);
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
    public final class d extends cf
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
        public void a(cc output)
            throws cc.a
        {
            if(b != null)
                output.a(1, b.intValue());
            if(c != null)
                output.a(2, c.booleanValue());
            if(d != null)
                output.a(3, d);
            if(e != null)
                output.a(4, e);
            if(f != null)
                output.a(5, f);
            super.a(output);
        }

        public cf a(cb input)
            throws ce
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
            a_4 = -1;
            return this;
        }

        /**
         * Size counterpart of a(cc), summing cc.b for each set field on top of super.c().
         */
        protected int c()
        {
            int i = super.c();
            if(b != null)
                i += cc.b(1, b.intValue());
            if(c != null)
                i += cc.b(2, c.booleanValue());
            if(d != null)
                i += cc.b(3, d);
            if(e != null)
                i += cc.b(4, e);
            if(f != null)
                i += cc.b(5, f);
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

        public d b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    i = input.a();
                    switch(i)
                    {
                    default:
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    // Field 1 is kept only when the varint is 0 through 4; any other value is
                    // still consumed from the input but dropped, leaving b as it was. Example:
                    // reading 7 leaves b unchanged, reading 3 sets b to 3.
                    case 8: // '\b'
                        int j = input.g();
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
                        c = Boolean.valueOf(input.h());
                        break;

                    // Tags 26, 34 and 42 are fields 3, 4 and 5 as length-delimited strings; each
                    // replaces its previous value.
                    case 26: // '\032'
                        d = input.i();
                        break;

                    case 34: // '"'
                        e = input.i();
                        break;

                    case 42: // '*'
                        f = input.i();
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
    public final class f extends cf
    {

        public Integer b;
        public Boolean d;
        public String e[];
        public String c;

        public void a(cc output)
            throws cc.a
        {
            if(b != null)
                output.a(1, b.intValue());
            if(c != null)
                output.a(2, c);
            if(d != null)
                output.a(3, d.booleanValue());
            // Null strings in e are skipped, so only non-null entries produce field-4 records.
            if(e != null && e.length > 0)
            {
                for(int i = 0; i < e.length; i++)
                {
                    String s = e[i];
                    if(s != null)
                        output.a(4, s);
                }

            }
            super.a(output);
        }

        public cf a(cb input)
            throws ce
        {
            return b(input);
        }

        /**
         * Clears c and d and sets the repeated strings to ch.f rather than null.
         */
        public f clear()
        {
            c = null;
            d = null;
            e = ch.f;
            a_4 = -1;
            return this;
        }

        /**
         * Follows a(cc), but the repeated strings are sized without a per-entry cc.b(field, value)
         * call: j sums cc.b(s) for each non-null string and k counts them.
         */
        protected int c()
        {
            int i = super.c();
            if(b != null)
                i += cc.b(1, b.intValue());
            if(c != null)
                i += cc.b(2, c);
            if(d != null)
                i += cc.b(3, d.booleanValue());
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
                        j += cc.b(s);
                    }
                }

                // Adds one byte per counted string for its tag, since tag 34 fits in a single
                // varint byte. Example: three entries with one null give k = 2, so j + 2 is added.
                i = i + j + k * 1;
            }
            return i;
        }

        /**
         * Scalars compare null-safely; the string array is compared through cd.a.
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
            return cd.a(e, other.e);
        }

        /**
         * Folds b, c, d and then cd.a(e) in order with the 17 and 31 scheme; for an Integer
         * intValue() equals hashCode(), so b hashes as the other types' Integer fields do.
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
            return ((l + k) * 31 + (d == null ? 0 : d.hashCode())) * 31 + cd.a(e);
        }

        public f b(cb input)
            throws ce
        {
            do
            {
                int i;
next:
                {
                    i = input.a();
                    switch(i)
                    {
                    default:
                        if(ch.a(input, i))
                            break next;
                        // fall through

                    case 0: // '\0'
                        return this;

                    // Field 1 is kept only for varints 0 through 6; other values are consumed and
                    // ignored, leaving b unchanged. Example: 6 is stored, 9 is dropped.
                    case 8: // '\b'
                        int j = input.g();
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
                        c = input.i();
                        break;

                    case 24: // '\030'
                        d = Boolean.valueOf(input.h());
                        break;

                    case 34: // '"'
                        // Appends the run of field-4 strings after those already held, using the
                        // count from ch.b; input.a() consumes the repeated tag 34 between entries
                        // but not after the last, since the loop top reads the next tag. Example:
                        // e empty and k = 2 give newE of length 2, slot 0 read then its tag
                        // skipped, slot 1 read.
                        int k = ch.b(input, 34);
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
                            newE[l] = input.i();
                            input.a();
                        }

                        newE[l] = input.i();
                        e = newE;
                        break;
                    }
                }
            } while(true);
        }

        /**
         * Runs clear() so the repeated strings start as ch.f.
         */
        public f()
        {
            clear();
        }
    }


}
