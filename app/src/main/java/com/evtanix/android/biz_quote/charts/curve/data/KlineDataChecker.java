/*
 * Checks a fetched StuffCurveStruct before it is used. isValid runs validateStruct, which requires
 * that the arrays under ids 7, 8, 9, 11 and 1 are all non-null and equally long. On failure it
 * throws IllegalArgumentException with a message describing each array. isValid catches that
 * exception, uploads the message together with the RequestContext's string form through
 * ElkLogUploadManager, and returns false. Any other exception type propagates to the caller.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.NonNull;

import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

public class KlineDataChecker {

  private static final String LOG_TAG = "CurveDataError";

  private KlineDataChecker() {}
  /**
   * 检查获取到的 StuffCurveStruct k 线数据是否完整，如果不完整，就上报错误信息.
   *
   * @param data 待检查的数据
   * @param requestContext 请求上下文，用于补充上报的消息
   * @return true：数据完整，false 数据异常
   */
  public static boolean isValid(
      @NonNull StuffCurveStruct data, @NonNull RequestContext requestContext) {
    try {
      validateStruct(data);
      return true;
    } catch (IllegalArgumentException e) {
      String errorMessage = e.getMessage();
      logError(errorMessage, requestContext);
      return false;
    }
  }

  /**
   * 根据捕获的异常信息，补充上下文元素，上报日志.
   *
   * @param errorMessage 异常信息
   * @param requestContext 请求上下文，用于补充上报的消息
   */
  private static void logError(String errorMessage, @NonNull RequestContext requestContext) {
    // A missing message means nothing is uploaded, although isValid still returns false.
    if (errorMessage == null) {
      return;
    }
    ElkLogUploadManager.logDebug(
        LOG_TAG, "kline data error, errorMessage = " + errorMessage + "requestContext = " + requestContext);
  }

  /**
   * 检查 StuffCurveStruct 数据是否完整.
   *
   * @param data 待检查的数据
   */
  private static void validateStruct(@NonNull StuffCurveStruct data) {
    double[] openList = data.getData(7);
    double[] highList = data.getData(8);
    double[] lowList = data.getData(9);
    double[] closeList = data.getData(11);
    double[] timeList = data.getData(1);

    // The null check must run first, because both sameLength and the length message dereference
    // every array.
    if (anyNull(openList, highList, lowList, closeList, timeList)) {
      String nullSituation =
          "isTimeNull="
              + (timeList == null)
              + ", isHighNull="
              + (highList == null)
              + ", isLowNull="
              + (lowList == null)
              + ", isCloseNull="
              + (closeList == null)
              + ", isOpenNull="
              + (openList == null);

      throw new IllegalArgumentException("some data is null, message = " + nullSituation);
    }
    // The message lists every length, so the mismatching array can be identified from the log
    // alone.
    if (!sameLength(openList, highList, lowList, closeList, timeList)) {
      String sizeSituation =
          "timeLength="
              + timeList.length
              + ", highLength="
              + highList.length
              + ", lowLength="
              + lowList.length
              + ", closeLength="
              + closeList.length
              + ", openLength="
              + openList.length;
      throw new IllegalArgumentException("length not same, message = " + sizeSituation);
    }
  }

  /**
   * 查看 list 中是否存在一个空对象.
   *
   * @param list 列表的列表
   * @return true:存在为 null 的元素
   */
  private static boolean anyNull(double[]... list) {
    for (double[] doubles : list) {
      if (doubles == null) {
        return true;
      }
    }
    return false;
  }

  /**
   * 检查列表是否是等长的.
   *
   * @param list 检查对象
   * @return true：等长
   */
  private static boolean sameLength(double[]... list) {
    // Compares every array to the first; an empty varargs call would fail at list[0], but
    // validateStruct always passes five arrays.
    if (list.length == 1) {
      return true;
    }
    int size = list[0].length;
    for (int index = 1; index < list.length; index++) {
      int currentSize = list[index].length;
      if (currentSize != size) {
        return false;
      }
    }
    return true;
  }

  /** 补充请求数据的数据. */
  public static class RequestContext {

    private final String stockCode;
    private final int period;
    private final int requestInfoTechId;

    public RequestContext(String stockCode, int period, int requestInfoTechId) {
      this.stockCode = stockCode;
      this.period = period;
      this.requestInfoTechId = requestInfoTechId;
    }

    @NonNull
    @Override
    public String toString() {
      // Its output is appended directly to the uploaded log line in logError.
      return "RequestContext{"
          + "stockCode='"
          + stockCode
          + '\''
          + ", period='"
          + period
          + '\''
          + ", requestInfoTechId='"
          + requestInfoTechId
          + '\''
          + '}';
    }
  }
}
