/*
 * Builds a row of fixed keys for a trade-entry keyboard: four keys plus an optional switch key,
 * each tagged with a LatinKeyboard.KeyModel whose keyCode, label and cbasId reach the registered
 * SoftKeyboard.OnHexinKeyListener on click. onFinishInflate wires the four keys through initView,
 * initKeyBoardType finds and wires the switch key, and initTheme colours whatever has been wired
 * so far. A counter kept through SPUtils decides whether the switch key's label is drawn in red as
 * a guide, which happens while the counter is below 3. Each method first asks PatchProxy, and when
 * a redirect handles the call the rest of the body is skipped.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoTransactionKeyboardFrame extends LinearLayout implements InterfaceKeyboardComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_GUIDE_TIMES = 3;

    private static final String TAG = "LeftKeyboardFrame";

    private TextView keyAll;

    private TextView keyHalf;
    private TextView keyOneThird;
    private TextView keyOneFourth;
    private TextView switchToMoney;

    private SoftKeyboard.OnHexinKeyListener keyListener;

    /**
     * Reads the counter with a default of 0 and returns true while it is under 3, so from a fresh
     * start the guide colour shows until reduceShowGuideTimes has run three times.
     */
    private boolean shouldShowGuide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58414, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return SPUtils.getInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", 0) < 3;
    }

    /**
     * Despite its name this adds one to the counter that shouldShowGuide reads, with no upper
     * limit; the new value only takes effect on the next initTheme.
     */
    public static void reduceShowGuideTimes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", SPUtils.getInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", 0) + 1);
    }

    public WeituoTransactionKeyboardFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoTransactionKeyboardFrame(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up the four keys and gives each its own KeyModel tag; the click handler reads the tag
     * at click time, so these tags decide what the listener receives.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyAll = (TextView) findViewById(R.id.key_all);
        keyAll.setTag(new LatinKeyboard.KeyModel(-60000));
        setOnHexinKeyListener(keyAll);
        keyHalf = (TextView) findViewById(R.id.key_half);
        keyHalf.setTag(new LatinKeyboard.KeyModel(-60001));
        setOnHexinKeyListener(keyHalf);
        keyOneThird = (TextView) findViewById(R.id.key_one_third);
        keyOneThird.setTag(new LatinKeyboard.KeyModel(-60002));
        setOnHexinKeyListener(keyOneThird);
        keyOneFourth = (TextView) findViewById(R.id.key_one_fourth);
        keyOneFourth.setTag(new LatinKeyboard.KeyModel(-60003));
        setOnHexinKeyListener(keyOneFourth);
    }

    /**
     * Applies one skin colour to the frame and the four dividers, and a shared key background and
     * label colour to each key; the key fields are used without null checks, so initView must have
     * run first.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_bg_color);
        findViewById(R.id.key_devider1).setBackgroundColor(skinColor);
        findViewById(R.id.key_devider2).setBackgroundColor(skinColor);
        findViewById(R.id.key_devider3).setBackgroundColor(skinColor);
        findViewById(R.id.key_devider4).setBackgroundColor(skinColor);
        int keyBackgroundRes = HxThemeManager.resolveDayKey(getContext(), R.drawable.input_key_image_bg);
        int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color);
        setBackgroundColor(skinColor);
        SkinManager.getInstance().setViewBackground(keyAll, keyBackgroundRes);
        this.keyAll.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(this.keyHalf, keyBackgroundRes);
        this.keyHalf.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(this.keyOneThird, keyBackgroundRes);
        this.keyOneThird.setTextColor(labelColor);
        SkinManager.getInstance().setViewBackground(keyOneFourth, keyBackgroundRes);
        this.keyOneFourth.setTextColor(labelColor);
        // switchToMoney stays null until initKeyBoardType runs, so theming before that leaves the
        // switch key unstyled, and initTheme has to be called again afterwards.
        TextView textView = this.switchToMoney;
        if (textView != null) {
            SkinManager.getInstance().setViewBackground(textView, keyBackgroundRes);
            // Only the switch key can get the red label; labelColor has already been applied to
            // the other four keys above.
            if (shouldShowGuide()) {
                labelColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
            }
            textView.setTextColor(labelColor);
        }
    }

    /**
     * Only stores the listener; click handlers read this field on every click, so it can be set or
     * replaced after the keys are wired, and while it is null clicks are logged and dropped.
     */
    @Override
    public void setOnHexinKeyListener(SoftKeyboard.OnHexinKeyListener onHexinKeyListener) {
        this.keyListener = onHexinKeyListener;
    }

    /**
     * Attaches a click handler that forwards the clicked view's KeyModel tag; a null button is
     * logged instead of wired.
     */
    private void setOnHexinKeyListener(View btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 58416, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (btn == null) {
            Log.errorWithInfo("landevex", TAG, "Button is null when excute setOnHexinKeyListener()...");
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58418, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Object tag = view.getTag();
                    if (WeituoTransactionKeyboardFrame.this.keyListener == null || !(tag instanceof LatinKeyboard.KeyModel)) {
                        Log.errorWithInfo("landevex", WeituoTransactionKeyboardFrame.TAG, "OnHexinKeyListener not registed ...");
                        return;
                    }
                    LatinKeyboard.KeyModel keyModel = (LatinKeyboard.KeyModel) tag;
                    WeituoTransactionKeyboardFrame.this.keyListener.onHexinKey(keyModel.keyCode, keyModel.label, keyModel.cbasId);
                }
            });
        }
    }

    /**
     * Finds the switch key and picks its tag and label from the data type: 20 or 22 give one key
     * code with the number-keyboard label, any other value gives the other code with the
     * money-keyboard label. Calling it again replaces the tag and click handler, but the label
     * colour only changes on the next initTheme.
     */
    public void initKeyBoardType(int keyBoardDataType) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyBoardDataType)}, this, changeQuickRedirect, false, 58417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.switchToMoney = (TextView) findViewById(R.id.switch_to_money);
        if (keyBoardDataType == 20 || keyBoardDataType == 22) {
            this.switchToMoney.setTag(new LatinKeyboard.KeyModel(-60006));
            this.switchToMoney.setText(getResources().getText(R.string.switch_to_number_keyboard));
        } else {
            this.switchToMoney.setTag(new LatinKeyboard.KeyModel(-60005));
            this.switchToMoney.setText(getResources().getText(R.string.switch_to_money_keyboard));
        }
        setOnHexinKeyListener(this.switchToMoney);
    }
}
