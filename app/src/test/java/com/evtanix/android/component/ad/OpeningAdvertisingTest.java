/*
 * Checks that after a first cache parse with nothing cached, saving an opening-ad list and parsing
 * it again yields the list's refresh time.
 */
package com.evtanix.android.component.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpeningAdvertisingTest {

    @Test
    public void cachedListParsesAfterAStartWithoutCache() {
        Application app = RuntimeEnvironment.getApplication();
        OpeningAdvertising ad = new OpeningAdvertising(app);
        // the first start has no cached list, so its parse fails
        ad.getAndParseOpenAdCacheData();
        // The saved JSON sets getad1stlisttime to the string 30.
        ad.saveOpenAdList("{\"getad1stlisttime\":\"30\",\"showurl\":\"s\",\"ad1lst_list\":{}}".getBytes());
        ad.getAndParseOpenAdCacheData();
        // The string 30 from the saved list is read back as the int 30.
        assertEquals(30, ad.getAdRefreshTime());
    }
}
