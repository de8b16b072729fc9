package com.evtanix.evmelin.checkcodelogin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.evmelin.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check-code sign-in page (layout_check_code, shown by RiskDisposeHandler when a sign-in needs a code):
 * it inflates with its views, and the "cannot receive the code" hint links exactly its 联系客服 part.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCodePageTest {

    @Test
    public void hintLinksTheCustomerServicePart() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        CheckCodePage page = (CheckCodePage) LayoutInflater.from(app).inflate(R.layout.layout_check_code, null);

        TextView hint = page.findViewById(R.id.tv_cannot_receive_code);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        String service = app.getString(R.string.ifind_login_connect_service);
        assertEquals(service, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
