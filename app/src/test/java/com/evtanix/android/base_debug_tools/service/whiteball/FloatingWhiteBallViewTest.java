/*
 * Inflates the floating debug ball from its layout and feeds it CPU, memory and FPS readings.
 * After each update it checks the label text of the matching TextView and its colour, which is
 * either the app's red or its green resource.
 */
package com.evtanix.android.base_debug_tools.service.whiteball;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FloatingWhiteBallViewTest {

    /**
     * The "de" qualifier runs the test under a German locale, where locale-aware number formatting
     * would write a decimal comma, so the text checks below catch any dependence on the device
     * language.
     */
    @Test
    @Config(qualifiers = "de")
    public void readingsShowWithTheirUnitsInWarningColours() {
        Context context = RuntimeEnvironment.getApplication();
        // The shared app context is set before the layout is inflated.
        HXCommonContext.setAppContext(context);
        FloatingWhiteBallView view = (FloatingWhiteBallView) LayoutInflater.from(context).inflate(R.layout.layout_white_ball, null);
        TextView cpu = view.findViewById(R.id.tv_cpu);
        TextView memory = view.findViewById(R.id.tv_memory);
        TextView fps = view.findViewById(R.id.tv_fps);
        int red = context.getResources().getColor(R.color.red);
        int green = context.getResources().getColor(R.color.green);

        view.updateCPU(19.5f);
        // The decimal point stays "." in any device language.
        assertEquals("C:19.5%", cpu.getText().toString());
        assertEquals(green, cpu.getCurrentTextColor());
        // 19.5 is green and 20 is red, so the CPU warning colour starts somewhere above 19.5 and
        // at or below 20.
        view.updateCPU(20f);
        assertEquals(red, cpu.getCurrentTextColor());

        // The memory label keeps both decimals of 812.25, adds the "M" suffix and shows this
        // reading in red.
        view.updateMemory(812.25f);
        assertEquals("M:812.25M", memory.getText().toString());
        assertEquals(red, memory.getCurrentTextColor());

        // For frame rate the direction is the other way round: the low value 40 is red and 60 is
        // green.
        view.updateFPS(40);
        assertEquals("F:40", fps.getText().toString());
        assertEquals(red, fps.getCurrentTextColor());
        view.updateFPS(60);
        assertEquals(green, fps.getCurrentTextColor());
    }
}
