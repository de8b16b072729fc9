package com.evtanix.ifind.tool.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Growable Object array holding count elements. Capacity is at least 3 and doubles when full, for
 * example 3 to 6 to 12. Out-of-range reads return null, and out-of-range writes and inserts are
 * ignored.
 */
public class List {
    private static final int DEFAULT_CAPACITY = 3;
    private static final int GROWTH_FACTOR = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int count;
    protected Object[] elements;

    public List() {
        this(3);
    }

    public void add(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 84950, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = this.count;
        Object[] objArr = this.elements;
        if (i == objArr.length) {
            Object[] objArr2 = new Object[i * 2];
            System.arraycopy(objArr, 0, objArr2, 0, i);
            this.elements = objArr2;
        }
        Object[] objArr3 = this.elements;
        int i2 = this.count;
        objArr3[i2] = obj;
        this.count = i2 + 1;
    }

    public void clear() {
        // Nulls out the used slots so removed objects are no longer referenced. Capacity is kept.
        for (int i = this.count - 1; i >= 0; i--) {
            Object[] objArr = this.elements;
            if (objArr != null && i < objArr.length) {
                objArr[i] = null;
            }
        }
        this.count = 0;
    }

    public boolean contains(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 84953, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = this.count - 1; i >= 0; i--) {
            Object obj2 = this.elements[i];
            // Matches by identity or equals, so a null argument matches a stored null.
            if (obj == obj2 || (obj != null && obj.equals(obj2))) {
                return true;
            }
        }
        return false;
    }

    public Object getElement(int i) {
        if (i <= -1 || i >= this.count) {
            return null;
        }
        return this.elements[i];
    }

    /**
     * No count check: an index past count but inside the array returns a stale or null slot, and
     * an index past the array throws.
     */
    public Object getElementUnchecked(int i) {
        return this.elements[i];
    }

    /**
     * getElement returns null for a bad index, which fails instanceof, so a bad index throws
     * ClassCastException here.
     */
    public boolean getBoolean(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84944, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Object element = getElement(i);
        if (element instanceof Boolean) {
            return ((Boolean) element).booleanValue();
        }
        throw new ClassCastException("The index's value is not Boolean");
    }

    public byte getByte(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84948, new Class[]{Integer.TYPE}, Byte.TYPE);
        if (proxy.isSupported) {
            return ((Byte) proxy.result).byteValue();
        }
        Object element = getElement(i);
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Byte");
    }

    /**
     * Accepts Integer, Short or Byte and widens them to int. Long is rejected.
     */
    public int getInt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84945, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Object element = getElement(i);
        if (element instanceof Integer) {
            return ((Integer) element).intValue();
        }
        if (element instanceof Short) {
            return ((Short) element).shortValue();
        }
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Int");
    }

    public long getLong(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84947, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Object element = getElement(i);
        if (element instanceof Long) {
            return ((Long) element).longValue();
        }
        if (element instanceof Integer) {
            return ((Integer) element).intValue();
        }
        if (element instanceof Short) {
            return ((Short) element).shortValue();
        }
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Long");
    }

    public short getShort(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84946, new Class[]{Integer.TYPE}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        Object element = getElement(i);
        if (element instanceof Short) {
            return ((Short) element).shortValue();
        }
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Short");
    }

    /**
     * Returns null both for a non-String element and for a bad index.
     */
    public String getString(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84949, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Object element = getElement(i);
        if (element instanceof String) {
            return (String) element;
        }
        return null;
    }

    public int indexOf(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 84942, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (obj != null) {
            for (int i = 0; i < this.count; i++) {
                if (obj.equals(this.elements[i])) {
                    return i;
                }
            }
            return -1;
        }
        for (int i2 = 0; i2 < this.count; i2++) {
            if (this.elements[i2] == null) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * An index outside [0, count] is silently ignored. When full, the element is placed while
     * copying into the doubled array, so each element moves only once.
     */
    public void insert(Object obj, int i) {
        if (PatchProxy.proxy(new Object[]{obj, new Integer(i)}, this, changeQuickRedirect, false, 84951, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported || i < 0 || i > this.count) {
            return;
        }
        int i2 = this.count;
        Object[] objArr = this.elements;
        if (i2 == objArr.length) {
            Object[] objArr2 = new Object[i2 * 2];
            System.arraycopy(objArr, 0, objArr2, 0, i);
            objArr2[i] = obj;
            System.arraycopy(objArr, i, objArr2, i + 1, this.count - i);
            this.elements = objArr2;
            this.count++;
            return;
        }
        System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
        this.elements[i] = obj;
        this.count++;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    /**
     * The source list must be non-null. Elements are appended in order.
     */
    public void addAll(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 84952, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < list.count; i++) {
            add(list.getElementUnchecked(i));
        }
    }

    /**
     * Indexes the backing array without checking count. Returns the previous value.
     */
    public Object replace(int i, Object obj) {
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        return obj2;
    }

    public boolean remove(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 84943, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int indexOf = indexOf(obj);
        if (indexOf >= 0) {
            removeAt(indexOf);
            return true;
        }
        return false;
    }

    /**
     * Returns null for a bad index, which is also what a stored null returns. The last slot is
     * nulled after the shift.
     */
    public Object removeAt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84941, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (i < 0 || i > this.count - 1) {
            return null;
        }
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = (this.count - i) - 1;
        if (i2 > 0) {
            System.arraycopy(objArr, i + 1, objArr, i, i2);
        }
        int i3 = this.count - 1;
        this.count = i3;
        this.elements[i3] = null;
        return obj;
    }

    public void set(int i, Object obj) {
        if (i <= -1 || i >= this.count) {
            return;
        }
        this.elements[i] = obj;
    }

    public int size() {
        return this.count;
    }

    /**
     * Format example: {value 0 = "a", value 1 = 1}. Strings are quoted and other values use
     * String.valueOf.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84940, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer("{");
        for (int i = 0; i < this.count; i++) {
            if (i != 0) {
                stringBuffer.append(", ");
            }
            stringBuffer.append("value ").append(i).append(" = ");
            Object obj = this.elements[i];
            if (obj instanceof String) {
                stringBuffer.append('\"');
                stringBuffer.append((String) obj);
                stringBuffer.append('\"');
            } else {
                stringBuffer.append(String.valueOf(obj));
            }
        }
        stringBuffer.append('}');
        return stringBuffer.toString();
    }

    public List(int i) {
        if (i < 3) {
            i = 3;
        }
        this.elements = new Object[i];
        this.count = 0;
    }

    /**
     * Capacity comes from the source size, with a minimum of 3. A null source yields an empty
     * list.
     */
    public List(List list) {
        this(list == null ? 3 : list.size());
        if (list != null) {
            addAll(list);
        }
    }
}
