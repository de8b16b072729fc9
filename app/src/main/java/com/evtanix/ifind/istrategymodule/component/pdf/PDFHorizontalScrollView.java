/*
 * Shows a local PDF file full-screen inside a framework page, either the portrait page (id 10228)
 * or a landscape page (any other id, such as 10229, which the orientation toggle opens).
 * parseRuntimeParam stores the caller's map in the static sParams and the start page in the static
 * sCurrentPage. refreshContent then loads the file and applies the title and control visibility
 * from that map. Because both fields are static, the portrait and landscape instances share one
 * map and one current page. Toggling orientation recycles the viewer, and onForeground later
 * reloads it at the page onPageChanged last saved. Load failures end in one reusable error dialog,
 * and the title-bar share button builds a share sheet from the same map.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.PDFUrlChangeManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.FileTypeUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.zenvivo.event_capture_api.event.Action;

import java.io.File;
import java.util.Map;

public class PDFHorizontalScrollView extends RelativeLayout implements ComponentContainer, Component, OnPageChangeListener, OnErrorListener, View.OnClickListener, PDFUrlChangeManager.IPDFChangeListener {


    private static final String TAG = "PDFHorizontalScrollView";

    /**
     * Value of the "shareType" parameter that, together with a size limit, lets shareDocument
     * offer the extended target list.
     */
    public static final String FILE_TYPE = "file";

    private PDFView pdfView;

    private TextView titleView;

    private ImageView screenChangeView;

    private TextView pageNumberView;

    private View moreView;

    private CustomDialog errorDialog;

    /**
     * Same targets as SHARE_TARGETS plus "share_more"; chosen only when the document may be shared
     * as a file and is under the size limit.
     */
    private static final String[] SHARE_TARGETS_WITH_MORE = {
            "share_supercall",
            "share_wechat",
            "share_wechat_friend",
            "share_weibo",
            "share_qq",
            "share_copy_url",
            "share_more",
            "tool_cast_screen"
    };
    private static final String[] SHARE_TARGETS = {
            "share_supercall",
            "share_wechat",
            "share_wechat_friend",
            "share_weibo",
            "share_qq",
            "share_copy_url",
            "tool_cast_screen"

    };
    /**
     * Applied twice, so "mFileSizeLimit" is read in megabytes: a limit of 10 becomes 10 * 1024 *
     * 1024 = 10485760 bytes.
     */
    private static final int KB_SIZE = 1024;

    public PDFHorizontalScrollView(Context context) {
        super(context);
    }

    public PDFHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }
    /**
     * Sent as the "id" parameter on each NewCBASBuilder event this view sends; null until a "seq"
     * entry is parsed.
     */
    private String seq;
    /**
     * Read only when getTitleStruct runs, so the share button appears only if the parameters were
     * parsed before the title bar was built.
     */
    private boolean isSupportShare;
    /**
     * Binds the child views, creates the marquee title that getTitleStruct places in the title
     * bar, and registers for file changes. onRemove dispatches the matching FALSE event and
     * unregisters, so the two must stay paired.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pageNumberView = (TextView) findViewById(R.id.tv_pageNumber);
        screenChangeView = (ImageView) findViewById(R.id.img_screenChange);
        titleView = (TextView) HxViewUtil.createMarqueeTitle(getContext(), getResources().getString(R.string.pdf_horizontal_scroll_view_tilte));
        screenChangeView.setOnClickListener(this);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4116, Boolean.TRUE));
        PDFUrlChangeManager.getInstance().addListener(this);
    }

    /**
     * Switches to another file in place. The new path and title are written into the shared map,
     * which is the caller's own map object, and the document restarts at page 0. Calls that arrive
     * before any parameters were parsed are ignored.
     */
    @Override
    public void onPdfChange(String filePath, String title) {
        if (sParams!=null) {
            sParams.put("pdfPath", filePath);
            sParams.put("title", title);
            sCurrentPage = 0;
            refreshContent();
        }

    }

    /**
     * toggleOrientation hides and recycles the viewer before leaving, so this check is what
     * reloads the document when the user comes back. A viewer that is still showing is left alone.
     */
    @Override
    public void onForeground() {
        if (pdfView != null) {
            // Reload the document when the view was hidden or its pages recycled
            if (pdfView.getVisibility() == View.GONE || pdfView.isRecycled()){
                pdfView.setVisibility(VISIBLE);
                refreshContent();
                new NewCBASBuilder().addParam("id",seq).send("gongGaoDetail", Action.SHOW,false);
            }
        }
    }

    /**
     * Only page 10228 counts as portrait; every other id, including 0 before parseRuntimeParam has
     * run, counts as landscape.
     */
    private boolean isLandscape() {
        return pageId != 10228;
    }

    /**
     * Zero-based page shared by every instance. It is seeded from "selectedIndex", updated by
     * onPageChanged, and passed as the default page on each load, so one orientation opens where
     * the other left off.
     */
    private static int sCurrentPage = 0;

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Hides the title bar on landscape pages. The share button is built anew on each call and
     * reads the share fields from the shared map when clicked, not when the bar is built.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setMiddleView(titleView);
        if(isLandscape()){
            titleBarStruct.setTitleBarVisible(false);
        }else{
            titleBarStruct.setTitleBarVisible(true);
        }
        if(isSupportShare){
            moreView = TitleBarViewUtil.instance.createIconImage(getContext(), R.drawable.ifind_drawable_function_tool_more);
            moreView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.DP_54),ViewGroup.LayoutParams.MATCH_PARENT));
            moreView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16),0,getContext().getResources().getDimensionPixelSize(R.dimen.DP_16),0);
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new NewCBASBuilder().addParam("id",seq).send("gongGaoDetail_navigationBar_share", Action.CLICK,false);
                    String title = getStringParam("share_title");
                    String url = getStringParam("share_url");
                    String downloadUrl = getStringParam("download_url");
                    String shareDesc = getStringParam("share_desc");
                    shareDocument(title, url, downloadUrl, shareDesc);
                }
            });
            titleBarStruct.setRightView(moreView);
        }
        return titleBarStruct;
    }

    /**
     * Returns null when no map was parsed, the key is absent or its value is null. Any other value
     * is returned through toString, so a non-string value does not throw here.
     */
    private String getStringParam(String key) {
        if(sParams!= null && sParams.containsKey(key)) {
            Object value = sParams.get(key);
            return value != null ? value.toString() : null;
        }
        return null;
    }

    /**
     * Only the portrait page clears the shared map and page. Leaving a landscape page keeps them,
     * so the portrait instance still has them when onForeground reloads.
     */
    @Override
    public void onRemove() {
        if (pdfView != null){
            removeView(pdfView);
            pdfView.recycle();
            pdfView = null;
        }

        if (!isLandscape()) {
            sParams = null;
            sCurrentPage = 0;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4116, Boolean.FALSE));
        PDFUrlChangeManager.getInstance().removeListener(this);
    }

    private int pageId;
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            runtimeParam = eqParam;
            pageId = eqParam.pageId;
            Object obj = eqParam.getValue(12);
            if (obj != null && obj instanceof Map) {
                sParams = (Map<String, Object>)obj;
                if (sParams.containsKey("selectedIndex")) {
                    sCurrentPage = (int)sParams.get("selectedIndex");
                }
                if (sParams.containsKey("isSupportShare")) {
                    isSupportShare = (boolean) sParams.get("isSupportShare");
                }
                if (sParams.containsKey("seq")) {
                    seq = (String) sParams.get("seq");
                }
                refreshContent();
            }
        }
    }

    /**
     * Static, so it outlives this view and is shared with the other orientation's instance; it
     * holds the caller's own map, not a copy.
     */
    private static Map<String, Object> sParams = null;
    /**
     * Handed on by toggleOrientation when it opens the landscape page.
     */
    private EQParam runtimeParam;
    /**
     * Applies the title, loads the file, then sets the visibility of the page number and the
     * orientation button. Each step runs only when its key is present, and a null map makes the
     * call a no-op.
     */
    private void refreshContent() {

        if (sParams == null) {
            return;
        }

        if (sParams.containsKey("title")) {
            String title = (String)sParams.get("title");
            if (title != null && titleView != null){
                titleView.setText(title);
            }
        }

        if(sParams.containsKey("pdfPath")) {
            String path = (String)sParams.get("pdfPath");
            // pdfView is null after onRemove, so a late call skips loading.
            if (path != null && pdfView != null) {
                File file = new File(path);
                // A missing file shows neither a document nor an error. An existing file with an
                // empty extension or an extension other than "pdf" opens the error dialog here, and
                // a "pdf" file that fails to load opens it from onError.
                if (file.exists()) {
                    String extension = FileTypeUtils.getFileExtension(path);
                    if (!TextUtils.isEmpty(extension)) {
                        if (extension.equals("pdf")) {
                            // Scrolls vertically and opens at sCurrentPage; onPageChanged and
                            // onError report back to this view.
                            pdfView.fromFile(file)
                                    .defaultPage(sCurrentPage)
                                    .swipeHorizontal(false)
                                    .pageFitPolicy(FitPolicy.BOTH)
                                    .enableSwipe(true)
                                    .enableDoubletap(true)
                                    .enableAntialiasing(true)
                                    .onPageChange(this)
                                    .enableAnnotationRendering(true)
                                    .onError(this).load();
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                }
            }
        }
        // This visibility also gates onPageChanged, which writes the label text only while the
        // label is visible.
        if (sParams.containsKey("isShowNumber")) {
            boolean isShow = (boolean)sParams.get("isShowNumber");
            if (pageNumberView != null) {
                if(isShow) {
                    pageNumberView.setVisibility(VISIBLE);
                } else {
                    pageNumberView.setVisibility(GONE);
                }
            }
        }

        if (sParams.containsKey("isShowScreenChange")) {
            boolean isShow = (boolean)sParams.get("isShowScreenChange");
            if (screenChangeView!= null) {
                if (isShow) {
                    SkinManager.getInstance().setImageResource(screenChangeView, R.drawable.pdf_view_landscape);
                    screenChangeView.setVisibility(VISIBLE);
                } else {
                    screenChangeView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Builds the dialog once and reuses it. It cannot be cancelled, so its close button, which
     * runs the back action, is the way out. The isShowing check stops a second show when both
     * refreshContent and onError report a failure.
     */
    private void showLoadError() {
        if (errorDialog == null ) {
            errorDialog = new CustomDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage(ResFinder.getStringResource(getContext(), R.string.pdf_cannot_open))
                    .setPositiveButton(ResFinder.getStringResource(getContext(), R.string.pdf_tips_dialog_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ModuleProxy.executeBackAction(getContext());
                        }
                    }).create();
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * The viewer reports a zero-based page, so the label adds one: page 0 of 12 shows "1/12". The
     * page is stored even while the label is hidden, so a reload resumes there.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        sCurrentPage = page;
        if(pageNumberView != null && pageNumberView.getVisibility() == VISIBLE) {
            String text = String.format("%s/%s", ""+(page + 1), ""+pageCount);
            pageNumberView.setText(text);
        }
    }

    @Override
    public void onError(Throwable t) {
        com.evtanix.ifind.tool.log.Log.errorLocal("PDFPageError", "onPageError cannot load page" + t.getMessage(), true);
        showLoadError();
    }

    /**
     * Only the orientation button is handled. In multi-window mode, unless the app is in its
     * parallel-window state, the toggle is refused with a toast given 2000 as its duration.
     */
    @Override
    public void onClick(View v) {
        Log.d("PDFBACK", "onClick: ");
        if (v.getId() == R.id.img_screenChange) {
            AppProvider.Companion appProvider = AppProvider.instance;
            if (!appProvider.isParallelWindowState() && appProvider.isInMultiWindowMode(appProvider.getActivity())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.ifind_string_multi_window_notice),
                        2000);
                return;
            }
            toggleOrientation();
        }
    }

    /**
     * The viewer is hidden and recycled first, so that onForeground reloads it on return. From
     * portrait, this opens page 10229 in landscape and passes the same runtime parameters on. From
     * landscape, it goes back. Both paths send an analytics event with a status label.
     */
    private void toggleOrientation() {

        if (pdfView != null) {
            pdfView.setVisibility(GONE);
            pdfView.recycle();
        }
        String status;
        if (!isLandscape()) {
            CBASUtil.sendCbasToFrame("hengping", 10229);
            EQAction gotoFrameAction = new EQGotoFrameAction(1, 10229);
            gotoFrameAction.setParam(runtimeParam);
            gotoFrameAction.setLandscape(true);
            AppProvider.instance.startPage(getContext(), gotoFrameAction);
            status = "横屏";
        } else {
            CBASUtil.sendCbasToFrame("shuping", 10228);
            AppProvider.instance.goBack(getContext());
            status = "退出横屏";
        }
        new NewCBASBuilder().addParam("id",seq).addParam("status",status).send("gongGaoDetail_funcKey_hengping", Action.CLICK,false);
    }

    @Override
    public boolean onInnerBack(){
        Log.d("PDFBACK", "onInnerBack: "+false);
        return false;
    }
    /**
     * Does nothing without a title and a URL. The extended list needs shareType "file", a limit
     * and a file below it: with a limit of 20 and a 5 MB file, 5242880 < 20971520 picks
     * SHARE_TARGETS_WITH_MORE. A missing file leaves fileSize at -1, which passes the size test,
     * and the title is then used as the file name.
     */
    private void shareDocument(String title, String url, String downloadUrl, String shareDesc) {
        if (title == null || url == null) {
            return;
        }
        CBASUtil.sendCbas("fx");
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = ResFinder.getStringResource(getContext(), R.string.istrategy_string_share_desc_default);
        }
        long fileSize = -1;
        ShareManager mShareManager;
        String shareType = null;
        //PDF文档 文档最大限制
        int maxSize = -1;
        if (sParams != null) {
            if (sParams.containsKey("shareType")) {
                shareType = (String)sParams.get("shareType");
            }
            if (sParams.containsKey("mFileSizeLimit")) {
                maxSize = (int)sParams.get("mFileSizeLimit");
            }
        }
        String fileUrl = getStringParam("pdfPath");
        String fileName = title;
        if (fileUrl != null && !"".equals(fileUrl)) {
            File file = new File(fileUrl);
            if (file.exists()) {
                fileSize = file.length();
                fileName = file.getName();
            }
        }

        if (FILE_TYPE.equals(shareType) && maxSize != -1 && fileSize < maxSize * KB_SIZE * KB_SIZE) {
            mShareManager = new ShareManager(getContext(), SHARE_TARGETS_WITH_MORE);
        } else {
            mShareManager = new ShareManager(getContext(), SHARE_TARGETS);
        }
        // The local file path goes into imagePath (empty when none), the share URL into contentId
        // and urlFriendster, the download URL into extraText, and the file name into shortUrl.
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = title;
        shareModel.setBitmap(ShareUtil.getAppLogo(getContext()));
        shareModel.description = shareDesc;
        shareModel.imagePath = fileUrl == null ? "" : fileUrl;
        shareModel.contentId = url;
        shareModel.shareWay = 15;
        shareModel.urlFriendster = url;
        shareModel.extraText = downloadUrl;
        shareModel.shortUrl = fileName;
        shareModel.imageCaption = "pdf_file";
        mShareManager.setShareModel(shareModel);
        mShareManager.showDefaultShareDialog();
    }
}
