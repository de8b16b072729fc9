/*
 * Holds a forecast-history response parsed by Gson: a status code, a message and a list of
 * `ForecastHistoryData` rows. `getForecastHistoryBean` turns a JSON string into this bean.
 * `transformForecastHistoryDetailBean` then spreads up to nine rows into a caller-supplied list of
 * at least three `ForecastHistoryDetailBean` rows, one per predict day of 5, 20 or 60. Within each
 * row, the sample type chooses the column: all A-shares, same industry or same float market value.
 * The three private setters share this mapping, differing only in which column they write.
 */
package com.evtanix.android.forecast.forecast.pojo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测历史最外层bean
 */
public class ForecastHistoryBean {
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 错误码
     */
    @SerializedName("status_code")
    private int errorCode;

    /**
     * 返回信息
     */
    @SerializedName("status_msg")
    private String errorMsg;

    /**
     * 数据实体
     */
    @SerializedName("data")
    private List<ForecastHistoryData> data = new ArrayList<ForecastHistoryData>();

    /**
     * 解析json得到预期bean
     *
     * @param jsonString String
     * @return ForecastHistoryBean
     */
    public static ForecastHistoryBean getForecastHistoryBean(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 41237, new Class[]{String.class}, ForecastHistoryBean.class);
        if (result.isSupported) {
            return (ForecastHistoryBean) result.result;
        }

        // The method returns null in two cases: when the input is null, and when Gson throws
        // `JsonSyntaxException`, which is logged rather than rethrown. Callers must null-check the
        // result.
        ForecastHistoryBean forecastHistoryBean = null;
        if (jsonString == null) {
            return forecastHistoryBean;
        }
        Gson gson = new Gson();
        try {
            forecastHistoryBean = gson.fromJson(jsonString, ForecastHistoryBean.class);
        } catch (JsonSyntaxException e) {
            Log.printStackTrace(e);
        }
        return forecastHistoryBean;
    }

    /**
     * 转化实体对象成为展示在View上的实体bean
     *
     * @param forecastHistoryList        List<ForecastHistoryData>
     * @param forecastHistoryDetailBeans List<ForecastHistoryDetailBean>
     */
    public void transformForecastHistoryDetailBean(List<ForecastHistoryData> forecastHistoryList,
                                                   List<ForecastHistoryDetailBean> forecastHistoryDetailBeans) {
        if (PatchProxy.proxy(new Object[]{forecastHistoryList, forecastHistoryDetailBeans}, this, changeQuickRedirect, false, 41238, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The setters below index 0, 1 and 2 directly, so any list shorter than three is rejected
        // here instead of failing mid-loop.
        if (forecastHistoryList == null || forecastHistoryDetailBeans == null || forecastHistoryDetailBeans.size() < 3) {
            return;
        }

        // At most nine rows are read, which is three sample types times three predict days. Rows
        // beyond the ninth are ignored. A later row with the same type and day overwrites an
        // earlier one.
        for (int i = 0; i < 9 && i < forecastHistoryList.size(); i++) {
            ForecastHistoryData data = forecastHistoryList.get(i);
            int sampleType = data.getSampleType();
            // Only sample types 1, 2 and 3 are used; rows of any other type change nothing.
            // Example: type 2 with `predict_day` 20 and rate "x" sets item 1's `sameIndustry` to
            // "x".
            switch (sampleType) {
                case 1:// 全A股
                    setAllStockRate(data, forecastHistoryDetailBeans);
                    break;
                case 2:// 同行业
                    setSameIndustryRate(data, forecastHistoryDetailBeans);
                    break;
                case 3:// 流通市值段
                    setSameValueRate(data, forecastHistoryDetailBeans);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 全A股数值填充
     *
     * @param data                       ForecastHistoryData
     * @param forecastHistoryDetailBeans List<ForecastHistoryDetailBean>
     */
    private void setAllStockRate(ForecastHistoryData data, List<ForecastHistoryDetailBean> forecastHistoryDetailBeans) {
        if (PatchProxy.proxy(new Object[]{data, forecastHistoryDetailBeans}, this, changeQuickRedirect, false, 41239, new Class[]{ForecastHistoryData.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || forecastHistoryDetailBeans == null) {
            return;
        }
        // The predict day chooses the row: 5 goes to item 0, 20 to item 1, 60 to item 2. Any other
        // day is skipped. The rate string is copied unchanged.
        if (data.getPredictDay() == 5) {
            forecastHistoryDetailBeans.get(0).setAllAStock(data.getRate());
        } else if (data.getPredictDay() == 20) {
            forecastHistoryDetailBeans.get(1).setAllAStock(data.getRate());
        } else if (data.getPredictDay() == 60) {
            forecastHistoryDetailBeans.get(2).setAllAStock(data.getRate());
        }
    }

    /**
     * 同行业数值填充
     *
     * @param data                       ForecastHistoryData
     * @param forecastHistoryDetailBeans List<ForecastHistoryDetailBean>
     */
    private void setSameIndustryRate(ForecastHistoryData data, List<ForecastHistoryDetailBean> forecastHistoryDetailBeans) {
        if (PatchProxy.proxy(new Object[]{data, forecastHistoryDetailBeans}, this, changeQuickRedirect, false, 41240, new Class[]{ForecastHistoryData.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || forecastHistoryDetailBeans == null) {
            return;
        }

        // Same day-to-row mapping as `setAllStockRate`, written to the `sameIndustry` column.
        if (data.getPredictDay() == 5) {
            forecastHistoryDetailBeans.get(0).setSameIndustry(data.getRate());
        } else if (data.getPredictDay() == 20) {
            forecastHistoryDetailBeans.get(1).setSameIndustry(data.getRate());
        } else if (data.getPredictDay() == 60) {
            forecastHistoryDetailBeans.get(2).setSameIndustry(data.getRate());
        }
    }

    /**
     * 流通市值段填充数值
     *
     * @param data                       ForecastHistoryData
     * @param forecastHistoryDetailBeans List<ForecastHistoryDetailBean>
     */
    private void setSameValueRate(ForecastHistoryData data, List<ForecastHistoryDetailBean> forecastHistoryDetailBeans) {
        if (PatchProxy.proxy(new Object[]{data, forecastHistoryDetailBeans}, this, changeQuickRedirect, false, 41241, new Class[]{ForecastHistoryData.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || forecastHistoryDetailBeans == null) {
            return;
        }

        // Same day-to-row mapping, written to the `sameFileMarketValue` column.
        if (data.getPredictDay() == 5) {
            forecastHistoryDetailBeans.get(0).setSameFileMarketValue(data.getRate());
        } else if (data.getPredictDay() == 20) {
            forecastHistoryDetailBeans.get(1).setSameFileMarketValue(data.getRate());
        } else if (data.getPredictDay() == 60) {
            forecastHistoryDetailBeans.get(2).setSameFileMarketValue(data.getRate());
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<ForecastHistoryData> getData() {
        return data;
    }

    public void setData(List<ForecastHistoryData> data) {
        this.data = data;
    }
}
