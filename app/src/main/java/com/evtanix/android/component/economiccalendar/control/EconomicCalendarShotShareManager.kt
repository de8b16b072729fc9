/*
 * Captures the current economic calendar tab as one tall image, with an inflated header on top and
 * a portrait banner at the bottom. It then either shares the image directly or uploads it and
 * shares the link that comes back. A click on the share icon drives the whole flow: onClick picks
 * a capture method by the list's adapter type, then branches on the current tab's id. In the
 * upload branch, uploadImg sends a multipart JPEG through one reused GsonBaseRequestImp, and the
 * result returns through onParseFinish or onFailed, which open the share dialog or show a toast.
 * curDateStr is written in onClick and read later in onParseFinish to build the share title.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.economiccalendar.IEconomicCalendarPage
import com.evtanix.android.component.economiccalendar.adapter.EconomicCalendarColumnAdapter
import com.evtanix.android.component.economiccalendar.model.ECImgUploadResponseModel
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.WeiXinShowPopWindow
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.apache.http.entity.mime.HttpMultipartMode
import org.apache.http.entity.mime.MultipartEntity
import org.apache.http.entity.mime.content.ByteArrayBody

/**
 * One instance serves both as the click listener for the share icon and as the parse listener for
 * the upload request, so a share runs from tap to dialog through the same object.
 */
class EconomicCalendarShotShareManager(page: IEconomicCalendarPage) : View.OnClickListener, BaseRequest.IOnParseFinishListener<ECImgUploadResponseModel> {

    /**
     * 财经日历page
     */
    lateinit var page: IEconomicCalendarPage

    /**
     * 当前日期
     */
    var curDateStr: String? = null
    private var imageView: ImageView? = null

    //图片分享
    var gsonBaseRequestImp: GsonBaseRequestImp? = null
    /**
     * Wraps the JPEG bytes as a multipart/form-data body with a single part named "image" and file
     * name image.jpg; uploadImg sets it on the request model next to an Apache MultipartEntity
     * built from the same bytes.
     */
    private fun getRequestBody(data: ByteArray): RequestBody {
        val body = RequestBody.create(MediaType.parse("image/*"), data)
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", "image.jpg", body)
            .build()
    }

    /**
     * 保存为jpg格式图片到相册
     * @param bitmap Bitmap
     * @return Boolean
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap): Boolean {
        // The target folder is an "ifind" folder under the storage root; mkdir creates only that
        // last level, so the root path must already exist.
        val path = FileConfig.getStorageRootPath() + File.separator + "ifind" + File.separator
        Log.i(TAG, "saveBitmapToAlbum path:$path")
        var file = File(path)
        if (!file.exists()) {
            Log.i(TAG, "saveBitmapToAlbum path:$path is't exists")
            file.mkdir()
        }
        // The file name is the current epoch milliseconds, and any existing file with that name is
        // deleted before the new one is created.
        val fullPath = path + System.currentTimeMillis() + ".jpg"
        Log.i(TAG, "saveBitmapToAlbum fullPath:$fullPath")
        file = File(fullPath)
        if (file.exists()) {
            file.delete()
        }
        return try {
            file.createNewFile()
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            // 其次把文件插入到系统图库
            val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below KitKat the broadcast announces a mounted medium; from KitKat on, only this
                // one file is handed to the media scanner.
                Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file))
            } else {
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
            }
            MiddlewareProxy.getAppContext().sendBroadcast(intent)
            fileOutputStream.close()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Renders from the adapter's data rather than from the rows on screen, so modules scrolled out
     * of view are still drawn. Each module's content view goes to its own RGB_565 bitmap, the
     * heights are summed, and everything is stacked top to bottom. Example: a 140px header and
     * visible modules of 300px and 500px give a 940px-tall image.
     */
    private fun shotRecyclerView(recyclerView: RecyclerView, dataBeans: List<EconomicCalendarColumnBean>, topView: View?): Bitmap {
        val dataSize = dataBeans.size
        var height = 0
        var bitmap: Bitmap? = null
        val paint = Paint()
        if (topView != null) {
            // The header's height seeds the running total, so the modules start below it.
            bitmap = ScreenshotUtils.getViewBitmap(topView, recyclerView)
            Log.i(TAG, "shotRecyclerView() topViewBitmap:" + (bitmap == null))
            if (bitmap != null) {
                height = bitmap.height + 0
            }
        }
        // This LruCache keeps the default sizeOf of one per entry, so cacheSize limits the number
        // of cached bitmaps; a 256 MB heap gives 262144 KB and a limit of 32768 entries.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // 使用8分之一的可用内存作为缓存的大小。
        val cacheSize = maxMemory / 8
        val lruCache: LruCache<String, Bitmap> = LruCache(cacheSize)
        var i = 0
        var index = 0
        val screenWidth = ScreenUtils.getScreenWidthLegacy(MiddlewareProxy.getAppContext())
        while (i < dataSize) {
            val contentView = dataBeans[i++].module?.mContentView
            Log.i(TAG, "shotRecyclerView():" + (contentView?.parent))
            // A content view without a parent is not attached to the list, so it is refreshed,
            // measured at exact screen width with unbounded height, and laid out to get real
            // sizes; attached views keep their current layout.
            if (contentView != null && contentView.parent == null) {
                dataBeans[i - 1].module?.refreshView()
                contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
            }
            Log.i(TAG, "shotRecyclerView():" + dataBeans[i - 1].title + "\t" + (contentView?.measuredWidth) + "\t" + (contentView?.measuredHeight))
            // Modules that are not VISIBLE, or that have zero width or height, are skipped and add
            // nothing to the height.
            if (contentView != null && contentView.visibility == View.VISIBLE) {
                if (contentView.measuredWidth > 0 && contentView.measuredHeight > 0) {
                    val cacheBitmap = Bitmap.createBitmap(contentView.measuredWidth, contentView.measuredHeight, Bitmap.Config.RGB_565)
                    contentView.draw(Canvas(cacheBitmap))
                    // Keys are consecutive strings "0", "1", … counted only for drawn modules, so
                    // the second loop reads them back in order by counting up to index.
                    lruCache.put("" + index++, cacheBitmap)
                    height += contentView.measuredHeight
                }
            }
        }
        // The result takes the RecyclerView's measured width; only a ColorDrawable background is
        // painted behind the rows.
        val bigBitmap = Bitmap.createBitmap(recyclerView.measuredWidth, height, Bitmap.Config.RGB_565)
        val bigCanvas = Canvas(bigBitmap)
        val lBackground = recyclerView.background
        if (lBackground is ColorDrawable) {
            bigCanvas.drawColor(lBackground.color)
        }
        var top = 0
        if (bitmap != null) {
            bigCanvas.drawBitmap(bitmap, 0f, 0f, paint)
            top = bitmap.height
            // The header bitmap is recycled once drawn, since nothing reads it again.
            bitmap.recycle()
        }
        var i2 = 0
        while (i2 < index) {
            // A key missing from the cache is skipped without advancing top.
            val bitmap1 = lruCache[i2++.toString()]
            if (bitmap1 != null) {
                bigCanvas.drawBitmap(bitmap1, 0f, top.toFloat(), paint)
                top += bitmap1.height
            }
        }
        return bigBitmap
    }

    /**
     * 弹出微信分享对话框
     * @param shareTitle String
     * @param shareUrl String
     * @param shareText String
     */
    private fun showWeixinDialog(shareTitle: String, shareUrl: String, shareText: String) {
        // Shares a link card: the default share bitmap, a capture of the current activity as the
        // Weibo image, and the uploaded image's URL set as both url and urlFriendster.
        val shareManager = ShareManager(MiddlewareProxy.getAppContext())
        val shareModel = ShareModel()
        shareModel.mediaType = 3
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(MiddlewareProxy.getAppContext()))
        shareModel.setWeiboBitmap(ShareUtil.captureScreenshot(MiddlewareProxy.getCurrentActivity(), true, 0))
        shareModel.title = shareTitle
        shareModel.description = shareText
        shareModel.url = shareUrl
        shareModel.shareWay = 10
        shareModel.urlFriendster = shareUrl
        shareManager.setShareModel(shareModel)
        shareManager.showDefaultShareDialog()
    }

    /**
     * 上传图片
     * @param bitmap Bitmap
     */
    private fun uploadImg(bitmap: Bitmap) {
        // The request object is created lazily and reused; on later calls any request still
        // running is stopped before the new one starts.
        if (gsonBaseRequestImp == null) {
            gsonBaseRequestImp = GsonBaseRequestImp("economic_calendar_img_upload", ECImgUploadResponseModel::class.java)
        } else {
            gsonBaseRequestImp!!.stopRequest()
        }
        val model = HttpRequestModel()
        model.setUrlStr(MiddlewareProxy.resolveServerUrl("economic_calendar_img_upload"))
        model.setCookie(MiddlewareProxy.getLoginCookie())
        // The image is encoded at JPEG quality 100 in memory, and the same bytes are set on the
        // model twice: as the Apache entity and as the OkHttp body.
        val imageBytes = ByteArrayOutputStream()
        // 把位图信息，写入输出流对象
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageBytes)
        val entity = MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE)
        val data = imageBytes.toByteArray()
        val file = ByteArrayBody(data, "image.jpg")
        entity.addPart("image", file)
        // body的格式为multipart/form-data
        model.setEntity(entity)
        model.setRequestBody(getRequestBody(data))
        val requestConfig = RequestConfig()
        // NONE_CACHE keeps a repeated upload from being answered from cache.
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE)
        gsonBaseRequestImp!!.startRequest(model, this, requestConfig)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Only the share icon id is handled; any other id does nothing.
        when (v.id) {
            R.id.iv_share -> {
                Log.i(TAG, "before shot:\t" + System.currentTimeMillis())
                // The progress dialog opened here is closed through cancelProgressDialog on every outcome: a
                // failed screenshot, a direct share, a parsed upload result, or a failed upload.
                MiddlewareProxy.showProgress()
                val curTabCtrl = page.getCurrentTabCtrl()
                val context = MiddlewareProxy.getAppContext()
                var bitmap: Bitmap? = null
                // Holds the current tab's id; when it equals "jrsl" the image is shared directly
                // as a bitmap, otherwise it is uploaded and shared as a link.
                var isReserve: String? = null
                if (curTabCtrl != null) {
                    isReserve = curTabCtrl.tabBean?.id
                }
                val isJRyl = "jrsl" == isReserve
                //截取财经日历数据
                if (curTabCtrl != null) {
                    // Stored for onParseFinish, which builds the share title from it after the
                    // upload returns.
                    curDateStr = page.getSelectedDate()
                    // The header is inflated without a parent, given a fixed global_70dp height,
                    // and filled with the tab title and the full date before capture.
                    val topView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.view_economic_calendar_shot_head, null)
                    topView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.global_70dp)
                    )
                    val titleName = topView.findViewById<TextView>(R.id.tv_name)
                    titleName.text = curTabCtrl.tabBean?.title
                    val titleTime = topView.findViewById<TextView>(com.evtanix.ifind.market.R.id.tv_date)
                    titleTime.text = page.getCurrentFullDate()
                    // Capture choice: an EconomicCalendarColumnAdapter uses the module-based
                    // capture above; a HeaderAndFooterWrapper is captured through its inner
                    // adapter; any other adapter falls back to ScreenshotUtils.shotRecyclerView.
                    // Without a current tab, bitmap stays null.
                    if (curTabCtrl.getCurrentRecycleView()?.adapter is EconomicCalendarColumnAdapter) {
                        bitmap = shotRecyclerView(curTabCtrl.getCurrentRecycleView()!!, (curTabCtrl.getCurrentRecycleView()?.adapter as EconomicCalendarColumnAdapter).data, topView)
                    } else if (curTabCtrl.getCurrentRecycleView()?.adapter is HeaderAndFooterWrapper<*>) {
                        bitmap = ScreenshotUtils.shotRecyclerViewWithAdapter(
                            curTabCtrl.getCurrentRecycleView(), (curTabCtrl.getCurrentRecycleView()?.adapter as HeaderAndFooterWrapper<*>).innerAdapter, topView, null
                        )
                    } else {
                        bitmap = ScreenshotUtils.shotRecyclerView(curTabCtrl.getCurrentRecycleView(), topView, null)
                    }
                }
                Log.i(TAG, "after shot:\t" + System.currentTimeMillis())
                // Both branches first append the same portrait bottom banner; a null bitmap closes
                // the dialog and shows a capture-failed toast.
                if (bitmap != null) {
                    if (isJRyl) {
                        bitmap = ShareUtil.appendPortraitBottomBanner(context, bitmap, false)
                        showWeixinDialog(bitmap)
                    } else {
                        bitmap = ShareUtil.appendPortraitBottomBanner(context, bitmap, false)
                        uploadImg(bitmap)
                    }
                } else {
                    MiddlewareProxy.cancelProgressDialog()
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), "截图失败", 2000)
                }
                Log.i(TAG, "after save:\t" + System.currentTimeMillis() + "\t" + (bitmap == null))
                return
            }
            else -> {}
        }
    }

    /**
     * Shares only when the response carries data.shareUrl; a null model, null data or null URL
     * shows the share-failed toast instead. The title is curDateStr followed by the calendar
     * label.
     */
    override fun onParseFinish(ecImgUploadResponseModel: ECImgUploadResponseModel?) {
        MiddlewareProxy.cancelProgressDialog()
        val shareUrl = ecImgUploadResponseModel?.data?.shareUrl
        Log.i(TAG, shareUrl.toString())
        var urlStr: String? = null
        if (ecImgUploadResponseModel != null && ecImgUploadResponseModel.data != null) {
            urlStr = ecImgUploadResponseModel.data!!.shareUrl
        }
        if (urlStr != null) {
            val shareTitle = "$curDateStr 财经日历"
            val shareText = "iFinD APP 为您提供全面、最新的市场动态，影响市场的经济大事件和经济指标尽在掌握。"
            showWeixinDialog(shareTitle, ecImgUploadResponseModel!!.data!!.shareUrl!!, shareText)
        } else {
            ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), MiddlewareProxy.getAppContext().resources.getText(R.string.share_failed), 2000)
        }
    }

    /**
     * The dialog is closed on every failure, but the toast appears only when canToast is true.
     */
    override fun onFailed(canToast: Boolean) {
        MiddlewareProxy.cancelProgressDialog()
        if (canToast) {
            ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), MiddlewareProxy.getAppContext().resources.getText(R.string.share_failed), 2000)
        }
    }

    /**
     * Shares the image itself rather than a link; unlike the link overload, it closes the progress
     * dialog here, because this path has no upload callback to do it.
     */
    private fun showWeixinDialog(bitmap: Bitmap) {
        MiddlewareProxy.cancelProgressDialog()
        val shareManager = ShareManager(MiddlewareProxy.getAppContext())
        val shareModel = ShareModel()
        shareModel.mediaType = 3
        shareModel.setBitmapWithDefault(bitmap, false)
        shareModel.shareWay = 11
        shareManager.setShareModel(shareModel)
        shareManager.showDefaultShareDialog()
    }

    companion object {
        val TAG: String = "EconomicCalendarShotSM"
    }

    /**
     * Assigns the lateinit page from the constructor, so page is set before any click can reach
     * onClick.
     */
    init {
        this.page = page
    }
}
