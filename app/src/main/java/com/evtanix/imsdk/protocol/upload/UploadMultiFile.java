/*
 * Uploads a list of local files one after another and reports either all resulting URLs together
 * or the first failure. upload stores the listener and starts the file at currentIndex. Each
 * success callback records its URL at the same index, advances currentIndex and starts the next
 * file, so at most one upload is in flight. When the index passes the last path, callSuccess hands
 * over the URL array. An error ends the chain through callError without starting later files.
 */
package com.evtanix.imsdk.protocol.upload;

import android.content.Context;

import com.evtanix.imsdk.http.module.FileUploadModule;
import com.evtanix.imsdk.http.module.callback.UploadFileCallback;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class UploadMultiFile {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by upload and the success callback and never reset, so after a failure it still marks
     * the file that failed.
     */
    private int currentIndex = 0;
    private Context mContext;
    private OnUploadFinished mOnUploadFinished;
    /**
     * Must hold at least one path, since the first upload reads index 0.
     */
    private String[] loacalFilePathArr;
    private String[] resultFileUrlArr;

    public UploadMultiFile(Context context, String[] filePathArr) {
        mContext = context;
        loacalFilePathArr = filePathArr;
        // Sized like the input so each URL lands at the position of its source path; entries stay
        // null until their file succeeds.
        resultFileUrlArr = new String[filePathArr.length];
    }

    public void upload(OnUploadFinished callback) {
        // When an active Robust patch handles the call, the method returns here and skips its
        // body; every method in both files follows the same pattern.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 101720, new Class[]{OnUploadFinished.class}, Void.TYPE).isSupported) {
            return;
        }
        mOnUploadFinished = callback;
        // Starts from currentIndex rather than 0, so calling upload again after a failure retries
        // from the failed file and keeps the earlier URLs.
        startUpload(currentIndex);
    }

    private void startUpload(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 101721, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String filePath = loacalFilePathArr[index];
        String fileName = new File(filePath).getName();
        FileUploadModule.uploadFile(mContext, fileName, filePath, new UploadFileCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.imsdk.http.module.callback.UploadFileCallback
            public void onUploadSuccess(String fileUrl) {
                if (PatchProxy.proxy(new Object[]{fileUrl}, this, changeQuickRedirect, false, 101724, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes through currentIndex rather than index; the two match because the next
                // upload starts only from this callback.
                resultFileUrlArr[currentIndex] = fileUrl;
                HXIMLogger.get().debug("UploadMultiFile -------> call startUpload:upload success! url=" + fileUrl, null);
                currentIndex++;
                // With three paths, successive successes move currentIndex to 1, 2 and 3, and the
                // third meets 3 >= 3, so the full array is reported.
                if (currentIndex >= loacalFilePathArr.length) {
                    callSuccess();
                } else {
                    startUpload(currentIndex);
                }
            }

            @Override // com.evtanix.imsdk.http.module.callback.UploadFileCallback
            public void onError(int errorCode, Exception e) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), e}, this, changeQuickRedirect, false, 101725, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error code is dropped and only the exception reaches the listener;
                // currentIndex stays on the failed file.
                callError(e);
            }
        });
    }

    public void callSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnUploadFinished onUploadFinished = mOnUploadFinished;
        // With no listener set, the results are discarded silently.
        if (onUploadFinished != null) {
            onUploadFinished.onSuccess(resultFileUrlArr);
        }
    }

    private void callError(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 101723, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        OnUploadFinished onUploadFinished = mOnUploadFinished;
        if (onUploadFinished != null) {
            onUploadFinished.onFailed(e);
        }
    }

    public interface OnUploadFinished {
        void onFailed(Exception e);

        void onSuccess(String[] strArr);
    }
}
