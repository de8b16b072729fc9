/*
 * Sends a tapped announcement or news item to the right screen: an in-app browser page, a web
 * page, a PDF page, or a file download. jumpWithLoginCheck can require a login first, based on a
 * switch flag, and then calls jumpToAnncDetailPage. That method reads the title, URL, size and
 * sequence from whichever model the EQParam carries. It then either opens a detail page or builds
 * a DownFileBean, whose local name comes from getFileName3. downloadWithWifiCheck asks for
 * confirmation before a large download off Wi-Fi, then passes the bean to gotoDownloadPage.
 * openDetailPage is a separate route that opens an already saved PDF through openPdfPage, or
 * forwards the item's fields to a frame the caller chooses. Each static method first calls
 * PatchProxy with the class's changeQuickRedirect and returns that result instead whenever
 * isSupported is set.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.SelfCodeListView;
import com.evtanix.android.component.downloadfile.DownloadFileInterceptor;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.market.detail.news.MarketNewsModel;
import com.evtanix.ifind.market.detail.news.NoticeEventModel;
import com.evtanix.ifind.market.detail.news.SingleNoticeModel;
import com.evtanix.ifind.net.download.DownFileBean;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.WifiDialogConfirmClickListener;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfCodeAnncDetailProxy {
    static final String logTag = "SelfCodeAnncDetailProxy";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once, when the class loads. The existence checks in downloadWithWifiCheck and
     * openDetailPage both look in this directory, and openDetailPage builds its cached PDF path
     * from it.
     */
    static final String downloadDir = FileConfig.getDownloadDir();

    /**
     * Builds the local file name that serves as the download key: the title after
     * FileUtils.sanitizeFileName, then the sequence appended through truncateTitle, then the
     * extension of m_fileName. Example: title Report, sequence 123 and file name a.pdf give
     * Report123.pdf, assuming sanitizing leaves Report unchanged. If sanitizing leaves an empty
     * title, m_fileName is returned unchanged.
     */
    private static String getFileName3(String m_strSource, String m_strTitle, String m_fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m_strSource, m_strTitle, m_fileName}, null, changeQuickRedirect, true, 37143, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.info(logTag, "getFileName()\t" + m_strTitle + "\t" + m_fileName);
        String filterName = FileUtils.sanitizeFileName(m_strTitle);
        // The sequence is appended only when both the sanitized title and the sequence are
        // non-empty. So a title with no sequence keeps its plain name, and a title that sanitizes
        // to nothing never produces a bare sequence as the name.
        if (!TextUtils.isEmpty(filterName) && !TextUtils.isEmpty(m_strSource)) {
            filterName = truncateTitle(m_strSource, filterName);
        }
        Log.info(logTag, "getFileName()\tafter filterValidFileName():" + filterName);
        if (!TextUtils.isEmpty(filterName)) {
            return filterName + getFileExtension(m_fileName);
        }
        return m_fileName;
    }

    // When title plus seq exceeds 240 bytes, returns the shortest title prefix plus seq that reaches 240 bytes
    public static String truncateTitle(String m_strSource, String m_strTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m_strSource, m_strTitle}, null, changeQuickRedirect, true, 37144, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lengths are counted with getBytes(), which uses the platform default charset (UTF-8 on
        // Android), so each CJK character counts as three bytes. Example: a 200-byte ASCII title
        // and a 50-byte suffix total 250. At i = 190 the candidate is exactly 240 bytes and is
        // returned, still ending in the full suffix.
        if (!TextUtils.isEmpty(m_strTitle) && !TextUtils.isEmpty(m_strSource) && (m_strTitle + m_strSource).getBytes().length > 240) {
            // If the suffix alone already reaches 240 bytes, i = 1 returns one title character
            // plus the suffix. If no prefix shorter than the whole title reaches 240 bytes,
            // control falls through to the full concatenation below.
            for (int i = 1; i < m_strTitle.length(); i++) {
                String temp = m_strTitle.substring(0, i) + m_strSource;
                if (temp.getBytes().length >= 240) {
                    return temp;
                }
            }
        }
        // A null title becomes an empty string, so the result is never null. With an empty suffix,
        // the title is returned as it is.
        if (TextUtils.isEmpty(m_strTitle)) {
            m_strTitle = "";
        }
        return !TextUtils.isEmpty(m_strSource) ? m_strTitle + m_strSource : m_strTitle;
    }

    private static String getFileExtension(String m_fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m_fileName}, null, changeQuickRedirect, true, 37145, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the text from the last dot, dot included, but only when a dot exists and is not
        // the final character. a.b.pdf gives .pdf, while abc. and a name without any dot (such as
        // an MD5 name) give an empty string.
        String extension = "";
        if (!TextUtils.isEmpty(m_fileName)) {
            int i = m_fileName.lastIndexOf(".");
            if (i >= 0 && i < m_fileName.length() - 1) {
                extension = m_fileName.substring(i);
            }
        }
        return extension;
    }

    private static boolean isDownloadableUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 37146, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The suffix test is case-sensitive and applies to the whole URL. A URL ending in .HTML,
        // or one with a query string after .html, still counts as downloadable. Only an empty URL
        // or one ending in .txt, .html, .htm or a bare dot returns false.
        return (TextUtils.isEmpty(url) || url.endsWith(".txt") || url.endsWith(".html") || url.endsWith(".htm") || url.endsWith(".")) ? false : true;
    }

    private static WebViewPageBean buildWebViewPageBean(AnnouncementJumpModel annoucementModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{annoucementModel}, null, changeQuickRedirect, true, 37148, new Class[]{AnnouncementJumpModel.class}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        // Builds a one-page description for the mobile detail URL. It holds a single URL and a
        // single parameter map under key 5, which carries the share title, the share URL and an
        // empty description. curParamsIndex 0 selects that only map.
        WebViewPageBean webPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayOfParams = new ArrayList<>();
        List<String> listUrl = new ArrayList<>();
        listUrl.add(annoucementModel.getMobileDetail());
        Map<Integer, Map<String, Object>> mapParams = new HashMap<>();
        Map<String, Object> params5 = new HashMap<>();
        params5.put("shareTitle", annoucementModel.getTitle());
        params5.put("shareUrl", annoucementModel.getMobileDetail());
        params5.put("shareUrlFrientster", null);
        params5.put("shareDescription", "");
        mapParams.put(5, params5);
        arrayOfParams.add(mapParams);
        webPageBean.setUrl_webs(listUrl);
        webPageBean.setWebViewFrameId(5014);
        webPageBean.setWebCanGoback(true);
        webPageBean.setTitleString(ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.companynotice_web_title));
        webPageBean.setArrayParams(arrayOfParams);
        webPageBean.setCurParamsIndex(0);
        return webPageBean;
    }

    public static void openWebPage(AnnouncementJumpModel model, int frameId) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(frameId)}, null, changeQuickRedirect, true, 37147, new Class[]{AnnouncementJumpModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // jumpToAnncDetailPage calls this with frame 9 when an announcement has a mobile detail
        // page but its PDF URL is not downloadable. Zoom is enabled here, in addition to what
        // buildWebViewPageBean sets.
        HXWebViewProxy webPageUtil = new HXWebViewProxy(MiddlewareProxy.getAppContext());
        WebViewPageBean webPageBean = buildWebViewPageBean(model);
        webPageBean.setSupportZoom(true);
        webPageBean.setWebCanGoback(true);
        webPageUtil.loadPage(webPageBean, frameId);
    }

    public static void jumpToAnncDetailPage(final Context context, final EQParam param) {
        if (PatchProxy.proxy(new Object[]{context, param}, null, changeQuickRedirect, true, 37142, new Class[]{Context.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of work: read fields from the parameter value, try the detail-page routes for
        // IAnnouncementJumpModel values, and otherwise derive a file name and start a download. A
        // null parameter or a null selected item ends the call without any feedback.
        if (param == null) {
            return;
        }
        // Each source type fills only some of these values; the rest stay null, or 0 for m_size.
        // m_strSource is set only from MarketNewsModel, and m_strSeq only from DataBean and
        // AnnouncementJumpModel. listener is set only from MarketNewsModel.
        String m_strTitle = null;
        String m_downloadUrl = null;
        String m_strSource = null;
        String m_strSeq = null;
        String m_fileName = null;
        String m_strUrl = null;
        WifiDialogConfirmClickListener listener = null;
        int m_size = 0;
        Object paramValue = param.getValue();
        if (paramValue instanceof SelfCodeListView) {
            SelfCodeListView view = (SelfCodeListView) paramValue;
            NewsListStruct listStruct = view.getListByIndex(view.getM_nType());
            // Writes the view's current type into the shared list struct before the selected node
            // is read from it.
            listStruct.type = view.getM_nType();
            NewsNodeItem item = listStruct.getNodeItem(listStruct.selectedPosition);
            if (item == null) {
                return;
            }
            m_strTitle = item.title;
            m_downloadUrl = item.downloadUrl;
            m_size = item.fileSize;
        } else if (paramValue instanceof NewsListStruct) {
            NewsListStruct listStruct2 = (NewsListStruct) paramValue;
            NewsNodeItem item2 = listStruct2.getNodeItem(listStruct2.selectedPosition);
            if (item2 == null) {
                return;
            }
            m_strTitle = item2.title;
            m_downloadUrl = item2.downloadUrl;
            m_size = item2.fileSize;
        } else if (paramValue instanceof RelateZixunListItem) {
            RelateZixunListItem item3 = (RelateZixunListItem) paramValue;
            if (item3 == null) {
                return;
            }
            m_strTitle = item3.getTitle();
            m_strUrl = item3.getUrl();
            m_downloadUrl = item3.downloadUrl;
            m_size = item3.fileSize;
            m_fileName = item3.fileName;
        } else if (paramValue instanceof MarketNewsModel) {
            MarketNewsModel marketNewsModel = (MarketNewsModel) paramValue;
            m_strTitle = marketNewsModel.getTitle();
            m_downloadUrl = marketNewsModel.getDownloadUrl();
            m_size = marketNewsModel.getDownloadSize();
            m_strSource = marketNewsModel.getSource();
            listener = marketNewsModel.getConfirmClickListener();
        } else if (paramValue instanceof NoticeEventModel) {
            NoticeEventModel model = (NoticeEventModel) paramValue;
            m_strTitle = model.getName();
            m_downloadUrl = model.getUrl();
        } else if (paramValue instanceof SingleNoticeModel) {
            m_strTitle = ((SingleNoticeModel) paramValue).getTitle();
            m_downloadUrl = ((SingleNoticeModel) paramValue).getUrl();
        } else if (paramValue instanceof AnnouncementListResponseModel.DataBean) {
            AnnouncementListResponseModel.DataBean dataBean = (AnnouncementListResponseModel.DataBean) paramValue;
            m_strTitle = dataBean.getTitle();
            m_downloadUrl = dataBean.getDownloadUrl();
            m_strSeq = dataBean.getSeq();
        } else if (paramValue instanceof AnnouncementJumpModel) {
            AnnouncementJumpModel model2 = (AnnouncementJumpModel) paramValue;
            m_strTitle = model2.getTitle();
            m_downloadUrl = model2.getPdfUrl();
            m_strSeq = model2.getAnnouncementId();
        }
        // This check is separate from the chain above, so a value matched there can also take this
        // route. setNewsTitle receives the title read above, which is null for any type the chain
        // does not list.
        if (paramValue instanceof IAnnouncementJumpModel) {
            AnnouncementJumpModel anncJumpModel = ((IAnnouncementJumpModel) paramValue).getAnnouncementJumpModel();
            if (anncJumpModel == null) {
                return;
            }
            // The jump listener fires before navigation. A relative detail URL is completed with
            // MiddlewareProxy.buildFullUrl, while any URL starting with http, including https, is
            // kept as it is.
            if (anncJumpModel.hasMobileDetail()) {
                if (anncJumpModel.getJumpListener() != null) {
                    anncJumpModel.getJumpListener().onJump();
                }
                CommonBrowserEnity entity = new CommonBrowserEnity();
                entity.title = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_announcement_detail);
                entity.shareTitle = anncJumpModel.getTitle();
                String url = anncJumpModel.getDetailUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = MiddlewareProxy.buildFullUrl(url);
                }
                entity.url = url;
                entity.titleFunctions = "[share_supercall,share_wechat,share_wechat_friend,share_weibo,share_qq,share_copy_url,share_font_size]";
                entity.supportThsMobileComment = true;
                entity.cbasId = "gonggaoxiangqing";
                entity.newCbasId = "gongGaoDetail";
                entity.paramId = anncJumpModel.getAnnouncementId();
                entity.from = "notice";
                EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2804);
                // Replaces the current frame with the browser page. The return that follows means
                // no download starts for this announcement.
                frameAction.setReplaceOld(true);
                frameAction.setParam(new EQGotoParam(19, entity));
                frameAction.setNewsType(true);
                frameAction.setNewsUrl(entity.url);
                frameAction.setNewsTitle(m_strTitle);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), frameAction);
                return;
            } else if (!TextUtils.isEmpty(anncJumpModel.getMobileDetail()) && !isDownloadableUrl(anncJumpModel.getPdfUrl())) {
                openWebPage(anncJumpModel, 9);
                return;
            }
        }
        // Every value not routed above reaches this point. An empty URL is logged locally and the
        // deleted-PDF toast is shown instead of downloading.
        if (TextUtils.isEmpty(m_downloadUrl)) {
            com.evtanix.ifind.tool.log.Log.errorLocal(logTag, "failed m_downloadUrl is null", true);
            ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_gonggao_pdf_delete), 2000);
            return;
        }
        Log.verbose(logTag, "jumpToANNCDetailPage downloadUrl:" + m_downloadUrl);
        // A file name carried by the item takes priority; otherwise the name comes from the URL.
        // Because uid= contains id=, the MD5 branch only handles URLs containing neither. A URL
        // with uid= uses the uid parameter, falling back to the id parameter when uid is empty,
        // and any other URL uses the id parameter.
        if (TextUtils.isEmpty(m_fileName)) {
            if (m_downloadUrl != null && !m_downloadUrl.contains("id=") && !m_downloadUrl.contains("uid=")) {
                m_fileName = MD5Util.md5(m_downloadUrl);
            } else if (m_downloadUrl != null && m_downloadUrl.contains("uid=")) {
                m_fileName = CommonUtils.getUrlParam(m_downloadUrl, "uid");
                if (TextUtils.isEmpty(m_fileName)) {
                    m_fileName = CommonUtils.getUrlParam(m_downloadUrl, "id");
                }
            } else {
                m_fileName = CommonUtils.getUrlParam(m_downloadUrl, "id");
            }
        }
        // The fields are used as the code in this class uses them, not as their names suggest. md5
        // holds the local file name that downloadWithWifiCheck looks up in downloadDir, fileName
        // holds the title, and retryCount holds the size that is compared with 102400 there.
        DownFileBean downFileBean = new DownFileBean();
        downFileBean.fileUrl = m_downloadUrl;
        downFileBean.md5 = getFileName3(m_strSeq, m_strTitle, m_fileName);
        downFileBean.fileName = m_strTitle;
        downFileBean.retryCount = m_size;
        downFileBean.isEnabled = true;
        downFileBean.tempPath = m_strUrl;
        downFileBean.description = m_strSeq;
        downFileBean.savePath = m_strSource;
        downFileBean.extra = "file";
        downFileBean.isSilent = true;
        // When the interceptor claims the URL, no download and no Wi-Fi prompt happen here. The
        // log line below runs in either case.
        if (!DownloadFileInterceptor.INSTANCE.intercept(context, downFileBean.fileUrl)) {
            downloadWithWifiCheck(context, downFileBean, listener);
        }
        Log.info(logTag, "URL = " + downFileBean.fileUrl + ";filename = " + downFileBean.md5);
    }

    public static void openDetailPage(EQParam param, boolean isAutoOpen, int requestCode, int frameId) {
        if (PatchProxy.proxy(new Object[]{param, new Byte(isAutoOpen ? (byte) 1 : (byte) 0), new Integer(requestCode), new Integer(frameId)}, null, changeQuickRedirect, true, 37154, new Class[]{EQParam.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This route handles only the three list-based sources and never downloads anything
        // itself. It either opens a PDF already in downloadDir or forwards the item's fields and
        // requestCode to frameId. Any other value type, or a download URL without id=, leaves the
        // call doing nothing.
        if (param == null) {
            return;
        }
        String m_strTitle = null;
        String m_downloadUrl = null;
        String m_fileName = null;
        String m_strUrl = null;
        String m_strSource = null;
        String m_strDate = null;
        int m_fileSize = 0;
        Object paramValue = param.getValue();
        if (paramValue instanceof SelfCodeListView) {
            SelfCodeListView view = (SelfCodeListView) paramValue;
            NewsListStruct listStruct = view.getListByIndex(view.getM_nType());
            listStruct.type = view.getM_nType();
            // The selected item is read without a null check, so a selection must exist before
            // this is called.
            NewsNodeItem item = listStruct.getNodeItem(listStruct.selectedPosition);
            m_strTitle = item.title;
            m_strUrl = item.url;
            m_fileName = item.fileName;
            m_downloadUrl = item.downloadUrl;
            m_fileSize = item.fileSize;
            m_strDate = item.date;
            m_strSource = item.source;
        } else if (paramValue instanceof NewsListStruct) {
            NewsListStruct listStruct2 = (NewsListStruct) paramValue;
            NewsNodeItem item2 = listStruct2.getNodeItem(listStruct2.selectedPosition);
            m_strTitle = item2.title;
            m_strUrl = item2.url;
            m_fileName = item2.fileName;
            m_downloadUrl = item2.downloadUrl;
            m_fileSize = item2.fileSize;
            m_strDate = item2.date;
            m_strSource = item2.source;
        } else if (paramValue instanceof RelateZixunListItem) {
            RelateZixunListItem item3 = (RelateZixunListItem) paramValue;
            m_strTitle = item3.getTitle();
            m_strUrl = item3.getUrl();
            m_fileName = item3.fileName;
            m_downloadUrl = item3.downloadUrl;
            m_fileSize = item3.fileSize;
            m_strDate = item3.getDate();
            m_strSource = item3.getStrSource();
        }
        HttpDownLoad httpDownLoad = new HttpDownLoad(MiddlewareProxy.getCurrentActivity2());
        if (m_downloadUrl != null && m_downloadUrl.contains("id=")) {
            // The name is the text after the first id=, up to any later id=. For example,
            // get?id=abc gives abc, and get?uid=x&type=1 gives x&type=1. A URL ending in id=
            // splits into a single part, because split drops trailing empty strings, so it falls
            // back to the MD5 of the URL.
            String[] urlParts = m_downloadUrl.split("id=");
            String pdfFileNameMaybe;
            if (urlParts.length < 2) {
                pdfFileNameMaybe = MD5Util.md5(m_downloadUrl);
            } else {
                pdfFileNameMaybe = urlParts[1];
            }
            Log.info(logTag, "isAutoOpen = " + isAutoOpen);
            // The PDF opens directly only when isAutoOpen is set and the file exists; the download
            // URL is passed as the share URL. This name is derived from the URL alone, not through
            // getFileName3.
            if (isAutoOpen && httpDownLoad.isFileExists(downloadDir, pdfFileNameMaybe)) {
                openPdfPage(downloadDir + File.separator + pdfFileNameMaybe, m_strTitle, m_downloadUrl, requestCode);
                return;
            }
            Log.info(logTag, "isAutoOpen = false");
            // Otherwise every field goes to frameId as a map under EQParam type 12. Value 164 of
            // the incoming parameter is copied only when it is present.
            EQAction frameAction = new EQGotoFrameAction(1, frameId, false);
            Map<String, Object> structParams = new HashMap<>();
            structParams.put("m_strTitle", m_strTitle);
            structParams.put("m_strUrl", m_strUrl);
            structParams.put("m_fileName", m_fileName);
            structParams.put("m_downloadUrl", m_downloadUrl);
            structParams.put("m_fileSize", m_fileSize);
            structParams.put("m_strDate", m_strDate);
            structParams.put("m_strSource", m_strSource);
            structParams.put("requestCode", requestCode);
            EQParam frameParam = new EQParam(12, structParams);
            Object value = param.getValue(164);
            if (value != null) {
                frameParam.setValue(164, value);
            }
            frameAction.setParam(frameParam);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), frameAction);
        }
    }

    private static void downloadWithWifiCheck(final Context context, final DownFileBean bean, final WifiDialogConfirmClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, bean, listener}, null, changeQuickRedirect, true, 37150, new Class[]{Context.class, DownFileBean.class, WifiDialogConfirmClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpDownLoad httpDownLoad = new HttpDownLoad(MiddlewareProxy.getCurrentActivity2());
        // Nothing happens unless both the URL and the local name (bean.md5) are non-empty.
        if (bean.fileUrl != null && !bean.fileUrl.equals("") && bean.md5 != null && !bean.md5.equals("")) {
            // isResumable is set before the network check, so it records whether the file is
            // already in downloadDir even when the call then returns.
            bean.isResumable = httpDownLoad.isFileExists(downloadDir, bean.md5);
            if (!MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getCurrentActivity2())) {
                return;
            }
            // Skips the prompt when the file already exists, when the size is at most 102400, or
            // when on Wi-Fi. For example, a NoticeEventModel item leaves the size at 0 and goes
            // straight to the download page.
            if (bean.isResumable || bean.retryCount <= 102400 || isWifiConnected()) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                gotoDownloadPage(context, bean);
                return;
            }
            // Otherwise a confirm dialog appears first. OK dismisses it, calls the listener and
            // opens the download page with the button's context. Cancel only dismisses the dialog,
            // so the listener is never called.
            final CustomDialog dialog = DialogFactory.createConfirmDialog(MiddlewareProxy.getCurrentActivity2(), MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.download_msg), MiddlewareProxy.getCurrentActivity2().getResources().getString(com.fennevex.R.string.button_cancel), MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.download_goon));
            dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37156, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                    SelfCodeAnncDetailProxy.gotoDownloadPage(view.getContext(), bean);
                }
            });
            dialog.findViewById(com.fennevex.R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37157, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private static boolean isWifiConnected() {
        // Reads the connectivity service of the current activity, not of the caller's context.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37149, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // "connectivity" is Context.CONNECTIVITY_SERVICE. No active network counts as not Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) MiddlewareProxy.getCurrentActivity2().getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static void gotoDownloadPage(Context context, DownFileBean bean) {
        if (PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect, true, 37151, new Class[]{Context.class, DownFileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the bean as EQParam type 12 and opens frame 5224 from the activity behind context.
        // Every download started in this class goes through this method.
        EQParam param = new EQParam(12, bean);
        EQAction action = new EQGotoFrameAction(1, 5224, false);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    public static void jumpWithLoginCheck(final Context context, final EQParam param) {
        if (PatchProxy.proxy(new Object[]{context, param}, null, changeQuickRedirect, true, 37141, new Class[]{Context.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the switch flag is on (it defaults to off), the jump runs only after a login result
        // of true; a false result drops the jump. When the flag is off, the jump happens at once
        // with the same context and parameter.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_company_notice_login_limit", false)) {
            MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(boolean isLoginSuccess, Object extras) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isLoginSuccess ? (byte) 1 : (byte) 0), extras}, this, changeQuickRedirect, false, 37155, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isLoginSuccess) {
                        SelfCodeAnncDetailProxy.jumpToAnncDetailPage(context, param);
                    }
                }
            });
        } else {
            jumpToAnncDetailPage(context, param);
        }
    }

    public static void openPdf(String filePath, String title, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{filePath, title, shareUrl}, null, changeQuickRedirect, true, 37152, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shorthand for openPdfPage with requestCode 0.
        openPdfPage(filePath, title, shareUrl, 0);
    }

    public static void openPdfPage(String filePath, String title, String shareUrl, int requestCode) {
        if (PatchProxy.proxy(new Object[]{filePath, title, shareUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, 37153, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the PDF path, title and share data into a map, sets it as value 12, and opens
        // frame 10228, replacing the current frame. isShowNumber, isShowScreenChange and
        // isSupportShare are all set to true.
        Map<String, Object> map = new HashMap<>();
        map.put("pdfPath", filePath);
        map.put("title", title);
        map.put("isShowNumber", true);
        map.put("isShowScreenChange", true);
        map.put("isSupportShare", Boolean.TRUE);
        map.put("share_title", title);
        map.put("share_url", shareUrl);
        EQParam param2 = new EQParam(12, null);
        param2.setValue(12, map);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 10228);
        action.setParam(param2);
        action.setReplaceOld(true);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }
}
