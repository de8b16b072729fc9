/*
 * Manages two overlay windows: a floating panel that lists CBAS info rows, and a small expand icon
 * that is shown while the panel is collapsed. The constructor builds both views and their
 * WindowManager.LayoutParams, addFloatView attaches them, closeCBASInfoView and openCBASInfoView
 * swap which one is visible, and exitCBASInfoView clears the rows and detaches both windows.
 * addCBASInfoItem appends one row per message, then posts two tasks to a main-looper Handler: a
 * scroll to the bottom, and a later swap of the row's text. The panel view calls back into this
 * class through FloatViewCtrler to close, exit, clear or update its layout params.
 */
package com.evtanix.ifind.android.burypoint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  CBAS信息展示悬浮窗管理类
 *
 */

public class CBASFloatViewManager implements CBASFloatInfoView.FloatViewCtrler {

    private Context mContext;
    /**
     * Bound to the main looper, so the scroll task and each row's text-swap task run on the UI
     * thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the text of the most recently added row and starts empty. cleanInfo does not reset it,
     * so addCBASInfoItem also checks the child count before it removes anything.
     */
    protected String mLastInfo = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    protected CBASFloatInfoView mCBASFloatView;
    public WindowManager mWindowManager;
    private ImageView mExpandImg;

    /**
     * All four size ratios multiply the screen width, the heights included. On a 1080 px wide
     * screen the panel starts at 756 x 567 and the expand icon at 108 x 54.
     */
    private static final float FLOAT_VIEW_MIN_HEIGHT = 0.525f;
    private static final float FLOAT_VIEW_MIN_WITH = 0.7f;
    private static final float EXPAND_IMG_MIN_HEIGHT = 0.05f;
    private static final float EXPAND_IMG_MIN_WITH = 0.1f;
    /**
     * On a 1080 px wide screen this gives 10 px of padding on the left, right and bottom of the
     * expand icon.
     */
    private static final float EXPAND_IMG_PADDING_FOR_SCREEN = 0.01f;

    /**
     * Indexed by CBASInfoBean type, so the type must be 0, 1 or 2. Any other value throws
     * ArrayIndexOutOfBoundsException in addCBASInfoItem.
     */
    private static final int[] INFO_TEXT_COLOR_RES = {
            R.color.cbasview_userinfo_textcolor_highlight,
            R.color.cbasview_adinfo_textcolor_highlight,
            R.color.cbasview_webinfo_textcolor_highlight
    };

    private int mScreenWidth;
    public WindowManager.LayoutParams mFloatViewParams;
    public WindowManager.LayoutParams mExpandParams;

    protected LinearLayout mInfoView;
    /**
     * The scroll to the bottom runs 500 ms after a row is added, and the styled text replaces the
     * row's plain text 1000 ms after it is added.
     */
    protected static final int SCROLL_DELAY = 500;
    protected static final int TEXT_HIGHLIGHT_DELAY = 1000;
    protected CBASScrollContainer mScrollContainer;
    /**
     * One shared scroll task, which lets removeCallbacks cancel a pending scroll before a new one
     * is posted.
     */
    protected Runnable mRunnable;
    protected LinearLayout mCBASMsg_layout;
    protected TextView mCBASSendStatu_tv;
    protected TextView mCBASChannelStatu_tv;
    protected TextView mCBASCachedSize_tv;

    private static final int INT_API_19 = 19;
    private static final int INT_API_25 = 25;
    private static final int INT_API_26 = 26;

    /**
     *
     * @param context 引用
     * @param CBASLayout 使用外部传入的布局文件绘制悬浮窗
     */

    public CBASFloatViewManager(Context context, int CBASLayout) {
        mContext = context;
        // This must run before inflating, because it fills mScreenWidth and mFloatViewParams,
        // which the panel receives just below.
        initWindowManager();

        // The layout's root must be a CBASFloatInfoView or the cast fails. It is inflated without
        // a parent because WindowManager.addView later makes it a window root.
        mCBASFloatView = (CBASFloatInfoView) LayoutInflater.from(mContext).inflate(CBASLayout, null);
        mCBASFloatView.setWindowManagerParams(mFloatViewParams);
        mCBASFloatView.setWindowManager(mWindowManager);
        // The panel's minimum width is the same 0.7 of the screen width used for its starting
        // width.
        mCBASFloatView.setMinSizeParams((int) (FLOAT_VIEW_MIN_WITH * mScreenWidth));
        mCBASFloatView.setFloatViewCtrler(this);

        mInfoView = mCBASFloatView.findViewById(R.id.cbas_infolist);

        mCBASMsg_layout = (LinearLayout) mCBASFloatView.findViewById(R.id.sendmsg_layout);

        mCBASSendStatu_tv = (TextView) mCBASFloatView.findViewById(R.id.send_status);

        mCBASChannelStatu_tv = (TextView) mCBASFloatView.findViewById(R.id.channel_status);

        mCBASCachedSize_tv = (TextView) mCBASFloatView.findViewById(R.id.cbas_cached_size);



        // The send-status block is optional in the layout. When it is present, it stays hidden
        // until setCBASSendStatus shows it.
        if (mCBASMsg_layout != null) {
            mCBASMsg_layout.setVisibility(View.GONE);

        }
        // The info list's direct parent must be a CBASScrollContainer, since the scroll task
        // scrolls that container.
        ViewParent parent = mInfoView.getParent();
        mScrollContainer = (CBASScrollContainer) parent;

        mExpandImg = new ImageView(mContext);
        int programPadding = (int) (mScreenWidth * EXPAND_IMG_PADDING_FOR_SCREEN);
        mExpandImg.setPadding(programPadding, 0, programPadding, programPadding);
        SkinManager.getInstance().setImageResource(mExpandImg, R.drawable.hangqing_label_grey_expand_night);
        mExpandImg.setBackgroundColor(SkinManager.getInstance().getColor(R.color.cbasview_window_bg));//展开图标背景色
        mExpandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When PatchProxy reports that it handled the call, the body is skipped. The same
                // guard opens each method of this class.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60774, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the collapsed icon restores the panel and hides the icon again.
                openCBASInfoView();
            }
        });

        mRunnable = new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60775, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Content height minus viewport height is how far the container must scroll to
                // show the last row. For example, an 800 px list in a 500 px container scrolls to
                // 300. When the list fits, the value is zero or negative and nothing scrolls.
                int scrollY = mInfoView.getMeasuredHeight() - mScrollContainer.getHeight();
                if (scrollY > 0) {
                    mScrollContainer.smoothScrollTo(0, scrollY);
                }
            }
        };
    }

    private void initWindowManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mFloatViewParams = new WindowManager.LayoutParams();
        mExpandParams = new WindowManager.LayoutParams();

        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // The width in pixels is the basis for every size and padding computed in this class.
        mScreenWidth = metrics.widthPixels;

        // TYPE_TOAST is only the starting window type; the API level check at the end of this
        // method may replace it.
        mFloatViewParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mFloatViewParams.format = PixelFormat.RGBA_8888;
        // With top-left gravity, x and y count from the screen's top-left corner.
        mFloatViewParams.gravity = Gravity.TOP | Gravity.LEFT;
        mFloatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //控件外部可点击
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不强制获取焦点
        mFloatViewParams.x = 0;
        mFloatViewParams.y = 0;
        mFloatViewParams.width = (int) (mScreenWidth * FLOAT_VIEW_MIN_WITH);
        mFloatViewParams.height = (int) (mScreenWidth * FLOAT_VIEW_MIN_HEIGHT);

        mExpandParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mExpandParams.format = PixelFormat.RGBA_8888;
        // The expand icon sits at the top of the screen, centred horizontally.
        mExpandParams.gravity = Gravity.TOP | Gravity.CENTER;
        mExpandParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //控件外部可点击
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不强制获取焦点
        mExpandParams.x = 0;
        mExpandParams.y = 0;
        mExpandParams.width = (int) (mScreenWidth * EXPAND_IMG_MIN_WITH);
        mExpandParams.height = (int) (mScreenWidth * EXPAND_IMG_MIN_HEIGHT);

        // Window type by API level: below 19, or exactly 25, uses TYPE_PHONE; 26 and up uses
        // TYPE_APPLICATION_OVERLAY; 19 to 24 keep the TYPE_TOAST set above.
        if (Build.VERSION.SDK_INT >= INT_API_19 && Build.VERSION.SDK_INT != INT_API_25) {
            if (Build.VERSION.SDK_INT >= INT_API_26) {
                mFloatViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                mExpandParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        } else {
            mFloatViewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            mExpandParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    /**
     * 将CBASInfoBean条目以文字形式显示在悬浮窗
     *
     * @param cbasInfo cbas信息
     */
    public void addCBASInfoItem(CBASInfoBean cbasInfo) {

        if (PatchProxy.proxy(new Object[]{cbasInfo}, this, changeQuickRedirect, false, 60768, new Class[]{CBASInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the pending scroll means a burst of adds produces one scroll, 500 ms after
        // the last add.
        mHandler.removeCallbacks(mRunnable);

        // When the new text equals the previous one and rows exist, the last row is removed before
        // a fresh one is appended, so a repeated message takes one row instead of stacking.
        if (mLastInfo.equals(cbasInfo.getInfo()) && mInfoView.getChildCount() > 0) {
            mInfoView.removeViewAt(mInfoView.getChildCount() - 1);//上次与本次信息重复，删除view再create
        }
        CBASTextView tv = new CBASTextView(mContext);
        // The row first shows the plain info string; TextViewRunnable later replaces it with the
        // bean's SpannableStringBuilder.
        tv.setText(cbasInfo.getInfo());
        int color = SkinManager.getInstance().getColor(INFO_TEXT_COLOR_RES[cbasInfo.getType()]);
        tv.setTextColor(color);
        // Each row gets its own swap task, posted separately from the shared scroll task and never
        // cancelled here.
        TextViewRunnable runnable = new TextViewRunnable(tv, cbasInfo.getBuilder());

        this.mInfoView.addView(tv);
        mLastInfo = cbasInfo.getInfo();
        // The delay lets the new row be laid out before the scroll task reads the list's measured
        // height.
        mHandler.postDelayed(mRunnable, SCROLL_DELAY);
        mHandler.postDelayed(runnable, TEXT_HIGHLIGHT_DELAY);
    }

    public void addFloatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both windows are attached together and the icon is then hidden, so only the panel shows.
        // exitCBASInfoView relies on this call having happened, because it removes both views.
        mWindowManager.addView(mCBASFloatView, mFloatViewParams);
        mWindowManager.addView(mExpandImg, mExpandParams);
        mExpandImg.setVisibility(View.GONE);
    }

    @Override
    public void cleanInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the rows and the status block are affected; mLastInfo keeps its value.
        this.mInfoView.removeAllViews();
        if (mCBASMsg_layout != null) {
            mCBASMsg_layout.setVisibility(View.GONE);
        }
    }

    public void closeCBASInfoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapsing only changes visibility; both windows stay attached.
        mCBASFloatView.setVisibility(View.GONE);
        mExpandImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel's close callback collapses it to the expand icon rather than detaching
        // anything.
        closeCBASInfoView();
    }

    public void exitCBASInfoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rows are cleared first, then both windows are detached. Both must be attached at this
        // point, since WindowManager.removeView throws for a view it does not hold.
        cleanInfo();
        mWindowManager.removeView(mCBASFloatView);
        mWindowManager.removeView(mExpandImg);
    }

    @Override
    public void exitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel's exit callback goes through BuryPointToastManager instead of calling
        // exitCBASInfoView directly.
        BuryPointToastManager.getInstance().dismissFloatView();
    }

    @Override
    public void notifyUpateFloatViewParams(WindowManager.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 60773, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params passed in from the panel apply to the panel window only; the expand icon
        // keeps mExpandParams.
        mWindowManager.updateViewLayout(mCBASFloatView, params);
    }

    public void openCBASInfoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This reverses closeCBASInfoView: the panel is shown and the icon hidden.
        mCBASFloatView.setVisibility(View.VISIBLE);
        mExpandImg.setVisibility(View.GONE);
    }

    /**
     * 设置CBAS埋点发送状态
     * @param msgSendStatus  0-正在发送，1-发送成功，2-发送失败，3-准备发送
     * @param chaStatus 通道状态：4-通道异常，5-通道正常
     * @param cachedItemNum 缓存条数，-1表示不更新
     */
    @SuppressLint("StringFormatMatches")
    public void setCBASSendStatus(int msgSendStatus, int chaStatus, int cachedItemNum) {

        if (PatchProxy.proxy(new Object[]{new Integer(msgSendStatus), new Integer(chaStatus), new Integer(cachedItemNum)}, this, changeQuickRedirect, false, 60769, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without the optional status block there is nothing to update, so every argument is
        // ignored.
        if (mCBASMsg_layout == null)
            return;

        String statuStr = "";
        String channelStr = "";
        // As an ARGB color, -1 is opaque white. A status or channel code outside the known cases
        // keeps that color and also leaves the text empty.
        int textColor = -1;
        int channelColor = -1;

        // When the count view exists, any cachedItemNum other than -1 updates only the count and
        // returns, so that call's send and channel statuses are not applied; pass -1 to update
        // them.
        if (cachedItemNum != -1 && mCBASCachedSize_tv != null) {
            mCBASCachedSize_tv.setText(String.format(mContext.getResources().getString(R.string.cbas_cachedmsg_size), cachedItemNum));
            return;
        }

        // The block becomes visible on the first status update and stays so until cleanInfo hides
        // it.
        mCBASMsg_layout.setVisibility(View.VISIBLE);

        switch (msgSendStatus) {
            case 0:
                statuStr = mContext.getResources().getString(R.string.cbas_sending);
                textColor = mContext.getResources().getColor(R.color.cbasview_adinfo_textcolor_highlight);
                break;
            case 1:
                statuStr = mContext.getResources().getString(R.string.cbas_send_success);
                textColor = mContext.getResources().getColor(R.color.toast_screen_shot_palette_green);
                break;
            case 2:
                statuStr = mContext.getResources().getString(R.string.cbas_sending_fail);
                textColor = mContext.getResources().getColor(R.color.toast_screen_shot_palette_selected);
                break;
            case 3:
                statuStr = mContext.getResources().getString(R.string.cbas_send_ready);
                textColor = mContext.getResources().getColor(R.color.cbasview_userinfo_textcolor);
                break;
            default:
                break;
        }
        mCBASSendStatu_tv.setText(statuStr);
        mCBASSendStatu_tv.setTextColor(textColor);

        // Channel codes 4 and 5 map to the abnormal and normal texts; other values blank the
        // channel line.
        switch (chaStatus) {
            case 4:
                channelStr = mContext.getResources().getString(R.string.cbas_channel_ex);
                channelColor = mContext.getResources().getColor(R.color.toast_screen_shot_palette_selected);
                break;

            case 5:
                channelStr = mContext.getResources().getString(R.string.cbas_channel_nice);
                channelColor = mContext.getResources().getColor(R.color.toast_screen_shot_palette_green);
                break;
            default:
                break;
        }
        mCBASChannelStatu_tv.setText(channelStr);
        mCBASChannelStatu_tv.setTextColor(channelColor);
    }



    /**
     * Posted once per added row, it replaces the row's plain text with the styled builder
     * TEXT_HIGHLIGHT_DELAY ms later. It keeps a reference to the row even if cleanInfo has removed
     * it from the list.
     */
    public class TextViewRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CBASTextView textView;
        private SpannableStringBuilder text;

        public TextViewRunnable(CBASTextView tv, SpannableStringBuilder msg) {
            this.textView = tv;
            this.text = msg;
        }

        @Override
        public void run() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60776, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            textView.setText(text);
        }
    }
}
