/*
 * Shows picked pictures, resource images and emoticons in a fixed, non-scrolling grid and uploads
 * each one, tracking a status per item. Callers configure it with initConfig and then feed PicNode
 * lists through addNewPics, addNewEmotion, recoverImages or parseRuntimeParams. toImage turns each
 * node into an Image, and that status decides whether binding shows the item as done or starts an
 * upload. Uploads run on a thread pool: saveCompressedImage writes a scaled JPEG, a handler or
 * Utils sends it, and the adapter posts the result back to the main thread, recording the returned
 * URL in uploadNodes. A data observer reacts to every adapter change by shrinking the view to zero
 * size when nothing is shown and restoring its saved layout when pictures return.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.lib.utils.BitmapUtils
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxRuntimeManager
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.PicConfig
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap.BitmapLoadUtils
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicOperationListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicUploadAndDownloadHandler
import com.zenvivo.b2c.android.quotations.inputbox.listener.SingleClickListener
import com.zenvivo.b2c.android.quotations.inputbox.model.Image
import com.zenvivo.b2c.android.quotations.inputbox.model.ImageContainerModel
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.UploadNode
import com.zenvivo.b2c.android.quotations.inputbox.params.PicParams
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

import java.io.File

/**
 * The outer view owns the state that outlives single rows: the adapter, listeners, the half-screen
 * flag, uploaded-file paths and the id-to-upload-result map that the inner adapter writes to.
 */
class ImageContainerView : RecyclerView {
    /**
     * Created and added only on the first initAdapter call, so later calls keep the first column
     * count for spacing.
     */
    private var decoration: Decoration? = null
    /**
     * Null until initConfig runs; until then isFull reports true and the add methods only show the
     * limit toast.
     */
    private var mAdapter: ImageAdapter? = null
    var picOperationListener: PicOperationListener? = null
    var picUploadAndDownloadHandler: PicUploadAndDownloadHandler? = null
    /**
     * Read at bind time for sizes, corner radii and backgrounds; setHalfScreenMode rebinds every
     * row after changing it.
     */
    private var halfScreenMode: Boolean = false

    var imageUploadResultListener: ImageUploadResultListener? = null

    /**
     * 保存图片列表上一次的布局参数
     */
    private var savedLayoutParams: RelativeLayout.LayoutParams? = null

    /**
     * Zero-size params applied while no picture is shown, so the view takes no room; built once in
     * the constructor.
     */
    private var defaultLayoutParams: RelativeLayout.LayoutParams? = null

    var onDataChangeListener: OnDataChangeListener? = null

    /**
     * 保存图片id与其上传结果的对应关系
     */
    private val uploadNodes: MutableMap<Long, UploadNode> = LinkedHashMap()

    /**
     * Paths of files whose upload succeeded; isInvalidFile rejects any file already listed, and
     * entries are never removed.
     */
    private var mPathList: ArrayList<String> = ArrayList()

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(
        context,
        attrs,
    ) {
        // Zero width, height and margins, so the view collapses completely inside its
        // RelativeLayout parent while empty.
        val layoutParams = RelativeLayout.LayoutParams(0, 0)
        layoutParams.setMargins(0, 0, 0, 0)
        defaultLayoutParams = layoutParams
    }

    /**
     * Resolves filePath under the app's private files directory, creating missing parent folders
     * and an empty file, which the compressor then fills.
     */
    private fun createImageFile(filePath: String): File {
        val file = File(InputBoxContext.INSTANCE.getAppContext().filesDir, filePath)
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        if (!file.exists()) file.createNewFile()
        HxLogUtils.getLogger().i(TAG, "file path {}", file.absolutePath)
        return file
    }

    /**
     * Loads the full-size source bitmap used for uploading, as opposed to getBitmapByPicType,
     * which builds display thumbnails; the branch follows picNode.type and any null input yields
     * null.
     */
    private fun loadBitmap(picNode: PicNode?): Bitmap? {
        picNode ?: return null

        when (picNode.type) {
            // 资源图片
            2 -> {
                return BitmapFactory.decodeResource(
                    resources,
                    picNode.resId,
                )
            }
            // 本地图片
            3 -> {
                // A null localPath returns null at once; otherwise Utils.loadRotatedBitmap
                // produces the bitmap.
                return Utils.loadRotatedBitmap(
                    picNode.localPath
                        ?: return null,
                )
            }
            // 网络表情
            1 -> {
                val originUrl = picNode.url ?: return null
                // The same loader call the grid uses for display; a null or recycled result falls
                // through to the final null.
                val downloadedBitmap = EmoticonManager.getInstance().emoticonLoad.getBitmapByType(originUrl, 2)
                if (downloadedBitmap != null && !downloadedBitmap.isRecycled) {
                    return downloadedBitmap
                }
            }

            // 网络图片
            4 -> {
                //业务方自己下载图片
            }
            else -> return null
        }

        // Network pictures (type 4) and unusable emoticons end here, so saveCompressedImage
        // returns null and the upload is reported as failed.
        return null
    }

    /**
     * Adapter over images, where the last entry may be an add placeholder (status 1); it shares
     * the outer view's upload map, half-screen flag and bitmap loading.
     */
    inner class ImageAdapter(private val containerModel: ImageContainerModel) :
        RecyclerView.Adapter<ImageViewHolder>() {
        /**
         * Set by initAdapter; forwards add clicks, item clicks, removals and upload requests to
         * the outer view.
         */
        var operationListener: RecyclerOperationListener? = null
        var images: MutableList<Image> = ArrayList()
        /**
         * Byte limit for each compressed upload file, taken from the model's picSize.
         */
        var maxImageSize: Long = containerModel.picSize

        init {
            initItemSize()
        }

        /**
         * Called from upload worker threads or callbacks, so the status change and view refresh
         * are posted to the main thread.
         */
        fun onUploadFailed(id: Long, imageItem: Image) {
            post {
                imageItem.status = 4
                // Lookup by id works because stable ids are enabled in initAdapter; a row that is
                // not laid out gives null, and the new status then shows on its next bind.
                val viewHolder = findViewHolderForItemId(id) as ImageViewHolder?
                updateViewByStatus(imageItem, viewHolder)
            }
        }

        /**
         * Marks the item uploaded on the main thread, stores the result URL on its PicNode and
         * records it in uploadNodes, which getUploadImageUrls reads.
         */
        fun onUploadSuccess2(
            id: Long,
            imageItem: Image,
            url: String?,
        ) {
            post {
                imageItem.status = 3
                if (imageItem.pickNode?.type == 3) {
                    // Local pictures cache their URL under path plus source-bitmap hash code, the
                    // same key toImage reads, so re-adding the same unchanged picture skips a new
                    // upload.
                    val key = "${imageItem.pickNode?.localPath}${imageItem.pickNode?.sourceBitmapHashCode}"
                    HxLogUtils.getLogger().d(TAG, "onUploadSuccess key {}", key)
                    InputBoxRuntimeManager.INSTANCE.putUrl(key, url)
                }
                imageItem.pickNode?.let {
                    it.url = url
                    // A null URL is stored as an empty string, but the entry still counts as
                    // uploaded for getUploadPicNodeList.
                    uploadNodes[id] = UploadNode(url ?: "", UploadNode.toUploadType(it))
                    imageUploadResultListener?.onUploadSuccess()
                }

                val viewHolder = findViewHolderForItemId(id) as ImageViewHolder?
                mAdapter?.updateViewByStatus(imageItem, viewHolder)
            }
        }

        /**
         * Re-adds the trailing add button after a removal, unless one is already there.
         */
        private fun addPlaceholder() {
            if (hasAddButton()) {
                return
            }
            // An empty list stays empty, so this path never leaves a grid holding only an add
            // button.
            if (itemCount >= 1) {
                images.add(
                    Image(
                        PicNode.newPhotoPicNode("", null),
                        1,
                    ),
                )
                notifyItemChanged(images.lastIndex)
            }
        }

        /**
         * Sizes each square cell from the screen width minus 16dp padding on both sides and a 5dp
         * gap between columns; e.g. width 1080, 48 px padding, 15 px gap, 4 columns gives (1080 -
         * 96 - 45) / 4 = 234 px.
         */
        private fun initItemSize() {
            val col = containerModel.safePicCol()
            // 根据屏幕宽度计算每项边长
            val size =
                (
                    ScreenUtils.getScreenWidth() -
                        context.resources.getDimensionPixelSize(R.dimen.hux_16dp) * 2 -
                        (col - 1) * context.resources.getDimensionPixelSize(R.dimen.hux_5dp)
                ) / col
            // Both values become the target width and height that onBindViewHolder passes to
            // getBitmapByPicType.
            containerModel.cancelRes = size
            containerModel.hintRes = size
            HxLogUtils.getLogger().i("adapter", "size:{}", size)
        }

        /**
         * Fewer than maxCount items get an add placeholder appended to the passed list itself;
         * otherwise only the first maxCount are kept and no placeholder is added. With maxCount 9,
         * three images become four entries and twelve become nine.
         */
        private fun limitImageList(imageList: MutableList<Image>): List<Image> {
            if (imageList.isEmpty()) {
                return imageList
            }

            if (imageList.size < containerModel.maxCount) {
                imageList.add(
                    Image(
                        PicNode.newPhotoPicNode("", null),
                        1,
                    ),
                )
                return imageList
            } else {
                val list = ArrayList<Image>()
                for (i in 0 until containerModel.maxCount) {
                    list.add(imageList[i])
                }
                return list
            }
        }

        /**
         * Drops from newList, in place, every entry that sourceList already contains according to
         * Image equality, so the caller's list shrinks and its new size is what gets counted.
         */
        private fun removeDuplicates(
            sourceList: List<Image>,
            newList: MutableList<Image>,
        ) {
            val collection = ArrayList<Image>()
            newList.forEach {
                if (sourceList.contains(it)) {
                    collection.add(it)
                }
            }
            HxLogUtils.getLogger().w(TAG, "filterRepeatData list={}", GsonUtils.toJson(collection))
            newList.removeAll(collection)
        }

        /**
         * Only a positive angle creates a new rotated bitmap; zero or a negative value, or a null
         * input, returns the input itself.
         */
        private fun rotateBitmap(
            bitmap: Bitmap?,
            rotateDegree: Int,
        ): Bitmap? {
            var rotatedBitmap: Bitmap? = bitmap
            bitmap ?: return rotatedBitmap
            if (rotateDegree > 0) {
                val matrix = Matrix()
                matrix.postRotate(rotateDegree.toFloat())
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            return rotatedBitmap
        }

        /**
         * Builds a thumbnail for one row and hands it to picObtainListener: resource images and
         * emoticons call back synchronously, while local and network pictures decode on the thread
         * pool and call back on the main thread.
         */
        private fun getBitmapByPicType(
            picNode: PicNode?,
            width: Int,
            height: Int,
            picObtainListener: PicObtainListener,
        ) {
            if (picNode == null) {
                picObtainListener.onObtained(null)
                return
            }
            when (picNode.type) {
                // 资源图片
                2 -> {
                    val decodeResource =
                        BitmapFactory.decodeResource(
                            resources,
                            picNode.resId,
                        )
                    // A null or recycled decode is reported as null so the bind shows the
                    // load-failed state.
                    var bitmap: Bitmap?
                    bitmap =
                        if (decodeResource == null || decodeResource.isRecycled) {
                            null
                        } else {
                            decodeResource
                        }
                    picObtainListener.onObtained(bitmap)
                }
                // 本地图片
                3 -> {
                    // A missing path returns without calling the listener, so the row keeps
                    // whatever image it already had.
                    val localPath = picNode.localPath ?: return
                    var newWidth = 0
                    var newHeight = 0
                    // Half-screen mode uses a fixed 58dp square and ignores the width and height
                    // passed in.
                    if (halfScreenMode) {
                        newWidth = context.resources.getDimensionPixelSize(R.dimen.hux_58dp)
                        newHeight = context.resources.getDimensionPixelSize(R.dimen.hux_58dp)
                    } else {
                        newWidth = width
                        newHeight = height
                    }
                    // Decoding and scaling happen off the main thread; every result is posted back
                    // before the listener runs, since it touches views.
                    HexinThreadPool.execute3 {
                        val originalBitmap = ImageUtils.getBitmap(localPath)
                        val bitmap =
                            rotateBitmap(
                                originalBitmap,
                                getRotateDegree(localPath)
                            )

                        // An undecodable file is still reported, as null, so the row switches to
                        // the load-failed look.
                        if (bitmap == null) {
                            post {
                                picObtainListener.onObtained(null)
                            }
                            return@execute3
                        }

                        // 计算裁剪区域
                        val cropSize = if (bitmap.width > bitmap.height) bitmap.height else bitmap.width
                        // Crops to a centered square of the shorter side, then scales it to the
                        // target; e.g. 4000×3000 becomes 3000×3000 and then 234×234.
                        val croppedBitmap = Utils.centerCropBitmap(bitmap, cropSize, cropSize)
                        val resizeBitmap =
                            if (croppedBitmap.width > cropSize) {
                                ImageUtils.compressBySampleSize(croppedBitmap, newWidth, newHeight)
                            } else {
                                ImageUtils.compressByScale(croppedBitmap, newWidth, newHeight)
                            }
                        resizeBitmap?.apply {
                            Utils.rotateBitmap(this, Utils.getRotateDegree(localPath))
                        }
                        var validBitmap = if (resizeBitmap == null || resizeBitmap.isRecycled) {
                            null
                        } else {
                            resizeBitmap
                        }
                        post {
                            picObtainListener.onObtained(validBitmap)
                        }
                    }
                }

                // 网络表情
                1 -> {
                    // Emoticons come synchronously from the emoticon loader; a missing URL or an
                    // unusable bitmap gives null.
                    var bitmap: Bitmap? = null
                    val downloadUrl = picNode.url
                    if (downloadUrl != null) {
                        val downloadedBitmap = EmoticonManager.getInstance().emoticonLoad.getBitmapByType(downloadUrl, 2)
                        bitmap =
                            if (downloadedBitmap == null || downloadedBitmap.isRecycled) {
                                null
                            } else {
                                downloadedBitmap
                            }
                    }
                    picObtainListener.onObtained(bitmap)
                }
                // 网络图片
                4 -> {
                    // A missing URL returns without calling the listener, as with a missing local
                    // path.
                    val imgUrl = picNode.url ?: return

                    HexinThreadPool.execute3 {
                        var bitmap: Bitmap? = null
                        // A registered handler downloads the picture itself; without one,
                        // BitmapLoadUtils loads it using the model's netPicFilePath.
                        if (picUploadAndDownloadHandler != null) {
                            picUploadAndDownloadHandler!!.downloadImage(
                                imgUrl,
                                object : DownloadImageCallBack {
                                    override fun onDownloaded(bitmap1: Bitmap?) {
                                        if (bitmap1 != null) {
                                            var newWidth = 0
                                            var newHeight = 0
                                            if (halfScreenMode) {
                                                newWidth = context.resources.getDimensionPixelSize(R.dimen.hux_58dp)
                                                newHeight = context.resources.getDimensionPixelSize(R.dimen.hux_58dp)
                                            } else {
                                                newWidth = width
                                                newHeight = height
                                            }
                                            // Same crop-and-scale steps as for local pictures,
                                            // applied to the downloaded bitmap.
                                            val cropSize = if (bitmap1.width > bitmap1.height) bitmap1.height else bitmap1.width
                                            val croppedBitmap = Utils.centerCropBitmap(bitmap1, cropSize, cropSize)
                                            val resizeBitmap = if (croppedBitmap.width > cropSize) {
                                                ImageUtils.compressBySampleSize(croppedBitmap, newWidth, newHeight)
                                            } else {
                                                ImageUtils.compressByScale(croppedBitmap, newWidth, newHeight)
                                            }
                                            if (resizeBitmap != null && !resizeBitmap.isRecycled) {
                                                bitmap = resizeBitmap
                                            }
                                            // The download callback's thread is not known here, so
                                            // the result is posted to the main thread explicitly.
                                            GlobalHandler.postToMain {
                                                picObtainListener.onObtained(bitmap)
                                            }
                                        } else {
                                            GlobalHandler.postToMain { picObtainListener.onObtained(bitmap) }
                                        }
                                    }
                                },
                            )
                        } else {
                            bitmap =
                                BitmapLoadUtils.loadBitmap(imgUrl, containerModel.netPicFilePath)
                            GlobalHandler.postToMain { picObtainListener.onObtained(bitmap) }
                        }
                    }
                }
            }
        }

        /**
         * Reads the EXIF orientation and maps only the three pure rotations to degrees; mirrored
         * orientations, a missing tag or an unreadable file give 0.
         */
        private fun getRotateDegree(path: String): Int {
            try {
                val orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                return when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (e: Exception) {
                HxLogUtils.getLogger().w(TAG, "getRotateDegree e {}", e)
            }

            return 0
        }

        /**
         * Appends new images, keeping the total at most maxCount and the add button last while
         * room remains. E.g. with maxCount 9, seven real images and three new ones, only two are
         * taken, the placeholder is dropped and nine real images remain.
         */
        fun addImages(imageList: ArrayList<Image>) {
            // A full grid ignores the call without a toast; the outer add methods show the toast
            // before reaching here.
            if (realItemCount == containerModel.maxCount) {
                HxLogUtils.getLogger().e("", "container is full!")
                return
            }

            val count = realItemCount
            if (count <= 0) {
                // An empty grid goes through setData, which also appends the add placeholder.
                setData(imageList)
                return
            }

            // 剔除重复添加的图片
            this.removeDuplicates(images, imageList)
            val removeSize = imageList.size

            // 超过图片最大限制数量
            if (count + removeSize >= containerModel.maxCount) {
                val list = ArrayList<Image>()
                val addSize = containerModel.maxCount - count
                for (i in 0 until addSize) {
                    list.add(imageList[i])
                }
                if (hasAddButton()) {
                    images.removeAt(images.lastIndex)
                }
                images.addAll(list)
                notifyItemRangeChanged(count, images.lastIndex)
            } else {
                // Inserts ahead of the last entry, which is the add placeholder whenever one is
                // present, keeping it at the end.
                images.addAll(images.lastIndex, imageList)
                notifyItemRangeInserted(count, removeSize)
            }
        }

        /**
         * Number of real pictures, not counting a trailing add placeholder.
         */
        val realItemCount: Int
            get() = if (hasAddButton()) images.size - 1 else images.size

        val maxCount: Int
            get() = containerModel.maxCount

        /**
         * Full bind, reached through the payload overload when no payload is given; add
         * placeholders only get their status styling.
         */
        override fun onBindViewHolder(
            holder: ImageViewHolder,
            position: Int,
        ) {
            val image: Image = images[position]
            if (image.status != 1) {
                // The tag carries the image's hash id for the delete handler and the status-2
                // upload request to read later.
                holder.itemView.tag = image.hashId
                // The position is the one captured at bind time; removeImageAt only removes when
                // that position still holds this id.
                holder.deleteView?.setOnClickListener { view: View? ->
                    if (removeImageAt(holder.itemView.tag as Long, position) &&
                        operationListener != null
                    ) {
                        operationListener?.onItemRemove(holder.itemView.tag as Long, image.pickNode)
                    }
                }
                val picNode = image.pickNode
                // When initItemSize has not set the sizes, 212 px is used for both sides.
                getBitmapByPicType(
                    picNode,
                    containerModel.cancelRes ?: 212,
                    containerModel.hintRes ?: 212,
                ) { resizeBitmap: Bitmap? ->
                    holder.imageView?.let { setRoundedBitmap(it, resizeBitmap) }

                    // A missing thumbnail shows the load-failed look with a delete button,
                    // skipping the status styling.
                    if (resizeBitmap == null) {
                        val deleteImageRes = containerModel.deleteImageRes
                        if (deleteImageRes != null) {
                            holder.deleteView?.setImageDrawable(
                                resources.getDrawable(
                                    deleteImageRes,
                                ),
                            )
                        }
                        holder.deleteView?.visibility = VISIBLE
                        holder.background?.visibility = VISIBLE
                        holder.failedText?.visibility = VISIBLE
                        holder.failedText?.text = context.getString(R.string.input_box_load_fail)
                        holder.failedText?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            if (halfScreenMode) {
                                context.resources.getDimension(R.dimen.hux_8dp)
                            } else {
                                context.resources.getDimension(R.dimen.hux_13dp)
                            },
                        )
                        holder.progressBar?.visibility = GONE
                    } else {
                        updateViewByStatus(image, holder)
                    }
                }
            } else {
                // Add placeholders have no bitmap to load, so only their status styling is
                // applied.
                updateViewByStatus(image, holder)
            }
        }

        /**
         * Styles a row by imageItem.status; a null holder, as when the row is off screen, makes
         * every step a no-op.
         */
        private fun updateViewByStatus(
            imageItem: Image,
            holder: ImageViewHolder?,
        ) {
            // Clears any click action left by the holder's previous item before the status branch
            // sets a new one.
            holder?.imageView?.setOnClickListener(null)
            when (imageItem.status) {
                // 添加按钮
                1 -> {
                    holder?.apply {
                        val placeHolderRes = containerModel.placeHolderRes
                        if (placeHolderRes != null) {
                            imageView?.setImageDrawable(
                                resources.getDrawable(
                                    placeHolderRes,
                                ),
                            )
                        }
                        imageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        // SingleClickListener wraps the add click so it reaches onAddClick through
                        // onSingleClick.
                        imageView?.setOnClickListener(
                            object : SingleClickListener() {
                                override fun onSingleClick(view: View?) {
                                    operationListener?.onAddClick()
                                }
                            },
                        )
                    }
                }

                // 上传中
                2 -> {
                    // Status 2 starts an upload through onRetryUpload every time such a row is
                    // styled, so binding a freshly added item is what triggers its upload.
                    holder?.apply {
                        val uploadingHolderRes = containerModel.uploadingHolderRes
                        if (uploadingHolderRes != null) {
                            progressBar?.indeterminateDrawable =
                                resources.getDrawable(
                                    uploadingHolderRes,
                                )
                        }
                        background?.visibility = VISIBLE
                        progressBar?.visibility = VISIBLE
                        failedText?.visibility = GONE
                        deleteView?.visibility = GONE
                        operationListener?.onRetryUpload(
                            itemView.tag as Long,
                            imageItem,
                            containerModel.uploadUrl,
                        )
                    }
                }

                // 上传成功
                3 -> {
                    holder?.apply {
                        val deleteImageRes = containerModel.deleteImageRes
                        if (deleteImageRes != null) {
                            deleteView?.setImageDrawable(resources.getDrawable(deleteImageRes))
                        }
                        val listener =
                            object : SingleClickListener() {
                                override fun onSingleClick(view: View?) {
                                    // Reports the holder's position at click time, which follows
                                    // later removals, rather than the bound position.
                                    operationListener?.onItemClick(this@apply.position)
                                }
                            }
                        imageView?.setOnClickListener(listener)
                        deleteView?.visibility = VISIBLE
                        background?.visibility = GONE
                        progressBar?.visibility = GONE
                        failedText?.visibility = GONE
                    }
                }

                // 上传失败
                4 -> {
                    holder?.apply {
                        val deleteImageRes = containerModel.deleteImageRes
                        if (deleteImageRes != null) {
                            deleteView?.setImageDrawable(resources.getDrawable(deleteImageRes))
                        }
                        deleteView?.visibility = VISIBLE
                        background?.visibility = VISIBLE
                        failedText?.visibility = VISIBLE
                        // A blank configured failure text falls back to the built-in upload-failed
                        // string.
                        val text = containerModel.failedText
                        if (!TextUtils.isEmpty(text)) {
                            failedText?.text = text
                        } else {
                            failedText?.text = context.getString(R.string.input_box_upload_fail)
                        }
                        failedText?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            if (halfScreenMode) {
                                context.resources.getDimension(R.dimen.hux_8dp)
                            } else {
                                context.resources.getDimension(R.dimen.hux_13dp)
                            },
                        )
                        progressBar?.visibility = GONE
                    }
                }
            }
        }

        /**
         * Entry point RecyclerView calls; it sets row width and half-screen backgrounds on every
         * bind, then does a full bind or, when a payload is given, only restyles the status.
         */
        override fun onBindViewHolder(
            holder: ImageViewHolder,
            position: Int,
            payloads: MutableList<Any>,
        ) {
            val layoutParams = holder.itemView.layoutParams
            // -1 is the value of MATCH_PARENT, so outside half-screen mode each row fills its grid
            // cell.
            val width = if (halfScreenMode) {
                context.resources.getDimensionPixelSize(R.dimen.hux_58dp)
            } else {
                -1
            }
            layoutParams.width = width
            // 根据半屏模式设置删除按钮和上传背景
            if (halfScreenMode) {
                holder.deleteView?.setBackgroundResource(R.drawable.image_delete_bg_shape_half_screen)
                holder.background?.setBackgroundResource(R.drawable.image_upload_bg_shape_half_screen)
            } else {
                holder.deleteView?.setBackgroundResource(R.drawable.image_delete_bg_shape)
                holder.background?.setBackgroundResource(R.drawable.image_upload_bg_shape)
            }
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                updateViewByStatus(images[position], holder)
            }
        }

        /**
         * Removes the entry at position only if it still holds id l, returning whether anything
         * was removed.
         */
        private fun removeImageAt(
            l: Long,
            position: Int,
        ): Boolean {
            // One picture plus the add button: everything is cleared, so the grid becomes empty
            // and the observer collapses the view.
            if (itemCount == 2 && hasAddButton()) {
                images.clear()
                notifyDataSetChanged()
                return true
            }
            // A stale position or an id that no longer matches, for example after earlier
            // removals, returns false and nothing is removed.
            return if (position >= images.size || images[position].hashId != l) {
                false
            } else {
                images.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one are rebound so their captured positions match the
                // list again.
                notifyItemRangeChanged(position, itemCount - position)
                addPlaceholder()
                true
            }
        }

        /**
         * True only when the list is non-empty and its last entry has status 1, the add
         * placeholder.
         */
        private fun hasAddButton(): Boolean =
            if (!images.isNotEmpty()) {
                false
            } else {
                images[images.lastIndex].status == 1
            }

        /**
         * A null bitmap leaves the ImageView unchanged; otherwise corners are rounded, with a
         * smaller 8dp radius in half-screen mode and 10dp otherwise.
         */
        private fun setRoundedBitmap(
            imageView: ImageView,
            bitmap: Bitmap?,
        ) {
            bitmap ?: return
            val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            // 半屏模式使用较小的圆角半径
            if (halfScreenMode) {
                drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.hux_8dp).toFloat()
            } else {
                drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.hux_10dp).toFloat()
            }

            imageView.setImageDrawable(drawable)
        }

        /**
         * Removes everything, add button included; the observer then collapses the view.
         */
        fun clearData() {
            images.clear()
            notifyDataSetChanged()
        }

        /**
         * Replaces the whole list with the capped copy from limitImageList.
         */
        fun setData(imageList: MutableList<Image>) {
            val list = limitImageList(imageList)

            images.clear()
            images.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = images.size

        /**
         * Stable ids come from each image's hashId, which findViewHolderForItemId and the
         * uploadNodes map both rely on.
         */
        override fun getItemId(position: Int): Long = images[position].hashId

        /**
         * The add placeholder gets its own layout; every other status shares the image layout.
         */
        override fun getItemViewType(position: Int): Int =
            if (images[position].status == 1) VIEW_TYPE_ADD else VIEW_TYPE_IMAGE

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ImageViewHolder {
            val itemView =
                if (viewType == VIEW_TYPE_ADD) {
                    LayoutInflater.from(context).inflate(R.layout.view_image_add_item, parent, false)
                } else {
                    LayoutInflater.from(context).inflate(R.layout.view_image_item, parent, false)
                }
            return ImageViewHolder(itemView)
        }
    }

    /**
     * Counts only real pictures; with no adapter both sides are 0, so it returns true.
     */
    private fun isFull(): Boolean {
        val realCount = mAdapter?.realItemCount ?: 0
        return realCount >= (mAdapter?.maxCount ?: 0)
    }

    /**
     * Only items already in status 3 are recorded as uploaded, and the result listener is told
     * each time.
     */
    private fun recordUploadNode(image: Image?) {
        image ?: return
        val picNode = image.pickNode
        if (picNode != null && image.status == 3) {
            uploadNodes[image.hashId] = UploadNode(picNode.url ?: "", UploadNode.toUploadType(picNode))
            imageUploadResultListener?.onUploadSuccess()
        }
    }

    /**
     * Maps a PicNode to an Image with a starting status: emoticons and network pictures with a URL
     * are uploaded (3); local pictures are uploaded only when the runtime cache holds a URL for
     * their key; everything else, resource images included, starts at 2 so binding uploads it. A
     * null node or type gives null.
     */
    private fun toImage(picNode: PicNode?): Image? {
        picNode ?: return null
        var status: Int = picNode.type ?: return null
        // Same path-plus-hash key onUploadSuccess2 writes; the hash code is set by
        // saveCompressedImage, so a picture not yet compressed here has no matching entry.
        val key = "${picNode.localPath}${picNode.sourceBitmapHashCode}"
        HxLogUtils.getLogger().d(TAG, "transPicNodeToImage key {}", key)

        // 网络表情图片，已经上传的PicNode，没有本地图片
        if ((status == 1 || status == 4) && picNode.url != null) {
            status = 3
        } else if (status == 3) {
            val url = InputBoxRuntimeManager.INSTANCE.getUrl(key)
            if (!url.isNullOrEmpty()) {
                // The cached URL is copied onto the node so later readers of PicNode.url see it.
                picNode.url = InputBoxRuntimeManager.INSTANCE.getUrl(key)
                status = 3
                return Image(picNode, status)
            } else {
                status = 2
            }
        } else {
            status = 2
        }
        return Image(picNode, status)
    }

    /**
     * Runs on the upload worker: loads the full bitmap, scales it to at most 1080 px wide and
     * compresses it into a new JPEG capped at the adapter's byte limit, or 1 MiB without an
     * adapter. Returns null when nothing can be loaded.
     */
    fun saveCompressedImage(imageItem: Image): File? {
        val bitmap = loadBitmap(imageItem.pickNode) ?: return null
        if (bitmap.isRecycled) return null
        // Stored before compressing so the success handler can build the same cache key toImage
        // uses.
        imageItem.pickNode?.sourceBitmapHashCode = bitmap.hashCode()
        HxLogUtils.getLogger().d(TAG, "sourceBitmapHashCode {}", imageItem.pickNode?.sourceBitmapHashCode)
        val compressedBitmap = BitmapUtils.scaleToWidth(bitmap, MAX_IMAGE_WIDTH)
        val picSize = mAdapter?.maxImageSize ?: MAX_IMAGE_SIZE
        // Each file is named by the current milliseconds under the lgt folder, e.g.
        // lgt/image_<millis>.jpeg.
        val fileName = String.format(IMAGE_FILE_PATH, System.currentTimeMillis())
        val imageFile = createImageFile(fileName)
        return BitmapUtils.compressToFileMaxBytes(
            compressedBitmap,
            imageFile,
            IMAGE_FILE_QUALITY,
            picSize,
        )
    }

    /**
     * Adapter entries including any add placeholder; empty when no adapter exists.
     */
    private val showImageList: List<Image>
        get() = mAdapter?.images ?: arrayListOf()

    /**
     * Converts nodes to Images and records already-uploaded ones; a full grid returns an empty
     * list, and null nodes or types are skipped.
     */
    private fun toImageList(picNodes: List<PicNode>?): ArrayList<Image> {
        val imageList = ArrayList<Image>()
        if (isFull()) {
            return imageList
        }
        picNodes?.forEach { picNode ->
            val image = toImage(picNode)
            HxLogUtils.getLogger().i(TAG, "transPicNodesToImageList image={}", GsonUtils.toJson(image))
            image?.let {
                this.recordUploadNode(image)
                imageList.add(image)
            }
        }
        return imageList
    }

    /**
     * A missing file, or one whose path already appears in mPathList, is logged and treated as
     * invalid.
     */
    private fun isInvalidFile(file: File?): Boolean {
        if (file == null || !file.exists() || mPathList.contains(file.path)) {
            HxLogUtils.getLogger().e(TAG, "upload file error {}", file)
            return true
        }
        return false
    }

    /**
     * Uploads one item in the background and reports the result through the adapter's posted
     * handlers; a null or empty upload URL fails at once without starting work.
     */
    private fun uploadImage(
        l: Long,
        imageItem: Image,
        url: String?,
    ) {
        if (url != null && !url.isEmpty()) {
            HexinThreadPool.execute3 {
                try {
                    val file = saveCompressedImage(imageItem)
                    // Invalid files are reported as failed, so the row shows the upload-failed
                    // look.
                    if (isInvalidFile(file)) {
                        mAdapter?.onUploadFailed(l, imageItem)
                        return@execute3
                    }
                    // A registered handler takes over the upload; otherwise Utils.uploadImage
                    // sends the file to the configured URL.
                    if (picUploadAndDownloadHandler != null) {
                        picUploadAndDownloadHandler!!.uploadImage(
                            file,
                            object : UploadImageCallBack {
                                override fun onUploadFailed() {
                                    mAdapter?.onUploadFailed(l, imageItem)
                                }

                                override fun onUploadSuccess(resultUrl: String?) {
                                    // The path is recorded before the item is marked uploaded, so
                                    // the same file cannot pass isInvalidFile again.
                                    mPathList.add(file!!.path)
                                    mAdapter?.onUploadSuccess2(l, imageItem, resultUrl)
                                }
                            },
                        )
                    } else {
                        Utils.uploadImage(
                            file!!,
                            url,
                            object : UploadImageCallBack {
                                override fun onUploadFailed() {
                                    mAdapter?.onUploadFailed(l, imageItem)
                                }

                                override fun onUploadSuccess(resultUrl: String?) {
                                    mPathList.add(file.path)
                                    mAdapter?.onUploadSuccess2(l, imageItem, resultUrl)
                                }
                            },
                        )
                    }
                } catch (ex: Exception) {
                    // Any exception while compressing or starting the upload marks the item failed
                    // and is also passed to the global exception handler.
                    mAdapter?.onUploadFailed(l, imageItem)
                    HxLogUtils.getLogger().e(TAG, "uploadImage fail", ex)
                    InputBoxes.getExceptionHandler()?.handleException(ex, "uploadImage")
                }
            }
        } else {
            // With no upload URL the item goes straight to the failed state.
            mAdapter?.onUploadFailed(l, imageItem)
        }
    }

    /**
     * Adds a single node, typically an emoticon; a full grid shows the limit toast with maxCount
     * instead.
     */
    fun addNewEmotion(picNode: PicNode?) {
        picNode ?: return
        if (isFull()) {
            val text = context.getString(R.string.input_box_pic_max_upload_tip)
            val tip = String.format(text, mAdapter?.maxCount ?: 0)
            Utils.showToast(tip)
            return
        }

        val imageList = ArrayList<Image>()
        val image = toImage(picNode)
        image?.let {
            recordUploadNode(image)
            imageList.add(image)
        }
        mAdapter?.addImages(imageList)
    }

    /**
     * Adds a batch of nodes after the same full-grid toast check; duplicates and overflow are then
     * dropped by addImages.
     */
    fun addNewPics(picNodes: List<PicNode>?) {
        if (isFull()) {
            val text = context.getString(R.string.input_box_pic_max_upload_tip)
            val tip = String.format(text, mAdapter?.maxCount ?: 0)
            Utils.showToast(tip)
            return
        }

        HxLogUtils.getLogger().i(TAG, "addNewPics picNodes={}", GsonUtils.toJson(picNodes))
        val list = toImageList(picNodes)
        HxLogUtils.getLogger().i(TAG, "addNewPics size={}", list.size)
        mAdapter?.addImages(list)
    }

    /**
     * No-op before initConfig; uploadNodes and mPathList keep their entries.
     */
    fun clear() {
        mAdapter?.clearData()
    }

    /**
     * Nodes of every shown picture in display order, leaving out the add placeholder.
     */
    fun getShowPicNodeList(): List<PicNode> {
        val picNodes = ArrayList<PicNode>()
        showImageList.forEach {
            if (it.status != 1) {
                it.pickNode?.let { it1 -> picNodes.add(it1) }
            }
        }
        return picNodes
    }

    /**
     * Upload results in display order, only for shown items that have an uploadNodes entry;
     * removed items no longer appear.
     */
    fun getUploadImageUrls(): List<UploadNode> {
        val urls = ArrayList<UploadNode>()
        mAdapter?.images?.forEach {
            val node = uploadNodes[it.hashId]
            node?.let { it1 -> urls.add(it1) }
        }
        return urls
    }

    /**
     * Same filter as getUploadImageUrls, but returns the PicNodes instead of their results.
     */
    fun getUploadPicNodeList(): List<PicNode> {
        val picNodes = ArrayList<PicNode>()
        mAdapter?.images?.forEach {
            val uploadNode = uploadNodes[it.hashId]
            if (uploadNode != null) {
                it.pickNode?.let { picNode -> picNodes.add(picNode) }
            }
        }
        return picNodes
    }

    /**
     * Must run before any add method; it builds a new adapter from the converted config.
     */
    fun initConfig(picConfig: PicConfig?) {
        initAdapter(ImageContainerModel.fromConfig(picConfig))
    }

    /**
     * Rebuilds the adapter and grid, forgetting earlier upload results; mPathList is kept.
     */
    private fun initAdapter(model: ImageContainerModel) {
        uploadNodes.clear()
        mAdapter = ImageAdapter(model)
        // 设置布局管理器
        layoutManager = object : GridLayoutManager(context, model.safePicCol(), GridLayoutManager.VERTICAL, false) {
            // The grid never scrolls, so all rows have to fit in the space the parent gives the
            // view.
            override fun canScrollVertically(): Boolean = false
        }

        // Added once only, since adding a decoration on every call would stack the spacing.
        if (decoration == null) {
            decoration = Decoration(model.safePicCol())
            addItemDecoration(decoration!!)
        }
        // Set before the observer is registered and the adapter attached, because RecyclerView
        // refuses to change stable ids while observers exist.
        mAdapter?.setHasStableIds(true)
        val listDataObserver = ImageListDataObserver()
        mAdapter?.registerAdapterDataObserver(listDataObserver)

        setAdapter(mAdapter)
        mAdapter?.operationListener =
            object : RecyclerOperationListener {
                override fun onAddClick() {
                    // The add button click is reported through onPicListChanged with the currently
                    // shown nodes.
                    picOperationListener?.onPicListChanged(getShowPicNodeList())
                }

                override fun onItemClick(index: Int) {
                    // An item click is reported through onPicMoved with the clicked index and the
                    // shown nodes.
                    picOperationListener?.onPicMoved(index, getShowPicNodeList())
                }

                override fun onRetryUpload(
                    id: Long,
                    imageItem: Image,
                    url: String?,
                ) {
                    uploadImage(id, imageItem, url)
                }

                override fun onItemRemove(
                    id: Long,
                    pickNode: PicNode?,
                ) {
                    // The removed item's upload result is forgotten so it leaves
                    // getUploadImageUrls; the node is then reported through onPicClick.
                    uploadNodes.remove(id)
                    pickNode?.let { picOperationListener?.onPicClick(it) }
                }
            }
    }
    /**
     * Adds the nodes carried in picParams; null params or an empty list change nothing.
     */
    fun parseRuntimeParams(picParams: PicParams?) {
        HxLogUtils.getLogger().i(TAG, "parseRuntimeParams")
        picParams?.data?.let {
            if (it.isNotEmpty()) {
                addNewPics(it)
            }
        }
    }

    /**
     * The listener receives the passed list even when addNewPics refused it because the grid was
     * full.
     */
    fun recoverImages(images: List<PicNode>?) {
        addNewPics(images)
        images?.let { picOperationListener?.onPicListReplaced(it) }
    }

    /**
     * A full rebind reapplies widths, corner radii, text sizes and backgrounds for the new mode.
     */
    fun setHalfScreenMode(isHalfScreenMode: Boolean) {
        halfScreenMode = isHalfScreenMode
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 无图片时使用零尺寸布局参数，有图片时恢复保存的布局参数
     */
    fun updateLayoutParamsByDataList() {
        // Switches between the saved layout and the zero-size one; it runs on every adapter change
        // through ImageListDataObserver.
        val params: RelativeLayout.LayoutParams?
        if (getShowPicNodeList().size > 0) {
            params = savedLayoutParams
        } else {
            // Saves the current params only when they are not already the zero-size ones, so
            // collapsing twice keeps the real layout; the cast requires a RelativeLayout parent.
            if (layoutParams != defaultLayoutParams) {
                savedLayoutParams = layoutParams as RelativeLayout.LayoutParams
            }
            params = defaultLayoutParams
        }
        // Null saved params, as when pictures appear before the view ever collapsed, leave the
        // layout untouched.
        params?.let { layoutParams = it }
    }

    /**
     * Looks up the row's views by id once; each stays null when the inflated layout lacks that id,
     * which is why all uses are null-safe.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = null
        var background: View? = null
        var deleteView: ImageView? = null
        var progressBar: ProgressBar? = null
        var failedText: TextView? = null

        init {
            imageView = itemView.findViewById(R.id.image)
            background = itemView.findViewById(R.id.background)
            deleteView = itemView.findViewById(R.id.delete)
            progressBar = itemView.findViewById(R.id.progressBar)
            failedText = itemView.findViewById(R.id.failed_text)
        }
    }

    /**
     * Row actions the adapter forwards to the outer view; initAdapter supplies the only
     * implementation shown.
     */
    interface RecyclerOperationListener {
        fun onAddClick()

        fun onItemClick(index: Int)

        fun onRetryUpload(
            id: Long,
            imageItem: Image,
            url: String?,
        )

        fun onItemRemove(
            id: Long,
            pickNode: PicNode?,
        )
    }

    /**
     * Upload results from either upload path; the adapter posts to the main thread itself, so
     * callers may invoke these from any thread.
     */
    interface UploadImageCallBack {
        fun onUploadFailed()

        fun onUploadSuccess(resultUrl: String?)
    }

    /**
     * Download result from the external handler; a null bitmap means the load failed and is
     * reported as a null thumbnail.
     */
    interface DownloadImageCallBack {
        fun onDownloaded(bitmap: Bitmap?)
    }

    /**
     * Spreads a fixed gap between columns and adds the same gap above every row after the first.
     */
    inner class Decoration(col: Int) : RecyclerView.ItemDecoration() {
        var columnCount: Int = 0
        private val spacing = context.resources.getDimensionPixelOffset(R.dimen.dp_5)

        init {
            columnCount = col
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // Index of the item within its row, its column.
            val rowPos = pos % columnCount
            outRect.bottom = 0
            // Each column gets left plus right equal to spacing minus spacing / columnCount, in
            // integer pixels. With 12 px and 4 columns: column 0 gets 0 and 9, column 1 gets 3 and
            // 6, column 2 gets 6 and 3, column 3 gets 9 and 0.
            outRect.left = rowPos * (spacing / columnCount)
            outRect.right = spacing - (rowPos + 1) * (spacing / columnCount)
            // Items in the first row get no top offset, so the grid starts flush with its top
            // edge.
            if (pos >= columnCount) {
                outRect.top = spacing
            }
            HxLogUtils.getLogger().i("Decoration", "pos:{}  rowPos:{}", pos, rowPos)
        }
    }

    /**
     * Receives a thumbnail or null; a single method, so lambdas can be passed where
     * getBitmapByPicType is called.
     */
    fun interface PicObtainListener {
        fun onObtained(resizeBitmap: Bitmap?)
    }

    interface OnDataChangeListener {
        fun onDataChanged()
    }

    /**
     * Every change event, whether full, range, insert, move or remove, re-evaluates the layout
     * params and then notifies onDataChangeListener.
     */
    inner class ImageListDataObserver : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // Layout is updated before the listener runs, so listeners see the collapsed or
            // restored size.
            updateLayoutParamsByDataList()
            onDataChangeListener?.onDataChanged()
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeChanged(positionStart, itemCount)
            updateLayoutParamsByDataList()
            onDataChangeListener?.onDataChanged()
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateLayoutParamsByDataList()
            onDataChangeListener?.onDataChanged()
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int,
        ) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            updateLayoutParamsByDataList()
            onDataChangeListener?.onDataChanged()
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateLayoutParamsByDataList()
            onDataChangeListener?.onDataChanged()
        }
    }

    companion object {
        /**
         * JPEG quality passed to the compressor; the byte cap from maxImageSize still limits the
         * file size.
         */
        const val IMAGE_FILE_QUALITY: Int = 100
        const val POSITION_INVALID: Int = -1

        /**
         * Formatted with the current milliseconds and resolved under the app's files directory by
         * createImageFile.
         */
        const val IMAGE_FILE_PATH = "lgt/image_%s.jpeg"
        const val DEFAULT_IMAGE_SHOW_SIZE = 212
        const val TAG = "IMG_CONTAINER"
        const val MAX_IMAGE_WIDTH = 1080
        /**
         * 1024 × 1024 = 1,048,576 bytes, the compressed size cap used when there is no adapter.
         */
        const val MAX_IMAGE_SIZE: Long = 1024 * 1024L

        const val NETPIC_DIR = "netpic_path"

        const val NEED_CLEAR_ADD_BUTTON_VALUE = 2

        /**
         * View types matching getItemViewType: the add placeholder uses 1 and every picture uses
         * 0.
         */
        const val VIEW_TYPE_ADD = 1
        const val VIEW_TYPE_IMAGE = 0
    }
}
