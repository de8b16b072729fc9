/*
 * Shows one fund information image from an HTTP response and opens a preview page when the image
 * is tapped. initContainerView inflates the layout and binds imageView, so it must run before
 * refreshView. refreshView parses the response into ImageItemResponseModel and picks the empty,
 * retry or content view. Load, request and parse failures all go through reportLoadError.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.commonservice.approvider.model.ImagePreviewModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.model.ImageItemResponseModel
import com.evtanix.ifind.market.detail.manager.GGTabControl
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ImageViewItem : FundInformationViewItemBase() {

    companion object {
        const val TAG = "ImageViewItem"
    }

    /**
     * Set only in initImageView; because it is lateinit, reading it before initContainerView has
     * run throws.
     */
    private lateinit var imageView: ImageView

    override fun initContainerView(): View {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_image_view_item, null))
        initImageView()
        return getContentView() as ViewGroup
    }

    private fun initImageView() {
        imageView = getContentView()!!.findViewById(R.id.imageView)
    }

    /**
     * Starts an asynchronous load and replaces any earlier click handler, so a tap opens the
     * preview for the URL resolved in the latest call.
     */
    private fun loadImage(url: String) {
        // A null from completeUrl becomes an empty string, so the loader and the preview always
        // receive a non-null URL.
        val resolvedUrl = AppProvider.completeUrl(url) ?: ""
        // Only failure is handled here; loading finishes after refreshView has already shown the
        // content view, so a later failure swaps that for the retry view.
        ImageLoader.getInstance().displayImage(resolvedUrl, imageView, object : ImageLoadingListener {
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                reportLoadError("image load failed, imageUrl:$resolvedUrl, reason: ${failReason?.cause?.message}")
            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {
            }

            override fun onLoadingCancelled(imageUri: String?, view: View?) {
            }

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            }
        })
        // 设置图片点击事件
        imageView.setOnClickListener {
            val cbasStr = extData["cbasStr"]
            CBASUtil.sendCbas(GGTabControl.getFundCbasPrefix(getStockInfo()) + cbasStr + "jiaoyijiegou")

            // The tap is recorded first, then the preview opens on a one-element URL array
            // starting at index 0.
            val imagePreviewModel = ImagePreviewModel()
            imagePreviewModel.selectedIndex = 0
            imagePreviewModel.imageUrls = arrayOf(resolvedUrl)

            val eqAction: EQAction = EQGotoFrameAction(1, 11083)
            eqAction.param = EQGotoParam(12, imagePreviewModel)
            AppProvider.startPage(mContext, eqAction)
        }
    }

    /**
     * Shows the retry view and logs the message under TAG; load, request and parse failures all
     * come here alike.
     */
    fun reportLoadError(errorMessage: String) {
        showRetryView()
        ElkLogUploadManager.logDebug(TAG, errorMessage)
    }

    override fun refreshView() {
        // A result that is not a SimpleHttpDataModel, or that fails checkDataIsSuccess, goes
        // straight to the retry view without being logged.
        if (mModel.data is SimpleHttpDataModel && checkDataIsSuccess((mModel.data as SimpleHttpDataModel).result, (mModel.data as SimpleHttpDataModel).resultCode)) {
            try {
                val responseModel = GsonUtil.fromJsonClass((mModel.data as SimpleHttpDataModel).result, ImageItemResponseModel::class.java)
                if (responseModel != null && responseModel.requestSuccess()) {
                    val data = responseModel.data
                    // A successful response with a null or empty URL counts as empty, not as an
                    // error.
                    if (data.isNullOrEmpty()) {
                        showEmptyView()
                        return
                    }
                    loadImage(data)
                    showContentView()
                } else {
                    reportLoadError("requestFailed, ${responseModel?.code}")
                }
            } catch (e: Exception) {
                // Parse errors land here and are logged with their message before the stack trace
                // is printed.
                reportLoadError(e.message.toString())
                e.printStackTrace()
            }

        } else {
            showRetryView()
        }
    }
}
