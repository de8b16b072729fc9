/*
 * Defines where a FragmentContainerComponent's fragment runs. Each host supplies the
 * FragmentManager that performs the add and a root view in which the component is looked up.
 * createFromFragment uses the fragment's child manager and root view; createFromActivity uses the
 * activity's support manager and content view. findViewInHost searches whichever root view the
 * host returns. Both anonymous hosts keep their argument and query it on each call, so they see
 * the current manager and view rather than a snapshot.
 */
package com.evtanix.android.ui.framework.fragment;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 这里明确 FragmentContainerComponent 的 Fragment 的即将要运行的环境。
 * 本接口负责 FragmentContainerComponent 和不同宿主环境的通信和解耦。
 */
public abstract class FragmentHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从 Fragment 里创建 Host
     *
     * @param fragment fragment
     * @return 以 Fragment 为载体的 FragmentHost
     */
    @NonNull
    public static FragmentHost createFromFragment(@NonNull final Fragment fragment)
    {
        // A supported PatchProxy result replaces the anonymous host, as in the other methods of
        // this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 44258, new Class[]{Fragment.class}, FragmentHost.class);
        if (result.isSupported) {
            return (FragmentHost) result.result;
        }
        return new FragmentHost() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The child manager nests added fragments under this fragment, so they follow its
            // lifecycle; getChildFragmentManager throws if the fragment is not attached yet.
            @NonNull
            @Override
            public FragmentManager getManager() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44262, new Class[0], FragmentManager.class);
                if (proxyResult.isSupported) {
                    return (FragmentManager) proxyResult.result;
                }
                //这里用 ChildFragmentManager
                return fragment.getChildFragmentManager();
            }

            /**
             * 返回 Fragment 的根视图，视图尚未创建时为 null
             *
             * @return node
             */
            @Nullable
            @Override
            public View getContainerView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44263, new Class[0], View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
                // Null until onCreateView has produced a view, and again after the view is
                // destroyed; createAttacher then uses a plain FragmentAttacher.
                return fragment.getView();
            }
        };
    }

    /**
     * 从 Activity 里创建 Host
     *
     * @param activity activity
     * @return 一个可以用作 FragmentHost 载体的 Activity
     */
    @NonNull
    public static FragmentHost createFromActivity(@NonNull final FragmentActivity activity)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44257, new Class[]{FragmentActivity.class}, FragmentHost.class);
        if (result.isSupported) {
            return (FragmentHost) result.result;
        }
        return new FragmentHost() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The support manager makes added fragments top-level fragments of this activity.
            @NonNull
            @Override
            public FragmentManager getManager() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44260, new Class[0], FragmentManager.class);
                if (proxyResult.isSupported) {
                    return (FragmentManager) proxyResult.result;
                }
                return activity.getSupportFragmentManager();
            }

            @Nullable
            @Override
            public View getContainerView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44261, new Class[0], View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
                // The android.R.id.content view holds the layout set on the activity, so
                // components already placed there are found by findViewInHost.
                return activity.findViewById(android.R.id.content);
            }
        };
    }

    /**
     * 获取 Fragment 管理器
     *
     * @return 子视图管理器
     */
    @NonNull
    public abstract FragmentManager getManager();

    /**
     * 获取 Host 所在的根容器视图（一般是用于托管 SubFragment）
     *
     * @return 根容器视图，可能为 null
     */
    @Nullable
    public abstract View getContainerView();

    /**
     * 从当前 Host 下的 ViewTree 查找 View
     *
     * @param viewId viewId
     * @return View
     */
    @Nullable
    public View findViewInHost(@IdRes final int viewId)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 44259, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // With no root view there is nothing to search, so null is returned instead of throwing.
        // Otherwise findViewById searches the root and its descendants, including the root itself.
        final View containerView = this.getContainerView();
        if (containerView == null)
        {
            return null;
        }
        return containerView.findViewById(viewId);
    }
}
