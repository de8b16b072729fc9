package com.evtanix.router.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;

import com.evtanix.router.core.UriRequest;

/**
 * How a fragment route is opened; the request carries it in the field
 * {@link FragmentTransactionHandler#FIELD_START_FRAGMENT_ACTION}.
 */
public interface StartFragmentAction {

    /** Returns whether the fragment was started. */
    boolean startFragment(UriRequest uriRequest, Bundle extra) throws ActivityNotFoundException, SecurityException;
}
