/*
 * Hosts a report-table page: it finds the child views of an inflated layout, owns a
 * ReportTableManager that loads and draws a report file, and routes clicks, back presses and
 * lifecycle calls to that manager. Runtime parameters arrive through parseRuntimeParam, which
 * stores the page id and statistics tags, builds the report file path and loads the file into the
 * manager on the handler's thread. The manager calls back through ReportTableContainerInterface to
 * set the title, the choice view, the progress bar and the bottom buttons. After a first height is
 * recorded, a global-layout listener watches the container height and tells the layers and the
 * "more" popup when it changes. onRemove releases the manager, detaches that listener and resets
 * the window's soft input mode.
 */
package com.evtanix.form.reporttablenew.control;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportTableInfo;
import com.evtanix.form.reporttablenew.ReportAction;
import com.evtanix.form.reporttablenew.ReportTableConstants;
import com.evtanix.form.reporttablenew.control.lua.ReportTableLuaCommunication;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableContainerInterface;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayer;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerManager;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.hexinuilib.util.ScreenshotUtils;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportTableContainer extends FrameLayout implements ComponentContainer, Component, onBackActionOnTopListener, View.OnClickListener, ReportTableContainerInterface, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, including the anonymous
     * classes; when a call reports isSupported, the method returns at once, handing back the
     * proxied result where it returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Joined with a short click name in reportClickStat, so a refresh tap is sent as the event
     * "tongJiBaoBiao_reportDetail_shuaxin".
     */
    private final static String STAT_PREFIX = "tongJiBaoBiao_reportDetail_";
    private String logTag = "ReportTableContainer";
    private View figureButton, detailButton, weixinShareButton; // 底部btn
    private FrameLayout reportTableLayout, reportTableView; // reporttableview一级父容器
    private LinearLayout titleLayout; // 标题栏
    /**
     * Set from the EQParam in parseRuntimeParam and 0 until then; when it equals 2360 the share
     * container is shown and the shared screenshot gets no top banner.
     */
    private int pageId;// 跳转
    private LinearLayout moreButtonContainer, weixinContainer; // 更多按钮容器
    private LinearLayout moreButton; // 更多按钮
    /**
     * Baseline compared in onGlobalLayout; any different getHeight() there counts as a size change
     * and becomes the new baseline.
     */
    private int containerHeight; // 容器高度，用于检测软键盘
    /**
     * Stays false until the task posted in onFinishInflate records the first height, so
     * onGlobalLayout ignores every layout pass that happens before a baseline exists.
     */
    private boolean laidOut; // 容器是否已经布局完毕
    private LinearLayout refreshLayout = null; // 刷新按钮
    private TextView titleView; // 标题
    private TextView subtitleView;
    private ImageButton closeButton;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already
     * available here; this layout becomes the title bar's middle view in getTitleStruct and is
     * filled by setTitle.
     */
    private LinearLayout titleMiddleLayout = new LinearLayout(getContext());//标题文字
    /**
     * Becomes the title bar's right view and the manager's choice container; setChoiceView and
     * setChoiceViewOpen fill or clear it.
     */
    private LinearLayout titleRightLayout = new LinearLayout(getContext());//title 右上角 实际显示的是筛选选择的view
    private PopupWindow popupWindow;
    /**
     * Screen coordinates recomputed by showMorePopup each time the popup is shown.
     */
    private int popupX = 0, popupY = 0; // PopupWindow坐标
    private ProgressBar progressBar;
    // 右上角筛选按钮
    private TextView filterTextView;
    private ImageView iconView;
    private PopupWindow morePopup, secondaryPopup;
    /**
     * Measured height of the popup content plus 8 pixels; showMorePopup subtracts it from the more
     * button's screen y so the popup sits above the button.
     */
    private int morePopupHeight;
    // 跳转传入的报表参数
    private String filePath = "";
    private String reportName = "";
    private String filePrefix = "report_form/ifind_topic/";
    private TitleBarStruct titleBarStruct;
    private String pageName;
    private String pageType;
    private String tabName; // tabName
    /**
     * Bound to the looper of the thread that constructs this view; it defers the first height
     * capture and runs the manager setup after a report file arrives.
     */
    private Handler handler = new Handler();

    public ReportTableContainer(Context context) {
        super(context);
    }

    public ReportTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化子view
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each lookup may return null if the layout lacks that id; setOnListener and the
        // bottom-button helpers check for null before touching the view.
        this.titleLayout = (LinearLayout) findViewById(R.id.titleview);
        this.refreshLayout = (LinearLayout) findViewById(R.id.refresh);
        this.reportTableLayout = (FrameLayout) findViewById(R.id.reporttable);
        this.reportTableView = (FrameLayout) findViewById(R.id.reporttableview);
        this.moreButtonContainer = (LinearLayout) findViewById(R.id.btn_more_container);
        this.weixinContainer = (LinearLayout) findViewById(R.id.weixincontainer);
        this.moreButton = (LinearLayout) findViewById(R.id.btn_more);
        this.figureButton = findViewById(R.id.btn_figure);
        this.detailButton = findViewById(R.id.btn_detail);
        this.weixinShareButton = findViewById(R.id.weixin_share);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        // If the app is already exiting, onRemove runs before any listeners are set, and the
        // layout listener further down is then not added.
        closeIfAppExiting();
        // 设置点击监听
        setOnListener(refreshLayout);
        setOnListener(moreButton);
        setOnListener(figureButton);
        setOnListener(detailButton);
        setOnListener(weixinShareButton);
        // pageId is still 0 here, so this hides the share container; parseRuntimeParam runs it
        // again once the real page id is known.
        updateBottomVisibility();
        // Detail and figure buttons start hidden until the manager reports through setBottom
        // whether the report has a table or a chart.
        initBottomVisible();
        // Creating the manager here means it exists before parseRuntimeParam loads a file; the
        // call made there then reuses this instance.
        initReportTableManager();
        // The listener is added only when the app is not exiting, matching the early onRemove path
        // above, which skips releasing the manager.
        if (!MiddlewareProxy.isAppExiting()) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // 内容容器高度
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51310, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The height seen when this posted task runs becomes the baseline for
                // onGlobalLayout, and only from here on are height changes acted on.
                containerHeight = getHeight();
                laidOut = true;
            }
        });
    }

    /**
     * 初始化更多弹出窗
     */
    private void initMorePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the view becomes the content of a PopupWindow rather
        // than part of this container.
        View menuLayout = inflater.inflate(R.layout.report_table_button_more, null);
        View weiXinShare = menuLayout.findViewById(R.id.weixin_share);
        View landscapeEntrance = menuLayout.findViewById(R.id.report_table_to_landscape);
        // The menu root, its share item and its landscape item all route to onClick; a tap on the
        // root id report_table_more_popupwindow_content only dismisses the popup.
        setOnListener(menuLayout);
        setOnListener(weiXinShare);
        setOnListener(landscapeEntrance);
        int menuWidth = getResources().getDimensionPixelSize(R.dimen.form_bottom_more_pop_width);
        // The width comes from the same dimension that showMorePopup uses to place the popup, so
        // the two stay in step; the height wraps the content.
        morePopup = new PopupWindow(menuLayout, menuWidth,
                LayoutParams.WRAP_CONTENT);
        morePopup.setAnimationStyle(R.style.report_table_popupwindow_anim_style);
        // Outside touches and focus are enabled with a background drawable set, so a tap outside
        // the popup dismisses it.
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.form_bottom_more_bg));
        // Measured with unspecified specs while the popup is not yet shown, because showMorePopup
        // needs the height before showAtLocation to place the popup above the button.
        menuLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        morePopupHeight = menuLayout.getMeasuredHeight() + 2 * 4;
    }

    /**
     * 隐藏更多窗口
     *
     * @return 是否隐藏更多窗口
     */
    private boolean dismissMorePopup() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51282, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns true only when a popup existed and was showing; onClick relies on this to make
        // the more button toggle the popup.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 加载报表文件
     *
     * @param reportTableInfo
     * @param filePath
     */
    private void loadReportFile(final ReportTableInfo reportTableInfo, String filePath) {
        if (PatchProxy.proxy(new Object[]{reportTableInfo, filePath}, this, changeQuickRedirect, false, 51296, new Class[]{ReportTableInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no file-update controller, nothing is loaded and the manager keeps whatever state
        // it already had.
        FileUpdateCtrlInterface fileCtrl = ModuleProxy.getFileUpdateController();
        if (fileCtrl != null) {
            fileCtrl.loadFile(filePath, new OnFileLoadSucceedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFileLoaded(final InputStream inputStream) {
                    if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 51312, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The stream handling is posted to handler, so manager setup runs on the
                    // handler's thread whichever thread delivers the stream.
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51313, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // If the manager is null when the task runs, the delivered stream is
                            // ignored.
                            if (reportTableManager != null) {
                                try {
                                    InputStream inputStream2 = inputStream;
                                    // A null stream falls back to the bundled asset at
                                    // "fileupdate/" plus the filePath field, for example
                                    // fileupdate/report_form/ifind_topic/a/a_7.xml; an IOException
                                    // from opening it or from initForm is printed and the
                                    // remaining setup steps are skipped.
                                    if (inputStream2 == null) {
                                        inputStream2 = getContext().getAssets().open(
                                                "fileupdate" + File.separator + ReportTableContainer.this.filePath);
                                    }
                                    // Table info, tree root and group key are handed over before
                                    // initForm reads the stream; the title, progress and choice
                                    // containers are attached only after the form is initialised.
                                    reportTableManager.setTableInfo(reportTableInfo);
                                    reportTableManager.setTreeNode(reportTableInfo.rootNode);
                                    reportTableManager.setBlockId(reportTableInfo.groupKey);
                                    reportTableManager.initForm(inputStream2);
                                    reportTableManager.setMiddleTitleContainer(titleMiddleLayout);
                                    reportTableManager.setProgressBar(progressBar);
                                    reportTableManager.setChoiceViewContainer(titleRightLayout);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 初始化核心报表容器
     */
    private void initReportTableManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The manager is built once and registered with the Lua communication singleton so script
        // calls reach the same instance; later calls do nothing.
        if (reportTableManager == null) {
            reportTableManager = new ReportTableManager(this);
            ReportTableLuaCommunication.getInstance().setReportTableManager(reportTableManager);
        }
    }

    /**
     * 显示筛选弹框
     */
    private void showFilterDialog() {
    }

    private void openReportType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 51279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the layer type straight to the manager; onClick uses
        // ReportTableConstants.enabledFlag for the figure button and authMode for the detail
        // button.
        reportTableManager.changeLayerType(type);
    }

    /**
     * Created by initReportTableManager; each method that uses it checks it for null first, except
     * openReportType, which is only reached from onClick after that check.
     */
    private ReportTableManager reportTableManager;

    /**
     * 释放核心报表容器
     */
    private void releaseManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the instance returned by ReportTableManager.getInstance(), not the
        // reportTableManager field, and then destroys the Lua communication singleton.
        if (ReportTableManager.getInstance() != null) {
            ReportTableManager.getInstance().release();
        }
        ReportTableLuaCommunication.getInstance().destroy();
    }

    /**
     * App退出时直接移除
     */
    private void closeIfAppExiting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onRemove itself skips releaseManager while the app is exiting, so this path only
        // detaches the layout listener and sets the soft input mode.
        if (MiddlewareProxy.isAppExiting()) {
            onRemove();
        }
    }

    /**
     * 主动上报event事件
     */
    private void reportClickStat(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 51277, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageType and tabName stay null until parseRuntimeParam finds String extras for them, and
        // reportName is empty until a ReportTableInfo arrives, so early events carry those values.
        new NewCBASBuilder().addParam("itemName", reportName)
                .addParam("pageType", pageType)
                .addParam("tabName", tabName)
                .send(STAT_PREFIX + name, Action.CLICK, false);
    }

    private void setViewVisible(boolean visible, View view) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 51305, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden button frees its space in the bottom bar;
        // callers pass only non-null views.
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * 根据pageId更新底部显示
     */
    private void updateBottomVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page id 2360 shows the share container; any other id, including the default 0, hides it.
        if (pageId == 2360) {
            setBottomVisible(true);
        } else {
            setBottomVisible(false);
        }
    }

    /**
     * 更多
     */
    private void showMorePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup is built lazily on first show and reused afterwards.
        if (morePopup == null) {
            initMorePopup();
        }
        // 计算PopupWindow显示坐标
        int menuWidth = getResources().getDimensionPixelSize(R.dimen.form_bottom_more_pop_width);
        int[] location = new int[2];
        moreButton.getLocationOnScreen(location);
        int moreBtnWidth = moreButton.getMeasuredWidth();
        if (menuWidth > moreBtnWidth) {
            popupX = DpToPXUtil.getScreenWidth(getContext()) - menuWidth - getResources().getDimensionPixelSize(R.dimen.report_table_new_triangle_size);
        } else {
            popupX = location[0] + (moreBtnWidth - menuWidth) / 2;
        }
        // The popup is placed so its bottom sits at the button's top, for example button y 1800
        // and popup height 308 give popupY 1492.
        popupY = location[1] - morePopupHeight;
        // NO_GRAVITY makes popupX and popupY absolute screen coordinates.
        morePopup.showAtLocation(moreButton, Gravity.NO_GRAVITY, popupX, popupY);
    }

    /**
     * 设置点击监听
     *
     * @param view
     */
    private void setOnListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null views are skipped, so ids missing from a layout do not cause a crash here.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 添加筛选按钮
     */
    private void setRightView(TitleBarStruct titleBarStruct) {
        if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 51288, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        filterTextView = new TextView(getContext());
        filterTextView.setText("筛选");
        titleBarStruct.setRightView(filterTextView);
        filterTextView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51311, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showFilterDialog();
            }
        });
    }

    /**
     * 显示引导图
     */
    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes a preference name, a key and the guide drawable to HexinGuideManager, with the
        // image stretched to fit.
        HexinGuideManager.showGuide(getContext(), "sp_guide_times", "sp_report_form_guide", R.drawable.guide_ifind_report_form, ImageView.ScaleType.FIT_XY);
    }

    /**
     * 微信分享逻辑
     */
    private void shareToWeiXin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share source is set to the click tag before the model is built.
        WeiXinShare.setShareFrom("wx_onclick");
        ShareModel share = new ShareModel();
        share.mediaType = 3;
        ScreenshotUtils.ShotParams shotParams = new ScreenshotUtils.ShotParams(null);
        // The screenshot stacks a generated title view carrying the report name above
        // reportTableView; when reportTableView is null, the view list stays empty.
        List<View> viewList = new ArrayList<View>();
        if (reportTableView != null) {
            viewList.add(ShareUtil.createShareTitleView(getContext(), reportName));
            viewList.add(reportTableView);
        }
        shotParams.setViewList(viewList);
        Bitmap bmp = ScreenshotUtils.capture(shotParams);
        // Pages other than 2360 get a top banner appended to the captured bitmap.
        if (pageId != 2360) {
            bmp = ShareUtil.appendTopBanner(getContext(), bmp);
        }
        share.setBitmapWithDefault(bmp, false);
        // The description is a fixed prefix plus the report name, and the title puts another fixed
        // label and two spaces in front of it.
        String reportTitle = "统计报表-" + reportName;
        share.title = "iFinD统计报表功能" + "  " + reportTitle;
        share.description = reportTitle;
        // The content id is the report file path, so a share can be matched back to the report
        // file.
        share.contentId = filePath;
        share.shareWay = 3;
        share.urlFriendster = "";
        ReportAction.notifyShare(share);
        Log.i("showweixindialog", share.urlFriendster);

        // A share event is recorded only when the behaviour-analysis module is present.
        final UserBehaviorAnalysisInterface userBehaviorAnalysis = ModuleManager.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordEvent("share_zx", 1, ModuleProxy.getUserId());
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public ViewGroup getContent() {
        // The same inner container serves as the component content and as the screenshot source in
        // shareToWeiXin.
        return reportTableView;
    }

    @Override
    public Context getCustomContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51297, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return getContext();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51287, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // The struct is built once; its middle and right views are the layouts that setTitle and
        // setChoiceView fill later.
        if (titleBarStruct != null) {
            return titleBarStruct;
        }

        titleBarStruct = new TitleBarStruct();
        titleBarStruct.setMiddleView(titleMiddleLayout);
        titleBarStruct.setRightView(titleRightLayout);
        return titleBarStruct;
    }

    @Override
    public boolean gotoLandscape() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51306, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a logged-in user nothing happens and false is returned, so onClick skips its
        // statistics for the landscape item.
        if (!AppProvider.checkUserLogin()) {
            return false;
        }
        // Builds a frame jump to page 2361 with the landscape flag set; the more popup is
        // dismissed only after the jump has been executed.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2361, false);
        action.setLandscape(true);
        AppProvider.instance.executorAction(getContext(), action);
        dismissMorePopup();
        return true;
    }

    /**
     * 初始化底部控制
     */
    public void initBottomVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both chart and table buttons start hidden; setBottom shows them later.
        if (detailButton != null) {
            setViewVisible(false, detailButton);
        }
        if (figureButton != null) {
            setViewVisible(false, figureButton);
        }
    }

    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the back press reaches the manager; if handleBack returns
        // false, the module-level back action runs instead.
        SimpleInputMethodManager.clearFocus(getContext());
        SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(this.getWindowToken(), 0);
        if (reportTableManager != null && !reportTableManager.handleBack()) {
            ModuleProxy.executeBackAction(getContext());
        }
    }

    /**
     * 统一处理子view点击事件
     *
     * @param view 触发点击事件的view
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        // Every branch relies on the manager, so clicks are ignored until it exists.
        if (null == reportTableManager) {
            return;
        }
        // Layer manager and current layer info are read once up front for the figure and detail
        // branches.
        ReportTableLayerManager layerManager = reportTableManager.getManager();
        ReportTableLayerInfor layerInfor = reportTableManager.getCurrentLayerInfor();
        // The refresh layout is matched by reference, while the other buttons are matched by id.
        if (view == refreshLayout) {
            reportClickStat("shuaxin");
            reportTableManager.loadFormData();
        } else if (viewId != 0 && viewId == R.id.weixin_share) {
            shareToWeiXin();
            dismissMorePopup();
            reportClickStat("share");
        } else if (view == filterTextView) { // 筛选按钮的点击
            reportTableManager.notifyLayerChanged();
            final UserBehaviorAnalysisInterface userBehaviorAnalysis = ModuleManager.getUserBehaviorAnalysis();
            if (userBehaviorAnalysis != null) {
                userBehaviorAnalysis.recordEvent("reporttable.click.subtitle", 1, ModuleProxy.getUserId());
            }
        } else if (viewId == R.id.btn_figure) { //图形
            //弹出登录框
            if (!AppProvider.checkUserLogin()) {
                return;
            }
            //当前页面加载完毕才可以跳转
            if (layerInfor != null && !layerInfor.isLoadComplete()) {
                return;
            }
            ModuleProxy.uploadBehavior("af_graph_bb");
            if (layerManager != null) {
                layerManager.hideFilterPanel();
            }
            reportClickStat("tuxing");
            // Only the figure branch refreshes the layer tables before switching type; the detail
            // branch switches directly.
            reportTableManager.refreshLayerTables();
            openReportType(ReportTableConstants.enabledFlag);
        } else if (viewId == R.id.btn_detail) {//表格
            //弹出登录框
            if (!AppProvider.checkUserLogin()) {
                return;
            }
            //当前页面加载完毕才可以跳转
            if (layerInfor != null && !layerInfor.isLoadComplete()) {
                return;
            }
            ModuleProxy.uploadBehavior("af_mxb_tjbb");
            if (layerManager != null) {
                layerManager.hideFilterPanel();
            }
            reportClickStat("fubiao");
            openReportType(ReportTableConstants.authMode);
        } else if (viewId == R.id.report_table_more_popupwindow_content) {
            dismissMorePopup();
        } else if (viewId == R.id.report_table_to_landscape) {//横屏
            //不支持多窗口时，先做提示，不做横屏操作
            if (!AppProvider.instance.isMultiWindowSupported()) {
                AppProvider.Companion appProvider = AppProvider.instance;
                if (appProvider.isInMultiWindowMode(appProvider.getCurrentActivity())) {
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.ifind_string_multi_window_notice), 2000);
                    //收起更多弹窗
                    dismissMorePopup();
                    return;
                }
            }
            // Statistics are recorded only after gotoLandscape returns true.
            if (!gotoLandscape()) {//跳转横屏
                return;
            }
            ModuleProxy.uploadBehavior("af_hp_bb");
            reportClickStat("hengping");
        } else if (viewId == R.id.btn_more && !dismissMorePopup()) {
            //更多按钮
            reportClickStat("more");
            showMorePopup();
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going to the background removes the back-on-top listener that
        // onComponentContainerForeground registered.
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registering this container lets the title bar's back action reach onBackAction while the
        // container is in the foreground.
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 51292, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // After a configuration change the manager is told the screen changed and its layers are
        // cleared.
        if (reportTableManager != null) {
            reportTableManager.notifyScreenChanged();
            reportTableManager.clearLayers();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On return to the foreground, a manager that is still initialised and in landscape is
        // switched back to portrait and told the screen changed.
        if (reportTableManager != null && reportTableManager.isInitialized() && reportTableManager.isLandscape()) {
            reportTableManager.setLandscape(false);
            reportTableManager.notifyScreenChanged();
        }
        // The soft input mode is ADJUST_UNSPECIFIED while this page is shown; onRemove sets
        // ADJUST_PAN when it leaves.
        ModuleProxy.getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Override
    public void onBackground() {
    }

    /**
     * 容器高度变化时（如软键盘弹起），通知各层并重新定位更多弹窗
     */
    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a real height change after the baseline acts: a keyboard shrinking the height from
        // 1600 to 900 notifies the layers and stores 900, and hiding it again triggers another
        // pass back to 1600.
        if (laidOut && containerHeight != getHeight()) {
            containerHeight = getHeight();
            if (reportTableManager != null) {
                // Only views that are ReportTableLayer instances are notified; any other views in
                // the list are skipped.
                List<View> layers = reportTableManager.getLayerViews(false);
                if (layers != null) {
                    for (int index = 0; index < layers.size(); index++) {
                        View view = layers.get(index);
                        if (view instanceof ReportTableLayer) {
                            ((ReportTableLayer) view).notifyHeightChanged();
                        }
                    }
                }
            }
            // A showing popup is dismissed and shown again so showMorePopup recomputes popupY from
            // the button's new screen position.
            if (null != morePopup && morePopup.isShowing()) {
                morePopup.dismiss();
                showMorePopup();
            }
        }
    }

    /**
     * 返回键响应
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51289, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The keyboard and progress bar are hidden before the manager's handleBack result is
        // returned; without a manager false is returned.
        SimpleInputMethodManager.clearFocus(getContext());
        SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(this.getWindowToken(), 0);
        if (reportTableManager != null) {
            setProgressVisible(false);
            return reportTableManager.handleBack();
        }
        return false;
    }

    /**
     * 页面移除时释放资源
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the app is exiting, the manager and the Lua communication are left unreleased.
        if (!MiddlewareProxy.isAppExiting()) {
            releaseManager();
        }
        // removeOnGlobalLayoutListener exists from API 16; older versions use the earlier method
        // name for the same removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        ModuleProxy.getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51285, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The guide call runs on every window focus change, both gain and loss.
        super.onWindowFocusChanged(hasWindowFocus);
        showGuide();
    }

    /**
     * 操作frameparam
     *
     * @param eqParam
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 51295, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            /**
             * 保存pageId
             */
            pageId = eqParam.pageId;
            // The bottom share container is updated again now that the real page id is known.
            updateBottomVisibility();
            /**
             *拿到跳转页面的参数
             */
            Object extra = eqParam.getExtraValue("jumpSearchReportPageType");
            // Extras that are absent or not Strings leave pageType and tabName unchanged.
            if (extra instanceof String) {
                pageType = (String) eqParam.getExtraValue("jumpSearchReportPageType");
            }

            Object tabNameObj = eqParam.getExtraValue("jumpSearchReportTabName");
            if (tabNameObj instanceof String) {
                tabName = (String) eqParam.getExtraValue("jumpSearchReportTabName");
            }

            // The manager gets the same tab and page-type tags that reportClickStat sends.
            if (reportTableManager != null) {
                reportTableManager.setCbasTabName(tabName);
                reportTableManager.setCbasPageType(pageType);
            }

            Object obj = eqParam.getValue();
            if (obj != null) {
                // The value must be a ReportTableInfo, or the cast throws ClassCastException.
                ReportTableInfo reportTableInfo = (ReportTableInfo) obj;
                String type = reportTableInfo.type;
                String id = reportTableInfo.id;
                reportName = reportTableInfo.title;
                setTitle(reportName);
                // For type "a" and id "7" the file is "a_7.xml" and filePath becomes
                // "report_form/ifind_topic/a/a_7.xml".
                String file = type + "_" + id + ".xml";
                filePath = filePrefix + type + "/" + file;
                // Ensures a manager exists before the file load posts work that needs it.
                initReportTableManager();
                loadReportFile(reportTableInfo, filePath);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void setBottom(boolean isHaveTable, boolean isHaveChart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHaveTable ? (byte) 1 : (byte) 0), new Byte(isHaveChart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51300, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The detail button follows whether the report has a table, and the figure button follows
        // whether it has a chart.
        if (detailButton != null) {
            setViewVisible(isHaveTable, detailButton);
        }
        if (figureButton != null) {
            setViewVisible(isHaveChart, figureButton);
        }
    }

    @Override
    public void setBottomVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51304, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the share container's visibility changes here; the detail and figure buttons are
        // handled by setBottom.
        if (weixinContainer != null) {
            if (visible) {
                weixinContainer.setVisibility(VISIBLE);
            } else {
                weixinContainer.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setChoiceView(View choiceView) {
        if (PatchProxy.proxy(new Object[]{choiceView}, this, changeQuickRedirect, false, 51301, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right title area is cleared first, so it holds at most the one choice view passed
        // in; null leaves it empty.
        if (choiceView != null) {
            titleRightLayout.removeAllViews();
            titleRightLayout.addView(choiceView);
        } else {
            titleRightLayout.removeAllViews();
        }

    }

    @Override
    public void setChoiceViewOpen(boolean choiceViewOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(choiceViewOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closing the choice view clears the right title area; opening it leaves the current
        // content in place.
        if (!choiceViewOpen) {
            titleRightLayout.removeAllViews();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressBar != null) {
            // Visibility is set only when it differs from the requested state.
            if (visible) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置标题中间区域显示标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 51298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The marquee title view is built on first use with the titlebar text size and skin
        // colour; a repeat limit of -1 makes the marquee repeat without end.
        if (titleView == null) {
            titleView = new MarqueeTextView(getContext());
            int titleTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.report_titlebar_title_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleView.setSingleLine(true); // 单行显示
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setMarqueeRepeatLimit(-1);
            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.titlebar_title_color));
        }

        // A null or empty title falls back to the report name, so setTitle("") with reportName
        // "Sales" shows "Sales".
        if (title == null || title.equals("")) {
            title = reportName;
        }
        titleView.setText(title);
        if (titleView != null) {
            // The view is re-added only when it has no parent, so after setTitle(View) has
            // replaced it, the next text title puts it back.
            if (titleView.getParent() == null) {
                titleMiddleLayout.removeAllViews();
                titleMiddleLayout.addView(titleView);
            }
        }

    }

    @Override
    public void setTitle(View titleView) {
        if (PatchProxy.proxy(new Object[]{titleView}, this, changeQuickRedirect, false, 51299, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleMiddleLayout != null) {
            // A null argument falls back to the text title view; whatever view is used replaces
            // everything in the middle layout.
            if (titleView == null) {
                titleView = this.titleView;
            }
            titleMiddleLayout.removeAllViews();
            titleMiddleLayout.addView(titleView);
        }
    }

    @Override
    public void showWeiXinDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes straight to shareToWeiXin; unlike the share button in onClick, it neither dismisses
        // the popup nor records a click statistic.
        shareToWeiXin();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

}
