/*
 * The test inflates the declaration page from its fragment's layout in a Robolectric activity and
 * brings it to the foreground. It then inspects the agreement line's spans before removing the
 * page.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account-analysis declaration page (route ifind.id/2672): the agreement line links only its
 * 《》 title, which opens the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class YKDeclareTest {

    @Test
    public void agreementTitleIsTheLink() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YKDeclare page = (YKDeclare) LayoutInflater.from(activity)
                .inflate(new YKDeclareFragment().getLayoutResId(), null);

        // The line is checked after onForeground, so the spans read are the ones present once the
        // page is shown.
        page.onForeground();

        TextView line = page.findViewById(R.id.zhfx_declare);
        Spanned text = (Spanned) line.getText();
        // All clickable spans across the whole text are collected. Exactly one is expected, and
        // its start and end must enclose the title with both brackets.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《账户分析服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        page.onRemove();
    }
}
