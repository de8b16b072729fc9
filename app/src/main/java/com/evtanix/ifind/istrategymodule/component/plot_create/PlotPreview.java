/*
 * Shows a preview of a plot held in the PlotMiddle cache and submits it to the server in two HTTP
 * steps. onForeground posts message 0 to the handler, which copies the cached image, texts and
 * stock rows into views bound in onPageFinishInflate. Either create button sets isSubmitting under
 * stateLock and calls submitPlot, which uploads a compressed image; NotifyHttpFinish routes each
 * result by request id, so an image URL triggers createHotPlotRequest and a successful create
 * reply reaches handler message 1, which clears the cache and navigates. The failure paths shown
 * hide the progress view and clear isSubmitting, and that flag also blocks back navigation.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.model.HttpTransmitParamModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Most Component and ComponentContainer callbacks are empty or return defaults; the work is in
 * onPageFinishInflate, onForeground, onRemove and the HTTP callback NotifyHttpFinish.
 */
public class PlotPreview extends RelativeLayout implements Component, ComponentContainer, IHttpNofity {
    public PlotPreview(Context context) {
        super(context);
    }

    public PlotPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlotPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //state
    private boolean isShareMode;
    /**
     * Guards against duplicate submissions. Click handlers read it once without the lock and again
     * inside stateLock; every write is a boxed assignment, and most of them happen under
     * stateLock.
     */
    private Boolean isSubmitting = new Boolean(false);
    /**
     * Monitor for every locked read or write of isSubmitting, shared by the button listeners, the
     * HTTP callbacks, the handler and back handling.
     */
    private final Object stateLock = new Object();

    //top_left_back
    private ImageView backButton;

    //views
    private ImageView plotImage;
    private TextView plotTypeView;
    private TextView plotNameView;
    private TextView investmentIdeaView;
    private TextView standardIndexView;
    private TextView createReasonView;
    private Button createPlotButton;
    private Button createPlotAndShareButton;
    private ListView stockListView;
    private HXALLScreenProgress progressView;

    private ElementAdapter elementAdapter;

    private final boolean isEnabled = true;
    private final String logTag = "PlotPreview";
    private final int sourceType = 1;
    /**
     * Ids returned by EQHttpManager; NotifyHttpFinish compares an incoming id against these two to
     * tell the upload step from the create step.
     */
    private int uploadRequestId;
    private int createRequestId;
    /**
     * Both URLs are resolved once, when the view is constructed, from named page keys.
     */
    private String uploadLogoKey = PublicInterface.getPageUrl("istrategy_create_upload_strategy_logo");
    private String createKey = PublicInterface.getPageUrl("istrategy_create_create_istrategy");

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view. Message 0
     * fills the preview; message 1 runs the success path after a create reply.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The cache can be empty, so a null model leaves every view unchanged.
                    PlotCompleteData model = (PlotCompleteData) msg.obj;
                    if (model != null) {
                        //1-plot image
                        if (model.getPlotImage() != null) {
                            plotImage.setImageBitmap(model.getPlotImage());
                        }
                        //2-plot type
                        plotTypeView.setText(model.getPlotType());
                        //3-plot name
                        plotNameView.setText(model.getCombinationName());
                        //4-plot investment idea
                        investmentIdeaView.setText(model.getInvestmentIdea());
                        //5-plot standard index
                        standardIndexView.setText(model.getStandardIndex());
                        //6-plot create reason
                        createReasonView.setText(model.getIdea());
                        //7-plot stock list
                        plotImage.setFocusable(true);
                        plotImage.setFocusableInTouchMode(true);
                        plotImage.requestFocus();
                        // An empty element list skips the update, so the adapter keeps whatever
                        // rows it already held.
                        if ((elementAdapter != null) && (stockListView != null) && model.getElements().size() > 0) {
                            elementAdapter.setElements(model.getElements());
                            // Gives the list an explicit height covering all its rows instead of
                            // letting it size itself.
                            setListViewHeightBasedOnChildren(model.getElements().size(), stockListView);
                        }
                    }
                    return;
                case 1:
                    setProgressVisibility(false);
                    // The cache is cleared only after a confirmed create, so a failed attempt can
                    // be retried with the same data.
                    ToastUtil.showTextToastOnMain(getContext(), "创建成功", 500);
                    PlotMiddle.clear();
                    // cachedStatus selects the target frame. When it equals 10320, the page info
                    // is wrapped in a DataBean; otherwise the raw page info goes to frame 10125.
                    // Both actions remove frames back to cachedStatus.
                    if (PlotCreateStrategyJumpManager.cachedStatus == 10320) {
                        EQGotoFrameAction action10320 = new EQGotoFrameAction(-1, 10320);
                        MyModelPageBaseInfo model10320 = PublicInterface.getMyPageBaseInfo();
                        DataBean data = new DataBean();
                        data.data = model10320;
                        action10320.setParam(new EQParam(170, data));
                        action10320.setRemoveToFrameId(PlotCreateStrategyJumpManager.cachedStatus);
                        PublicInterface.dispatchAction(action10320);

                    } else {
                        EQGotoFrameAction action = new EQGotoFrameAction(-1, 10125);
                        MyModelPageBaseInfo pageBaseInfo = PublicInterface.getMyPageBaseInfo();
                        action.setParam(new EQParam(170, pageBaseInfo));
                        action.setRemoveToFrameId(PlotCreateStrategyJumpManager.cachedStatus);
                        PublicInterface.dispatchAction(action);
                    }
                    // Released only after navigation is dispatched, so taps and back presses stay
                    // blocked until then.
                    synchronized (stateLock) {
                        isSubmitting = false;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    private void logInfo(String msg) {
        Log.i(logTag, msg);
    }


    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // backButton is created in onPageFinishInflate, so before inflation this struct carries a
        // null left view.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setLeftView(backButton);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String keyword) {
        return 0;
    }

    @Override
    public Object onParse(int id, String response) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        // Hides the spinner and cancels both pending requests by id, so no callback should start
        // the create step or navigate after the page is removed. isSubmitting is not reset here.
        setProgressVisibility(false);
        EQHttpManager.cancelHttpRequest(uploadRequestId);
        EQHttpManager.cancelHttpRequest(createRequestId);
    }

    @Override
    public void onForeground() {
        //设置(编辑)状态
        Message msg = handler.obtainMessage(0);
        msg.obj = PlotMiddle.getCacheData();
        msg.sendToTarget();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        // Always reports the back event as consumed; see handleBackPress.
        return handleBackPress();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        // The handler dereferences these views without null checks, so this binding must happen
        // before any message 0 is handled.
        plotImage = (ImageView) findViewById(R.id.plot_img);
        plotTypeView = (TextView) findViewById(R.id.plot_type);
        plotNameView = (TextView) findViewById(R.id.plot_name);
        investmentIdeaView = (TextView) findViewById(R.id.investment_idea);
        standardIndexView = (TextView) findViewById(R.id.standard_index);
        createReasonView = (TextView) findViewById(R.id.create_reason);
        createPlotButton = (Button) findViewById(R.id.create_plot);
        createPlotAndShareButton = (Button) findViewById(R.id.create_plot_and_share);
        stockListView = (ListView) findViewById(R.id.stock_listview);
        progressView = (HXALLScreenProgress) findViewById(R.id.progress);

        // Resets the guard each time the layout is inflated.
        isSubmitting = new Boolean(false);
        initBackButton();

        elementAdapter = new ElementAdapter(getContext());
        if (stockListView != null && elementAdapter != null) {
            stockListView.setAdapter(elementAdapter);
        }
        // Check, lock, then re-check, so only one of two quick taps starts a submission. For
        // example, the first tap sets the flag to true; the second sees true and does nothing
        // until a callback or error path sets it back to false.
        createPlotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSubmitting) {
                    synchronized (stateLock) {
                        if (!isSubmitting) {
                            isSubmitting = true;
                            // The analytics event and behavior report are sent before the network
                            // check, so they are recorded even when offline.
                            CbasModel cbasModel = new CbasModel("chengfenbianji_yulan.cj");
                            cbasModel.isAppendPageCbas = false;
                            CBASUtil.sendCbasModel(cbasModel);
                            PublicInterface.reportBehavior("af_iclcj");
                            // When the network is unavailable, no request is made and isSubmitting
                            // is released again.
                            if (PublicInterface.isNetworkAvailable(getContext())) {
                                // Must be set before submitPlot, because createHotPlotRequest
                                // later turns it into the is_open field ("0" here).
                                isShareMode = false;
                                submitPlot();
                            } else {
                                isSubmitting = false;
                            }
                        }
                    }
                }
            }
        });
        // Same flow as the plain create button, except that share mode sends is_open as "1".
        createPlotAndShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSubmitting) {
                    synchronized (stateLock) {
                        if (!isSubmitting) {
                            isSubmitting = true;
                            CbasModel cbasModel = new CbasModel("chengfenbianji_yulan.cjbfx");
                            cbasModel.isAppendPageCbas = false;
                            CBASUtil.sendCbasModel(cbasModel);
                            PublicInterface.reportBehavior("af_iclcjfx");
                            if (PublicInterface.isNetworkAvailable(getContext())) {
                                // Share mode makes createHotPlotRequest send is_open "1".
                                isShareMode = true;
                                submitPlot();
                            } else {
                                isSubmitting = false;
                            }
                        }
                    }
                }
            }
        });
    }

    //================= Private Innner Methods ================//
    private void showReasonDialog(String reason) {
        if (reason == null) {
            reason = "";
        }
        final CustomDialog reasonDialog = new CustomDialog(getContext());
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View reasonDialogView = RelativeLayout.inflate(getContext(), R.layout.istrategy_create_preview_reason_dialog, null);
        reasonDialog.setContentView(reasonDialogView);
        ImageView cancel = (ImageView) reasonDialogView.findViewById(R.id.btn_close);
        TextView reasonTextView = (TextView) reasonDialogView.findViewById(R.id.tv_reason);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        reasonTextView.setText(reason);
        reasonDialog.show();
    }

    /**
     * Runs while holding stateLock, with isSubmitting already true. It compresses the cached image
     * and builds two multipart forms, an Apache entity and an OkHttp body, that carry the same
     * bytes. It then sends the upload with a 5000 ms connect timeout and this object as the
     * listener.
     */
    private void submitPlot() {

        setProgressVisibility(true);
        PlotCompleteData completeData = PlotMiddle.getCacheData();
        // These early returns hide the progress view and release isSubmitting.
        if (completeData == null) {
            logInfo("completeData is null");
            setProgressVisibility(false);
            synchronized (stateLock) {
                isSubmitting = false;
            }
            return;
        }
        // Null when the cache has no image or compression threw.
        byte[] data = compressBitmap(completeData.getPlotImage());
        if (data == null) {
            setProgressVisibility(false);
            synchronized (stateLock) {
                isSubmitting = false;
            }
            return;
        }
        MultipartEntity multipartEntity = buildMultipartEntity(data);
        RequestBody requestBody = buildRequestBody(data);
        // Cancels any earlier upload or create request by its stored id before a new upload
        // starts.
        EQHttpManager.cancelHttpRequest(uploadRequestId);
        EQHttpManager.cancelHttpRequest(createRequestId);
        HttpTransmitParamModel model = new HttpTransmitParamModel();
        model.setUrl(uploadLogoKey);
        model.setEntity(multipartEntity);
        model.setRequestBody(requestBody);
        model.setConnTimeout(5000);
        model.setCookie(PublicInterface.getCurrentPageUrl());
        model.setNotify(this);
        // The stored id is what NotifyHttpFinish matches to start the create step.
        uploadRequestId = EQHttpManager.getInstance().submitRequest(model);
    }

    /**
     * Rejects a non-200 status first, showing the request-error toast only when the network is up,
     * so an offline failure stays silent. Then it rejects a null or empty body with the data-error
     * toast. For example, status 500 returns false whatever the body holds.
     */
    private boolean isResponseValid(Object obj, int statusCode) {
        if (200 != statusCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if (obj == null || obj.toString().equals("")) {
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Reads the cache again and maps the plot type and weight-type names to server ids through
     * PlotCompleteData helpers. It serializes the stock elements as JSON and posts eight form
     * fields to the create URL with a 10000 ms timeout. The reply arrives in NotifyHttpFinish
     * under createRequestId.
     */
    private void createHotPlotRequest(String imgUrl) {
        //1-category
        PlotCompleteData model = PlotMiddle.getCacheData();
        String category = PlotCompleteData.getPlotIdByName(model.getPlotType());
        //2-share_img_url
        String share_img_url = imgUrl;
        //3-combination_name
        String combinationName = model.getCombinationName();
        //4-investment_idea
        String idea = model.getInvestmentIdea();
        //5-standard_id
        String standard_id = model.getSelectedHotItemIds();
        //6-is_open
        String is_open = isShareMode ? "1" : "0";
        //7-weight types
        String weight_types = PlotCompleteData.getWeightTypeIdByName(model.getWeightTypes());
        //8-position
        String position = PlotCompleteData.elementsToJson(model.getElements());


        List requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("category", category));
        requestParams.add(new BasicNameValuePair("img_url", share_img_url));
        requestParams.add(new BasicNameValuePair("name", combinationName));
        requestParams.add(new BasicNameValuePair("desc", idea));
        requestParams.add(new BasicNameValuePair("hot_spot", standard_id));
        requestParams.add(new BasicNameValuePair("is_open", is_open));
        requestParams.add(new BasicNameValuePair("flag", weight_types));
        requestParams.add(new BasicNameValuePair("position", position));

        //      cancel
        EQHttpManager.cancelHttpRequest(createRequestId);
        //      submit new request
        createRequestId = EQHttpManager.sendPost(
                new EQHttpReqContent("istrategy_create_istrategy_hot", createKey),
                requestParams,
                10000,
                PublicInterface.getCurrentPageUrl(),
                this);
    }

    /**
     * Scales to exactly 640x480 whatever the source shape, so a 1080x1920 bitmap is stretched to
     * 640x480, then encodes it as JPEG at quality 40. Any exception yields null, which submitPlot
     * treats as a failure.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            bitmap = Bitmap.createScaledBitmap(bitmap, 640, 480, true);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Visibility changes are paired with the progress view's own onStart and onRemove calls; with
     * no progress view bound, this does nothing.
     */
    private void setProgressVisibility(boolean visibility) {
        if (progressView != null) {
            if (visibility) {
                progressView.setVisibility(View.VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(View.GONE);
                progressView.onRemove();
            }
        }
    }

    private MultipartEntity buildMultipartEntity(byte[] imgBytes) {
        // The part is named "image" with file name "image.jpg", matching the OkHttp body built
        // below.
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        Log.i("Hangqingshareeditpagecontainer", "data" + imgBytes.length);
        multipartEntity.addPart("image", new ByteArrayBody(imgBytes, "image.jpg"));
        return multipartEntity;
    }

    private RequestBody buildRequestBody(byte[] imgBytes) {
        // Mirrors the null check that compressBitmap's callers rely on; the body is sent as
        // application/octet-stream.
        if (imgBytes == null) {
            return null;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                imgBytes);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("image", "image.jpg", fileBody)
                .build();
        return requestBody;
    }

    /**
     * Expects JSON with errno, error and data. A missing errno defaults to "1" and counts as a
     * failure: the server's error text is toasted and null returned. Otherwise data is parsed as a
     * JSON object and its url read. A missing url gives an empty string, not null, so the create
     * step still runs. Parse errors fall through to null.
     */
    private String parseImageUrl(String resppnse) {
        if (resppnse == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(resppnse);
            String errno = obj.optString("errno", "1");
            String error = obj.optString("error", "");
            if (errno.equals("1")) {
                ToastUtil.showTextToastOnMain(getContext(), error, 500);
            } else {
                String data = obj.optString("data", "");
                obj = new JSONObject(data);
                String url = obj.optString("url", "");
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    public void NotifyHttpFinish(int id, Object response, int statusCode) {
        if (id == uploadRequestId) {
            String imgUrl = parseImageUrl((String) response);
            // A failed upload ends the submission here: spinner hidden, flag cleared, data-error
            // toast.
            if (imgUrl == null) {
                setProgressVisibility(false);
                synchronized (stateLock) {
                    isSubmitting = false;
                }
                logInfo("imgUrl is null");
                showErrorToast();
            } else {
                createHotPlotRequest(imgUrl);
            }
        } else if (id == createRequestId) {
            if (!isResponseValid(response, statusCode)) {
                setProgressVisibility(false);
                synchronized (stateLock) {
                    isSubmitting = false;
                }
            } else {
                handleCreateResponse((String) response);
            }
        }
    }

    private void showErrorToast() {
        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 500);
    }

    /**
     * errno "1", or a missing errno, shows the server's error and releases the flag. Any other
     * errno sends message 1, so isSubmitting stays true until the handler finishes navigating. The
     * null return cannot release the flag, but NotifyHttpFinish reaches this method only after
     * isResponseValid has rejected null bodies.
     */
    private void handleCreateResponse(String obj) {
        if (obj == null) {
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(obj);
            String errno = dataObj.optString("errno", "1");
            String error = dataObj.optString("error", "");
            if (errno.equals("1")) {
                setProgressVisibility(false);
                ToastUtil.showTextToastOnMain(getContext(), error, 500);
                synchronized (stateLock) {
                    isSubmitting = false;
                }
            } else {
                handler.obtainMessage(1).sendToTarget();
            }
        } catch (Exception e) {
            // A malformed reply is treated like a failed create: spinner hidden, flag released,
            // data-error toast.
            setProgressVisibility(false);
            synchronized (stateLock) {
                isSubmitting = false;
            }
            showErrorToast();
            e.printStackTrace();
        }
    }

    /**
     * While a submission is in flight, back is swallowed without navigating; otherwise the page
     * goes back. Both paths return true.
     */
    private boolean handleBackPress() {
        synchronized (stateLock) {
            if (!isSubmitting) {
                PublicInterface.goBack();
                return true;
            } else {
                return true;
            }
        }
    }

    //==================== Setting Views ==========================//
    private void initBackButton() {
        // Created once; later inflations reuse the same view and listener.
        if (backButton == null) {
            backButton = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backButton.setLayoutParams(lp);
            SkinManager.getInstance().setSkinDrawable(backButton, R.drawable.titlebar_back_normal_img);
            backButton.setScaleType(ImageView.ScaleType.FIT_START);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPress();
                }
            });
        }
    }

    /**
     * Adapter for the stock rows. It keeps the caller's list reference as given, getItem always
     * returns null, and item ids equal positions.
     */
    public class ElementAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PlotElementData> elements;

        public ElementAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setElements(List<PlotElementData> items) {
            elements = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return elements != null ? elements.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled, with a NewsHolder stored in each view's tag to skip repeated
            // findViewById calls.
            NewsHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.istrategy_create_preview_item, null);
                holder = new PlotPreview.ElementAdapter.NewsHolder();
                holder.stockNameView = (TextView) view.findViewById(R.id.stock_name);
                holder.stockCodeView = (TextView) view.findViewById(R.id.stock_code);
                holder.stockNumView = (TextView) view.findViewById(R.id.stock_num);
                holder.stockWeightView = (TextView) view.findViewById(R.id.stock_weight);
                holder.stockReasonView = (TextView) view.findViewById(R.id.stock_reason);
                view.setTag(holder);
            } else {
                holder = (PlotPreview.ElementAdapter.NewsHolder) view.getTag();
            }
            // Guards against a position beyond the current list, leaving a recycled row's old
            // texts in place.
            if (elements != null && (elements.size() > position)) {
                final PlotElementData element = elements.get(position);
                if (element != null) {
                    holder.stockNameView.setText(element.stockName);
                    holder.stockCodeView.setText(element.stockCode);
                    holder.stockNumView.setText(element.stockNum);
                    holder.stockWeightView.setText(element.stockWeight);
                    String reason = element.stockReason;
                    // An empty reason is displayed as "--".
                    if (reason.length() == 0) {
                        reason = "--";
                    }
                    holder.stockReasonView.setText(reason);
                    // A new listener is set on each bind, so a recycled row opens the reason of
                    // its current element. The placeholder "--" never opens a dialog, because the
                    // check reads the raw reason.
                    holder.stockReasonView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (element.stockReason.length() != 0) {
                                showReasonDialog(element.stockReason);
                            }

                        }
                    });
                }
            }
            return view;
        }

        public class NewsHolder {
            TextView stockNameView;
            TextView stockCodeView;
            TextView stockNumView;
            TextView stockWeightView;
            TextView stockReasonView;

            NewsHolder() {}
        }
    }

    /**
     * Sums the measured height of the first count rows and adds dividers between rows. For
     * example, 3 rows of 120 px with a 2 px divider give 360 + 2*2 = 364. count is capped at the
     * adapter's size, and a missing list or adapter leaves the height unchanged.
     */
    public void setListViewHeightBasedOnChildren(int count, ListView listView) { // 计算设置 listview 高度的方法，重要
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        if (count > listAdapter.getCount()) {
            count = listAdapter.getCount();
        }
        int totalHeight = 0;
        for(int i = 0; i < count; i++) {
            // Passing a null convertView makes the adapter inflate a fresh row for each
            // measurement, and measure(0, 0) lets each row take its unconstrained size.
            View listItem = listAdapter.getView(i, null , listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider term uses the adapter count, not the capped count. With an empty adapter
        // no divider is added.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
