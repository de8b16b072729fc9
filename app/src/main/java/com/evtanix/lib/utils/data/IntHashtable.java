/*
 * Maps non-negative int keys to non-null objects using an array of singly linked bucket chains,
 * where each entry stores the key twice (as key and as hash) and its bucket is the key, sign bit
 * cleared, modulo the table length. put, get, containsKey and remove each walk only the chain in
 * that one bucket. put grows the table through rehash once count reaches threshold (loadFactor
 * percent of the bucket count) and then retries. Key and value enumerations visit buckets from
 * last to first, and getKeys, toString and putAll are built on them. Many methods first ask the
 * patch proxy and, when it reports support, return its result without running their own body.
 */
package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class IntHashtable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selectors for enumerate: 0 yields keys and 1 yields values; enumerate is called with the
     * literal numbers, not these constants.
     */
    private static final int KEYS = 0;
    private static final int VALUES = 1;
    /**
     * Number of entries across all chains; put and remove keep it current, clear resets it, and
     * size and isEmpty only read it.
     */
    private transient int count;
    /**
     * A percentage, not a fraction: threshold is loadFactor * buckets / 100, so the defaults 75
     * and 11 give 825 / 100 = 8.
     */
    private int loadFactor;
    private transient HashtableEntry[] table;
    /**
     * Once count has reached this value, the next put of a new key calls rehash before inserting.
     */
    private int threshold;

    /**
     * Visits every entry by walking bucket indexes downward from the top of the array it was
     * given, following each chain through next before moving to a lower bucket.
     */
    public class HashtableEnumerator implements Enumeration<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        HashtableEntry entry;
        int index;
        boolean keys;
        HashtableEntry[] table;

        HashtableEnumerator(HashtableEntry[] hashtableEntryArr, boolean keys) {
            this.table = hashtableEntryArr;
            // Starting one past the end lets the first post-decrement land on the last bucket.
            this.index = hashtableEntryArr.length;
            this.keys = keys;
        }

        @Override
        public boolean hasMoreElements() {
            // A pending entry left over from the current chain means at least one more element
            // remains, so no bucket scan is needed.
            if (this.entry != null) {
                return true;
            }
            // Post-decrement scan: with index 1 it reads bucket 0 and leaves index at 0; the next
            // call sees i = 0 and reports the end.
            do {
                int i = this.index;
                this.index = i - 1;
                if (i <= 0) {
                    return false;
                }
                this.entry = this.table[this.index];
            } while (this.entry == null);
            return true;
        }

        @Override
        public Object nextElement() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104786, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The same bucket scan is repeated here so nextElement also works when hasMoreElements
            // was not called first.
            if (this.entry == null) {
                do {
                    int i = this.index;
                    this.index = i - 1;
                    if (i <= 0) {
                        break;
                    }
                    this.entry = this.table[this.index];
                } while (this.entry == null);
            }
            HashtableEntry hashtableEntry = this.entry;
            if (hashtableEntry != null) {
                // Moving to the chain's next entry before returning keeps the position for the
                // next call.
                this.entry = hashtableEntry.next;
                // keys are handed out as decimal strings
                return this.keys ? "" + hashtableEntry.hash : hashtableEntry.value;
            }
            // Reached only once every bucket below the starting index has been read.
            throw new NoSuchElementException("HashtableEnumerator");
        }
    }

    /**
     * One node of a bucket chain; next links to the following entry in the same bucket, or is null
     * at the chain's end.
     */
    public static class HashtableEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        int key;
        int hash;
        HashtableEntry next;
        Object value;

        public Object getValue() {
            return this.value;
        }

        @Override
        public Object clone() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104782, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Copies the rest of the chain recursively, so the recursion goes as deep as the chain
            // is long; the value object itself is passed along as is.
            return new HashtableEntry(this.key, this.hash, this.value, this.next == null ? null : (HashtableEntry) this.next.clone());
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 104783, new Class[]{Object.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (!(obj instanceof HashtableEntry)) {
                return false;
            } else {
                HashtableEntry hashtableEntry = (HashtableEntry) obj;
                // Two entries are equal when their hash fields match and their values are equal,
                // with two null values counting as equal.
                return this.hash == hashtableEntry.getHash() && (this.value == null ? hashtableEntry.getValue() == null : this.value.equals(hashtableEntry.getValue()));
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104784, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Mixes the value's hash with the key by XOR, for example a value hash of 6 and key 3
            // give 6 ^ 3 = 5.
            return (this.value == null ? 0 : this.value.hashCode()) ^ this.key;
        }

        public int getHash() {
            return this.hash;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104785, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return this.hash + "=" + this.value.toString();
        }

        public HashtableEntry(int i, int i2, Object obj, HashtableEntry hashtableEntry) {
            this.key = i;
            this.hash = i2;
            this.value = obj;
            this.next = hashtableEntry;
        }
    }

    /**
     * Returns a key enumerator for 0, a value enumerator for 1, and null for any other selector.
     */
    private Enumeration<Object> enumerate(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104780, new Class[]{Integer.TYPE}, Enumeration.class);
        if (proxy.isSupported) {
            return (Enumeration) proxy.result;
        }
        Enumeration<Object> hashtableEnumerator = i == 0 ? new HashtableEnumerator(this.table, true) : i == 1 ? new HashtableEnumerator(this.table, false) : null;
        return hashtableEnumerator;
    }

    /**
     * Nulls every bucket but keeps the array length and threshold, so the table does not shrink.
     */
    public synchronized void clear() {
        HashtableEntry[] hashtableEntryArr = this.table;
        int length = hashtableEntryArr.length;
        while (--length >= 0) {
            hashtableEntryArr[length] = null;
        }
        this.count = 0;
    }

    /**
     * Scans every bucket and chain using equals, so the cost grows with the table size; a null
     * argument throws NullPointerException.
     */
    public synchronized boolean containsValue(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 104773, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == null) {
            throw new NullPointerException();
        }
        HashtableEntry[] hashtableEntryArr = this.table;
        int length = hashtableEntryArr.length;
        while (true) {
            int i = length;
            length--;
            if (i <= 0) {
                return false;
            }
            HashtableEntry hashtableEntry = hashtableEntryArr[length];
            while (true) {
                HashtableEntry hashtableEntry2 = hashtableEntry;
                if (hashtableEntry2 == null) {
                    break;
                } else if (hashtableEntry2.value.equals(obj)) {
                    return true;
                } else {
                    hashtableEntry = hashtableEntry2.next;
                }
            }
        }
    }

    /**
     * Negative keys throw NullPointerException, matching put, which never stores them.
     */
    public synchronized boolean containsKey(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104774, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (i < 0) {
            throw new NullPointerException();
        } else {
            HashtableEntry[] hashtableEntryArr = this.table;
            // Masking with Integer.MAX_VALUE clears the sign bit before the modulo; for example
            // key 25 in 11 buckets lands in bucket 25 % 11 = 3.
            HashtableEntry hashtableEntry = hashtableEntryArr[(Integer.MAX_VALUE & i) % hashtableEntryArr.length];
            while (true) {
                HashtableEntry hashtableEntry2 = hashtableEntry;
                if (hashtableEntry2 == null) {
                    return false;
                } else if (hashtableEntry2.key == i && hashtableEntry2.hash == i) {
                    return true;
                } else {
                    hashtableEntry = hashtableEntry2.next;
                }
            }
        }
    }

    /**
     * Builds a second table with the same count, load factor, threshold and bucket layout.
     */
    public IntHashtable copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104781, new Class[0], IntHashtable.class);
        if (proxy.isSupported) {
            return (IntHashtable) proxy.result;
        }
        // The default constructor allocates 11 buckets; that array is replaced below when this
        // table has one.
        IntHashtable intHashtable2 = new IntHashtable();
        intHashtable2.count = this.count;
        intHashtable2.loadFactor = this.loadFactor;
        // Each bucket chain is cloned, so the two tables hold separate entry objects and a put or
        // remove on one table is not seen through the other.
        intHashtable2.threshold = this.threshold;
        if (this.table != null) {
            intHashtable2.table = new HashtableEntry[this.table.length];
            for (int i = 0; i < this.table.length; i++) {
                intHashtable2.table[i] = this.table[i] == null ? null : (HashtableEntry) this.table[i].clone();
            }
        }
        return intHashtable2;
    }

    public synchronized Enumeration<Object> elements() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104772, new Class[0], Enumeration.class);
        if (proxy.isSupported) {
            return (Enumeration) proxy.result;
        }
        return enumerate(1);
    }

    /**
     * Looks in the key's bucket only and returns null when no entry matches; negative keys throw
     * NullPointerException.
     */
    public synchronized Object get(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104775, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else if (i < 0) {
            throw new NullPointerException();
        } else {
            HashtableEntry[] hashtableEntryArr = this.table;
            HashtableEntry hashtableEntry = hashtableEntryArr[(Integer.MAX_VALUE & i) % hashtableEntryArr.length];
            while (true) {
                HashtableEntry hashtableEntry2 = hashtableEntry;
                if (hashtableEntry2 == null) {
                    return null;
                } else if (hashtableEntry2.key == i && hashtableEntry2.hash == i) {
                    return hashtableEntry2.value;
                } else {
                    hashtableEntry = hashtableEntry2.next;
                }
            }
        }
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    /**
     * Returns null rather than an empty array when the table holds nothing, and otherwise reads
     * the key enumerator and parses each decimal string back to an int.
     */
    public synchronized int[] getKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104771, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        } else if (size() <= 0) {
            return null;
        } else {
            int[] iArr2 = new int[size()];
            Enumeration<Object> enumerate = enumerate(0);
            // Bounding by size as well as by the enumerator keeps writes inside the array of size
            // slots.
            for (int i2 = 0; enumerate.hasMoreElements() && i2 < size(); i2++) {
                iArr2[i2] = Integer.parseInt((String) enumerate.nextElement());
            }
            return iArr2;
        }
    }

    /**
     * When the key is already present, its value is replaced in place and the old value returned
     * without changing count; otherwise a new entry is added and null returned.
     */
    public synchronized Object put(int i, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 104776, new Class[]{Integer.TYPE, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else if (obj == null || i < 0) {
            throw new NullPointerException();
        } else {
            HashtableEntry[] hashtableEntryArr = this.table;
            int length = (Integer.MAX_VALUE & i) % hashtableEntryArr.length;
            HashtableEntry hashtableEntry = hashtableEntryArr[length];
            while (true) {
                HashtableEntry hashtableEntry2 = hashtableEntry;
                if (hashtableEntry2 == null) {
                    break;
                } else if (hashtableEntry2.key == i && hashtableEntry2.hash == i) {
                    Object obj3 = hashtableEntry2.value;
                    hashtableEntry2.value = obj;
                    return obj3;
                } else {
                    hashtableEntry = hashtableEntry2.next;
                }
            }
            // Growth is checked before inserting: with the defaults, once 8 entries are present
            // the next new key rehashes to 23 buckets with threshold 17.
            if (this.count >= this.threshold) {
                rehash();
                // The recursive call is needed because hashtableEntryArr and length still describe
                // the old table; it recomputes the bucket against the new one.
                return put(i, obj);
            }
            // New entries go to the head of their bucket's chain, so insertion costs the same
            // whatever the chain length.
            hashtableEntryArr[length] = new HashtableEntry(i, i, obj, hashtableEntryArr[length]);
            this.count++;
            return null;
        }
    }

    /**
     * Takes a snapshot of the other table's keys first and then copies each pair through put and
     * get, each of which locks on its own; a null or empty source changes nothing.
     */
    public void putAll(IntHashtable intHashtable) {
        if (PatchProxy.proxy(new Object[]{intHashtable}, this, changeQuickRedirect, false, 104777, new Class[]{IntHashtable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intHashtable != null && !intHashtable.isEmpty()) {
            int[] keys = intHashtable.getKeys();
            for (int i = 0; i < keys.length; i++) {
                put(keys[i], intHashtable.get(keys[i]));
            }
        }
    }

    /**
     * Replaces the bucket array with one of 2n + 1 buckets and relinks every existing entry into
     * it; entries are moved, not copied.
     */
    public void rehash() {
        HashtableEntry[] hashtableEntryArr = this.table;
        int length = hashtableEntryArr.length;
        int i = (length * 2) + 1;
        HashtableEntry[] hashtableEntryArr2 = new HashtableEntry[i];
        // For 23 buckets and load factor 75 this gives 1725 / 100 = 17.
        this.threshold = (this.loadFactor * i) / 100;
        this.table = hashtableEntryArr2;
        while (--length >= 0) {
            HashtableEntry hashtableEntry = hashtableEntryArr[length];
            while (hashtableEntry != null) {
                // next must be saved before the entry is relinked, because relinking overwrites
                // it.
                HashtableEntry hashtableEntry3 = hashtableEntry.next;
                int i2 = (hashtableEntry.key & Integer.MAX_VALUE) % i;
                hashtableEntry.next = hashtableEntryArr2[i2];
                hashtableEntryArr2[i2] = hashtableEntry;
                hashtableEntry = hashtableEntry3;
            }
        }
    }

    /**
     * Unlinks the matching entry from its chain and returns its value, or null when the key is
     * absent; negative keys throw NullPointerException.
     */
    public synchronized Object remove(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104778, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else if (i < 0) {
            throw new NullPointerException();
        } else {
            HashtableEntry[] hashtableEntryArr = this.table;
            int length = (Integer.MAX_VALUE & i) % hashtableEntryArr.length;
            HashtableEntry hashtableEntry = hashtableEntryArr[length];
            // Tracks the entry before the current one so a match in mid-chain can be spliced out.
            HashtableEntry hashtableEntry2 = null;
            while (true) {
                HashtableEntry hashtableEntry3 = hashtableEntry;
                if (hashtableEntry3 == null) {
                    return null;
                } else if (hashtableEntry3.key == i && hashtableEntry3.hash == i) {
                    if (hashtableEntry2 != null) {
                        hashtableEntry2.next = hashtableEntry3.next;
                    } else {
                        // With no predecessor the match is the chain head, so the bucket slot
                        // itself is moved to the next entry.
                        hashtableEntryArr[length] = hashtableEntry3.next;
                    }
                    this.count--;
                    return hashtableEntry3.value;
                } else {
                    HashtableEntry hashtableEntry4 = hashtableEntry3.next;
                    hashtableEntry2 = hashtableEntry3;
                    hashtableEntry = hashtableEntry4;
                }
            }
        }
    }

    public int size() {
        return this.count;
    }

    /**
     * Builds "{key=value, ...}" by reading the key and value enumerators side by side; both walk
     * the buckets in the same order, so each key lines up with its own value.
     */
    @Override
    public synchronized String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104779, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // size - 1 is the index of the last pair; for an empty table it is -1, the loop never
        // runs, and the result is "{}".
        int size = size() - 1;
        StringBuffer stringBuffer2 = new StringBuffer();
        Enumeration<Object> enumerate = enumerate(0);
        Enumeration<Object> enumerate2 = enumerate(1);
        stringBuffer2.append("{");
        int i = 0;
        while (i <= size) {
            stringBuffer2.append(enumerate.nextElement().toString() + "=" + enumerate2.nextElement().toString());
            if (i < size) {
                stringBuffer2.append(", ");
            }
            i++;
        }
        return stringBuffer2.append("}").toString();
    }

    /**
     * The first argument is the bucket count and the second the load factor as a percentage;
     * either one negative throws IllegalArgumentException.
     */
    public IntHashtable(int i, int i2) {
        if (i < 0 || i2 < 0) {
            throw new IllegalArgumentException();
        }
        if (i == 0) {
            // A bucket count of 0 is raised to 1 so the bucket modulo never divides by zero.
            i = 1;
        }
        this.loadFactor = i2;
        this.table = new HashtableEntry[i];
        this.threshold = (this.loadFactor * i) / 100;
    }

    public IntHashtable(int i) {
        // Uses a load factor of 75 percent.
        this(i, 75);
    }

    public IntHashtable() {
        // Starts with 11 buckets.
        this(11);
    }
}
