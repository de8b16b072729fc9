/*
 * Sends fragment add and pop requests over a LiveDataBus channel named after the FragmentOperation
 * class, and turns an add request back into a Fragment. A caller sets a frame id and/or a fragment
 * class plus arguments, then calls navigate, which posts a FragmentAdd; a receiver passes it to
 * createFragment. A given class takes priority, and the frame id is mapped to a class name through
 * SupportRouterUtils only when no class is set.
 */
package com.zenvivo.b2c.android.futures.router_core.router.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenvivo.b2c.android.futures.router_annotation.utils.SupportRouterUtils;
import com.zenvivo.b2c.android.futures.router_core.livedata.LiveDataBus;
import com.zenvivo.b2c.android.futures.router_core.router.BaseNavigation;

import java.util.NoSuchElementException;

public final class FragmentRouterNavigation extends BaseNavigation {
    public static final int FRAME_ID_NONE = -1;
    private int frameId = FRAME_ID_NONE;
    private Class fragmentClass;

    public FragmentRouterNavigation() {

    }

    @Override
    public void navigate() {
        // The bundle field itself is handed over, null if no with* call was made, so later with*
        // calls on this builder change the arguments of the posted request.
        LiveDataBus
                .getInstance()
                .with(FragmentOperation.class.getName())
                .postValue(new FragmentAdd()
                        .setFrameId(frameId)
                        .setFragmentClass(fragmentClass)
                        .setArguments(bundle));
    }

    public FragmentRouterNavigation setFrameId(int frameId) {
        this.frameId = frameId;
        return this;
    }

    public FragmentRouterNavigation setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public Fragment createFragment(FragmentAdd fragmentAdd) {
        if (fragmentAdd.getFrameId() == FRAME_ID_NONE && fragmentAdd.getFragmentClass() == null) {
            // Reached only when neither input is set; a frame id alone or a class alone passes
            // this check.
            throw new IllegalArgumentException("frameid and fragmentClass cant be null");
        }
        String fragmentName = null;
        if (fragmentAdd.getFragmentClass() != null) {
            fragmentName = fragmentAdd.getFragmentClass().getName();
        }
        if (TextUtils.isEmpty(fragmentName) && fragmentAdd.getFrameId() != FRAME_ID_NONE) {
            fragmentName = SupportRouterUtils.getPageKey(fragmentAdd.getFrameId());
        }
        if (TextUtils.isEmpty(fragmentName)) {
            throw new NoSuchElementException("cant get fragment class");
        }
        try {
            // Reflection needs a public no-argument constructor; any failure, including a class
            // that is not a Fragment, is rethrown as NoSuchElementException carrying the cause's
            // message.
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            if (fragmentAdd.getArguments() != null) {
                fragment.setArguments(fragmentAdd.getArguments());
            }
            return fragment;
        } catch (Exception e) {
            throw new NoSuchElementException("cant find fragment instance,cause : " + e.getMessage());
        }
    }

    public void pop() {
        LiveDataBus
                .getInstance()
                .with(FragmentOperation.class.getName())
                .postValue(new FragmentPop());
    }
}
