package com.google.android.gms.c;

/**
 * Nested message classes that share one pattern. clear() resets every field, a() writes the set
 * fields, c() returns the matching size, b() reads fields until the switch breaks, and
 * equals/hashCode compare every field.
 */
public interface hn {

    public static final class b extends cf {
        /**
         * Shared empty array, created once under the cd.c lock. The second null check inside the
         * lock stops two threads that both saw null from each making one. The field is volatile so
         * other threads see the finished array.
         */
        private static volatile b[] _emptyArray;
        public c[] b;
        public String c_3;
        public Long d;
        public Long e;
        public Integer f;

        public b() {
            clear();
        }

        /**
         * Returns the same zero-length array on every call. Callers use it as the "no elements"
         * default, so it must never be written into.
         */
        public static b[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (cd.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new b[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Sets the fields back to their cleared state and returns this so calls can chain. The
         * constructor calls it, so a new instance starts out the same as a reset one.
         */
        public b clear() {
            // The repeated field starts as the shared empty array, not null. Writers and readers
            // still guard against null, because the field is public and can be set to null.
            this.b = c.emptyArray();
            this.c_3 = null;
            this.d = null;
            this.e = null;
            this.f = null;
            // -1 in a_4 clears whatever the base class keeps there. It is reset together with the
            // fields so nothing stale stays after a reset.
            this.a_4 = -1;
            return this;
        }

        /**
         * Writes each set field in ascending field-number order, and then the base-class part.
         * Null fields and null array elements are skipped, so c() must skip exactly the same ones.
         */
        @Override
        public void a(cc ccVar) throws cc.a {
            // Every non-null element is written under the same field number 1, one entry per
            // element, in array order.
            if (this.b != null && this.b.length > 0) {
                for (int i2 = 0; i2 < this.b.length; i2++) {
                    c primitive = this.b[i2];
                    if (primitive != null) {
                        ccVar.a(1, primitive);
                    }
                }
            }
            if (this.c_3 != null) {
                ccVar.a(2, this.c_3);
            }
            if (this.d != null) {
                ccVar.b(3, this.d.longValue());
            }
            if (this.e != null) {
                ccVar.b(4, this.e.longValue());
            }
            if (this.f != null) {
                ccVar.a(5, this.f.intValue());
            }
            super.a(ccVar);
        }

        /**
         * Must add up exactly what a() writes: the same fields, the same null skips, the same
         * field numbers. If the two disagree, a size computed here will not match the bytes a()
         * produces.
         */
        @Override
        protected int c() {
            int size = super.c();
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    c primitive = this.b[i];
                    if (primitive != null) {
                        size += cc.b(1, primitive);
                    }
                }
            }
            if (this.c_3 != null) {
                size += cc.b(2, this.c_3);
            }
            if (this.d != null) {
                size += cc.c(3, this.d.longValue());
            }
            if (this.e != null) {
                size += cc.c(4, this.e.longValue());
            }
            // The last field returns directly, so no trailing add is needed.
            if (this.f != null) {
                return size + cc.b(5, this.f.intValue());
            }
            return size;
        }

        /**
         * Reads tags until the switch breaks: on 0, or when ch.a returns false for an unknown tag.
         * Each tag is field number * 8 + wire type. For example, 10 = 1*8+2 is field 1
         * length-delimited, 24 = 3*8+0 is field 3 varint, and 40 = 5*8+0 is field 5. Tags not
         * listed go to ch.a, which decides whether reading goes on.
         */
        public b b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                int b;
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        // Case 10 appends. It grows the array by b slots, keeps the elements
                        // already read, and fills only the new slots, so repeated runs of field 1
                        // collect rather than replace.
                        b = ch.b(cbVar, 10);
                        int length = this.b == null ? 0 : this.b.length;
                        c[] obj2 = new c[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.b, 0, obj2, 0, length);
                        }
                        // Between elements the loop reads the next tag with cbVar.a() and discards
                        // it. It does not do this after the last element, so the outer loop's own
                        // read picks up the tag that follows the run. This only holds if b counts
                        // a run of consecutive entries with the same tag.
                        while (length < obj2.length - 1) {
                            obj2[length] = new c();
                            cbVar.a(obj2[length]);
                            cbVar.a();
                            length++;
                        }
                        // The final element is read outside the loop so that no extra tag is read
                        // after it. Example: with b = 3 and 2 elements already present, the array
                        // has 5 slots. Slots 2 and 3 are filled in the loop, and slot 4 is filled
                        // here.
                        obj2[length] = new c();
                        cbVar.a(obj2[length]);
                        this.b = obj2;
                        continue;
                    case 18:
                        this.c_3 = cbVar.i();
                        continue;
                    case 24:
                        this.d = Long.valueOf(cbVar.f());
                        continue;
                    case 32:
                        this.e = Long.valueOf(cbVar.f());
                        continue;
                    case 40:
                        this.f = Integer.valueOf(cbVar.g());
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
                            break;
                        }
                        continue;
                }
                // Reached only through a break, that is on tag 0 or when ch.a returns false.
                return this;
            }
        }

        /**
         * Compares all fields. Null equals only null, and the repeated field is compared by cd.a.
         * This must stay consistent with hashCode.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof b)) {
                return false;
            }
            b bucket = (b) obj;
            if (!cd.a(this.b, bucket.b)) {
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
            return this.f == null ? bucket.f == null : this.f.equals(bucket.f);
        }

        /**
         * Hash that starts from the class name and folds in each field with factor 31 in
         * declaration order. A null field adds 0, so equal objects get equal hashes. Any field
         * added to equals must be added here too.
         */
        @Override
        public int hashCode() {
            int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + cd.a(this.b)) * 31) + (this.c_3 == null ? 0 : this.c_3.hashCode())) * 31;
            int hashCode2 = ((this.d == null ? 0 : this.d.hashCode()) + hashCode) * 31;
            hashCode = ((this.e == null ? 0 : this.e.hashCode()) + hashCode2) * 31;
            hashCode2 = this.f != null ? this.f.hashCode() : 0;
            return hashCode + hashCode2;
        }

        /**
         * Base-class entry point. It returns the same instance after reading into it.
         */
        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Message with six optional scalar fields, numbered 1 to 6.
     */
    public static final class g extends cf {
        private static volatile g[] _emptyArray;
        public Long b;
        public String c;
        public String d;
        public Long e;
        public Float f;
        public Double g;

        public g() {
            clear();
        }

        public static g[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (cd.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new g[0];
                    }
                }
            }
            return _emptyArray;
        }

        public g clear() {
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.f = null;
            this.g = null;
            this.a_4 = -1;
            return this;
        }

        @Override
        public void a(cc ccVar) throws cc.a {
            if (this.b != null) {
                ccVar.b(1, this.b.longValue());
            }
            if (this.c != null) {
                ccVar.a(2, this.c);
            }
            if (this.d != null) {
                ccVar.a(3, this.d);
            }
            if (this.e != null) {
                ccVar.b(4, this.e.longValue());
            }
            if (this.f != null) {
                ccVar.a(5, this.f.floatValue());
            }
            if (this.g != null) {
                ccVar.a(6, this.g.doubleValue());
            }
            super.a(ccVar);
        }

        @Override
        protected int c() {
            int c = super.c();
            if (this.b != null) {
                c += cc.c(1, this.b.longValue());
            }
            if (this.c != null) {
                c += cc.b(2, this.c);
            }
            if (this.d != null) {
                c += cc.b(3, this.d);
            }
            if (this.e != null) {
                c += cc.c(4, this.e.longValue());
            }
            if (this.f != null) {
                c += cc.b(5, this.f.floatValue());
            }
            return this.g != null ? c + cc.b(6, this.g.doubleValue()) : c;
        }

        /**
         * Tags: 8 is field 1 varint and 18/26 are fields 2/3 length-delimited. 45 = 5*8+5 is a
         * 32-bit fixed float, and 49 = 6*8+1 is a 64-bit fixed double. A later value for the same
         * tag replaces the earlier one.
         */
        public g b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        this.b = Long.valueOf(cbVar.f());
                        continue;
                    case 18:
                        this.c = cbVar.i();
                        continue;
                    case 26:
                        this.d = cbVar.i();
                        continue;
                    case 32:
                        this.e = Long.valueOf(cbVar.f());
                        continue;
                    case 45:
                        this.f = Float.valueOf(cbVar.d());
                        continue;
                    case 49:
                        this.g = Double.valueOf(cbVar.c());
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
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
            if (this.f == null) {
                if (metric.f != null) {
                    return false;
                }
            } else if (!this.f.equals(metric.f)) {
                return false;
            }
            return this.g == null ? metric.g == null : this.g.equals(metric.g);
        }

        /**
         * Same fold as equals, field by field in the order b through g.
         */
        @Override
        public int hashCode() {
            int i = 0;
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            int hashCode2 = (this.f == null ? 0 : this.f.hashCode()) + hashCode;
            hashCode = hashCode2 * 31;
            if (this.g != null) {
                i = this.g.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Message with an int, two nested f messages and a boolean.
     */
    public static final class a extends cf {
        private static volatile a[] _emptyArray;
        public Integer b;
        public f c;
        public f d;
        public Boolean e;

        public a() {
            clear();
        }

        public static a[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (cd.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new a[0];
                    }
                }
            }
            return _emptyArray;
        }

        public a clear() {
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.a_4 = -1;
            return this;
        }

        @Override
        public void a(cc ccVar) throws cc.a {
            if (this.b != null) {
                ccVar.a(1, this.b.intValue());
            }
            if (this.c != null) {
                ccVar.a(2, this.c);
            }
            if (this.d != null) {
                ccVar.a(3, this.d);
            }
            if (this.e != null) {
                ccVar.a(4, this.e.booleanValue());
            }
            super.a(ccVar);
        }

        @Override
        protected int c() {
            int c = super.c();
            if (this.b != null) {
                c += cc.b(1, this.b.intValue());
            }
            if (this.c != null) {
                c += cc.b(2, this.c);
            }
            if (this.d != null) {
                c += cc.b(3, this.d);
            }
            return this.e != null ? c + cc.b(4, this.e.booleanValue()) : c;
        }

        /**
         * Tags 18 and 26 (fields 2/3) read into the existing f if there is one, and create it only
         * when it is null. Repeated occurrences therefore merge into one instance instead of
         * replacing it. The other fields are simply overwritten.
         */
        public a b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        this.b = Integer.valueOf(cbVar.g());
                        continue;
                    case 18:
                        if (this.c == null) {
                            this.c = new f();
                        }
                        // Reads into the instance in place. It relies on this.c being non-null,
                        // which the check above ensures.
                        cbVar.a(this.c);
                        continue;
                    case 26:
                        if (this.d == null) {
                            this.d = new f();
                        }
                        cbVar.a(this.d);
                        continue;
                    case 32:
                        this.e = Boolean.valueOf(cbVar.h());
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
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
            int hashCode = (((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
            if (this.e != null) {
                i = this.e.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Message with two strings, a long, a float and a double, numbered 1 to 5.
     */
    public static final class c extends cf {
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
                synchronized (cd.c) {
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
            this.a_4 = -1;
            return this;
        }

        @Override
        public void a(cc ccVar) throws cc.a {
            if (this.b != null) {
                ccVar.a(1, this.b);
            }
            if (this.c != null) {
                ccVar.a(2, this.c);
            }
            if (this.d != null) {
                ccVar.b(3, this.d.longValue());
            }
            if (this.e != null) {
                ccVar.a(4, this.e.floatValue());
            }
            if (this.f != null) {
                ccVar.a(5, this.f.doubleValue());
            }
            super.a(ccVar);
        }

        @Override
        protected int c() {
            int c = super.c();
            if (this.b != null) {
                c += cc.b(1, this.b);
            }
            if (this.c != null) {
                c += cc.b(2, this.c);
            }
            if (this.d != null) {
                c += cc.c(3, this.d.longValue());
            }
            if (this.e != null) {
                c += cc.b(4, this.e.floatValue());
            }
            return this.f != null ? c + cc.b(5, this.f.doubleValue()) : c;
        }

        /**
         * 37 = 4*8+5 is a 32-bit fixed float for field 4, and 41 = 5*8+1 is a 64-bit fixed double
         * for field 5. 10/18 are strings and 24 is a varint long.
         */
        public c b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        this.b = cbVar.i();
                        continue;
                    case 18:
                        this.c = cbVar.i();
                        continue;
                    case 24:
                        this.d = Long.valueOf(cbVar.f());
                        continue;
                    case 37:
                        this.e = Float.valueOf(cbVar.d());
                        continue;
                    case 41:
                        this.f = Double.valueOf(cbVar.c());
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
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
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            if (this.f != null) {
                i = this.f.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Holds two repeated long fields. Neither has a null default: both start as ch.b and have no
     * static empty-array helper.
     */
    public static final class f extends cf {
        public long[] b;
        public long[] c;

        public f() {
            clear();
        }

        public f clear() {
            this.b = ch.b;
            this.c = ch.b;
            this.a_4 = -1;
            return this;
        }

        /**
         * Each long is written as its own entry under field 1 or 2. The packed form is never
         * written, although b() accepts it.
         */
        @Override
        public void a(cc ccVar) throws cc.a {
            int i = 0;
            if (this.b != null && this.b.length > 0) {
                for (int i2 = 0; i2 < this.b.length; i2++) {
                    ccVar.a(1, this.b[i2]);
                }
            }
            if (this.c != null && this.c.length > 0) {
                while (i < this.c.length) {
                    ccVar.a(2, this.c[i]);
                    i++;
                }
            }
            super.a(ccVar);
        }

        /**
         * Each element costs its value size plus one tag byte. Tags 8 and 16 fit in one byte,
         * which is what "length * 1" counts. Example: three elements whose value sizes are 1, 2
         * and 5 give 8 + 3 = 11 bytes.
         */
        @Override
        protected int c() {
            int i = 0;
            int c = super.c();
            if (this.b != null && this.b.length > 0) {
                int i2 = 0;
                for (int i3 = 0; i3 < this.b.length; i3++) {
                    i2 += cc.c(this.b[i3]);
                }
                c = (c + i2) + (this.b.length * 1);
            }
            if (this.c == null || this.c.length <= 0) {
                return c;
            }
            int i4 = 0;
            while (i < this.c.length) {
                i4 += cc.c(this.c[i]);
                i++;
            }
            return (c + i4) + (this.c.length * 1);
        }

        /**
         * Accepts both encodings for each field. 8/16 are single varint entries, and 10/18 are the
         * same fields in length-delimited (packed) form. Both paths append to what is already
         * stored.
         */
        public f b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                int b;
                int length;
                long[] obj;
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        // Unpacked run: grows by b slots and keeps the existing values. Tags are
                        // consumed between elements but not after the last one, the same as the
                        // message-array readers.
                        b = ch.b(cbVar, 8);
                        a = this.b == null ? 0 : this.b.length;
                        long[] obj2 = new long[(b + a)];
                        if (a != 0) {
                            System.arraycopy(this.b, 0, obj2, 0, a);
                        }
                        while (a < obj2.length - 1) {
                            obj2[a] = cbVar.e();
                            cbVar.a();
                            a++;
                        }
                        obj2[a] = cbVar.e();
                        this.b = obj2;
                        continue;
                    case 10:
                        // packed: count the values first, then rewind and read them
                        b = cbVar.c(cbVar.j());
                        // Remembers the position so the second pass can read the same values after
                        // they have been counted.
                        int p = cbVar.p();
                        length = 0;
                        while (cbVar.n() > 0) {
                            cbVar.e();
                            length++;
                        }
                        // Rewinds to the start of the block. Without this the second pass would
                        // read past the data it just counted.
                        cbVar.e(p);
                        int length2 = this.b == null ? 0 : this.b.length;
                        long[] obj3 = new long[(length + length2)];
                        if (length2 != 0) {
                            System.arraycopy(this.b, 0, obj3, 0, length2);
                        }
                        // Fills every new slot, including the last, because no tag sits between
                        // packed values.
                        while (length2 < obj3.length) {
                            obj3[length2] = cbVar.e();
                            length2++;
                        }
                        this.b = obj3;
                        // Must run after the whole block is consumed. Otherwise reading later
                        // fields would stay confined to the block.
                        cbVar.d(b);
                        continue;
                    case 16:
                        b = ch.b(cbVar, 16);
                        length = this.c == null ? 0 : this.c.length;
                        obj = new long[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.c, 0, obj, 0, length);
                        }
                        while (length < obj.length - 1) {
                            obj[length] = cbVar.e();
                            cbVar.a();
                            length++;
                        }
                        obj[length] = cbVar.e();
                        this.c = obj;
                        continue;
                    case 18:
                        // Same two-pass packed read as case 10, for field 2 into this.c.
                        b = cbVar.c(cbVar.j());
                        int p2 = cbVar.p();
                        length = 0;
                        while (cbVar.n() > 0) {
                            cbVar.e();
                            length++;
                        }
                        cbVar.e(p2);
                        a = this.c == null ? 0 : this.c.length;
                        obj = new long[(length + a)];
                        if (a != 0) {
                            System.arraycopy(this.c, 0, obj, 0, a);
                        }
                        while (a < obj.length) {
                            obj[a] = cbVar.e();
                            a++;
                        }
                        this.c = obj;
                        cbVar.d(b);
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Compares both long arrays with cd.a. There are no scalar fields to check.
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
            return cd.a(this.b, longs.b) && cd.a(this.c, longs.c);
        }

        @Override
        public int hashCode() {
            return ((((getClass().getName().hashCode() + 527) * 31) + cd.a(this.b)) * 31) + cd.a(this.c);
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Large message with repeated b, g and a entries plus many optional scalars. Field numbers 15
     * and 27 are never written or read.
     */
    public static final class e extends cf {
        private static volatile e[] _emptyArray;
        public Integer b_3;
        public b[] c;
        public g[] d;
        public Long e;
        public Long f;
        public Long g_2;
        public Long h;
        public Long i;
        public String j;
        public String k;
        public String l;
        public String m;
        public Integer n;
        public String o;
        public String p;
        public String q;
        public Long r;
        public Long s;
        public String t;
        public Boolean u;
        public String v;
        public Long w;
        public Integer x;
        public String y;
        public String z;
        public Boolean A;
        public a[] B;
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
                synchronized (cd.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new e[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The three repeated fields start as the shared empty arrays of their element types. Every
         * other field starts as null.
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
            this.a_4 = -1;
            return this;
        }

        /**
         * Writes in field-number order. Note that h is field 26, so it is written after z (25),
         * not in declaration order. c() and b() use the same mapping, and all three must change
         * together.
         */
        @Override
        public void a(cc ccVar) throws cc.a {
            int i = 0;
            if (this.b_3 != null) {
                ccVar.a(1, this.b_3.intValue());
            }
            if (this.c != null && this.c.length > 0) {
                for (int i2 = 0; i2 < this.c.length; i2++) {
                    b bucket = this.c[i2];
                    if (bucket != null) {
                        ccVar.a(2, bucket);
                    }
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int i3 = 0; i3 < this.d.length; i3++) {
                    g metric = this.d[i3];
                    if (metric != null) {
                        ccVar.a(3, metric);
                    }
                }
            }
            if (this.e != null) {
                ccVar.b(4, this.e.longValue());
            }
            if (this.f != null) {
                ccVar.b(5, this.f.longValue());
            }
            if (this.g_2 != null) {
                ccVar.b(6, this.g_2.longValue());
            }
            if (this.i != null) {
                ccVar.b(7, this.i.longValue());
            }
            if (this.j != null) {
                ccVar.a(8, this.j);
            }
            if (this.k != null) {
                ccVar.a(9, this.k);
            }
            if (this.l != null) {
                ccVar.a(10, this.l);
            }
            if (this.m != null) {
                ccVar.a(11, this.m);
            }
            if (this.n != null) {
                ccVar.a(12, this.n.intValue());
            }
            if (this.o != null) {
                ccVar.a(13, this.o);
            }
            if (this.p != null) {
                ccVar.a(14, this.p);
            }
            if (this.q != null) {
                ccVar.a(16, this.q);
            }
            if (this.r != null) {
                ccVar.b(17, this.r.longValue());
            }
            if (this.s != null) {
                ccVar.b(18, this.s.longValue());
            }
            if (this.t != null) {
                ccVar.a(19, this.t);
            }
            if (this.u != null) {
                ccVar.a(20, this.u.booleanValue());
            }
            if (this.v != null) {
                ccVar.a(21, this.v);
            }
            if (this.w != null) {
                ccVar.b(22, this.w.longValue());
            }
            if (this.x != null) {
                ccVar.a(23, this.x.intValue());
            }
            if (this.y != null) {
                ccVar.a(24, this.y);
            }
            if (this.z != null) {
                ccVar.a(25, this.z);
            }
            // h goes here because its field number is 26. Moving it up to follow g_2 would change
            // the output order, but not which field it is.
            if (this.h != null) {
                ccVar.b(26, this.h.longValue());
            }
            if (this.A != null) {
                ccVar.a(28, this.A.booleanValue());
            }
            // Elements of B go under field 29. Null elements are skipped, the same as in c().
            if (this.B != null && this.B.length > 0) {
                while (i < this.B.length) {
                    a nested = this.B[i];
                    if (nested != null) {
                        ccVar.a(29, nested);
                    }
                    i++;
                }
            }
            if (this.C != null) {
                ccVar.a(30, this.C);
            }
            if (this.D != null) {
                ccVar.a(31, this.D.intValue());
            }
            if (this.E != null) {
                ccVar.a(32, this.E.intValue());
            }
            if (this.F != null) {
                ccVar.a(33, this.F.intValue());
            }
            if (this.G != null) {
                ccVar.a(34, this.G);
            }
            super.a(ccVar);
        }

        /**
         * Must agree with a() field for field, including h as 26 and the gaps at 15 and 27.
         */
        @Override
        protected int c() {
            int i = 0;
            int c = super.c();
            if (this.b_3 != null) {
                c += cc.b(1, this.b_3.intValue());
            }
            if (this.c != null && this.c.length > 0) {
                for (int i2 = 0; i2 < this.c.length; i2++) {
                    b bucket = this.c[i2];
                    if (bucket != null) {
                        c += cc.b(2, bucket);
                    }
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int i3 = 0; i3 < this.d.length; i3++) {
                    g metric = this.d[i3];
                    if (metric != null) {
                        c += cc.b(3, metric);
                    }
                }
            }
            if (this.e != null) {
                c += cc.c(4, this.e.longValue());
            }
            if (this.f != null) {
                c += cc.c(5, this.f.longValue());
            }
            if (this.g_2 != null) {
                c += cc.c(6, this.g_2.longValue());
            }
            if (this.i != null) {
                c += cc.c(7, this.i.longValue());
            }
            if (this.j != null) {
                c += cc.b(8, this.j);
            }
            if (this.k != null) {
                c += cc.b(9, this.k);
            }
            if (this.l != null) {
                c += cc.b(10, this.l);
            }
            if (this.m != null) {
                c += cc.b(11, this.m);
            }
            if (this.n != null) {
                c += cc.b(12, this.n.intValue());
            }
            if (this.o != null) {
                c += cc.b(13, this.o);
            }
            if (this.p != null) {
                c += cc.b(14, this.p);
            }
            if (this.q != null) {
                c += cc.b(16, this.q);
            }
            if (this.r != null) {
                c += cc.c(17, this.r.longValue());
            }
            if (this.s != null) {
                c += cc.c(18, this.s.longValue());
            }
            if (this.t != null) {
                c += cc.b(19, this.t);
            }
            if (this.u != null) {
                c += cc.b(20, this.u.booleanValue());
            }
            if (this.v != null) {
                c += cc.b(21, this.v);
            }
            if (this.w != null) {
                c += cc.c(22, this.w.longValue());
            }
            if (this.x != null) {
                c += cc.b(23, this.x.intValue());
            }
            if (this.y != null) {
                c += cc.b(24, this.y);
            }
            if (this.z != null) {
                c += cc.b(25, this.z);
            }
            if (this.h != null) {
                c += cc.c(26, this.h.longValue());
            }
            if (this.A != null) {
                c += cc.b(28, this.A.booleanValue());
            }
            if (this.B != null && this.B.length > 0) {
                while (i < this.B.length) {
                    a nested = this.B[i];
                    if (nested != null) {
                        c += cc.b(29, nested);
                    }
                    i++;
                }
            }
            if (this.C != null) {
                c += cc.b(30, this.C);
            }
            if (this.D != null) {
                c += cc.b(31, this.D.intValue());
            }
            if (this.E != null) {
                c += cc.b(32, this.E.intValue());
            }
            if (this.F != null) {
                c += cc.b(33, this.F.intValue());
            }
            return this.G != null ? c + cc.b(34, this.G) : c;
        }

        /**
         * Tags from 130 onward take two bytes as varints, but the switch compares the decoded int.
         * For example, 130 = 16*8+2 is field 16, 208 = 26*8+0 is h, and 274 = 34*8+2 is G.
         */
        public e b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                int b;
                int length;
                switch (a) {
                    case 0:
                        break;
                    case 8:
                        this.b_3 = Integer.valueOf(cbVar.g());
                        continue;
                    case 18:
                        // Appends a run of b messages to c, the same way as the other repeated
                        // message readers. Each new element is a fresh b read in place.
                        b = ch.b(cbVar, 18);
                        length = this.c == null ? 0 : this.c.length;
                        b[] buckets = new b[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.c, 0, buckets, 0, length);
                        }
                        while (length < buckets.length - 1) {
                            buckets[length] = new b();
                            cbVar.a(buckets[length]);
                            cbVar.a();
                            length++;
                        }
                        buckets[length] = new b();
                        cbVar.a(buckets[length]);
                        this.c = buckets;
                        continue;
                    case 26:
                        b = ch.b(cbVar, 26);
                        length = this.d == null ? 0 : this.d.length;
                        g[] metrics = new g[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.d, 0, metrics, 0, length);
                        }
                        while (length < metrics.length - 1) {
                            metrics[length] = new g();
                            cbVar.a(metrics[length]);
                            cbVar.a();
                            length++;
                        }
                        metrics[length] = new g();
                        cbVar.a(metrics[length]);
                        this.d = metrics;
                        continue;
                    case 32:
                        this.e = Long.valueOf(cbVar.f());
                        continue;
                    case 40:
                        this.f = Long.valueOf(cbVar.f());
                        continue;
                    case 48:
                        this.g_2 = Long.valueOf(cbVar.f());
                        continue;
                    case 56:
                        this.i = Long.valueOf(cbVar.f());
                        continue;
                    case 66:
                        this.j = cbVar.i();
                        continue;
                    case 74:
                        this.k = cbVar.i();
                        continue;
                    case 82:
                        this.l = cbVar.i();
                        continue;
                    case 90:
                        this.m = cbVar.i();
                        continue;
                    case 96:
                        this.n = Integer.valueOf(cbVar.g());
                        continue;
                    case 106:
                        this.o = cbVar.i();
                        continue;
                    case 114:
                        this.p = cbVar.i();
                        continue;
                    case 130:
                        this.q = cbVar.i();
                        continue;
                    case 136:
                        this.r = Long.valueOf(cbVar.f());
                        continue;
                    case 144:
                        this.s = Long.valueOf(cbVar.f());
                        continue;
                    case 154:
                        this.t = cbVar.i();
                        continue;
                    case 160:
                        this.u = Boolean.valueOf(cbVar.h());
                        continue;
                    case 170:
                        this.v = cbVar.i();
                        continue;
                    case 176:
                        this.w = Long.valueOf(cbVar.f());
                        continue;
                    case 184:
                        this.x = Integer.valueOf(cbVar.g());
                        continue;
                    case 194:
                        this.y = cbVar.i();
                        continue;
                    case 202:
                        this.z = cbVar.i();
                        continue;
                    // Field 26 maps to h. This is checked in equals and hashCode after g_2, but on
                    // the wire it comes after z.
                    case 208:
                        this.h = Long.valueOf(cbVar.f());
                        continue;
                    case 224:
                        this.A = Boolean.valueOf(cbVar.h());
                        continue;
                    case 234:
                        // Appends a run of nested a messages for field 29 into B.
                        b = ch.b(cbVar, 234);
                        length = this.B == null ? 0 : this.B.length;
                        a[] nestedItems = new a[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.B, 0, nestedItems, 0, length);
                        }
                        while (length < nestedItems.length - 1) {
                            nestedItems[length] = new a();
                            cbVar.a(nestedItems[length]);
                            cbVar.a();
                            length++;
                        }
                        nestedItems[length] = new a();
                        cbVar.a(nestedItems[length]);
                        this.B = nestedItems;
                        continue;
                    case 242:
                        this.C = cbVar.i();
                        continue;
                    case 248:
                        this.D = Integer.valueOf(cbVar.g());
                        continue;
                    case 256:
                        this.E = Integer.valueOf(cbVar.g());
                        continue;
                    case 264:
                        this.F = Integer.valueOf(cbVar.g());
                        continue;
                    case 274:
                        this.G = cbVar.i();
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Compares every field, the repeated ones through cd.a. Any new field must be added both
         * here and in hashCode.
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
            if (!cd.a(this.c, record.c)) {
                return false;
            }
            if (!cd.a(this.d, record.d)) {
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
            if (!cd.a(this.B, record.B)) {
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

        /**
         * Folds fields in declaration order (b_3, c, d, e through G). This order differs from the
         * wire order, which is fine as long as it matches equals.
         */
        @Override
        public int hashCode() {
            int i = 0;
            int hashCode = ((((getClass().getName().hashCode() + 527) * 31 + (this.b_3 == null ? 0 : this.b_3.hashCode())) * 31 + cd.a(this.c)) * 31 + cd.a(this.d)) * 31;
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
            hashCode = ((hashCode + (this.A == null ? 0 : this.A.hashCode())) * 31 + cd.a(this.B)) * 31;
            hashCode = (hashCode + (this.C == null ? 0 : this.C.hashCode())) * 31;
            hashCode = (hashCode + (this.D == null ? 0 : this.D.hashCode())) * 31;
            hashCode = (hashCode + (this.E == null ? 0 : this.E.hashCode())) * 31;
            hashCode = (hashCode + (this.F == null ? 0 : this.F.hashCode())) * 31;
            if (this.G != null) {
                i = this.G.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }

    /**
     * Holds a repeated list of e records under field 1.
     */
    public static final class d extends cf {
        public e[] b;

        public d() {
            clear();
        }

        public d clear() {
            this.b = e.emptyArray();
            this.a_4 = -1;
            return this;
        }

        @Override
        public void a(cc ccVar) throws cc.a {
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    e record = this.b[i];
                    if (record != null) {
                        ccVar.a(1, record);
                    }
                }
            }
            super.a(ccVar);
        }

        @Override
        protected int c() {
            int c = super.c();
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    e record = this.b[i];
                    if (record != null) {
                        c += cc.b(1, record);
                    }
                }
            }
            return c;
        }

        /**
         * Only tag 10 (field 1, length-delimited) is read. Each run appends new e records after
         * the existing ones, and any other tag goes to ch.a.
         */
        public d b(cb cbVar) throws ce {
            while (true) {
                int a = cbVar.a();
                int b;
                int length;
                e[] obj;
                switch (a) {
                    case 0:
                        break;
                    case 10:
                        b = ch.b(cbVar, 10);
                        length = this.b == null ? 0 : this.b.length;
                        obj = new e[(b + length)];
                        if (length != 0) {
                            System.arraycopy(this.b, 0, obj, 0, length);
                        }
                        while (length < obj.length - 1) {
                            obj[length] = new e();
                            cbVar.a(obj[length]);
                            cbVar.a();
                            length++;
                        }
                        obj[length] = new e();
                        cbVar.a(obj[length]);
                        this.b = obj;
                        continue;
                    default:
                        if (!ch.a(cbVar, a)) {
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
            return cd.a(this.b, ((d) obj).b);
        }

        @Override
        public int hashCode() {
            return ((getClass().getName().hashCode() + 527) * 31) + cd.a(this.b);
        }

        @Override
        public cf a(cb cbVar) throws ce {
            return b(cbVar);
        }
    }
}
