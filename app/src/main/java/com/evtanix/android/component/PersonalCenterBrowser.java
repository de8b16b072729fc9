/*
 * Hosts a web page for editing the user's own profile and connects its JavaScript calls to native
 * flows: head image choice and upload, nickname editing, WeChat public-account binding and
 * real-name verification. Page requests arrive through onJSCallBack and through a second listener
 * registered on the first foreground; they open dialogs or native frames via MiddlewareProxy
 * actions, and results come back through parseRuntimeParam, camera callbacks, nickname callbacks
 * or NotifyHttpFinish. A chosen image is decoded into pendingBitmap, compressed in doUpload and
 * posted to the upload URL, and the returned URL is handed to the page through setHeaderImg. The
 * uploading flag, guarded by uploadLock, stops back navigation and page requests while an upload
 * runs. needReload and pendingRealNameReload remember work done in other frames, so the page
 * reloads when this component returns to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.messagecenter.HeadImageSelectDialog;
import com.evtanix.android.component.personalintroduce.ProgressDialog;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.checkcodelogin.views.GetAndVerifyCheckCodeComponent;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonWebListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PhotoModel;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.RuZhuBankCardInputParam;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserLoadFinished;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.model.HttpTransmitParamModel;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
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
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterBrowser extends SimpleBrowser implements onBackActionOnTopListener, IHttpNofity, Browser.OnJSCallBackListener {
	/**
	 * When this is non-null and PatchProxy reports a call as supported, each guarded method below
	 * returns at once, or returns the proxied result, and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Message what code that onJSCallBack uses to hand WeChat bind data to wechatHandler.
	 */
	private static final int MSG_WECHAT_BIND = 1;
	private ImageView backButton;
	private PersonWebListener webListener;
	private View loadingView;
	private static final String LOG_TAG = "PersonalCenterBrowser";
	/**
	 * Resolved once, when the view is constructed; doUpload posts every head image to this URL.
	 */
	private String headImageUploadUrl = MiddlewareProxy.getServerUrlCompat("head_image_upload");
	/**
	 * Set by parseRuntimeParam and by both camera callbacks and read by doUpload; a newer
	 * selection overwrites an older one that has not been uploaded yet.
	 */
	private Bitmap pendingBitmap;
	private ProgressDialog progressDialog;
	private static final String TITLE_A = "意见反馈";
	private static final String TIP_BIND_EMAIL_ON_PC = "请在PC端修改绑定邮箱";
	private static final String TEXT_CONFIRM = "确定";
	private final int MAX_IMAGE_SIZE = 800;
	/**
	 * Stays -1 until the first submit; NotifyHttpFinish acts only on the notification whose id
	 * matches.
	 */
	private int uploadRequestId = -1;
	private int unusedRequestId = -1;
	/**
	 * True until the end of the first onComponentContainerForeground call; it keeps reloads from
	 * running on the first show and makes the page-request listener register only once.
	 */
	private boolean firstForeground = true;
	private static final String PERSONAL_INFO_TITLE = "个人信息";
	/**
	 * True from the start of doUpload until compression fails or any HTTP notification arrives;
	 * back handling and page requests check it.
	 */
	private Boolean uploading = new Boolean(false);
	private final Object uploadLock = new Object();

	public PersonalCenterBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalCenterBrowser(Context context) {
		super(context);
	}

	/**
	 * Set by bindWechat, so the page reloads 800 ms after this component comes back to the
	 * foreground from the bind frame.
	 */
	private boolean needReload = false;
	/**
	 * Set when a real-name frame is opened; the next foreground reloads the page and removes the
	 * loading overlay.
	 */
	private boolean pendingRealNameReload = false;
	private static final String TOAST_NICKNAME_OK = "修改昵称成功";
	private static final String TOAST_NICKNAME_FAIL = "修改昵称失败";


	/**
	 * Bound to the looper of the thread that constructs the view, so bindWechat runs on a later
	 * pass of that loop, not inside the JavaScript callback.
	 */
	private Handler wechatHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{msg}, this,
					changeQuickRedirect, false, 18600,
					new Class[]{Message.class},
					Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_WECHAT_BIND:
					CbasModel cbasModel = new CbasModel("wodegongzhonghao");
					cbasModel.isAppendPageCbas = false;
					MiddlewareProxy.sendCbasModel(cbasModel);
					// The map built in onJSCallBack, with the keys wechatName, wechatCode and
					// bind_type.
					HashMap<String, String> wechatBindInfo = (HashMap<String, String>) msg.obj;
					bindWechat(wechatBindInfo);
					break;
			}
		}
	};

	@Override
	public void onFinishInflate() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18571,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initBackButton();
		// Registering this view is what routes page calls into onJSCallBack below.
		browser.registerJSCallBackListener(this);
	}

	/**
	 * This and the next two IHttpNofity hooks return null; the upload request is fully built in
	 * doUpload, so only NotifyHttpFinish does any work.
	 */
	@Override
	public HttpEntity getRequestParams(int id) {
		return null;
	}

	@Override
	public Object onParse(int id, String data) {
		return null;
	}

	@Override
	public Object onProcessControl(int id) {
		return null;
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{eqParam}, this,
				changeQuickRedirect, false, 18572,
				new Class[]{EQParam.class},
				Void.TYPE).isSupported) {
			return;
		}
		// A null param or value is ignored, so no callback below sees a null value.
		if (eqParam == null || eqParam.getValue() == null) {
			return;
		}
		if (eqParam.getValueType() == 106) {
			// Type 106 carries a map whose images entry lists the chosen PhotoModel items; only
			// the first one is used, and a missing list ends the call.
			Map chooseList = (Map<String, List<PhotoModel>>) eqParam.getValue();
			List<PhotoModel> photoModels = null;
			if (chooseList != null && chooseList.size() > 0) {
				photoModels = (List<PhotoModel>) chooseList.get("images");
			}
			if (photoModels == null) {
				return;
			}

			PhotoModel photoModel = photoModels.get(0);

			// Decoded at full size; compressBitmap scales it down before upload.
			Bitmap bitmap = BitmapFactory.decodeFile(photoModel.getOriginalPath());
			pendingBitmap = bitmap;

			checkAndUpload();

		} else if (eqParam.getValueType() == 169) {
			String introduction = (String) eqParam.getValue();
			// JSONObject.quote wraps the text in quotes and escapes it, so quotes or backslashes
			// in the introduction cannot break the javascript: URL.
			this.browser.loadUrl("javascript:setIntroduction(" + JSONObject.quote(introduction) + ")");
		} else if (eqParam.getValueType() == 223) {
			String nickname = (String) eqParam.getValue();
			updateNickname(nickname);
		} else {
			// Any other type goes to the base browser first, then a PersonWebListener passed under
			// EQ_WEBVIEW_LISTENER is kept and later receives the uploaded image URL.
			super.parseRuntimeParam(eqParam);
			if (eqParam.getExtraValue("EQ_WEBVIEW_LISTENER") != null) {
				webListener = (PersonWebListener) eqParam.getExtraValue("EQ_WEBVIEW_LISTENER");
			}
			Log.info("cameraTest", "parseRuntimeParam param.getValueType() != EQParam.PARAM_TYPE_PHOTO_FINIS");

		}
	}

	/**
	 * Returns JPEG bytes at quality 80 from a scaled copy of src, or null when src is null or any
	 * step throws; doUpload treats null as a failed upload.
	 */
	private byte[] compressBitmap(Bitmap src) {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, this,
					changeQuickRedirect, false, 18583,
					new Class[]{Bitmap.class},
					byte[].class);
			if (proxyResult.isSupported) {
				return (byte[]) proxyResult.result;
			}
		}
		if (null == src) {
			return null;
		}

		Bitmap dest = null;
		try {

			// Downscale by 1, 2 or 3 depending on the longer side
			int scale;
			if (Math.max(src.getWidth(), src.getHeight()) < 600) {
				scale = 1;
			} else if (Math.max(src.getWidth(), src.getHeight()) < 1200) {
				scale = 2;
			} else {
				scale = 3;
			}

			// For 1000x800 the longer side is under 1200, so scale 2 gives 500x400; for 3000x2000
			// scale 3 gives 1000x666 after integer division.
			dest = Bitmap.createScaledBitmap(src, src.getWidth() / scale, src
					.getHeight()
					/ scale, true);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			dest.compress(Bitmap.CompressFormat.JPEG, 80, os);

			return os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block recycles the scaled copy after its bytes were copied out, on both
			// the return and the exception path.
			if (null != dest) {
				dest.recycle();
			}
		}

		return null;
	}

	/**
	 * Wraps the JPEG bytes as form part image with file name image.jpg in browser-compatible mode;
	 * if adding the part throws, the error is printed and the entity is returned without it.
	 */
	private MultipartEntity buildMultipartEntity(byte[] data) {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this,
					changeQuickRedirect, false, 18584,
					new Class[]{byte[].class},
					MultipartEntity.class);
			if (proxyResult.isSupported) {
				return (MultipartEntity) proxyResult.result;
			}
		}
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			ByteArrayBody byteArrayBody = new ByteArrayBody(data,
					"image.jpg");
			multipartEntity.addPart("image",
					byteArrayBody);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return multipartEntity;
	}

	/**
	 * Only NotifyHttpFinish calls this, after doUpload has created progressDialog. An error field
	 * equal to "1" shows the failure dialog and returns null; otherwise the url field is returned,
	 * and unparsable JSON also yields null.
	 */
	private String parseUploadUrl(String jsonStr) {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonStr}, this,
					changeQuickRedirect, false, 18587,
					new Class[]{String.class},
					String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		if (jsonStr == null) {
			return null;
		}

		String result = null;
		try {
			JSONObject jObj = new JSONObject(jsonStr);
			String errNo = jObj.optString("error", "");
			if (errNo.equals("1")) {
				progressDialog.setSuccess(false);
				progressDialog.updateDialog(true, "上传失败");
			} else {
				result = jObj.optString("url", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds the same bytes as an OkHttp multipart form, again with part image and file name
	 * image.jpg, so the request model carries the image in both forms.
	 */
	private RequestBody buildRequestBody(byte[] data) {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this,
					changeQuickRedirect, false, 18585,
					new Class[]{byte[].class},
					RequestBody.class);
			if (proxyResult.isSupported) {
				return (RequestBody) proxyResult.result;
			}
		}
		if (data == null) {
			return null;
		}
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), data);
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("image","image.jpg",fileBody);
		return builder.build();
	}

	@Override
	public void NotifyHttpFinish(int id, Object result, int httpFlag) {
		if (changeQuickRedirect!= null) {
			boolean proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), result, new Integer(httpFlag)}, this,
					changeQuickRedirect, false, 18593,
					new Class[]{Integer.TYPE, Object.class, Integer.TYPE},
					Void.TYPE).isSupported;
			if (proxyResult) {
				return;
			}
		}
		// The flag is cleared for every notification, before the id check, so any finished request
		// unblocks back navigation and page requests.
		synchronized (uploadLock) {
			uploading = new Boolean(false);
		}
		if (id == uploadRequestId) {
			// Any HTTP status other than 200 ends the upload as failed without reading the body.
			if (httpFlag != 200) {
				progressDialog.setSuccess(false);
				progressDialog.updateDialog(true, "上传失败");
				return;
			}

			// A null result from parseUploadUrl shows a toast as well as the failed dialog; the
			// error-field case already updated the dialog inside parseUploadUrl.
			String imgUrl = parseUploadUrl((String) result);
			if (imgUrl == null) {
				logMessage("imgUrl is null");
				this.showUploadError();
				progressDialog.setSuccess(false);
				progressDialog.updateDialog(true, "上传失败");
			} else {
				// The page gets the new URL first, then the cached user info is updated so other
				// screens that read it see the new head image.
				browser.loadUrl("javascript:setHeaderImg(" + JSONObject.quote(imgUrl) + ")");
				if (MiddlewareProxy.getUserInfo() != null) {
					MiddlewareProxy.getUserInfo().setHeadImageUrl(imgUrl);
				}
				progressDialog.setSuccess(true);
				progressDialog.updateDialog(true, "上传成功");
				if (webListener != null) {
					// Only a listener supplied through parseRuntimeParam is told the new URL.
					webListener.onWebMessage(imgUrl);
				}
			}

		}
	}


	/**
	 * A null or empty name is dropped without a message; otherwise the request result comes back
	 * through onNicknameUpdated.
	 */
	private void updateNickname(final String nickname) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{nickname}, this,
				changeQuickRedirect, false, 18573,
				new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(nickname)) {
			RequestSdk.updateNickname(nickname, (desc, response, errNo) -> onNicknameUpdated(nickname, desc, response, errNo));
		}
	}
	private void onNicknameUpdated(String nickname, String desc, Object response, int errNo) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{nickname, desc, response, new Integer(errNo)}, this,
				changeQuickRedirect, false, 18599,
				new Class[]{String.class, String.class, Object.class, Integer.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
		// errNo 200 is the transport result. The IM clients get the new name, the page reloads and
		// the success toast shows only when a returned bean's own errno is 0.
		if (errNo == 200 && (!(response instanceof BaseImBean) || ((BaseImBean) response).getErrno() == 0)) {
			if (response instanceof BaseImBean) {
				HXIMClient.get().setUserNickname(nickname);
				HXIMClient2.getInstance().setNickname(nickname);
			}
			this.browser.reload();
			ToastUtil.showTextToastOnMain(getContext(), TOAST_NICKNAME_OK, 2000);
		} else {
			ToastUtil.showTextToastOnMain(getContext(), TOAST_NICKNAME_FAIL, 2000);
		}
	}
	/**
	 * Without a network nothing happens and no message is shown; pendingBitmap keeps the image.
	 * With a network, doUpload is posted so it runs on uiHandler's looper after the current
	 * callback returns.
	 */
	private void checkAndUpload() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18581,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		boolean isNetAvailable = MiddlewareProxy.checkNetworkAvailable(getContext());
		if (isNetAvailable) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
							changeQuickRedirect, false, 18602,
							new Class[]{},
							Void.TYPE).isSupported) {
						return;
					}
					doUpload();
				}
			});
		}
	}

	/**
	 * Created with no looper argument, so it uses the looper of the thread that constructs the
	 * view.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * Shows the progress dialog, compresses pendingBitmap and submits a multipart request; the
	 * result arrives in NotifyHttpFinish, which this view registers as the notify target.
	 */
	private void doUpload() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18582,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		// Created lazily here and reused for later uploads; parseUploadUrl and NotifyHttpFinish
		// rely on it existing once an upload has started.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
		}
		synchronized (uploadLock) {
			// Raised before compression, so back and page requests are blocked during compression
			// as well as during the network call.
			uploading = new Boolean(true);
		}
		progressDialog.updateDialog(false, "正在上传头像");
		byte[] data = compressBitmap(pendingBitmap);
		// Compression failure must clear the flag itself, because no HTTP notification will follow
		// to clear it.
		if (data == null) {
			synchronized (uploadLock) {
				uploading = new Boolean(false);
			}
			progressDialog.setSuccess(false);
			progressDialog.updateDialog(true, "上传失败");
			return;
		}

		MultipartEntity multipartEntity = buildMultipartEntity(data);
		RequestBody requestBody = buildRequestBody(data);

		HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
		paramModel.setUrl(headImageUploadUrl);
		paramModel.setEntity(multipartEntity);
		paramModel.setRequestBody(requestBody);
		// 8000 ms connection timeout; the login cookie goes with the request so the server can tie
		// the image to the signed-in user.
		paramModel.setConnTimeout(8000);
		paramModel.setCookie(MiddlewareProxy.getLoginCookie());
		paramModel.setNotify(this);

		// Kept so NotifyHttpFinish can tell this upload's result from other requests.
		uploadRequestId = EQHttpManager.getInstance().submitRequest(paramModel);
	}

	private void showUploadError() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18594,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.showTextToastOnMain(getContext(), "上传失败", 2000);
	}

	/**
	 * Builds the title-bar back image once and reuses it; its clicks go through
	 * handleBackInternal, which respects the upload lock.
	 */
	private void initBackButton() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18592,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		if (backButton == null) {
			backButton = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			backButton.setLayoutParams(params);
			SkinManager.getInstance().setImageResource(backButton, R.drawable.titlebar_back_normal_img);
			backButton.setScaleType(ImageView.ScaleType.FIT_START);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{v}, this,
							changeQuickRedirect, false, 18603,
							new Class[]{View.class},
							Void.TYPE).isSupported) {
						return;
					}
					handleBackInternal();
				}
			});
		}
	}

	@Override
	public void changeTitle(String title) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{title}, this,
				changeQuickRedirect, false, 18588,
				new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		// When the page title matches the directional-recommendation string resource, a statistics
		// model is sent before the title is applied.
		String compareTitle = ResFinder.getStringResource(getContext(),
				com.evtanix.ifind.android.R.string.ifind_string_personal_directional_recommendation);

		if (!TextUtils.isEmpty(title) && title.equals(compareTitle)) {
			CbasModel cbasModel = new CbasModel("gerenxinxi_dingxiangtuijianshezhi");
			cbasModel.isAppendPageCbas = false;
			MiddlewareProxy.sendCbasModel(cbasModel);
		}

		// Either fixed title marks the browser as the first page, and any other title clears the
		// mark; the cast requires browser to be a PersonalCenterNewBrowser.
		if (title.equals(PERSONAL_INFO_TITLE) || title.equals(TITLE_A)) {
			((PersonalCenterNewBrowser) browser).setIsFirstWeb(true);
		} else {
			((PersonalCenterNewBrowser) browser).setIsFirstWeb(false);
		}
		super.changeTitle(title);
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
					changeQuickRedirect, false, 18591,
					new Class[]{},
					TitleBarStruct.class);
			if (proxyResult.isSupported) {
				return (TitleBarStruct) proxyResult.result;
			}
		}
		TitleBarStruct struct = new TitleBarStruct();
		if (this.title != null && !this.title.equals("") && !
				"Default".equals
						(this.title)) {
			titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), this.title);
		} else {
			titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), "个人资料");
		}

		struct.setMiddleView(titleView);
		// backButton is created in onFinishInflate, so it is null if this is called before
		// inflation finishes.
		struct.setLeftView(backButton);
		return struct;
	}

	@Override
	public void onBackAction() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18589,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		if (PERSONAL_INFO_TITLE.equals(title) || TITLE_A.equals(title)) {
			EQBackAction eqAction = new EQBackAction(1);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), (EQAction) eqAction);
		} else {
			this.browser.loadUrl("javascript:userInfoBack()");
		}
	}

	/**
	 * Does nothing while an upload runs; otherwise leaves the frame on a top-level title or asks
	 * the page to go back. Outside the PatchProxy path it returns true in every case, so
	 * onInnerBack reports the back as handled and never reaches super.
	 */
	private boolean handleBackInternal() {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
					changeQuickRedirect, false, 18595,
					new Class[]{},
					Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		synchronized (uploadLock) {
			// Back is swallowed while a head image upload is running
			if (!uploading) {
				if (PERSONAL_INFO_TITLE.equals(title) || TITLE_A.equals(title)) {
					MiddlewareProxy.performBackAction(getContext());
				} else {
					this.browser.loadUrl("javascript:userInfoBack()");
				}
			}
			return true;
		}
	}

	@Override
	public boolean onInnerBack() {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
					changeQuickRedirect, false, 18596,
					new Class[]{},
					Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		if (handleBackInternal()) {
			return true;
		}
		return super.onInnerBack();
	}

	@Override
	public void onComponentContainerBackground() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18586,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		// The base is told first, then the embedded browser is told it went to the background.
		super.onComponentContainerBackground();
		if (browser != null) {
			browser.onBackGround();
		}
	}

	@Override
	public void onComponentContainerForeground() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18575,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		super.onComponentContainerForeground();
		if (browser != null) {
			browser.onForground();
		}
		// Static flag read from the check-code login component; when set after the first show, the
		// page reloads after 800 ms.
		boolean loginSuccess = GetAndVerifyCheckCodeComponent.isGoNext;
		if (!firstForeground && loginSuccess && browser != null) {
			// Clearing needReload here means the needReload block below schedules no second reload
			// in the same call.
			needReload = false;
			HexinUtils.getMainHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
							changeQuickRedirect, false, 18604,
							new Class[]{},
							Void.TYPE).isSupported) {
						return;
					}
					browser.reload();
				}
			}, 800);
		}
		if (!firstForeground && pendingRealNameReload && browser != null) {
			pendingRealNameReload = false;
			// The reload is posted with no delay, and a load-finished listener is installed that
			// fades out the loading overlay added by showLoadingView.
			HexinUtils.getMainHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
							changeQuickRedirect, false, 18605,
							new Class[]{},
							Void.TYPE).isSupported) {
						return;
					}
					browser.reload();
					browser.setLoadFinishedListener(new onBrowserLoadFinished() {
						@Override
						public void onLoadFinished(String str, String url) {
							if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{str, url}, this,
									changeQuickRedirect, false, 18606,
									new Class[]{String.class, String.class},
									Void.TYPE).isSupported) {
								return;
							}
							if (loadingView != null) {
								hideLoading();
							}
						}
					});
				}
			}, 0);
			// Fallback in case the page never reports that loading finished
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
							changeQuickRedirect, false, 18607,
							new Class[]{},
							Void.TYPE).isSupported) {
						return;
					}
					if (loadingView != null) {
						hideLoading();
					}
				}
			}, 2000);
		}
		if (needReload) {
			HexinUtils.getMainHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
							changeQuickRedirect, false, 18608,
							new Class[]{},
							Void.TYPE).isSupported) {
						return;
					}
					browser.reload();
					needReload = false;
				}
			}, 800);
		}
		// Registered only on the first foreground, alongside the listener set in onFinishInflate.
		if (firstForeground) {
			Browser.OnJSCallBackListener JSListener = new Browser.OnJSCallBackListener() {
				@Override
				public boolean onJSCallBack(WebView webView, final String paramStr) {
					if (changeQuickRedirect!= null) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, paramStr}, this,
								changeQuickRedirect, false, 18609,
								new Class[]{WebView.class, String.class},
								Boolean.TYPE);
						if (proxyResult.isSupported) {
							return (Boolean) proxyResult.result;
						}
					}
					// The work is posted to the view's queue, so the page call returns before any
					// dialog or frame opens.
					post(new Runnable() {
						@Override
						public void run() {
							if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
									changeQuickRedirect, false, 18610,
									new Class[]{},
									Void.TYPE).isSupported) {
								return;
							}
							// Checked outside and again inside the lock; a page request that
							// arrives while an upload runs is dropped.
							if (!uploading) {
								synchronized (uploadLock) {
									if (uploading) {
										return;
									}

									// The protocol name is read from the browser when the posted
									// work runs, not when the callback fired.
									if ("gotoPhoto".equals(browser.getJsProtocolStr())) {
										showHeadImageDialog();

									} else if ("gotoRealName".equals(browser.getJsProtocolStr())) {
										if (!TextUtils.isEmpty(paramStr)) {
											try {
												JSONObject jObj = new JSONObject(paramStr);
												String status = jObj.optString("status");
												Log.info(LOG_TAG, "gotoRealName, status:" + status);
												EQAction eqAction = new EQGotoFrameAction(1, 7331);
												EQParam param = null;
												// Status "0" and "2" each select a different param
												// for frame 7331; any other status opens nothing and
												// shows no loading overlay.
												if ("0".equals(status)) {
													param = new EQParam(219, null);
												} else if ("2".equals(status)) {
													param = new EQParam(221, null);
												}
												if (param != null) {
													eqAction.setParam(param);
													// Set before the frame opens, so the foreground that
													// follows the return reloads the page and clears the
													// overlay.
													pendingRealNameReload = true;
													MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
													showLoadingView();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					});

					// Returns true even when the posted work later does nothing.
					return true;
				}
			};
			this.browser.registerJSCallBackListener(JSListener);
		}
		firstForeground = false;
	}

	private void showLoadingView() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18576,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		// Inflated fresh on each call and added to this layout at full size; hideLoading removes
		// it again.
		loadingView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.layout_browser_loading, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingView.setLayoutParams(params);
		this.addView(loadingView);
	}

	private void hideLoading() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18577,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		if (loadingView != null) {
			// Fades from fully opaque to transparent over 400 ms, and the view is removed and the
			// field cleared only when the animation ends.
			final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(400);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{animation}, this,
							changeQuickRedirect, false, 18611,
							new Class[]{Animation.class},
							Void.TYPE).isSupported) {
						return;
					}
					if (loadingView != null) {
						removeView(loadingView);
						loadingView = null;
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			loadingView.startAnimation(alphaAnimation);
		}
	}

	private void showHeadImageDialog() {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 18578,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		// Each choice reports its own jump code: 0 opens takePhoto, 1 opens chooseFromAlbum, and 2
		// only reports the cancel.
		MiddlewareProxy.sendCbasJump("tx", -1);
		HeadImageSelectDialog dialog = new HeadImageSelectDialog(getContext());
		dialog.showDialog();

		dialog.setOnHeadSelectImgClickListener(new HeadImageSelectDialog.OnHeadSelectImgClickListener() {

			@Override
			public void onPlotInfoSelectImgClick(int type) {
				if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{new Integer(type)}, this,
						changeQuickRedirect, false, 18612,
						new Class[]{int.class},
						Void.TYPE).isSupported) {
					return;
				}
				switch (type) {
					case 0:
						MiddlewareProxy.sendCbasJump("tx.csjxcxz", -1);
						takePhoto(true);
						break;
					case 1:
						MiddlewareProxy.sendCbasJump("tx.pyz", -1);
						chooseFromAlbum(true);
						break;
					case 2:
						MiddlewareProxy.sendCbasJump("tx.qx", -1);
						break;
				}
			}
		});
	}

	private void logMessage(String msg) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{msg}, this,
				changeQuickRedirect, false, 18590,
				new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		Log.info(LOG_TAG, msg);
	}

	/**
	 * Opens CameraHelper.startAlbumPicker with cropping allowed when isCanEdit is true. A page
	 * subject of "2" asks for a 20:11 crop and any other subject, or no page info, for 1:1.
	 */
	private void takePhoto(boolean isCanEdit) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{new Byte(isCanEdit ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 18580,
				new Class[]{boolean.class},
				Void.TYPE).isSupported) {
			return;
		}
		Map<String, Object> aspectMap = new HashMap<>();
		MyModelPageBaseInfo info = MiddlewareProxy.getPageBaseInfo();
		if (info != null && "2".equals(info.getSubject())) {
			aspectMap.put("aspectX", 20);
			aspectMap.put("aspectY", 11);
		} else {
			aspectMap.put("aspectX", 1);
			aspectMap.put("aspectY", 1);
		}
		CameraHelper.startAlbumPicker(getContext(), isCanEdit, aspectMap, new CameraHelperListener.OnCameraBackListener() {
			@Override
			public void onCameraBack(String path) {
				if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{path}, this,
						changeQuickRedirect, false, 18601,
						new Class[]{String.class},
						Void.TYPE).isSupported) {
					return;
				}
				// A null path is only logged, and pendingBitmap keeps its earlier value.
				if (null == path) {
					logMessage("onCameraBack is null ");
				} else {
					logMessage("onCameraBack + " + path);
					pendingBitmap = BitmapFactory.decodeFile(path);
					// The static listener is cleared before the upload starts, so a later camera
					// result cannot reach this callback.
					CameraHelper.cameraBackListener = null;
					checkAndUpload();
				}
			}
		});
	}

	/**
	 * Opens CameraHelper.startCamera with the same 20:11 or 1:1 rule as takePhoto, and its result
	 * follows the same decode, clear and upload steps.
	 */
	private void chooseFromAlbum(boolean isCanEdit) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{new Byte(isCanEdit ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 18579,
				new Class[]{boolean.class},
				Void.TYPE).isSupported) {
			return;
		}
		Map<String, Object> aspectMap = new HashMap<>();
		if (MiddlewareProxy.getPageBaseInfo() != null && "2".equals(MiddlewareProxy.getPageBaseInfo().getSubject())) {
			aspectMap.put("aspectX", 20);
			aspectMap.put("aspectY", 11);
		} else {
			aspectMap.put("aspectX", 1);
			aspectMap.put("aspectY", 1);
		}
		CameraHelper.startCamera(getContext(), isCanEdit, aspectMap, new CameraHelperListener.OnCameraBackListener() {
			@Override
			public void onCameraBack(String path) {
				if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{path}, this,
						changeQuickRedirect, false, 18613,
						new Class[]{String.class},
						Void.TYPE).isSupported) {
					return;
				}
				if (null == path) {
					logMessage("onCameraBack is null ");
				} else {
					logMessage("onCameraBack + " + path);
					pendingBitmap = BitmapFactory.decodeFile(path);
					CameraHelper.cameraBackListener = null;
					checkAndUpload();
				}
			}
		});
	}

	/**
	 * gotoNickName opens the nickname editor frame 11165; jsCallBack with type gotoBind or
	 * gotoUnBind passes the WeChat data on through wechatHandler. It returns true only for these
	 * handled cases.
	 */
	@Override
	public boolean onJSCallBack(WebView view, String paramStr) {
		if (changeQuickRedirect!= null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, paramStr}, this,
					changeQuickRedirect, false, 18597,
					new Class[]{WebView.class, String.class},
					Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		if (browser == null) {
			return false;
		}
		final String jsProtocolStr = browser.getJsProtocolStr();
		if ("gotoNickName".equals(jsProtocolStr)) {
			Map<String, Object> map = new HashMap<>();
			// The edited name returns through onNicknameCallback, which ignores anything that is
			// not a String.
			map.put("callBack", (NicknameEditFragment.OnCallBack) nickname -> onNicknameCallback(nickname));
			EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 11165, false);
			EQParam param = new EQParam(12, map);
			eqGotoFrameAction.setParam(param);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
			return true;
		} else if(jsProtocolStr.equals("jsCallBack")){
			try {
				JSONObject jsonObject = new JSONObject(paramStr);

				String type = jsonObject.optString("type");
				if("gotoUnBind".equals(type) || "gotoBind".equals(type)){

					JSONObject dataContent = jsonObject.optJSONObject("dataContent");
					// Missing dataContent leaves both values as empty strings, so bindWechat still
					// receives all three keys.
					String wechatName = "";
					String wechatCode = "";
					if(dataContent != null) {
						wechatName = dataContent.optString("wechatName");
						wechatCode = dataContent.optString("wechatCode");
					}
					// Sent through wechatHandler so the statistics report and bindWechat run on a
					// later pass of its looper.
					Message msg = new Message();
					msg.what = MSG_WECHAT_BIND;
					HashMap<String,String> requestParam = new HashMap<>();
					requestParam.put("wechatName",wechatName);
					requestParam.put("wechatCode",wechatCode);
					requestParam.put("bind_type",type);
					msg.obj = requestParam;
					wechatHandler.sendMessage(msg);
					return true;
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		// Other protocols, other types and malformed JSON all return false.
		return false;
	}

	private void bindWechat(HashMap<String,String> wechatMap){
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{wechatMap}, this,
				changeQuickRedirect, false, 18574,
				new Class[]{HashMap.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Marked first so the page reloads when this component returns from the bind frame.
		needReload = true;
		ArrayMap<String, Object> extParam = new ArrayMap<>();
		// The WeChat name goes into the bank-card field and the code into the name field of
		// RuZhuBankCardInputParam, and bind_type travels in the extra params.
		RuZhuBankCardInputParam param = new RuZhuBankCardInputParam(getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_my_public_num), "WX_NUMBER");
		param.setBankCard(wechatMap.get("wechatName"));
		param.setName(wechatMap.get("wechatCode"));
		String type = wechatMap.get("bind_type");
		extParam.put("bind_type",type);
		// Only a bind, not an unbind, reports the statistics model and sets the limits 30 and 20
		// on the param.
		if("gotoBind".equals(type)){
			CbasModel model = new CbasModel("af_wdgzh",new CbasJumpPageModel(String.valueOf(10303)));
			MiddlewareProxy.reportCbasModel(model);
			param.setFirstLimit(30);
			param.setSecondLimit(20);
		}
		param.setExtParam(extParam);
		EQParam eqParam = new EQParam(214, param);
		EQAction action = new EQGotoFrameAction(1, 10303);
		action.setParam(eqParam);
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);

	}

	/**
	 * Receives the result of the nickname editor frame; non-String values are ignored and a String
	 * is sent on through updateNickname.
	 */
	private void onNicknameCallback(Object nickname) {
		if (changeQuickRedirect!= null && PatchProxy.proxy(new Object[]{nickname}, this,
				changeQuickRedirect, false, 18598,
				new Class[]{Object.class},
				Void.TYPE).isSupported) {
			return;
		}
		if (nickname instanceof String) {
			updateNickname((String) nickname);
		}
	}
}
