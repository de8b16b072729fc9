/*
 * Collects a roadshow sign-up form (name, company, company type, position and a card photo) and
 * posts it to the server as a multipart upload. Runtime parameters supply the roadshow number and
 * type, which trigger a fetch of previously saved application info that pre-fills the form. A
 * picked image is routed through messageHandler: MSG_PICK_IMAGE starts a background compression
 * into the cache directory, and MSG_SHOW_IMAGE loads the result, records cardFilePath and sets
 * cardImageReady. Every edit or image change runs refreshSubmitState, which enables the submit
 * button only when all fields and the image are present. The submitting flag is shared by the
 * upload callbacks, the service listener and closePage, and it blocks double submits and back
 * navigation during a request.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.attributechoose.OnChooseAttributeSelectedListener;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.hexinview.view.item.IndicatorImageView;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.model.RoadShowApplicationInfoModel;
import com.evtanix.ifind.istrategymodule.component.personalHome.CameraImageModel;
import com.evtanix.ifind.istrategymodule.component.personalHome.PhotoModel;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.net.okhttp.callback.OkCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the page component and its container, handles its own clicks, and receives progress
 * and finish callbacks from LuyanSignUpService.
 */
public class LuyanSignUpPage extends RelativeLayout
        implements ComponentContainer, Component, View.OnClickListener,
                   LuyanSignUpService.OnLuyanSignUpActionListener {
    /**
     * Server action key for fetching saved application info; it also serves as the OkHttp tag, so
     * a new fetch can cancel an older one still in flight.
     */
    private static final String GET_APPLICATION_INFO_KEY = "istrategy_get_application_info";

    private final String logTag = "LuyanSignUpPage";

    /**
     * File name suffix for compressed images; handlePickedImage prefixes it with a random number
     * from 0 to 999, for example 42sign_up_temporary.jpg in the cache directory.
     */
    private final String tempImageName = "sign_up_temporary.jpg";
    private final int MSG_PICK_IMAGE = 1;
    private final int MSG_SHOW_IMAGE = 2;
    /**
     * Size limit of 500 * 1024 = 512,000 bytes, applied both to the decoded bitmap's byte count
     * and to the JPEG output when deciding whether to recompress.
     */
    private final int maxImageBytes = 500 * 1024;
    /**
     * Set by compressImage when even the lowest tried JPEG quality stays above maxImageBytes;
     * submitForm refuses to submit while it is true.
     */
    private boolean imageOversize = false;
    /**
     * Longest-side thresholds in pixels that pick the downscale ratio in compressImage: under 600
     * keeps full size, under 1200 halves, anything larger divides by 3.
     */
    private final int smallImageSide = 600;
    private final int largeImageSide = 1200;

    /**
     * Key of the currently chosen company type, passed to the chooser dialog as its preselected
     * entry; it starts empty and is overwritten on each selection.
     */
    private String companyTypeKey = "";
    private String companyTypeText;
    private CustomEditText nameEdit;
    private CustomEditText companyEdit;
    private TextView companyTypeView;
    private CustomEditText positionEdit;
    private IndicatorImageView cardImageView;
    /**
     * Path of the compressed or original image file that is uploaded as the card part; it is set
     * only after showCardImage has loaded a bitmap from it.
     */
    private String cardFilePath;

    /**
     * True once a card image is shown, either downloaded from saved info in fillForm or loaded
     * locally in showCardImage; it is required for the submit button to be enabled.
     */
    private boolean cardImageReady = false;
    private SimpleInputMethodManager inputMethodManager;

    private View cardImageContainer;
    private View addImageContainer;
    private Button submitButton;
    private HXALLScreenProgress progressView;
    private ImageView jumpToSelectView;

    private LuyanSignUpService service;
    private OnLuyanSignUpPageActionListener pageActionListener;

    /**
     * True while a submit or service request is running; submitForm and closePage return early
     * while it is set.
     */
    private boolean submitting = false;

    private boolean pendingSubmit = false;
    private boolean hasChosenImage = false;
    private boolean hasSubmitted = false;

    /**
     * Path of the last compressed file written to the cache directory; it is deleted before the
     * next pick and in onRemove, so at most one such file is left behind.
     */
    private String cachedImagePath = null;

    /**
     * Roadshow identifiers taken from runtime parameters; they are sent with the submit and passed
     * to the service through fillForm.
     */
    private String roadShowNum;
    private String roadShowType;

    /**
     * Created without an explicit Looper, so it delivers on the thread that built the view; this
     * lets the compression thread hand its result back to the UI thread through MSG_SHOW_IMAGE.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PICK_IMAGE: {
                    handlePickedImage(msg);
                }
                break;
                case MSG_SHOW_IMAGE: {
                    // Only a String path is accepted; any other payload is ignored.
                    if (msg.obj != null && msg.obj instanceof String) {
                        showCardImage((String) msg.obj);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    public LuyanSignUpPage(Context context) {
        super(context);
        initService(context);
    }

    public LuyanSignUpPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initService(context);
    }

    /**
     * Both constructors call this, so the service exists and reports to this page before inflation
     * finishes.
     */
    private void initService(Context context) {
        service = new LuyanSignUpService(context);
        service.setActionListener(this);
    }

    /**
     * Service callback: mirrors the service's request state into the submitting flag and shows or
     * hides the full-screen progress to match.
     */
    @Override
    public void onRequesting(boolean isReqeusting) {
        this.submitting = isReqeusting;

        setProgressVisibility(isReqeusting);
    }

    /**
     * Clears the busy state and hides the progress whatever the outcome; the upload success path
     * also calls this before it shows the server message.
     */
    @Override
    public void onSubmitInfoRequestFinish(boolean isSucceed) {
        this.submitting = false;
        setProgressVisibility(false);
    }

    /**
     * Leaves the page first and then reports the result to the listener supplied through runtime
     * parameters, if any.
     */
    @Override
    public void onSignUpRequestFinish(boolean isSucceed, boolean isJumpPage) {

        PublicInterface.goBack();
        if (pageActionListener != null) {
            pageActionListener.onSignUpFinished(this, isSucceed);
        }
    }

    /**
     * On ACTION_DOWN outside all three inner edit boxes, the keyboard is hidden for each of them;
     * the event is still passed on, so the tapped view receives it normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (!SimpleInputMethodManager.getInstance(getContext())
                    .isTouchInEditText(nameEdit.getInnerEditText(), ev)
                    && !SimpleInputMethodManager.getInstance(getContext())
                    .isTouchInEditText(companyEdit.getInnerEditText(), ev)
                    && !SimpleInputMethodManager.getInstance(getContext())
                    .isTouchInEditText(positionEdit.getInnerEditText(), ev)) {

                SimpleInputMethodManager.getInstance(getContext())
                        .hideKeyboard(nameEdit.getInnerEditText());
                SimpleInputMethodManager.getInstance(getContext())
                        .hideKeyboard(companyEdit.getInnerEditText());
                SimpleInputMethodManager.getInstance(getContext())
                        .hideKeyboard(positionEdit.getInnerEditText());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the keyboard tied to the name field, then dispatches module event 4167 to the ifind
     * module.
     */
    @Override
    public void onBackground() {
        if (nameEdit != null) {
            if (nameEdit.getInnerEditText() != null) {
                SimpleInputMethodManager.getInstance(getContext())
                        .hideKeyboard(nameEdit.getInnerEditText());
            }
        }

        HxModuleManager.getInstance()
                .dispatch("ifind", new ModuleEvent(4167));

    }

    /**
     * Routes clicks by view id: the card container opens the image source dialog, the submit
     * button starts validation and upload, and both the arrow icon and the company type text open
     * the type chooser.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.idCardImgContainer) {

            onCardImageClick();

        } else if (id == R.id.btn_submit) {
            submitForm();
        } else if (id == R.id.imageview_jump_to_select || id == R.id.tv_company_type) {
            showCompanyTypeChooser();
        }
    }

    /**
     * Sizes the chooser to this page's measured height minus a 50dp title bar; a selection stores
     * the key as both the value and the shown text, which triggers refreshSubmitState through the
     * text watcher.
     */
    private void showCompanyTypeChooser() {

        int titleHeight = getContext().getResources().getDimensionPixelSize(R.dimen.DP_50);
        int chooseHeight = getMeasuredHeight() - titleHeight;

        ChooseAttributeDialogManager.Companion.getInstance().show(chooseHeight, companyTypeKey, new OnChooseAttributeSelectedListener() {
            @Override
            public void onAttributeSelected(String key) {
                companyTypeKey = key;
                companyTypeText = key;
                companyTypeView.setText(companyTypeText);
                ChooseAttributeDialogManager.Companion.getInstance().dismissDialog();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread because of the method name; only result type 1 is
     * handled, and it updates the shown company type text without touching companyTypeKey.
     */
    public void onEventMainThread(SignUpEventResult result) {
        if (result.resultType == 1) {
            companyTypeText = result.resultStr;
            companyTypeView.setText(companyTypeText);
        }
    }

    private CustomDialog imageSelectDialog;
    private ImageView placeholderImage;

    private void onCardImageClick() {
        showImageSelectDialog();
    }

    /**
     * Builds the bottom sheet dialog once and reuses it on later clicks; each option dismisses the
     * dialog after dispatching its request.
     */
    private void showImageSelectDialog() {
        if (imageSelectDialog == null) {
            imageSelectDialog = new CustomDialog(getContext());
            imageSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View contentView = inflater
                    .inflate(R.layout.istrategy_luyan_select_img_dialog, null);

            LinearLayout ll_selectFromAlbum = (LinearLayout) contentView
                    .findViewById(R.id.ll_selectFromAlbum);
            LinearLayout ll_takeFromCamera = (LinearLayout) contentView
                    .findViewById(R.id.ll_takephoto);
            TextView tv_cancel =  contentView
                    .findViewById(R.id.tv_cancel);

            ll_selectFromAlbum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Album request: a single image from local storage for the current frame count
                    // page, sent to the ifind module as event 4164.
                    CameraImageModel cameraImageModel = new CameraImageModel();
                    cameraImageModel.setCurrentPageId(PublicInterface.getFrameCount());
                    cameraImageModel.setSelectNum(0);
                    cameraImageModel.setFromNet(false);
                    cameraImageModel.setLimitNum(2);
                    cameraImageModel.setMultiple(false);
                    ModuleEvent event = new ModuleEvent(4164);
                    event.putExtra("execute_camera_image_model", cameraImageModel);
                    HxModuleManager.getInstance().dispatch("ifind", event);
                    dismissImageSelectDialog();
                }
            });
            ll_takeFromCamera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCameraPicker(true);
                    dismissImageSelectDialog();
                }
            });
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissImageSelectDialog();
                }
            });
            imageSelectDialog.setContentView(contentView);
            imageSelectDialog.setCancelable(true);

            // The window is pinned to the bottom, with full width and wrapped height, so the
            // options span the screen like an action sheet.
            Window mWindow = imageSelectDialog.getWindow();
            // 设置显示位置
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = mWindow.getAttributes();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            mWindow.setAttributes(wl);
        }
        // Guards against calling show on a dialog that is already visible when the container is
        // tapped twice.
        if (!imageSelectDialog.isShowing()) {
            imageSelectDialog.show();
        }
    }

    /**
     * Back navigation is ignored while a request is running, so the page cannot be left in the
     * middle of an upload.
     */
    private void closePage() {
        if (submitting)
            return;
        PublicInterface.goBack();
    }

    private void dismissImageSelectDialog() {
        if (imageSelectDialog != null) {
            imageSelectDialog.dismiss();
        }
    }

    /**
     * Enables submit only when name, company, position and the company type text are all non-empty
     * and cardImageReady is true; for example, filling every text field while the image is still
     * compressing keeps the button disabled until showCardImage finishes.
     */
    private void refreshSubmitState() {
        if (nameEdit.isEmpty() || companyEdit.isEmpty() || companyTypeView
                .getText() == null || companyTypeView.getText()
                .toString().isEmpty() || positionEdit.isEmpty() || !cardImageReady) {
            submitButton.setClickable(false);
            setSubmitEnabled(false);
        } else {
            submitButton.setClickable(true);
            setSubmitEnabled(true);
        }
    }

    /**
     * Handles three runtime value types: 106 carries picked images, 12 carries a map with roadshow
     * identifiers and an optional listener, and 177 carries a JSON string with the identifiers
     * under URL.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null)
            return;
        if (param.getValueType() == 106) {
            List<PhotoModel> photoModelList = null;
            Map<String, List<PhotoModel>> map = (Map<String, List<PhotoModel>>) param.getValue();
            if (map != null && map.size() > 0) {
                photoModelList = map.get("images");
            }

            // Only the first picked photo is used; its original path goes through the same
            // MSG_PICK_IMAGE path as camera results.
            if (photoModelList != null && photoModelList.size() > 0) {
                PhotoModel model = photoModelList.get(0);
                if (messageHandler != null) {
                    Message message = messageHandler.obtainMessage(MSG_PICK_IMAGE);
                    message.obj = model.getOriginalPath();
                    message.sendToTarget();
                }
            }
        } else if(param.getValueType() == 12){
            if(param.getValue(12) instanceof Map){
               Map<String ,Object> paryMap = (Map<String, Object>) param.getValue(12);
               if(paryMap != null){
                   roadShowNum = (String) paryMap.get("roadShowNum");
                   roadShowType = (String) paryMap.get("roadShowType");

                   // The listener is replaced only when the map contains it; otherwise any earlier
                   // listener stays in place.
                   if(paryMap.containsKey("luyanSignUpPageActionListener")){
                       pageActionListener = (OnLuyanSignUpPageActionListener) paryMap.get("luyanSignUpPageActionListener");
                   }

                   loadApplicationInfo(roadShowNum);
               }
            }

        } else if(param.getValueType() == 177){
            // Expects JSON such as {"URL":{"ROADSHOWNUM":"123","ROADSHOWTYPE":"1"}}; missing keys
            // become empty strings, and a missing URL object leaves the previous identifiers
            // unchanged.
            Object urlObj = param.getValue(177);
            if (urlObj != null && urlObj instanceof String) {
                String messageString = (String) urlObj;
                try {
                    JSONObject jsonObject = new JSONObject(messageString);
                    JSONObject urlJsonObject = jsonObject.optJSONObject("URL");
                    if(urlJsonObject != null){
                        roadShowNum = urlJsonObject.optString("ROADSHOWNUM", "");
                        roadShowType = urlJsonObject.optString("ROADSHOWTYPE", "");
                    }

                    // A no-op listener is installed here, so onSignUpRequestFinish always has a
                    // non-null target on this path.
                    pageActionListener = (view, isSuccess) -> {};
                    loadApplicationInfo(roadShowNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Binds the views, starts the submit button disabled, applies the skin colors to the inputs,
     * chains the IME actions (next, next, done) and registers with EventBus; onRemove undoes that
     * registration.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());

        nameEdit = (CustomEditText) findViewById(R.id.et_name);
        companyEdit = (CustomEditText) findViewById(R.id.et_company);
        companyTypeView = (TextView) findViewById(R.id.tv_company_type);
        positionEdit = (CustomEditText) findViewById(R.id.et_position);
        cardImageView = (IndicatorImageView) findViewById(R.id.img_idCard);
        cardImageContainer = findViewById(R.id.idCardImgContainer);
        addImageContainer = findViewById(R.id.addImgContainer);
        submitButton = (Button) findViewById(R.id.btn_submit);
        progressView = (HXALLScreenProgress) findViewById(R.id.progress);
        jumpToSelectView = (ImageView) findViewById(R.id.imageview_jump_to_select);

        cardImageContainer.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        jumpToSelectView.setOnClickListener(this);
        companyTypeView.setOnClickListener(this);

        setSubmitEnabled(false);

        nameEdit.init();
        companyEdit.init();
        positionEdit.init();

        nameEdit.setInputTextColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        nameEdit.setInputTextHintColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));
        companyEdit.setInputTextColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        companyEdit.setInputTextHintColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));
        positionEdit.setInputTextColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        positionEdit.setInputTextHintColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));
        companyTypeView.setTextColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        companyTypeView.setHintTextColor(
                SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));

        nameEdit.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEdit.getInnerEditText().setSingleLine(true);

        // Registration must be paired with the unregister in onRemove, otherwise EventBus keeps a
        // reference to this view after it leaves.
        EventBus.getDefault().register(this);

        // Each text listener re-evaluates the submit button after every edit, which keeps it in
        // step with what the user types.
        nameEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitState();
            }
        });

        companyEdit.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        companyEdit.getInnerEditText().setSingleLine(true);

        companyEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitState();
            }
        });

        positionEdit.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        positionEdit.getInnerEditText().setSingleLine(true);

        positionEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitState();
            }
        });

        // Any touch on the page background dismisses the name field popup and hides the keyboard;
        // returning false leaves the touch unconsumed.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                nameEdit.popDismiss();
                hideKeyboard();
                return false;
            }
        });

        // The company type is a TextView filled by the chooser, EventBus or fillForm, so a plain
        // TextWatcher is used to refresh submit state on each of those changes.
        companyTypeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Consumes the back key; closePage decides whether to actually leave, based on the submitting
     * flag.
     */
    @Override
    public boolean onInnerBack() {
        closePage();
        return true;
    }

    /**
     * Deletes the last compressed cache file, detaches the service from its context, unregisters
     * from EventBus and releases the shared chooser manager, so nothing keeps this page alive.
     */
    @Override
    public void onRemove() {
        if (cachedImagePath != null) {
            File file = new File(cachedImagePath);
            if (file.exists()) {
                if (file.delete()) {
                    Log.i(logTag, "清除缓存成功");
                }
            }
        }
        if (service != null) {
            service.detachContext();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ChooseAttributeDialogManager.Companion.getInstance().release();
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * Validates before upload: the call returns without action while a request runs or any view is
     * missing, rejects an invalid name, and rejects an image left oversize by compression.
     */
    private void submitForm() {
        if (submitting || service == null || this.nameEdit == null || this.companyEdit == null
                || this.companyTypeView == null || this.positionEdit == null) {
            return;
        }

        // prevent illegal input.
        String name = this.nameEdit.getText();
        if (!HexinUtils.isValidName(name)) {
            ToastUtil.showToast(getContext(), getResources()
                    .getString(R.string.luyan_please_input_right_name_tip),
                    2000);
            this.companyEdit.clearFocus();
            this.positionEdit.clearFocus();

            this.nameEdit.requestFocus();
            this.nameEdit.setEditRequestFoucs();
            // Puts the caret after the last character, for example at index 3 for the name abc, so
            // the user can correct the entry directly.
            int  position = name.length();
            this.nameEdit.setSelection(position);
            return;
        }

        // imageOversize comes from the last compressImage run, so a too-large photo blocks
        // submission until a smaller one is picked.
        if (imageOversize) {
            ToastUtil.showToast(getContext(), getResources()
                    .getString(R.string.ifind_string_image_over_size),
                    2000);
            return;
        }


        submitApplication(this.nameEdit.getText(), this.companyEdit.getText(),
                this.companyTypeView.getText().toString(), this.positionEdit.getText(),cardFilePath);

    }

    /**
     * Fetches saved application info for the roadshow; every outcome ends in fillForm, so the
     * roadshow number always reaches the service and the button state is always recomputed.
     */
    private void loadApplicationInfo(String roadShowNum) {

        String actionUrl = GET_APPLICATION_INFO_KEY;

        // cancel any pending request with this tag
        OkHttpUtils.getInstance().cancelTag(actionUrl);

        OkHttpRequestBuilder postFormBuilder = OkHttpUtils.post();

        ((PostFormBuilder) postFormBuilder.url(AppProvider.INSTANCE
                .getServer(actionUrl)))
                .addHeader("Cookie",
                        AppProvider.INSTANCE.getCookie(""))
                .tag(actionUrl)
                .build().execute(new OkCallback<RoadShowApplicationInfoModel>(RoadShowApplicationInfoModel.class) {

            @Override
            public void onSuccess(Call call, RoadShowApplicationInfoModel readShowInfoModel){
                // The form is pre-filled only when the response code is 0 and the nested data
                // object is present; any other response fills with nulls, leaving the fields as
                // they are.
                if (readShowInfoModel != null && readShowInfoModel.getCode() == 0
                        && readShowInfoModel.getData() != null) {
                    RoadShowApplicationInfoModel.InfoModel infoModel = readShowInfoModel.getData().getData();
                    if (infoModel != null) {
                        fillForm(infoModel.getName(), infoModel.getCompany(),
                                infoModel.getJgProperty(), infoModel.getPosition(),
                                infoModel.getCard(),roadShowNum);
                    } else {
                        fillForm(null, null, null, null, null, roadShowNum);
                    }
                } else {
                    fillForm(null, null, null, null, null, roadShowNum);
                }
            }

            @Override
            public void onParseError(Exception ex) {
                fillForm(null, null, null, null, null, roadShowNum);
            }
        });
    }

    /**
     * A null argument leaves its field untouched instead of clearing it; a non-empty card URL
     * marks the image as ready and shows it, but cardFilePath stays unchanged, so a submit without
     * a newly picked image has no local file to attach.
     */
    private void fillForm(String name, String company, String value, String position,
                          String card,String roadShowNum) {

        if (service != null) {
            service.setRoadShowNum(roadShowNum);
        }
        this.roadShowNum = roadShowNum;

        if (nameEdit != null) {
            if (name != null)
                nameEdit.setText(name);
        }

        if (companyEdit != null) {
            if (company != null)
                companyEdit.setText(company);
        }

        if (companyTypeView != null) {
            if (value != null) {
                companyTypeView.setText(value);
            }
        }

        if (positionEdit != null) {
            if (position != null)
                positionEdit.setText(position);
        }

        if (cardImageView != null) {

            if (!TextUtils.isEmpty(card)) {
                cardImageReady = true;
                cardImageView.setImageDownloadUrl(card);
                if (addImageContainer != null) {
                    addImageContainer.setVisibility(View.GONE);
                }
            }
        }

        refreshSubmitState();
    }

    /**
     * Switches between the clickable and unclickable background drawables; the text color is the
     * same in both states.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            if (enabled) {
                submitButton.setTextColor(
                        CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod
                        .setBackgroundResource(submitButton, R.drawable.custom_button_background);
            } else {
                submitButton.setTextColor(
                        CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod
                        .setBackgroundResource(submitButton, R.drawable.custom_button_unclick);
            }
        }
    }

    /**
     * Starting and stopping the progress view is paired with its visibility change.
     */
    private void setProgressVisibility(boolean visible) {
        if (this.progressView != null) {
            if (visible) {
                progressView.setVisibility(View.VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(View.GONE);
                progressView.onRemove();
            }
        }

    }

    /**
     * Returns the inner edit box of the name field, or null before inflation; hideKeyboard passes
     * it to the input method manager as the focus anchor.
     */
    private EditText getEditText() {
        EditText retEditText = null;
        if (nameEdit != null) {
            retEditText = nameEdit.getInnerEditText();
        }
        return retEditText;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    private void hideKeyboard() {
        inputMethodManager.setKeyboardVisible(false, getEditText());
    }

    /**
     * Hides the add-image placeholder and loads the given path into the card view; a null path
     * changes nothing.
     */
    private void setIdCardImg(String path) {
        if (path != null) {
            if (addImageContainer != null) {
                addImageContainer.setVisibility(View.GONE);
            }

            if (cardImageView != null) {
                cardImageView.setImageDownloadUrl(path);
            }
        }
    }

    /**
     * Asks the ifind module (event 4152) to take a photo with the 16 and 9 values under the
     * aspectX and aspectY keys; the returned path is sent as MSG_PICK_IMAGE so it follows the same
     * compression path as album picks.
     */
    private void openCameraPicker(boolean isEdit) {
        Map<String, Integer> map = new HashMap<>();
        map.put("aspectX", 16);
        map.put("aspectY", 9);
        ModuleEvent event = new ModuleEvent(4152, getContext());
        event.putExtra("execute_camera_is_edit", isEdit);
        event.putExtra("execute_camera_map", map);
        event.putExtra("execute_camera_back_listener", new CameraHelperListener.OnCameraBackListener() {
            @Override
            public void onCameraBack(String path) {
                if (path != null) {
                    Message message = messageHandler.obtainMessage(MSG_PICK_IMAGE);
                    message.obj = path;
                    message.sendToTarget();
                }
            }
        });
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    /**
     * Builds a multipart form from every entry whose key and value are non-null, adds the file
     * under paramFileKey only if it exists on disk, and posts it with the session cookie to the
     * submit action's server URL.
     */
    private void uploadSubmitRequest(Map<String, String> params, String paramFileKey,
                                     File file) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, String>> entryList = params.entrySet();
            for (Map.Entry<String, String> item : entryList) {
                if (item != null && item.getKey() != null && item.getValue() != null) {
                    multipartBuilder.addFormDataPart(item.getKey(), item.getValue());
                }
            }
        }

        if (file != null) {
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                String fileName = file.getName();
                multipartBuilder.addFormDataPart(paramFileKey, fileName, fileBody);
            }
        }

        MultipartBody requestBody = multipartBuilder.build();
        String actionKey = "istrategy_submit_application_info";
        Request request = new Request.Builder().url(
                AppProvider.INSTANCE.getServer(actionKey)).post(requestBody)
                .addHeader("Cookie",
                        AppProvider.INSTANCE.getCookie("")).build();
        // OkHttp calls these callbacks off the main thread, so every UI change is posted to the
        // main thread through GlobalHandler.
        OkHttpUtils.getInstance().getClient().newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure clears the busy flag and shows the generic request
                        // error; the progress view is not touched here.
                        submitting = false;
                        GlobalHandler.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getContext(),
                                        getContext().getResources()
                                                .getString(R.string.http_request_error),
                                        2000);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        submitting = false;

                        final int status = response.code();
                        final String result = response.body().string();
                        // Success requires HTTP 200 and errno 0 in the JSON body; other statuses
                        // or errno values show the generic error, while a JSON parse failure is
                        // only printed.
                        if (result instanceof String && status == 200) {
                            try {
                                JSONObject json = new JSONObject(result);
                                int errno = json.optInt("errno");
                                if (errno == 0) {
                                    GlobalHandler.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Hides the progress first; the server's data.errmsg
                                            // is then shown, and the page closes only when
                                            // data.status equals 1, with submitting already false
                                            // so closePage is not blocked.
                                            onSubmitInfoRequestFinish(true);
                                            JSONObject resultDataJson = json.optJSONObject("data");
                                            String errMaMsg = resultDataJson.optString("errmsg");
                                            int submitStatus = resultDataJson.optInt("status");
                                            ToastUtil.showToast(getContext(), errMaMsg,
                                                    2000);
                                            if (1 == submitStatus) {
                                                closePage();
                                            }

                                        }
                                    });
                                } else {
                                    GlobalHandler.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(getContext(),
                                                    getContext().getResources()
                                                            .getString(R.string.http_request_error),
                                                    2000);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            GlobalHandler.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getContext(),
                                            getContext().getResources()
                                                    .getString(R.string.http_request_error),
                                            2000);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows a committing toast, collects only the non-null fields under the server's form keys
     * (position, company, jgproperty, name, roadShowType, roadShowNum), sets submitting and starts
     * the upload with the card file under the key card.
     */
    private void submitApplication(String name, String company, String newCompanyType, String position, String imgPath) {
        ToastUtil.showToast(getContext(), getContext().getResources()
                .getString(R.string.luyan_sign_up_commiting), 3000);
        File idCardFile = null;
        if(cardFilePath != null){
            idCardFile = new File(imgPath);
        }

        BaseIMRequest imRequest = new BaseIMRequest("istrategy_submit_application_info",
                BaseImBean.class);
        Map<String, String> params = new HashMap<>();
        if (position != null) {
            params.put("position", position);
        }
        if (company != null) {
            params.put("company", company);
        }
        if (newCompanyType != null) {
            params.put("jgproperty", newCompanyType);
        }
        if (name != null) {
            params.put("name", name);
        }
        if (roadShowType != null) {
            params.put("roadShowType", roadShowType);
        }
        if (roadShowNum != null) {
            params.put("roadShowNum", roadShowNum);
        }

        submitting = true;
        uploadSubmitRequest(params, "card", idCardFile);
    }

    /**
     * Downscales the image by its longest side, then recompresses to JPEG only if the scaled
     * bitmap exceeds maxImageBytes. For example, a 1000x800 photo is halved to 500x400, which is
     * 800,000 bytes at 4 bytes per pixel, so it is recompressed and written to outPath; a 400x300
     * photo keeps ratio 1 at 480,000 bytes, and the original path is returned unchanged.
     */
    private String compressImage(String imagePath, String outPath) {
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(outPath)) {
            return null;
        }
        // A file that cannot be decoded yields null, and handlePickedImage then shows nothing.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(imagePath);
        if (sourceBitmap == null) {
            return null;
        }
        int ratio = 1;
        if (Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) < smallImageSide) {
            ratio = 1;
        } else if (Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) < largeImageSide) {
            ratio = 2;
        } else {
            ratio = 3;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                sourceBitmap.getWidth() / ratio, sourceBitmap.getHeight() / ratio, true);
        File newFile = new File(outPath);
        /*
          压缩前图片大小
         */
        int imageSize = scaledBitmap.getByteCount();
        Log.i(logTag, "原图大小：" + imageSize / 1024 + "KB");
        /*
          判断是否大于压缩目标大小
         */
        if (imageSize > maxImageBytes) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int initialQuality = 80;
            int compressQuality = initialQuality;
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
            // Tries quality 80 first, then steps down by 20 while the output is over the limit,
            // stopping after quality 20, so the loop ends even if the image never fits.
            while (baos.size() > maxImageBytes && compressQuality > 0) {
                baos.reset();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);

                compressQuality -= 20;
            }

            // The flag records whether the final attempt still exceeds the limit; the file is
            // written either way, and submitForm checks the flag.
            if (baos.size() > maxImageBytes) {
                imageOversize = true;
            } else {
                imageOversize = false;
            }
            // Both bitmaps are recycled once the JPEG bytes are in the buffer, since only those
            // bytes are written from here on.
            sourceBitmap.recycle();
            scaledBitmap.recycle();

            FileOutputStream fos = null;
            try {
                // An existing file at outPath is deleted and recreated before writing; if either
                // step fails, nothing is written, but the path is still returned.
                if (newFile.exists()) {
                    if (newFile.delete()) {
                        if (newFile.createNewFile()) {
                            Log.i(logTag, "压缩后图片大小：" + baos.size() / 1024 + "KB");
                            fos = new FileOutputStream(newFile, false);
                            fos.write(baos.toByteArray());
                        }

                    }
                } else {
                    if (newFile.createNewFile()) {
                        Log.i(logTag, "压缩后图片大小：" + baos.size() / 1024 + "KB");
                        fos = new FileOutputStream(newFile, false);
                        fos.write(baos.toByteArray());
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Remembers the written file so it can be deleted on the next pick or in onRemove.
            cachedImagePath = outPath;
            return cachedImagePath;
        } else {
            // Small images skip recompression, so any oversize state from an earlier image is
            // cleared here.
            imageOversize = false;
        }

        return imagePath;
    }

    /**
     * Runs on the handler thread: removes the previous cache file, picks a fresh cache path, and
     * compresses on a new thread so that decoding and JPEG encoding stay off the UI thread.
     */
    private void handlePickedImage(Message message) {
        if (cardImageView == null)
            return;
        if (message.obj == null || !(message.obj instanceof String))
            return;

        final String pickedPath = (String) message.obj;

            /*
              检测缓存文件是否存在
             */
        if (cachedImagePath != null) {
            // Deleting the old file before creating a new one leaves at most one compressed image
            // in the cache directory.
            File file = new File(cachedImagePath);
            if (file.exists()) {
                if (file.delete()) {
                    Log.i(logTag, "清除缓存成功");
                }
            }
        }

            /*
              新的缓存文件：cachePath
             */
        int randomNo = new Random().nextInt(1000);
        // The random prefix from 0 to 999 gives each pick a new file name, which keeps the image
        // loader from serving a cached bitmap for a reused path.
        final String cachePath =
                getContext().getCacheDir() + File.separator + randomNo + tempImageName;
            /*
              开启线程异步压缩图片
             */
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A null result means the source could not be decoded, so no MSG_SHOW_IMAGE is
                // sent and the previous image state remains.
                String qualityPath = compressImage(pickedPath, cachePath);
                if (qualityPath != null) {
                    Message message = new Message();
                    message.what = MSG_SHOW_IMAGE;
                    message.obj = qualityPath;
                    messageHandler.sendMessage(message);
                }
            }
        }, "LuyanSignUpPage doImagePressAndUpload").start();
    }

    /**
     * Loads the compressed or original file through ImageLoader with a file URI; only a successful
     * load with a bitmap updates cardFilePath, marks the image ready, hides the placeholder and
     * refreshes submit state, and any failure or cancel leaves everything as before.
     */
    private void showCardImage(String imgPath) {
        if (imgPath == null)
            return;

        ImageLoader.getInstance().loadImage("file://" + imgPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                if (bitmap != null) {
                    cardFilePath = imgPath;
                    Log.debug("bitmappath", cardFilePath);
                    cardImageReady = true;
                    cardImageView.setImageBitmap(bitmap);
                    if (addImageContainer != null) {
                        addImageContainer.setVisibility(View.GONE);
                    }
                    refreshSubmitState();
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }



    /**
     * Callback supplied through runtime parameters; it is told once the service reports that
     * sign-up finished, after the page has already gone back.
     */
    public interface OnLuyanSignUpPageActionListener {
        void onSignUpFinished(View v, boolean isSuccess);
    }
}
