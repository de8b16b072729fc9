/*
 * Shows one error message centered in a text view that fills its container. newInstance stores the
 * text in the arguments bundle under ERROR_TAG_KEY. createContentView builds the layout in code
 * and keeps the TextView in errorView, and initView later reads the string back and shows it, so
 * initView depends on createContentView having run first.
 */
package com.evtanix.android.component.supercall.flow.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ErrorFragment extends FlowBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key shared by newInstance, which writes it, and initView, which reads it.
     */
    public static final String ERROR_TAG_KEY = "extra_error_tag";
    /**
     * Replaced in initView by the value read from the arguments.
     */
    private String errorMessage = "";
    private TextView errorView = null;

    public static FlowBaseFragment newInstance(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 34033, new Class[]{String.class}, FlowBaseFragment.class);
        if (result.isSupported) {
            return (FlowBaseFragment) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_TAG_KEY, str);
        // The cast in the base withArguments lets this return the new fragment typed as
        // FlowBaseFragment.
        return new ErrorFragment().withArguments(bundle);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 34035, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // One FrameLayout that matches its parent in both directions holds the single TextView.
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(layoutInflater.getContext());
        this.errorView = textView;
        frameLayout.addView(this.errorView);
        // The text is 14 sp and centered, in a fixed color given as a signed ARGB int.
        textView.setTextSize(14.0f);
        this.errorView.setGravity(Gravity.CENTER);
        this.errorView.setTextColor(-15162741);
        return frameLayout;
    }

    @Override
    public int getContainerLayoutId() {
        // Returns 0 instead of a layout resource id; the content here is built by
        // createContentView.
        return 0;
    }

    @Override
    public String getTitle4() {
        return "ERROR";
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34034, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        this.errorMessage = SecurityBundleUtils.getString(arguments, ERROR_TAG_KEY);
        TextView textView = this.errorView;
        // errorView must already be set by createContentView. If the lookup returns null, the
        // string concatenation shows the text null rather than failing.
        textView.setText("" + this.errorMessage);
    }
}
