/*
 * Keeps a growable list of ints in an array plus a size counter, and writes -1 into array slots
 * that hold no element. Adding or inserting calls grow when the array is full; grow either doubles
 * the capacity or adds capacityIncrement when that is positive, but never allocates less than the
 * requested minimum. Removing shifts the later elements left and writes -1 into the freed last
 * slot. Many methods are synchronized on the vector and first ask the patch proxy, returning its
 * result when it reports support.
 */
package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.NoSuchElementException;

public class IntVector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filler written into unused slots by the constructor, grow, the removals and setSize.
     */
    private static final int EMPTY = -1;
    /**
     * Amount added to the capacity on each grow; zero or negative means the capacity doubles
     * instead.
     */
    private int capacityIncrement;
    private int[] elements;
    private int size;

    /**
     * Not synchronized on this vector: the source is copied with toArray first, then added one
     * element at a time, so adding a vector to itself works and turns [1, 2] into [1, 2, 1, 2].
     */
    public void addAll(IntVector intVector) {
        if (PatchProxy.proxy(new Object[]{intVector}, this, changeQuickRedirect, false, 104788, new Class[]{IntVector.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intVector == null) {
            return;
        }
        // Copies the other vector's elements under its lock, as present at the start.
        int[] otherValues = intVector.toArray();
        for (int i = 0; i < otherValues.length; i++) {
            addElement(otherValues[i]);
        }
    }

    public synchronized void addElement(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 104803, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newSize = this.size + 1;
        // grow is called only when the array is full, so most adds simply write the next slot.
        if (newSize > this.elements.length) {
            grow(newSize);
        }
        int[] iArr = this.elements;
        int index = this.size;
        this.size = index + 1;
        iArr[index] = value;
    }

    public int capacity() {
        return this.elements.length;
    }

    public boolean contains(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 104793, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return indexOfFrom(value, 0) >= 0;
    }

    /**
     * Copies the first size elements into target, which must be at least size long or
     * System.arraycopy throws; later slots of target stay untouched.
     */
    public synchronized void copyInto(int[] target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 104787, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        System.arraycopy(this.elements, 0, target, 0, this.size);
    }

    public synchronized int elementAt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 104797, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            return this.elements[index];
        }
    }

    /**
     * Grows only when the request exceeds the current array length; it never shrinks.
     */
    public synchronized void ensureCapacity(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, 104790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (minCapacity > this.elements.length) {
            grow(minCapacity);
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

    public int indexOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 104794, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return indexOfFrom(value, 0);
    }

    /**
     * Scans forward from fromIndex and returns the first matching position, or -1; a negative
     * fromIndex makes the array read throw.
     */
    public synchronized int indexOfFrom(int value, int fromIndex) {
        int index = fromIndex;
        while (index < this.size) {
            if (value != this.elements[index]) {
                index++;
            } else {
                return index;
            }
        }
        return -1;
    }

    public synchronized void insertElementAt(int value, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(value), new Integer(index)}, this, changeQuickRedirect, false, 104802, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newSize = this.size + 1;
        // index may equal size, which appends; anything above size or below zero throws.
        if (index >= newSize) {
            throw new ArrayIndexOutOfBoundsException(index + " > " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            if (newSize > this.elements.length) {
                grow(newSize);
            }
            int[] iArr = this.elements;
            // Shifts elements from index onward one slot right to open a gap: with size 3 and
            // index 1, slots 1 and 2 move to 2 and 3.
            System.arraycopy(iArr, index, iArr, index + 1, this.size - index);
            this.elements[index] = value;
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

    public int lastIndexOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 104795, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // An empty vector returns -1 here because lastIndexOfFrom would throw for a start index of
        // -1.
        return this.size == 0 ? -1 : lastIndexOfFrom(value, this.size - 1);
    }

    public synchronized int lastIndexOfFrom(int value, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value), new Integer(index)}, this, changeQuickRedirect, false, 104796, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Start index must be inside the current contents.
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            // Scans downward from the start index to 0 and returns the first match found, which is
            // the last occurrence at or before index.
            while (index >= 0) {
                if (value != this.elements[index]) {
                    index--;
                } else {
                    return index;
                }
            }
            return -1;
        }
    }

    /**
     * Resets the used slots to -1 and sets size to 0, keeping the current capacity.
     */
    public synchronized void removeAllElements() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = EMPTY;
        }
        this.size = 0;
    }

    /**
     * Removes only the first occurrence and reports whether one was found.
     */
    public synchronized boolean removeElement(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 104804, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int indexOf = indexOf(value);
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
            // Number of elements after i that must move left: with size 5 and i = 1 it is 3.
            int tailLength = (this.size - i) - 1;
            if (tailLength > 0) {
                System.arraycopy(this.elements, i + 1, this.elements, i, tailLength);
            }
            this.size--;
            // The slot vacated at the old end is reset to the filler value.
            this.elements[this.size] = EMPTY;
        }
    }

    public synchronized void setElementAt(int value, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(value), new Integer(index)}, this, changeQuickRedirect, false, 104800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            this.elements[index] = value;
        }
    }

    /**
     * Growing past capacity calls grow; shrinking resets the dropped slots to -1; growing within
     * capacity exposes slots that read as -1, so size 2 with setSize(4) gives elements 2 and 3 the
     * value -1.
     */
    public synchronized void setSize(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 104792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i > this.size && i > this.elements.length) {
            grow(i);
        } else {
            for (int index = i; index < this.size; index++) {
                this.elements[index] = EMPTY;
            }
        }
        this.size = i;
    }

    public int size() {
        return this.size;
    }

    /**
     * Returns a new array exactly size long, so later changes to the vector do not show in it.
     */
    public synchronized int[] toArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104805, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] copy = new int[this.size];
        System.arraycopy(this.elements, 0, copy, 0, this.size);
        return copy;
    }

    /**
     * Shrinks the array to exactly size slots; a later add then needs grow, and from capacity 0
     * grow just takes the requested minimum.
     */
    public synchronized void trimToSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int length = this.elements.length;
        if (this.size < length) {
            int[] oldElements = this.elements;
            this.elements = new int[this.size];
            System.arraycopy(oldElements, 0, this.elements, 0, this.size);
        }
    }

    private void grow(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, 104791, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] oldElements = this.elements;
        int length = oldElements.length;
        // Example: capacity 10 with increment 0 and a need of 11 gives 20; a need of 25 exceeds
        // 20, so 25 is used; from capacity 0, doubling gives 0 and the minimum wins.
        int length2 = this.capacityIncrement <= 0 ? length * 2 : length + this.capacityIncrement;
        if (length2 >= minCapacity) {
            minCapacity = length2;
        }
        this.elements = new int[minCapacity];
        // The whole new array is filled with -1 before the old elements are copied over the first
        // size slots.
        for (int index = 0; index < minCapacity; index++) {
            this.elements[index] = EMPTY;
        }
        System.arraycopy(oldElements, 0, this.elements, 0, this.size);
    }

    public IntVector(int initialCapacity) {
        this(initialCapacity, 0);
    }

    public IntVector(int initialCapacity, int capacityIncrement) {
        // A negative starting capacity throws IllegalArgumentException; zero is allowed.
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
        }
        this.elements = new int[initialCapacity];
        for (int index = 0; index < initialCapacity; index++) {
            this.elements[index] = EMPTY;
        }
        this.capacityIncrement = capacityIncrement;
    }

    public IntVector() {
        // Starts with room for 10 elements and grows by doubling.
        this(10);
    }
}
