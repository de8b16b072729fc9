/*
 * Bottom-sheet tab labelled 公告 whose page is an F5BottomSheetAnnounceFragment, and which can be
 * rebuilt from a Parcel through CREATOR.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.F5BottomSheetAnnounceFragment;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;

public class F5BottomSheetAnnounceTab extends F5AbstractTab {
    public F5BottomSheetAnnounceTab() {
        super("公告");
    }

    /**
     * Returns 0 for any argument, so every comparison treats this tab as equal to the other
     * object.
     */
    @Override public int compareTo(Object o) {
        return 0;
    }

    /**
     * Ignores parent and position and builds a new fragment on each call.
     */
    @Override
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int position) {
        return new F5BottomSheetAnnounceFragment();
    }

    /**
     * Hands the Parcel to F5AbstractTab to read back its state; CREATOR relies on this
     * constructor.
     */
    public F5BottomSheetAnnounceTab(@NonNull Parcel in) {
        super(in);
    }

    /**
     * Lets Android recreate these tabs, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<F5BottomSheetAnnounceTab> CREATOR
            = new Parcelable.Creator<F5BottomSheetAnnounceTab>() {
        @Override
        public F5BottomSheetAnnounceTab createFromParcel(Parcel in) {
            return new F5BottomSheetAnnounceTab(in);
        }

        @Override
        public F5BottomSheetAnnounceTab[] newArray(int size) {
            return new F5BottomSheetAnnounceTab[size];
        }
    };
}
