/*
 * A growable array of arbitrary objects with typed getters. Elements live at indexes 0 to count -
 * 1; add and insert double the array when it is full, and removeAt shifts the tail left and nulls
 * the freed slot. No method is synchronized, and most index errors are absorbed: getElement and
 * removeAt return null while set and insert do nothing, whereas getElementUnchecked and replace
 * index the array directly. The typed getters read through getElement, widen smaller integer types
 * and throw ClassCastException when the type does not fit. Most public methods first ask
 * PatchProxy.proxy and return its result when isSupported is true.
 */
package com.evtanix.ifind.tool.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class List {
    /**
     * Minimum array size; smaller requested capacities are raised to it, which also means a full
     * array always has at least 3 slots to double.
     */
    private static final int DEFAULT_CAPACITY = 3;
    private static final int GROWTH_FACTOR = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Live elements occupy indexes 0 to count - 1.
     */
    protected int count;
    protected Object[] elements;

    public List() {
        this(DEFAULT_CAPACITY);
    }

    public void add(Object element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 84950, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = this.count;
        Object[] oldElements = this.elements;
        // A full array is doubled; from the default 3 slots the 4th add grows it to 6, the 7th to
        // 12.
        if (size == oldElements.length) {
            Object[] newElements = new Object[size * GROWTH_FACTOR];
            System.arraycopy(oldElements, 0, newElements, 0, size);
            this.elements = newElements;
        }
        Object[] objArr3 = this.elements;
        int index = this.count;
        objArr3[index] = element;
        this.count = index + 1;
    }

    public void clear() {
        // Nulls live slots from the end so removed objects can be garbage collected while the
        // array length is kept; the null and length guard only skips slots the array does not
        // have.
        for (int i = this.count - 1; i >= 0; i--) {
            Object[] objArr = this.elements;
            if (objArr != null && i < objArr.length) {
                objArr[i] = null;
            }
        }
        this.count = 0;
    }

    public boolean contains(Object element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 84953, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = this.count - 1; i >= 0; i--) {
            Object candidate = this.elements[i];
            // Identity first, which covers a null search, then equals; the backward scan suffices
            // because only presence matters.
            if (element == candidate || (element != null && element.equals(candidate))) {
                return true;
            }
        }
        return false;
    }

    public Object getElement(int index) {
        // An out-of-range index gives null, which the typed getters then treat as a type mismatch.
        if (index <= -1 || index >= this.count) {
            return null;
        }
        return this.elements[index];
    }

    public Object getElementUnchecked(int index) {
        // No count check: an index between count and the array length returns whatever that slot
        // holds, and one past the array length throws ArrayIndexOutOfBoundsException.
        return this.elements[index];
    }

    public boolean getBoolean(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84944, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Object element = getElement(index);
        if (element instanceof Boolean) {
            return ((Boolean) element).booleanValue();
        }
        // Also reached for a null element or an out-of-range index, since instanceof is false for
        // null.
        throw new ClassCastException("The index's value is not Boolean");
    }

    public byte getByte(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84948, new Class[]{Integer.TYPE}, Byte.TYPE);
        if (proxy.isSupported) {
            return ((Byte) proxy.result).byteValue();
        }
        Object element = getElement(index);
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Byte");
    }

    public int getInt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84945, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Object element = getElement(index);
        // Accepts Integer, Short or Byte and widens them; a Long is rejected even when its value
        // would fit in an int.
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

    public long getLong(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84947, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Object element = getElement(index);
        // Widens Long, Integer, Short and Byte; Float, Double and numeric strings are rejected.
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

    public short getShort(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84946, new Class[]{Integer.TYPE}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        Object element = getElement(index);
        if (element instanceof Short) {
            return ((Short) element).shortValue();
        }
        if (element instanceof Byte) {
            return ((Byte) element).byteValue();
        }
        throw new ClassCastException("The index's value is not Short");
    }

    public String getString(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84949, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Object element = getElement(index);
        // Absent or non-String elements give null instead of throwing, unlike the numeric getters.
        if (element instanceof String) {
            return (String) element;
        }
        return null;
    }

    public int indexOf(Object element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 84942, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Split on null so equals is never called on a null argument; a null search finds the
        // first null slot below count.
        if (element != null) {
            for (int i = 0; i < this.count; i++) {
                if (element.equals(this.elements[i])) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void insert(Object element, int index) {
        // An invalid index returns without inserting or reporting anything; index == count
        // appends.
        if (PatchProxy.proxy(new Object[]{element, new Integer(index)}, this, changeQuickRedirect, false, 84951, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported || index < 0 || index > this.count) {
            return;
        }
        int size = this.count;
        Object[] oldElements = this.elements;
        if (size == oldElements.length) {
            // When full, elements are copied around the gap into the doubled array in one pass;
            // with count 3 and index 1, slot 0 goes to 0, the new element to 1, and old slots 1
            // and 2 to 2 and 3.
            Object[] newElements = new Object[size * GROWTH_FACTOR];
            System.arraycopy(oldElements, 0, newElements, 0, index);
            newElements[index] = element;
            System.arraycopy(oldElements, index, newElements, index + 1, this.count - index);
            this.elements = newElements;
            this.count++;
            return;
        }
        // There is room, so the tail shifts right by one in place; System.arraycopy handles the
        // overlapping ranges.
        System.arraycopy(oldElements, index, oldElements, index + 1, size - index);
        this.elements[index] = element;
        this.count++;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public void addAll(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 84952, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // References are copied, not objects, and a null list throws NullPointerException when its
        // count is read.
        for (int i = 0; i < list.count; i++) {
            add(list.getElementUnchecked(i));
        }
    }

    public Object replace(int index, Object element) {
        // No check against count; returns the previous value, and an index outside the array
        // throws ArrayIndexOutOfBoundsException.
        Object[] objArr = this.elements;
        Object previous = objArr[index];
        objArr[index] = element;
        return previous;
    }

    public boolean remove(Object element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 84943, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int indexOf = indexOf(element);
        // Only the first equal element is removed.
        if (indexOf >= 0) {
            removeAt(indexOf);
            return true;
        }
        return false;
    }

    public Object removeAt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84941, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // An index outside 0 to count - 1 returns null, the same result as removing a stored null.
        if (index < 0 || index > this.count - 1) {
            return null;
        }
        Object[] objArr = this.elements;
        Object removed = objArr[index];
        int moveCount = (this.count - index) - 1;
        if (moveCount > 0) {
            System.arraycopy(objArr, index + 1, objArr, index, moveCount);
        }
        int lastIndex = this.count - 1;
        this.count = lastIndex;
        // Nulling the freed last slot drops the reference past count.
        this.elements[lastIndex] = null;
        return removed;
    }

    public void set(int index, Object element) {
        // Out-of-range indexes are ignored, and set cannot append because index == count is
        // rejected.
        if (index <= -1 || index >= this.count) {
            return;
        }
        this.elements[index] = element;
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

    public List(int capacity) {
        // Any capacity below 3, including zero or negative, becomes 3.
        if (capacity < DEFAULT_CAPACITY) {
            capacity = DEFAULT_CAPACITY;
        }
        this.elements = new Object[capacity];
        this.count = 0;
    }

    public List(List list) {
        // Sized to the source's count, then raised to at least 3, and filled with the same
        // references, so both lists share element objects.
        this(list == null ? DEFAULT_CAPACITY : list.size());
        if (list != null) {
            addAll(list);
        }
    }
}
