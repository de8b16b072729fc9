/*
 * Drives the road show join flow over HTTP and routes the user to a page based on the result. For
 * audio, fetchAudioRoadShowDetail loads the detail and, when its roadShowStatus equals
 * STATUS_CODE_3_ALT, chains into applyAudioRoadShow; otherwise it opens a hint page. The audio
 * apply response is dispatched here to the live room, the private page, the confirm page or the
 * sign-up page, while applyVideoRoadShow only hands accepted results to a RoadShowApplyCallBack.
 * Each request is tagged by key plus id, and an earlier request with the same tag is cancelled
 * first. One shared object is reached through INSTANCE.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew

import android.text.TextUtils
import com.evtanix.android.component.supercall.util.ToastUtil
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpPage
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager
import com.evtanix.ifind.istrategymodule.component.luyannew.model.RoadShowApplyAudioModel
import com.evtanix.ifind.istrategymodule.component.luyannew.model.RoadShowAudioDetailModel
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call

/**
 * Holds no state of its own; the companion's INSTANCE gives one lazily created object, though the
 * constructor is public as well.
 */
class RoadShowRequestManager {

    //1、获取路演详情
    fun fetchAudioRoadShowDetail(roadShowId: String?) {
        Log.debug(TAG, "请求音频路演详情 called with: roadShowId = $roadShowId")
        // A null or empty id returns before any request is made, so no navigation or toast
        // follows.
        if (TextUtils.isEmpty(roadShowId)) {
            return
        }
        val tag = AUDIO_DETAIL_KEY + roadShowId
        // The tag is key plus id, e.g. "roadshow_audio_detail" + "123" gives
        // "roadshow_audio_detail123"; cancelling it first drops a still-running request for the
        // same id, while requests for other ids carry on.
        OkHttpUtils.getInstance().cancelTag(tag)
        // The configured address for AUDIO_DETAIL_KEY goes through String.format with roadShowId
        // as its argument, and the session cookie is sent as a header.
        OkHttpUtils.get()
            .tag(tag)
            .url(String.format(AppProvider.INSTANCE.getServer(AUDIO_DETAIL_KEY), roadShowId))
            .addHeader("Cookie", AppProvider.INSTANCE.getCookie(""))
            .build()
            .execute(object : OkCallback<RoadShowAudioDetailModel?>(RoadShowAudioDetailModel::class.java) {

                // A body that cannot be parsed ends the flow here with nothing shown to the user.
                override fun onParseError(e: Exception?) {
                }

                override fun onSuccess(call: Call?, response: RoadShowAudioDetailModel?) {
                    // A null body or any non-zero errno is dropped without a message; only errno 0
                    // moves on.
                    if (response!= null && response.errno == 0) {
                        //进入申请加入流程
                        val status = response.data?.roadShowStatus
                        // This compares the road show's own status, not an apply status: "3"
                        // starts the apply request with the roadShowNum from the response, and any
                        // other value, null included, opens the hint page.
                        if (STATUS_CODE_3_ALT == status) {
                            applyAudioRoadShow(response.data?.roadShowNum)
                        } else {
                            //显示详情
                            showRoadShowHint(response.data)
                        }
                    }
                }
            })
    }

    //2、申请音频路演
    fun applyAudioRoadShow(roadShowId: String?) {
        Log.debug(TAG, "申请加入音频路演 called with: roadShowId = $roadShowId")
        if (TextUtils.isEmpty(roadShowId)) {
            return
        }
        val tag = APPLY_AUDIO_KEY + roadShowId
        OkHttpUtils.getInstance().cancelTag(tag)
        val paramMap = HashMap<String, String?>()
        paramMap["roadShowNum"] = roadShowId
        // POST with the id as form field roadShowNum; unlike the detail call, the configured
        // address is used as it is, with no formatting.
        OkHttpUtils.post()
            .url(AppProvider.INSTANCE.getServer(APPLY_AUDIO_KEY))
            .params(paramMap)
            .addHeader("Cookie", AppProvider.INSTANCE.getCookie(""))
            .tag(tag)
            .build()
            .execute(object : OkCallback<RoadShowApplyAudioModel?>(
                RoadShowApplyAudioModel::class.java) {
                override fun onParseError(e: Exception?) {
                }

                override fun onSuccess(call: Call?, response: RoadShowApplyAudioModel?) {
                    // With errno 0, any apply status not matched below, "4" and null included,
                    // falls to the else branch and shows the server's msg as a toast.
                    if (response!= null && response.errno == 0) {
                        //申请成功,分发
                        when (response.data?.status) {
                            // Status "1" opens a page at once: a roadShowStatus of "3" leads to
                            // the private page, and any other value, null included, leads to the
                            // live room.
                            STATUS_CODE_1 -> {
                                //直接进入直播间
                                val roadShowStatus = response.data?.roadShowDetail?.roadShowStatus
                                if (STATUS_CODE_3 == roadShowStatus) {
                                    //进入路演私密页面
                                    openRoadShowPrivate(response.data?.roadShowDetail)
                                } else {
                                    //进入直播间
                                    openRoadShowRoom(response.data?.roadShowDetail)
                                }
                            }

                            STATUS_CODE_2 -> {
                                // Status "2" opens the confirm page for this road show with type
                                // ROADSHOW_TYPE; a missing roadShowNum is sent as an empty string.
                                WhiteConfirmManager.openConfirmPageByType(response.data?.roadShowDetail?.roadShowNum
                                    ?: "",
                                    ROADSHOW_TYPE)
                            }

                            // Statuses "3" and "5" first open the sign-up page, with the lambda as
                            // its action listener; only when isSuccessMsg is true does it repeat
                            // the status "1" routing on the same roadShowDetail.
                            STATUS_CODE_3, STATUS_CODE_5 -> {
                                //进入报名页面
                                openSignUpPage(response.data?.roadShowDetail
                                ) { v, isSuccessMsg ->
                                    if (isSuccessMsg) {
                                        //根据roadshow进行分发
                                        val roadShowStatus = response.data?.roadShowDetail?.roadShowStatus
                                        if (STATUS_CODE_3 == roadShowStatus) {
                                            //进入路演私密页面
                                            openRoadShowPrivate(response.data?.roadShowDetail)
                                        } else {
                                            //进入直播间
                                            openRoadShowRoom(response.data?.roadShowDetail)
                                        }
                                    }
                                }
                            }

                            else -> {
                                //申请失败
                                ToastUtil.showToastText(HXCommonContext.getAppContext(),
                                    response.data?.msg)
                            }
                        }
                    }
                }
            })
    }

    //3、申请视频路演
    fun applyVideoRoadShow(roadShowNum: String?, callback: RoadShowApplyCallBack?) {
        Log.debug(TAG, "申请加入视频路演 called with: roadShowNum = $roadShowNum")
        if (TextUtils.isEmpty(roadShowNum)) {
            return
        }
        val tag = APPLY_VIDEO_KEY + roadShowNum
        // Same per-id cancel rule as the audio calls, under APPLY_VIDEO_KEY.
        OkHttpUtils.getInstance().cancelTag(tag)
        val paramMap = HashMap<String, String?>()
        paramMap["roadShowNum"] = roadShowNum
        OkHttpUtils.post()
            .url(AppProvider.INSTANCE.getServer(APPLY_VIDEO_KEY))
            .params(paramMap)
            .addHeader("Cookie", AppProvider.INSTANCE.getCookie(""))
            .tag(tag)
            .build()
            .execute(object : OkCallback<RoadShowApplyAudioModel?>(
                RoadShowApplyAudioModel::class.java) {
                override fun onParseError(e: Exception?) {
                }

                override fun onSuccess(call: Call?, response: RoadShowApplyAudioModel?) {
                    if (response!= null && response.errno == 0) {
                        //申请成功,分发
                        when (response.data?.status) {
                            // Unlike the audio path, "4" counts as accepted here; statuses "1" to
                            // "5" go to the callback unchanged and routing is left to the caller,
                            // so a null callback makes them a no-op.
                            STATUS_CODE_1, STATUS_CODE_2, STATUS_CODE_3, STATUS_CODE_4, STATUS_CODE_5 -> callback?.onApplyResult(response.data)
                            else ->                                 //申请失败
                                ToastUtil.showToastText(HXCommonContext.getAppContext(),
                                    response.data?.msg)
                        }
                    }
                }
            })
    }

    /**
     * Reached when the detail status is not "3"; fills the page map with empty strings for a
     * missing title or number and isHasHintList fixed at "0", then jumps with jumpWithParam.
     */
    private fun showRoadShowHint(detail: RoadShowApplyAudioModel.RoadShowDetail?) {
        val eqParam = EQParam(12, null)
        val map = HashMap<String, Any?>()
        map["title"] = detail?.title ?: ""
        map["roadShowNum"] = detail?.roadShowNum ?: ""
        map["isHasHintList"] = "0"
        eqParam.setValue(12, map)
        LuyanModuleProxy.jumpWithParam(eqParam)
    }

    /**
     * Only the number and title are passed to the player jump; the other arguments are null and
     * the last flag is false.
     */
    private fun openRoadShowRoom(detail: RoadShowApplyAudioModel.RoadShowDetail?) {
        LuyanModuleProxy.jumpToRoadFromPlayer(detail?.roadShowNum,null,detail?.title,null,false)
    }

    /**
     * Builds the same kind of map as the hint page, adding beginTime as time and a private flag,
     * and opens it with jumpReplaceOld instead of jumpWithParam.
     */
    private fun openRoadShowPrivate(detail: RoadShowApplyAudioModel.RoadShowDetail?) {
        val eqParam = EQParam(12, null)
        val map = HashMap<String, Any?>()
        map["title"] = detail?.title ?: ""
        map["roadShowNum"] = detail?.roadShowNum ?: ""
        map["time"] = detail?.beginTime ?: ""
        // isPrivate is "1" only when authType is exactly "private"; any other value or null gives
        // "0".
        map["isPrivate"] = if ("private" == detail?.authType) "1" else "0"
        eqParam.setValue(12, map)
        LuyanModuleProxy.jumpReplaceOld(eqParam)
    }

    /**
     * 跳转报名页面
     */
    fun openSignUpPage(
        detail: RoadShowApplyAudioModel.RoadShowDetail?,
        listener: LuyanSignUpPage.OnLuyanSignUpPageActionListener,
    ) {

        // The map holds values of mixed types because the listener object is passed along with the
        // strings, which lets the sign-up page report back through it.
        val map = HashMap<String, Any?>()
        map["roadShowNum"] = detail?.roadShowNum ?: ""
        map["roadShowType"] = detail?.roadShowType ?: ""
        map["luyanSignUpPageActionListener"] = listener
        val eqParam = EQParam(12, null)
        eqParam.setValue(12, map)
        LuyanModuleProxy.jumpToTertiaryFrame(eqParam)
    }

    companion object {
        private const val TAG = "RSRM"

        //获取详情
        const val AUDIO_DETAIL_KEY = "roadshow_audio_detail"

        //申请加入音频路演
        const val APPLY_AUDIO_KEY = "apply_audio_roadshow"

        //获取视频详情
        const val VIDEO_DETAIL_KEY = "roadshow_video_detail"

        //申请加入视频路演
        const val APPLY_VIDEO_KEY = "apply_video_roadshow"

        // 路演申请返回状态码
        const val STATUS_CODE_1 = "1" //直接进入直播间
        const val STATUS_CODE_2 = "2"
        const val STATUS_CODE_3 = "3" //进入报名页面
        const val STATUS_CODE_4 = "4"
        const val STATUS_CODE_5 = "5" //进入报名页面

        //音频直接申请
        const val STATUS_CODE_3_ALT = "3" //申请加入

        const val ROADSHOW_TYPE = "roadshow"
        const val LIVE_TYPE = "live" //直播

        /**
         * Volatile, so that a thread reading instance outside the lock sees a fully built object
         * once another thread has set it.
         */
        @Volatile
        private var instance: RoadShowRequestManager? = null
        val INSTANCE: RoadShowRequestManager
            get() {
                // Double-checked: the outer check skips the lock once instance is set, and the
                // inner check stops two threads that both passed the outer one from each creating
                // an object.
                if (instance == null) {
                    synchronized(RoadShowRequestManager::class.java) {
                        if (instance == null) {
                            instance = RoadShowRequestManager()
                        }
                    }
                }
                // Cannot be null here, since every path above leaves instance set.
                return instance!!
            }
    }
}
