package com.evtanix.ifind.weituo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.R;
import com.evtanix.request.model.TCPRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerDialogPushManagerTest {

    /** A risk protocol link sends only its value parameter as the asset id (protocol 33604). */
    @Test
    public void riskProtocolLinkSendsOnlyTheValueParameter() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<TCPRequestModel> sent = new ArrayList<>();
        IModule hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
                // Events of other types are dropped, so sent holds only the requests the link
                // clicks produce.
                if (moduleEvent.getType() == 4113) {
                    sent.add(moduleEvent.<TCPRequestModel>getParam());
                }
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // The cast is unchecked. Callers asking for any type other than 81 get null.
                return moduleEvent.getType() == 81 ? (T) activity : null;
            }
        });
        try {
            // The href's &amp; makes the query value=12&x=1. The expected request below carries 12
            // and nothing of x.
            assertTrue(ServerDialogPushManager.getInstance().showDialogJson("{\"Tip\":{\"Type\":\"Dialog\",\"Text\":"
                    + "\"<hx_a href='risk_protocol?value=12&amp;x=1'>protocol</hx_a>\",\"BtnInfo\":[{\"Text\":\"OK\"}]}}"));
            LinearLayout content = ShadowDialog.getLatestDialog().findViewById(R.id.content_layout);
            // Every child of the content layout is scanned, because the test does not rely on
            // which child holds the linked text.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof TextView && ((TextView) content.getChildAt(i)).getText() instanceof Spanned) {
                    TextView text = (TextView) content.getChildAt(i);
                    for (ClickableSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
                        span.onClick(text);
                    }
                }
            }

            assertEquals(1, sent.size());
            // The request is the control id, its value and a count of 1, as newline-joined
            // key=value pairs.
            assertEquals("ctrlid_0=33604\nctrlvalue_0=12\nctrlcount=1", sent.get(0).getReqStr());
        } finally {
            HxModuleManager.getInstance().registerModule("ifind", hostBefore);
        }
    }
}
