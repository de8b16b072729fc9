package com.evtanix.android.component.imagepickermodule.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the picker's fragments. Each names the view it is placed in: UI.addFragments and
 * replaceFragment put it into getContainerId() and reuse a fragment already held there.
 */
public abstract class TFragment extends Fragment {

    /**
     * Id of the container view this fragment is added to or replaced into.
     */
    public abstract int getContainerId();
}
