/*
 * Shows a first-page card that lists roadshow entries and routes a tapped roadshow to its live or
 * replay page. After inflation, the card connects its content list to the inner adapter and
 * creates a LuyanFirstPageService. setRequestData then parses a response string through that
 * service, and the parsed body becomes the adapter's data before the list is refreshed. Each row
 * turns a raw Map into a RoadshowBean, whose state picks the time text, the state badge and the
 * analytics tag sent on tap. The company flag switches every adapter method between two state
 * numberings. A separate reply path for the "luyan_state" key reads JSON and opens either the live
 * page or, after a white-list check, the replay page.
 */
package com.evtanix.ifind.istrategymodule.component.firstpage.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutVerticalList;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.firstpage.RefreshFinishedListener;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanVerityBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.LuyanFirstPageService;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuyanItem extends LinearLayout implements IFirstPageViewItem,View.OnClickListener,OnRequestFinishListener {

    /**
     * Request key checked in onRequestFinish; replies under any other key are dropped after the
     * progress dialog is dismissed.
     */
    private final static String STATE_KEY = "luyan_state";
    /**
     * Static redirect read by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns the redirected result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int stateNotStart = 0;
    private final int stateLiving = 1;
    private final int stateReplay = 2;
    private final int typeLive = 1;
    private final int typeReplay = 2;
    private final int typeDefault = 0;
    private final int stateEnded = 3;
    /**
     * Chooses the state numbering the adapter applies to every row. When true: 0 not started, 1
     * living, 2 replay. When false, the badge maps 0 to living, 1 and 2 to not started, and 3 to
     * replay.
     */
    private boolean company = false;

    /**
     * Created in onPageFinishInflate, so each lifecycle callback and setRequestData checks it for
     * null in case they run before inflation.
     */
    private LuyanFirstPageService firstPageService;

    /**
     * Created in onPageFinishInflate; getDataSize and setRequestData rely on it existing
     * afterwards.
     */
    private LuyanDataAdapter adapter;
    /**
     * Cleared in onBackground; handleLuyanResult quits silently while it is null, and both
     * navigation paths pass its value at the moment they run.
     */
    private EQParam eqParam;
    /**
     * Returned as the roadshow number by completeListener.getRoadShowNum.
     */
    private String luyanId;

    /**
     * Result of the latest parse in setRequestData; it becomes null if the parse returned null,
     * and stays unchanged if the parse threw.
     */
    private ProtocolListBean protocolListBean;

    /**
     * Stopped and set to null in onRemove, so a second onRemove does nothing to it.
     */
    private RequestCtrl requestCtrl;

    private LinearLayoutVerticalList contentList;

    /**
     * These three flags are passed as-is to WhiteConfirmManager.checkWhiteList together with the
     * hint flag from the reply.
     */
    private boolean isLogin=false;
    private boolean isAuth=false;
    private boolean isBind=false;

    /**
     * Rebuilt for every successful reply with the title and jbUserid, then handed to the
     * white-list check.
     */
    private LuyanVerityBean verityBean;

    public LuyanItem(Context context) {
        super(context);
    }

    public LuyanItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
    }

    /**
     * Stops the service and drops eqParam, so a state reply that arrives while in the background
     * hits handleLuyanResult's null check and does not navigate.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstPageService != null) {
            firstPageService.stop();
        }
        eqParam = null;
    }

    /**
     * Only resumes the service; eqParam cleared in onBackground is not restored here.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstPageService != null) {
            firstPageService.resume();
        }
    }

    /**
     * Pauses the service instead of stopping it, then cancels and forgets any pending request.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstPageService != null) {
            firstPageService.pause();
        }
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
            requestCtrl = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64407, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        // Only the title bar is handled; the list page opens only when ensureLoggedIn returns
        // true, and otherwise the tap does nothing here.
        if (i == R.id.titlebar) {
            if (PublicInterface.ensureLoggedIn()) {
                LuyanModuleProxy.gotoLuyanList(null);
            }
        }
    }

    /**
     * The runtime parameter is ignored, so eqParam is not set by this method.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Number of entries in the adapter's data; 0 before inflation or before any data has been set.
     */
    public int getDataSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64410, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * Must run before setRequestData can show anything, because contentList, adapter and
     * firstPageService are created here. The title text is only set when a titlebar view exists,
     * and titleBar_title1 is then looked up without a null check.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View titleView = findViewById(R.id.titlebar);
        if (titleView != null) {
            titleView.setOnClickListener(this);
            TextView tv_title1 = (TextView) findViewById(R.id.titleBar_title1);
            tv_title1.setText(getResources().getString(R.string.bbc_fg_luyan));
        }

        contentList = findViewById(R.id.content_layout);
        adapter = new LuyanDataAdapter();

        contentList.setDataListener(adapter);
        // First refresh runs while the adapter's dataList is still null, so getCount returns 0 and
        // no rows are built.
        contentList.onRefresh();
        firstPageService = new LuyanFirstPageService(getContext());
        // Every callback is empty or returns null, so the service pushes no data into this card;
        // rows come only from setRequestData.
        firstPageService.setDealListener(new LuyanFirstPageService.OnLuyanFirstPageDealListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError() {

            }

            @Override
            public HxViewModel getViewModel(String modelID) {
                return null;
            }

            @Override
            public void setLoading(boolean isLoading) {

            }

            @Override
            public HttpRequestModel createRequestModel(String url) {
                return null;
            }

            @Override
            public void onPageData(boolean isSuccess, boolean hasMore, String modelID, List<Object> itemList) {

            }

            @Override
            public void onRefreshTick() {
            }
        });
    }

    /**
     * Always reports 0 regardless of the key.
     */
    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void setRefreshFinishListner(RefreshFinishedListener listner) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    public boolean isCompany() {
        return company;
    }

    /**
     * The flag is read each time a row is built, so a change shows only on the next refresh of the
     * list.
     */
    public void setCompany(boolean company) {
        this.company = company;
    }

    @Override
    public void onRequestFinish(String request, Object responseData, int stateCode) {
        if (PatchProxy.proxy(new Object[]{request, responseData, new Integer(stateCode)}, this, changeQuickRedirect, false, 64408, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed for every finished request, before the key is checked.
        ModuleProxy.dismissProgressDialog();
        if (STATE_KEY.equals(request)) {
            // Only String payloads for the state key are parsed; any other type is ignored.
            if (responseData != null && responseData instanceof String) {
                handleLuyanResult((String) responseData, stateCode);
            }
        }
    }

    private void handleLuyanResult(String str, int stateCode) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(stateCode)}, this, changeQuickRedirect, false, 64409, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order: a non-200 code shows the request-error toast only when the network
        // is available, so offline failures stay silent. A null or empty body shows the data-error
        // toast, and a null eqParam returns with no message.
        if (200 != stateCode) {
            if (ModuleProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), 500);
            }
            return;
        } else if (str == null || str.equals("")) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error), 500);
            return;
        }
        if (eqParam == null) {
            return;
        }
        try {
            String codeId;
            JSONObject jsonObject = new JSONObject(str);
            JSONObject data;
            // A missing errno yields null and is treated like any non-"0" value, falling to the
            // error branch.
            String errno = jsonObject.optString("errno", null);
            if (errno != null && errno.equals("0")) {
                // A reply without a data object gives null here, and the NullPointerException from
                // the next line is caught by the generic handler and only logged.
                data=jsonObject.optJSONObject("data");
                int finish= data.optInt("finished"); //路演是否结束
                int hasHint=data.optInt("hasHintList"); //是否存在核验信息
                // Only the value 1 counts as having a hint list; a missing key reads as 0 and
                // therefore false.
                boolean b_hashHint=hasHint==1?true:false;
                String userId=data.optString("jbUserid");  //当前需要核验 用户的jbuserId
                String title=data.optString("title"); //当前 路演信息
                verityBean=new LuyanVerityBean();
                verityBean.setTitle(title);
                verityBean.setJbUserid(userId);
                // Only finished == 1 takes the replay path; any other value, including a missing
                // key read as 0, opens the live page.
                if(finish==1){    //结束
                    // Replay opens at once only when the check returns "1"; for other results
                    // completeListener may still open it later when it reports success.
                    String status= WhiteConfirmManager.checkWhiteList(isLogin,isAuth,isBind,b_hashHint,completeListener,verityBean);
                      if("1".equals(status)){
                          LuyanModuleProxy.gotoReplay(eqParam); //跳转到回放
                      }
                }else {    //未结束
                    LuyanModuleProxy.gotoLive(eqParam);
                }

            } else {
                // The server's error text is shown verbatim; nothing is shown when the key is
                // absent.
                codeId = jsonObject.optString("error", null);
                if (codeId != null) {
                    ToastUtil.showToast(getContext(), codeId, 500);
                }
            }
        } catch (JSONException exception) {
            // Parse and runtime failures are only logged; the user sees no toast.
            exception.printStackTrace();
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    @Override
    public void setRequestData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64402, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for a null string or before onPageFinishInflate has created the service.
        if (str != null && firstPageService != null) {
            try {
                // The service is called with a fixed state code of 200 and true, so the string is
                // always parsed as a successful reply.
                this.protocolListBean = firstPageService.parseProtocolBean(str, 200, true);
                if (contentList != null && protocolListBean != null) {
                    // The adapter keeps the body list itself, and the list is re-rendered right
                    // after; if the bean is null the old rows stay on screen.
                    adapter.setDataList(this.protocolListBean.getBody());
                    contentList.onRefresh();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Null until a parse returns a bean, and null again if a later parse returns null.
     */
    public ProtocolListBean getProtocolListBean() {
        return protocolListBean;
    }

    /**
     * Passed to checkWhiteList. On success it opens the replay page with eqParam read at callback
     * time, which may differ from the value present when the check started.
     */
    WhiteConfirmPage.OnCompleteListener completeListener  =  new WhiteConfirmPage.OnCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(View submitBtn, boolean isSucceed, String status) {
            if (PatchProxy.proxy(new Object[]{submitBtn, new Byte(isSucceed ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 64411, new Class[]{View.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if(isSucceed){
                LuyanModuleProxy.gotoReplay(eqParam);
            }

        }

        @Override
        public String getRoadShowNum() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64412, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Reports the luyanId field as the roadshow number.
            return   luyanId;
        }
    };

    /**
     * Adapter for contentList. getView inflates a fresh row on every call, and only Map entries in
     * dataList produce a filled row.
     */
    public class LuyanDataAdapter implements IHexinViewDataListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same list object as the protocol bean's body; null until setDataList is called.
         */
        private List<Object> dataList;

        private LuyanDataAdapter() {
        }

        /**
         * Returns the value only when it is a String, so a numeric value gives null; the map must
         * be non-null. getView reads its fields through HexinCtrlViewUtils.getStringValue rather
         * than this helper.
         */
        private String getStringValue(Map<String, Object> map, String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 64421, new Class[]{Map.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object obj = map.get(key);
            return obj instanceof String ? (String) obj : null;
        }

        private void fillStatus(RoadshowBean roadshowBean, Map<String, Object> map) {
            if (PatchProxy.proxy(new Object[]{roadshowBean, map}, this, changeQuickRedirect, false, 64418, new Class[]{RoadshowBean.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // In company mode the status is read as a string and parsed with Integer.valueOf, for
            // example "2" becomes 2, which means replay. A missing status leaves the bean's state
            // as it was.
            if (LuyanItem.this.company) {
                String c = HexinCtrlViewUtils.getStringValue(map, "status");
                if (c != null) {
                    roadshowBean.setState(Integer.valueOf(c).intValue());
                    return;
                }
                return;
            }
            // Outside company mode the status is read directly as an int through
            // HexinCtrlViewUtils.getIntValue.
            roadshowBean.setState(HexinCtrlViewUtils.getIntValue(map, "status"));
        }

        private void setPersonNum(TextView textView, String str) {
            if (PatchProxy.proxy(new Object[]{textView, str}, this, changeQuickRedirect, false, 64419, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty count leaves the layout's own text in place.
            if (!TextUtils.isEmpty(str) && textView != null) {
                textView.setText(str);
            }
        }

        /**
         * Builds an analytics tag and action code from the row's state. With no roadshow id the
         * tag is "sp"+seq+"."+(position+1). A private roadshow gets "sm"+id+"."+(position+1). Any
         * other roadshow gets a state prefix, then id+"."+(position+1); for example, company mode,
         * state 1, id "88", position 0 gives "zb88.1" with 10223.
         */
        private void reportRoadshowCbas(RoadshowBean roadshowBean, int position) {
            if (PatchProxy.proxy(new Object[]{roadshowBean, new Integer(position)}, this, changeQuickRedirect, false, 64416, new Class[]{RoadshowBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StringBuilder pageCbas = new StringBuilder();
            // Stays -1 when the state matches no branch, for example non-company state 5 with id
            // "88" at position 2 gives "88.3" with -1, and the tag is still sent.
            int cbasActionType = -1;
            if (TextUtils.isEmpty(roadshowBean.getRoadShowId())) {
                pageCbas.append("sp");
                pageCbas.append(roadshowBean.getSeq());
                pageCbas.append(".");
                pageCbas.append(position + 1);
                cbasActionType = 10087;
            } else if (roadshowBean.isPrivate()) {
                pageCbas.append("sm");
                pageCbas.append(roadshowBean.getRoadShowId());
                pageCbas.append(".");
                pageCbas.append(position + 1);
                if (LuyanItem.this.company) {
                    int state = roadshowBean.getState();
                    if (state == 0 || state == 1) {
                        cbasActionType = 10223;
                    } else if (state == 2) {
                        cbasActionType = 10225;
                    }
                } else {
                    int state = roadshowBean.getState();
                    if (state == 0 || state == 1 || state == 2) {
                        cbasActionType = 10223;
                    } else if (state == 3) {
                        cbasActionType = 10225;
                    }
                }
            } else {
                if (LuyanItem.this.company) {
                    int state = roadshowBean.getState();
                    if (state == 0) {
                        pageCbas.append("yy");
                        cbasActionType = 10223;
                    } else if (state == 1) {
                        pageCbas.append("zb");
                        cbasActionType = 10223;
                    } else if (state == 2) {
                        pageCbas.append("hf");
                        cbasActionType = 10225;
                    }
                } else {
                    int state = roadshowBean.getState();
                    if (state == 0) {
                        pageCbas.append("zb");
                        cbasActionType = 10223;
                    } else if (state == 1) {
                        pageCbas.append("yy");
                        cbasActionType = 10223;
                    } else if (state == 2) {
                        pageCbas.append("yy");
                        cbasActionType = 10223;
                    } else if (state == 3) {
                        pageCbas.append("hf");
                        cbasActionType = 10225;
                    }
                }
                pageCbas.append(roadshowBean.getRoadShowId());
                pageCbas.append(".");
                pageCbas.append(position + 1);
            }
            CBASUtil.sendCbas(pageCbas.toString(), cbasActionType);
        }

        /**报告状态操作*/
        private void reportStateAction(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 64422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // States 0 and 1 both send "af_tly_bmz", 2 and 3 send "af_tly_jxz", 4 sends
            // "af_tly_hf", and any other state sends nothing.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2 && state != 3) {
                        if (state == 4) {
                            ModuleProxy.sendClickCbas("af_tly_hf");
                        }
                    } else {
                        ModuleProxy.sendClickCbas("af_tly_jxz");
                    }
                } else {
                    ModuleProxy.sendClickCbas("af_tly_bmz");
                }
            } else {
                ModuleProxy.sendClickCbas("af_tly_bmz");
            }
        }

        private void updateTimeText(int i, TextView view, String dateTime, String dayTime) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), view, dateTime, dayTime}, this, changeQuickRedirect, false, 64420, new Class[]{Integer.TYPE, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // In company mode, states 0 and 1 show dateTime, a space, then dayTime, and state 2
            // shows dateTime alone. Any other state, or state 2 with a null dateTime, leaves the
            // text unchanged.
            if (LuyanItem.this.company) {
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2 && dateTime != null) {
                            view.setText(dateTime);
                            return;
                        }
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if (dateTime != null) {
                        stringBuilder.append(dateTime);
                    }
                    // The space is always appended, so dateTime "X" with a null dayTime shows "X "
                    // and two nulls show a single space.
                    stringBuilder.append(" ");
                    if (dayTime != null) {
                        stringBuilder.append(dayTime);
                    }
                    view.setText(stringBuilder.toString());
                    return;
                }
                StringBuilder stringBuilder2 = new StringBuilder();
                if (dateTime != null) {
                    stringBuilder2.append(dateTime);
                }
                stringBuilder2.append(" ");
                if (dayTime != null) {
                    stringBuilder2.append(dayTime);
                }
                view.setText(stringBuilder2.toString());
                return;
            }
            // Outside company mode, states 0, 1 and 2 use the combined form and state 3 shows
            // dateTime alone; other states leave the text unchanged.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3 && dateTime != null) {
                            view.setText(dateTime);
                            return;
                        }
                        return;
                    }
                    StringBuilder stringBuilder3 = new StringBuilder();
                    if (dateTime != null) {
                        stringBuilder3.append(dateTime);
                    }
                    stringBuilder3.append(" ");
                    if (dayTime != null) {
                        stringBuilder3.append(dayTime);
                    }
                    view.setText(stringBuilder3.toString());
                    return;
                }
                StringBuilder stringBuilder4 = new StringBuilder();
                if (dateTime != null) {
                    stringBuilder4.append(dateTime);
                }
                stringBuilder4.append(" ");
                if (dayTime != null) {
                    stringBuilder4.append(dayTime);
                }
                view.setText(stringBuilder4.toString());
                return;
            }
            StringBuilder stringBuilder5 = new StringBuilder();
            if (dateTime != null) {
                stringBuilder5.append(dateTime);
            }
            stringBuilder5.append(" ");
            if (dayTime != null) {
                stringBuilder5.append(dayTime);
            }
            view.setText(stringBuilder5.toString());
        }

        private void updateLivingState(int state, TextView stateTextView) {
            if (PatchProxy.proxy(new Object[]{new Integer(state), stateTextView}, this, changeQuickRedirect, false, 64417, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
                return;
            }
            // Company mode maps 0 to not started, 1 to living and 2 to replay; the text colour is
            // the same for every state and only the label and background change.
            if (LuyanItem.this.company) {
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_replay));
                            stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                            CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_replay);
                        }
                    } else {
                        stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_living));
                        stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                        CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
                    }
                } else {
                    stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_not_start));
                    stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                }
            } else if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state == 3) {
                            stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_replay));
                            stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                            CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_replay);
                        }
                    } else {
                        stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_not_start));
                        stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                        CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    }
                } else {
                    stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_not_start));
                    stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                }
            } else {
                stateTextView.setText(LuyanItem.this.getContext().getResources().getString(R.string.luyan_living));
                stateTextView.setTextColor(CompatibilityMethod.getColor(LuyanItem.this.getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
            }
            // Made visible even for a state that matched no branch, which then shows the layout's
            // own text and background.
            stateTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public View getView(final int position, View itemView, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), itemView, viewGroup}, this, changeQuickRedirect, false, 64415, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The recycled itemView argument is overwritten, so a new row is inflated on every
            // call.
            itemView = View.inflate(LuyanItem.this.getContext(), R.layout.ifind_layout_other_roadshow_item, null);
            ImageView headImageView = (ImageView) itemView.findViewById(R.id.imageView_head);
            TextView titleTextView = (TextView) itemView.findViewById(R.id.textView_title);
            TextView guestTextView = (TextView) itemView.findViewById(R.id.textView_guest);
            TextView timeTextView = (TextView) itemView.findViewById(R.id.textView_time);
            TextView stateTextView = (TextView) itemView.findViewById(R.id.ifind_id_textView_state);
            TextView personNumTextView = (TextView) itemView.findViewById(R.id.textView_person_num);
            // An out-of-range position or a non-Map entry returns the bare inflated row with no
            // data and no click listener.
            if (position >= 0 && position < dataList.size() && (dataList.get(position) instanceof Map)) {
                final Map<String, Object> itemMap = (Map) dataList.get(position);
                final RoadshowBean roadshowBean = new RoadshowBean();
                roadshowBean.setTitle(HexinCtrlViewUtils.getStringValue(itemMap, "a"));
                roadshowBean.setDetail(HexinCtrlViewUtils.getStringValue(itemMap, "b"));
                roadshowBean.setPrivate("1".equals(HexinCtrlViewUtils.getStringValue(itemMap, "isPrivate")));
                roadshowBean.setReadNum(HexinCtrlViewUtils.getStringValue(itemMap, "readNum"));
                roadshowBean.setPersonNum(HexinCtrlViewUtils.getStringValue(itemMap, "personNum"));
                roadshowBean.setDateTime(HexinCtrlViewUtils.getStringValue(itemMap, "roadShow_live_dateTime"));
                roadshowBean.setDayTime(HexinCtrlViewUtils.getStringValue(itemMap, "roadShow_live_dayTime"));
                roadshowBean.setImageUrl(HexinCtrlViewUtils.getStringValue(itemMap, "img"));
                roadshowBean.setRoadShowId(HexinCtrlViewUtils.getStringValue(itemMap, "roadShowNum"));
                roadshowBean.setSeq(HexinCtrlViewUtils.getStringValue(itemMap, "seq"));
                // The type is read as an int and stored as a string, then converted back with
                // HexinUtils.stringToInt when the title is set.
                roadshowBean.setRoadshowType(String.valueOf(HexinCtrlViewUtils.getIntValue(itemMap, "roadshowType")));
                // The state must be filled before the time text, the badge and the click report,
                // because all three read it.
                fillStatus(roadshowBean, itemMap);
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().M(R.drawable.image_loading_defalut_new).Q(R.drawable.image_loading_defalut_new).O(R.drawable.image_loading_defalut_new).v().u();
                ImageLoader.getInstance().displayImage(roadshowBean.getImageUrl(), headImageView, imageOptions);
                guestTextView.setText(roadshowBean.getDetail());
                FirstPageRoadshowLogic.setRoadshowTitle(titleTextView, HexinUtils.stringToInt(roadshowBean.getRoadshowType()), null, roadshowBean.getTitle());
                updateTimeText(roadshowBean.getState(), timeTextView, roadshowBean.getDateTime(), roadshowBean.getDayTime());
                updateLivingState(roadshowBean.getState(), stateTextView);
                setPersonNum(personNumTextView, roadshowBean.getPersonNum());
                // Position and map are captured as finals, so a tap reports and opens the entry
                // the row was built from.
                itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64423, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The analytics tag is sent before LuyanDetailJump handles login and the
                        // jump with the raw map.
                        reportRoadshowCbas(roadshowBean, position);
                        new LuyanDetailJump(getContext()).loginAndJump(itemMap);
                    }
                });
            }
            return itemView;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64413, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // 0 while no list has been set, which keeps the first refresh in onPageFinishInflate
            // from building rows.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 64414, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // No bounds check is done; null only when no list has been set.
            return dataList != null ? dataList.get(index) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        /**
         * Stores the reference only; nothing is redrawn until contentList.onRefresh runs, as
         * setRequestData does right after.
         */
        public void setDataList(List<Object> dataList) {
            this.dataList = dataList;
        }

    }
}
