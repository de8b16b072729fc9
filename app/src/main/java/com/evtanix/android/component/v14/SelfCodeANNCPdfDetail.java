/*
 * A RelativeLayout page component that downloads and opens an announcement file described by a
 * DownFileBean passed in as a runtime parameter. The container calls onPageFinishInflate to bind
 * the progress and reload views and to register this class as the DownLoadUtil opening listener.
 * parseRuntimeParam then stores the bean and starts the download: PDFs go through handleFile and
 * other files through postDownload. Failures reach doAfterFailed, which shows the reload view on
 * the handler, and its button calls retryLoad to hide that view and download again. Once
 * openFinish marks the file opened, a later return to the foreground performs a back action, and
 * onRemove cancels the download and drops the helper.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.downloadfile.DownLoadUtil;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.net.download.DownFileBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfCodeANNCPdfDetail extends RelativeLayout implements ComponentContainerEx,
        Component, DownLoadUtil.OpeningListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXALLScreenProgress progressDialog;
    private boolean loading;
    /**
     * Stays true only until the first onForeground call, so the page's initial showing never
     * triggers the back action.
     */
    private boolean firstForeground = true;
    private String specialId;
    private PageReload reloadView;
    /**
     * Set by openFinish and read by onForeground.
     */
    private boolean opened = false;
    /**
     * Kept across retries. While it is null, retryLoad and parseRuntimeParam do not start a
     * download.
     */
    private DownFileBean downFileBean;
    /**
     * Set to null in onRemove. startDownload checks for null, so no download can start after
     * removal.
     */
    private DownLoadUtil downLoadUtil = new DownLoadUtil();
    /**
     * Created on the thread that constructs the view. Both setVisible and doAfterFailed post their
     * view changes through it.
     */
    private Handler handler = new Handler();

    public SelfCodeANNCPdfDetail(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
        // When an installed patch handles the call, isSupported is true and the original body is
        // skipped. The same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress view id comes from the app R class, while the reload view and the strings
        // come from the form R class.
        progressDialog = (HXALLScreenProgress) findViewById(com.evtanix.ifind.android.R.id.newsprogress);
        reloadView = (PageReload) findViewById(R.id.reload);
        reloadView.setILoadCallBackListener(new PageReload.ILoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadCallback() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37138, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                retryLoad();
            }
        });

        // The source type and listener must be set before any download, so that openFinish and
        // doAfterFailed reach this component.
        downLoadUtil.setFromType(DownLoadUtil.FROM_NEWS);
        downLoadUtil.setOpeningListener(this);

    }

    private void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A retry does nothing until parseRuntimeParam has supplied a bean.
        if (downFileBean == null) {
            return;
        }
        // Hides the reload view through the handler before the download starts again.
        setVisible(GONE);
        startDownload();
    }


    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // First call: the flag is only cleared. On any later call, if openFinish has already run,
        // the page backs out.
        if (opened && !firstForeground) {
            MiddlewareProxy.performBackAction(getContext());
        }
        firstForeground = false;
    }

    /**
     * 组件进入后台
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaving the page hides the progress view, so it is not left showing.
        loading = false;
        if (progressDialog != null) {
            progressDialog.setProgressVisibility(false);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the download before dropping the helper. After that, retryLoad and startDownload
        // return without doing anything.
        downLoadUtil.cancelDownload();
        downLoadUtil = null;
        if (progressDialog != null) {
            progressDialog.setProgressVisibility(false);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 37133, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides any progress left from an earlier load before the new parameter is handled.
        if (progressDialog != null) {
            progressDialog.setProgressVisibility(false);
        }
        // Only a DownFileBean value replaces the stored bean. A null parameter or any other value
        // keeps the previous bean.
        if (eqParam != null && eqParam.getValue() instanceof DownFileBean) {
            downFileBean = (DownFileBean) eqParam.getValue();
        }
        if (downFileBean == null) {
            return;
        }
        // Copied so that getSpecialId can return it.
        specialId = downFileBean.specialId;
        startDownload();
    }

    @Override
    public String getSpecialId() {
        return specialId;
    }

    @Override
    public boolean onAction(int action, Object object) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37135, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitleBarVisible(true);

        // Inflated with no parent and handed to the title bar as its middle view.
        View view = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.view_personal_middle_title, null);
        TextView titleTx = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.masterNameTx);
        // A long title stays on one line and is cut at the end.
        titleTx.setSingleLine(true);
        titleTx.setEllipsize(TextUtils.TruncateAt.END);

        // Falls back to the fixed title when there is no bean or its titleInfo is empty.
        if (downFileBean != null && !TextUtils.isEmpty(downFileBean.titleInfo)) {
            titleTx.setText(downFileBean.titleInfo);
        } else {
            titleTx.setText("公告详情");
        }
        titleStruct.setMiddleView(view);
        return titleStruct;
    }

    @Override
    public String getCBASId() {
        return null;
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downLoadUtil == null) {
            return;
        }
        // Synchronous mode and the progress view are set on every call, because a retry reuses the
        // same helper.
        downLoadUtil.setAsync(false);
        downLoadUtil.setProgressView(progressDialog);
        loading = true;

        // The bean is non-null here, since both callers return early without one. The pdf flag
        // chooses between opening the file and a plain download.
        if (downFileBean.pdf) {
            downLoadUtil.handleFile(getContext(), downFileBean, this);
        } else {
            downLoadUtil.postDownload(getContext(), downFileBean);
        }
    }

    private void setVisible(final int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 37137, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || handler == null) {
            return;
        }
        // The visibility change runs later on the handler's looper, not on the calling thread.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37140, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (reloadView != null) {
                    reloadView.setVisibility(visible);
                }
            }
        });
    }

    @Override
    public void doAfterFailed(final int errCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode)}, this, changeQuickRedirect, false, 37136, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || handler == null) {
            return;
        }
        // The reload view is updated on the handler's looper, whatever thread reported the
        // failure.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37139, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (reloadView != null) {
                    reloadView.setVisibility(VISIBLE);
                    // Example: errCode 404 shows the data_deleted text and hides the retry button.
                    // Any other code, such as 500, shows load_failed with the button visible, and
                    // pressing it calls retryLoad.
                    if (errCode == 404) {
                        reloadView.getTvTips().setText(getContext().getString(R.string.data_deleted));
                        reloadView.getLoadButton().setVisibility(GONE);
                    } else {
                        reloadView.getTvTips().setText(getContext().getString(R.string.load_failed));
                        reloadView.getLoadButton().setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void openFinish() {
        // Once this is true, the next onForeground call after the first one closes the page.
        opened = true;
    }

    /**
     * Used when the view is inflated from XML with a default style attribute.
     */
    public SelfCodeANNCPdfDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelfCodeANNCPdfDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
