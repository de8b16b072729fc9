/*
 * Serves offline-package files to a WebView from local storage. Both interceptRequest overloads
 * turn the request into a URL string and pass it through handleUrl to interceptUrl. That method
 * skips non-package URLs and reads the URL's path as a local file. When needsDecrypt says so, it
 * runs the bytes through the security service before wrapping them in a WebResourceResponse.
 * Failures go to the error listener, and a null result means the request is not intercepted.
 */
package com.zenvivo.android.b2c.falcon.version.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.falcon.util.FalconLog;
import com.zenvivo.android.b2c.falcon.util.FileIOUtils;
import com.zenvivo.android.b2c.falcon.util.MimeTypeUtils;
import com.zenvivo.android.b2c.falcon.util.WebViewUrlInterceptorUtils;
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;
import com.zenvivo.android.b2c.falcon.version.manager.FalconSecurityService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FalconWebViewRequestInterceptor implements IWebViewRequestInterceptor {
    private FalconDecryptConfig decryptConfig;
    private FalconSecurityService securityService;
    private ErrorExportListener errorListener;

    public FalconWebViewRequestInterceptor(
            @NonNull FalconDecryptConfig decryptConfig,
            @NonNull FalconSecurityService securityService,
            @NonNull ErrorExportListener errorListener) {
        this.decryptConfig = decryptConfig;
        this.securityService = securityService;
        this.errorListener = errorListener;
    }

    /**
     * Decryption needs two switches to agree: the load manager must flag this appId for local
     * decryption, and the decrypt config must list the path's file extension; if either is false
     * the file is served as read.
     */
    private boolean needsDecrypt(String path, String appId) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(appId)) {
            return false;
        }
        boolean appDecryptFlag = FalconVersionManager.getEngine().getLoadManager().isLocalDecrypt(appId);
        path = MimeTypeUtils.getFileExtension(path);
        boolean isAfd = decryptConfig.shouldDecrypt(path);
        return isAfd && appDecryptFlag;
    }

    private WebResourceResponse handleUrl(String url) {
        return interceptUrl(url);
    }

    /**
     * 拦截一个url，是则返回一个Response，否则返回null
     *
     * @return 返回本地资源，需要时先解密
     */
    public WebResourceResponse interceptUrl(String url) {

        // Each guard reports to the listener and declines the request by returning null.
        if (decryptConfig == null || securityService == null) {
            errorListener.onError(200,
                    "mDecryptConfig == null || mSecurityService == null");
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            errorListener.onError(200,
                    "interceptRequest:=>TextUtils.isEmpty(path)");
            return null;
        }
        if (!WebViewUrlInterceptorUtils.isFalconPackageUrl(url)) {
            FalconLog.getMainLogger().d("FalconOfflinePackage", "no need to Intercept" + url);
            return null;
        }

        // The appId comes from the URL itself, while the URL's path is used directly as the
        // on-disk file path.
        String appId = WebViewUrlInterceptorUtils.extractPackageName(url);
        String path = Uri.parse(url).getPath();
        FalconLog.getMainLogger().d("FalconOfflinePackage", "interceptRequest file :" + path + " appId:" + appId);
        byte[] fileBytes = FileIOUtils.readFileToBytesByPath(path);
        // A null read is only logged, not reported to the listener, and the request is left
        // unintercepted.
        if (fileBytes == null) {
            FalconLog.getMainLogger().d("FalconOfflinePackage", "interceptRequest: 文件不存在： fileBytes is Null");
            return null;
        }
        // The MIME type is taken from the path before any decryption, so it follows the file name,
        // not the decrypted content.
        String mimeType = MimeTypeUtils.getMimeType(path);
        if (needsDecrypt(path, appId)) {
            fileBytes = securityService.decrypt(fileBytes);
            // An empty decrypt result counts as failure just like null and is reported with the
            // URL as the message, so bytes that needed decryption are never served raw.
            if (fileBytes == null || fileBytes.length == 0) {
                errorListener.onError(FalconVersionError.FILE_DECRYPT_FAILED.getCode(), url);
                return null;
            }
        }
        FalconLog.getMainLogger().d("FalconOfflinePackage", "走本地资源：" + url);
        InputStream data = new ByteArrayInputStream(fileBytes);
        return new WebResourceResponse(mimeType, "", data);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        return handleUrl(url);
    }

    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest webResourceRequest) {
        // The request's Uri is flattened to a string so both overloads share one code path.
        Uri uri = webResourceRequest.getUrl();
        String url = uri.toString();
        return handleUrl(url);

    }
}
