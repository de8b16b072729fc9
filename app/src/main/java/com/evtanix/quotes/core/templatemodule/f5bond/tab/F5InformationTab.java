/*
 * Information tab: a tab with a fixed default title that builds an F5InformationFragment and
 * restores itself from a parcel through its Creator. It declares Parcelable again and overrides
 * describeContents, but its parcel contents are still just the one title string written by the
 * base class.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.F5InformationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5InformationTab extends F5AbstractTab implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable requires this exact field name. createFromParcel delegates to the Parcel
     * constructor, so it reads the same single string that the base writeToParcel wrote.
     */
    public static final Parcelable.Creator<F5InformationTab> CREATOR = new Parcelable.Creator<F5InformationTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public F5InformationTab createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 108596, new Class[]{Parcel.class}, F5InformationTab.class);
            if (proxy.isSupported) {
                return (F5InformationTab) proxy.result;
            }
            return new F5InformationTab(source);
        }

        @Override // android.os.Parcelable.Creator
        public F5InformationTab[] newArray(int size) {
            return new F5InformationTab[size];
        }
    };

    public F5InformationTab() {
        super("资料");
    }

    public F5InformationTab(@NonNull Parcel source) {
        super(source);
    }

    /**
     * Returns 0 for any argument, so this tab compares equal to every other and has no sort
     * position of its own.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Returns 0, as the base does, because the parcel holds only a string and no file descriptors.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Neither the parent nor the index is read. Unless a patch supplies the result, every call
     * returns a new F5InformationFragment.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 108595, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new F5InformationFragment();
    }
}
