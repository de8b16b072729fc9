/*
 * Keeps one shared list of code strings taken from an HTTP response body and answers whether a
 * given code is in it. The HTTP layer passes the body to NotifyHttpFinish, which hands it to
 * parseData. parseData reads the body as a JSON array of strings and publishes the result through
 * setTingPaiList. isTingPai then checks codes against whatever list was last published. The other
 * IHttpNofity callbacks return null, so this object supplies no request parameters and no custom
 * parsing. The firstRequest flag is only stored here and exposed to callers through its getter and
 * setter.
 */
package com.evtanix.android.component.tingpai;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;

public class TingPaiManager implements IHttpNofity {
    /**
     * Patch hook read by PatchProxy at the top of each guarded method; when a patch reports the
     * call as supported, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static TingPaiManager instance;
    /**
     * 日志标识
     */
    String logTag = "TingPaiManager";
    /**
     * 停牌列表
     */
    List<String> tingPaiList = null;
    /**
     * Last array parsed; it is not reset between responses, so when a new body fails to parse, the
     * previous array is converted again.
     */
    private JSONArray dataJson = null;
    private List<String> tingPaiCodes;
    private String[] codeArray = null;
    private boolean firstRequest = false;

    public static TingPaiManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36804, new Class[0], TingPaiManager.class);
        if (proxy.isSupported) {
            return (TingPaiManager) proxy.result;
        }
        // Lazy creation, so nothing is built until the first caller asks.
        if (instance == null) {
            instance = new TingPaiManager();
        }
        return instance;
    }

    /**
     * Turns a body such as ["600000","000001"] into a two-element list and publishes it. An
     * element whose getString throws leaves a null slot at that index rather than shortening the
     * list.
     */
    private void parseData(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 36806, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            dataJson = new JSONArray(result);
            for (int i = 0; i < dataJson.length(); i++) {

            }
            if (dataJson != null) {
                Log.verbose(logTag, "datajson is==========" + dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.verbose(logTag, " datajson is ==========" + dataJson);
        }
        if (dataJson != null) {
            codeArray = new String[dataJson.length()];
            for (int i = 0; i < dataJson.length(); i++) {
                try {
                    codeArray[i] = dataJson.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Arrays.asList wraps codeArray in a fixed-size list, so holders of the published list
            // can't add or remove entries.
            tingPaiCodes = Arrays.asList(codeArray);
            setTingPaiList(tingPaiCodes);
        } else {
            // Only the local codes are emptied here; the published list keeps its earlier value,
            // or null if nothing was ever set.
            tingPaiCodes = new ArrayList<>();
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * Neither the index nor the status code is checked, so any non-null body is parsed; a null
     * body leaves the current list untouched.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object data, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, data, nStatusCode}, this, changeQuickRedirect, false, 36805, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            parseData((String) data);
        }
    }


    @Override
    public Object onParse(int nIndex, String event) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    public List<String> getTingPaiList() {
        return this.tingPaiList;
    }

    public boolean isFirstRequest() {
        return this.firstRequest;
    }

    /**
     * Returns true only when a list has been published and holds an equal string; nothing is
     * trimmed here, so " 600000" does not match "600000".
     */
    public boolean isTingPai(String trim) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trim}, this, changeQuickRedirect, false, 36807, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list means no response has been parsed yet, which this method reports as false
        // rather than failing.
        synchronized (this) {
            List<String> tingPaiList = getInstance().getTingPaiList();
            if (tingPaiList == null) {
                return false;
            }
            if (!tingPaiList.contains(trim)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private TingPaiManager() {

    }

    public void setFirstRequest(boolean firstRequest) {
        this.firstRequest = firstRequest;
    }

    public void setTingPaiList(List<String> strListTingPai) {
        tingPaiList = strListTingPai;
    }
}
