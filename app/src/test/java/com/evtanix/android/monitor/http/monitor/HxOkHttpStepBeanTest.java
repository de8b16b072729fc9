/*
 * Checks the durations that HxOkHttpStepBean derives from its recorded timestamps, with -1
 * standing for a span that cannot be computed.
 */
package com.evtanix.android.monitor.http.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HxOkHttpStepBeanTest {

    @Test
    public void totalDurationEndsByStage() {
        HxOkHttpStepBean bean = new HxOkHttpStepBean();
        bean.setCallStart(100);
        bean.setCallEnd(250);
        bean.setCallFailed(400);
        // With no stage set there is no end point, so -1 comes back. Stage 2 ends at callEnd (250
        // - 100 = 150), stage 3 ends at callFailed (400 - 100 = 300), and stage 4 gives -1 again.
        assertEquals(-1, bean.getTotalDuration());
        bean.setStage(2);
        assertEquals(150, bean.getTotalDuration());
        bean.setStage(3);
        assertEquals(300, bean.getTotalDuration());
        bean.setStage(4);
        assertEquals(-1, bean.getTotalDuration());
    }

    @Test
    public void connectDurationFallsBackToRetryAndFailureCountsFromCallStart() {
        HxOkHttpStepBean bean = new HxOkHttpStepBean();
        bean.setCallStart(10);
        bean.setConnectFailedEnd(40);
        // Failure runs from callStart to connectFailedEnd: 40 - 10 = 30.
        assertEquals(30, bean.getFailureDuration());
        bean.setConnectStart(50);
        // Once a connect start is recorded, the failure duration gives -1.
        assertEquals(-1, bean.getFailureDuration());
        bean.setConnectFallbackEnd(90);
        // Without connectEnd the connect span ends at the fallback end, 90 - 50 = 40. With
        // connectEnd at 70 it ends there instead, 70 - 50 = 20.
        assertEquals(40, bean.getConnectDuration());
        bean.setConnectEnd(70);
        assertEquals(20, bean.getConnectDuration());
        assertEquals(20, bean.getConnectTimeConsume());
        bean.setSecureConnectStart(60);
        // A secure connect start at 60 cuts the plain connect time to 60 - 50 = 10, and with no
        // secure end there is still no secure timing.
        assertEquals(10, bean.getConnectTimeConsume());
        assertFalse(bean.hasSecureConnectTiming());
    }

    @Test
    public void requestAndResponseSpansUseWhatWasRecorded() {
        HxOkHttpStepBean bean = new HxOkHttpStepBean();
        assertFalse(bean.hasTiming());
        bean.setRequestBodyStart(100);
        bean.setRequestBodyEnd(120);
        bean.setResponseBodyStart(200);
        bean.setResponseHeadersEnd(230);
        // Request body 120 - 100 = 20. Request to response runs from the request body end to the
        // response body start, 200 - 120 = 80. The response span runs from the body start to the
        // headers end, 230 - 200 = 30. The response duration runs from the request body start to
        // the headers end, 230 - 100 = 130.
        assertEquals(20, bean.getRequestTotalDuration());
        assertEquals(80, bean.getRequestToResponseDuration());
        assertEquals(30, bean.getResponseSpan());
        assertEquals(130, bean.getResponseDuration());
        assertTrue(bean.hasTiming());
        bean.setResponseBodyEnd(150);
        // A body end at 150, earlier than the body start at 200, turns the span into -1.
        assertEquals(-1, bean.getResponseSpan());
    }
}
