/*
 * A themed Dialog showing one of two prompts chosen by mType. TYPE_SIMPLE shows one line of text
 * and an OK button. TYPE_WITH_CLOSE adds a second line, another background and a working close
 * button. The constructor inflates the layout, sizes the window from the screen width and runs
 * updateContent; setType reruns updateContent, so the type can change after construction. Clicks
 * send behavior events named with mCbasPrefix, and OK in TYPE_WITH_CLOSE also runs an
 * EQGotoFrameAction for 2669 through TradeProxy. show() and dismiss() act only for an Activity
 * that is not finishing, and they log exceptions instead of throwing them.
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenQuickDialog extends Dialog implements View.OnClickListener {
    /**
     * Values for setType. updateContent styles any value other than TYPE_SIMPLE like
     * TYPE_WITH_CLOSE, but onClick acts only on these two.
     */
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_WITH_CLOSE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContentView;
    /**
     * Runs after dismiss() when the close button is clicked in TYPE_WITH_CLOSE; the OK button
     * never calls it.
     */
    private View.OnClickListener mCloseListener;
    /**
     * Starts as TYPE_SIMPLE, which is the content the constructor renders.
     */
    private int mType = 1;
    /**
     * Empty by default, so event names are then only their fixed suffix. A null passed to
     * setCbasPrefix becomes the text "null" in each name.
     */
    private String mCbasPrefix = "";

    public OpenQuickDialog(Context context) {
        this(context, R.style.JiaoYiDialog);
    }

    public OpenQuickDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Only an Activity context sets an owner. Without one, getOwnerActivity() returns null and
        // dismiss() does nothing.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        initViews();
        updateContent();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_quick, null);
        setContentView(mContentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is four fifths of the screen and the height 1.5 times that: a screen 1080 px
        // wide gives 864 by 1296.
        params.width = (getContext().getResources().getDisplayMetrics().widthPixels * 4) / 5;
        params.height = (int) (params.width * 1.5);
        window.setAttributes(params);
        // One sixth of the height sets both the title's top margin and the square size of the
        // close button, for example 1296 / 6 = 216 px.
        int margin = params.height / 6;
        TextView title = (TextView) mContentView.findViewById(R.id.dialog_title);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        rlParams.topMargin = margin;

        title.setLayoutParams(rlParams);
        // Both buttons go to onClick, which tells them apart by id.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        View closeView = findViewById(R.id.btn_close);
        closeView.setOnClickListener(this);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        lParams.width = margin;
        lParams.height = margin;
        closeView.setLayoutParams(lParams);
    }

    /**
     * Reapplies skin colors and fills in the texts for the current mType; setType calls it after
     * each change.
     */
    private void updateContent() {
        int textColor;
        int infoTextColor;
        int disableColor;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        infoTextColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        disableColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        ((TextView) mContentView.findViewById(R.id.dialog_title)).setTextColor(textColor);
        mContentView.findViewById(R.id.top_line).setBackgroundColor(disableColor);
        mContentView.findViewById(R.id.image).setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_quick_bind));
        TextView text1 = (TextView) findViewById(R.id.text1);
        text1.setTextColor(textColor);
        TextView text2 = (TextView) findViewById(R.id.text2);
        text2.setTextColor(infoTextColor);
        Button ok = (Button) findViewById(R.id.btn_ok);
        ok.setBackground(SkinManager.getInstance().getDrawable(R.drawable.yellow_btn_bg));
        if (mType == TYPE_SIMPLE) {
            mContentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_dialog_open_quick));
            text1.setText(R.string.fp_open_quick_dialog_zhfx);
            text2.setVisibility(View.GONE);
            ok.setText(R.string.ok_str);
        } else {
            mContentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_dialog_open_quick_with_close));
            text1.setText(R.string.fp_open_quick_dialog_wt);
            text2.setText(R.string.fp_close_in_firstpage);
            text2.setVisibility(View.VISIBLE);
            ok.setText(R.string.fp_btn_open_quick);
        }
    }

    public void setCbasPrefix(String cbasObjectPrefix) {
        mCbasPrefix = cbasObjectPrefix;
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        mCloseListener = onClickListener;
    }

    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 91948, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mType = type;
        updateContent();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        EQAction eqAction;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 91951, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // Both types close on OK. Only TYPE_WITH_CLOSE then navigates, and it hands the action
            // to TradeProxy.runOnMainThread.
            dismiss();
            if (mType == TYPE_WITH_CLOSE) {
                TradeCBASUtil.sendStockJumpCbas(mCbasPrefix + "kjopen.ok", 2669, null, false, "");
                eqAction = new EQGotoFrameAction(1, 2669);
                eqAction.setParam(new EQParam(25, Integer.valueOf(12)));
                TradeProxy.runOnMainThread(eqAction);
            } else if (mType == TYPE_SIMPLE) {
                TradeCBASUtil.sendBehaviorCbas(mCbasPrefix + "tixing.kjzcfx", false);
            }
        } else if (id == R.id.btn_close && mType == TYPE_WITH_CLOSE) {
            TradeCBASUtil.sendBehaviorCbas(mCbasPrefix + "kjopen.quxiao", false);
            dismiss();
            if (mCloseListener != null) {
                mCloseListener.onClick(view);
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (getContext() instanceof ContextThemeWrapper) {
                Context show_context = ((ContextThemeWrapper) getContext()).getBaseContext();
                if (show_context instanceof Activity && !((Activity) show_context).isFinishing()) {
                    super.show();
                }
            } else if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
