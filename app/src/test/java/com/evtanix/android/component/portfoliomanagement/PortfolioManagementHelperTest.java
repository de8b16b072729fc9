package com.evtanix.android.component.portfoliomanagement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The portfolio pages' number formats: two decimals, a zero before the point below one.
 */
public class PortfolioManagementHelperTest {

    @Test
    public void smallNegativesKeepTheirLeadingZero() {
        assertEquals("-0.50", PortfolioManagementHelper.INSTANCE.formatNumber("-0.5"));
        assertEquals("-0.25", PortfolioManagementHelper.INSTANCE.formatTwoDecimals("-0.25"));
    }
}
