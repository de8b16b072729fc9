/*
 * Base for fetchers that load one script by URL: a subclass implements fetch, meant for a worker
 * thread, and reports the outcome through IJSFetchCallBack with either an error message or the
 * content.
 */
package com.zenvivo.android.b2c.falcon.dynamic.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * @Description 各种文件类型文件拉取抽象类
 */
public abstract class BaseFileFetcher {
  @NonNull
  protected String url;
  @NonNull
  protected IJSFetchCallBack callback;

  protected BaseFileFetcher(@NonNull String url, @NonNull IJSFetchCallBack callback) {
    this.url = url;
    this.callback = callback;
  }

  @WorkerThread
  public abstract void fetch();

  public interface IJSFetchCallBack {
    /**
     * JS 文件拉取的回调
     * @param url 文件地址
     * @param errorMsg 错误日志
     * @param content 文件内容
     */
    void onResult(@NonNull String url, @Nullable String errorMsg, @Nullable String content);
  }
}
