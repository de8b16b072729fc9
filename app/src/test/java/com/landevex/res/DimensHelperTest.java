/*
 * Checks that DimensHelper's companion resolves dimension resources, both as whole pixels and as
 * floats, to the same values the application context's resources return.
 */
package com.landevex.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.landevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DimensHelperTest {

    @Test
    public void appDimensionsResolveThroughTheApplicationContext() {
        Context context = RuntimeEnvironment.getApplication();
        // The helper calls take no context, so the application context is registered with
        // HXCommonContext before any lookup.
        HXCommonContext.setAppContext(context);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8));
        assertEquals(context.getResources().getDimension(R.dimen.dp_3),
                DimensHelper.Companion.getDimension(R.dimen.dp_3), 0.001f);
    }
}
