/*
 * Steps a CursorUiStateHolder through showPermanent, showTemporary, showPermanent again and hide,
 * and checks its draw flags after each step.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.cusor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorUiStateHolderTest {

    @Test
    public void onlyATemporaryCursorCanBeMadePermanent() {
        CursorUiStateHolder holder = new CursorUiStateHolder();
        // Called while nothing is shown, showPermanent leaves the holder not permanent and the X
        // floater off.
        holder.showPermanent();
        assertFalse(holder.isPermanentlyShown());
        assertFalse(holder.isDrawXFloater2());

        holder.showTemporary();
        assertTrue(holder.isDrawHorizontal2());
        assertTrue(holder.isDrawYFloater2());
        // From the temporary state, the dash line and the X floater turn on and the horizontal
        // line turns off.
        holder.showPermanent();
        assertTrue(holder.isPermanentlyShown());
        assertTrue(holder.isDrawDash2());
        assertFalse(holder.isDrawHorizontal2());
        assertTrue(holder.isDrawXFloater2());

        holder.hide();
        assertFalse(holder.isDrawXFloater2());
    }
}
