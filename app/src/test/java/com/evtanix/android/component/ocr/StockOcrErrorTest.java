/*
 * Inflates the error view from its layout and calls parseRuntimeParam twice on the same instance,
 * first with Boolean TRUE and then FALSE. After each call it checks the message and button texts
 * against string resources. The second call switches both texts, so each call sets them again
 * rather than only the first.
 */
package com.evtanix.android.component.ocr;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The OCR error page (frame 7008) as its layout shows it: a network failure asks to retry the same
 * images, a recognition failure asks to pick other images.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOcrErrorTest {

    @Test
    public void networkAndRecognitionFailuresShowTheirOwnAdvice() {
        Context context = RuntimeEnvironment.getApplication();
        StockOcrError page = (StockOcrError) LayoutInflater.from(context).inflate(R.layout.view_stockocr_error, null);
        TextView text = page.findViewById(R.id.tv_error);
        Button button = page.findViewById(R.id.btn_again);

        // Only the boolean differs between the two params; TRUE selects the network-failure texts.
        page.parseRuntimeParam(new EQParam(1, Boolean.TRUE));
        assertEquals(context.getString(R.string.ocr_error_net), text.getText().toString());
        assertEquals(context.getString(R.string.ocr_again), button.getText().toString());

        page.parseRuntimeParam(new EQParam(1, Boolean.FALSE));
        assertEquals(context.getString(R.string.ocr_error_ocr), text.getText().toString());
        assertEquals(context.getString(R.string.ocr_pick), button.getText().toString());
    }
}
