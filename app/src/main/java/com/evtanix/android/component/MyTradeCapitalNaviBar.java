/*
 * Relative-layout bar whose right button, once the layout is inflated, opens another frame.
 * onFinishInflate binds the button and registers the bar itself as its click listener. onClick
 * checks the button id, then runs an EQGotoFrameAction through MiddlewareProxy against the
 * Activity found from this view's context.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyTradeCapitalNaviBar extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button rightButton;

    public MyTradeCapitalNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTradeCapitalNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTradeCapitalNaviBar(Context context) {
        super(context);
    }

    /**
     * If the layout has no button with this id, rightButton stays null and no listener is set.
     */
    private void bindRightButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rightButton = (Button) findViewById(R.id.captial_right_btn);
        if (this.rightButton != null) {
            this.rightButton.setOnClickListener(this);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18427, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id check is what routes clicks; clicks from any other view do nothing.
        if (view.getId() == R.id.captial_right_btn) {
            // The action is built with fixed arguments, so every click opens the same target.
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 5299);
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), eQGotoFrameAction);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children exist only once inflation has finished, so the lookup is done here rather than
        // in a constructor.
        bindRightButton();
        super.onFinishInflate();
    }
}
