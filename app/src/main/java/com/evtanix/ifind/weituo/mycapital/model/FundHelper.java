/*
 * Caches a DataRatioModel per fund account as a Java-serialized file in the app's files directory.
 * Callers name the file with getCacheKey, read with loadDataRatioModel, judge freshness with
 * isStale and write with saveDataRatioModel. I/O failures are logged and become a null result or a
 * skipped write.
 */
package com.evtanix.ifind.weituo.mycapital.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class FundHelper {
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours.
     */
    public static final long CACHE_EXPIRE_MILLIS = 2 * 60 * 60 * 1000L;
    
    /**
     * Creates an empty file if none exists. If createNewFile throws, the error is logged and the
     * File is still returned.
     */
    private File createCacheFile(String cacheKey) {
        File file = null;
        try {
            Context context = HXCommonContext.getAppContext();
            file = new File(context.getFilesDir(), cacheKey);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
        return file;
    }
    
    /**
     * A null or empty account yields null. For example, account "123" gives "str_fund_trade_123".
     */
    public String getCacheKey(String fundAccount) {
        String cacheKey = null;
        if (!TextUtils.isEmpty(fundAccount)) {
            cacheKey = "str_fund_trade_" + fundAccount;
        }
        return cacheKey;
    }
    
    /**
     * A model is fresh only if it is complete and at most two hours old. Refreshed at 10:00, it is
     * fresh at 11:59 and stale at 12:01. A refreshTime of 0 is always stale.
     */
    public boolean isStale(DataRatioModel model) {
        if (model == null) {
            return true;
        }
        
        if (model.isDataLegal() && System.currentTimeMillis() - model.getRefreshTime() <= CACHE_EXPIRE_MILLIS) {
            return false;
        }
        
        return true;
    }
    
    public DataRatioModel loadDataRatioModel(String fundAccount) {
        if (TextUtils.isEmpty(getCacheKey(fundAccount))) {
            return null;
        }

        // A first read for a new account creates an empty file. ObjectInputStream then hits end of
        // stream, which is logged, and null is returned.
        File file = createCacheFile(getCacheKey(fundAccount));
        if (file == null) {
            return null;
        }
        
        DataRatioModel data = null;
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            data = (DataRatioModel) ois.readObject();
        } catch (FileNotFoundException e) {
            Log.printStackTrace(e);
        } catch (StreamCorruptedException ex) {
            Log.printStackTrace(ex);
        } catch (IOException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return data;
    }
    
    public void saveDataRatioModel(DataRatioModel model, String fundAccount) {
        if (TextUtils.isEmpty(fundAccount)) {
            return;
        }
        
        File file = createCacheFile(getCacheKey(fundAccount));
        if (file == null) {
            return;
        }
        
        // FileOutputStream truncates the file, so each save replaces the previous snapshot. A null
        // model is written as a serialized null and loads back as null.
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(model);
            oos.flush();
        } catch (FileNotFoundException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }
}
