package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.NoSuchElementException;

/**
 * Growable int array. Slots at or past size are kept at -1 so unused capacity never shows stale
 * values.
 */
public class IntVector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int EMPTY = -1;
    private int capacityIncrement;
    private int[] elements;
    private int size;

    public void addAll(IntVector intVector) {
        if (PatchProxy.proxy(new Object[]{intVector}, this, changeQuickRedirect, false, 104788, new Class[]{IntVector.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intVector == null) {
            return;
        }
        // Copies the other vector's elements under its lock, as present at the start.
        int[] iArr = intVector.toArray();
        for (int i = 0; i < iArr.length; i++) {
            addElement(iArr[i]);
        }
    }

    public synchronized void addElement(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104803, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i2 = this.size + 1;
        if (i2 > this.elements.length) {
            grow(i2);
        }
        int[] iArr = this.elements;
        int i3 = this.size;
        this.size = i3 + 1;
        iArr[i3] = i;
    }

    public int capacity() {
        return this.elements.length;
    }

    public boolean contains(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104793, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return indexOfFrom(i, 0) >= 0;
    }

    public synchronized void copyInto(int[] iArr) {
        if (PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 104787, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The target array must be at least size long, or arraycopy throws.
        System.arraycopy(this.elements, 0, iArr, 0, this.size);
    }

    public synchronized int elementAt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104797, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (i >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i + " >= " + this.size);
        } else if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            return this.elements[i];
        }
    }

    public synchronized void ensureCapacity(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i > this.elements.length) {
            grow(i);
        }
    }

    public synchronized int firstElement() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104798, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.size == 0) {
            throw new NoSuchElementException();
        } else {
            return this.elements[0];
        }
    }

    public int indexOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104794, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return indexOfFrom(i, 0);
    }

    public synchronized int indexOfFrom(int i, int i2) {
        int i3 = i2;
        while (i3 < this.size) {
            if (i != this.elements[i3]) {
                i3++;
            } else {
                return i3;
            }
        }
        return -1;
    }

    public synchronized void insertElementAt(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 104802, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i3 = this.size + 1;
        // Index may equal size, which appends; anything greater is rejected.
        if (i2 >= i3) {
            throw new ArrayIndexOutOfBoundsException(i2 + " > " + this.size);
        } else if (i2 < 0) {
            throw new ArrayIndexOutOfBoundsException(i2);
        } else {
            if (i3 > this.elements.length) {
                grow(i3);
            }
            int[] iArr = this.elements;
            // Shifts the tail right by one before writing. arraycopy handles the overlapping
            // ranges within the same array.
            System.arraycopy(iArr, i2, iArr, i2 + 1, this.size - i2);
            this.elements[i2] = i;
            this.size++;
        }
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public synchronized int lastElement() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104799, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.size == 0) {
            throw new NoSuchElementException();
        } else {
            return this.elements[this.size - 1];
        }
    }

    public int lastIndexOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104795, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.size == 0 ? -1 : lastIndexOfFrom(i, this.size - 1);
    }

    public synchronized int lastIndexOfFrom(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 104796, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Start index must be inside the current contents.
        if (i2 >= this.size) {
            throw new IndexOutOfBoundsException(i2 + " >= " + this.size);
        } else if (i2 < 0) {
            throw new ArrayIndexOutOfBoundsException(i2);
        } else {
            while (i2 >= 0) {
                if (i != this.elements[i2]) {
                    i2--;
                } else {
                    return i2;
                }
            }
            return -1;
        }
    }

    public synchronized void removeAllElements() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = -1;
        }
        this.size = 0;
    }

    public synchronized boolean removeElement(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104804, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int indexOf = indexOf(i);
        if (indexOf >= 0) {
            removeElementAt(indexOf);
            return true;
        }
        return false;
    }

    public synchronized void removeElementAt(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (i >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i + " >= " + this.size);
        } else if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            // This is the count of elements after index i; when removing the last element it is 0
            // and no shift is needed.
            int i2 = (this.size - i) - 1;
            if (i2 > 0) {
                System.arraycopy(this.elements, i + 1, this.elements, i, i2);
            }
            this.size--;
            // The vacated last slot is reset to -1 so it matches the rest of the unused tail.
            this.elements[this.size] = -1;
        }
    }

    public synchronized void setElementAt(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 104800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (i2 >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i2 + " >= " + this.size);
        } else if (i2 < 0) {
            throw new ArrayIndexOutOfBoundsException(i2);
        } else {
            this.elements[i2] = i;
        }
    }

    public synchronized void setSize(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When growing past capacity, the new slots are already -1 from grow. When shrinking, the
        // dropped slots are reset to -1.
        if (i > this.size && i > this.elements.length) {
            grow(i);
        } else {
            // Growing within the existing capacity also runs this loop, but it does nothing
            // because i is past size; those slots already hold -1.
            for (int i2 = i; i2 < this.size; i2++) {
                this.elements[i2] = -1;
            }
        }
        this.size = i;
    }

    public int size() {
        return this.size;
    }

    public synchronized int[] toArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104805, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] iArr2 = new int[this.size];
        System.arraycopy(this.elements, 0, iArr2, 0, this.size);
        return iArr2;
    }

    public synchronized void trimToSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int length = this.elements.length;
        if (this.size < length) {
            int[] iArr = this.elements;
            // Capacity shrinks to exactly size; a later add will have to grow again.
            this.elements = new int[this.size];
            System.arraycopy(iArr, 0, this.elements, 0, this.size);
        }
    }

    private void grow(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104791, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] iArr = this.elements;
        int length = iArr.length;
        // A non-positive capacityIncrement doubles the capacity; otherwise it is added. The result
        // is raised to the requested minimum if still short: length 10, increment 0, need 25 gives
        // 25.
        int length2 = this.capacityIncrement <= 0 ? length * 2 : length + this.capacityIncrement;
        if (length2 >= i) {
            i = length2;
        }
        // The new array is filled with -1 before the live prefix is copied over it, leaving only
        // the tail at -1. A zero-length array stays zero-length under doubling unless the
        // requested minimum is larger.
        this.elements = new int[i];
        for (int i2 = 0; i2 < i; i2++) {
            this.elements[i2] = -1;
        }
        System.arraycopy(iArr, 0, this.elements, 0, this.size);
    }

    /**
     * A capacity increment of 0 selects doubling growth.
     */
    public IntVector(int i) {
        this(i, 0);
    }

    public IntVector(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException("Illegal Capacity: " + i);
        }
        this.elements = new int[i];
        for (int i3 = 0; i3 < i; i3++) {
            this.elements[i3] = -1;
        }
        this.capacityIncrement = i2;
    }

    public IntVector() {
        this(10);
    }
}
