/*
 * Renders the overlay's contents in a LinearLayout inflated from XML. onFinishInflate binds four
 * TextViews, one for the account text and three for the metrics. Each update method colours its
 * reading red or green by a fixed threshold and formats it with a one-letter prefix.
 */
package com.evtanix.android.base_debug_tools.service.whiteball;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevex.res.DimensHelper;
import com.landevex.utils.DecimalFormat;
import com.fennevex.R;

public class FloatingWhiteBallView extends LinearLayout {
    private TextView infoText;
    private TextView cpuText;
    private TextView memoryText;
    private TextView fpsText;

    public FloatingWhiteBallView(Context context) {
        super(context);
    }

    public FloatingWhiteBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingWhiteBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The IDs come from three different R classes. These fields stay null until inflation
        // finishes, so setText and the update methods must not run earlier.
        infoText = findViewById(R.id.tv_info);
        cpuText = findViewById(com.evtanix.ifind.android.R.id.tv_cpu);
        memoryText = findViewById(com.evtanix.ifind.android.R.id.tv_memory);
        fpsText = findViewById(com.evtanix.form.R.id.tv_fps);

        // DimensHelper returns pixels, so the unit is given as COMPLEX_UNIT_PX.
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.Companion.getDimension(R.dimen.font_14));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    public void setText(SpannableString info) {
        infoText.setText(info);
    }

    public void updateCPU(float usage) {
        // 20 or more turns red, e.g. 20 is red and 19.9 is green.
        if (usage >= 20) {
            cpuText.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            cpuText.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        String cpuUsageStr = new DecimalFormat("0.##").format(usage);
        cpuText.setText("C:" + cpuUsageStr + "%");
    }

    public void updateFPS(int fps) {
        // The FPS check is reversed, so low values are bad: 40 is red and 41 is green.
        if (fps <= 40) {
            fpsText.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            fpsText.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        fpsText.setText(String.format("F:%d", fps));
    }

    public void updateMemory(float memory) {
        // Values of 800 or more turn red; the value shows with an "M" suffix, matching the unit
        // used in getPerformanceText.
        if (memory >= 800) {
            memoryText.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            memoryText.setTextColor(getContext().getResources().getColor(R.color.green));

        }
        String cpuUsageStr = new DecimalFormat("0.##").format(memory);
        memoryText.setText("M:" + cpuUsageStr + "M");
    }
}
