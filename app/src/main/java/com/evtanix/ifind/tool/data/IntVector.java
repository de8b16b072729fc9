/*
 * A growable list of primitive ints with an API like java.util.Vector's, so values are stored
 * without boxing, and most mutating and reading methods are synchronized on the instance. State is
 * an int array plus a live count, size; slots from size up to the array length are filled with -1
 * by the constructor, grow, removals and shrinking setSize. addElement, insertElementAt,
 * ensureCapacity and setSize call grow when the array is too small, and grow allocates a new
 * array, fills it with -1 and copies the first size elements. Most public methods first ask
 * PatchProxy.proxy whether another implementation handles the call and, when isSupported is true,
 * return its result or skip the body.
 */
package com.evtanix.ifind.tool.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.NoSuchElementException;

public class IntVector {
    /**
     * Static hook handed to each PatchProxy.proxy call together with the arguments and signature
     * of the calling method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the fill written into unused slots; a stored -1 looks like an empty slot in
     * the raw array, but reads are bounded by size so it is still returned as data.
     */
    private static final int EMPTY_SLOT = -1;
    /**
     * Extra slots added per growth; zero or negative means doubling instead, as grow shows.
     */
    private int capacityIncrement;
    /**
     * Backing array; only indexes below size hold elements.
     */
    private int[] elements;
    /**
     * Number of live elements; grow keeps it no larger than elements.length.
     */
    private int size;

    /**
     * Starts with 10 slots and increment 0, so growth doubles: 10, 20, 40.
     */
    public IntVector() {
        this(10);
    }

    /**
     * New capacity is length + capacityIncrement, or length * 2 when the increment is <= 0, raised
     * to at least minCapacity. For example, length 10 with increment 0 gives 20, and with increment 5 gives
     * 15. Length 0 doubles to 0, so the result is lifted to minCapacity.
     */
    private void grow(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, 84925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] oldElements = this.elements;
        int length = oldElements.length;
        int increment = this.capacityIncrement;
        int newCapacity = increment <= 0 ? length * 2 : length + increment;
        if (newCapacity < minCapacity) {
            newCapacity = minCapacity;
        }
        this.elements = new int[newCapacity];
        // Every new slot gets -1 before the copy, so slots past size keep the fill marker.
        for (int index = 0; index < newCapacity; index++) {
            this.elements[index] = -1;
        }
        // Only the first size entries are copied; whatever the old array held past size is
        // dropped, since the fill already covers it.
        System.arraycopy(oldElements, 0, this.elements, 0, this.size);
    }

    public void addAll(IntVector intVector) {
        if (PatchProxy.proxy(new Object[]{intVector}, this, changeQuickRedirect, false, 84922, new Class[]{IntVector.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null input is ignored rather than thrown.
        if (intVector == null) {
            return;
        }
        // Copies the other vector's elements under its lock, as present at the start.
        int[] iArr = intVector.toArray();
        for (int i = 0; i < iArr.length; i++) {
            // Each value goes through addElement, which takes this vector's lock per element, so
            // other threads can interleave their adds between these.
            addElement(iArr[i]);
        }
    }

    public synchronized void addElement(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 84937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newSize = this.size + 1;
        // Grows only when the next element would not fit; with the default increment an 11th add
        // to a 10-slot vector grows it to 20.
        if (newSize > this.elements.length) {
            grow(newSize);
        }
        int[] iArr = this.elements;
        int index = this.size;
        this.size = index + 1;
        iArr[index] = value;
    }

    /**
     * Reports array length, not element count; after doubling it can be well above size.
     */
    public int capacity() {
        return this.elements.length;
    }

    public boolean contains(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 84927, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Delegates to indexOf(value, 0), a linear scan of raw ints, so contains(-1) is true only
        // for a stored -1, never for a free slot.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : indexOf(value, 0) >= 0;
    }

    /**
     * target must have at least size slots or System.arraycopy throws IndexOutOfBoundsException;
     * entries of target past size are left as they were.
     */
    public synchronized void copyInto(int[] target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 84921, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        System.arraycopy(this.elements, 0, target, 0, this.size);
    }

    public synchronized int elementAt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84931, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Checked against size, not capacity, so free slots holding -1 are never returned.
        if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index >= 0) {
            return this.elements[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    public synchronized void ensureCapacity(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, 84924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only grows; a smaller or equal request leaves the array alone. Growth may overshoot the
        // request: length 10 with increment 0 and ensureCapacity(12) gives 20.
        if (minCapacity > this.elements.length) {
            grow(minCapacity);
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

    public int indexOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 84928, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : indexOf(value, 0);
    }

    /**
     * Linear scan from startIndex up to size. Returns -1 when the value is not found.
     */
    public synchronized int indexOf(int value, int startIndex) {
        // A startIndex at or above size returns -1 at once; a negative one makes the first array
        // read throw ArrayIndexOutOfBoundsException.
        while (startIndex < this.size) {
            if (value == this.elements[startIndex]) {
                return startIndex;
            }
            startIndex++;
        }
        return -1;
    }

    /**
     * The index may equal size, which appends. Anything above size or below 0 throws. Elements from
     * index onward shift one place right before the write.
     */
    public synchronized void insertElementAt(int value, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(value), new Integer(index)}, this, changeQuickRedirect, false, 84936, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newSize = this.size + 1;
        if (index >= newSize) {
            throw new ArrayIndexOutOfBoundsException(index + " > " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            if (newSize > this.elements.length) {
                grow(newSize);
            }
            int[] iArr = this.elements;
            // The shift runs after grow, so the array has room for the element pushed into slot
            // size; with size 3 and index 1, elements 1 and 2 move to 2 and 3.
            System.arraycopy(iArr, index, iArr, index + 1, this.size - index);
            this.elements[index] = value;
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

    public int lastIndexOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 84929, new Class[]{Integer.TYPE}, Integer.TYPE);
        // An empty vector returns -1 directly, since lastIndexOf(value, -1) would throw.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.size == 0 ? -1 : lastIndexOf(value, this.size - 1);
    }

    /**
     * Scans backward from startIndex. startIndex must be in [0, size) or an exception is thrown.
     */
    public synchronized int lastIndexOf(int value, int startIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value), new Integer(startIndex)}, this, changeQuickRedirect, false, 84930, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (startIndex >= this.size) {
            throw new IndexOutOfBoundsException(startIndex + " >= " + this.size);
        } else if (startIndex >= 0) {
            while (startIndex >= 0) {
                if (value == this.elements[startIndex]) {
                    return startIndex;
                }
                startIndex--;
            }
            return -1;
        } else {
            throw new ArrayIndexOutOfBoundsException(startIndex);
        }
    }

    public synchronized void removeAllElements() {
        // Resets only live slots to -1 and keeps the array length, so capacity is not released; a
        // later trimToSize would shrink it to length 0.
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = -1;
        }
        this.size = 0;
    }

    public synchronized boolean removeElement(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 84938, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Removes only the first match from a forward scan; later duplicates stay.
        int indexOf = indexOf(value);
        if (indexOf >= 0) {
            removeElementAt(indexOf);
            return true;
        }
        return false;
    }

    /**
     * Shifts the tail left over the index, then sets the freed last slot to -1. For example, with
     * size 4 and index = 1, 2 elements move.
     */
    public synchronized void removeElementAt(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            int moveCount = (this.size - index) - 1;
            if (moveCount > 0) {
                int[] iArr = this.elements;
                System.arraycopy(iArr, index + 1, iArr, index, moveCount);
            }
            int[] iArr2 = this.elements;
            int lastIndex = this.size - 1;
            this.size = lastIndex;
            iArr2[lastIndex] = -1;
        }
    }

    public synchronized void setElementAt(int value, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(value), new Integer(index)}, this, changeQuickRedirect, false, 84934, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index >= 0) {
            // Overwrites in place without changing size; index == size is rejected here, unlike
            // insertElementAt.
            this.elements[index] = value;
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * When shrinking, slots from newSize up to the old size are reset to -1. When growing within
     * capacity, the new slots already hold -1. When growing beyond capacity, grow allocates and
     * fills the space.
     */
    public synchronized void setSize(int newSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(newSize)}, this, changeQuickRedirect, false, 84926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: size 5 and capacity 10, setSize(3) resets slots 3 and 4 to -1; setSize(12)
        // calls grow(12), which gives 20 with increment 0, and the new slots read -1.
        if (newSize <= this.size || newSize <= this.elements.length) {
            for (int index = newSize; index < this.size; index++) {
                this.elements[index] = -1;
            }
        } else {
            grow(newSize);
        }
        this.size = newSize;
    }

    public int size() {
        return this.size;
    }

    public synchronized int[] toArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84939, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // A fresh array of exactly size entries, so callers can change it without touching this
        // vector; an empty vector gives a length-0 array.
        int[] copy = new int[this.size];
        System.arraycopy(this.elements, 0, copy, 0, this.size);
        return copy;
    }

    public synchronized void trimToSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] iArr = this.elements;
        int length = iArr.length;
        int i = this.size;
        // Shrinks to exactly size slots, leaving no free -1 slots; the next add must grow again,
        // and with increment 0 and size 0 grow lifts the doubled 0 to 1.
        if (i < length) {
            int[] iArr2 = new int[i];
            this.elements = iArr2;
            System.arraycopy(iArr, 0, iArr2, 0, i);
        }
    }

    public IntVector(int initialCapacity) {
        this(initialCapacity, 0);
    }

    public IntVector(int initialCapacity, int capacityIncrement) {
        // Negative capacity throws IllegalArgumentException; zero is allowed and leaves an empty
        // array that grow later sizes from minCapacity.
        if (initialCapacity >= 0) {
            this.elements = new int[initialCapacity];
            // Pre-filling with -1 matches the fill that grow and the removals write into free
            // slots.
            for (int index = 0; index < initialCapacity; index++) {
                this.elements[index] = -1;
            }
            this.capacityIncrement = capacityIncrement;
            return;
        }
        throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
    }
}
