package com.evtanix.ifind.tool.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.NoSuchElementException;

/**
 * Growable int array with Vector-like methods. Unused slots are filled with -1, both when
 * allocated and when freed. Each PatchProxy check runs first, and when it reports supported, its
 * result replaces the method body.
 */
public class IntVector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int EMPTY_SLOT = -1;
    private int capacityIncrement;
    private int[] elements;
    private int size;

    public IntVector() {
        this(10);
    }

    /**
     * New capacity is length + capacityIncrement, or length * 2 when the increment is <= 0, raised
     * to at least i. For example, length 10 with increment 0 gives 20, and with increment 5 gives
     * 15. Length 0 doubles to 0, so the result is lifted to i.
     */
    private void grow(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] iArr = this.elements;
        int length = iArr.length;
        int i2 = this.capacityIncrement;
        int i3 = i2 <= 0 ? length * 2 : length + i2;
        if (i3 < i) {
            i3 = i;
        }
        this.elements = new int[i3];
        // Fill before copying, so every slot past size reads -1.
        for (int i4 = 0; i4 < i3; i4++) {
            this.elements[i4] = -1;
        }
        System.arraycopy(iArr, 0, this.elements, 0, this.size);
    }

    public void addAll(IntVector intVector) {
        if (PatchProxy.proxy(new Object[]{intVector}, this, changeQuickRedirect, false, 84922, new Class[]{IntVector.class}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Grows only when the backing array is full. Otherwise it writes at index size and then
        // increments size.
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84927, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : indexOf(i, 0) >= 0;
    }

    public synchronized void copyInto(int[] iArr) {
        if (PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 84921, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies size elements. The target must hold at least size ints, or arraycopy throws.
        System.arraycopy(this.elements, 0, iArr, 0, this.size);
    }

    public synchronized int elementAt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84931, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (i >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i + " >= " + this.size);
        } else if (i >= 0) {
            return this.elements[i];
        } else {
            throw new ArrayIndexOutOfBoundsException(i);
        }
    }

    public synchronized void ensureCapacity(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i > this.elements.length) {
            grow(i);
        }
    }

    public synchronized int firstElement() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84932, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.size == 0) {
            throw new NoSuchElementException();
        } else {
            return this.elements[0];
        }
    }

    public int indexOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84928, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : indexOf(i, 0);
    }

    /**
     * Linear scan from start index i2 up to size. Returns -1 when the value is not found.
     */
    public synchronized int indexOf(int i, int i2) {
        while (i2 < this.size) {
            if (i == this.elements[i2]) {
                return i2;
            }
            i2++;
        }
        return -1;
    }

    /**
     * Index i2 may equal size, which appends. Anything above size or below 0 throws. Elements from
     * i2 onward shift one place right before the write.
     */
    public synchronized void insertElementAt(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 84936, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i3 = this.size + 1;
        if (i2 >= i3) {
            throw new ArrayIndexOutOfBoundsException(i2 + " > " + this.size);
        } else if (i2 < 0) {
            throw new ArrayIndexOutOfBoundsException(i2);
        } else {
            if (i3 > this.elements.length) {
                grow(i3);
            }
            int[] iArr = this.elements;
            System.arraycopy(iArr, i2, iArr, i2 + 1, this.size - i2);
            this.elements[i2] = i;
            this.size++;
        }
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public synchronized int lastElement() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84933, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.size == 0) {
            throw new NoSuchElementException();
        } else {
            return this.elements[this.size - 1];
        }
    }

    public int lastIndexOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84929, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.size == 0 ? -1 : lastIndexOf(i, this.size - 1);
    }

    /**
     * Scans backward from i2. i2 must be in [0, size) or an exception is thrown.
     */
    public synchronized int lastIndexOf(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 84930, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (i2 >= this.size) {
            throw new IndexOutOfBoundsException(i2 + " >= " + this.size);
        } else if (i2 >= 0) {
            while (i2 >= 0) {
                if (i == this.elements[i2]) {
                    return i2;
                }
                i2--;
            }
            return -1;
        } else {
            throw new ArrayIndexOutOfBoundsException(i2);
        }
    }

    /**
     * Resets used slots to -1 and keeps the capacity.
     */
    public synchronized void removeAllElements() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = -1;
        }
        this.size = 0;
    }

    public synchronized boolean removeElement(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84938, new Class[]{Integer.TYPE}, Boolean.TYPE);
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

    /**
     * Shifts the tail left over index i, then sets the freed last slot to -1. For example, with
     * size 4 and i = 1, 2 elements move.
     */
    public synchronized void removeElementAt(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i + " >= " + this.size);
        } else if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            int i2 = (this.size - i) - 1;
            if (i2 > 0) {
                int[] iArr = this.elements;
                System.arraycopy(iArr, i + 1, iArr, i, i2);
            }
            int[] iArr2 = this.elements;
            int i3 = this.size - 1;
            this.size = i3;
            iArr2[i3] = -1;
        }
    }

    public synchronized void setElementAt(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 84934, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i2 >= this.size) {
            throw new ArrayIndexOutOfBoundsException(i2 + " >= " + this.size);
        } else if (i2 >= 0) {
            this.elements[i2] = i;
        } else {
            throw new ArrayIndexOutOfBoundsException(i2);
        }
    }

    /**
     * When shrinking, slots from i up to the old size are reset to -1. When growing within
     * capacity, the new slots already hold -1. When growing beyond capacity, grow allocates and
     * fills the space.
     */
    public synchronized void setSize(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 84926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i <= this.size || i <= this.elements.length) {
            for (int i2 = i; i2 < this.size; i2++) {
                this.elements[i2] = -1;
            }
        } else {
            grow(i);
        }
        this.size = i;
    }

    public int size() {
        return this.size;
    }

    public synchronized int[] toArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84939, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] iArr = new int[this.size];
        System.arraycopy(this.elements, 0, iArr, 0, this.size);
        return iArr;
    }

    /**
     * Shrinks the backing array to exactly size. With size 0 the result is an empty array.
     */
    public synchronized void trimToSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] iArr = this.elements;
        int length = iArr.length;
        int i = this.size;
        if (i < length) {
            int[] iArr2 = new int[i];
            this.elements = iArr2;
            System.arraycopy(iArr, 0, iArr2, 0, i);
        }
    }

    public IntVector(int i) {
        this(i, 0);
    }

    /**
     * Negative capacity throws. An increment of 0 or less makes grow double the capacity.
     */
    public IntVector(int i, int i2) {
        if (i >= 0) {
            this.elements = new int[i];
            for (int i3 = 0; i3 < i; i3++) {
                this.elements[i3] = -1;
            }
            this.capacityIncrement = i2;
            return;
        }
        throw new IllegalArgumentException("Illegal Capacity: " + i);
    }
}
