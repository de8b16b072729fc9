/*
 * Base class for fragments that move within a page stack held by a FlowBaseActivity host.
 * Navigation calls find the host through getFlowActivity, which caches it, then get the host's
 * StackManager for the theme id the module proxy reports. They then hand pushing, starting,
 * popping, replacing or removing to that manager, and do nothing if either lookup yields null.
 * Most methods first pass their call to the Robust PatchProxy and return its result early when it
 * reports isSupported. The class also supplies default key, touch and back handling and shows or
 * hides the shared status bar view.
 */
package com.evtanix.android.component.supercall.flow;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.interfaces.IFrag;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FlowBaseFragment extends BaseFragment implements IFrag {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call below; each call pairs it with
     * its own distinct number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Open modes passed to the stack manager
    public static final int PUSH_MODE = 17;
    public static final int START_MODE = 18;
    /**
     * Public page identifier with a default of 0, set through setPageId or written directly, and
     * read by getPageId.
     */
    public int pageId;
    /**
     * Host cache filled lazily by getFlowActivity; nothing in this class clears it, so it keeps
     * pointing at the first host it found.
     */
    private FlowBaseActivity flowActivity;
    /**
     * Fetched once per instance when the fragment is constructed; navigateBack and getStackManager
     * check it for null before using it.
     */
    public SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();

    @Override
    public void onAfterLeftClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes this fragment itself from the stack; nothing happens while there is no
        // FlowBaseActivity host or no stack manager.
        if (getFlowActivity() != null && getStackManager() != null) {
            getStackManager().removeFragment(this);
        }
    }

    /**
     * Removes the given fragment from the host's stack, and that fragment need not be this one.
     */
    public void removeFragment(FlowBaseFragment flowBaseFragment) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment}, this, changeQuickRedirect, false, 34025, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null || getStackManager() == null) {
            return;
        }
        getStackManager().removeFragment(flowBaseFragment);
    }

    public void navigateBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local so the null check and the goBack call use the same reference.
        SuperCallModuleProxyInterface superCallModuleProxyInterface = this.moduleProxy;
        if (superCallModuleProxyInterface == null) {
            return;
        }
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must only be called while attached.
        superCallModuleProxyInterface.goBack(requireContext());
    }

    public void popFragment(Class<? extends FlowBaseFragment> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 34020, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Passes the target class straight to popToFragment; this method does not check that
            // such a fragment is on the stack.
            stackManager.popToFragment(cls);
        }
    }

    public void popTwoFragments(Class<? extends FlowBaseFragment> cls, Class<? extends FlowBaseFragment> cls2) {
        if (PatchProxy.proxy(new Object[]{cls, cls2}, this, changeQuickRedirect, false, 34021, new Class[]{Class.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Uses the same guards as popFragment, but the stack manager gets two candidate
            // classes to pop back to.
            stackManager.popToEitherFragment(cls, cls2);
        }
    }

    public void popThreeFragments(Class<? extends FlowBaseFragment> cls, Class<? extends FlowBaseFragment> cls2, Class<? extends FlowBaseFragment> cls3) {
        if (PatchProxy.proxy(new Object[]{cls, cls2, cls3}, this, changeQuickRedirect, false, 34022, new Class[]{Class.class, Class.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Uses the same guards again, here handing three candidate classes to
            // popToAnyFragment.
            stackManager.popToAnyFragment(cls, cls2, cls3);
        }
    }

    public void closeSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to onAfterLeftClick, so a subclass that overrides onAfterLeftClick also
        // changes what closeSelf does.
        onAfterLeftClick();
    }

    public FlowBaseActivity getFlowActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34028, new Class[0], FlowBaseActivity.class);
        if (result.isSupported) {
            return (FlowBaseActivity) result.result;
        }
        // Caches the host the first time getActivity returns a FlowBaseActivity. If the host is
        // absent or of another type, the condition fails, the field stays null and the method
        // returns null, and then the stack-based helpers do nothing.
        if (this.flowActivity == null && (getActivity() instanceof FlowBaseActivity) && (this.flowActivity = (FlowBaseActivity) getActivity()) == null) {
            Activity topActivity = this.moduleProxy.getTopActivity();
            if (topActivity instanceof FlowBaseActivity) {
                this.flowActivity = (FlowBaseActivity) topActivity;
            }
        }
        return this.flowActivity;
    }

    public int getPageId() {
        return this.pageId;
    }

    public StackManager getStackManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34016, new Class[0], StackManager.class);
        if (result.isSupported) {
            return (StackManager) result.result;
        }
        if (getFlowActivity() != null && this.moduleProxy != null) {
            // Picks the manager by whatever theme id the proxy returns at call time; the second
            // getFlowActivity call returns the cached host.
            return getFlowActivity().getStackManager(this.moduleProxy.getThemeId());
        }
        return null;
    }

    public void navigateBackSafely() {
    }

    @Override
    public FlowBaseFragment withArguments(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 34013, new Class[]{Bundle.class}, FlowBaseFragment.class);
        if (result.isSupported) {
            return (FlowBaseFragment) result.result;
        }
        // Narrows the return type by casting the result of super.withArguments, so factories such
        // as ErrorFragment.newInstance can chain the call and still get a FlowBaseFragment.
        return (FlowBaseFragment) super.withArguments(bundle);
    }

    public void pushFragment(FlowBaseFragment flowBaseFragment) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment}, this, changeQuickRedirect, false, 34014, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pushes without arguments, under the same guards as pushFragmentWithArgs.
        pushFragmentWithArgs(flowBaseFragment, null);
    }

    public void pushFragmentWithArgs(FlowBaseFragment flowBaseFragment, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment, bundle}, this, changeQuickRedirect, false, 34017, new Class[]{FlowBaseFragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // The literal 17 equals PUSH_MODE; this fragment is passed as the source and the new
            // fragment as the target.
            stackManager.openFragment2(this, flowBaseFragment, bundle, 17);
        }
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34031, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Calls onStateNotSaved on the host and then reports false, so the base class never
            // consumes a back press; a subclass must override this and return true to handle back.
            activity.onStateNotSaved();
            return false;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 34030, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back is handled only if onBackPressed reports it
        // consumed.
        if (i == KeyEvent.KEYCODE_BACK && onBackPressed()) {
            return true;
        }
        // Any other key code, or a back press that was not consumed, returns false.
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Pushes flowBaseFragment with flowBaseFragment2 as its source rather than this. The arguments
     * are swapped when handed to openFragment2, whose first parameter is the source, as in
     * pushFragmentWithArgs.
     */
    public void pushFragmentFrom(FlowBaseFragment flowBaseFragment, FlowBaseFragment flowBaseFragment2, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment, flowBaseFragment2, bundle}, this, changeQuickRedirect, false, 34018, new Class[]{FlowBaseFragment.class, FlowBaseFragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            stackManager.openFragment2(flowBaseFragment2, flowBaseFragment, bundle, 17);
        }
    }

    public void replaceWithClass(FlowBaseFragment flowBaseFragment, Class<? extends FlowBaseFragment> cls) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment, cls}, this, changeQuickRedirect, false, 34019, new Class[]{FlowBaseFragment.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Hands the fragment instance and the class unchanged to popToAndOpen, under the same
            // guards as the pop helpers.
            stackManager.popToAndOpen(flowBaseFragment, cls);
        }
    }

    public void startFragment(FlowBaseFragment flowBaseFragment) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment}, this, changeQuickRedirect, false, 34023, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts without arguments, under the same guards as startFragmentWithArgs.
        startFragmentWithArgs(flowBaseFragment, null);
    }

    public void startFragmentWithArgs(FlowBaseFragment flowBaseFragment, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment, bundle}, this, changeQuickRedirect, false, 34024, new Class[]{FlowBaseFragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFlowActivity() == null) {
            return;
        }
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Mirrors pushFragmentWithArgs but passes 18, which equals START_MODE.
            stackManager.openFragment2(this, flowBaseFragment, bundle, 18);
        }
    }

    public void setTitleBarVisible(boolean z) {
        // The boolean is passed to PatchProxy boxed as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34032, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            // The status bar view is looked up again for each use; when shown, it takes the
            // current skin's im_title_bg color.
            if (ModuleProxy.getStatusBarView(getContext()) != null) {
                ModuleProxy.getStatusBarView(getContext()).setVisibility(View.VISIBLE);
                ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(SkinManager.getInstance().getColor(R.color.im_title_bg));
            }
        } else if (Build.VERSION.SDK_INT >= 19 && ModuleProxy.getStatusBarView(getContext()) != null) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(View.GONE);
        }
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Returns false by default, so touches are not intercepted unless a subclass overrides this.
     */
    public boolean interceptTouch(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key-up events are not consumed by default.
        return false;
    }

    public boolean isBackEnabled() {
        // Back stays enabled by default; a subclass can return false.
        return true;
    }
}
