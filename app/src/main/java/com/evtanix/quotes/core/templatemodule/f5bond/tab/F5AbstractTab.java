/*
 * Base class for the bond detail tabs. Each tab keeps one non-null title and can build the
 * fragment shown for that tab. Subclasses supply a default title, a Parcelable.Creator and the
 * fragment type. The title is the only state: it is written to a parcel as one string and read
 * back by the Parcel constructor, so the write and the read must stay in step. Equality and
 * hashing depend on the concrete class plus the title.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public abstract class F5AbstractTab implements Parcelable, Comparable {
    /**
     * Patch hook checked by each PatchProxy.proxy call below. When a patch reports the call as
     * supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final String title;

    public F5AbstractTab(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public String getTitle() {
        return this.title;
    }

    @NonNull
    public abstract Fragment createFragment(@NonNull Fragment fragment, int position);

    @Override // java.lang.Object
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 108588, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Comparing classes rather than using instanceof keeps tabs of different subclasses
            // unequal, even when their titles match.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            F5AbstractTab tab = (F5AbstractTab) o;
            if (!this.title.equals(tab.title)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108589, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return Objects.hash(this.title);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 108590, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.title);
        }
    }

    /**
     * Reads the single string that writeToParcel wrote. A null read fails with
     * NullPointerException instead of leaving the title null.
     */
    public F5AbstractTab(@NonNull Parcel in) {
        String readString = in.readString();
        Objects.requireNonNull(readString);
        this.title = readString;
    }
}
