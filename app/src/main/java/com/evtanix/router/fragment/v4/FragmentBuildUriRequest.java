package com.evtanix.router.fragment.v4;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.evtanix.router.common.RouterUriRequest;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.evtanix.router.fragment.StartFragmentAction;

/**
 * A request that only builds the fragment of a route: on success the new fragment, with the
 * request's extras as arguments, is in the field {@link #FIELD_CUSTOM_FRAGMENT_OBJ}.
 */
public class FragmentBuildUriRequest extends RouterUriRequest {
    public static final String FIELD_CUSTOM_FRAGMENT_OBJ = "CUSTOM_FRAGMENT_OBJ";

    public FragmentBuildUriRequest(final Context context, String uri) {
        super(context, uri);
        putField(FragmentTransactionHandler.FIELD_START_FRAGMENT_ACTION, (StartFragmentAction) (request, extra) -> {
            String className = request.getStringField(FragmentTransactionHandler.FIELD_FRAGMENT_CLASS_NAME, null);
            try {
                Fragment fragment = new FragmentFactory().instantiate(context.getClassLoader(), className);
                fragment.setArguments(extra);
                request.putField(FIELD_CUSTOM_FRAGMENT_OBJ, fragment);
                return true;
            } catch (Fragment.InstantiationException | ClassCastException e) {
                return false;
            }
        });
    }
}
