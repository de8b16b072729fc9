/*
 * Shows the launch-screen advert and ends it on a countdown, a skip tap, a tap on the advert's
 * jump button, missing data or a failed image load. Inflation finds the views, registers this view
 * for the "ifindkaiping" ad slot and requests it; the list arrives in getAdData. bindAdList then
 * picks one advert by a rotating index kept in SPConfig, loads its image and parses its jump JSON
 * into the type, param, clientUrl and params fields that isNoAd, updateJumpButton and jumpToAd
 * read. Each finish goes through stopCountDownAndFinish, which unregisters the slot, cancels the
 * pending tick and lets onFinishAd hide the view, notify the listener and, for a tap, post the
 * jump. startCountDown must come after inflation, because the tick runnable is created in
 * onFinishInflate.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.adnew.NewAdRequestManager;
import com.evtanix.android.component.adnew.NewAdResponseModel;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.launchAd.LaunchAdActionModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.start.logointerface.ILauncherView;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.middleware.HxURLIntentInstance;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchAdView extends FrameLayout implements View.OnClickListener, ILauncherView, NewAdRequestManager.AdDataListener {

    /**
     * Hot-patch redirect checked by the PatchProxy guard at the top of each method; when the proxy
     * reports the call as supported, the method returns, or returns the proxy's result, without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LaunchAdView";
    /**
     * Start value for countDown: the skip label runs 3, 2, 1, 0, and the tick that shows 0 also
     * finishes the screen, about three seconds after startCountDown.
     */
    private static final int DEFAULT_COUNT_DOWN = 3;
    private static final String EMPTY_ID = "0";
    /**
     * Advert type whose tap opens a fixed frame action instead of a jump built from the parsed
     * type and param.
     */
    private static final String TYPE_FRAME = "2";
    /**
     * Seconds left to show; stopCountDownAndFinish sets it to -1.
     */
    private int countDown = DEFAULT_COUNT_DOWN;
    private TextView jumpText;
    private LinearLayout adJumpButton;
    private Button skipButton;

    /**
     * Set by parseAdJson from the chosen advert's jump JSON; optString turns a missing key into an
     * empty string, not null.
     */
    private String type;
    private String param;
    /**
     * Becomes true only when the param object carries the login-check key with value 1; nothing
     * here resets it to false.
     */
    private boolean hasPermission = false;
    /**
     * Extra info handed to the jump model; parseAdJson writes the same five keys on each call.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private String name;
    /**
     * Position of the chosen advert in the list after nulls are removed; report names use it as
     * adIndex + 1.
     */
    private int adIndex = 0;
    private String adId = null;
    private String buttonText = null;
    private String clientUrl;
    private boolean firstDraw = true;
    private ImageView logoImage;
    private IOnJumpPageListener onJumpPageListener;
    private ImageView adImageView;
    /**
     * Bound to the looper of the thread that builds the view, so every countdown tick runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable countDownRunnable;
    private InitFinishListener initFinishListener;

    public LaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the jump for a tap on the advert and finishes with it. When isNoAd holds, it returns
     * before reporting anything and leaves the screen open.
     */
    private void jumpToAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45238, new Class[0], Void.TYPE).isSupported || isNoAd()) {
            return;
        }
        LaunchAdActionModel model;
        String picTitle = FileUpdateCtrl.getInstance().getPicTitle(this.adIndex);
        Log.debug("MAIDIAN", "LaunchAdView adJump id=" + this.adId);
        // The analytics event needs both the picture title and the advert id. The click stat below
        // is sent either way, with "0" standing in for a missing id.
        if (!TextUtils.isEmpty(picTitle) && !TextUtils.isEmpty(this.adId)) {
            sendCbas(1, "shouye.kaiping." + this.adId + "." + picTitle);
            String maidianName = "af_kaiping." + this.adId + "_" + (this.adIndex + 1);
            Log.debug("MAIDIAN", "LaunchAdView maidian is " + maidianName);
            MiddlewareProxy.reportBehavior(maidianName);
        }
        HTTPStatManager.sendAdClick("ifindkaiping", TextUtils.isEmpty(this.adId) ? "0" : this.adId, "", 1);
        String type = this.type;
        // Type "2" opens a fixed frame action. Any other type becomes a jump built from type,
        // param and name, carrying the params map as extra info.
        if (!type.equals(TYPE_FRAME)) {
            LaunchAdActionModel model2 = new LaunchAdActionModel(null, this.type, this.param, this.name);
            model2.setExtInfo(this.params);
            model = model2;
        } else {
            model = new LaunchAdActionModel(new EQGotoFrameAction(1, 10220), "normal");
        }
        stopCountDownAndFinish(model);
    }

    private void onFinishAd(final LaunchAdActionModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 45239, new Class[]{LaunchAdActionModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls super because the setVisibility override below always forces VISIBLE; this is the
        // only path that hides the view.
        super.setVisibility(View.GONE);
        if (model != null) {
            // The jump runs later through GlobalHandler, not inside this call. With no model there
            // is no jump, so the jump button is hidden.
            GlobalHandler.post(() -> runJump(model));
        } else {
            this.adJumpButton.setVisibility(View.GONE);
        }
        IOnJumpPageListener iOnJumpPageListener = this.onJumpPageListener;
        if (iOnJumpPageListener != null) {
            iOnJumpPageListener.onLogoFinished();
        }
    }

    /**
     * Sends the tap to one of three routes. The fixed jump type goes to FirstpageJumpManager. A
     * client URL that HxURLIntentInstance recognises is dispatched with its permission type.
     * Everything else goes through TabForwardUtil with a login check.
     */
    private void dispatchJump(LaunchAdActionModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 45240,
                new Class[]{LaunchAdActionModel.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        Object clientUrlObj = model.getExtInfo().get("clientUrl");
        // A missing or non-string value becomes "", so the client-URL test below receives an empty
        // string rather than null.
        String clientUrl = clientUrlObj instanceof String ? clientUrlObj.toString() : "";
        if ("istrategy_without_login_ifindid".equals(model.getJumpType())) {
            FirstpageJumpManager.dispatchJump(model.getAction(), model.getJumpType(), model.getTitle(),
                    model.getExtraParams());
        } else if (HxURLIntentInstance.getInstance().isClientUrl(clientUrl)) {
            Object permissionTypeObj = model.getExtInfo().get("permissionType");
            String permissionType = permissionTypeObj instanceof String ? permissionTypeObj.toString() : "";
            HxURLIntentInstance.getInstance().dispatchClientUrl(clientUrl, permissionType);
        } else {
            TabForwardUtil.jumpWithLoginCheck(model.getJumpType(), model.getJumpUrl(), model.getJumpName(),
                    model.getExtInfo(), true, true);
        }
    }

    private void initCountDown() {
        // Created once and reused for every tick, so handler.removeCallbacks in
        // stopCountDownAndFinish can cancel whichever tick is queued.
        this.countDownRunnable = () -> tickCountDown();
    }

    /**
     * Only sets the click listener and the label. The button is made visible in setImage once the
     * image has loaded.
     */
    private void updateJumpButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNoAd()) {
            this.adJumpButton.setVisibility(View.GONE);
            return;
        }
        this.adJumpButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(this.buttonText)) {
            this.jumpText.setText(this.buttonText);
        } else {
            // Falls back to the app's default label when the advert gives no button text.
            this.jumpText.setText(getContext().getResources().getString(R.string.string_ad_jump_btn));
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adImageView = (ImageView) findViewById(R.id.adview_ad);
        this.skipButton = (Button) findViewById(R.id.skip_btn);
        this.adJumpButton = (LinearLayout) findViewById(R.id.ad_jump_btn);
        this.jumpText = (TextView) findViewById(R.id.tv_jump);
        this.logoImage = (ImageView) findViewById(R.id.launch_logo);
        // Only the skip button is wired here. The jump button gets its listener in
        // updateJumpButton, and only when an advert with a target arrives.
        this.skipButton.setOnClickListener(this);
        // Registration comes before the request, so the listener is already in place whenever the
        // response is delivered.
        NewAdRequestManager.Companion.getInstance().registerListener(this, "ifindkaiping");
        NewAdRequestManager.Companion.getInstance().requestAd("ifindkaiping");
    }

    private void runJump(LaunchAdActionModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 45247,
                new Class[]{LaunchAdActionModel.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchJump(model);
    }

    /**
     * Shows the current value, then decrements. For example, with countDown 0 it shows 0, drops to
     * -1 and finishes instead of posting another tick one second later.
     */
    private void tickCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int i = this.countDown;
        this.countDown = i - 1;
        updateSkipText(i);
        if (this.countDown >= 0) {
            this.handler.postDelayed(this.countDownRunnable, 1000);
        } else {
            stopCountDownAndFinish(null);
        }
    }

    private void bindAdList(List<NewAdResponseModel.NewAdModel> itemModels) {
        if (PatchProxy.proxy(new Object[]{itemModels}, this, changeQuickRedirect, false, 45233,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // No adverts means nothing to show, so the screen ends at once with no jump.
        if (itemModels == null || itemModels.isEmpty()) {
            stopCountDownAndFinish(null);
            return;
        }
        // Rotating index saved by the previous launch; it defaults to 0 when nothing is stored.
        int index = SPConfig.readInt(getContext(), "sp_adview_index", "sp_key_current_index", 0);
        int size = itemModels.size();
        // Walks backwards so a removal doesn't shift entries still to be checked. This edits the
        // caller's list in place.
        for (int i = size - 1; i >= 0; i--) {
            if (itemModels.get(i) == null) {
                itemModels.remove(i);
            }
        }
        if (itemModels.isEmpty()) {
            stopCountDownAndFinish(null);
            return;
        }
        // A stored index past the end wraps to 0. For example, with three adverts a stored 3
        // becomes 0.
        if (index > itemModels.size() - 1) {
            index = 0;
        }
        final String paramString = itemModels.get(index).getJumpUrl();
        this.adIndex = index;
        // size is the count before nulls were removed, so this stays true even when every entry
        // was null; that case has already finished the screen and returned above.
        if (size > 0) {
            int size2 = itemModels.size();
            if (size2 > 0) {
                if (size2 <= index) {
                    index = 0;
                }
                NewAdResponseModel.NewAdModel model = itemModels.get(index);
                if (model == null) {
                    return;
                }
                final String imgUrl = model.getImgUrl();
                String format = model.getDisplayFormat();
                this.adId = model.getId();
                this.buttonText = model.getButtonText();
                // Display format "3" hides the logo, which makes setImage use its full-screen
                // layout. Any other format keeps the logo under the image.
                if ("3".equals(format)) {
                    this.logoImage.setVisibility(View.GONE);
                } else {
                    this.logoImage.setVisibility(View.VISIBLE);
                }
                // With no image URL nothing is loaded or shown, the rotation index is not
                // advanced, and only the countdown or a skip can end the screen.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            if (!PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 45252,
                                    new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                                Log.error(LaunchAdView.TAG, "loading cancelled");
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            if (!PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, changeQuickRedirect, false,
                                    45251, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                                // A load that completes without a bitmap ends the screen the same
                                // way a failure does. A real bitmap is reported as shown and then
                                // laid out.
                                if (bitmap != null) {
                                    HTTPStatManager.sendAdOperationType(1, "ifindkaiping",
                                            String.valueOf(LaunchAdView.this.adId), "");
                                    LaunchAdView.this.setImage(bitmap);
                                    return;
                                }
                                LaunchAdView.this.stopCountDownAndFinish(null);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (!PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false,
                                    45250, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)
                                    .isSupported) {
                                LaunchAdView.this.stopCountDownAndFinish(null);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            if (!PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 45249,
                                    new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                                Log.error(LaunchAdView.TAG, "loading start");
                            }
                        }
                    });
                    // Advances the rotation for the next launch. Writing index + 1 past the end is
                    // fine: with three adverts, a stored 2 shows the third and writes 3, which the
                    // next launch reads back as 0.
                    SPConfig.writeInt(getContext(), "sp_adview_index", "sp_key_current_index", index + 1);
                }
            }
        }
        // The jump target comes from the chosen advert's jump URL, which holds a JSON object; an
        // empty one leaves the earlier type, param and clientUrl in place.
        if (!TextUtils.isEmpty(paramString)) {
            android.util.Log.i(TAG, "onFileGroupLoadSuccedd: paramString = " + paramString);
            parseAdJson(paramString);
        }
    }

    /**
     * A non-empty clientUrl alone counts as an advert with a target. Otherwise a null, empty or
     * "0" type means there is nothing to jump to.
     */
    private boolean isNoAd() {
        boolean noAd = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45235,
                new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(this.clientUrl)) {
            return false;
        }
        if (this.type == null || this.type.equals("") || this.type.equals("0")) {
            noAd = true;
        }
        return noAd;
    }

    private void parseAdJson(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 45242,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            this.type = object.optString("type");
            this.param = object.optString("param");
            this.clientUrl = object.optString("clientUrl");
            // A param that starts with "{" is parsed as an object. If it has the login-check key,
            // hasPermission records whether that key equals 1, and param is rewritten from the
            // parsed object.
            if (this.param != null && this.param.startsWith("{")) {
                JSONObject jObject = new JSONObject(this.param);
                if (jObject.has(TabForwardUtil.judgeLoginKey)) {
                    this.hasPermission = jObject.optInt(TabForwardUtil.judgeLoginKey, 0) == 1;
                    this.param = jObject.toString();
                }
            }
            this.name = object.optString("name");
            this.params.put(TabForwardUtil.judgeLoginKey, Boolean.valueOf(this.hasPermission));
            this.params.put(TabForwardUtil.showTitleKey, object.optString(TabForwardUtil.showTitleKey));
            this.params.put(TabForwardUtil.showContentKey, object.optString(TabForwardUtil.showContentKey));
            this.params.put("permissionType", object.optString("permissionType"));
            this.params.put("clientUrl", this.clientUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCbas(int actionId, String arg) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), arg}, this, changeQuickRedirect, false, 45231,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is tagged with frame id 2790, marked as coming from another activity, and sent
        // with isAppendPageCbas off.
        CbasJumpPageModel cbasStruct = new CbasJumpPageModel();
        cbasStruct.setmFrameId(String.valueOf(2790));
        cbasStruct.setOtherActivity(true);
        CbasModel model = new CbasModel(actionId, arg, cbasStruct, null);
        model.isAppendPageCbas = false;
        MiddlewareProxy.sendCbasModel(model);
    }

    private void updateSkipText(int update) {
        if (PatchProxy.proxy(new Object[]{new Integer(update)}, this, changeQuickRedirect, false, 45241,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reveals the skip button on the first tick, then labels it with the cancel string and the
        // seconds in brackets, such as "(2)".
        if (this.skipButton.getVisibility() != View.VISIBLE) {
            this.skipButton.setVisibility(View.VISIBLE);
        }
        this.skipButton.setText(getResources().getString(com.fennevex.R.string.btn_cancel_str) + "(" + update + ")");
    }

    private void stopCountDownAndFinish(LaunchAdActionModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 45237,
                new Class[]{LaunchAdActionModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregisters the slot so a later ad response no longer reaches getAdData.
        NewAdRequestManager.Companion.getInstance().unregisterListener("ifindkaiping");
        // Setting countDown to -1 and removing the queued tick stop the countdown from finishing
        // the screen again after this exit.
        this.countDown = -1;
        this.handler.removeCallbacks(this.countDownRunnable);
        onFinishAd(model);
    }

    /**
     * Sizes the advert image, logo and jump button for the loaded bitmap. An image with a zero
     * width or height leaves the layout and image unchanged.
     */
    private void setImage(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 45234,
                new Class[]{Bitmap.class}, Void.TYPE).isSupported || bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = ScreenUtils.getDefaultScreenWidth();
        int screenHeight = ScreenUtils.getDefaultScreenHeight();
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.adImageView.getLayoutParams();
            if (this.logoImage.getVisibility() == View.VISIBLE) {
                // Scales the image to the screen width. For example, a 1080x1500 bitmap on a
                // 1080x1920 screen gets height 1500 and a 420 px bottom margin, which holds the
                // logo.
                int scale = (int) (((float) height) * (((float) screenWidth) / ((float) width)));
                int imageMarginBottom = screenHeight - scale;
                layoutParams.height = scale;
                layoutParams.bottomMargin = imageMarginBottom;
                this.adImageView.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams logoLayoutParams = (FrameLayout.LayoutParams) this.logoImage.getLayoutParams();
                // Centres the logo in the space below the image: with a 420 px margin and a 120 px
                // logo, each gap is 150 px.
                int logoMarginBottom = (imageMarginBottom - logoLayoutParams.height) / 2;
                // If that gap is smaller than DP_10, the image height shrinks so the logo gets
                // DP_10 above and below. For example, 1920 - 120 - 2*30 = 1740 when DP_10 is 30
                // px.
                if (logoMarginBottom < getContext().getResources().getDimensionPixelOffset(
                        com.fennevex.R.dimen.DP_10)) {
                    int logoMarginBottom2 = getContext().getResources().getDimensionPixelOffset(
                            com.fennevex.R.dimen.DP_10);
                    scale = (screenHeight - logoLayoutParams.height) - (logoMarginBottom2 * 2);
                    layoutParams.height = scale;
                    this.adImageView.setLayoutParams(layoutParams);
                    logoMarginBottom = logoMarginBottom2;
                }
                logoLayoutParams.bottomMargin = logoMarginBottom;
                this.logoImage.setLayoutParams(logoLayoutParams);
                FrameLayout.LayoutParams jumpParams = (FrameLayout.LayoutParams) this.adJumpButton.getLayoutParams();
                jumpParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // Places the jump button so its bottom edge sits DP_10 above the image height,
                // measured from the top of this layout.
                jumpParams.topMargin = (scale - jumpParams.height) - getContext().getResources()
                        .getDimensionPixelOffset(com.fennevex.R.dimen.DP_10);
                this.adJumpButton.setLayoutParams(jumpParams);
            } else {
                // Full-screen layout: the image is centre-cropped to fill the view, and the jump
                // button sits bottom-centre, DP_60 above the edge.
                layoutParams.bottomMargin = 0;
                this.adImageView.setLayoutParams(layoutParams);
                this.adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams jumpParams = (FrameLayout.LayoutParams) this.adJumpButton.getLayoutParams();
                jumpParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                jumpParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_60);
                this.adJumpButton.setLayoutParams(jumpParams);
            }
            // The button stays hidden when the parsed advert has no target, even though the image
            // is shown.
            if (!isNoAd()) {
                this.adJumpButton.setVisibility(View.VISIBLE);
            }
            this.adImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void getAdData(@Nullable List<NewAdResponseModel.NewAdModel> adData) {
        // Null or empty data ends the screen at once. Otherwise bindAdList runs first, so
        // updateJumpButton sees the type and clientUrl it parsed.
        if (!PatchProxy.proxy(new Object[]{adData}, this, changeQuickRedirect, false, 45246,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            if (adData == null || adData.isEmpty()) {
                stopCountDownAndFinish(null);
            } else {
                bindAdList(adData);
                updateJumpButton();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45230,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            android.util.Log.d("MAIDIAN", "LaunchAdView onClick");
            int id = view.getId();
            if (id != R.id.ad_jump_btn) {
                if (id == R.id.skip_btn) {
                    MiddlewareProxy.reportBehavior("af_skip_kpt");
                    sendCbas(1, "shouye.kaiping.skip");
                    HTTPStatManager.sendAdClick("ifindkaiping",
                            TextUtils.isEmpty(this.adId) ? "0" : this.adId, 0);
                    stopCountDownAndFinish(null);
                }
            } else {
                // Without an InitFinishListener the tap counts as ready. A tap that is not ready
                // is still reported, but it neither jumps nor closes the screen.
                boolean ready = this.initFinishListener != null ? this.initFinishListener.isReady() : true;
                MiddlewareProxy.reportBehavior("af_tptz_kpt");
                MiddlewareProxy.reportBehavior("af_tptz_kpt_" + (this.adIndex + 1));
                if (ready) {
                    jumpToAd();
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45245,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            // Calls onHomeJump once per view, on the first draw after a listener has been set.
            if (this.onJumpPageListener != null && this.firstDraw) {
                this.onJumpPageListener.onHomeJump();
                this.firstDraw = false;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45229, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // Views and the slot request come first, then the tick runnable that startCountDown
            // posts.
            initViews();
            initCountDown();
        }
    }

    public void setInitFinishListener(InitFinishListener initFinishListener2) {
        this.initFinishListener = initFinishListener2;
    }

    @Override
    public void setOnJumpPageListener(IOnJumpPageListener listener) {
        this.onJumpPageListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 45243,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Ignores the argument and always shows the view, so outside callers can't hide it.
            // onFinishAd hides it through super.setVisibility.
            super.setVisibility(View.VISIBLE);
        }
    }

    public void startCountDown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45244, new Class[0], Void.TYPE).isSupported) {
            // Posts the first tick without delay, so the label shows 3 at once.
            this.handler.post(this.countDownRunnable);
        }
    }

    /**
     * Lets the host hold back a tap on the jump button until it reports ready.
     */
    public interface InitFinishListener {
        boolean isReady();
    }
}
