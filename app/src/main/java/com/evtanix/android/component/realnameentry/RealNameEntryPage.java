/*
 * Runs a web page for real-name entry inside the inherited browser and links it to native screens.
 * The page sends JSON messages through onJSCallBack, keyed by "type", which open native text input
 * frames, a position list, a bottom identity dialog or an image source picker. Each result goes
 * back to the page as a JavaScript call such as setName, setPosition, setIdentity or setPhoto
 * through browser.loadUrl. A picked photo is decoded into photoBitmap, compressed and uploaded by
 * uploadPhoto, and NotifyHttpFinish turns the server reply into an image URL for the page.
 * parseRuntimeParam must run first: it chooses which URL and title to load from the parameter's
 * value type.
 */
package com.evtanix.android.component.realnameentry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.messagecenter.HeadImageSelectDialog;
import com.evtanix.android.component.ruzhu.model.bean.RuZhuSelectItemBean;
import com.evtanix.android.component.ruzhu.view.Adapter.RuZhuSingleClickRecycleAdapter;
import com.evtanix.android.component.ruzhu.view.CommonSingleClickPage;
import com.evtanix.android.component.ruzhu.view.CommonStringInputPage;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.evmelin.checkcodelogin.views.GetAndVerifyCheckCodeComponent;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.model.HttpTransmitParamModel;
import com.evtanix.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the page, its back handler, the HTTP notify target and the JS callback listener,
 * so web messages and upload completions all arrive here.
 */
public class RealNameEntryPage extends SimpleBrowser implements onBackActionOnTopListener,
        IHttpNofity, Browser.OnJSCallBackListener {

    private static final String TAG = "RealNameEntryPage";

    /**
     * 是否首次回到前台
     */
    private boolean isFirstForeground = true;
    /**
     * 弹窗
     */
    private CustomDialog dialog;

    /**
     * 页面类型
     */
    private int paramType;

    /**
     * 图片
     */
    private Bitmap photoBitmap;
    /**
     * 是否正在上传
     */
    private Boolean isUploading = new Boolean(false);
    /**
     * Lock held while uploadPhoto and NotifyHttpFinish write isUploading.
     */
    private final Object uploadLock = new Object();

    /**
     * Milliseconds to wait before reloading the web page on a later return to foreground; used
     * with postDelayed in onComponentContainerForeground.
     */
    private final int reloadDelay = 800;

    /**
     * Id returned by submitRequest for the latest upload, -1 before the first one. uploadPhoto
     * cancels this id before submitting again, and NotifyHttpFinish ignores completions carrying
     * any other id.
     */
    private int uploadRequestId = -1;

    private String currentText = "";
    /**
     * Name of the identity last picked. createIdentityView compares row names, not ids, against it
     * to place the tick.
     */
    private String selectedIdentity = "";

    /**
     * Bound to the looper of the thread that constructs the page; browser and navigation work from
     * callbacks is posted here.
     */
    private Handler mainHandler = new Handler();

    public static final String STATE_NO_ENTRY = "0";
    public static final String STATE_ENTRY_ING = "1";
    public static final String STATE_ENTRY_SUCCESS = "2";
    public static final String STATE_ENTRY_FAILED = "3";

    public RealNameEntryPage(Context context) {
        super(context);
    }

    public RealNameEntryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passed to the native input frame under INPUT_CALL_BACK. The type it returns is the web
     * message type, so the callback can choose the matching JavaScript setter.
     */
    public interface OnInputCallBack {

        void onInputResult(String type, String content);
    }

    /**
     * One choice in the identity dialog, filled from a "gotoIdentity" entry: id from "item", name
     * from "itemName".
     */
    public class IdentityBean {

        private String id;
        private String name;
        private String checked;

        public String getId() {
            return id;
        }

        public String getChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 创建身份选择列表视图
     */
    private View createIdentityView(List<IdentityBean> beans) {
        // The cancel listener reads the dialog field only when clicked, and by then
        // showIdentityDialog has assigned the dialog built around this view.
        View view = View.inflate(getContext(), R.layout.dialog_view_with_cancel, null);
        LinearLayout layout = (LinearLayout) view.findViewById(com.evtanix.ifind.market.R.id.contentLayout);
        View actionView = view.findViewById(com.evtanix.form.R.id.btn_cancel);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Null entries are skipped. Each remaining row gets a tick only when its name equals
        // selectedIdentity, so at most one row is ticked unless two names are the same.
        for (int i = 0; i < beans.size(); i++) {
            IdentityBean bean = beans.get(i);
            if (bean == null) {
                continue;
            }
            // Copied into finals so the row listener can capture them.
            final String name = bean.getName();
            final String id = bean.getId();
            View itemView = View.inflate(getContext(), R.layout.item_realname_entry_select_identity, null);
            TextView contentView = itemView.findViewById(com.fennevex.R.id.tv_content);
            ImageView checkView = itemView.findViewById(com.evtanix.ifind.market.R.id.iv_tick);
            contentView.setText(name);
            checkView.setVisibility(selectedIdentity != null && selectedIdentity.equals(name) ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the dialog closes, so the next opening ticks
                    // this row. JSONObject.quote yields an escaped string literal, e.g. the name
                    // A"B becomes "A\"B", so the script stays valid.
                    selectedIdentity = name;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            browser.loadUrl("javascript:setIdentity(" + JSONObject.quote(name) + "," + JSONObject.quote(id) + ")");
                        }
                    });
                    dialog.dismiss();
                }
            });
            layout.addView(itemView);
        }
        return view;
    }

    /**
     * 压缩图片
     */
    private byte[] compressBitmap(Bitmap photoBitmap) {
        // A null bitmap yields null, and uploadPhoto stops on null.
        if (photoBitmap == null) {
            return null;
        }
        try {
            final int widthLimit = 640;
            final int heightLimit = 360;
            // The output is always 640 by 360. A 1280 by 720 photo is halved on each side; other
            // shapes are stretched to that size.
            Bitmap tmpBitmap = Bitmap.createScaledBitmap(photoBitmap, widthLimit, heightLimit, true);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // JPEG at quality 80. Any exception during scaling or compression is printed and the
            // method returns null.
            tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 80, buffer);
            return buffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构造请求参数
     */
    private MultipartEntity buildMultipartEntity(byte[] data) {
        // A single "image" part named image.jpg. uploadPhoto sets both this entity and the OkHttp
        // body from buildRequestBody on the request, and both carry the same bytes.
        MultipartEntity requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        requestEntity.addPart("image", new ByteArrayBody(data, "image.jpg"));
        return requestEntity;
    }

    private RequestBody buildRequestBody(byte[] data) {
        if (data == null) {
            return null;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), data);
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", "image.jpg", fileBody).build();
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int httpStatusCode) {
        return null;
    }

    /**
     * Expects a reply like {"errcode":"0","data":"<url>"}. It returns data only when errcode reads
     * "0"; optString turns a numeric 0 into "0" too. Any other code or malformed JSON gives null.
     * A reply with errcode "0" but no data gives an empty string, not null.
     */
    private String parseImageUrl(String imgUrl) {
        if (imgUrl == null) {
            return null;
        }
        logInfo("json:" + imgUrl);
        try {
            JSONObject jsonObject = new JSONObject(imgUrl);
            String errcode = jsonObject.optString("errcode", "");
            String img = null;
            if (errcode.equals("0")) {
                img = jsonObject.optString("data", "");
            }
            return img;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // The flag is cleared before the id check, so any finished request clears it, including
        // one with another id.
        synchronized (uploadLock) {
            isUploading = Boolean.FALSE;
        }
        if (nIndex == uploadRequestId) {
            // A non-200 status ends silently, with no toast. The cast expects the reply body as a
            // String.
            if (nStatusCode != 200) {
                return;
            }
            String imgUrl = parseImageUrl((String) ret);
            // A null parse result shows "上传失败" for 2000 ms. Otherwise the URL, quoted, is passed
            // to the page's setPhoto.
            if (imgUrl == null) {
                logInfo("imgUrl is null");
                ToastUtil.showTextToastOnMain(getContext(), "上传失败", 2000);
            } else {
                browser.loadUrl("javascript:setPhoto(" + JSONObject.quote(imgUrl) + ")");
            }
        }
    }

    private void logInfo(String msg) {
        Log.info(TAG, msg);
    }


    /**
     * 拍照
     */
    private void takePhoto(boolean isCanEdit) {
        // These keys ask CameraHelper for a 16:9 aspect and 200 by 200 output. The isCanEdit flag
        // is forwarded with them.
        Map<String, Object> map = new HashMap<>();
        map.put("aspectX", 16);
        map.put("aspectY", 9);
        map.put("outputX", 200);
        map.put("outputY", 200);

        CameraHelper.startCamera(getContext(), isCanEdit, map, new CameraHelperListener.OnCameraBackListener() {
            @Override
            public void onCameraBack(String re) {
                // With a file path, the photo is decoded into photoBitmap, the static
                // CameraHelper.cameraBackListener is cleared and the upload starts. A null path is
                // only logged.
                if (re != null) {
                    logInfo("onCameraBack + " + re);
                    photoBitmap = BitmapFactory.decodeFile(re);
                    CameraHelper.cameraBackListener = null;
                    checkLoginThenUpload();
                } else {
                    logInfo("onCameraBack is null ");
                }
            }
        });
    }

    /**
     * 选择照片
     */
    private void choosePhoto(boolean isCanEdit) {
        // Same keys and callback as takePhoto, but the image comes from the album picker.
        Map<String, Object> map = new HashMap<>();
        map.put("aspectX", 16);
        map.put("aspectY", 9);
        map.put("outputX", 200);
        map.put("outputY", 200);
        CameraHelper.startAlbumPicker(getContext(), isCanEdit, map, new CameraHelperListener.OnCameraBackListener() {
            @Override
            public void onCameraBack(String re) {
                if (re != null) {
                    logInfo("onCameraBack + " + re);
                    photoBitmap = BitmapFactory.decodeFile(re);
                    CameraHelper.cameraBackListener = null;
                    checkLoginThenUpload();
                } else {
                    logInfo("onCameraBack is null ");
                }
            }
        });
    }

    /**
     * 选择上传图片的方式
     */
    private void showImageSourceDialog() {
        HeadImageSelectDialog dialog = new HeadImageSelectDialog(getContext(), true, getContext().getResources().getString(R.string.upload_name_card));
        dialog.showDialog();

        dialog.setOnHeadSelectImgClickListener(new HeadImageSelectDialog.OnHeadSelectImgClickListener() {

            @Override
            public void onPlotInfoSelectImgClick(int selectedID) {
                // Index 0 opens the album and 1 the camera, both with editing on. Any other index
                // does nothing.
                if (selectedID == 0) {
                    choosePhoto(true);
                } else if (selectedID == 1) {
                    takePhoto(true);
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // The flag is set before compression, so it is already true when compressBitmap returns
        // null and this method exits.
        synchronized (uploadLock) {
            isUploading = Boolean.TRUE;
        }
        byte[] data = compressBitmap(photoBitmap);
        if (data == null) {
            return;
        }
        MultipartEntity entity = buildMultipartEntity(data);
        RequestBody body = buildRequestBody(data);
        // The previous upload is cancelled, so with the id check in NotifyHttpFinish only the
        // newest upload reaches the page.
        EQHttpManager.cancelHttpRequest(uploadRequestId);
        HttpTransmitParamModel eqHttpRequest = new HttpTransmitParamModel();

        // The URL is resolved from the "card_image_upload" key. The login cookie, an 8000 ms
        // connection timeout and this page as notify target are attached, and the returned id is
        // kept for matching.
        eqHttpRequest.setUrl(MiddlewareProxy.resolveServerUrl("card_image_upload"));

        eqHttpRequest.setEntity(entity);
        eqHttpRequest.setRequestBody(body);
        eqHttpRequest.setConnTimeout(8000);
        eqHttpRequest.setCookie(MiddlewareProxy.getLoginCookie());
        eqHttpRequest.setNotify(this);
        uploadRequestId = EQHttpManager.getInstance().submitRequest(eqHttpRequest);
    }

    /**
     * 检查登录，再进行上传
     */
    private void checkLoginThenUpload() {
        // The only check made here is network availability. Without a network the photo stays in
        // photoBitmap and nothing is sent.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            return;
        }
        // The upload is posted to mainHandler, so compression and submission run on that handler's
        // thread, not inside the camera callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uploadPhoto();
            }
        });
    }

    /**
     * 跳转原生填写页面
     *
     * @param type    页面类型
     * @param content 填充内容
     */
    public void gotoInputView(String type, String content) {
        // The input frame receives the message type under TYPE_KEY, the page's current text under
        // CONTENT_KEY, and a callback under INPUT_CALL_BACK.
        final Map<String, Object> map = new HashMap<>();
        map.put("TYPE_KEY", type);
        map.put("CONTENT_KEY", content);
        map.put("INPUT_CALL_BACK", new OnInputCallBack() {
            @Override
            public void onInputResult(String type, String content) {
                // Each type maps to one JavaScript setter. "gotoStockCode" also calls setCompany,
                // and unknown types are ignored. Example: ("gotoName", "abc") runs
                // javascript:setName("abc").
                if (type.equals("gotoName")) {
                    browser.loadUrl("javascript:setName(" + JSONObject.quote(content) + ")");
                } else if (type.equals("gotoCompany")) {
                    browser.loadUrl("javascript:setCompany(" + JSONObject.quote(content) + ")");
                } else if (type.equals("gotoPosition")) {
                    browser.loadUrl("javascript:setPosition(" + JSONObject.quote(content) + ")");
                } else if (type.equals("gotoPhoneNumber")) {
                    browser.loadUrl("javascript:setPhoneNumber(" + JSONObject.quote(content) + ")");
                } else if (type.equals("gotoStockCode")) {
                    browser.loadUrl("javascript:setCompany(" + JSONObject.quote(content) + ")");
                }
            }
        });
        final EQParam eqParam = new EQParam(169, map);
        final EQAction eqAction = new EQGotoFrameAction(1, 7332);
        eqAction.setParam(eqParam);
        // The frame change is posted to mainHandler and runs against the activity found from this
        // view's context.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
            }
        });
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        // Uses the current title field, which parseRuntimeParam sets and a "gotoTitle" message may
        // later replace.
        titleView = (TextView) HxViewUtil.createTitleText(getContext(), title);
        struct.setMiddleView(titleView);
        return struct;
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        if (browser != null) {
            browser.onForground();
        }

        // On any return to foreground after the first, a set static isGoNext flag from the
        // check-code component reloads the page after reloadDelay. The first return skips the
        // reload and registers the JS listener. The flag then turns false.
        boolean isGoNext = GetAndVerifyCheckCodeComponent.isGoNext;
        if (!isFirstForeground && isGoNext && browser != null) {
            HexinUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    browser.reload();
                }
            }, reloadDelay);
        }
        if (isFirstForeground) {
            browser.registerJSCallBackListener(this);
        }
        isFirstForeground = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Reports the "af_grrz" behavior, registers this page for JS messages and turns off
        // in-page go-back, so back presses reach onBackAction or onInnerBack.
        MiddlewareProxy.reportBehavior("af_grrz");
        browser.registerJSCallBackListener(this);
        browser.setGoBackEnable(false);
    }

    @Override
    public void onBackAction() {
        exitPage();
    }

    @Override
    public boolean onInnerBack() {
        exitPage();
        // Returning true marks the back press as handled after exitPage.
        return true;
    }

    private void exitPage() {
        MiddlewareProxy.performBackAction(getContext());
    }

    @Override
    public boolean onJSCallBack(WebView view, String data) {
        // Returns false, meaning not handled, when there is no browser or its protocol string is
        // not "jsCallBack". Once both guards pass it returns true, even when parsing throws
        // JSONException. Example: {"type":"gotoName","dataContent":{"text":"abc"}} calls
        // gotoInputView("gotoName","abc").
        if (browser == null) {
            return false;
        }
        if (!(browser.getJsProtocolStr().equals("jsCallBack"))) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.optString("type");
            switch (type) {
                case "gotoPhoto":
                    showImageSourceDialog();
                    break;
                case "gotoIdentity":
                    // dataContent must be an array of objects with "item" and optional "itemName".
                    // A missing "item" throws, which ends the whole message with no dialog. An
                    // absent or empty array still opens a dialog with no rows.
                    List<IdentityBean> beans = new ArrayList<>();
                    JSONArray listDatas = jsonObject.optJSONArray("dataContent");
                    if (listDatas != null && listDatas.length() > 0) {
                        for (int i = 0; i < listDatas.length(); i++) {
                            JSONObject listData = listDatas.getJSONObject(i);
                            if (listData != null) {
                                IdentityBean bean = new IdentityBean();
                                bean.setId(listData.getString("item"));
                                bean.setName(listData.optString("itemName"));
                                beans.add(bean);
                            }
                        }
                    }
                    showIdentityDialog(beans);
                    break;
                case "gotoName":
                case "gotoCompany":
                case "gotoStockCode":
                case "gotoPhoneNumber":
                    // These types need a dataContent object. Without one nothing happens; with no
                    // "text" an empty string is passed.
                    JSONObject nameObject = jsonObject.optJSONObject("dataContent");
                    if (nameObject != null) {
                        String text = nameObject.optString("text");
                        gotoInputView(type, text);
                    }
                    break;
                case "gotoPosition":
                    JSONObject singleClickObject = jsonObject.optJSONObject("dataContent");
                    if (singleClickObject != null) {
                        String text = singleClickObject.optString("text");
                        // With a positionContent key the native list opens. Without it the
                        // position is typed as free text, like the other text fields.
                        if (jsonObject.has("positionContent")) {
                            showPositionList(jsonObject, text);
                        } else {
                            gotoInputView(type, text);
                        }
                    }
                    break;
                case "goBack":
                    // Reports "af_grrz_cg", then leaves the page through a posted exitPage.
                    MiddlewareProxy.reportBehavior("af_grrz_cg");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            exitPage();
                        }
                    });
                    break;
                case "gotoTitle":
                    JSONObject stringObject = jsonObject.optJSONObject("dataContent");
                    if (stringObject != null) {
                        // The title comes from dataContent. If it equals the personal-type string,
                        // paramType becomes 220, the value parseRuntimeParam uses for the edit
                        // URL. changeTitle then shows the new title.
                        title = stringObject.optString("title");
                        if (!TextUtils.isEmpty(title) && title.equals(getContext().getResources().getString(R.string.ifind_real_name_entry_type_personal))) {
                            paramType = 220;
                        }
                        changeTitle(title);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the rows from positionContent entries with "item" and "itemName". The row whose id
     * equals positionSelected is marked selected, and when that id is "0" it also gets the page's
     * text. Example: positionSelected "0" with text "abc" gives row "0" selected with content
     * "abc".
     */
    private void showPositionList(JSONObject jsonObject, String text) {
        try {
            JSONArray array = jsonObject.optJSONArray("positionContent");
            String selected = jsonObject.optString("positionSelected");

            List<RuZhuSelectItemBean> beanList = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    RuZhuSelectItemBean bean = new RuZhuSelectItemBean();
                    bean.setId(object.getString("item"));
                    bean.setTitle(object.optString("itemName"));
                    if (!TextUtils.isEmpty(selected) && selected.equals(bean.getId())) {
                        bean.setSelected(true);
                        if ("0".equals(selected)) {
                            bean.setContent(text);
                        }
                    }
                    beanList.add(bean);
                }
            }
            RuZhuSingleClickRecycleAdapter adapter = new RuZhuSingleClickRecycleAdapter(getContext());
            adapter.setContentData(beanList);
            // Row "0" opens a text input page limited to 20 characters with a visible count. Its
            // result sets the row's content and selection, performs a back action and sends
            // setPosition with the display name and id. Any other row performs the back action and
            // sends setPosition at once.
            adapter.setItemClickListener(new RuZhuSingleClickRecycleAdapter.RuZhuSingleItemClickListener() {
                @Override
                public void onItemClick(View view, int oldPosition, int newPosition, final RuZhuSelectItemBean item) {
                    if ("0".equals(item.getId())) {
                        CommonStringInputPage.CommonStringInputParam param = new CommonStringInputPage.CommonStringInputParam(item.getTitle(), item.getDisplayName());
                        param.setContentHint(getResources().getString(R.string.ifind_real_name_entry_please_input_other_position));
                        param.setCallBack(new CommonStringInputPage.RuZhuStringCallBack() {
                            @Override
                            public void onResult(String title, String content) {
                                item.setContent(content);
                                item.setSelected(true);
                                MiddlewareProxy.performBackAction(getContext());
                                browser.loadUrl("javascript:setPosition(" + JSONObject.quote(item.getDisplayName()) + "," + JSONObject.quote(item.getId()) + ")");
                            }
                        });
                        param.setBackType("LISTENER");
                        param.setMaxInputCount(20);
                        param.setInputCountShow(true);
                        EQParam eqParam = new EQParam(199, param);
                        EQAction gotoAction = new EQGotoFrameAction(1, 10302);
                        gotoAction.setParam(eqParam);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoAction);
                    } else {
                        MiddlewareProxy.performBackAction(getContext());
                        browser.loadUrl("javascript:setPosition(" + JSONObject.quote(item.getDisplayName()) + "," + JSONObject.quote(item.getId()) + ")");
                    }
                }
            });
            // The list page gets a title, title type 1 and the adapter. Its goto action is posted
            // to mainHandler.
            CommonSingleClickPage.CommonSingleClickParam clickParam = new CommonSingleClickPage.CommonSingleClickParam();
            clickParam.setTitle(getResources().getString(R.string.ifind_real_name_entry_executives_of_listed_companies));
            clickParam.setTitleType(1);
            clickParam.setAdapter(adapter);
            final EQAction positionAction = new EQGotoFrameAction(1, 10304);
            positionAction.setParam(new EQParam(203, clickParam));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), positionAction);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showIdentityDialog(final List<IdentityBean> beans) {
        // Kept in the field so the row and cancel listeners can dismiss it. The window is placed
        // at the bottom, full width and content height, with a 0.5 dim behind it.
        dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
                .setCancelable(true)
                .setOutsideCancelable(true)
                .setUseCustomContent(true)
                .setCustomView(createIdentityView(beans))
                .setOnDismissListener(null)
                .create();
        if (dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f;
            window.setWindowAnimations(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) {
            return;
        }
        // A null param is ignored. Value type 221 loads the "realname_entry_card" URL, 220 the
        // "realname_entry_edit" URL, and any other value the "realname_entry_select" URL, each
        // with its own title.
        paramType = param.getValueType();
        setImmerse(true);
        Log.info(TAG, "parseRuntimeParam, paramType:" + paramType);
        //跳转页面与传递url
        String url;
        switch (paramType)
        {
            case 221:
                url = MiddlewareProxy.resolveServerUrl("realname_entry_card");
                title = getContext().getResources().getString(R.string.ifind_real_name_entry_indentity_info);
                break;
            case 220:
                url = MiddlewareProxy.resolveServerUrl("realname_entry_edit");
                title = getContext().getResources().getString(R.string.ifind_real_name_entry_type_personal);
                break;
            default:
                url = MiddlewareProxy.resolveServerUrl("realname_entry_select");
                title = getContext().getResources().getString(R.string.ifind_real_name_entry_type);
                break;
        }
        // Cookies are synced for the URL before loading, and the URL returned by syncCookies is
        // the one loaded.
        url = MiddlewareProxy.syncCookies(url);
        browser.loadCustomerUrl(url);
    }
}
