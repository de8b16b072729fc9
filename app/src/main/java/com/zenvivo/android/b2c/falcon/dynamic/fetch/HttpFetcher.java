/*
 * Loads a script over HTTP or HTTPS by passing handleResponse as the callback to NetworkUtil.c,
 * and turns each response into one IJSFetchCallBack result.
 */
package com.zenvivo.android.b2c.falcon.dynamic.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.didi.hummer.adapter.http.HttpResponse;
import com.didi.hummer.utils.NetworkUtil;
import com.zenvivo.android.b2c.falcon.util.FalconLog;

/**
 * @Description 通过HTTP网络的文件拉取
 */
public class HttpFetcher extends BaseFileFetcher {

  private static final String TAG = "HttpFetcher";

  public HttpFetcher(@NonNull String url, @NonNull IJSFetchCallBack callback) {
    super(url, callback);
  }

  private void handleResponse(HttpResponse response) {
    if (response == null) {
      callback.onResult(url, "get http js file failed : response==null", null);
      FalconLog.getApiLogger().e(TAG, "get http js file failed : response==null");
      return;
    }

    HttpResponse.Error error = response.error;
    // A non-null error with code 0 counts as success; only a nonzero code fails the fetch.
    if (error != null && error.code != 0) {
      String errorMsg = "get http js file failed : error code = " + response.error.code;
      callback.onResult(url, errorMsg, null);
      FalconLog.getApiLogger().e(TAG, errorMsg);
      return;
    }

    // The response data is cast to String; a null body is passed on as null content, which
    // JSFilesLoader records as a failure.
    callback.onResult(url, null, (String) response.data);
  }

  @Override
  @WorkerThread
  public void fetch() {
    NetworkUtil.c(url, this::handleResponse);
  }
}
