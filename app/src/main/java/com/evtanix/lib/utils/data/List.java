/*
 * Keeps objects in a growable array where slots 0 to size-1 hold the elements and the slots past
 * size are spare capacity. Adding, inserting and removing shift slots with System.arraycopy, and a
 * full array is replaced by one twice as long. The typed getters all read through getOrNull and
 * then check the boxed type, widening smaller integer boxes where the target type can hold them.
 * Most public methods first call Robust's PatchProxy.proxy with their own arguments; when the
 * returned result is supported they return it at once and skip the body.
 */
package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class List {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Smallest capacity any constructor allows; it keeps the array length above zero, so doubling
     * in add and insert always yields a larger array.
     */
    private static final int DEFAULT_CAPACITY = 3;
    private static final int GROWTH_FACTOR = 2;

    /**
     * Backing store whose length is the capacity; only indexes below size hold live elements.
     */
    protected Object[] elements;
    /**
     * Count of live elements, which is also the index the next add writes to.
     */
    protected int size;

    public List() {
        this(3);
    }

    public List(int size) {
        // Requests below 3, including zero and negatives, are raised to 3, so new List(1) and new
        // List(-5) both start with room for three; size counts elements, not capacity, so it
        // starts at 0.
        elements = new Object[size < DEFAULT_CAPACITY ? DEFAULT_CAPACITY : size];
        this.size = 0;
    }

    public List(List originList) {
        // Sizes the array to the source's element count so copying it needs no growth; a null
        // source gives an empty list of default capacity.
        this(originList == null ? DEFAULT_CAPACITY : originList.size());
        if (originList != null) {
            addAll(originList);
        }
    }

    public void add(Object value) {
        // When the PatchProxy result is supported, the value is not stored and size is unchanged.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 104816, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // When full, the array is doubled before writing: a list holding 3 elements in a length-3
        // array moves to length 6 and the fourth element goes to index 3.
        if (size == elements.length) {
            // Arguments are evaluated left to right, so the first argument is still the old array
            // when the new one is assigned, and the old contents are copied into its replacement.
            System.arraycopy(elements, 0, elements = new Object[size * GROWTH_FACTOR], 0, size);
        }
        elements[size++] = value;
    }

    public void clear() {
        // Nulls each live slot from the end down so the array drops its references; the capacity
        // is kept for reuse.
        int i = size - 1;
        while (i >= 0) {
            elements[i] = null;
            i--;
        }
        size = 0;
    }

    /**
     * Looks for an element equal to obj, scanning from the last index down so the highest match
     * wins, and overwrites that slot with obj itself; it returns false and changes nothing when no
     * slot matches.
     */
    public boolean replace(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 104819, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int findIndex = -1;
        int i = size - 1;
        while (i >= 0) {
            // A slot matches when it is the same reference, which also covers null against null,
            // or when a non-null obj equals it.
            if (obj != elements[i] && (obj == null || !obj.equals(elements[i]))) {
                i--;
            } else {
                findIndex = i;
                // Setting i to -1 ends the loop right after the first match.
                i = -1;
            }
        }
        if (findIndex != -1) {
            elements[findIndex] = obj;
            return true;
        }
        return false;
    }

    public Object getOrNull(int index) {
        // An out-of-range index gives null, the same as a stored null, so the result alone cannot
        // tell the two apart.
        if (index <= -1 || index >= size) {
            return null;
        }
        return elements[index];
    }

    /**
     * No check against size or the array length: an index past the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object getRaw(int index) {
        return elements[index];
    }

    public boolean getBoolean(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104810, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An out-of-range index yields null, which fails the instanceof test, so it ends in the
        // ClassCastException below rather than an index error.
        Object o = getOrNull(index);
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        }
        throw new ClassCastException("The index's value is not Boolean");
    }

    public byte getByte(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104814, new Class[]{Integer.TYPE}, Byte.TYPE);
        if (result.isSupported) {
            return ((Byte) result.result).byteValue();
        }
        Object o = getOrNull(index);
        // Only an exact Byte is accepted; wider types are not narrowed.
        if (o instanceof Byte) {
            return ((Byte) o).byteValue();
        }
        throw new ClassCastException("The index's value is not Byte");
    }

    public int getInt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104811, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Integer, Short and Byte all fit in int, so each is unboxed and widened; a Long is
        // rejected even when its value is small.
        Object o = getOrNull(index);
        if (o instanceof Integer) {
            return ((Integer) o).intValue();
        }
        if (o instanceof Short) {
            return ((Short) o).shortValue();
        }
        if (o instanceof Byte) {
            return ((Byte) o).byteValue();
        }
        throw new ClassCastException("The index's value is not Int");
    }

    public long getLong(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104813, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Accepts any of the four integer box types, so a stored Short 7 returns 7L.
        Object o = getOrNull(index);
        if (o instanceof Long) {
            return ((Long) o).longValue();
        }
        if (o instanceof Integer) {
            return ((Integer) o).intValue();
        }
        if (o instanceof Short) {
            return ((Short) o).shortValue();
        }
        if (o instanceof Byte) {
            return ((Byte) o).byteValue();
        }
        throw new ClassCastException("The index's value is not Long");
    }

    public short getShort(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104812, new Class[]{Integer.TYPE}, Short.TYPE);
        if (result.isSupported) {
            return ((Short) result.result).shortValue();
        }
        Object o = getOrNull(index);
        // Only Short and Byte are accepted; an Integer is rejected even when its value fits in a
        // short.
        if (o instanceof Short) {
            return ((Short) o).shortValue();
        }
        if (o instanceof Byte) {
            return (short) ((Byte) o).byteValue();
        }
        throw new ClassCastException("The index's value is not Short");
    }

    public String getString(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104815, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Object o = getOrNull(index);
        // Null from either an out-of-range index or a stored null comes back as the two-character
        // string "--" rather than null.
        if (o == null) {
            return "--";
        }
        if (o instanceof String) {
            return (String) o;
        }
        throw new ClassCastException("The index's value is not String");
    }

    public int indexOf(Object obj) {
        int findIndex = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 104808, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A non-null obj is compared with equals and a null one with == null, so equals is never
        // called on null; the lowest matching index is returned, or -1 when none matches.
        if (obj != null) {
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (obj.equals(elements[i])) {
                    findIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    break;
                } else if (elements[i2] == null) {
                    findIndex = i2;
                    break;
                } else {
                    i2++;
                }
            }
        }
        return findIndex;
    }

    public void insert(Object element, int index) {
        if (PatchProxy.proxy(new Object[]{element, new Integer(index)}, this, changeQuickRedirect, false, 104817, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index may equal size, which appends; anything outside 0..size returns without changing
        // the list.
        if (index < 0 || index > size) {
            return;
        } else if (size == elements.length) {
            Object[] oldElements = elements;
            elements = new Object[size * GROWTH_FACTOR];
            System.arraycopy(oldElements, 0, elements, 0, index);
            elements[index] = element;
            System.arraycopy(oldElements, index, elements, index + 1, size - index);
            size++;
        } else {
            // With room left, the tail from index moves up one slot first and then index is
            // overwritten; arraycopy handles the overlapping ranges as if through a temporary
            // copy.
            System.arraycopy(elements, index, elements, index + 1, size - index);
            elements[index] = element;
            size++;
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void addAll(List collection) {
        if (PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 104818, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends each live element of collection in order through add, so growth happens as
        // needed; a null collection throws NullPointerException.
        for (int i = 0; i < collection.size; i++) {
            add(collection.getRaw(i));
        }
    }

    public Object set(int index, Object element) {
        // Unlike setIfInRange, nothing is checked against size and size never changes; the
        // previous slot value is returned.
        Object oldValue = elements[index];
        elements[index] = element;
        return oldValue;
    }

    public boolean remove(Object element) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 104809, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Removes only the first match found by indexOf, so later duplicates stay.
        int index = indexOf(element);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    public Object removeAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104807, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Indexes outside 0..size-1, and any index on an empty list, return null with no change.
        if (index < 0 || index > size - 1) {
            return null;
        }
        Object element = elements[index];
        // Count of elements after index; with size 5 and index 1 it is 3, moving slots 2..4 down
        // to 1..3.
        int numMoved = (size - index) - 1;
        if (numMoved > 0) {
            System.arraycopy(elements, index + 1, elements, index, numMoved);
        }
        size--;
        // Clears the now-duplicated last slot so the array holds no reference past size.
        elements[size] = null;
        return element;
    }

    public void setIfInRange(int index, Object value) {
        // Indexes outside 0..size-1 are ignored, so this never extends the list.
        if (index > -1 && index < size) {
            elements[index] = value;
        }
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104806, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Produces, for a String "a" followed by an Integer 5, the text {value 0 = "a", value 1 =
        // 5}; Strings are quoted and other values go through String.valueOf, which prints null as
        // null.
        StringBuffer result = new StringBuffer("{");
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                result.append(", ");
            }
            result.append("value ").append(i).append(" = ");
            if (elements[i] instanceof String) {
                result.append('\"');
                result.append((String) elements[i]);
                result.append('\"');
            } else {
                result.append(String.valueOf(elements[i]));
            }
        }
        result.append('}');
        return result.toString();
    }
}
