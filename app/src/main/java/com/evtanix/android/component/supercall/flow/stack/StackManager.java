/*
 * Drives navigation inside one fragment container. Opening adds the target to the container and
 * hides the fragment below it. Going back shows the lower fragment, plays the exit animation on
 * the top one and then removes it. Each change touches both the FragmentManager, which holds the
 * real fragments, and a FragmentStack, which records their order and is read to find the top.
 * Opens are throttled, an optional listener can take any of them over, and setAnimations and
 * setPageId take effect on later opens.
 */
package com.evtanix.android.component.supercall.flow.stack;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.fragement.MainFragment;
import com.evtanix.commonservice.provider.AppProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能简述: Fragment管理栈
 */
public class StackManager {

    private static final String TAG = "StackManager";

    /**
     * Every PatchProxy.proxy call below reads this field. When the call reports isSupported, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StackMode {
    }

    /**
     * 栈管理
     */
    public static final int STACK_MODE_ADD = 17;
    /**
     * openFragment2 tests stackMode against the literal 18. Any other value, 17 included, appends
     * to the active group, and the pop methods below pass 17 for that.
     */
    public static final int STACK_MODE_NEW_GROUP = 18;

    /**
     * 返回退出的时间间隔
     */
    private static final int BACK_EXIT_INTERVAL = 2000;
    /**
     * 打开间隔
     */
    private static final int OPEN_INTERVAL = 560;
    /**
     * Holds the time of the last accepted open, which openFragment2 and popToAndOpen compare with
     * a 560 ms gap. It starts at zero, so the first open always passes.
     */
    private long lastOpenTime = 0;

    private Activity activity;
    private SuperCallModuleProxyInterface moduleProxy;

    private final FragmentManager fragmentManager;

    /**
     * Records the order of fragments in the container. The removal paths call fragmentStack first
     * and removeFragmentAndResume after, so both sides drop the same fragment.
     */
    private final FragmentStack fragmentStack = new FragmentStack();

    // 替换的容器
    private final int containerId;
    /**
     * When this listener is set and its openFragment returns true, the open counts as handled, and
     * neither the container nor fragmentStack changes.
     */
    private IOpenFragmentListener openFragmentListener;

    /**
     * These are animation resource ids, and switchFragment applies them only when both are
     * nonzero.
     */
    private int nextInAnim;
    private int nextOutAnim;
    /**
     * These are loaded by setAnimations and started directly on views by goBack. quitOutAnim also
     * gets a new listener on each animated back.
     */
    private Animation quitInAnim;
    private Animation quitOutAnim;
    private int pageId;
    /**
     * When true, leaving the last page also asks moduleProxy to go back on the activity.
     */
    private boolean removeSelf = false;

    // 上次按下返回的时间
    private long lastBackTime;


    /**
     * 构造方法
     *
     * @param activity 基础activity
     * @param fm frgement管理
     * @param container_id fragment容器ID
     * @param removeSelf 是否移除本身
     */
    public StackManager(Activity activity, FragmentManager fm, int container_id, boolean removeSelf) {
        this.activity = activity;
        this.fragmentManager = fm;
        this.containerId = container_id;
        this.removeSelf = removeSelf;
        // The module proxy is fetched once here and reused by goBack.
        this.moduleProxy = SuperCallModuleProxy.getProxy();
    }

    /**
     * 清空FragmentManager的回退栈
     */
    private void popAllBackStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count is read once before the loop. Each entry is then popped by its id, and
        // POP_BACK_STACK_INCLUSIVE pops that entry together with every entry above it.
        int count = this.fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            int id = this.fragmentManager.getBackStackEntryAt(i).getId();
            this.fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 移除具体的fragment并把上一个堆栈的fragment执行onResume
     *
     * @param mTargetFragment 要移除的fragment
     */
    private void removeFragmentAndResume(Fragment mTargetFragment) {
        if (PatchProxy.proxy(new Object[]{mTargetFragment}, this, changeQuickRedirect, false, 34054, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        this.fragmentManager.beginTransaction().remove(mTargetFragment).commitAllowingStateLoss();
        // Callers drop the fragment from fragmentStack first, so slot 0 is now the fragment left
        // on top. onResume is then invoked on it as a plain method call.
        Fragment[] topFragments = this.fragmentStack.getTopFragments();
        if (topFragments != null && topFragments.length > 0) {
            FlowBaseFragment resumeFrag = (FlowBaseFragment) topFragments[0];
            if (resumeFrag != null) {
                resumeFrag.onResume();
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param from 当前展示的Fragment
     * @param to 需要展示的Fragment
     */
    private void switchFragment(final Fragment from, final Fragment to) {
        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 34053, new Class[]{Fragment.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 添加目标页面并隐藏当前页面
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // Custom animations are set only when both ids are nonzero; a single zero means the
            // open runs without animation.
            if (!(this.nextInAnim == 0 || this.nextOutAnim == 0)) {
                int i = this.nextInAnim;
                transaction.setCustomAnimations(i, this.nextOutAnim);
            }
            // The previous fragment is hidden rather than removed, so it keeps its view and state
            // for goBack to show again. The target is tagged with its class name.
            transaction.add(this.containerId, to, to.getClass().getName()).hide(from).commitAllowingStateLoss();
            // Each opened FlowBaseFragment is given this manager's pageId.
            if (to != null && (to instanceof FlowBaseFragment)) {
                ((FlowBaseFragment) to).setPageId(this.pageId);
            }
        } catch (Exception e) {
            // A failure is only printed, and the entry the caller already added to fragmentStack
            // stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 移除栈中的其中一个
     *
     * @param fragment fragment
     */
    public void removeFragment(final FlowBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 34043, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fragment that is not on top, or a call made while the stack is empty, is removed at
        // once without animation. Only the top fragment goes through goBack and its exit
        // animation. FragmentStack looks for it only in the active group.
        if (getTopFragment() == null || !getTopFragment().equals(fragment)) {
            this.fragmentStack.removeFragment(fragment);
            removeFragmentAndResume(fragment);
            return;
        }
        goBack();
    }

    /**
     * 移除到指定页面
     *
     * @param fragmentClass fragmentClass
     */
    public void popToFragment(Class<? extends FlowBaseFragment> fragmentClass) {
        if (PatchProxy.proxy(new Object[]{fragmentClass}, this, changeQuickRedirect, false, 34045, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each pass pops one fragment from the active group until a fragment of fragmentClass is
        // on top, then shows that fragment. For example, [Main, A, B, C] with A removes C in pass
        // one because B does not match, then removes B and shows A in pass two. If the top already
        // matches, nothing changes. If the bottom of the group is reached without a match, it is
        // removed as well and the loop ends.
        while (true) {
            Fragment[] fragments = this.fragmentStack.getTopFragments();
            FlowBaseFragment baseFragment = (FlowBaseFragment) fragments[0];
            FlowBaseFragment beforeFragment = (FlowBaseFragment) fragments[1];
            if (fragmentClass.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            }
            this.fragmentStack.removeFragment(baseFragment);
            removeFragmentAndResume(baseFragment);
            if (beforeFragment != null && fragmentClass.isInstance(beforeFragment)) {
                // The matched fragment is shown explicitly because switchFragment hid it when the
                // fragment above it was opened.
                this.fragmentManager.beginTransaction().show(beforeFragment).commit();
                return;
            } else if (beforeFragment == null) {
                return;
            }
        }
    }

    /**
     * popToEitherFragment
     *
     * @param fragmentClass  fragmentClass
     * @param fragmentClass2 fragmentClass2
     */
    public void popToEitherFragment(Class<? extends FlowBaseFragment> fragmentClass, Class<? extends FlowBaseFragment> fragmentClass2) {
        if (PatchProxy.proxy(new Object[]{fragmentClass, fragmentClass2}, this, changeQuickRedirect, false, 34046, new Class[]{Class.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            Fragment[] fragments = this.fragmentStack.getTopFragments();
            FlowBaseFragment baseFragment = (FlowBaseFragment) fragments[0];
            FlowBaseFragment beforeFragment = (FlowBaseFragment) fragments[1];
            if (fragmentClass.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            } else if (fragmentClass2.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            } else if (beforeFragment == null) {
                // When the group's last fragment matches neither class, it is removed and a new
                // MainFragment is opened in add mode, with the removed fragment passed as preFrag.
                // The 560 ms throttle in openFragment2 still applies, so an open made just before
                // can make this step add nothing.
                this.fragmentStack.removeFragment(baseFragment);
                removeFragmentAndResume(baseFragment);
                openFragment2(baseFragment, new MainFragment(), null, 17);
                return;
            } else {
                this.fragmentStack.removeFragment(baseFragment);
                removeFragmentAndResume(baseFragment);
                // The predecessor is shown only if it matches either class; otherwise the loop
                // pops again.
                if (fragmentClass.isInstance(beforeFragment) || fragmentClass2.isInstance(beforeFragment)) {
                    this.fragmentManager.beginTransaction().show(beforeFragment).commit();
                    return;
                }
            }
        }
    }

    /**
     * popToAnyFragment
     *
     * @param fragmentClass  fragmentClass
     * @param fragmentClass2 fragmentClass2
     * @param fragmentClass3 fragmentClass3
     */
    public void popToAnyFragment(Class<? extends FlowBaseFragment> fragmentClass, Class<? extends FlowBaseFragment> fragmentClass2, Class<? extends FlowBaseFragment> fragmentClass3) {
        if (PatchProxy.proxy(new Object[]{fragmentClass, fragmentClass2, fragmentClass3}, this, changeQuickRedirect, false, 34047, new Class[]{Class.class, Class.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            Fragment[] fragments = this.fragmentStack.getTopFragments();
            FlowBaseFragment baseFragment = (FlowBaseFragment) fragments[0];
            FlowBaseFragment beforeFragment = (FlowBaseFragment) fragments[1];
            if (fragmentClass.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            } else if (fragmentClass2.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            } else if (fragmentClass3.isInstance(baseFragment)) {
                Log.e("closeFragmentUtil", "ERROR");
                return;
            } else {
                // A lone fragment at the bottom of the active group is kept: when beforeFragment
                // is null, nothing is removed and the call ends.
                if (beforeFragment != null) {
                    this.fragmentStack.removeFragment(baseFragment);
                    removeFragmentAndResume(baseFragment);
                }
                if (beforeFragment != null && (fragmentClass.isInstance(beforeFragment) || fragmentClass2.isInstance(beforeFragment))) {
                    this.fragmentManager.beginTransaction().show(beforeFragment).commit();
                    return;
                } else if (beforeFragment != null && fragmentClass3.isInstance(beforeFragment)) {
                    this.fragmentStack.removeFragment(beforeFragment);
                    removeFragmentAndResume(beforeFragment);
                    FlowBaseFragment remainingTop = getTopFragment();
                    if (remainingTop != null) {
                        this.fragmentManager.beginTransaction().show(remainingTop).commit();
                    }
                    return;
                } else if (beforeFragment == null) {
                    return;
                }
            }
        }
    }

    public int getPageId() {
        return this.pageId;
    }

    /**
     * getTopFragment
     *
     * @return FlowBaseFragment
     */
    public FlowBaseFragment getTopFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34051, new Class[0], FlowBaseFragment.class);
        if (result.isSupported) {
            return (FlowBaseFragment) result.result;
        }
        // The result is null when the active group is empty or no groups remain.
        Fragment[] fragments = this.fragmentStack.getTopFragments();
        return (FlowBaseFragment) fragments[0];
    }

    /**
     * isStackShallow
     *
     * @return boolean
     */
    public boolean isStackShallow() {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34052, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Fragment[] fragments = this.fragmentStack.getTopFragments();
        // The result is true when the active group holds fewer than two fragments, which is the
        // case where goBack takes one of its exit branches.
        if (fragments[0] == null || fragments[1] == null) {
            z = true;
        }
        return z;
    }

    /**
     * goBack
     */
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Fragment[] fragments = this.fragmentStack.getTopFragments();
        final FlowBaseFragment topFrag = (FlowBaseFragment) fragments[0];
        FlowBaseFragment bottomFrag = (FlowBaseFragment) fragments[1];
        // goBack steps back within the group only when a fragment below the top exists and is
        // still added; otherwise one of the exit branches further down runs.
        if (bottomFrag != null && bottomFrag.isAdded()) {
            if (topFrag != null) {
                // The lower fragment is shown first, so it is visible under the top fragment while
                // that one animates out.
                this.fragmentManager.beginTransaction().show(bottomFrag).commitAllowingStateLoss();
                View topView = topFrag.getView();
                if (topView != null) {
                    Animation animation = this.quitOutAnim;
                    if (animation != null) {
                        topView.startAnimation(animation);
                        // Pop and removal wait until the exit animation ends, so fragmentStack
                        // still reports topFrag as top in the meantime. The listener on the shared
                        // quitOutAnim is replaced on each call.
                        this.quitOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 34056, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                StackManager.this.fragmentStack.popFragment();
                                StackManager.this.removeFragmentAndResume(topFrag);
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    } else {
                        this.fragmentStack.popFragment();
                        removeFragmentAndResume(topFrag);
                    }
                } else {
                    this.fragmentStack.popFragment();
                    removeFragmentAndResume(topFrag);
                }
            }
            // The enter animation on the lower view runs alongside the exit animation of the top
            // view.
            View bottomView = bottomFrag.getView();
            if (bottomView != null) {
                Animation animation2 = this.quitInAnim;
                if (animation2 != null) {
                    bottomView.startAnimation(animation2);
                }
            }
        } else if (this.activity == null) {
            // Without an activity, the top fragment is simply removed.
            if (topFrag != null) {
                this.fragmentStack.removeFragment(topFrag);
                removeFragmentAndResume(topFrag);
            }
        } else if (System.currentTimeMillis() - this.lastBackTime > 2000
                && AppProvider.INSTANCE.canShowParallelDetainDialog(this.activity)) {
            // This branch runs when more than 2000 ms have passed since the last recorded back and
            // AppProvider.canShowParallelDetainDialog returns true. The top fragment then stays,
            // removeSelf triggers moduleProxy.goBack, and the time is recorded. For example,
            // presses at 10000 and 11500 take this branch first and the final branch second,
            // because 1500 is not over 2000.
            if (this.removeSelf) {
                this.moduleProxy.goBack(this.activity);
            }
            this.lastBackTime = System.currentTimeMillis();
        } else {
            // The final exit removes the top fragment, clears the FragmentManager back stack and,
            // when removeSelf is set, leaves through the module proxy.
            if (topFrag != null) {
                this.fragmentStack.removeFragment(topFrag);
                removeFragmentAndResume(topFrag);
            }
            popAllBackStack();
            if (this.removeSelf) {
                this.moduleProxy.goBack(this.activity);
            }
        }
    }

    /**
     * 跳转到指定layout
     *
     * @param preFrag      前置fragment
     * @param targetFragment 需要跳转的fragment
     * @param bundle       跳转需要传递的bundle
     * @param stackMode    {@link #STACK_MODE_ADD}(把当前的添加到当前栈中)
     *                     {@link #STACK_MODE_NEW_GROUP}(放入新栈)
     */
    public void openFragment2(FlowBaseFragment preFrag, FlowBaseFragment targetFragment, Bundle bundle, @StackMode int stackMode) {
        if (PatchProxy.proxy(new Object[]{preFrag, targetFragment, bundle, new Integer(stackMode)}, this, changeQuickRedirect, false, 34048, new Class[]{FlowBaseFragment.class, FlowBaseFragment.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        // Opens closer than 560 ms apart are dropped silently. For example, after an open accepted
        // at 1000, a call at 1400 is ignored because 400 < 560, and a call at 1600 is accepted.
        if (now - this.lastOpenTime >= 560) {
            this.lastOpenTime = now;
            if (bundle != null) {
                // Arguments are set before the listener runs, so an intercepting listener receives
                // the fragment with its bundle already attached.
                targetFragment.setArguments(bundle);
            }
            IOpenFragmentListener iOpenFragmentListener = this.openFragmentListener;
            if (iOpenFragmentListener != null && iOpenFragmentListener.openFragment(targetFragment)) {
                return;
            }
            // Only 18 starts a new group, and any other mode adds to the active group. The stack
            // record is written before the transaction, so it is kept even if switchFragment
            // fails.
            if (stackMode != 18) {
                this.fragmentStack.addFragment(targetFragment);
                switchFragment(preFrag, targetFragment);
                return;
            }
            this.fragmentStack.pushAsNewGroup(targetFragment);
            switchFragment(preFrag, targetFragment);
        }
    }

    /**
     * openFragmentIfDifferent 与栈顶页面类型不同就打开 为同类型就什么都不发生
     *
     * @param preFragment   前置fragment
     * @param targetFragment 要打开的Fragment
     * @param bundle      参数
     * @param stackMode   栈模式
     */
    public void openFragmentIfDifferent(FlowBaseFragment preFragment, FlowBaseFragment targetFragment, Bundle bundle, @StackMode int stackMode) {
        if (PatchProxy.proxy(new Object[]{preFragment, targetFragment, bundle, new Integer(stackMode)}, this, changeQuickRedirect, false, 34049, new Class[]{FlowBaseFragment.class, FlowBaseFragment.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The class names of the current top and the target are compared, and equal names mean
        // nothing opens. When they differ, the throttle and listener in openFragment2 still apply.
        if (!getTopFragment().getClass().getName().equals(targetFragment.getClass().getName())) {
            openFragment2(preFragment, targetFragment, bundle, stackMode);
        }
    }

    /**
     * popToAndOpen
     *
     * @param fragment      fragment
     * @param fragmentClass fragmentClass
     */
    public void popToAndOpen(FlowBaseFragment fragment, Class<? extends FlowBaseFragment> fragmentClass) {
        if (PatchProxy.proxy(new Object[]{fragment, fragmentClass}, this, changeQuickRedirect, false, 34044, new Class[]{FlowBaseFragment.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        // This method is throttled like openFragment2 and stamps lastOpenTime itself.
        if (now - this.lastOpenTime >= 560) {
            this.lastOpenTime = now;
            // The loop pops like popToFragment. If the top already matches, or the bottom of the
            // group is reached without a match, nothing is opened.
            while (true) {
                Fragment[] fragments = this.fragmentStack.getTopFragments();
                FlowBaseFragment baseFragment = (FlowBaseFragment) fragments[0];
                FlowBaseFragment beforeFragment = (FlowBaseFragment) fragments[1];
                if (fragmentClass.isInstance(baseFragment)) {
                    Log.e("closeFragmentUtil", "ERROR");
                    return;
                }
                this.fragmentStack.removeFragment(baseFragment);
                removeFragmentAndResume(baseFragment);
                if (beforeFragment != null && fragmentClass.isInstance(beforeFragment)) {
                    this.fragmentManager.beginTransaction().show(beforeFragment).commit();
                    // lastOpenTime is reset so the nested openFragment2 is not rejected because of
                    // the timestamp set just above.
                    this.lastOpenTime = 0;
                    // The new fragment is opened in add mode above the matched one, which becomes
                    // preFrag and is hidden.
                    openFragment2(beforeFragment, fragment, null, 17);
                    return;
                } else if (beforeFragment == null) {
                    return;
                }
            }
        }
    }


    /**
     * 设置是否需要移除 context
     *
     * @param removeSelf removeSelf
     */
    public void setRemoveSelf(boolean removeSelf) {
        this.removeSelf = removeSelf;
    }

    /**
     * 替换 不可逆跳转 请使用openFragment2
     *
     * @param targetFragment 要跳入的fragment
     */
    public void replaceFragment(FlowBaseFragment targetFragment) {
        if (PatchProxy.proxy(new Object[]{targetFragment}, this, changeQuickRedirect, false, 34041, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        IOpenFragmentListener iOpenFragmentListener = this.openFragmentListener;
        if (iOpenFragmentListener == null || !iOpenFragmentListener.openFragment(targetFragment)) {
            try {
                // replace takes every fragment in the container out of the FragmentManager, while
                // fragmentStack only gains the target on its active group. setTransition(0) means
                // no transition. The target is added to fragmentStack only if the commit call
                // returns without throwing.
                this.fragmentManager.beginTransaction().setTransition(0).replace(this.containerId, targetFragment, targetFragment.getClass().getName()).commitAllowingStateLoss();
                this.fragmentStack.addFragment(targetFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置切换动画
     *
     * @param nextIn  下一个进动画
     * @param nextOut 下一个出动画
     * @param quitIn  回退时进动画
     * @param quitOut 回退时出动画
     */
    public void setAnimations(int nextIn, int nextOut, int quitIn, int quitOut) {
        if (PatchProxy.proxy(new Object[]{new Integer(nextIn), new Integer(nextOut), new Integer(quitIn), new Integer(quitOut)}, this, changeQuickRedirect, false, 34042, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The open animation ids are stored as given and applied later by switchFragment; a zero
        // in either one turns open animations off.
        this.nextInAnim = nextIn;
        this.nextOutAnim = nextOut;
        // Quit animations are loaded with the activity as context. A zero keeps the Animation
        // loaded earlier instead of clearing it.
        if (quitIn != 0) {
            this.quitInAnim = AnimationUtils.loadAnimation(this.activity, quitIn);
        }
        if (quitOut != 0) {
            this.quitOutAnim = AnimationUtils.loadAnimation(this.activity, quitOut);
        }
    }

    /**
     * 设置打开监听
     *
     * @param openFragmentListener openFragmentListener
     */
    public void setOpenFragmentListener(IOpenFragmentListener openFragmentListener) {
        // Passing null turns interception off.
        this.openFragmentListener = openFragmentListener;
    }

    /**
     * The new id applies only to fragments opened afterwards, because switchFragment stamps it on
     * each new fragment.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * An implementation returns true to take over an open, and StackManager then skips its own
     * transaction and stack update.
     */
    public interface IOpenFragmentListener {
        boolean openFragment(Fragment fragment);
    }
}
