/*
 * Title bar that opens frame 5299 when its right button is tapped. The button is looked up once
 * inflation from XML finishes, and taps on any other view are ignored.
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

public class SimpleSearchTitleNavi extends RelativeLayout implements View.OnClickListener {

    Button rightButton;

    public SimpleSearchTitleNavi(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleSearchTitleNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSearchTitleNavi(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The null check lets layouts without this button inflate; they simply get no click
        // listener.
        rightButton = (Button) findViewById(R.id.navi_title_right);

        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the right button starts navigation.
        if (v == rightButton) {
            EQGotoFrameAction gotoQSAction = new EQGotoFrameAction(1, 5299);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoQSAction);
        }
    }

}
