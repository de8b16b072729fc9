/*
 * Saves three results for account "acc1" through the manager singleton, then reads
 * apply_stock_data.txt back from the app's files directory and checks that each code appears in
 * its text.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-key apply results: the results of a confirm round are cached per account and written to
 * apply_stock_data.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyApplyStockDataManagerTest {

    @Test
    public void firstResultsOfAnAccountAreAllSaved() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        List<ApplyStockEntity> results = new ArrayList<>();
        for (String code : new String[]{"732001", "301002", "787003"}) {
            ApplyStockEntity entity = new ApplyStockEntity();
            entity.stockCode = code;
            // Every result is given the same status, 0.
            entity.status = 0;
            results.add(entity);
        }
        // The manager is a process-wide singleton, so anything cached by another test for "acc1"
        // would be seen here too.
        OneKeyApplyStockDataManager.getInstance().putApplyStocks("acc1", results);

        String saved = FileUtils.readString(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "apply_stock_data.txt"));
        // The saved text is the failure message, so a failure prints the file. Only containment is
        // checked, not the order or format.
        assertTrue(saved, saved.contains("732001") && saved.contains("301002") && saved.contains("787003"));
    }
}
