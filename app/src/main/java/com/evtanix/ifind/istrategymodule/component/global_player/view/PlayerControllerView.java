/*
 * A floating controller window for the global player that the user can drag, snap to the left or
 * right screen edge, expand or collapse, and use to pause, resume, skip, open or close playback.
 * Touch handling moves the window through the injected WindowManager and LayoutParams; on release,
 * snapToEdge aligns it and reports the position and side to GlobalPlayerManager. Button taps send
 * a CBAS tracking event taken from the attached player and then notify the registered
 * PlayerControllerViewClickListener. A main-looper handler drives the window's alpha blink and a
 * once-per-second progress tick. setParam and setWindowManager must be called before any touch,
 * snap or collapse, since those paths use the window fields without null checks.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 播放器的悬浮窗口视图
 */
public class PlayerControllerView extends LinearLayout implements View.OnClickListener,
        OnThemeChangeListener {
    /**
     * TAG
     */
    private static final String TAG = "PlayerControllerView";
    /**
     * 拖动判定阈值
     */
    private static final int TOUCH_SLOP = 3;
    /**
     * 点击超时
     */
    private static final long CLICK_TIMEOUT_MS = 300;
    /**
     * 旋转周期
     */
    private static final int ROTATE_DURATION_MS = 15000;
    /**
     * loading动画周期
     */
    private static final int LOADING_DELAY_MS = 1000;
    // handler消息
    private static final int MSG_PROGRESS = 0;
    /**
     * No case in the handler acts on this code; removeAllHandlerMessage still clears it together
     * with the other two.
     */
    private static final int MSG_RESERVED = 1;
    private static final int MSG_FLASH = 2;
    /**
     * 播放器
     */
    private BaseZixunPlayer player;
    /**
     * fixLayout is the strip attached to the screen edge, whose padding, margins and background
     * switchFixDirection mirrors; expandLayout is the extra panel shown only while expanded.
     */
    private LinearLayout fixLayout;
    private LinearLayout expandLayout;
    private ImageView pauseButton;
    private ImageView resumeButton;
    /**
     * Window position after the last snap or collapse, seeded by initXY and read through the
     * getters; a drag in progress does not update them.
     */
    private float currentX;
    private float currentY;
    private MarqueeTextView titleView;
    /**
     * 播放/暂停按钮是否可点击
     */
    private boolean resumeClickEnabled = true;
    private ImageView closeButton;
    private CircleProgressBar progressBar;
    private View linkLineView;
    private CircleImageView circleImage;
    private CircleImageView loadingImage;
    /**
     * 旋转动画
     */
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator loadingAnimator;
    /**
     * Both come from the host through setParam and setWindowManager; every position or alpha
     * change is pushed to the window through them.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private @Nullable
    PlayerControllerViewClickListener clickListener;
    private ImageView lastButton;
    private ImageView nextButton;
    /**
     * A prev or next tap reaches the listener only when its own flag and lastOrNextEnabled are
     * both true.
     */
    private boolean nextClickEnabled = true;
    private boolean lastClickEnabled = true;
    /**
     * 拖动
     */
    private long touchDownTime;
    /**
     * Set on ACTION_UP and compared with touchDownTime to tell a quick tap from a long press or
     * drag.
     */
    private long touchUpTime;
    private float touchDownX;
    private float touchDownY;
    private boolean isQuickClick = false;
    private boolean flashing = false;
    /**
     * 进度
     */
    private float progress = 0;
    /**
     * 展开
     */
    private boolean expanded = false;
    /**
     * 左右固定
     */
    private boolean fixLeft = true;
    /**
     * Shared by every instance and read when snapping to the right edge; onConfigurationChanged
     * refreshes it after rotation.
     */
    private static int screenWidth = HexinUtils.getScreenWidth(PublicInterface.getCurrentActivity());
    private static final int screenHeight = HexinUtils.getScreenHeight(PublicInterface.getCurrentActivity());
    /**
     * 最大高
     */
    private int maxY = 0;
    /**
     * 最小高
     */
    private int minY = 0;
    /**
     * The 48dp controller height, used as the window height when clamping a drag at the bottom
     * edge.
     */
    private int controllerSize = 0;
    /**
     * The title scrolls as a marquee only while both marqueeEnabled and playing are true;
     * otherwise it is ellipsized at the end.
     */
    private boolean marqueeEnabled = true;
    private boolean playing = true;

    private Paint paint;
    private boolean lastOrNextEnabled = true;
    /**
     * The default of -1 means no resource; updateCircleImageDrawable uses a resource only when its
     * id is positive, and otherwise falls back to the URL.
     */
    private int shrinkImageRes=-1;
    private int expandImageRes=-1;
    private String shrinkImageUrl;
    private String expandImageUrl;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLASH:
                    if (layoutParams != null) {
                        // Alternates between fully opaque and 0.8 on each tick, so the window
                        // blinks with a two-second period.
                        if (layoutParams.alpha == 1) {
                            layoutParams.alpha = 0.8f;
                        } else {
                            layoutParams.alpha = 1;
                        }
                        // The alpha still toggles while the manager reports the window hidden; it
                        // is only pushed to the window when shown, and failures are printed and
                        // ignored.
                        if(GlobalPlayerManager.getInstance(getContext()).isShowing()) {
                            try {
                                windowManager.updateViewLayout(PlayerControllerView.this, layoutParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //每秒切换一次透明度
                        Message subMsg = new Message();
                        subMsg.what = MSG_FLASH;
                        // The loop continues until stopFlashing removes pending MSG_FLASH
                        // messages, or until a tick finds layoutParams null.
                        this.sendMessageDelayed(subMsg, LOADING_DELAY_MS);
                    }
                    break;
                case MSG_PROGRESS:
                    if (progressBar != null) {
                        // Applies the current value, then increments it; for example a tick at 4
                        // shows 4 and moves the field to 5, which starts the blink. The blink
                        // stops when the field reaches 10, and the loop stops once the field
                        // passes 100.
                        progressBar.setCurProgress(progress);
                        progress++;
                        if (progress <= 100) {
                            //每秒刷新一次进度
                            Message subMsg = new Message();
                            subMsg.what = MSG_PROGRESS;
                            this.sendMessageDelayed(subMsg, LOADING_DELAY_MS);
                            if (progress == 5) {
                                showFlashing();
                            } else if (progress == 10) {
                                stopFlashing();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Called by every constructor: it measures the allowed vertical drag range, inflates the
     * layout, builds the two rotation animators without starting them, wires the click handlers
     * and shows the playing state.
     */
    private void init(Context context) {
        paint = new Paint();
        controllerSize = getResources().getDimensionPixelSize(R.dimen.global_48dp);
        Activity activity = ModuleProxy.getCurrentActivity();
        // The drag range runs from below the status bar to the screen bottom. The navigation bar
        // height is taken off when the bar exists and added back when it is hidden and hiding is
        // supported.
        minY = ScreenUtils.getStatusBarHeight(activity);
        maxY = ScreenUtils.getScreenHeight(activity);
        if (CommonUtils.hasNavigationBar(activity)) {
            maxY -= ScreenUtils.getNavigationBarHeight(activity);
            if (CompatibilityMethod.isNavigationBarHidden(activity) && CompatibilityMethod.isNavigationBarHideSupported()) {
                maxY += ScreenUtils.getNavigationBarHeight(activity);
            }
        }
        LayoutInflater.from(context).inflate(R.layout.global_player_layout, this);
        progressBar = (CircleProgressBar) this.findViewById(R.id.circle_progress_bar);
        linkLineView=this.findViewById(R.id.linkLine);
        circleImage = (CircleImageView) this.findViewById(R.id.circle_image);
        // The artwork rotation is started by startAnimator and paused or resumed with playback;
        // the loading spinner uses the same setup with a one-second cycle.
        rotateAnimator = ObjectAnimator.ofFloat(circleImage,
                "rotation", 0.0f, 359.0f);
        // 匀速转圈
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // 15秒钟转一圈
        rotateAnimator.setDuration(ROTATE_DURATION_MS);
        // 循环播放
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 每次从头开始旋转
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        loadingImage = (CircleImageView) this.findViewById(R.id.circle_loading);
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage,
                "rotation", 0.0f, 359.0f);
        // 匀速转圈
        loadingAnimator.setInterpolator(new LinearInterpolator());
        // 1秒钟转一圈
        loadingAnimator.setDuration(LOADING_DELAY_MS);
        // 循环播放
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 每次从头开始旋转
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);

        fixLayout = (LinearLayout) this.findViewById(R.id.ll_play_fix);
        expandLayout = (LinearLayout) this.findViewById(R.id.ll_expand);
        titleView = (MarqueeTextView) this.findViewById(R.id.tv_global_title);
        pauseButton = (ImageView) this.findViewById(R.id.iv_global_pause);
        resumeButton = (ImageView) this.findViewById(R.id.iv_global_resume);
        closeButton = (ImageView) this.findViewById(R.id.iv_global_close);
        lastButton = (ImageView) this.findViewById(R.id.iv_zixun_global_last);
        nextButton = (ImageView) this.findViewById(R.id.iv_zixun_global_next);
        pauseButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // removeAllHandlerMessage unregisters this listener, so it should be called when the view
        // is discarded.
        ThemeManager.addThemeChangeListener(this);
        // The view starts showing the button used while playing.
        switchPlayStatus(true);
    }

    public PlayerControllerView(Context context) {
        super(context);
        init(context);
    }

    public PlayerControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 发送CBAS 事件
     */
    private void sendCbasEvent(String cbasTag) {
            // Wraps the tag in a CbasModel with page tags not appended and dispatches it as a
            // module event to "ifind"; the tag is taken from the player as is.
            CbasModel cbasModel = new CbasModel(1, cbasTag, null, null);
            cbasModel.isAppendPageCbas = false;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
    }

    /**
     * 贴边吸附
     */
    private void snapToEdge(float x) {
        //靠左
        boolean fixLeft = true;
        // Snaps to the nearer side by the given x; for example, with screenWidth 1080, an x of 600
        // is past 540, so the window's right edge goes to 1080.
        if (x <= screenWidth / 2.0) {
            layoutParams.x = 0;
        } else {//右x>screenWidth/2.0
            layoutParams.x = screenWidth - getMeasuredWidth() - 0;
            fixLeft = false;
        }
        currentX = layoutParams.x;
        currentY = layoutParams.y;
        //展开状态不更新位置
        if (!expanded) {
            windowManager.updateViewLayout(this, layoutParams);
            switchFixDirection(fixLeft);
            GlobalPlayerManager.getInstance(getContext()).setSavedPosition((int)currentX,(int) currentY);
            GlobalPlayerManager.getInstance(getContext()).setFixDirection(fixLeft,expanded);
        }
    }

    private void setZixunPlayerBtnVisible(int visible) {
        // The previous and next buttons are always shown or hidden together.
        lastButton.setVisibility(visible);
        nextButton.setVisibility(visible);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // While playing, switchPlayStatus shows only the resume button, so a tap on it asks the
        // listener to pause; the pause button shows while paused and asks to resume. Both are
        // ignored when resumeClickEnabled is false, but the CBAS event is sent either way.
        if (view.getId() == R.id.iv_global_pause) {
            if (player != null) {
                sendCbasEvent(player.getPauseCbas());
            }
            if (clickListener != null && resumeClickEnabled) {
                clickListener.onResumePlayClicked();
            }
        } else if (view.getId() == R.id.iv_global_resume) {
            if (player != null) {
                sendCbasEvent(player.getResumeCbas());
            }
            if (clickListener != null && resumeClickEnabled) {
                clickListener.onPausePlayClicked();
            }
        } else if (view.getId() == R.id.iv_global_close) {
            if (player != null) {
                sendCbasEvent(player.getStopCbas());
            }
            if (clickListener != null) {
                clickListener.onDestoryPlayClicked();
            }
        } else if (view.getId() == R.id.tv_global_title) {
            if (clickListener != null) {
                clickListener.onPlayTitleClicked();
            }
        } else if (view.getId() == R.id.iv_zixun_global_last) {
            // With no network, the tap shows a three-second centered timeout toast and sends
            // neither the CBAS event nor the callback.
            if (!HXNetworkManager.isNetworkAvailable()) {
                ToastManager.showCenteredToast(getContext(), ResFinder.getStringResource(getContext(), R.string.net_time_out), 3000, null, true);
            } else {
                if (player != null) {
                    sendCbasEvent(player.getPrevCbas());
                }
                // The CBAS event is sent even when the listener call is suppressed by a disabled
                // button.
                if (clickListener != null && lastClickEnabled&&lastOrNextEnabled) {
                    clickListener.onPlayPreClicked();
                }
            }
        } else if (view.getId() == R.id.iv_zixun_global_next) {
            if (!HXNetworkManager.isNetworkAvailable()) {
                ToastManager.showCenteredToast(getContext(), ResFinder.getStringResource(getContext(), R.string.net_time_out), 3000, null, true);
            } else {
                if (player != null) {
                    sendCbasEvent(player.getNextCbas());
                }
                if (clickListener != null && nextClickEnabled&&lastOrNextEnabled) {
                    clickListener.onPlayNextClicked();
                }
            }
        }

    }

    /**
     * 切换播放器类型
     *
     * @param hasPreAndNextBtn 是否有上一条和下一条按钮
     */
    public void changeGlobalPlayerType(String currentType, boolean hasPreAndNextBtn) {
        //重置控制按钮显示
        setZixunPlayerBtnVisible(GONE);
        //重置播放状态显示
        switchPlayStatus(true);
        //资讯或电台模式
        if ("zixun_type_key".equals(currentType) || "radio_type_key".equals(currentType)) {
            // Info and radio types use a 44dp artwork circle with no progress ring, and show
            // prev/next only when the caller asks for them.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) circleImage.getLayoutParams();
            setZixunPlayerBtnVisible(hasPreAndNextBtn ? VISIBLE : GONE);
            param.width = getContext().getResources().getDimensionPixelSize(R.dimen.DP_44);
            param.height = getContext().getResources().getDimensionPixelSize(R.dimen.DP_44);
            circleImage.setLayoutParams(param);
            progressBar.setVisibility(GONE);
            switchPlayStatus(true);
        } else {
            //其他模式，显示上下按钮和进度条
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) circleImage.getLayoutParams();
            param.width = getContext().getResources().getDimensionPixelSize(R.dimen.DP_40);
            param.height = getContext().getResources().getDimensionPixelSize(R.dimen.DP_40);
            circleImage.setLayoutParams(param);
            setZixunPlayerBtnVisible(VISIBLE);
            progressBar.setVisibility(VISIBLE);

        }
    }

    /**
     * 展开
     */

    public void expandFixLayout(boolean expanded) {
        // The flag is set before anything else, so updateCircleImageDrawable and the
        // GlobalPlayerManager update both see the new state.
        this.expanded = expanded;
        String currentPlayType = GlobalPlayerManager.getInstance(getContext()).getCurrentType();
        // Only info and radio types swap the artwork between expanded and collapsed images.
        if ("zixun_type_key".equals(currentPlayType) || "radio_type_key".equals(currentPlayType)) {
            updateCircleImageDrawable();
        }
        GlobalPlayerManager.getInstance(getContext()).setFixDirection(fixLeft,expanded);
        if (player != null) {
            // The player keeps the expand (展开, ".bfkjzk") and shrink (收起, ".bfkjsq") codes in prevCbas
            // and nextCbas.
            sendCbasEvent(expanded ? player.getPrevCbas() : player.getNextCbas());
        }
        try {
            if (expanded) {
                expandLayout.setVisibility(VISIBLE);
            } else {
                // When collapsing on the right edge, x is recomputed from the fixed global_52
                // width rather than from the measured width, and the new position is saved.
                if (!fixLeft) {
                    layoutParams.x = screenWidth - getResources().getDimensionPixelSize(R.dimen.global_52);
                    windowManager.updateViewLayout(this, layoutParams);
                    currentX = layoutParams.x;
                    GlobalPlayerManager.getInstance(getContext()).setSavedPosition((int) currentX,(int) currentY);
                }
                expandLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    /**
     * 隐藏吸边背景
     */
    public void hiddenFixBackgroundLayer() {
        // Called while dragging so the edge-shaped background does not show mid-screen;
        // switchFixDirection or notifyThemeChanged puts it back.
        fixLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Only records the position; the window itself is not moved.
     */
    public void initXY(float x, float y) {
        currentX = x;
        currentY = y;
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public boolean isResumeButtonClickEnable() {
        return resumeClickEnabled;
    }

    @Override
    public void notifyThemeChanged() {
        // Reapplies the skinned background for the current side so a theme switch matches the edge
        // the window is attached to.
        if (fixLayout == null) {
            return;
        }
        if (fixLeft) {
            fixLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_player_background_fixleft));
        } else {
            fixLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_player_background_fixright));
        }
    }


    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //刷新屏幕宽度
        screenWidth = HexinUtils.getScreenWidth(PublicInterface.getCurrentActivity());
        snapToEdge(currentX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative and drive the window position, while getX/getY are
        // view-relative and keep the finger's offset within the view.
        final int RawX = (int) event.getRawX();
        final int RawY = (int) event.getRawY();
        float currX =0;
        float currY =0;
        boolean result;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currX = event.getX();
                currY = event.getY();
                // A move drags only when collapsed and only when the x or y offset exceeds 3 px.
                if (!expanded && (Math.abs(touchDownX - currX) > TOUCH_SLOP || Math.abs(touchDownY - currY) > TOUCH_SLOP)) {
                    // Subtracting the touch-down offset keeps the same point of the view under the
                    // finger.
                    WindowManager.LayoutParams params = layoutParams;
                        params.x = (int) (RawX - touchDownX);
                    int controlSize=controllerSize;
                    float rawYFloat=RawY;
                    int minYValue=minY;

                    //限制播放器的上下移动范围
                    if(rawYFloat-(controlSize-currY)<minYValue){
                        params.y =minYValue;
                    }else{
                        if((rawYFloat+currY)>maxY){
                            params.y=maxY-controlSize;
                        }else{
                            params.y = (int) (rawYFloat-touchDownY);
                        }
                    }
                    // Dragging returns false; a small move or any move while expanded is consumed
                    // with true.
                    hiddenFixBackgroundLayer();

                    windowManager.updateViewLayout(this, layoutParams);
                        result = false;
                } else {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                // A tap is decided only by time: a release within 300 ms counts even if the finger
                // moved, and it triggers clickControllerView after snapping.
                if ((touchUpTime - touchDownTime) < CLICK_TIMEOUT_MS) {
                    isQuickClick = true;
                } else {
                    isQuickClick = false;
                }

                // Snaps by the finger's raw x rather than the window's x, so the side chosen is
                // the half the finger was released in.
                snapToEdge(RawX);
                if (isQuickClick) {
                    if (clickListener != null) {
                        clickListener.clickControllerView();
                    }
                }
                result = true;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }


    public void pauseAnimator() {
        // From KitKat on, pause keeps the rotation angle; earlier versions can only cancel.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.pause();
            } else {
                rotateAnimator.cancel();
            }
        }
        // Shows the button used while paused and stops the title marquee.
        switchPlayStatus(false);
        playing = false;
        if (titleView != null) {
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void removeAllHandlerMessage() {
        if (handler != null) {
            // Clears every queued message type, which stops both the blink and progress loops; the
            // theme listener is dropped at the same time.
            handler.removeMessages(MSG_PROGRESS);
            handler.removeMessages(MSG_FLASH);
            handler.removeMessages(MSG_RESERVED);
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    public void resumeAnimator() {
        if (rotateAnimator != null) {
            // Below KitKat nothing is resumed, because pauseAnimator cancelled the animation
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.resume();
            }
        }
        switchPlayStatus(true);
        playing = true;
        if (titleView != null && marqueeEnabled) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    public void setClickListener(PlayerControllerViewClickListener listener) {
        this.clickListener = listener;
    }


    public void setImageUrl(final String imageUrl) {
        if (circleImage != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Posted to the main looper so the download call runs on the UI thread whatever
                // thread sets it; an empty URL shows the default head drawable instead.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        circleImage.setImageDownloadUrl(imageUrl);
                    }
                });
            } else
                circleImage.setImageDrawable(ResFinder.getDrawable(getContext(), "ifind_drawable_viewpoint_head_default"));
        }
    }

    /**
     * 设置上一条按钮是否可点击
     */
    public void setLastButtonClickEnable(boolean lastClickEnable) {
        // A disabled button stays visible at 0.7 alpha; onClick checks the flag.
        this.lastClickEnabled = lastClickEnable;
        lastButton.setAlpha(lastClickEnable ? 1 : 0.7f);
    }
    /**
     * A master gate on top of the per-button flags; it has no visual effect.
     */
    public void setLastOrNextButtonClickEnable(boolean lastOrNextEnable){
        this.lastOrNextEnabled=lastOrNextEnable;
    }
    public void setLinkLineVisible(int visible){
        // Only VISIBLE and GONE are accepted; INVISIBLE and any other value are ignored.
        if( visible!= View.VISIBLE &&visible!=GONE){
            return;
        }
        linkLineView.setVisibility(visible);
    }
    public void setMarqueeEnable(boolean enable) {
        // Turning the marquee back on takes effect only while playing; while paused, the next
        // resume or start applies it.
        marqueeEnabled = enable;
        if (titleView != null) {
            if (!enable)
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            else if (playing) {
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        }
    }

    public void setMaxProgress(float maxProgress) {
        // Negative maxima are ignored and keep the previous maximum.
        if (progressBar != null && maxProgress >= 0) {
            progressBar.setMaxProgress(maxProgress);
        }
    }

    public void setNextButtonClickEnable(boolean nextClickEnable) {
        this.nextClickEnabled = nextClickEnable;
        nextButton.setAlpha(nextClickEnable ? 1 : 0.7f);
    }

    /**
     * A null value is ignored and keeps any earlier params.
     */
    public void setParam(WindowManager.LayoutParams params) {
        if (params != null) {
            layoutParams = params;
        }
    }

    /**
     * An empty or null title is ignored, so the previous title stays.
     */
    public void setPlayTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setPlayer(BaseZixunPlayer player) {
        this.player = player;
    }

    /**
     * Stored only; they take effect at the next updateCircleImageDrawable call, for example on
     * expand or collapse.
     */
    public void setPlayerImageRes(int shrinkRes, int expandRes){
        shrinkImageRes=shrinkRes;
        expandImageRes=expandRes;
    }
    public void setPlayerImageUrl(String shrinkUrl, String expandUrl){
        shrinkImageUrl=shrinkUrl;
        expandImageUrl=expandUrl;
    }
    /**
     * Dims the pause and resume buttons together, since onClick gates both with the same flag.
     */
    public void setResumeButtonClickEnable(boolean enabled) {
        this.resumeClickEnabled = enabled;
        resumeButton.setAlpha(enabled ? 1 : 0.7f);
        pauseButton.setAlpha(enabled ? 1 : 0.7f);
    }

    /**
     * A null value is ignored and keeps any earlier manager.
     */
    public void setWindowManager(WindowManager wm) {
        if (wm != null) {
            windowManager = wm;
        }

    }

    /**
     * Sends the first blink tick immediately; it does nothing until both window fields are set.
     */
    public void showFlashing() {
        if (layoutParams != null && windowManager != null) {
            Message msg = new Message();
            msg.what = MSG_FLASH;
            handler.sendMessage(msg);
            flashing = true;
        }
    }

    /**
     * Starts the rotation from the beginning, unlike resumeAnimator, and switches to the playing
     * display.
     */
    public void startAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        switchPlayStatus(true);
        playing = true;
        if (titleView != null && marqueeEnabled) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * The spinner overlays the artwork until stopLoading cancels it and hides it.
     */
    public void startLoading() {
        loadingImage.setVisibility(VISIBLE);
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    /**
     * Removes queued ticks, then forces full opacity, because the blink may have stopped at 0.8.
     */
    public void stopFlashing() {
        if (layoutParams != null && windowManager != null) {
            handler.removeMessages(MSG_FLASH);
            //恢复透明度100%
            layoutParams.alpha = 1;
            windowManager.updateViewLayout(this, layoutParams);
            flashing = false;
        }
    }

    public void stopLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        loadingImage.setVisibility(GONE);
    }


    /**
     * 悬浮窗固定方向
     *
     * @param fixLeft true,悬浮框贴边靠左; false,悬浮框贴边靠右
     */
    public void switchFixDirection(boolean fixLeft) {
        // The side is stored before the layout is mirrored, so later theme changes and collapses
        // use it.
        this.fixLeft = fixLeft;
        GlobalPlayerManager.getInstance(getContext()).setFixDirection(this.fixLeft,expanded);
        if (fixLeft) {
            // The padding and the 26dp margin are mirrored: the margin sits on the side away from
            // the screen edge, and the wider 6dp padding on the edge side.
            fixLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.global_6dp),
                    0, getResources().getDimensionPixelSize(R.dimen.global_2), 0);
            fixLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_player_background_fixleft));
            ((LinearLayout.LayoutParams) fixLayout.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.global_26dp);
            ((LinearLayout.LayoutParams) fixLayout.getLayoutParams()).leftMargin = 0;
            fixLayout.setLayoutParams(fixLayout.getLayoutParams());
        } else {
            fixLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.global_2),
                    0, getResources().getDimensionPixelSize(R.dimen.global_6dp), 0);
            fixLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_player_background_fixright));
            ((LinearLayout.LayoutParams) fixLayout.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.global_26dp);
            ((LinearLayout.LayoutParams) fixLayout.getLayoutParams()).rightMargin = 0;
            fixLayout.setLayoutParams(fixLayout.getLayoutParams());
        }
    }

    /**
     * 切换播放暂停按钮
     *
     * @param playing 播放true,暂停false
     */
    public void switchPlayStatus(boolean playing) {
        // true shows the resume button, the one whose tap pauses, and false shows the pause
        // button.
        if (playing) {
            resumeButton.setVisibility(VISIBLE);
            pauseButton.setVisibility(GONE);
        } else {
            resumeButton.setVisibility(GONE);
            pauseButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 根据展开状态更新圆形图片
     */
    public void updateCircleImageDrawable() {
        // The same default drawable stands in while the image loads, for an empty URL and on
        // failure, and loaded images are cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.istrategy_global_player_focus_news_expand)
                .showImageOnLoading(R.drawable.istrategy_global_player_focus_news_expand)
                .showImageOnFail(R.drawable.istrategy_global_player_focus_news_expand)
                .cacheInMemory(true)
                .build();
        if (expanded) {
            // The sources are tried in order: a positive resource id, then a non-empty URL, then
            // the default drawable.
            if(expandImageRes>0){
                circleImage.setImageDrawable(getResources().getDrawable(expandImageRes));
            }else if(!TextUtils.isEmpty(expandImageUrl)){
                ImageLoader.getInstance().displayImage(expandImageUrl, circleImage, options);
            }else{
                circleImage.setImageResource(R.drawable.istrategy_global_player_focus_news_expand);

            }
        } else {
            if(shrinkImageRes>0){
                circleImage.setImageDrawable(getResources().getDrawable(shrinkImageRes));
            }else if(!TextUtils.isEmpty(shrinkImageUrl)){
                ImageLoader.getInstance().displayImage(shrinkImageUrl, circleImage, options);
            }else{
                circleImage.setImageResource(R.drawable.istrategy_global_player_focus_news_expand);
            }
        }
    }

    /**
     * Posted to the handler so callers on any thread update the ring on the main thread; the
     * parameter shadows the auto-tick field, which is left unchanged.
     */
    public void updateProgress(final float progress) {
        if (progressBar != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setCurProgress(progress);
                }
            });
        }
    }

    /**
     * Callbacks from the view to its host: onClick calls the first six after a button tap passes
     * its checks, and onTouchEvent calls clickControllerView on a quick tap.
     */
    public interface PlayerControllerViewClickListener {
        void onDestoryPlayClicked();

        void onPausePlayClicked();

        void onResumePlayClicked();

        void onPlayPreClicked();

        void onPlayNextClicked();

        void onPlayTitleClicked();

        void clickControllerView();
    }
}
