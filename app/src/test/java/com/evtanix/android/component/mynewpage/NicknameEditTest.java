/*
 * Drives the nickname page inside a signed-in run. It opens 我的, taps the first row, tries a blank
 * name and then a real one, and checks the stored nickname and the header text. The nickname is
 * cleared before the run and in finally, because IMUserInfo is a shared instance that outlives a
 * single test.
 */
package com.evtanix.android.component.mynewpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.NicknameEditFragment;
import com.evtanix.android.component.mynewpage.view.MyPageContainerFragment;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改昵称 (11165) from the 我的 tab: a blank name shows the page's tip and saves nothing; a typed name is stored
 * (IMUserInfo) and the page closes to 我的, whose header shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NicknameEditTest {

    @Test
    public void savesATypedNameAndRefusesABlankOne() throws Exception {
        // Starting from null means any stored value found after the blank save would come from
        // that save.
        IMUserInfo.getInstance().setNikName(null);
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            MyPageContainerFragment mine = run.open(6038, MyPageContainerFragment.class);
            ListView list = mine.requireView().findViewById(R.id.my_new_page_list);
            // Position 0 is the 修改昵称 row, the first item of the 我的 list.
            list.performItemClick(null, 0, 0);
            SignedInRun.waitFor(() -> run.showing(NicknameEditFragment.class) != null, 20000);
            NicknameEditFragment page = run.showing(NicknameEditFragment.class);
            TextView save = page.requireView().findViewById(R.id.tv_titlebar_right);
            assertEquals("完成", save.getText().toString());
            EditText name = page.requireView().findViewById(R.id.name_edit_text);

            // Three spaces must count as blank, so only whitespace is refused as well as empty
            // text.
            name.setText("   ");
            save.performClick();
            // Idling lets the tip dialog be created and shown before it is read.
            SignedInRun.idle();
            // getLatestDialog gives the last dialog made in the run, so it is checked to be
            // showing and to hold the tip's text.
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue("the tip shows", tip != null && tip.isShowing()
                    && texts(tip.getWindow().getDecorView()).contains("您还没有设置昵称"));
            assertNull("nothing saved", IMUserInfo.getInstance().getNikName());
            // The tip is closed so the second save starts with no dialog open.
            tip.dismiss();

            name.setText("小明");
            save.performClick();
            // Closing the page goes through the page stack, so the test waits until 我的 shows
            // again.
            SignedInRun.waitFor(() -> run.showing(MyPageContainerFragment.class) != null, 20000);
            assertEquals("小明", IMUserInfo.getInstance().getNikName());
            MyPageContainerFragment back = run.showing(MyPageContainerFragment.class);
            assertTrue("the page closed to 我的", back != null && run.showing(NicknameEditFragment.class) == null);
            assertEquals("小明", ((TextView) back.requireView().findViewById(R.id.ifind_tv_my_page_name)).getText().toString());
        } finally {
            IMUserInfo.getInstance().setNikName(null);
        }
    }

    /**
     * Collects the text of every TextView under view, depth first and hidden ones included, so the
     * dialog's message is found whatever its layout.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
