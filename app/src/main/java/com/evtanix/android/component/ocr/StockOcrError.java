/*
 * Full-screen error page shown when image recognition fails. parseRuntimeParam reads a boolean
 * that separates network failure from recognition failure, plus an optional OcrImage list under
 * the "request" key, and sets the icon, message and button label to match. The retry button then
 * either jumps to frame 7007 with the saved images or reopens the image picker for up to three new
 * images. onFinishInflate looks up the views, and it must run before parseRuntimeParam uses them.
 * Most Component and ComponentContainer hooks are left empty.
 */
package com.evtanix.android.component.ocr;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.buffett.Buffett;
import com.zenvivo.android.buffett.MimeType;

import java.util.ArrayList;
import java.util.List;

public class StockOcrError extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extras key under which the EQParam carries the images to send again.
     */
    private static final String REQUEST_KEY = "request";

    /**
     * Replaced as a whole when a param arrives with a list under the request key; a param without
     * one leaves the previous images in place.
     */
    private List<OcrImage> ocrImages = new ArrayList<>();
    private String title;
    TextView errorText;
    ImageView iconView;
    Button retryButton;
    private String extraInfo;
    private boolean networkError;
    private TitleBarStruct titleStruct;

    public StockOcrError(Context context) {
        super(context);
    }

    public StockOcrError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOcrError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27710, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // Built on the first request with the OCR result title and bar type 2, then reused on
        // every later call.
        if (titleStruct == null) {
            titleStruct = new TitleBarStruct();
            titleStruct.setTitle(getResources().getString(R.string.ifind_string_ocr_result_title));
            titleStruct.setTitleBarType(2);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // On a network failure the same images are sent again by jumping to frame 7007 with an
        // EQParam of type 2 holding the list. On a recognition failure the picker opens so the
        // user can choose new images.
        if (id == R.id.btn_again) {
            if (networkError) {
                EQAction action = new EQGotoFrameAction(1, 7007);
                action.setParam(new EQParam(2, ocrImages));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            } else {
                // The picker excludes GIFs, hides the camera, allows at most three images, follows
                // the current night theme and uses 88 dp thumbnails.
                Buffett.from(ActivityUtil.getActivity(getContext()))
                        .choose(MimeType.ofImageWithoutGIF())
                        .setCountable(false)
                        .setImageEngine(null)
                        .setMaxSelectable(3)
                        .setOpenCamera(false)
                        .setDark(CommonThemeManager.isNightTheme())
                        .setImageSize(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_88))
                        .start(5);
            }
        } else if (id == com.fennevex.R.id.btn_close) {
            // Close goes back one step through EQBackAction.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), new EQBackAction(1));
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs before the lookups. The layout must contain btn_again, or setting its
        // listener throws a NullPointerException.
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.search_global_bg));
        errorText = findViewById(R.id.tv_error);
        iconView = findViewById(R.id.iv_error);
        retryButton = findViewById(R.id.btn_again);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 27708, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            // The param value must be a Boolean. Any other type throws ClassCastException, and a
            // null value throws NullPointerException on unboxing.
            networkError = (boolean) eqParam.getValue();
            // The instanceof check skips the copy when the extra is null or not a List. Element
            // types are not checked here, so non-OcrImage elements surface only where they are
            // later used.
            if (eqParam.getExtraValue(REQUEST_KEY) instanceof List) {
                ocrImages.clear();
                ocrImages.addAll((List<OcrImage>) eqParam.getExtraValue(REQUEST_KEY));
            }
            // The text colour is taken from the current skin on each call, and the button text is
            // fixed to white on the button background.
            errorText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_textblack));
            retryButton.setTextColor(Color.WHITE);
            // The two branches match the two paths in onClick: the no-network icon with the
            // "again" label for resending, and the failure icon with the "pick" label for choosing
            // new images.
            if (networkError) {
                iconView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.icon_common_hasnot_network));
                errorText.setText(getContext().getString(R.string.ocr_error_net));
                retryButton.setText(getContext().getString(R.string.ocr_again));
            } else {
                iconView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.icon_common_failed));
                errorText.setText(getContext().getString(R.string.ocr_error_ocr));
                retryButton.setText(getContext().getString(R.string.ocr_pick));
            }
        }
    }
}
