/*
 * Writes a fetched account's raw trading data to a file under the app's files directory, one file
 * per broker and fund account, with margin data in a separate file. Callers reach a lazily created
 * singleton, and saving is synchronized on that instance so two saves never run at once.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 盈亏分析的账户交易数据：从服务器取回的原始数据按券商和资金账号存成文件（files/yk_user_data 下），
 * 融资融券账户单独存放。
 */
public class YKUserDataManager {

    private static final String DIR_NAME = "yk_user_data";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile YKUserDataManager instance;

    public static YKUserDataManager getInstance() {
        if (instance == null) {
            synchronized (YKUserDataManager.class) {
                if (instance == null) {
                    instance = new YKUserDataManager();
                }
            }
        }
        return instance;
    }

    private YKUserDataManager() {
    }

    /**
     * 保存一个账户的数据，覆盖之前保存的；先写临时文件再改名，写失败时保留原文件。
     *
     * @return 是否保存成功
     */
    public synchronized boolean saveUserData(byte[] data, String qsId, String accountId, boolean isRzrq) {
        if (data == null || qsId == null || accountId == null) {
            return false;
        }
        File dir = new File(HXCommonContext.getAppContext().getFilesDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // For example, broker 123 and account 456 give 123_456.dat, or 123_456_rzrq.dat for
        // margin.
        String name = qsId + "_" + accountId + (isRzrq ? "_rzrq" : "") + ".dat";
        File target = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        // Returns false if the rename fails.
        return temp.renameTo(target);
    }
}
