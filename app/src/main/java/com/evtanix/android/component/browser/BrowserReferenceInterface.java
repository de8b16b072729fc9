package com.evtanix.android.component.browser;

import com.evtanix.android.component.webjs.data.InsurancePojo;

/**
 * Implemented by a view that holds a Browser and takes page settings the web page sends through
 * the JS bridge (InsuranceWebHandle hands its parsed settings to the browser's parent).
 */
public interface BrowserReferenceInterface {

    void setInsuranceSetting(InsurancePojo insurancePojo);
}
