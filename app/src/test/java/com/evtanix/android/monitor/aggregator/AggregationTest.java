/*
 * Covers the metric aggregations. A normal histogram counts each value into buckets, and a max
 * histogram keeps only a window's largest value. Count groups are keyed by name, and the group
 * aggregator keys its entries by metric and id. Each result is read from the JSON that HXGsonUtils
 * writes for a polled AggregationParam. Every poll should clear what it returned.
 */
package com.evtanix.android.monitor.aggregator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.android.monitor.aggregator.count.GroupCountAggregation;
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregation;
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory;
import com.evtanix.android.monitor.utils.HXGsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AggregationTest {

    private static String counts(AggregationParam param) throws Exception {
        // Reads the bucket counts from the serialized param, so the tests check the emitted JSON
        // rather than in-memory fields.
        return new JSONObject(HXGsonUtils.toJson(param)).getJSONObject("histogram").getJSONArray("counts").toString();
    }

    private static HistogramAggregation histogram(int type) {
        // Bounds 10 and 50 make three buckets, and the ext map becomes the label checked under
        // "label".
        return new HistogramAggregationFactory().withBuckets(new int[]{10, 50}).withName("load")
                .withExtObj(Collections.singletonMap("page", "p")).create(type);
    }

    @Test
    public void histogramCountsEachValueInItsBucketAndResetsOnPoll() throws Exception {
        HistogramAggregation aggregation = histogram(HistogramAggregationFactory.TYPE_NORMAL);
        aggregation.add(5);
        // 5 falls in the first bucket, 10 in the second and 99 in the third, giving [1,1,1]. A
        // value equal to a bound therefore counts in the bucket above it.
        aggregation.add(10);
        aggregation.add(99);
        AggregationParam param = aggregation.poll();
        assertEquals("[1,1,1]", counts(param));
        assertEquals(3, param.getCount());
        assertEquals("p", new JSONObject(HXGsonUtils.toJson(param)).getJSONObject("label").getString("page"));
        // A second poll of the normal histogram returns zeroed counts rather than null.
        assertEquals("[0,0,0]", counts(aggregation.poll()));
    }

    @Test
    public void maxHistogramKeepsOnlyTheWindowMaximum() throws Exception {
        HistogramAggregation aggregation = histogram(HistogramAggregationFactory.TYPE_MAX);
        aggregation.add(5);
        aggregation.add(40);
        // Of 5 and 40 only 40 is counted, in the middle bucket between 10 and 50.
        assertEquals("[0,1,0]", counts(aggregation.poll()));
        // Once polled, the max histogram has nothing left and returns null.
        assertNull(aggregation.poll());
    }

    @Test(expected = IllegalArgumentException.class)
    public void histogramNeedsBuckets() {
        // There is no withBuckets call, so create is expected to throw IllegalArgumentException.
        new HistogramAggregationFactory().withName("load").create(HistogramAggregationFactory.TYPE_NORMAL);
    }

    @Test
    public void groupsCountByNameAndPollOnlyActiveGroups() {
        GroupCountAggregation group = new GroupCountAggregation(null);
        group.addToGroup("a", 1);
        group.addToGroup("a", 1);
        group.addToGroup("b", 3);
        // getCount is the number of addToGroup calls, 3, not the sum of the values, 5.
        assertEquals(3, group.getCount());
        List<AggregationParam> polled = group.pollAll();
        assertEquals(2, polled.size());
        int total = 0;
        for (AggregationParam param : polled) {
            total += param.getCount();
        }
        // The polled params together hold the value sum, 1 + 1 + 3 = 5, split across groups a and
        // b.
        assertEquals(5, total);
        // Groups just polled stay out of the next poll until they get new values.
        assertEquals(0, group.pollAll().size());
    }

    @Test
    public void groupAggregatorKeysByMetricAndIdAndPollsActiveOnes() {
        GroupDataAggregator group = new GroupDataAggregator();
        group.addCountValue("req", "a", null, 2);
        group.addCountValue("req", "a", null, 3);
        group.addHistogramValue("cost", "a", null, new int[]{10}, 40);
        // The two req/a calls share one count aggregator and cost/a gets a histogram, making 2
        // aggregators.
        assertEquals(2, group.getAggregatorCount());
        // Three add calls give a count of 3, which the poll brings back to 0.
        assertEquals(3, group.getCount());
        List<AggregationParam> polled = group.poll();
        assertEquals(2, polled.size());
        assertEquals(0, group.getCount());
        assertEquals(0, group.poll().size());
    }
}
