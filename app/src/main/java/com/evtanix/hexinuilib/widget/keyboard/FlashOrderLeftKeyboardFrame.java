/*
 * A row of five proportion keys: all, half, one third, two thirds and one fourth, per their field
 * comments. After inflation, initView finds each TextView, tags it with a LatinKeyboard.KeyModel
 * holding a key code, and attaches a click handler. On a click, the handler reads the tag back and
 * forwards keyCode, label and cbasId to the stored SoftKeyboard.OnHexinKeyListener. initTheme
 * colours the dividers, the frame and every key from the current skin. It dereferences the key
 * fields, so it must run after initView has filled them.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlashOrderLeftKeyboardFrame extends LinearLayout implements InterfaceKeyboardComponent{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
    * 键盘回调监听
    */
    private SoftKeyboard.OnHexinKeyListener keyListener;
    /**
    全部
     */
    private TextView allKey;
    /**
     * 半仓
     */
    private TextView halfKey;
    /**
     * 三分之一
     */
    private TextView oneThirdKey;
    /**
     * 三分之二
     */
    private TextView twoThirdKey;
    /**
     * 四分之一
     */
    private TextView oneFourthKey;

    private static final String TAG = "LeftKeyboardFrame";

    public FlashOrderLeftKeyboardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same skin colour is used for the four divider views and for the frame background.
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_bg_color);
        findViewById(R.id.key_devider1).setBackgroundColor(lineColor);
        findViewById(R.id.key_devider2).setBackgroundColor(lineColor);
        findViewById(R.id.key_devider3).setBackgroundColor(lineColor);
        findViewById(R.id.key_devider4).setBackgroundColor(lineColor);

        Drawable bgDrawable = SkinManager.getInstance().getDrawable(R.drawable.input_key_image_bg);
        int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color);
        setBackgroundColor(lineColor);
        //初始化各按键的背景图片
        allKey.setBackground(bgDrawable);
        SkinManager.getInstance().setViewBackground(allKey,R.drawable.input_key_image_bg);
        allKey.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(halfKey,R.drawable.input_key_image_bg);
        halfKey.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(oneThirdKey,R.drawable.input_key_image_bg);
        oneThirdKey.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(twoThirdKey,R.drawable.input_key_image_bg);
        twoThirdKey.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(oneFourthKey,R.drawable.input_key_image_bg);
        oneFourthKey.setTextColor(labelColor);
    }

    /**
     * The KeyModel tag is the only link between a view and its key code; onClick reads it back
     * with getTag.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        allKey = (TextView)findViewById(R.id.key_all);
        allKey.setTag(new LatinKeyboard.KeyModel(-60000));
        setOnHexinKeyListener(allKey);
        halfKey = (TextView)findViewById(R.id.key_half);
        halfKey.setTag(new LatinKeyboard.KeyModel(-60001));
        setOnHexinKeyListener(halfKey);
        oneThirdKey = (TextView)findViewById(R.id.key_one_third);
        oneThirdKey.setTag(new LatinKeyboard.KeyModel(-60002));
        setOnHexinKeyListener(oneThirdKey);
        twoThirdKey = (TextView)findViewById(R.id.key_two_third);
        twoThirdKey.setTag(new LatinKeyboard.KeyModel(-60004));
        setOnHexinKeyListener(twoThirdKey);
        oneFourthKey = (TextView)findViewById(R.id.key_one_fourth);
        oneFourthKey.setTag(new LatinKeyboard.KeyModel(-60003));
        setOnHexinKeyListener(oneFourthKey);
    }

    /**
     * Child views exist only once inflation has finished, so the lookups happen here rather than
     * in either constructor.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    @Override
    public void setOnHexinKeyListener(SoftKeyboard.OnHexinKeyListener l) {
        keyListener = l;
    }

    public FlashOrderLeftKeyboardFrame(Context context) {
        super(context);
    }

    /**
     * 注册onclick监听
     */
    private void setOnHexinKeyListener(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58178, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A view that was not found is logged and skipped, so that key gets no click handler.
        if(v == null){
            Log.errorWithInfo("landevex", TAG, "Button is null when excute setOnHexinKeyListener()...");
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58179,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When no listener is stored, or the tag is not a KeyModel, the click is only
                // logged.
                Object codeObj = v.getTag();
                if(keyListener != null && codeObj instanceof LatinKeyboard.KeyModel){
                    LatinKeyboard.KeyModel model = (LatinKeyboard.KeyModel)codeObj;
                    keyListener.onHexinKey(model.keyCode, model.label, model.cbasId);
                }else{
                    Log.errorWithInfo("landevex", TAG, "OnHexinKeyListener not registed ...");
                }
            }
        });
    }
}
