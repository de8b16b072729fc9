/*
 * Keeps, per trading account, the new-stock applications already made, by syncing them with a
 * cloud store. requestCloudSync sends a load request through LoadApplyStockNetWorkClient. Its
 * response is decoded from GBK and parsed by parseCloudContent, and when it is dated today for the
 * current account it goes into applyStockModelMap, with a true entry in applyStockFlags. Callers
 * then query hasApplyStock or hasCurrentApplyStock, or let updateApplyStockModel copy the synced
 * count onto an entity. uploadApplyStocks merges new entries with stored ones and posts them
 * through a fresh UploadApplyStockNetWorkClient, which resends once if no reply comes within 20 s.
 */
package com.evtanix.ifind.weituo.apply.cloudsync;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.notification.WeituoApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.apply.subscribe.ApplyStockEntity;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSyncApplyStatusManager {
  /**
   * Hook of the Robust patch library used by every method here: when a loaded patch covers the
   * method, PatchProxy.proxy reports isSupported, the patch's result is used and the method's own
   * body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String KEY_CODE = "code";
  private static final String KEY_DATE = "date";
  private static final String KEY_NUM = "num";
  private static final String KEY_QSID = "qsid";
  private static final String KEY_STOCKS = "stocks";
  private static final String KEY_ZJZH = "zjzh";
  /**
   * Created on the first requestCloudSync and reused for every later load.
   */
  private LoadApplyStockNetWorkClient loadClient;
  /**
   * Keyed by the current apply account key. A true value means applications are known for that
   * account, and it is set either by a matching cloud load or by an upload.
   */
  private Map<String, Boolean> applyStockFlags = new HashMap();
  /**
   * Holds the cloud list per current apply account key. It is read only through getApplyStockList,
   * which also needs applyStockFlags to be non-empty.
   */
  private Map<String, ArrayList<ApplyStockEntity>> applyStockModelMap = new HashMap();

  /**
   * Receives the cloud load response and hands the decoded text to the enclosing manager.
   */
  public class LoadApplyStockNetWorkClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoadApplyStockNetWorkClient() {
    }

    @Override
    public void request() {
    }

    /**
     * Unregisters first so the same registration is not fed again, then handles only
     * StuffResourceStruct buffers; other stuff types are dropped without a log.
     */
    @Override
    public void receive(StuffBaseStruct stuff) {
      if (!PatchProxy
              .proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 87804, new Class[]{StuffBaseStruct.class},
                      Void.TYPE).isSupported) {
        QueueManagement.removeClient(this);
        if (stuff instanceof StuffResourceStruct) {
          byte[] dtBuffer = ((StuffResourceStruct) stuff).getBuffer();
          String content;
          try {
            // The buffer is read as GBK text; an unsupported-encoding failure is only logged and
            // nothing is parsed.
            content = new String(dtBuffer, "GBK");
            Log.debug("NewStockApply", "CloudSync Load Success:  " + content);
            if (!TextUtils.isEmpty(content)) {
              CloudSyncApplyStatusManager.this.parseCloudContent(content);
            }
          } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
          }
        }
      }
    }

    /**
     * Builds a two-line request for the latest account and sends it with a wait; nothing is sent
     * when there is no latest account.
     */
    private void requestLoadApplyData() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87805, new Class[0], Void.TYPE)
              .isSupported) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
          String zjzh = ApplyCommUtil.getApplyAccountKey(account);
          String qsid = account.getQsId();
          StringBuilder requestParam = new StringBuilder();
          requestParam.append("key=");
          // Example: account key 123 and qsid 45 give key=trade_123_45, or key=trade_123_45_1 when
          // isRzrqOrMoniSelected is true.
          requestParam.append("trade").append("_").append(zjzh).append("_").append(qsid);
          String tag = "";
          if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            tag = "_1";
          }
          requestParam.append(tag);
          // CRLF separates the key line from the field line.
          requestParam.append("\r\n");
          requestParam.append("field=mb_purchase");
          Log.debug("NewStockApply", "CloudSyncApplyStatusManager requestLoadApplyData " + requestParam.toString());
          TradeProxy.sendRequestWithWait(3000, 1101, QueueManagement.getInstanceId(this), requestParam.toString(), true, true,
                  false);
        }
      }
    }
  }

  /**
   * Posts one merged list to the cloud and watches for a reply with its own Timer, so each upload
   * needs a fresh instance, which uploadApplyStocks creates.
   */
  public class UploadApplyStockNetWorkClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int timeoutMillis;
    private Timer timer;
    private TimerTask timeoutTask;
    /**
     * Records that the single resend has already been made.
     */
    private boolean uploading;

    @Override
    public void request() {
    }

    /**
     * Any reply ends the exchange: the client is unregistered, the pending timeout is cancelled
     * and the Timer is shut down so its thread ends.
     */
    @Override
    public void receive(StuffBaseStruct stuff) {
      if (!PatchProxy
              .proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 87806, new Class[]{StuffBaseStruct.class},
                      Void.TYPE).isSupported) {
        QueueManagement.removeClient(this);
        // timeoutTask holds the most recently scheduled task, because a resend replaces it.
        if (this.timeoutTask != null) {
          this.timeoutTask.cancel();
        }
        this.timer.cancel();
        this.timer.purge();
      }
    }

    private UploadApplyStockNetWorkClient() {
      this.timeoutMillis = 20000;
      this.timer = new Timer();
      this.uploading = false;
    }

    /**
     * Arms the timeout before sending, so even a fast reply finds a task to cancel.
     */
    private void upload(List<ApplyStockEntity> aplyModels) {
      if (!PatchProxy
              .proxy(new Object[]{aplyModels}, this, changeQuickRedirect, false, 87807, new Class[]{List.class},
                      Void.TYPE).isSupported) {
        scheduleTimeout(aplyModels);
        sendUploadRequest(aplyModels);
      }
    }

    /**
     * The request has three newline-separated lines: Host=new_stock_sync, the Url line with the
     * JSON inlined as param, and flag=post. When isRzrqOrMoniSelected is true, &isrzrq=1 is
     * appended, e.g. Url=op=setHavePurchaseStock&param={...}&isrzrq=1.
     */
    private void sendUploadRequest(List<ApplyStockEntity> aplyModels) {
      if (!PatchProxy
              .proxy(new Object[]{aplyModels}, this, changeQuickRedirect, false, 87809, new Class[]{List.class},
                      Void.TYPE).isSupported) {
        // The JSON is rebuilt from the latest account on each send, so a resend carries that
        // account as it stands at resend time.
        JSONObject paramObj = CloudSyncApplyStatusManager.this.buildUploadJson(aplyModels);
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("Host=new_stock_sync\n");
        String cmd = String.format("Url=op=setHavePurchaseStock&param=%1$s", paramObj);
        int requestId = QueueManagement.getInstanceId(this);
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
          cmd = String.format("Url=op=setHavePurchaseStock&param=%1$s&isrzrq=1", paramObj);
        }
        requestParam.append(cmd).append("\n");
        requestParam.append("flag=post");
        TradeProxy.sendRequestInBackground(4219, 1101, requestId, requestParam.toString(), true, false);
      }
    }

    // If no response arrives in time, the upload is sent once more.
    private void scheduleTimeout(final List<ApplyStockEntity> aplyModels) {
      if (!PatchProxy
              .proxy(new Object[]{aplyModels}, this, changeQuickRedirect, false, 87808, new Class[]{List.class},
                      Void.TYPE).isSupported) {
        // Each call replaces timeoutTask, so receive always cancels the newest pending task.
        this.timeoutTask = new TimerTask() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (!PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 87810, new Class[0], Void.TYPE)
                    .isSupported) {
              // Unregisters before deciding, so the old registration is dropped whether the client
              // resends or gives up.
              QueueManagement.removeClient(UploadApplyStockNetWorkClient.this);
              // uploading is set on the first timeout only; a second timeout unregisters and shuts
              // down the Timer, giving at most two sends, about 20 s apart.
              if (!UploadApplyStockNetWorkClient.this.uploading) {
                UploadApplyStockNetWorkClient.this.uploading = true;
                UploadApplyStockNetWorkClient.this.scheduleTimeout(aplyModels);
                UploadApplyStockNetWorkClient.this.sendUploadRequest(aplyModels);
              } else {
                UploadApplyStockNetWorkClient.this.timer.cancel();
              }
            }
          }
        };
        // Fires once after 20000 ms; it repeats only through the rescheduling inside run.
        this.timer.schedule(this.timeoutTask, 20000);
      }
    }
  }

  /**
   * Holder idiom: the instance is built when this class is first initialized, on the first
   * getInstance call, and the JVM runs that initialization only once across threads.
   */
  public static class CloudSyncApplyStatusManagerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CloudSyncApplyStatusManager instance = new CloudSyncApplyStatusManager();

    private CloudSyncApplyStatusManagerHolder() {
    }
  }

  /**
   * Returns the one shared manager; the private constructor keeps other code from making more.
   */
  public static CloudSyncApplyStatusManager getInstance() {
    PatchProxyResult patchRs =
            PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87794, new Class[0],
                    CloudSyncApplyStatusManager.class);
    if (patchRs.isSupported) {
      return (CloudSyncApplyStatusManager) patchRs.result;
    }
    return CloudSyncApplyStatusManagerHolder.instance;
  }

  private CloudSyncApplyStatusManager() {
  }

  /**
   * Returns null for a list WeiTuoUtil.listSize reports as empty, when there is no latest account,
   * or on a JSONException. Otherwise it returns, for example,
   * {"zjzh":"123","qsid":"45","stocks":[{"code":"A1","num":500}]}.
   */
  private JSONObject buildUploadJson(List<ApplyStockEntity> list) {
    JSONObject obj = null;
    PatchProxyResult patchRs =
            PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 87803, new Class[]{List.class},
                    JSONObject.class);
    if (patchRs.isSupported) {
      obj = (JSONObject) patchRs.result;
    } else if (WeiTuoUtil.listSize(list) <= 0) {
      obj = null;
    } else {
      BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
      if (account != null) {
        String zjzh = ApplyCommUtil.getApplyAccountKey(account);
        String qsid = account.getQsId();
        obj = new JSONObject();
        try {
          obj.put("zjzh", zjzh);
          obj.put("qsid", qsid);
          JSONObject stockObj;
          JSONArray jsonArray = new JSONArray();
          for (ApplyStockEntity stock : list) {
            stockObj = new JSONObject();
            stockObj.put("code", stock.stockCode);
            stockObj.put("num", stock.hasApplyNumber);
            jsonArray.put(stockObj);
          }
          obj.put("stocks", jsonArray);
        } catch (JSONException e) {
          Log.printStackTrace(e);
          obj = null;
        }
      }
    }
    return obj;
  }

  /**
   * Missing keys read as empty strings, so content without stocks stores nothing. stocks is read
   * as text and reparsed as an array. A non-object entry makes getJSONObject throw, which aborts
   * the whole parse before anything is stored. An entry without num gets 0.
   */
  private void parseCloudContent(String cloudContent) {
    if (!PatchProxy
            .proxy(new Object[]{cloudContent}, this, changeQuickRedirect, false, 87797, new Class[]{String.class},
                    Void.TYPE).isSupported) {
      if (!TextUtils.isEmpty(cloudContent)) {
        try {
          JSONObject obj = new JSONObject(cloudContent);
          String date = obj.optString("date");
          String zjzh = obj.optString("zjzh");
          String stocks = obj.optString("stocks");
          if (!TextUtils.isEmpty(stocks)) {
            Log.debug("NewStockApply", "CloudSync receive stocks:  " + date + " " + zjzh + " " + stocks);
            JSONArray jsonArray = new JSONArray(stocks);
            ArrayList<ApplyStockEntity> list = new ArrayList();
            JSONObject stockobj;
            for (int i = 0; i < jsonArray.length(); i++) {
              stockobj = jsonArray.getJSONObject(i);
              ApplyStockEntity entity = new ApplyStockEntity();
              entity.stockCode = stockobj.optString("code");
              entity.hasApplyNumber = stockobj.optInt("num");
              list.add(entity);
            }
            // The cloud zjzh is compared with the key of the latest account. An empty stocks array
            // also fails the size check, and any mismatch leaves earlier state untouched.
            String zjzhNow = ApplyCommUtil.getApplyAccountKey(WeituoAccountUtils.getLatestAccount(119));
            // Only today's data for the current account is kept.
            if (WeituoDateTimeManager.getInstance().isToday(date, true) && zjzh.equals(zjzhNow) &&
                    WeiTuoUtil.listSize(list) > 0) {
              // The flag and the list are both stored under getCurrentApplyAccountKey, while the
              // check above used the latest account's key.
              setApplyStock(true);
              applyStockModelMap.put(ApplyCommUtil.getCurrentApplyAccountKey(), list);
            }
          }
          Log.debug("NewStockApply", "CloudSync Parse mApplyStockModelMap:  " + applyStockModelMap.size());
        } catch (JSONException e) {
          Log.printStackTrace(e);
        }
      }
    }
  }

  /**
   * Records the flag under the current apply account key; a null key records nothing.
   */
  private void setApplyStock(boolean hasApply) {
    if (!PatchProxy
            .proxy(new Object[]{new Byte(hasApply ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87801,
                    new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      String zjzh = ApplyCommUtil.getCurrentApplyAccountKey();
      if (zjzh != null) {
        this.applyStockFlags.put(zjzh, Boolean.valueOf(hasApply));
        Log.debug("NewStockApply", "CloudSync setApplyStock :  " + zjzh);
      }
    }
  }

  /**
   * Checks the latest account in the mode now selected; when isRzrqOrMoniSelected is true the
   * lookup uses the _rzrq key.
   */
  public boolean hasCurrentApplyStock() {
    PatchProxyResult patchRs =
            PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87800, new Class[0], Boolean.TYPE);
    if (patchRs.isSupported) {
      return ((Boolean) patchRs.result).booleanValue();
    }
    return hasApplyStock(ApplyCommUtil.getApplyAccountKey(WeituoAccountUtils.getLatestAccount(119)),
            WeituoAccountUtils.isRzrqOrMoniSelected());
  }

  /**
   * Returns false for an empty key or an absent flag, and logs the absent case. Example: key 123
   * with isRZRQ true looks up 123_rzrq; with false it looks up 123.
   */
  public boolean hasApplyStock(String accountKey, boolean isRZRQ) {
    PatchProxyResult patchRs =
            PatchProxy.proxy(new Object[]{accountKey, new Byte(isRZRQ ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 87799, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
    if (patchRs.isSupported) {
      return ((Boolean) patchRs.result).booleanValue();
    }
    boolean result = false;
    if (TextUtils.isEmpty(accountKey)) {
      return false;
    }
    String zjzh = "";
    if (isRZRQ) {
      zjzh = accountKey + "_rzrq";
    } else {
      zjzh = accountKey;
    }
    if (this.applyStockFlags.get(zjzh) != null) {
      result = this.applyStockFlags.get(zjzh).booleanValue();
    } else {
      Log.debug("NewStockApply", "CloudSync hasApplyStock :  " + zjzh + result);
    }
    return result;
  }

  /**
   * Returns null for an empty key or while no flag is stored at all. Otherwise it returns the
   * stored list itself, or null when none is stored under that key.
   */
  private List<ApplyStockEntity> getApplyStockList(String zjzh) {
    PatchProxyResult patchRs =
            PatchProxy.proxy(new Object[]{zjzh}, this, changeQuickRedirect, false, 87798, new Class[]{String.class},
                    List.class);
    if (patchRs.isSupported) {
      return (List) patchRs.result;
    }
    if (!TextUtils.isEmpty(zjzh) &&
            WeiTuoUtil.mapSize(this.applyStockFlags) > 0) {
      return this.applyStockModelMap.get(zjzh);
    }
    return null;
  }

  /**
   * Copies the synced count onto the given entity when the current account's stored list has an
   * entry with the same stockCode. status becomes 2, hasApplyNumber is taken from the stored
   * entry, and the first match wins. A null entity, no list or no match leaves the entity
   * unchanged.
   */
  public void updateApplyStockModel(ApplyStockEntity updateModel) {
    if (!PatchProxy
            .proxy(new Object[]{updateModel}, this, changeQuickRedirect, false, 87802, new Class[]{ApplyStockEntity.class},
                    Void.TYPE).isSupported &&
            updateModel != null) {
      List<ApplyStockEntity> list = getApplyStockList(ApplyCommUtil.getCurrentApplyAccountKey());
      if (list != null) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          ApplyStockEntity model = (ApplyStockEntity) iterator.next();
          if (TextUtils.equals(model.stockCode, updateModel.stockCode)) {
            updateModel.status = 2;
            updateModel.hasApplyNumber = model.hasApplyNumber;
            return;
          }
        }
      }
    }
  }

  /**
   * Each call sends a new load; stored data stays until a matching response replaces it.
   */
  public void requestCloudSync() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87795, new Class[0], Void.TYPE)
            .isSupported) {
      if (this.loadClient == null) {
        this.loadClient = new LoadApplyStockNetWorkClient();
      }
      this.loadClient.requestLoadApplyData();
    }
  }

  /**
   * Does nothing for an empty list. Otherwise it sets the current account's flag, then builds the
   * upload list from the new entries first, followed by stored entries whose code is absent from
   * them. Example: new [A:100] and stored [A:50, B:200] give [A:100, B:200]. The merged list is
   * posted but not written back into applyStockModelMap.
   */
  public void uploadApplyStocks(List<ApplyStockEntity> applyStockModels) {
    if (!PatchProxy
            .proxy(new Object[]{applyStockModels}, this, changeQuickRedirect, false, 87796, new Class[]{List.class},
                    Void.TYPE).isSupported) {
      if (WeiTuoUtil.listSize(applyStockModels) > 0) {
        // Works on a copy so that merging leaves the caller's list unchanged.
        ArrayList<ApplyStockEntity> list = new ArrayList();
        list.addAll(applyStockModels);
        setApplyStock(true);
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
          List<ApplyStockEntity> oldModels =
                  getApplyStockList(ApplyCommUtil.getCurrentApplyAccountKey());
          if (oldModels != null) {
            // Keep earlier entries whose code is not among the new ones.
            for (ApplyStockEntity oldModel : oldModels) {
              boolean found = false;
              for (ApplyStockEntity model : applyStockModels) {
                if (TextUtils.equals(model.stockCode, oldModel.stockCode)) {
                  found = true;
                  break;
                }
              }
              if (!found) {
                list.add(oldModel);
              }
            }
          }
          // Notice data is refreshed only when a latest account exists; the upload below runs in
          // either case.
          WeituoApplyStockNoticeDataManager.getInstance().updateAccountNotice(account);
        }
        new UploadApplyStockNetWorkClient().upload(list);
      }
    }
  }
}
