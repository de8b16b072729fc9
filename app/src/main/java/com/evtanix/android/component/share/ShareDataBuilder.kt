/*
 * Collects share parameters into one ShareHXDataModel through chained setters, each of which
 * writes one model field and returns the same builder. The model is created lazily, using the
 * share type given to the constructor, so every setter and build() act on one instance. build()
 * hands back that instance itself, so setters called after build() still change a model that was
 * already returned. Some setters only forward to others: setFrom and setPreTag both write
 * entranceType, and setCbasTag goes through setCbasObj, so whichever of such a pair is called last
 * wins.
 */
package com.evtanix.android.component.share

import android.graphics.Bitmap
import com.evtanix.android.base_share.share.ShareHXDataModel
import com.evtanix.android.component.share.callback.IShareCallback
import com.evtanix.android.component.share.selfshare.model.SelfShareModel
import com.evtanix.android.component.webjs.QRData
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import org.json.JSONObject

/**
 * 分享数据构建类
 */
class ShareDataBuilder(shareType: Int) {

    /**
     * Each call makes a new builder with its own model, exactly as calling the constructor
     * directly does.
     */
    companion object {

        /**
         * 创建一个分享数据构建实例
         *
         * @param shareType 分享类型
         * @return 构建实例
         */
        fun create(shareType: Int): ShareDataBuilder {
            return ShareDataBuilder(shareType)
        }
    }

    /**
     * SYNCHRONIZED lazy creates the model only once, on the first setter or build() call, even
     * when several threads reach it together; shareType is read from the constructor parameter at
     * that moment.
     */
    private val dataModel: ShareHXDataModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ShareHXDataModel(shareType)
    }

    /**
     * 设置用户行为埋点cbas标识
     */
    fun setActionKey(actionKey: String?): ShareDataBuilder = this.apply {
        // The action key may be null, and null overwrites any earlier value.
        dataModel.actionKey = actionKey
    }

    /**
     * 设置分享图片的路径
     */
    fun setBitmapPath(bitmapPath: String?): ShareDataBuilder = this.apply {
        dataModel.bitmapPath = bitmapPath
    }

    /**
     * 设置分享结果回调
     */
    fun setCallback(callback: IShareCallback): ShareDataBuilder = this.apply {
        dataModel.callback = callback
    }

    /**
     * 设置自定义字段，标识【cbas】处理时使用
     */
    fun setCbasObj(cbasObj: String?): ShareDataBuilder = this.apply {
        dataModel.setCbasObj(cbasObj)
    }

    /**
     * 构建数据
     */
    fun build(): ShareHXDataModel = this.apply {
    }.let {
        // The apply block is empty, so build() only returns the lazily created model; calling
        // build() twice gives the same object, not a copy.
        dataModel
    }


    /**
     * 设置应用内分享的数据（如个股分享的股票信息串），记为模型的附加信息
     */
    fun setHxData(hxData: String?): ShareDataBuilder = this.apply {
        // The value is kept as the model's extraInfo, not under a field named after hxData.
        dataModel.extraInfo = hxData
    }

    /**
     * 设置入口类型
     */
    fun setEntranceType(entranceType: String?): ShareDataBuilder = this.apply {
        dataModel.entranceType = entranceType
    }

    /**
     * 设置分享来源（如个股页 "gg"），记为入口类型
     */
    fun setFrom(from: String?): ShareDataBuilder = setEntranceType(from)

    /**
     * 设置埋点前缀标识（如个股页 "gg"），记为入口类型
     */
    fun setPreTag(preTag: String?): ShareDataBuilder = setEntranceType(preTag)

    /**
     * 设置分享埋点标识，同 [setCbasObj]
     */
    fun setCbasTag(cbasTag: String?): ShareDataBuilder = setCbasObj(cbasTag)

    /**
     * 设置分享时转发的字段
     */
    fun setForwardInfo(forwardInfo: Map<String, JSONObject>): ShareDataBuilder = this.apply {
        // The map is stored as passed, keyed by field name with a JSONObject for each.
        dataModel.forwardInfo = forwardInfo
    }

    /**
     * 设置扫描二维码后跳转方向
     */
    fun setJumpFlag(jumpFlag: String?): ShareDataBuilder = this.apply {
        dataModel.jumpFlag = jumpFlag
    }

    /**
     * 设置是否需要通知web拉起分享面板
     */
    fun setNeedNotify(needNotify: Boolean): ShareDataBuilder = this.apply {
        // This goes through the model's setNeedNotifyWeb method rather than a property assignment.
        dataModel.setNeedNotifyWeb(needNotify)
    }

    /**
     * 设置是否需要替换分享的原有二维码的链接
     */
    fun setNeedReplaceQr(needReplaceQr: Boolean): ShareDataBuilder = this.apply {
        dataModel.setNeedReplaceQr(needReplaceQr)
    }

    /**
     * 设置分享的pdf文件地址
     */
    fun setPdfPath(pdfPath: String): ShareDataBuilder = this.apply {
        // Unlike most setters here, pdfPath is non-null, so this method cannot clear it.
        dataModel.pdfPath = pdfPath
    }

    /**
     * 设置分享的平台，可以参照 【[SharePlatformBuilder.getPlatformsWithSave]】
     */
    fun setPlatforms(platforms: String?): ShareDataBuilder = this.apply {
        // The value is a JSON array string of channel keys, for example the output of
        // SharePlatformBuilder.getPlatformsWithSave; null clears it.
        dataModel.platforms = platforms
    }

    /**
     * 设置分享的二维码信息
     */
    fun setQrData(qrData: QRData?): ShareDataBuilder = this.apply {
        dataModel.qrData = qrData
    }

    /**
     * 设置个人截屏分享（自定义分享）的数据
     */
    fun setSelfShareModel(selfShareModel: SelfShareModel?): ShareDataBuilder = this.apply {
        dataModel.selfShareModel = selfShareModel
    }

    /**
     * 设置分享交易sdk的时候会用到
     */
    fun setShareActionId(shareActionId: String?): ShareDataBuilder = this.apply {
        dataModel.shareActionId = shareActionId
    }

    /**
     * 设置分享的分享图片数据
     */
    fun setShareBitmap(shareBitMap: Bitmap?): ShareDataBuilder = this.apply {
        dataModel.bitmap = shareBitMap
    }

    /**
     * 设置分享内容
     */
    fun setShareContent(shareContent: String?): ShareDataBuilder = this.apply {
        dataModel.shareContent = shareContent
    }

    /**
     * 设置sdk分享的方式
     */
    fun setShareSdkType(shareSdkType: Int): ShareDataBuilder = this.apply {
        // This is a plain Int with no null, so the SDK share mode always holds some number once
        // set.
        dataModel.shareSdkType = shareSdkType
    }

    /**
     * 设置分享标题
     */
    fun setShareTitle(shareTitle: String?): ShareDataBuilder = this.apply {
        dataModel.shareTitle = shareTitle
    }

    /**
     * 设置股票信息
     */
    fun setStockInfo(stockInfo: EQBasicStockInfo?): ShareDataBuilder = this.apply {
        dataModel.stockInfo = stockInfo
    }

    /**
     * 设置缩略图链接
     */
    fun setThumbImageUrl(thumbImageUrl: String?): ShareDataBuilder = this.apply {
        dataModel.thumbImageUrl = thumbImageUrl
    }

    /**
     * 设置分享链接
     */
    fun setUrl(url: String?): ShareDataBuilder = this.apply {
        dataModel.url = url
    }

    /**
     * 设置分享时文案
     */
    fun setMsg(msg: String): ShareDataBuilder = this.apply {
        // msg is non-null, so this setter can replace the text but cannot reset it to null.
        dataModel.msg = msg
    }

    /**
     * 设置分享时调用cbas的参数seq
     */
    fun setSeq(seq: String?): ShareDataBuilder = this.apply {
        // seq is stored for use as the seq parameter when cbas is called during sharing.
        dataModel.seq = seq
    }
}
