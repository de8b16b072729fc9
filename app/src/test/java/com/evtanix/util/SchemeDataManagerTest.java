/*
 * Feeds SchemeDataManager a scheme link whose json holds a raw percent sign and checks that the
 * json's pageId is reached, as read back from ExceptionLogHelper.uploadPath. The data URI is set
 * first and loading is enabled after it. tearDown disables loading, resets the singleton and
 * clears the current activity.
 */
package com.evtanix.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeDataManagerTest {

    @After
    public void tearDown() {
        SchemeDataManager.getInstance().setCanLoad(false);
        SchemeDataManager.getInstance().reset();
        MiddlewareProxy.setCurrentActivity(null);
    }

    @Test
    public void aLinkWhoseJsonHoldsAPercentSignOpensItsPage() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiddlewareProxy.setCurrentActivity(activity);
        // Cleared beforehand, so the assertion passes only if this jump wrote 2833.
        ExceptionLogHelper.uploadPath = "";
        SchemeDataManager manager = SchemeDataManager.getInstance();
        manager.setDataUri(Uri.parse("ifindamihexin://page=normal&json={\"ACT\":\"1000\",\"pageId\":2833,\"params\":\"code=600000\",\"title\":\"up 5%\"}"));
        manager.setCanLoad(true);
        // the jump goes to the json's page: the frame it goes to is recorded as the upload path
        assertEquals("2833", ExceptionLogHelper.uploadPath);
    }
}
