/*
 * Hosts one fragment inside a FrameLayout. When inflated with a class or android:name attribute,
 * it creates that fragment through the host's FragmentFactory and adds it into itself, using its
 * own view id as the container id. FragmentHost supplies the FragmentManager and the root view.
 * createAttacher picks the attacher, and try-with-resources closes it so any temporary view
 * insertion is undone after the synchronous add. Afterwards the Component callbacks act on the
 * stored fragment: background and foreground cap it at STARTED, and removal takes it out of its
 * manager and clears the field.
 */
package com.evtanix.android.ui.framework.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.evtanix.ifind.router.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 通用的 Fragment 容器组件类
 *
 */
public final class FragmentContainerComponent extends FrameLayout implements Component {
    /**
     * Checked at the top of the host constructor; when false, that constructor only builds the
     * empty FrameLayout and never reads attributes or adds a fragment.
     */
    private static final boolean ENABLED = true;

    @NonNull
    private static final String TAG = "FragmentContainerComponent";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前容器 View 托管的 Fragment
     */
    @Nullable
    private Fragment fragment;

    /**
     * 当前组件是否已添加到 ViewTree 里面
     */
    private boolean attached = true;

    /**
     * 根据指定的 context 创建一个独立的 FragmentContainerComponent 组件示例，通常外部构造需自行 Attach
     *
     * @param context context
     */
    public FragmentContainerComponent(@NonNull final Context context) {
        // Null attrs travel down the chain, so the host constructor returns right after super and
        // no fragment is added. A FragmentActivity context is still required, because createHost
        // runs first.
        this(context, null);
    }

    /**
     * 根据指定的 context 和 attrs 创建 FragmentContainerComponent 示例
     *
     * @param context context
     * @param attrs attrs
     */
    public FragmentContainerComponent(@NonNull final Context context,
                                      @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerComponent(@NonNull final Context context,
                                      @Nullable final AttributeSet attrs,
                                      final int defStyle) {
        // createHost is evaluated before anything else, so a context that is not a
        // FragmentActivity throws UnsupportedOperationException here. The host constructor then
        // does the attribute parsing and any fragment add.
        this(context, attrs, createHost(context));
        // In compat mode the android-namespace rejection below is skipped.
        if (HexinUtils.needsCompatMode()) {
            return;
        }
        // 兼容内部仍使用 Android 命名空间的 className 和 tag
        if (attrs != null) {
            String className = attrs.getClassAttribute();
            // The styleable array must be recycled, hence the finally block. A class attribute
            // wins over android:name when both are present.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentContainerComponent);
            try {
                if (className == null) {
                    className = a.getString(R.styleable.FragmentContainerComponent_android_name);
                }
            } finally {
                a.recycle();
            }
            // 运行时如果添加了 android:name 属性，就即刻抛出异常，以避免开发者继续使用此用法
            if (className != null && !this.isInEditMode())
            {
                // Outside the layout editor, any class or android:name seen on this path throws.
                // FragmentLayoutInflaterFactory calls the host constructor directly and so never
                // reaches this check.
                throw new UnsupportedOperationException("FragmentContainerComponent must be inflated by " +
                        "FragmentLayoutInflaterFactory. Your inflater should composite it.");
            }
        }
    }

    /**
     * 添加 Fragment。
     * 这里会根据属性找到 className 并尝试实例化一个 Fragment 并添加到当前的容器组件视图内。
     *
     * @param context context
     * @param attrs attrs
     * @param host host
     */
    public FragmentContainerComponent(@NonNull final Context context,
                                      @Nullable final AttributeSet attrs,
                                      @NonNull final FragmentHost host) {
        // super reads android:id, so getId() below already returns the XML id.
        super(context, attrs);
        if (!ENABLED) {
            return;
        }
        if (attrs == null)
        {
            // Without attributes there is no class name to instantiate, so the view stays empty
            // and fragment stays null.
            return;
        }
        // android:name is read only when the class attribute is absent, while android:tag is
        // always read and later used as the fragment tag.
        String className = attrs.getClassAttribute();
        String tag = null;
        String name = null;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentContainerComponent);
        try {
            if (className == null) {
                name = a.getString(R.styleable.FragmentContainerComponent_android_name);
                className = name;
            }
            tag = a.getString(R.styleable.FragmentContainerComponent_android_tag);
        } finally {
            a.recycle();
        }

        // The view id doubles as the fragment container id, and the manager is asked whether it
        // already holds a fragment under that id, for example after restoring saved state. In that
        // case nothing is added and this.fragment stays null, so getFragment throws and the
        // lifecycle callbacks only print the error.
        final int containerViewId = this.getId();
        final FragmentManager manager = host.getManager();
        // 看看是否已恢复过
        final Fragment restoredFragment = manager.findFragmentById(containerViewId);
        // 如果有 className 或 android:name 属性且尚未恢复过，则手动添加这个 fragment
        if (className != null && restoredFragment == null)
        {
            // View.NO_ID is -1, so a missing android:id, or any non-positive id, fails here before
            // any fragment is created.
            if (containerViewId <= 0)
            {
                throw new IllegalStateException("FragmentContainerComponent must have an android:id to add Fragment " + className);
            }
            final Fragment fragment;
            // try-with-resources closes the attacher after the add commits; for a SupportAttacher
            // that takes this view back out of the host's root.
            try (FragmentAttacher attacher = createAttacher(host))
            {
                // The fragment receives the XML attributes through onInflate before it is added;
                // no saved state is passed.
                fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), className);
                fragment.onInflate(context, attrs, null);
                // attach commits synchronously, so the fragment is already in the manager when
                // close runs.
                attacher.attach(fragment, containerViewId, tag);
            }
            this.fragment = fragment;
        }
    }

    /**
     * 返回合适的 Attacher
     *
     * @param host host
     * @return Attacher
     */
    @NonNull
    private FragmentAttacher createAttacher(@NonNull final FragmentHost host)
    {
        // When PatchProxy reports a supported result, that result is returned in place of the
        // body; the same check opens most methods below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 44249, new Class[]{FragmentHost.class}, FragmentAttacher.class);
        if (proxyResult.isSupported) {
            return (FragmentAttacher) proxyResult.result;
        }
        // 如果容器的 ContainerView 不指向当前的组件，则意味着我们非独立添加的 Fragment，而是作为一个 SubFragment
        if (host.getContainerView() != null)
        {
            // If the host has a root view but an id lookup there does not give this view, the add
            // goes through a SupportAttacher, which places this view in that root for the duration
            // of the add. For example, a component still being inflated into an activity is not
            // yet under the content view, so the lookup returns null, which is not this.
            final View compView = host.findViewInHost(this.getId());
            if (compView != this)
            {
                return new SupportAttacher(host, this);
            }
        }
        // With no root view, or when the lookup already finds this view, the host's manager adds
        // the fragment with no view changes.
        return new FragmentAttacher(host.getManager());
    }

    /**
     * 检查 Context 有没有包含 Fragment 所需的元素
     *
     * @param context context
     * @return 即将要运行的 FragmentHost
     */
    @NonNull
    private static FragmentHost createHost(@NonNull final Context context)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44248, new Class[]{Context.class}, FragmentHost.class);
        if (proxyResult.isSupported) {
            return (FragmentHost) proxyResult.result;
        }
        // Only a direct FragmentActivity is accepted; a ContextWrapper around an activity fails
        // the instanceof test and throws.
        if (context instanceof FragmentActivity)
        {
            return FragmentHost.createFromActivity((FragmentActivity) context);
        } else
        {
            throw new UnsupportedOperationException("Must use FragmentContainerComponent int a FragmentActivity.");
        }
    }

    /**
     * 返回容器中添加的 Fragment
     *
     * @return Fragment
     */
    @NonNull
    private Fragment requireFragment()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44252, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        final Fragment fragment = this.fragment;
        // fragment is null when no add happened on this path, after onRemove, or when the manager
        // had restored its own fragment; all three cases throw here.
        if (fragment == null)
        {
            throw new IllegalStateException(this + " is dead.");
        }
        return fragment;
    }

    /**
     * 返回内容器中添加的 Fragment
     *
     * @return Fragment
     */
    @NonNull
    public Fragment getFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44254, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // Never returns null; the missing case surfaces as IllegalStateException from
        // requireFragment.
        return this.requireFragment();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44250, new Class[0], void.class).isSupported) {
            return;
        }
        // 确保进入后台状态不再是 TOP。（但是仍要保证组件显示效果）
        try {
            // Caps the fragment at STARTED with a synchronous commit that tolerates saved state.
            // Any RuntimeException, including the dead-component one or requireFragmentManager on
            // a detached fragment, is only printed.
            final Fragment fragment = requireFragment();
            fragment.requireFragmentManager()
                    .beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNowAllowingStateLoss();
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44251, new Class[0], void.class).isSupported) {
            return;
        }
        // 确保完成后台状态的还原。
        try {
            // Applies the same STARTED cap as onBackground, so these paths do not move the
            // fragment to RESUMED; errors are printed in the same way.
            final Fragment fragment = requireFragment();
            fragment.requireFragmentManager()
                    .beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED) // 表现 Component 这个场景下不要进行资源释放
                    .commitNowAllowingStateLoss();
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44253, new Class[0], void.class).isSupported) {
            return;
        }
        // getFragmentManager can be null once the fragment is detached; then no transaction is
        // made, but the field is still cleared.
        if (this.fragment != null) {
            final FragmentManager fm = fragment.getFragmentManager();
            if (fm != null) {
                // 下面用 transaction 把资源释放掉
                fm.beginTransaction().remove(this.fragment).commitAllowingStateLoss();
            }
        }
        // The removal commits asynchronously and may run after this returns. Clearing the field
        // makes later getFragment and lifecycle calls fail through requireFragment.
        this.fragment = null;
    }

    /**
     * The remaining Component callbacks do nothing, and OnNotifyProcess always returns 0.
     */
    @Override
    public int OnNotifyProcess(final String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(final EQParam param) {
    }

    @Override
    public void unlock() {
    }

    /**
     * Fragment Attacher
     */
    public static class FragmentAttacher implements AutoCloseable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 子视图管理器
         */
        @NonNull
        private final FragmentManager fragmentManager;

        /**
         * Only code in this package, such as createAttacher, can create one, and it passes the
         * host's manager.
         */
        FragmentAttacher(@NonNull final FragmentManager manager) {
            this.fragmentManager = manager;
        }

        /**
         * 添加 Fragment
         *
         * @param fragment fragment
         * @param containerViewId containerViewId
         * @param tag tag
         * @return 添加的 Fragment
         */
        @NonNull
        public Fragment attach(@NonNull final Fragment fragment,
                               @IdRes final int containerViewId,
                               @Nullable final String tag)
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, new Integer(containerViewId), tag}, this, changeQuickRedirect, false, 44255, new Class[]{Fragment.class, int.class, String.class}, Fragment.class);
            if (proxyResult.isSupported) {
                return (Fragment) proxyResult.result;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Reordering is allowed, and the lifecycle is capped at STARTED in the same
            // transaction, so this add never takes the fragment past STARTED.
            transaction.setReorderingAllowed(true);
            transaction.add(containerViewId, fragment, tag);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            // commitNow runs the add before returning, which the caller relies on before close
            // removes any temporary parent. Allowing state loss keeps a commit made after saved
            // state from throwing.
            transaction.commitNowAllowingStateLoss();
            return fragment;
        }

        /**
         * A plain manager add leaves nothing to undo.
         */
        @Override
        public void close() {
        }
    }

    /**
     * SubFragment Attacher.
     * 这里管理的是非独立添加的 Fragment，就是指通过其他容器去添加的 Fragment。
     */
    public static final class SupportAttacher extends FragmentAttacher {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 外层容器视图
         */
        @NonNull
        private final View fragmentContainer;

        /**
         * 父容器
         */
        @Nullable
        private final ViewGroup parentView;

        SupportAttacher(@NonNull final FragmentHost host,
                        @NonNull final View fragmentContainer) {
            super(host.getManager());
            // The host's root view is cast to ViewGroup, and the container view is added to it
            // right away, so it is in the host's tree while the add transaction looks up the
            // container id.
            this.parentView = (ViewGroup) host.getContainerView();
            this.fragmentContainer = fragmentContainer;
            if (parentView != null)
            {
                parentView.addView(fragmentContainer);
            }
        }

        @Override
        public void close() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44256, new Class[0], void.class).isSupported) {
                return;
            }
            super.close();
            // A view can have only one parent, so leaving the component here would make a later
            // addView of it by its own layout throw.
            if (parentView != null)
            {
                parentView.removeView(fragmentContainer);
            }
        }
    }
}
