/*
 * An example page for stock OCR, built as a RelativeLayout that serves as both a page component
 * and its own container. onFinishInflate binds the child views and wires the enter button.
 * parseRuntimeParam stores a stock code, a camera flag and three extras for later use.
 * onForeground then paints theme colours onto the bound views, so it needs onFinishInflate to have
 * run first. Each patchable method first asks PatchProxy about the call and skips its own body
 * when the returned result is supported.
 */
package com.evtanix.android.component.ocr;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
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
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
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

/**
 * 股票Ocr--拍照识别--示例页面
 *
 */
public class StockOcrExample extends RelativeLayout implements ComponentContainer, Component {
    /**
     * Passed to each PatchProxy.proxy call in this class; the class's own body runs only when the
     * proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseRuntimeParam from a type-252 String value; while it is null or empty, a
     * button tap sends no CbasModel.
     */
    String stockCode = null;
    Button enterButton;
    TextView tipText, tipMoreText, exampleText;
    ImageView exampleImage;
    /**
     * Forwarded to setOpenCamera in the picker chain; it is set from any param whose type is not
     * 252.
     */
    boolean boolValue;
    private TitleBarStruct titleStruct;

    public StockOcrExample(Context context) {
        super(context);
    }

    public StockOcrExample(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOcrExample(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the title bar struct on the first call and caches it, so later calls return the same
     * instance with the upload-picture title and bar type 2.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27714, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        if (this.titleStruct == null) {
            this.titleStruct = new TitleBarStruct();
            this.titleStruct.setTitle(getResources().getString(R.string.ifind_string_uploda_picture_title));
            this.titleStruct.setTitleBarType(2);
        }
        return this.titleStruct;
    }

    /**
     * Binds the views that onForeground and the click handler dereference, so this must run before
     * either; an id missing from the layout leaves a field null and the later call throws.
     */
    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27711, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.exampleImage = findViewById(R.id.iv_example);
            this.tipText = findViewById(com.fennevex.R.id.tv_tip);
            this.tipMoreText = findViewById(R.id.tv_tipmore);
            this.exampleText = findViewById(R.id.tv_example);
            this.enterButton = findViewById(R.id.btn_enter);
            this.enterButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27715, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The click record is sent only when a stock code has arrived; the picker
                        // opens either way.
                        if (!TextUtils.isEmpty(StockOcrExample.this.stockCode)) {
                            CbasModel cbasModel = new CbasModel(StockOcrExample.this.stockCode);
                            cbasModel.isAppendPageCbas = false;
                            MiddlewareProxy.sendCbasModel(cbasModel);
                        }
                        // Opens a picker for images other than GIFs with up to three selections,
                        // no selection counting, no capture strategy, camera opening set by
                        // boolValue, dark styling in the night theme and a thumbnail size taken
                        // from the DP_88 dimension.
                        Buffett.from(ActivityUtil.getActivity(StockOcrExample.this.getContext())).choose(MimeType.ofImageWithoutGIF()).setCountable(false).setCaptureStrategy(null).setMaxSelectable(3).setOpenCamera(StockOcrExample.this.boolValue).setDark(CommonThemeManager.isNightTheme()).setImageSize(StockOcrExample.this.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_88)).start(5);
                    }
                }
            });
        }
    }

    /**
     * Reads colours and the example drawable fresh from ThemeManager and SkinManager on every
     * foreground call. The -1 passed for the button text is the ARGB int 0xFFFFFFFF, which is
     * opaque white.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27712, new Class[0], Void.TYPE).isSupported) {
            setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.common_new_content_bg));
            this.enterButton.setTextColor(-1);
            this.exampleImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ocr_example));
            this.tipText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_T2));
            this.tipMoreText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_T2));
            this.exampleText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_T3));
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    /**
     * A null param is ignored. The value type decides whether the param's value becomes the stock
     * code or the camera flag, and the three extras are then applied independently.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 27713, new Class[]{EQParam.class}, Void.TYPE).isSupported && param != null) {
            // Type 252 with a String value sets stockCode; with any other value it is dropped.
            if (param.getValueType() == 252) {
                if (param.getValue() instanceof String) {
                    this.stockCode = (String) param.getValue();
                }
            } else {
                // Any other type is cast and unboxed straight to boolean, so such a param must
                // carry a non-null Boolean or this line throws.
                this.boolValue = (Boolean) param.getValue();
            }
            // Each extra is copied into the shared StockOcrInstance.INSTANCE only when it is
            // present with the expected type; otherwise the singleton's earlier value stays.
            Object extraValue = param.getExtraValue("selfcode_group_id");
            if (extraValue instanceof String) {
                StockOcrInstance.INSTANCE.setRecognizedText((String) extraValue);
            }
            Object extraValue2 = param.getExtraValue("selfcode_group_is_custom");
            if (extraValue2 instanceof Boolean) {
                StockOcrInstance.INSTANCE.setRunning(((Boolean) extraValue2).booleanValue());
            }
            Object extraValue3 = param.getExtraValue("come_from_not_self_code");
            if (extraValue3 instanceof Boolean) {
                StockOcrInstance.INSTANCE.setReady(((Boolean) extraValue3).booleanValue());
            }
        }
    }

    /**
     * This and the remaining container hooks do nothing, and the boolean ones return false; only
     * the title, inflation, foreground and runtime-param hooks carry behaviour.
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
