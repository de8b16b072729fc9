/*
 * Holds one user's indicator setup (a main list, sub-lists and config data) in memory, backed by a
 * per-user cache file that supplies fallback data and receives saves. initUserTechs2 must run
 * first: it builds the user's file path under filesDir and creates the FileTechDataProcess that
 * parses that file. Until it runs, no getter can fall back to file data and nothing is saved.
 * Getters return in-memory data when present, else the parsed file's data, and setTechConfigData
 * writes config as JSON on a background pool.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import android.content.Context
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import java.io.File

/**
 * 用户指标数据处理，设置，读取，配置数据序列化文件读写
 */
class TechDataProcess(
    val fileName: String
) {
     /**
      * Set only by initUserTechs2.
      */
     var userId: String? = null
     private var mainTechList: MutableList<Tech> = mutableListOf()

     /**
      * Each inner list is one sub-view's indicators, looked up by position in getTechList.
      */
     private val techLists: MutableList<List<Tech>> = mutableListOf()

     private var techConfigData: TechConfigData? = null

     /**
      * Null until initUserTechs2 runs; it provides both the cache file path and the fallback data
      * for every getter.
      */
     private var fileProcess: FileTechDataProcess? = null

    //获取配置文件
    fun getCacheFile(): File? {
        val file = fileProcess?.run{
           File(filePath)
        }
        return file
    }

    fun setMainTechList(mainTechList: MutableList<Tech>?) {
        // The old list is emptied before the reference is swapped; passing null leaves it empty,
        // so getMainTechList falls back to file data.
        this.mainTechList.clear()
        // The caller's list object itself is kept, so later changes made through it show up here.
        mainTechList?.let { this.mainTechList = it }

    }

    /**
     * A null argument keeps the current sub-lists rather than clearing them.
     */
    fun setTechLists(techList: List<List<Tech>>?) {
        techList?.let {
            techLists.clear()
            techLists.addAll(it)
        }

    }

    fun getTechList(subIndex: Int): List<Tech>? {
        if(techLists.isNotEmpty()){
            // An out-of-range index, e.g. 3 when there are three lists, logs a warning and falls
            // through to the file's sub-list.
            if((subIndex in 0..(techLists.size - 1))){
                return techLists[subIndex]
            }else {
                HXLog.multipleSubsLogger().w(TAG,"getTechList():index={}, but techList size={}",subIndex,techLists.size)
            }

        }

        return  fileProcess?.getSubTechList(subIndex)
    }

    fun setTechConfigData(configData:TechConfigData?) {
        techConfigData = configData
        // Null is still stored above, so getTechConfigData falls back to file data, but nothing is
        // written.
        configData?: return
        var json = GsonUtil.toJson(configData)
        json?.let {
            // Blank JSON is dropped so no empty content is written to the cache.
            if(it.isBlank()){
                json = null
            }
            json?.let {
                asyncSaveCache(it)
            }
        }

    }

    fun getTechConfigData(): TechConfigData? {
        return  techConfigData ?:fileProcess?.configData

    }



    fun getTechLists(): List<List<Tech>>? {
        return if(techLists.isNotEmpty()){
            techLists
        }else{
            fileProcess?.subTechLists
        }

    }

    fun getMainTechList(): List<Tech>? {
        return if(mainTechList.isNotEmpty()){
            mainTechList
        }else {
            fileProcess?.mainTechList
        }

    }

    private fun getTechCacheDir(context: Context): File? {
        val files = File(context.filesDir, CACHE_DIR_NAME)
        // Returns null when the directory is absent and cannot be created.
        if (!files.exists() && !files.mkdirs()) return null
        return files
    }

    fun initUserTechs2(
        context: Context, userId: String, techController: IPlatformTechController?,
        operateTechController: OperateTechController?,parseFinishCallBack:((Boolean) -> Unit)? = null
    ){

        val dir = getTechCacheDir(context)
        // Without a directory nothing is initialized and the callback is not invoked.
        dir ?: return
        this.userId = userId
        val nameFormat = this.fileName
        // fileName is a format pattern; e.g. "techs_%s" with userId "42" gives "techs_42".
        val userFileName = nameFormat.format( userId)
        val userFile = File(dir, userFileName)
        val fileExist = userFile.exists() && userFile.isFile
        // Created even when the file does not exist yet, so later saves have a path to write to.
        fileProcess = FileTechDataProcess(userFile.absolutePath)
        HXLog.multipleSubsLogger().i(TAG,"initUserTechs():userId={}, file exists={}, file={}",userId,fileExist,userFile.path)
        if(fileExist){
           fileProcess?.parseFile2(techController, operateTechController)
        }
        // Reports true only when the file processor holds config data after this step.
        parseFinishCallBack?.invoke(fileProcess?.configData != null)
    }

    /**
     * 清除所有数据，包括持久化缓存文件
     */
    fun clearData2(){
        HXLog.multipleSubsLogger().w(TAG,"clearData():clear data and delete cache")
       // Memory is cleared first, but fileProcess is kept, so getCacheFile can still resolve the
       // path to delete.
       this.clearMemoryData()
        val file = getCacheFile()
        file?.run {
            if(exists() && isFile){
               this.delete()
            }
        }
    }

    /**
     * 只清除内存数据，保存持久化文件
     */
    fun clearMemoryData(){
        this.mainTechList.clear()
        this.techLists.clear()
        techConfigData = null
        fileProcess?.reset()
    }

    private fun asyncSaveCache(content: String?){
        if(content == null){
            return
        }
        // Before initUserTechs2 there is no path, so the content is dropped.
        val file = getCacheFile() ?: return

        //异步写入文件
        HexinThreadPool.execute {
            // Runs on the pool, so the write may finish after this method returns.
            val saveSuccess = FileUtils.writeFileText(file, content)
            HXLog.multipleSubsLogger().i(TAG,"saveCache():saveSuccess={}, filepath={}",saveSuccess,file.absoluteFile)
        }
    }
    companion object{
        const val TAG = "TechDataProcess"
        const val CACHE_DIR_NAME = "multiple_techs"
    }
}
