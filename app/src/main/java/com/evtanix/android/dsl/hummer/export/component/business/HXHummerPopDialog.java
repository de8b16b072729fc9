/*
 * A View-based popup component that shows content in a PopupDialogManager sheet whose height is a
 * heightScale multiple of the available width. setDate takes a params map with businessName,
 * builds the dialog and, once it is showing, loads that Hummer business into the inflated
 * container. setView instead shows the native view of an existing HMBase and calls the registered
 * JS callback when it closes. popupDialogManager, hummerContainer and hxCommonHummerLayout are
 * shared state that each dismiss listener clears, so a later call builds a fresh dialog.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.HummerJsException;
import com.didi.hummer.HummerLayoutRender;
import com.didi.hummer.HummerRenderInfo;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.render.component.view.HMBase;
import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.popup.PopupDialogManager;
import com.evtanix.hexinuilib.component.round.RoundLinearLayout;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.android.hxhummer.components.HXCommonHummerLayout;
import com.evtanix.ifind.elk.ELKLogUtils;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

import java.util.Objects;

/**
 * 弹框组件
 */
public class HXHummerPopDialog extends View {

    /**
     * Keys read from the params map passed in by the JS side.
     */
    private static final String HEIGHT_SCALE = "heightScale";
    private static final String BUSINESS_NAME = "businessName";
    private static final String DISMISS = "dismiss";
    private static final String DISMISS_FINISHED = "dismissFinished";
    private RoundLinearLayout hummerContainer;
    private HXCommonHummerLayout hxCommonHummerLayout;
    private PopupDialogManager popupDialogManager;
    /**
     * setDate replaces this map; setView reads its own argument instead.
     */
    private LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
    /**
     * Only the one-argument constructor sets this. With the other constructors it stays null, so
     * setDate's path returns before building anything.
     */
    private Context mContext;
    private JSCallback jsCallback;
    private NotifyCallback notifyCallback;
    private NotifyCallback renderNotifyCallback;

    public HXHummerPopDialog(Context context) {
        super(context);
        this.mContext = context;

        // The callback dismisses only a dialog that is still showing, so a repeated event is
        // harmless.
        notifyCallback = new NotifyCallback(getContext()) {
            @Override
            public void onNotify(Object event) {
                if (popupDialogManager != null && popupDialogManager.isShowing()) {
                    popupDialogManager.dismiss();
                }

            }
        };
        NotifyCenter.c(DISMISS, notifyCallback);
    }

    public HXHummerPopDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HXHummerPopDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the dialog's show listener, after hummerContainer has been inflated, so the Hummer
     * JS loads only once the sheet is visible. Exceptions are logged with the business version
     * instead of being thrown.
     */
    private void initHummerLayout(String businessName) {
        try {
            if (mContext != null) {
                hummerContainer.setRadius(mContext.getResources().getDimension(R.dimen.DP_6));
                hxCommonHummerLayout = hummerContainer.findViewById(R.id.hummer_container);
                hxCommonHummerLayout.setRenderCallback(new HummerLayoutRender.RenderCallback() {
                    @Override
                    public void onRenderSucceed(@NonNull HummerRenderInfo hummerRenderInfo) {
                        // Only a successful render hands this second callback to NotifyCenter
                        // under DISMISS. It is kept in a field so the dismiss listener can pass it
                        // to NotifyCenter.m and clear it.
                        NotifyCenter.c(DISMISS, renderNotifyCallback = new NotifyCallback(mContext) {
                            @Override
                            public void onNotify(Object event) {
                                if (popupDialogManager != null) {
                                    popupDialogManager.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onRenderFailed(@NonNull HummerRenderInfo hummerRenderInfo) {

                    }

                    @Override
                    public void onJsException(@NonNull HummerJsException e) {

                    }
                });
                // businessName is non-empty here because setDate checked it before getting this
                // far.
                hxCommonHummerLayout.setParam(this.params, businessName);
                hxCommonHummerLayout.loadHummerJs();

            }

        } catch (Exception e) {
            ELKLogUtils.logHummerResult(false, businessName, AppProvider.INSTANCE.getHummerBusinessVersion(businessName), e.getMessage(), "renderError",
                    "$TAG catch Exception");
        }
    }

    /**
     * 弹框窗产生，并展示
     */
    private void initPopupDialogAndShow(String businessName) {
        if (mContext == null) {
            return;
        }
        // For example, "0.6" on a 1080 px available width gives a 648 px tall sheet. A missing
        // value, or one rejected by isNumeric2, keeps 1.0, so the height equals the width.
        float heightScale = 1.0f;
        if (params.containsKey(HEIGHT_SCALE) && params.get(HEIGHT_SCALE) != null && HexinUtils.isNumeric2(params.get(HEIGHT_SCALE))) {
            heightScale = Float.parseFloat(Objects.requireNonNull(params.get(HEIGHT_SCALE)));
        }
        // A new container is inflated for every dialog, and the dismiss listener drops it.
        hummerContainer = (RoundLinearLayout) LayoutInflater.from(mContext).inflate(com.evtanix.ifind.market.R.layout.layout_hummer_dialog, null);
        if (popupDialogManager != null) {
            popupDialogManager.dismiss();
        }

        popupDialogManager = new PopupDialogManager.Builder(mContext)
                .setHeight((int) (HxViewUtil.getAvailableWidth(getContext()) * heightScale))
                .setHeaderVisible(View.GONE)
                .setContentView(hummerContainer)
                .setOnDismissListener(dialog -> {
                    // The render callback is detached before onDestroy, so no render event reaches
                    // a dialog that is being torn down. Clearing every field afterwards lets the
                    // next setDate start from scratch.
                    HummerLayoutRender hummerLayoutRender = hxCommonHummerLayout.getHummerLayoutRender();
                    if (hummerLayoutRender != null) {
                        hummerLayoutRender.setRenderCallback(null);
                        hummerLayoutRender.onDestroy();
                    }
                    if (renderNotifyCallback != null) {
                        NotifyCenter.m(DISMISS, renderNotifyCallback);
                        renderNotifyCallback = null;
                    }
                    hummerContainer.removeAllViews();
                    hummerContainer = null;
                    hxCommonHummerLayout = null;
                    popupDialogManager = null;

                })
                .build();
        if (popupDialogManager.isShowing()) {
            return;
        }
        if (popupDialogManager.getDialog() != null) {
            // The Hummer load is deferred to onShow. If the manager has no dialog, nothing is
            // shown and no layout is loaded.
            popupDialogManager.getDialog().setOnShowListener(dialog -> {
                initHummerLayout(businessName);
            });
            popupDialogManager.show();
        }
    }

    /**
     * 注册事件
     */
    public void registerEvent(JSCallback jsCallback) {
        // Only setView's dismiss listener calls this callback, passing DISMISS_FINISHED.
        this.jsCallback = jsCallback;
    }

    /**
     * 设置弹框窗内Hummer容器布局
     */
    public void setDate(LinkedTreeMap<String, String> params) {
        // The call is ignored when the map is null, lacks businessName, has an empty name, or a
        // dialog is already showing.
        if (params == null || !params.containsKey(BUSINESS_NAME)) {
            return;
        }
        // The map is stored before the empty-name check, so even an ignored call replaces the
        // previous params.
        this.params = params;
        String businessName = this.params.get(BUSINESS_NAME);
        if (TextUtils.isEmpty(businessName)) {
            return;
        }
        if (this.popupDialogManager != null && this.popupDialogManager.isShowing()) {
            return;
        }
        initPopupDialogAndShow(businessName);
    }

    /**
     * 设置弹框窗内容view布局
     */
    public void setView(HMBase sheetView, LinkedTreeMap<String, String> params) {
        // Unlike setDate, this method does not store params; only heightScale is taken from the
        // argument.
        if (sheetView == null || params == null) {
            return;
        }
        View view = sheetView.getView();

        float heightScale = 1.0f;
        if (params.containsKey(HEIGHT_SCALE) && params.get(HEIGHT_SCALE) != null && HexinUtils.isNumeric2(params.get(HEIGHT_SCALE))) {
            heightScale = Float.parseFloat(params.get(HEIGHT_SCALE));
        }

        if (this.popupDialogManager != null && this.popupDialogManager.isShowing()) {
            return;
        }
        // Protects the component's JS value while the dialog holds its view. The dismiss listener
        // calls unprotect, so every shown dialog pairs one protect with one unprotect.
        sheetView.getJSValue().protect();
        popupDialogManager = new PopupDialogManager.Builder(getContext())
                .setHeaderVisible(View.GONE)
                .setContentView(view)
                .setHeight((int) (HxViewUtil.getAvailableWidth(getContext()) * heightScale))
                .setOnDismissListener(dialog -> {
                    // The JS side is told the dismissal has finished, then the constructor's
                    // notifyCallback is passed to NotifyCenter.m.
                    if (jsCallback != null) {
                        jsCallback.call(DISMISS_FINISHED);
                    }
                    NotifyCenter.m(DISMISS, notifyCallback);
                    sheetView.getJSValue().unprotect();
                    popupDialogManager = null;
                })
                .build();
        // The content view already exists, so the dialog is shown directly without a show
        // listener.
        popupDialogManager.show();
    }
}
