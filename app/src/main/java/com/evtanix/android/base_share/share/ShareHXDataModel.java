/*
 * Carries one share request between Android components as a Parcelable: text, URL, image path,
 * platforms, stock info, QR data and callbacks. writeToParcel and CREATOR.createFromParcel move
 * the same fourteen values in the same order. Every other field (callback, bitmap, WebView, QR
 * data, self-share model, forward info, message, PDF path, extra info and the three flags) falls
 * back to its declared default after a round trip. setShareSdkType and the QR getters work through
 * the held QRData when one is set. Each of these methods first offers the call to PatchProxy and
 * returns its result when supported.
 */
package com.evtanix.android.base_share.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.share.callback.IShareCallback;
import com.evtanix.android.component.share.selfshare.model.SelfShareModel;
import com.evtanix.android.component.webjs.QRData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * 分享数据模型
 */

public class ShareHXDataModel implements Parcelable {

    private static final String TAG = "ShareHXDataModel";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds a model by reading values in exactly the order writeToParcel writes them. Changing
     * the order or count on only one side shifts every later read onto the wrong field.
     */
    public static final Parcelable.Creator<ShareHXDataModel> CREATOR = new Parcelable.Creator<ShareHXDataModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShareHXDataModel createFromParcel(Parcel parcel) {
            // A supported patch result stands in for the whole unparcelling below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3473,
                    new Class[]{Parcel.class}, ShareHXDataModel.class);
            if (result.isSupported) {
                return (ShareHXDataModel) result.result;
            }
            Log.info("AM_SHARE", "ShareHXDataModel createFromParcel");
            // Starts from the no-arg constructor, so needNotifyWeb is true, enabled and
            // needReplaceQr are false, and qrData is null.
            ShareHXDataModel shareHXDataModel = new ShareHXDataModel();
            shareHXDataModel.shareType = parcel.readInt();
            shareHXDataModel.shareTitle = parcel.readString();
            shareHXDataModel.shareContent = parcel.readString();
            shareHXDataModel.url = parcel.readString();
            shareHXDataModel.bitmapPath = parcel.readString();
            shareHXDataModel.actionKey = parcel.readString();
            shareHXDataModel.jumpFlag = parcel.readString();
            shareHXDataModel.platforms = parcel.readString();
            // Paired with writeSerializable, so a null stockInfo comes back as null.
            shareHXDataModel.stockInfo = (EQBasicStockInfo) parcel.readSerializable();
            shareHXDataModel.shareActionId = parcel.readString();
            // Assigned directly rather than through setShareSdkType, so no QRData sync happens
            // here; qrData is still null at this point anyway.
            shareHXDataModel.shareSdkType = parcel.readInt();
            shareHXDataModel.seq = parcel.readString();
            shareHXDataModel.entranceType = parcel.readString();
            shareHXDataModel.thumbImageUrl = parcel.readString();
            return shareHXDataModel;
        }

        @Override
        public ShareHXDataModel[] newArray(int size) {
            return new ShareHXDataModel[size];
        }
    };
    /**
     * Kept in memory only; it is not written to the parcel.
     */
    private IShareCallback callback;
    /**
     * Protected so subclasses can read the type set by the int constructor or setShareType.
     */
    protected int shareType;
    private String actionKey;
    private String bitmapPath;//图片路径
    private String shareTitle;
    private String shareContent;
    private String thumbImageUrl;
    private String url;
    private String platforms;
    private EQBasicStockInfo stockInfo;
    private String shareActionId;
    private String jumpFlag;
    private int shareSdkType;
    /**
     * In-memory image that is not parcelled; only bitmapPath survives a parcel round trip.
     */
    private Bitmap bitmap;
    private String pdfPath;

    public String getPdfPath() {
        return pdfPath;
    }

    public void setCbasObj(String cbasObj) {
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitMap) {
        this.bitmap = bitMap;
    }

    public String getPlatforms() {
        return platforms;
    }

    public QRData getQrData() {
        return qrData;
    }

    public SelfShareModel getSelfShareModel() {
        return selfShareModel;
    }

    public String getSeq() {
        return seq;
    }

    public String getShareActionId() {
        return shareActionId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getShareSdkType() {
        return shareSdkType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }


    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedNotifyWeb() {
        return needNotifyWeb;
    }

    public boolean isNeedReplaceQr() {
        return needReplaceQr;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private String msg;

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public void setCallback(IShareCallback callback) {
        this.callback = callback;
    }

    public void setWebview(@Nullable WebView webview) {
        this.webview = webview;
    }

    /**
     * May stay null; it is never parcelled, so an unparcelled model always has none.
     */
    @Nullable
    private WebView webview = null;

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    private String entranceType;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setForwardInfo(Map<String, JSONObject> forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    /**
     * Nullable and not parcelled; getForwardInfo returns exactly what was last set.
     */
    @Nullable
    private Map<String, JSONObject> forwardInfo;
    private String extraInfo;

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    /**
     * Defaults to true, so a model whose setter is never called reports that the web page should
     * be notified.
     */
    private boolean needNotifyWeb = true;

    public void setNeedNotifyWeb(boolean needNotifyWeb) {
        this.needNotifyWeb = needNotifyWeb;
    }

    public void setNeedReplaceQr(boolean mNeedReplaceQr) {
        this.needReplaceQr = mNeedReplaceQr;
    }

    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled = false;

    private boolean needReplaceQr;
    private SelfShareModel selfShareModel;
    private QRData qrData;
    private String seq;

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    /**
     * Stores the QRData without pushing the current shareSdkType into it. Call this before
     * setShareSdkType if the QR data must carry the type.
     */
    public void setQrData(QRData qrData) {
        this.qrData = qrData;
    }

    public void setSelfShareModel(SelfShareModel selfShareModel) {
        this.selfShareModel = selfShareModel;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setShareActionId(String shareActionId) {
        this.shareActionId = shareActionId;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareSdkType(int shareSdkType) {
        // A supported patch result skips both the store and the QRData update.
        if (PatchProxy.proxy(new Object[]{new Integer(shareSdkType)}, this, changeQuickRedirect, false, 3469,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.shareSdkType = shareSdkType;
        // Keeps the QR data's SDK type in step with the model's. With no QRData set, only the
        // model field changes.
        if (qrData != null) {
            qrData.setShareSdkType(shareSdkType);
        }
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getActionKey() {
        return actionKey;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IShareCallback getCallback() {
        return callback;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Nullable
    public WebView getWebview() {
        return webview;
    }

    public String getEntranceType() {
        return entranceType;
    }

    public String getMsg() {
        return msg;
    }

    @Nullable
    public Map<String, JSONObject> getForwardInfo() {
        return forwardInfo;
    }

    public String getJumpFlag() {
        return jumpFlag;
    }

    /**
     * Delegates to the held QRData and returns null when none has been set.
     */
    public Bitmap getQrMainBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3471,
                new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        if (qrData != null) {
            return qrData.getMainBitmap();
        }
        return null;
    }

    /**
     * Used by CREATOR; shareType stays 0 until parcel data or a setter fills it.
     */
    public ShareHXDataModel() {
    }

    public ShareHXDataModel(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public int describeContents() {
        // Zero because no field is written as a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A supported patch result means nothing is written, so CREATOR must not then be used on
        // that parcel.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 3472,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        Log.info("AM_SHARE", "ShareHXDataModel writeToParcel");
        // Write order here is the read order in createFromParcel. For example, the int shareType
        // comes first and the int shareSdkType comes eleventh, between shareActionId and seq.
        parcel.writeInt(shareType);
        parcel.writeString(shareTitle);
        parcel.writeString(shareContent);
        parcel.writeString(url);
        parcel.writeString(bitmapPath);
        parcel.writeString(actionKey);
        parcel.writeString(jumpFlag);
        parcel.writeString(platforms);
        // Written with Java serialization, so EQBasicStockInfo must be Serializable for the
        // readSerializable cast to hold.
        parcel.writeSerializable(stockInfo);
        parcel.writeString(shareActionId);
        parcel.writeInt(shareSdkType);
        parcel.writeString(seq);
        parcel.writeString(entranceType);
        parcel.writeString(thumbImageUrl);
    }

    /**
     * 获取主二维码图地址
     */
    public String getQrMainImgUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3470,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when no QRData is attached, as on every freshly unparcelled model.
        if (qrData != null) {
            return qrData.getMainImgUrl();
        }
        return null;
    }
}
