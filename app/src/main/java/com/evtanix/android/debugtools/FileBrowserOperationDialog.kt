/*
 * Shows a bottom-anchored dialog with open, copy, delete and cancel actions for a single FileModel
 * from a file browser. The constructor builds the dialog once and binds every button to this
 * object's onClick, so show() must supply a model before any action has something to work on. Copy
 * sends a callback to a directory-chooser page through MiddlewareProxy, then copies the file or
 * directory tree into the chosen directory. Delete removes the tree and notifies the listener, and
 * open starts whatever intent HttpDownLoad builds for the model on the current activity.
 */
package com.evtanix.android.debugtools

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.hexinuilib.component.filebrowser.FileModel
import com.evtanix.evmelin.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.net.download.HttpDownLoad
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileBrowserOperationDialog(val context: Context) : View.OnClickListener {

    /**
     * Called only after a delete, with the model that was deleted, so the owner can refresh its
     * list.
     */
    interface OnActionListener {
        fun onFileAction(fileModel: FileModel)
    }

    private lateinit var dialog: CustomDialog
    /**
     * Assigned by show(); while it is null, open, copy and delete only dismiss the dialog.
     */
    private var fileModel: FileModel? = null
    private lateinit var tvCancel: TextView
    private lateinit var tvDelete: TextView
    private lateinit var tvShare: TextView
    private lateinit var tvCopy: TextView
    private lateinit var tvOpen: TextView
    var listener: OnActionListener? = null
    /**
     * createContentView runs inside this builder chain, so the lateinit TextViews are set before
     * the constructor returns.
     */
    init {
        dialog = CustomDialog.Builder(context)
            .setCancelable(true)
            .setOutsideCancelable(true)
            .setUseCustomContent(true)
            .setCustomView(createContentView())
            .create()
        // If the window is null, the dialog keeps its default placement; otherwise it spans the
        // full width at the bottom and dims what is behind it by half.
        dialog.window?.apply {
            val attributes = attributes
            setGravity(Gravity.BOTTOM)
            attributes.x = 0
            attributes.y = 0
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.dimAmount = 0.5f
            setWindowAnimations(R.style.report_table_popupwindow_anim_style)

            setAttributes(attributes)

        }

    }
    /**
     * Copies the source into the target parent under the same name. For example, copying /a/logs
     * into /b creates /b/logs and copies each child of /a/logs into it. It returns without copying
     * if the source is missing, if the target is the source itself, or if the directory cannot be
     * created.
     */
    private fun copyRecursively(sourceFilePath:String,targetFileParentPath:String){
        val sourceFile = File(sourceFilePath)
        if(!sourceFile.exists()){
            return
        }
        val targetFile = File("$targetFileParentPath${File.separator}${sourceFile.name}")
        // The paths are compared in canonical form, so a target reached through relative segments
        // or symlinks still matches the source.
        if(targetFile.canonicalPath == sourceFile.canonicalPath){
            return
        }
        if(sourceFile.isDirectory){
            if(!targetFile.exists() && !targetFile.mkdirs()){
                return
            }
            sourceFile.listFiles().forEach{
                copyRecursively(it.absolutePath,targetFile.absolutePath)
            }
        }else{
            copyFileContent(sourceFile,targetFile)
        }
    }

    /**
     * Streams the file in 1024-byte chunks until read returns -1, truncating any existing target.
     * An exception is logged and shown in a short toast naming the target, and files already
     * copied are left in place.
     */
    private fun copyFileContent(sourceFile:File,targetFile:File){
        try {
            if(!sourceFile.exists()){
                return
            }
            FileInputStream(sourceFile).use { fis ->
            FileOutputStream(targetFile).use { fos ->

            var rStr:ByteArray = ByteArray(1024)
            var len = -1
            while (
                true
            ){
                len = fis.read(rStr)
                if(len<0){
                    break
                }
                fos.write(rStr,0,len)
            }
            fos.flush()
            }
            }
        }catch (e:Exception){
            e.printStackTrace()
            Toast.makeText(context, "Copy failed: ${targetFile.path}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A missing path is ignored; otherwise the file or the whole tree is removed.
     */
    private fun deletePath(path:String){
        val sourceFile = File(path)
        if(!sourceFile.exists()){
            return
        }
        deleteRecursively(sourceFile)
    }

    /**
     * Children go first because File.delete only removes empty directories. The results of delete
     * are ignored, so one failure does not stop the rest.
     */
    private fun deleteRecursively(file:File){
        if(file.isFile){
            file.delete()
        }else if (file.isDirectory){
            file.listFiles().forEach{
                deleteRecursively(it)
            }
            file.delete()
        }
    }
    private fun createContentView():View{
        val view = View.inflate(context, com.evtanix.ifind.android.R.layout.layout_cache_file_browser_operation,null)
        (view as LinearLayout).layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvOpen = view.findViewById(com.evtanix.ifind.android.R.id.tv_open)
        tvCopy = view.findViewById(com.evtanix.ifind.android.R.id.tv_copy)
        tvShare = view.findViewById(com.evtanix.ifind.android.R.id.tv_share)
        tvDelete = view.findViewById(com.fennevex.R.id.tv_delete)
        tvCancel = view.findViewById(com.fennevex.R.id.tv_cancel)
        // Share stays hidden; nothing in this class makes it visible again.
        tvShare.visibility = View.GONE
        tvOpen.setOnClickListener(this)
        tvCopy.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        return view

    }

    /**
     * Open is hidden for directories, so only files reach openFile. Calling show while the dialog
     * is already showing just replaces the model.
     */
    fun show(fileModel: FileModel){
        this.fileModel = fileModel
        if(this.fileModel!!.isDirectory){
            tvOpen.visibility = View.GONE
        }else{
            tvOpen.visibility = View.VISIBLE
        }
        if(!dialog.isShowing){
            dialog.show()
        }
    }
    override fun onClick(v: View?) {
        if(v == null){
            return
        }
        // The ids come from two different R classes and must match the ones looked up in
        // createContentView.
        when (v.id){
            com.evtanix.ifind.android.R.id.tv_open ->{
                fileModel?.let {
                    openFile(it)
                }
                dialog.dismiss()
            }
            com.evtanix.ifind.android.R.id.tv_copy ->{
                // Let the user pick a target directory, then copy the selected file there
                val action = EQGotoFrameAction(0, 11069)

                val param = EQGotoParam(12, null)
                // This runs after the dialog has been dismissed and reads fileModel at that
                // moment. A later show() with another model changes what gets copied.
                param.setValue(251, object : ChooseDirectoryPage.OnChooseCallback{
                    override fun onDirectoryChosen(path: String) {
                        fileModel?.path?.let {
                            copyRecursively(it,path)
                        }
                    }

                })
                action.setParam(param)
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                dialog.dismiss()
            }
            com.fennevex.R.id.tv_delete ->{
                fileModel?.path?.let {
                    deletePath(it)
                    // The listener fires after deletePath returns, whether or not every file was
                    // actually removed.
                    listener?.onFileAction(fileModel!!)
                }
                dialog.dismiss()
            }
            com.fennevex.R.id.tv_cancel ->{
                dialog.dismiss()
            }
        }
    }

    companion object{
        /**
         * Opens the operations dialog for [fileModel] over the current activity (the directory
         * chooser's file taps).
         */
        fun showOperations(fileModel: FileModel){
            FileBrowserOperationDialog(MiddlewareProxy.getCurrentActivity2()).show(fileModel)
        }

        /**
         * Starts an activity with the intent HttpDownLoad returns for this model's extension and
         * mime type. Any exception, such as when no activity handles the intent, is logged and
         * swallowed.
         */
        fun openFile(fileModel: FileModel){
            try {
                val activity = MiddlewareProxy.getCurrentActivity2()
                activity.startActivity(
                    HttpDownLoad.getOpenFileIntent(
                        activity,
                        "${fileModel.extension}${File.separator}",
                        fileModel.mimeType,
                        null
                    )
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
