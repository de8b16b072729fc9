/*
 * Provides a clickable text span that draws without an underline, in the theme's color_T6 skin
 * color, and hands clicks to an optional SpanClickListener. PromptUtil places it over the 《…》 part
 * of a tip.
 */
package com.evtanix.hexinuilib.prompt;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoLineClickSpan extends ClickableSpan {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; onClick then does nothing.
     */
    private SpanClickListener listener;
    public NoLineClickSpan(SpanClickListener listener) {
        this.listener = listener;
    }

    public interface SpanClickListener {
        void onSpanClicked();
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 57517, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener!=null) {
            listener.onSpanClicked();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 57516, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        ds.setUnderlineText(false); //去除下划线
        // The color is looked up on every draw pass, through the application context rather than
        // the widget's.
        ds.setColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.color_T6)); //字体颜色修改
    }
}
