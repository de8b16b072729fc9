package com.evtanix.util.data;

import com.evtanix.ifind.tool.Copy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class implements a hashtable, which maps non-negative int keys to
 * non-<code>null</code> values. <p>
 * An instance of <code>IntHashtable</code> has two parameters that affect its
 * efficiency: its <i>capacity</i> and its <i>load factor</i>. The
 * load factor is given in percent. When the number of entries
 * in the hashtable reaches the product of the load factor and the
 * current capacity, the capacity is increased by calling the
 * <code>rehash</code> method.  Larger load factors use memory more
 * efficiently, at the expense of larger expected time per lookup. <p>
 * If many entries are to be made into a <code>IntHashtable</code>, creating it
 * with a sufficiently large capacity may allow the entries to be inserted
 * more efficiently than letting it perform automatic rehashing as needed
 * to grow the table.
 */
public class IntHashtable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private transient HashtableEntry[] table;
    private transient int count;
    private int threshold;
    private int loadFactor;
    private final static int KEYS = 0;
    private final static int VALUES = 1;

    /**
     * Constructs a new, empty hashtable with the specified initial
     * capacity and the specified load factor.
     * @param initialCapacity the initial number of buckets
     * @param loadFactor the load factor of the Hashtable, in percent
     * @throws IllegalArgumentException if the initial capacity or the load factor
     * is less than zero.
     */
    public IntHashtable(int initialCapacity, int loadFactor) {
        if ((initialCapacity < 0) || (loadFactor < 0)) {
            throw new IllegalArgumentException();
        }
        if (initialCapacity==0)
        {
            initialCapacity = 1;
        }
        this.loadFactor = loadFactor;
        table = new HashtableEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
    }
    public IntHashtable(int initialCapacity)
    {
        this(initialCapacity, 75);
    }
    public IntHashtable()
    {
        this(11);
    }

    // 拷贝Hashtable表格
    private HashtableEntry[] cloneTable(HashtableEntry[] table)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { table },
                this,
                changeQuickRedirect,
                false,
                111340,
                new Class[] { HashtableEntry[].class },
                HashtableEntry[].class);
        if (result.isSupported) {
            return (HashtableEntry[]) result.result;
        }
        if (table == null)
            return null;
        int length = table.length;
        HashtableEntry[] t = new HashtableEntry[length];
        for (int i=0; i<length; ++i)
        {
            if (table[i]!=null)
            {
                t[i] = table[i].clone();
            }
            else
            {
                t[i] = null;
            }
        }
        return t;
    }

    // 枚举遍历
    private Enumeration<Object> enumerate(int type)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)},
                this,
                changeQuickRedirect,
                false,
                111338,
                new Class[] { Integer.TYPE },
                Enumeration.class);
        if (result.isSupported) {
            return (Enumeration) result.result;
        }
        HashtableEnumerator hashtableEnumerator = null;
        if (type == KEYS)
        {
            hashtableEnumerator = new HashtableEnumerator(table, true);
        }
        else if (type == VALUES)
        {
            hashtableEnumerator = new HashtableEnumerator(table, false);
        }
        return hashtableEnumerator;
    }

    /**
     * 清空HashTable
     */
    synchronized public void clear() {
        HashtableEntry tab[] = table;
        int index = tab.length;

        while (--index >= 0)
            tab[index] = null;

        count = 0;
    }

    /**
     * Tests if <i>some</i> key maps into the specified value in this hashtable.
     * @param     value   a value to search for
     * @return    <code>true</code> if some key maps to the
     *            <code>value</code> argument in this hashtable;
     *            <code>false</code> otherwise.
     * @exception  NullPointerException  if the value is <code>null</code>
     */
    synchronized public boolean containsValue(Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ value },
                this,
                changeQuickRedirect,
                false,
                111331,
                new Class[] { Object.class },
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (value == null) {
            throw new NullPointerException();
        }

        HashtableEntry tab[] = table;
        for (int i = tab.length; i-- > 0;) {
            for (HashtableEntry e = tab[i]; e != null; e = e.next) {
                if (e.value.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests if the specified object is a key in this hashtable.
     * @param key possible key
     * @return <code>true</code> if the specified object is a key in this HashTable.
     *         <code>false</code> otherwise.
     * @exception NullPointerException if the key is negative
     */
    synchronized public boolean containsKey(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(key)},
                this,
                changeQuickRedirect,
                false,
                111332,
                new Class[] { Integer.TYPE },
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (key < 0) {
            throw new NullPointerException();
        }

        HashtableEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashtableEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == key) && (e.key == key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a copy of this hashtable. Values implementing
     * <code>Copy</code> are copied as well.
     * @return a clone of the hashtable
     */
    synchronized public IntHashtable copy3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                this,
                changeQuickRedirect,
                false,
                111339,
                new Class[] { },
                IntHashtable.class);
        if (result.isSupported) {
            return (IntHashtable) result.result;
        }
        IntHashtable t = new IntHashtable();
        t.count = count;
        t.loadFactor = loadFactor;
        t.threshold = threshold;

        if (table!=null)
            t.table = cloneTable(table);
        return t;
    }


    /**
     * Returns an enumeration of the values in this hashtable.
     * Use the Enumeration methods on the returned object to fetch the elements
     * sequentially.
     * @return  an enumeration of the values in this hashtable.
     * @see java.util.Enumeration
     */

    synchronized public Enumeration<Object> keys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                this,
                changeQuickRedirect,
                false,
                111330,
                new Class[] { },
                Enumeration.class);
        if (result.isSupported) {
            return (Enumeration) result.result;
        }
        return enumerate(VALUES);
    }
    /**
     * The keys held, in table order; an empty array when the table is empty.
     */
    synchronized public int[] getDataIds() {
        int[] ids = new int[count];
        int i = 0;
        for (HashtableEntry entry : table) {
            for (HashtableEntry e = entry; e != null && i < ids.length; e = e.next) {
                ids[i++] = e.key;
            }
        }
        return ids;
    }

    /**
     * Returns the value to which the specified key is mapped in this hashtable.
     * @param   key a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          <code>null</code> if the key is not mapped to any value in
     *          this hashtable.
     */

    synchronized public Object get(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(key)},
                this,
                changeQuickRedirect,
                false,
                111333,
                new Class[] { Integer.TYPE},
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (key < 0) {
            throw new NullPointerException();
        }

        HashtableEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashtableEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == key) && (e.key == key)) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     * @return  <code>true</code> if this hashtable maps no keys to values;
     *          <code>false</code> otherwise.
     */
    public boolean isEmpty()
    {
        return count == 0;
    }

    /**
     * Returns the keys of this hashtable as an array, or <code>null</code>
     * if the hashtable is empty.
     */
    synchronized public int[] keyArray()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                this,
                changeQuickRedirect,
                false,
                111329,
                new Class[] { },
                int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (size() <= 0)
            return null;
        int s[] = new int[size()];
        Enumeration<Object> e = enumerate(KEYS);

        if (e == null)
            return null;
        int index = 0;
        while (e.hasMoreElements() && index < size())
        {
            s[index] = Integer.parseInt((String) e.nextElement());
            index++;
        }
        return s;
    }

    synchronized public Object put(int key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(key),value },
                this,
                changeQuickRedirect,
                false,
                111334,
                new Class[] { Integer.TYPE, Object.class },
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if ((value==null) || (key<0)) {
            throw new NullPointerException();
        }

        // If the key is already in the hashtable, replace its value.
        // key已在HashTable中时替换其数值
        HashtableEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashtableEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == key) && (e.key == key)) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }

        if (count >= threshold)
        {
            // Rehash the table if the threshold is exceeded
            rehash();
            return put(key, value);
        }
        // Creates the new entry.
        HashtableEntry e = new HashtableEntry(hash, key, value, tab[index]);
        tab[index] = e;
        count++;
        return null;
    }

    public void putAll(IntHashtable t)
    {
        if (PatchProxy.proxy(new Object[]{ t},
                this,
                changeQuickRedirect,
                false,
                111335,
                new Class[] { IntHashtable.class },
                Void.TYPE).isSupported) {
            return ;
        }
        if ((t==null) || (t.isEmpty()))
            return;
        int keys[] = t.keyArray();
        for (int i=0; i<keys.length; i++)
        {
            put(keys[i], t.get(keys[i]));
        }
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a
     * larger capacity. This method is called automatically when the
     * number of keys in the hashtable reaches the product of its loading
     * ratio and its capacity.
     */
    public void rehash() {
        HashtableEntry oldTable[] = table;

        int oldCapacity = oldTable.length;
        int newCapacity = oldCapacity * 2 + 1;

        HashtableEntry newTable[] = new HashtableEntry[newCapacity];
        threshold = (newCapacity * loadFactor) / 100;
        table = newTable;
        for (int i=oldCapacity; i-->0;)
        {
            for (HashtableEntry old = oldTable[i]; old != null;)
            {
                HashtableEntry e = old;
                old = old.next;
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    /**
     * Removes the key (and its corresponding value) from this
     * hashtable.
     * @param key the key that needs to be removed
     * @return the value to which the key had been mapped in this hashtable,
     *          or <code>null</code> if the key did not have a mapping
     */
    synchronized public Object remove(int key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(key)},
                this,
                changeQuickRedirect,
                false,
                111336,
                new Class[] { Integer.TYPE },
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (key < 0) {
            throw new NullPointerException();
        }

        HashtableEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashtableEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
            if ((e.hash == key) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                count--;
                return e.value;
            }
        }
        return null;
    }

    /**
     * Returns the number of keys in this hashtable.
     * @return  the number of keys in this hashtable.
     */
    public int size() {
        return count;
    }

    /**
     * Returns a rather long string representation of this hashtable.
     */
    @Override
    public synchronized String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                this,
                changeQuickRedirect,
                false,
                111337,
                new Class[] { },
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int max = size() - 1;
        StringBuffer sb = new StringBuffer();
        Enumeration<Object> keys = enumerate(KEYS);
        Enumeration<Object> values = enumerate(VALUES);
        sb.append("{");
        if (keys == null || values == null)
            return "";
        for (int i = 0; i <= max; i++)
        {
            String key = keys.nextElement().toString();
            String value = values.nextElement().toString();
            sb.append(key + "=" + value);
            if (i < max)
            {
                sb.append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }


    /**
     * Hashtable 内部散列表单元
     */
    public static class HashtableEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 散列值
         */
        int hash;
        /**
         * 键
         */
        int key;
        /**
         * 键映射的数值
         */
        Object value;
        /**
         * next节点
         */
        HashtableEntry next;

        /**
         * 初始化
         */
        public HashtableEntry(int hash, int oldKey, Object value, HashtableEntry next)
        {
            this.hash = hash;
            this.key =  oldKey;
            this.value = value;
            this.next = next;
        }
        @Override
        public HashtableEntry clone()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                    this,
                    changeQuickRedirect,
                    false,
                    111341,
                    new Class[] { },
                    HashtableEntry.class);
            if (result.isSupported) {
                return (HashtableEntry) result.result;
            }
            Object value_tmp = value;
            if ((value!=null) && (value instanceof Copy))
            {
                value_tmp = ((Copy)value).copy();
            }
            return new HashtableEntry(hash, key,
                    value_tmp, next==null?null:next.clone());
        }
        public int getKey() {
            return key;
        }
        public Object getValue() {
            return value;
        }
        @Override
        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ o},
                    this,
                    changeQuickRedirect,
                    false,
                    111342,
                    new Class[] { Object.class},
                    Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (!(o instanceof HashtableEntry))
                return false;
            HashtableEntry e = (HashtableEntry)o;
            return (key==e.getKey()) &&
                    (value==null ? e.getValue()==null : value.equals(e.getValue()));
        }
        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                    this,
                    changeQuickRedirect,
                    false,
                    111343,
                    new Class[] { },
                    Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return hash ^ (value == null ? 0 : value.hashCode());
        }
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                    this,
                    changeQuickRedirect,
                    false,
                    111344,
                    new Class[] { },
                    String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            return key+"="+value.toString();
        }
    }

    /**
     * Hashtable的遍历器
     *
     */
    public class HashtableEnumerator implements Enumeration<Object>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * true 遍历键，false 遍历数值
         */
        boolean keys;
        /**
         * 当前遍历到的表格位置
         */
        int index;
        /**
         * Hashtable表格的指定位置的entry内容
         */
        HashtableEntry table[];
        /**
         * 下一个节点
         */
        HashtableEntry nextEntry;
        HashtableEnumerator(HashtableEntry table[], boolean keys)
        {
            this.table = table;
            this.index = table.length;
            this.keys = keys;
        }
        @Override
        public boolean hasMoreElements()
        {
            if (nextEntry != null) {
                return true;
            }
            while (index-- > 0)
            {
                if ((nextEntry = table[index]) != null)
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object nextElement() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ },
                    this,
                    changeQuickRedirect,
                    false,
                    111345,
                    new Class[] { },
                    Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (nextEntry == null)
            {
                while ((index-- > 0) && ((nextEntry = table[index]) == null));
            }
            HashtableEntry e = nextEntry;
            if (e != null) {
                nextEntry = e.next;
                return keys? (""+e.key):e.value;
            }
            throw new NoSuchElementException("HashtableEnumerator");
        }
    }
}
