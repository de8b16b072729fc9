package com.zenvivo.android.b2c.falcon.dynamic.fetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.didi.hummer.Hummer;
import com.didi.hummer.utils.FileUtil;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;
import com.zenvivo.android.b2c.falcon.util.FalconLog;

import java.io.File;

/**
 * @Description 本地文件拉取
 * 指与APP打包在Package下的文件拉取
 */
public class NativePackageFetcher extends BaseFileFetcher {

  private static final String TAG = "NativePackageFetcher";
  public static final String SEPARATOR = File.separator;
  /**
   * Package名称
   */
  @Nullable
  private String packageName;

  /**
   * JS文件相对Package路径
   */
  @Nullable
  private String filePath;

  public NativePackageFetcher(@NonNull String url, @NonNull IJSFetchCallBack callback) {
    super(url, callback);
    parsePath();
  }

  private void parsePath() {
    String relativePath = url.replace(FileFetcherFactory.FILE_PREFIX, "");
    if (relativePath.contains(SEPARATOR)) {
      String[] splits = relativePath.split(SEPARATOR);
      packageName = splits[0];
      filePath = relativePath.substring(packageName.length() + SEPARATOR.length());
    }
  }

  @Override
  @WorkerThread
  public void fetch() {
    HxNativeWebEngine engine = Hummer.d();
    if (engine == null) {
      String error = "app native package engine not init";
      callback.onResult(url, error, null);
      FalconLog.getApiLogger().w(TAG, error);
      return;
    }
    Business businessInfo = engine.getBusinessInfo(packageName);
    if (businessInfo == null) {
      String error = "can not get native package:" + packageName;
      callback.onResult(url, error, null);
      FalconLog.getApiLogger().w(TAG, error);
      return;
    }
    // The resource path and filePath are joined with no separator added, so the resource path is
    // expected to end with one.
    String fileContent = FileUtil.b(businessInfo.getResourcePath() + filePath);
    // A null result and an empty result are both reported as errors, with no content.
    if (TextUtils.isEmpty(fileContent)) {
      String error = "file content is empty:" + packageName + "/" + filePath;
      callback.onResult(url, error, null);
      FalconLog.getApiLogger().w(TAG, error);
      return;
    }
    callback.onResult(url, null, fileContent);
  }
}
