/*
 * Bottom-sheet tab labelled 新闻 whose page is an F5BottomSheetNewsFragment, and which can be
 * rebuilt from a Parcel through CREATOR.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.F5BottomSheetNewsFragment;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;

public class F5BottomSheetNewsTab extends F5AbstractTab {
    public F5BottomSheetNewsTab() {
        super("新闻");
    }

    /**
     * Ignores parent and position and returns a new fragment on every call.
     */
    @NonNull @Override
    public Fragment createFragment(@NonNull Fragment parent, int position) {
        return new F5BottomSheetNewsFragment();
    }

    /**
     * Returns 0 whatever is passed, so this tab compares equal to anything.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Passes the Parcel to F5AbstractTab to read back its state; CREATOR depends on it.
     */
    public F5BottomSheetNewsTab(@NonNull Parcel in) {
        super(in);
    }

    /**
     * Lets Android recreate these tabs, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<F5BottomSheetNewsTab> CREATOR
            = new Parcelable.Creator<F5BottomSheetNewsTab>() {
        @Override
        public F5BottomSheetNewsTab createFromParcel(Parcel in) {
            return new F5BottomSheetNewsTab(in);
        }

        @Override
        public F5BottomSheetNewsTab[] newArray(int size) {
            return new F5BottomSheetNewsTab[size];
        }
    };
}
