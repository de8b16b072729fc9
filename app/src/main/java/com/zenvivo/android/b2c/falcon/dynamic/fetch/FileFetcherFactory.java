/*
 * Chooses a script fetcher from the URL's scheme and hands it the caller's callback; the class is
 * used only through its static method.
 */
package com.zenvivo.android.b2c.falcon.dynamic.fetch;

import androidx.annotation.NonNull;

/**
 * @Description 文件拉取工厂类
 */
public class FileFetcherFactory {

  /**
   * 本地App文件前缀
   */
  public static final String FILE_PREFIX = "file://";
  /**
   * HTTP方式下载
   */
  private static final String HTTP_PREFIX = "http://";
  /**
   * HTTPS方式下载
   */
  private static final String HTTPS_PREFIX = "https://";

  /**
   * Private so no instance can be made.
   */
  private FileFetcherFactory() {

  }

  @NonNull
  public static BaseFileFetcher create(@NonNull String url, @NonNull BaseFileFetcher.IJSFetchCallBack callback) {
    if (url.startsWith(FILE_PREFIX)) {
      return new NativePackageFetcher(url, callback);
    } else if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
      return new HttpFetcher(url, callback);
    } else {
      throw new IllegalArgumentException("UnSupport Script Type:" + url);
    }
  }
}
