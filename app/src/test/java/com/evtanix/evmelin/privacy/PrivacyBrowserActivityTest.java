/*
 * Follows the first-start privacy flow from the splash activity to the agreement page under
 * Robolectric, with the app's Application and an MMKV shadow. The splash activity is set up and
 * the main looper advanced so the privacy dialog is up. The dialog's view tree is then searched
 * for the first text carrying a clickable span, and that span is clicked. The intent it started is
 * checked against the manifest and then used to build the agreement activity, whose title view is
 * compared with the privacy title string.
 */
package com.evtanix.evmelin.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.android.AndroidLogoActivity;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * On the first start, a tap on the privacy policy in the privacy dialog opens the agreement page (a page Android
 * can start), which shows the policy's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PrivacyBrowserActivityTest {

    @Test
    public void privacyLinkOpensTheAgreementPage() {
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        // Advances the main-looper clock by one second and runs what falls due, so a dialog shown
        // from posted work exists before it is fetched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The latest dialog is taken to be the privacy dialog; null here would fail on the next
        // line.
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView text = linkText(privacy.getWindow().getDecorView());
        Spanned spanned = (Spanned) text.getText();
        // Clicks the first clickable span of that text, which the test takes to be the
        // privacy-policy link.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);

        Intent next = shadowOf(logo).getNextStartedActivity();
        // resolveActivity returns null when no declared activity matches the intent, so this fails
        // if the page is not in the manifest.
        assertNotNull("a declared page takes it", logo.getPackageManager().resolveActivity(next, 0));
        // Building from the started intent hands its extras and data to the page, as a real start
        // would.
        PrivacyBrowserActivity page = Robolectric.buildActivity(PrivacyBrowserActivity.class, next).setup().get();
        assertEquals(logo.getString(R.string.ths_login_privacy_agree_private_title),
                ((TextView) page.findViewById(R.id.navi_title)).getText().toString());
    }

    /**
     * Depth-first search, children in index order, returning the first TextView whose text is
     * Spanned with at least one ClickableSpan, or null if the tree has none.
     */
    private static TextView linkText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linkText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
