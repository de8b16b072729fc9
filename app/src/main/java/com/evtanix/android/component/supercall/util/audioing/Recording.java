/*
 * Shows and hides one RecordingFragment per activity, found in the activity's support fragment
 * manager by a fixed tag, so repeated show calls reuse the existing dialog instead of adding
 * another.
 */
package com.evtanix.android.component.supercall.util.audioing;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/*
快捷显示RecordingFragment
*/
public class Recording {

    /**
     * Shared by show14 and dismiss; both must use the same tag to find the dialog.
     */
    private static final String FRAGMENT_TAG = "RecordingFragment";

    public static RecordingFragment show14(FragmentActivity activity) {

        RecordingFragment fragment = null;
        try {
            // Locking on the activity stops two callers from both finding no fragment and both
            // adding one. A fragment that exists but is not yet added is returned unchanged.
            synchronized (activity) {
                fragment = (RecordingFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragment.resetViews();
                        activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
                    }
                } else {
                    fragment = new RecordingFragment();
                    fragment.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fragment;
    }

    /**
     * Any exception is swallowed.
     */
    public static void dismiss(FragmentActivity activity) {

        try {
            DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal go through after the activity has saved
                // its state, where commit would throw.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

}
