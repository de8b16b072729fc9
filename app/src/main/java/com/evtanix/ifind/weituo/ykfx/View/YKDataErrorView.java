/*
 * Yellow notice bar for an account data error, whose visibility follows YKManager's ready flag.
 * After inflation it applies skin colors and the close icon. The close control marks YKManager not
 * ready and hides the bar, and showErrorLayout shows the bar only while the manager reports ready.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKDataErrorView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YKDataErrorView(Context context) {
        super(context);
    }

    public YKDataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wtyk_view_bg_yellow));
        // The inflated layout must contain close_img, error_data_tip and close_layout; a missing
        // id gives null, and the next call on it throws.
        ImageView close = findViewById(R.id.close_img);
        close.setImageResource(R.drawable.close_imgview);
        TextView tip = findViewById(R.id.error_data_tip);
        tip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wtyk_text_yellow));
        View closeView = findViewById(R.id.close_layout);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the ready flag keeps later showErrorLayout calls hiding the bar until
                // isReady returns true again.
                YKManager.getInstance().setNotReady();
                setVisibility(GONE);
            }
        });
    }

    public void showErrorLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is recomputed on each call, so after the close control has been used this
        // call hides the bar.
        boolean ready = YKManager.getInstance().isReady();
        if (ready) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
