/*
 * Declares the binding for the ifind_account_auth_page layout: public final references to its
 * views, set once through one long positional constructor, and one bindable view model slot. A
 * concrete subclass passes the views in field order and implements setViewModel, while
 * getViewModel only reads mViewModel, so it returns null until something assigns that field.
 * Callers get an instance through the static inflate or bind factories. These first offer the call
 * to the Robust PatchProxy and otherwise go to ViewDataBinding with the default
 * DataBindingComponent.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.accountauth.IFinDAccountAuthViewModel;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.round.RoundConstraintLayout;
import com.evtanix.hexinuilib.component.touch.HideKeyboardConstraintLayout;
import com.evtanix.hexinuilib.widget.button.CountDownTimerButton;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class IfindAccountAuthPageBinding extends ViewDataBinding {
/**
 * Patch hook consulted by every static factory; while it is null they take their normal path.
 */
public static ChangeQuickRedirect changeQuickRedirect ;
    @Bindable
    protected IFinDAccountAuthViewModel mViewModel;
    @NonNull
    public final CountDownTimerButton btnVerificationCode;
    /**
     * cetCompanyName and etCompanyName are separate fields of different types, each filled from
     * its own constructor argument.
     */
    @NonNull
    public final CustomEditText cetCompanyName;
    @NonNull
    public final HideKeyboardConstraintLayout clHideKeyboard;
    @NonNull
    public final ConstraintLayout clProcessStatusBg;
    @NonNull
    public final RoundConstraintLayout clRoundBg;
    /**
     * Four EditText fields sit next to each other, and the constructor takes them positionally, so
     * their argument order must match exactly.
     */
    @NonNull
    public final EditText etCompanyName;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final EditText etRealName;
    @NonNull
    public final EditText etVerificationCode;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCard;
    @NonNull
    public final ImageView ivCompanyNameStatus;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivPhoneNumberStatus;
    @NonNull
    public final ImageView ivProcessStatus;
    @NonNull
    public final ImageView ivRealNameStatus;
    @NonNull
    public final ImageView ivVerificationCodeStatus;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView svInput;
    @NonNull
    public final TextView tvAreaCode;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvProgressStatus;
    @NonNull
    public final TextView tvRealName;
    @NonNull
    public final TextView tvSalerInfo;
    @NonNull
    public final TextView tvSkipAuth;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVerificationCode;
    /**
     * These dividers, like viewPopReferenece and viewStatusBar, are typed as plain View.
     */
    @NonNull
    public final View viewDividerCompanyName;
    @NonNull
    public final View viewDividerPhoneNumber;
    @NonNull
    public final View viewDividerRealName;
    @NonNull
    public final View viewDividerSkipAuth;
    @NonNull
    public final View viewDividerVerificationCode;
    @NonNull
    public final View viewPopReferenece;
    @NonNull
    public final View viewStatusBar;

    /**
     * Parameters follow field declaration order, and many neighbours share a type (eight
     * ImageViews, eleven TextViews, seven plain Views), so an order slip between two of them still
     * compiles and wires the wrong view to a field.
     */
    public IfindAccountAuthPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CountDownTimerButton btnVerificationCode
        , CustomEditText cetCompanyName
        , HideKeyboardConstraintLayout clHideKeyboard
        , ConstraintLayout clProcessStatusBg
        , RoundConstraintLayout clRoundBg
        , EditText etCompanyName
        , EditText etPhoneNumber
        , EditText etRealName
        , EditText etVerificationCode
        , ImageView ivBack
        , ImageView ivCard
        , ImageView ivCompanyNameStatus
        , ImageView ivLogo
        , ImageView ivPhoneNumberStatus
        , ImageView ivProcessStatus
        , ImageView ivRealNameStatus
        , ImageView ivVerificationCodeStatus
        , RecyclerView recyclerView
        , ScrollView svInput
        , TextView tvAreaCode
        , TextView tvCommit
        , TextView tvCompanyName
        , TextView tvPhoneNumber
        , TextView tvProgressStatus
        , TextView tvRealName
        , TextView tvSalerInfo
        , TextView tvSkipAuth
        , TextView tvTips
        , TextView tvTitle
        , TextView tvVerificationCode
        , View viewDividerCompanyName
        , View viewDividerPhoneNumber
        , View viewDividerRealName
        , View viewDividerSkipAuth
        , View viewDividerVerificationCode
        , View viewPopReferenece
        , View viewStatusBar
        )
    {
        // _localFieldCount goes to ViewDataBinding before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerificationCode = btnVerificationCode;
        this.cetCompanyName = cetCompanyName;
        this.clHideKeyboard = clHideKeyboard;
        this.clProcessStatusBg = clProcessStatusBg;
        this.clRoundBg = clRoundBg;
        this.etCompanyName = etCompanyName;
        this.etPhoneNumber = etPhoneNumber;
        this.etRealName = etRealName;
        this.etVerificationCode = etVerificationCode;
        this.ivBack = ivBack;
        this.ivCard = ivCard;
        this.ivCompanyNameStatus = ivCompanyNameStatus;
        this.ivLogo = ivLogo;
        this.ivPhoneNumberStatus = ivPhoneNumberStatus;
        this.ivProcessStatus = ivProcessStatus;
        this.ivRealNameStatus = ivRealNameStatus;
        this.ivVerificationCodeStatus = ivVerificationCodeStatus;
        this.recyclerView = recyclerView;
        this.svInput = svInput;
        this.tvAreaCode = tvAreaCode;
        this.tvCommit = tvCommit;
        this.tvCompanyName = tvCompanyName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvProgressStatus = tvProgressStatus;
        this.tvRealName = tvRealName;
        this.tvSalerInfo = tvSalerInfo;
        this.tvSkipAuth = tvSkipAuth;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvVerificationCode = tvVerificationCode;
        this.viewDividerCompanyName = viewDividerCompanyName;
        this.viewDividerPhoneNumber = viewDividerPhoneNumber;
        this.viewDividerRealName = viewDividerRealName;
        this.viewDividerSkipAuth = viewDividerSkipAuth;
        this.viewDividerVerificationCode = viewDividerVerificationCode;
        this.viewPopReferenece = viewPopReferenece;
        this.viewStatusBar = viewStatusBar;
    }
    /**
     * Left to the subclass; mViewModel is the field that getViewModel reads.
     */
    public abstract void setViewModel(@Nullable IFinDAccountAuthViewModel viewModel);
    @Nullable
    public IFinDAccountAuthViewModel getViewModel() {
        return mViewModel;
    }



    @NonNull
    public static IfindAccountAuthPageBinding inflateView(@NonNull LayoutInflater inflater) {
        // A static call, so the receiver is null and the static flag is true; the result is
        // replaced only when a patch reports isSupported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 60892, new Class[]{LayoutInflater.class}, IfindAccountAuthPageBinding.class);
        if (proxyResult.isSupported) {
            return (IfindAccountAuthPageBinding) proxyResult.result;
        }
        return inflateViewWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IfindAccountAuthPageBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the page root's layout params are not
        // resolved against a container.
        return androidx.databinding.ViewDataBinding.<IfindAccountAuthPageBinding>inflateInternal(inflater, R.layout.ifind_account_auth_page, null, false, component);
    }

    @NonNull
    public static IfindAccountAuthPageBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // keeps boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60891, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, IfindAccountAuthPageBinding.class);
        if (proxyResult.isSupported) {
            return (IfindAccountAuthPageBinding) proxyResult.result;
        }
        return inflateViewAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IfindAccountAuthPageBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Same as the detached path, but with the caller's root and attach flag.
        return androidx.databinding.ViewDataBinding.<IfindAccountAuthPageBinding>inflateInternal(inflater, R.layout.ifind_account_auth_page, root, attachToRoot, component);
    }
    public static IfindAccountAuthPageBinding bindView(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60893, new Class[]{View.class}, IfindAccountAuthPageBinding.class);
        if (proxyResult.isSupported) {
            return (IfindAccountAuthPageBinding) proxyResult.result;
        }
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IfindAccountAuthPageBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // bind resolves the binding for this layout id on an existing view, and the cast narrows
        // the ViewDataBinding it returns.
        return (IfindAccountAuthPageBinding)bind(component, view, R.layout.ifind_account_auth_page);
    }


}
