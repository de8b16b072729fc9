/*
 * Answers WebView resource requests from local files. The URL is offered first to an
 * HxAppInterceptor and then to the injected OfflineUrlInterceptor, and the first match yields a
 * path relative to mRootDir. That file is read whole, decrypted with NwSecurityService when both
 * DecryptConfig and the manager's per-business flag call for it, and wrapped in a
 * WebResourceResponse. Missing configuration and decryption failures are reported through
 * NwWebViewManager.notifyWebError, while a path with a .. segment or a missing file is only
 * logged; every failure returns null.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.evtanix.android.bank.nativewebview.api.NwError;
import com.evtanix.android.bank.nativewebview.common.FileIOUtils;
import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.common.MimeTypeUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.manager.NwSecurityService;
import com.evtanix.android.bank.nativewebview.manager.NwWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class WebViewRequestInterceptorImp implements IWebViewRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OfflineUrlInterceptor mOfflineUrlInterceptor;
    private HxAppInterceptor mHxAppInterceptor;
    /**
     * Prefix for every local path, joined to the interceptor's relative path by plain string
     * concatenation.
     */
    private String mRootDir;
    private DecryptConfig mDecryptConfig;
    private NwSecurityService mSecurityService;
    private final NwWebViewManager mNwWebViewManager;

    public WebViewRequestInterceptorImp(String rootDir, DecryptConfig decryptConfig, NwSecurityService decryptService, OfflineUrlInterceptor offlineUrlInterceptor, NwWebViewManager nativeWebViewManager) {
        mRootDir = rootDir;
        mDecryptConfig = decryptConfig;
        mSecurityService = decryptService;
        mNwWebViewManager = nativeWebViewManager;
        mOfflineUrlInterceptor = offlineUrlInterceptor;
        mHxAppInterceptor = new HxAppInterceptor();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Each method first asks PatchProxy; when a hot patch claims the call, its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2593, new Class[]{WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Both overloads funnel into getResourceResponse, so the request method and headers play
        // no part.
        String url = request.getUrl().toString();
        return getResourceResponse(url);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2594, new Class[]{String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        return getResourceResponse(url);
    }

    private WebResourceResponse getResourceResponse(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2595, new Class[]{String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Order matters: a URL accepted by both interceptors is served from the /hxapp/ route.
        // Null at the end means neither interceptor wants the URL.
        if (mHxAppInterceptor != null && mHxAppInterceptor.needIntercept(url)) {
            LocalWebViewLogger.d("IFundNativeWebClient", "mHxAppInterceptor:" + "needIntercept:" + url);
            return getResourceResponseFormPath(url, mHxAppInterceptor.getResourceLocalDir(url));
        }
        if (mOfflineUrlInterceptor != null && mOfflineUrlInterceptor.needIntercept(url)) {
            LocalWebViewLogger.d("IFundNativeWebClient", "mOfflineUrlInterceptor:" + "needIntercept:" + url);
            return getResourceResponseFormPath(url, mOfflineUrlInterceptor.getResourceLocalDir(url));
        }
        return null;
    }


    public WebResourceResponse getResourceResponseFormPath(String url, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, path}, this, changeQuickRedirect, false, 2596, new Class[]{String.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Both are needed later, for the decryption decision and for decryption itself, so the
        // request is reported and dropped even when the file needs no decryption.
        if (mDecryptConfig == null || mSecurityService == null) {
            mNwWebViewManager.notifyWebError(200, "mDecryptConfig == null || mSecurityService == null");
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            mNwWebViewManager.notifyWebError(200, "interceptRequest:=>TextUtils.isEmpty(path)");
            return null;
        }
        // A path such as fund/../../x is refused here, before it is joined to mRootDir, and is
        // only logged, not reported as an error.
        if (hasParentSegment(path)) {
            LocalWebViewLogger.d("IFundNativeWebClient", "interceptRequest: 路径无效：" + path);
            return null;
        }
        // E.g. root /data/web/ and path fund/index.html give /data/web/fund/index.html; without a
        // trailing separator on the root, the names would run together.
        String localPath = mRootDir + path;
        LocalWebViewLogger.d("IFundNativeWebClient", "interceptRequest:" + localPath);
        byte[] fileResponse = FileIOUtils.readFile2BytesByStream(localPath);
        // An empty file is treated the same as a missing one.
        if (fileResponse == null || fileResponse.length == 0) {
            LocalWebViewLogger.d("IFundNativeWebClient", "interceptRequest: 文件不存在：" + localPath);
            return null;
        }

        // 判断4步
        // 4.1 url 对应文件类型是否在配置类型里面
        // 4.2 包名是否需要加解密
        String mimeType = MimeTypeUtils.getMimeTypeFromUrl(localPath);
        // Decryption applies only when the extension is listed in DecryptConfig and the manager
        // marks the business as encrypted. The MIME type above comes from the stored file's
        // extension either way.
        if (checkNeedDecrypt(localPath, path)) {
            try {
                fileResponse = mSecurityService.decryptH5Res(fileResponse);
            } catch (Throwable e) {
                // The report bundles the exception message, whether the security service is
                // initialised, the URL and the stack trace.
                String detailMsg = "msg=" + e.getMessage() + ", isInit=" + mSecurityService.isInit() + ",url=" + url + ",stack=" + Arrays.toString(e.getStackTrace());
                mNwWebViewManager.notifyWebError(NwError.DECODE_ERROR.getCode(), detailMsg);
                return null;
            }
            // An empty decryption result is also a decode error, reported with just the URL.
            if (fileResponse == null || fileResponse.length == 0) {
                mNwWebViewManager.notifyWebError(NwError.DECODE_ERROR.getCode(), url);
                return null;
            }
        }
        // 4.3有可以用了,直接返回
        LocalWebViewLogger.d("IFundNativeWebClient", "走本地资源：" + url);
        // The whole file sits in memory, and the stream is served from that byte array.
        return new WebResourceResponse(mimeType, "", new ByteArrayInputStream(fileResponse));
    }

    // 路径中是否包含上级目录
    private static boolean hasParentSegment(String path) {
        // Splits on both / and \, so a/../b and a\..\b both match while a..b does not.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    // 根据文件类型再做一次判断
    private boolean checkNeedDecrypt(String localPath, String routePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localPath, routePath}, this, changeQuickRedirect, false, 2598, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This early return also means getBusinessFromPath never sees an empty route, so it never
        // returns null here.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(routePath)) return false;
        // For a route of fund/js/app.js the business code is fund; the extension is looked up from
        // localPath.
        String bizCode = getBusinessFromPath(routePath);
        boolean isEncryption;
        isEncryption = mNwWebViewManager.isBusinessDecrypt(bizCode);
        String fileExtension = MimeTypeUtils.getFileExtensionFromUrl(localPath);
        return (mDecryptConfig.needDecrypt(fileExtension) && isEncryption);
    }


    private String getBusinessFromPath(String pathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathName}, this, changeQuickRedirect, false, 2597, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Utils.isEmpty(pathName)) {
            return null;
        }
        // A path without a slash, or one starting with it, is taken whole as the business code;
        // otherwise the first segment is used.
        int index = pathName.indexOf("/");
        if (index <= 0) {
            return pathName;
        }
        return pathName.substring(0, index);

    }
}
