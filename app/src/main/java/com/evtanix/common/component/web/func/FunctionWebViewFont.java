/*
 * Adds a font-size button to the web page header that opens a font-size switch dialog when tapped.
 * On its first call, draw creates the icon, then detaches it from any parent and adds it again
 * with a 22dp square size. Type 14 uses the dark icon, centres the parent, puts margins on all
 * sides and records a click event, while other types use the bright icon with only a right margin.
 * The dialog is made on the first tap and reused after that; going to the background reverts the
 * font size and closes an open dialog. Hiding and showing the header only switch the icon's
 * visibility.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.dialog.FontSizeSwitchDialog;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Map;

/**
 * 字体切换按钮
 */
public class FunctionWebViewFont extends IWebViewFunction{
    /**
     * Shared by all instances; PatchProxy checks it at the start of each method to decide whether
     * a patch replaces that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first draw, then reused on every later draw, so redrawing moves the same view
     * instead of creating another.
     */
    private ImageView imgFont;
    /**
     * Created on the first tap, not in draw, and kept so that later taps show the same dialog.
     */
    private FontSizeSwitchDialog fontSizeSwitchDialog;

    /**
     * 初始化imgFont
     */
    private void initFontView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50347, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        imgFont = new ImageView(context);
        // Type 14 gets the dark icon; any other type, for example 3, gets the bright one.
        if (getType() == 14){
            SkinManager.getInstance().setImageResource(imgFont, R.drawable.ifind_drawable_font_size_dark);
        }else {
            SkinManager.getInstance().setImageResource(imgFont, R.drawable.ifind_drawable_font_size_bright);
        }


        imgFont.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50354, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showSwitchDialog();
            }
        });
    }

    private void sendNewCbasContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only type 14 records the click event; taps on a type 3 button send nothing.
        if (14 == getType()) {
            NewCBASUtil.Companion.getInstance().sendEventById("yanBaoDetail_btmFunc_FontSize", Action.CLICK);
        }
    }

    private void showSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 落统计newCBAS
        sendNewCbasContent();
        // The dialog takes its Context from the icon, which always exists by the time a tap can
        // happen.
        if (fontSizeSwitchDialog == null) {
            fontSizeSwitchDialog = new FontSizeSwitchDialog(imgFont.getContext());
        }
        // Stops show from being called again while the dialog is already on screen.
        if (!fontSizeSwitchDialog.isShowing()) {
            fontSizeSwitchDialog.show();
        }
    }

    @Override
    public void draw(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50346, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(parent);
        // The view is built only once, using the Context of the first parent it is drawn into.
        if (imgFont == null) {
            initFontView(parent.getContext());
        }
        if (parent == null || imgFont == null) {
            return;
        }
        // 移除parent和widget之间的关系
        parent.removeView(imgFont);
        removeParent(imgFont);
        // Width and height use the same DP_22 size; the margin uses DP_16.
        int w = parent.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_22);
        int h = parent.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_22);
        int margin = parent.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_16);
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            // Type 14 centres every child of the parent and puts a DP_16 margin on all four sides;
            // other types keep only a right margin, which spaces the icon from the next header
            // item.
            if(getType() == 14){
                ((LinearLayout)parent).setGravity(Gravity.CENTER);
                params.setMargins(margin, margin, margin, margin);
            }else {
                params.setMargins(0, 0, margin, 0);
            }
            imgFont.setLayoutParams(params);
        } else {
            // Parents that are not a LinearLayout get plain size params with no margin.
            imgFont.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        }
        parent.addView(imgFont);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        // Only a dialog that is currently showing is reverted and dismissed; a closed dialog or
        // one never created is left alone.
        if (fontSizeSwitchDialog != null && fontSizeSwitchDialog.isShowing()) {
            fontSizeSwitchDialog.revertFontSize();
            fontSizeSwitchDialog.dismiss();
        }
    }

    @Override
    public void onCallBack(boolean isReturnOK, Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isReturnOK ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 50350, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(isReturnOK, data);
    }

    @Override
    public void removeHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the first draw the icon is null, so hiding it does nothing.
        if (imgFont != null) {
            imgFont.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Showing also does nothing before the first draw.
        if (imgFont != null) {
            imgFont.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {
    }

    public FunctionWebViewFont() {
    }

    public FunctionWebViewFont(int type) {
        super(type);
    }
}
