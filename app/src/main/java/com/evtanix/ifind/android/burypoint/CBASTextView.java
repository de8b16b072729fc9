/*
 * One text row in the panel. It tints its background while pressed, and on a long press copies its
 * text to the clipboard and shows a toast.
 */
package com.evtanix.ifind.android.burypoint;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义悬浮窗内，点击后变色高亮的TextView
 */

public class CBASTextView extends TextView implements View.OnLongClickListener {

    /**
     * Only the one-argument constructor sets this field, the long-click listener and the text
     * size. addCBASInfoItem builds its rows with that constructor.
     */
    private Context context;
    private static final int DEFAULT_TEXT_SIZE = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CBASTextView(Context context) {
        super(context);
        this.context = context;
        setOnLongClickListener(this);
        // setTextSize with a plain float uses sp units, so rows are 10 sp.
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    public CBASTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 60779, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The pressed color is applied on ACTION_DOWN. Every other action, including MOVE, UP and
        // CANCEL, resets the background to transparent, so the tint clears as soon as the finger
        // moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.cbasview_info_item_pressed_bg));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // The event still goes to TextView, which keeps click and long-click detection working.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60780, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
        // Copies whatever the row shows at that moment, which is the styled text once the swap
        // task has run.
        cmb.setText(getText());//这里是要填写要复制的内容
        ToastUtil.showTextToastOnMain(context, "内容已复制", Toast.LENGTH_SHORT);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
