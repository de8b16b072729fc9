package com.evtanix.android.component.commentbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZXCommentBarContainerTest {

    @Test
    public void removedBeforeThePageDataArrives() {
        // The news page is left before updateDataAndUI has handed the bar its browser.
        new ZXCommentBarContainer(RuntimeEnvironment.getApplication(), null).onRemove();
    }
}
