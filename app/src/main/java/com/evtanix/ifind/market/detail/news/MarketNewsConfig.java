/*
 * Loads the news column settings from a cached JSON file, parsed with Gson into a map keyed by the
 * type strings below. One shared instance holds the map. getConfigModel loads the file on first
 * use. If the read fails, the map keeps its earlier value; if parsing fails, it becomes null.
 * While the map is null, every later getConfigModel call tries the load again.
 */
package com.evtanix.ifind.market.detail.news;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 行情详情资讯配置类
 */
public class MarketNewsConfig {


    /**
     * Kept only in source; it marks a String parameter as one of the key constants below and
     * enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarketNewsType {
    }

    public static final String HS_NEWS = "hs_news"; //沪深行情-行情资讯
    public static final String HS_NOTICE = "hs_notice"; //沪深行情-公司公告
    public static final String HS_NOTICE_NEW = "hs_notice_new"; //沪深行情-公司公告（新）
    public static final String HS_REPORT = "hs_report"; //沪深行情-研究报告

    public static final String HK_NEWS = "hk_news"; //港美行情-行情资讯
    public static final String HK_NOTICE = "hk_notice"; //港美行情-公司公告
    public static final String HK_REPORT = "hk_report"; //港美行情-研究报告

    public static final String US_NEWS = "us_news"; //港美行情-行情资讯
    public static final String US_NOTICE = "us_notice"; //港美行情-公司公告
    public static final String US_REPORT = "us_report"; //港美行情-研究报告

    public static final String GZ_NEWS = "gz_news";

    public static final String FUND_NEWS = "fund_news"; //基金行情-基金资讯
    public static final String FUND_NOTICE = "fund_notice"; //基金行情-基金公告

    public static final String BOND_NEWS = "bond_news"; //债券行情-债券资讯
    public static final String OPTION_NEWS = "option_news";
    public static final String SIMU_NEWS = "simu_news";
    public static final String UK_NEWS = "uk_news"; //英股行情-英股新闻资讯
    public static final String UK_NOTICE = "uk_notice"; //英股行情-英股公司公告资讯
    public static final String UK_REPORT = "uk_report"; //英股行情-英股研究报告资讯

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static MarketNewsConfig instance;
    /**
     * Stays null until a load parses successfully; each successful load replaces the whole map.
     */
    private Map<String, MarketNewsConfigModel> configMap;

    private MarketNewsConfig() {

    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static MarketNewsConfig getInstance() {
        if (instance == null) {
            synchronized (MarketNewsConfig.class) {
                if (instance == null) {
                    instance = new MarketNewsConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the text is null, empty or not valid JSON for this map shape; parse
     * exceptions are logged rather than thrown.
     */
    private Map<String, MarketNewsConfigModel> parseConfig(String json) {
        Map<String, MarketNewsConfigModel> configMap = null;
        try {
            configMap = HexinUtils.getGson().fromJson(json, new TypeToken<Map<String, MarketNewsConfigModel>>() {
                }.getType()
            );
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return configMap;
    }


    public MarketNewsConfigModel getConfigModel(Context context, @MarketNewsType String newsType) {
        if (configMap == null) {
            loadConfig(context);
        }
        // The containsKey test makes an unknown key return null without a map lookup; a key mapped
        // to JSON null also yields null.
        if (configMap == null || !configMap.containsKey(newsType)) {
            return null;
        }
        return configMap.get(newsType);
    }

    /**
     * If reading the cached file throws, the exception is logged and configMap keeps its previous
     * value. If the text fails to parse, configMap becomes null. The stream is closed in finally
     * whether the read succeeds or fails.
     */
    public void loadConfig(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = FileUpdateCtrl.getInstance().getFileCache("tto/tto_news_config.json");
            String json = FileUtil.readStreamAsString(inputStream);
            configMap = parseConfig(json);
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }
}
