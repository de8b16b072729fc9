/*
 * A TextView that takes click and login-change callbacks, but every callback body is empty, so
 * clicks and session-id or name changes leave it unchanged; it offers only the single-Context
 * constructor.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.login.listener.UserChangeListener;

public class CurveShakeStockButton extends TextView implements View.OnClickListener, UserChangeListener {

    public CurveShakeStockButton(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onReceiveSid(String s) {

    }

    @Override
    public void onSidChanged(String s, String s1) {

    }

    @Override
    public void onNameChanged(String s, String s1) {

    }
}
