/*
 * Title bar for the personal page: it binds its child views, turns taps on them into string codes
 * sent to one TitleLayoutListener, and updates the shown name, avatar, background image and VIP
 * badge. setmListener must run after inflation, because it looks up most children, sizes the
 * status-bar spacer and attaches the click handlers; onPageFinishInflate binds only part of the
 * views. Background and badge updates finish later, through the image loader callback or the
 * main-thread handler. The Component lifecycle methods are no-ops, and OnNotifyProcess returns 0.
 */
package com.evtanix.android.component.mynewpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.vip.IFinDVipManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.istrategymodule.component.RoundImageView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyNewPageTitleLayout extends LinearLayout implements Component {

    /**
     * Codes passed to TitleLayoutListener.onTitleItemClick; in the shown code the click handlers
     * send CHANGE, INFO, MESSAGE, SCAN and BACK.
     */
    public static final String MY_PAGE_TITLE_UPDATE = "UPDATE";

    public static final String MY_PAGE_TITLE_CHANGEBACKGROUND = "CHANGE";

    public static final String MY_PAGE_TITLE_NEWVERSION = "NEWVERSION";

    public static final String MY_PAGE_TITLE_SCAN = "SCAN";

    public static final String MY_PAGE_TITLE_MESSAGE = "MESSAGE";

    public static final String MY_PAGE_TITLE_INFO = "INFO";

    public static final String MY_PAGE_BACK = "BACK";

    public static final String AUTH_NONE = "-1";

    public static final String AUTH_OPEN = "0";

    public static final String AUTH_DUE = "1";

    public static final String AUTH_STOP = "2";

    private LinearLayout changePageLayout;
    private FrameLayout personalPageFrame;
    private RoundImageView titleIcon;
    private TextView nameView;
    private ImageView scanView;
    private ImageView messageView;
    private LinearLayout titleLayout;
    private View statusBarView;
    /**
     * Receiver of every click code; setmListener stores it, and the click handlers read it on each
     * tap.
     */
    private TitleLayoutListener listener;
    /**
     * iFind VIP图标
     */
    private ImageView vipIcon;
    private RelativeLayout scanContainer;
    private ImageView backView;
    /**
     * 跳转个人页面的布局
     */
    private LinearLayout personalPageRow;

    public MyNewPageTitleLayout(Context context) {
        super(context);
    }

    public MyNewPageTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNewPageTitleLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds views for later updates only; it does not attach click handlers, size the status-bar
     * spacer or bind vipIcon and statusBarView, which happens only in initViews.
     */
    @Override
    public void onPageFinishInflate() {
        changePageLayout = findViewById(R.id.ifind_jump_change_page);
        personalPageFrame = findViewById(R.id.ifind_fl_jump_personal_page);
        titleIcon = findViewById(R.id.ifind_my_page_title_icon);
        nameView = findViewById(R.id.ifind_tv_my_page_name);
        scanView = findViewById(R.id.my_page_scan);
        messageView = findViewById(R.id.my_page_message);
        titleLayout = (LinearLayout) findViewById(R.id.ifind_my_page_title_layout);
        backView = (ImageView) findViewById(R.id.my_page_back);
        scanContainer = (RelativeLayout) findViewById(R.id.scanContainer);
        personalPageRow = (LinearLayout) findViewById(R.id.ifind_rl_jump_personal_page);
    }

    /**
     * 更新名字和备注
     *
     * @param name name
     * @param position position
     */
    public void updateNameAndPosition(String name, String position) {
        // Looks the name view up again instead of relying on nameView, so the call works whether
        // or not onPageFinishInflate ran; if the view is missing, the name is simply not shown.
        TextView tv = findViewById(R.id.ifind_tv_my_page_name);
        nameView = tv;
        if (tv != null) {
            tv.setText(name);
        }
    }

    /**
     * 设置监听
     *
     * @param listener listener
     */
    public void setmListener(TitleLayoutListener listener) {
        // The listener is stored before initViews runs, so initViews sees it and attaches the
        // click handlers.
        this.listener = listener;
        initViews();
    }

    /**
     * This is the only place vipIcon and statusBarView are bound; the back, scan, message and
     * status-bar views must exist in the layout, because they are used here without null checks.
     */
    private void initViews() {
        changePageLayout = (LinearLayout) findViewById(R.id.ifind_jump_change_page);
        personalPageFrame = (FrameLayout) findViewById(R.id.ifind_fl_jump_personal_page);
        scanView = (ImageView) findViewById(R.id.my_page_scan);
        messageView = (ImageView) findViewById(R.id.my_page_message);
        statusBarView = findViewById(R.id.view_top_status_bar);
        vipIcon = (ImageView) findViewById(R.id.icon_vip);

        backView = findViewById(R.id.my_page_back);
        scanContainer = findViewById(R.id.scanContainer);
        personalPageRow = (LinearLayout) findViewById(R.id.ifind_rl_jump_personal_page);
        // 支持 Aime 入口时隐藏后退按钮，否则显示
        if (AimeEntranceSupportUtils.isAimeEntranceEnabled()) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
        // Gives the scan and message icons equal padding on all four sides, taken from the DP_1
        // dimension resource.
        scanView.setPadding(getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1));

        messageView.setPadding(getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_1));


        // Changes the spacer's existing layout params in place: from KITKAT (API 19) on, its
        // height becomes the system status-bar height, and below that it is zero.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.height = ScreenUtils.getStatusBarHeightFromSystem(getContext());
        }else {
            lp.height = 0;
        }

        // Handlers are attached only when a listener is present; each method reference reads the
        // listener again on every tap.
        if (listener != null) {
            changePageLayout.setOnClickListener(this::onChangePageClick);
            personalPageFrame.setOnClickListener(this::onInfoClick);
            messageView.setOnClickListener(this::onMessageClick);
            scanView.setOnClickListener(this::onScanClick);
            backView.setOnClickListener(this::onBackClick);

        }

    }


    /**
     * Each handler maps one view to one code: the change-page row sends CHANGE, the personal-page
     * frame INFO, the message icon MESSAGE, the scan icon SCAN and the back icon BACK.
     */
    private void onChangePageClick(View v) {
        listener.onTitleItemClick(MY_PAGE_TITLE_CHANGEBACKGROUND);
    }

    private void onInfoClick(View v) {
        listener.onTitleItemClick(MY_PAGE_TITLE_INFO);
    }

    private void onMessageClick(View v) {
        listener.onTitleItemClick(MY_PAGE_TITLE_MESSAGE);
    }

    private void onScanClick(View v) {
        listener.onTitleItemClick(MY_PAGE_TITLE_SCAN);
    }

    private void onBackClick(View v) {
        listener.onTitleItemClick(MY_PAGE_BACK);
    }

    /**
     * 获得消息框位置
     *
     * @return 位置
     */
    public int getAnimationStartPosition() {
        // Returns the change-page row's bottom edge in its parent's coordinates, or 0 while the
        // row is not yet bound; before layout, getBottom itself is also 0.
        if (changePageLayout != null) {
            return changePageLayout.getBottom();
        } else {
            return 0;
        }
    }

    /**
     * 更新背景
     *
     * @param filePath filePath
     */
    public void updateBackground(String filePath) {
        // Loading is asynchronous: the method returns at once, and the title layout's background
        // changes later, only when loading completes with a non-null bitmap. Start, failure and
        // cancel do nothing, so the old background stays.
        ImageLoader.getInstance().loadImage(filePath,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        if (bitmap != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            // The title layout is looked up inside the callback, so the callback
                            // does not depend on onPageFinishInflate having bound it.
                            titleLayout = (LinearLayout) findViewById(
                                    R.id.ifind_my_page_title_layout);
                            titleLayout.setBackground(bitmapDrawable);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

    }


    public void updateIcon(String url) {
        // Looks the icon view up fresh on each call, then hands the URL to
        // RoundImageView.setImageDownloadUrl.
        titleIcon = (RoundImageView) findViewById(R.id.ifind_my_page_title_icon);
        titleIcon.setImageDownloadUrl(url);
    }

    public void updateIconType(String auth) {
        titleIcon = (RoundImageView) findViewById(R.id.ifind_my_page_title_icon);
        titleIcon.setVisibility(VISIBLE);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 页面返回调用此方法
     */
    public void onBackground() {
    }

    /**
     * 页面重新进入调用此方法
     */
    public void onForeground() {
    }

    /**
     * Reports 0 for every notification string.
     */
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    public void onActivity() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Posts the work to the main thread, so it can be called from any thread; the switch runs
     * later with the captured status. OPEN shows the golden badge, EXPIRED and PAUSE show the
     * silver one, and any other status hides it. vipIcon is bound only by initViews, so
     * setmListener must have run first.
     */
    public void updatePersonIFindIcon(final IFinDVipManager.IFinDVipStatus status) {
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case OPEN:
                        vipIcon.setVisibility(VISIBLE);
                        vipIcon.setImageDrawable(getContext().getResources()
                                .getDrawable(R.drawable.icon_golden_vip));
                        break;
                    case EXPIRED:
                    case PAUSE:
                        vipIcon.setVisibility(VISIBLE);
                        vipIcon.setImageDrawable(getContext().getResources()
                                .getDrawable(R.drawable.icon_silver_vip));
                        break;
                    default:
                        vipIcon.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * One callback for all title-bar taps; type is one of the codes defined at the top of the
     * class.
     */
    public interface TitleLayoutListener {
        void onTitleItemClick(String type);
    }

}
