/*
 * Fetches reduce data for one stock over HTTP and reports the outcome to an IDataReceiveListener.
 * requestPankouReduce builds the URL and headers and enqueues an asynchronous OkHttp call. The
 * callback checks the HTTP result and hands a usable body to parseResponse, which parses it with
 * Gson into FuyaoReduceBean. The listener is reached only through notifySuccess or notifyFailure,
 * which post the call through GlobalHandler instead of invoking it on the OkHttp callback thread.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.reduce;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.net.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PankouReduceRequest {

    /**
     * Key passed to AppProvider.getServer to look up the URL template for this request.
     */
    private String urlKey = "url_quote_pankou_reduce";

    /**
     * 请求接口获取数据。
     *
     * @param stock    股票，使用其代码和市场。
     * @param listener 监听数据获取或失败状态。
     */
    public void requestPankouReduce(
            @NonNull EQBasicStockInfo stock,
            @NonNull IDataReceiveListener listener
    ) {
        // 对接口进行请求参数封装。

        AppProvider.Companion provider = AppProvider.INSTANCE;
        // String.format fills the template with the stock code as the first argument and the
        // market id as the second, so the template's placeholders must follow that order.
        String url = String.format(provider.getServer(urlKey), stock.mStockCode, stock.getMarketId());

        String cookie = provider.getCookie("");

        // 开始请求。
        OkHttpUtils.get()
                .url(url)
                .addHeader("cookie", cookie)
                .addHeader("User-Agent", provider.getHexinUA(HexinApplication.getApplication()))
                .build()
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 失败处理，网络错误、服务异常等，对监听状态统一管理。
                        notifyFailure(listener);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // 请求成功，但数据不一定成功。
                        if (response != null && response.code() == 200 && response.body() != null) {
                            // 对解析后的结果统一处理。
                            try {
                                parseResponse(response, listener);
                            } catch (IOException e) {
                                notifyFailure(listener);
                            }
                        } else {
                            // 空指针处理，服务异常或网络异常等。
                            if (response != null && response.body() != null) {
                                // This branch never reads the body, so it closes the body
                                // explicitly to release the connection; the success branch relies
                                // on body().string() closing it.
                                response.body().close();
                            }
                            notifyFailure(listener);
                        }
                    }
                });
    }

    private void parseResponse(@NonNull Response response, @NonNull IDataReceiveListener listener) throws IOException {

        // string() reads the whole body and may throw IOException, which the caller turns into a
        // failure; an empty body also ends as a failure below.
        String jsonString = response.body() == null ? "" : response.body().string();

        if (jsonString.isEmpty()) {
            // 空指针，数据返回空白，通知错误。
            notifyFailure(listener);
            return;
        }

        FuyaoReduceBean fuyaoReduceBean = GsonUtil.fromJsonClass(jsonString, FuyaoReduceBean.class);

        // Success requires a parsed bean with status_code 0 and a data object; a non-null bean
        // with status_code 1 still fails.
        if (fuyaoReduceBean == null || fuyaoReduceBean.getData() == null || !fuyaoReduceBean.isStatusOk()) {
            notifyFailure(listener);
        } else {
            notifySuccess(fuyaoReduceBean, listener);
        }
    }


    private void notifySuccess(@NonNull FuyaoReduceBean bean, @NonNull IDataReceiveListener listener) {
        // 网络线程，切到主线程，回调成功。
        GlobalHandler.post(() -> listener.onReceiveData(bean));
    }

    private void notifyFailure(IDataReceiveListener listener) {
        // 网络线程，切到主线程，统一回调失败。
        GlobalHandler.post(() -> listener.onReceiveFailed());
    }

    /**
     * 获取盘口上减持信息的回调接口。
     */
    public interface IDataReceiveListener {

        /**
         * 请求成功且返回数据里包含需要的数据类型 。
         * <p>
         * 注意判断接口数据，不知道数据正误及类型。
         *
         * @param result 接口返回的数据解析。
         */
        void onReceiveData(@NonNull FuyaoReduceBean result);

        /**
         * 请求网络或服务异常，或请求成功但返回数据为空。
         */
        void onReceiveFailed();

    }
}
