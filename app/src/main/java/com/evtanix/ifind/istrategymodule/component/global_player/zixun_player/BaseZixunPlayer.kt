package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.model.HttpRequestModel

abstract class BaseZixunPlayer {

    var autoStart : Boolean = false//进入页面时，是否自动开始播放
    var enabled: Boolean = true//播放功能是否可用
    var loading : Boolean = false//是否正在加载中

    private val pageSize = 20//列表分页大小

    var currentIndex : Int = -1//列表中的当前广播.播放列表的索引下标(-1表示未开始播放)
        private set
    var broadcastList : MutableList<ZXBroadcastDataModel?> = ArrayList()//当前播放列表
    var newBroadcastList : List<ZXBroadcastDataModel> = ArrayList()//下一页广播列表
    var pageNo = 1//广播列表加载的页码
    var broadcastListener: ZXBroadcastListener? = null//广播控制器

    var prefix: String = ""//CBAS打点路径前缀
    var playCbas: String = ""//进入资讯页面：播放列表打点封装
    var stateCbas: String = ""//进入资讯页面：播放列表点击时上报打点封装
    var pauseCbas: String = ""//播放页:暂停按钮打点封装
    var stopCbas: String = ""//播放页:停止按钮打点封装
    var resumeCbas: String = ""//播放页:恢复播放点击打点封装
    var prevCbas: String = ""//播放页:上一路点击打点封装
    var nextCbas: String = ""//播放页:下一路点击打点封装
    var seekCbas: String = ""//播放页:seekbar左右滑动时打点封装
    var speedCbas: String = ""//播放页:调整广播速度时打点封装
    var pageCbas: String = ""//播放页:播放页面启动打点封装

    /**
     * Names the list this player plays (a page's list type or a news node), so a page can tell
     * whether the global player is already playing its own list. Null until a page sets it.
     */
    private var playerTag: String? = null

    fun getPlayerTag(): String? = playerTag

    fun setPlayerTag(tag: String?) {
        playerTag = tag
    }

    abstract fun playIconRes(): Int//获取播放按钮的图片资源

    abstract fun pauseIconRes(): Int//获取暂停按钮的图片资源

    var extraParams: MutableMap<String, String>? = null//请求需要的额外参数

    //额外参数中写入当前列表的大小作为start后返回
    fun paramsWithStart(): MutableMap<String, String>? {
        if (broadcastList.isNotEmpty()){
            // The "start" entry is written only when the list is non-empty and extraParams is
            // non-null, so it equals the number of items already loaded.
            extraParams?.put("start", broadcastList.size.toString())
        }
        return extraParams
    }

    var requestParam : String = ""//请求播放列表的url相关参数

    //游标是否可以向后移动?
    fun hasNext(): Boolean {
        // Index -1 (not started) counts as having a next item whenever the list is non-empty.
        return listSize() > 0 && currentIndex < listSize() - 1
    }
    //游标是否可以向前移动?
    fun hasPrevious(): Boolean {
        return listSize() > 0 && currentIndex > 0
    }
    //当前播放列表
    fun getPlayList(): MutableList<ZXBroadcastDataModel?> = broadcastList

    //换成新的播放列表（拷贝一份）
    fun setPlayList(list: List<ZXBroadcastDataModel?>) {
        broadcastList = ArrayList(list)
    }

    /**
     * 从第index个开始播放: the player starts on moveNext, so the cursor is put one before index.
     */
    fun setPlayIndex(index: Int) {
        currentIndex = index - 1
    }

    /**
     * Lets go of a player another one replaces: its listener is dropped and the cursor goes back
     * to -1, so it no longer drives any list.
     */
    fun release() {
        broadcastListener = null
        resetIndex()
    }

    //游标索引重置为-1
    fun resetIndex(){
        currentIndex = -1
    }
    //游标向后移动一位
    fun moveNext(){
        // checkLastOne runs before the clamp, so the listener fires when the cursor lands exactly
        // on the last item.
        currentIndex++
        checkLastOne()
        // The cursor can rest at listSize(), one past the end, where currentModel() is null and
        // the cbas keys are left unchanged.
        if (currentIndex > listSize()) currentIndex = listSize()
        currentModel()?.let {
            updateCbasKeys(it.seq)
        }
    }
    //游标向前移动一位
    fun movePrevious(){
        currentIndex--
        if (currentIndex < -1) currentIndex = -1
        currentModel()?.let {
            updateCbasKeys(it.seq)
        }
    }
    //页码减1
    fun decrementPageNo(){
        pageNo--
    }
    //游标移到目标seq
    fun seekTo(seq : Int){
        // seq is 1-based: seq 1 gives index 0. It is not range-checked, so an out-of-range seq
        // makes currentModel() null.
        currentIndex = seq - 1
        checkLastOne()
    }
    //播放到最后一个广播时的回调
    interface BroadLastOneListener {
        fun whenBroadLastOne()
    }
    var lastOneListener: BroadLastOneListener? = null
    fun checkLastOne(){
        if (currentIndex >= 0 && currentIndex == listSize() - 1){
            lastOneListener?.whenBroadLastOne()
        }
    }
    //生成ZX播放请求的参数model
    fun buildListRequest() : HttpRequestModel {
        // Expects "breed_code". If it does not split into exactly two parts, breed is empty or
        // code is not numeric, urlStr is left unset but cookie and timeout are still applied.
        val params = requestParam.split("_")
        val model = HttpRequestModel()
        if (params.size == 2){
            val breed : String = params[0]
            val code : String = params[1]
            if (!TextUtils.isEmpty(breed) && HexinUtils.isNumeric2(code)){
                val newsListUrl : String  = AppProvider.getServer("news_live_list_url")
                // Arguments go in the order breed, numeric code, page, page size. Each build
                // advances pageNo through nextPage().
                val urlStr = String.format(newsListUrl, breed, code.toInt(), nextPage(), pageSize)
                model.urlStr = urlStr
            }
        }
        model.setCookie(AppProvider.getCookie())
        model.timeout = 8000
        return model
    }
    //当前列表的大小
    fun listSize() : Int {
        return broadcastList.size
    }
    //播放自动递增的页码
    fun nextPage() : Int {
        // Pre-increment: with pageNo 1 this returns 2 and leaves pageNo at 2.
        return ++pageNo
    }
    //根据当前游标位置，获取对应音频广播的模型
    fun currentModel(): ZXBroadcastDataModel? {
        return if (currentIndex in 0 until listSize()) broadcastList[currentIndex] else null
    }
    //设置CBAS打点路径前缀，并按当前条目重新生成打点key
    fun setCbasPrefix(prefix: String) {
        this.prefix = prefix
        updateCbasKeys(currentModel()?.seq)
    }

    //生成对应的需要打点上报的key
    fun updateCbasKeys(seq : String?){
        // With prefix "p" and seq "3", pauseCbas is "p.3.bfkjbf" and pageCbas is "p.3". A null or
        // empty seq gives "p.bfkjbf". playCbas and stateCbas never include seq.
        val seqStr :String = if (!TextUtils.isEmpty(seq)) ".$seq" else ""
        val suffix = prefix + seqStr
        playCbas = prefix + ".qjbf"//进入资讯页面：播放列表打点封装
        stateCbas = prefix + ".qjzt"//进入资讯页面：播放列表点击时上报打点封装
        pauseCbas = suffix + ".bfkjbf"//播放页:暂停按钮打点封装
        resumeCbas = suffix + ".bfkjgb"//播放页:恢复播放点击打点封装
        stopCbas = suffix + ".bfkjzt"//播放页:停止按钮打点封装
        prevCbas = suffix + ".bfkjzk"//播放页:上一路点击打点封装
        nextCbas = suffix + ".bfkjsq"//播放页:下一路点击打点封装
        seekCbas = suffix + ".bfkjsf"//播放页:seekbar左右滑动时打点封装
        speedCbas = suffix + ".bfkjxf"//播放页:调整广播速度时打点封装
        pageCbas = suffix//播放页:播放页面启动打点封装
    }
}
