/*
 * Checks that PlayTimeAnalyse reports the time between onPreparing and onPrepared to the
 * VideoReportSet registered for the video's business type, and reports it once. A dynamic proxy
 * records the arguments of each onPrepared call, and the assertions then inspect them.
 */
package com.evtanix.b2c.android.videoplayer.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.b2c.android.common_video_report.ReportEngine;
import com.evtanix.b2c.android.videoplayer.HXVideoDelegate;
import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.report.VideoReportSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeAnalyseTest {

    /**
     * Argument arrays from each onPrepared call, kept in the order they arrive.
     */
    private final List<Object[]> prepared = new ArrayList<>();

    @Test
    public void preparedTimeIsReportedOnceToTheVideosReportSet() throws Exception {
        Video video = new Video("v1", "http://localhost/v1.mp4");
        // Registered under the business type the video itself returns; the assertions rely on the
        // analyser's reports reaching this set.
        ReportEngine.getInstance(video.getBusinessType()).registerReportSet(
                (VideoReportSet) Proxy.newProxyInstance(VideoReportSet.class.getClassLoader(),
                        new Class[]{VideoReportSet.class}, (proxy, method, args) -> {
                            if (method.getName().equals("onPrepared")) {
                                prepared.add(args);
                            }
                            // Null is the reply to every method the proxy receives.
                            return null;
                        }));
        PlayTimeAnalyse analyse = new PlayTimeAnalyse(
                new HXVideoDelegate(RuntimeEnvironment.getApplication(), video, false));

        analyse.onPreparing();
        // The 60 ms pause sets a lower bound for the reported prepare time.
        Thread.sleep(60);
        analyse.onPrepared();
        // A second prepared event without a new prepare is not reported again.
        analyse.onPrepared();

        assertEquals(1, prepared.size());
        assertEquals(video, prepared.get(0)[0]);
        long prepareTime = (Long) prepared.get(0)[1];
        // The time must be at least the 60 ms slept and below PlayTimestamp.MAX_TIME_MILL.
        assertTrue(prepareTime >= 60 && prepareTime < PlayTimestamp.MAX_TIME_MILL);
        assertEquals(0L, prepared.get(0)[2]);
    }
}
