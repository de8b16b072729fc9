/*
 * Uploads drawing-line analytics events through UnifiedCbasDataUploader. Each report method puts
 * its arguments into a string map and uploads it under a fixed event id, with the CLICK or PULL
 * action and false as the last argument. Every method first asks Robust's PatchProxy whether a
 * patch replaces it, and returns early, or returns the patched value, when one does.
 * getLineTypeCode and getPeriodName return strings instead of uploading anything. All members sit
 * in the companion object, so they are called without an instance.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas

import com.evtanix.android.base_build_config.HexinBuildConfigManager
import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.event_capture_api.event.Action

/**
 * 画线埋点
 */
class DrawLineCbasUpload {
    companion object {

        /**
         * Null unless a patch is loaded. It is passed to every PatchProxy.proxy call below,
         * together with that method's own fixed number.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * These ids are public, unlike the private ones below that only this class uploads.
         * Outside code can therefore pass them to reportEvent as its oid.
         */
        const val HXTOOLBAR_LOCK_EVENT = "ths_mob_huaxian_hxtoolbar_lock"
        const val HXTOOLBAR_DEL_EVENT = "ths_mob_huaxian_hxtoolbar_del"
        const val HXTOOLBAR_COLOR_EVENT = "ths_mob_huaxian_hxtoolbar_color"
        const val HXTOOLBAR_COLOUR2_EVENT = "ths_mob_huaxian_hxtoolbar_colour2"
        const val HXTOOLBAR_CUXI_EVENT = "ths_mob_huaxian_hxtoolbar_cuxi"
        const val HXTOOLBAR_DRAG_EVENT = "ths_mob_huaxian_hxtoolbar_drag1"
        const val FENSHI_INDRAW_EVENT = "ths_mob_newfenshi_huaxian_indraw"
        private const val SELECTLINE_LINE_EVENT = "ths_mob_huaxian_selectline_line"
        private const val SELECTLINE_HX_EVENT = "ths_mob_huaxian_selectline_hx"
        private const val XIANXING_DRAG_EVENT = "ths_mob_huaxian_xianxing_drag1"
        private const val SELECTFUNC_EVENT = "ths_mob_huaxian_func_selectfunc"
        private const val SELECTLINE_ZKSQ_EVENT = "ths_mob_huaxian_selectline_zksq"
        private const val TOAST_DEL_CONFIRM_EVENT = "ths_mob_huaxian_toast_delConfirm"

        /**
         * 上报删除确认点击事件
         */
        @JvmStatic
        fun reportDelConfirm(type: String){
            // When a patch handles the call, isSupported is true and the upload below is skipped.
            // The same guard opens every method in this class.
            val redirect = PatchProxy.proxy( arrayOf<Any?>(type), this,
                    changeQuickRedirect,
                    false, 6388,
                     arrayOf<Class<*>>(String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("type" to type)
            UnifiedCbasDataUploader.uploadEvent(TOAST_DEL_CONFIRM_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报拖动事件
         */
        @JvmStatic
        fun reportDrag(itemId: String, targetId: String){
            val redirect = PatchProxy.proxy( arrayOf<Any?>(itemId, targetId), this,
                    changeQuickRedirect,
                    false, 6383,
                     arrayOf<Class<*>>(String::class.java, String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            // The map holds both ids, so the uploaded event records where the item came from and
            // where it was dragged to.
            val map = mutableMapOf<String,String>("itemId" to itemId, "targetId" to targetId)
            // Action.PULL is used here instead of CLICK; this is the only method in this class
            // that does so.
            UnifiedCbasDataUploader.uploadEvent(XIANXING_DRAG_EVENT, Action.PULL, map, false)
        }

        /**
         * 上报点击事件
         */
        fun reportSelectHx(itemId: String, type: String) {
            // This method has no @JvmStatic, so Java callers must reach it through
            // DrawLineCbasUpload.Companion. The same applies to getPeriodName.
            val redirect = PatchProxy.proxy( arrayOf<Any?>(itemId, type), this,
                    changeQuickRedirect,
                    false, 6384,
                     arrayOf<Class<*>>(String::class.java, String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("itemId" to itemId, "type" to type)
            UnifiedCbasDataUploader.uploadEvent(SELECTLINE_HX_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报功能选择点击事件
         */
        @JvmStatic
        fun reportSelectFunc(type: String) {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(type), this,
                    changeQuickRedirect,
                    false, 6387,
                     arrayOf<Class<*>>(String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("type" to type)
            UnifiedCbasDataUploader.uploadEvent(SELECTFUNC_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报画线点击事件，附带来源
         */
        @JvmStatic
        fun reportIndrawClick(source: String) {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(source), this,
                    changeQuickRedirect,
                    false, 6381,
                     arrayOf<Class<*>>(String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            // The type is chosen from the build rather than from the caller: "gzhw" when
            // isAppBuild() is true and "g" otherwise. The caller supplies only the source.
            val type = if (HexinBuildConfigManager.getInstance().isAppBuild()) "gzhw" else "g"
            val map = mutableMapOf<String,String>("type" to type, "source" to source)
            UnifiedCbasDataUploader.uploadEvent(FENSHI_INDRAW_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报点击事件
         */
        @JvmStatic
        fun reportZksq(type: String) {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(type), this,
                    changeQuickRedirect,
                    false, 6386,
                     arrayOf<Class<*>>(String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("type" to type)
            UnifiedCbasDataUploader.uploadEvent(SELECTLINE_ZKSQ_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报选线点击事件
         */
        @JvmStatic
        fun reportSelectLine(type: String, itemId: String) {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(type, itemId), this,
                    changeQuickRedirect,
                    false, 6385,
                     arrayOf<Class<*>>(String::class.java, String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("type" to itemId,"itemId" to type)
            UnifiedCbasDataUploader.uploadEvent(SELECTLINE_LINE_EVENT, Action.CLICK, map, false)
        }

        /**
         * 上报通用事件
         */
        @JvmStatic
        fun reportEvent(oid: String, type: String) {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(oid, type), this,
                    changeQuickRedirect,
                    false, 6382,
                     arrayOf<Class<*>>(String::class.java, String::class.java)
                    , Void.TYPE);
            if (redirect.isSupported) {
                return
            }
            val map = mutableMapOf<String,String>("type" to type)
            // oid is uploaded as the event id itself, so any string becomes the event name,
            // including the public constants above. The map carries only type.
            UnifiedCbasDataUploader.uploadEvent(oid, Action.CLICK, map, false)
        }

        /**
         * 画线类型映射cbas
         */
        @JvmStatic
        fun getLineTypeCode(type: String): String {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(type), this,
                    changeQuickRedirect,
                    false, 6389,
                     arrayOf<Class<*>>(String::class.java)
                    , String::class.java);
            if (redirect.isSupported) {
                return redirect.result as String
            }
            // Each case compares the string with a LineType's type value. A type that is not
            // listed, such as one for a shape not named here, returns a single space.
            return when(type){
                LineType.INTELLIGENT_PROPPING_LINE.type -> "zncy"
                LineType.GOLDEN_SECTION.type -> "hjfg"
                LineType.STRAIGHT_LINE.type -> "zx"
                LineType.RAY.type -> "rays"
                LineType.SEGMENT.type -> "segline"
                LineType.ARROW.type -> "arrow"
                LineType.HORIZONTAL_LINE.type -> "horline"
                LineType.VERTICAL_LINE.type -> "verline"
                LineType.PARALLEL_LINES.type -> "parallel"
                LineType.CHANNEL_LINE.type -> "td"
                LineType.RECTANGLE.type -> "jx"
                LineType.CIRCLE.type -> "circle"
                else -> " "
            }
        }

        /**
         * 根据index获取周期名称
         */
        fun getPeriodName(index: Int): String {
            val redirect = PatchProxy.proxy( arrayOf<Any?>(index), this,
                    changeQuickRedirect,
                    false, 6390,
                     arrayOf<Class<*>>(Int::class.java)
                    , String::class.java);
            if (redirect.isSupported) {
                return redirect.result as String
            }
            // The index-to-name mapping is done entirely by curveNeedProxyApi. This class adds
            // only the patch guard in front of it.
            return CurveNeedProxyUtil.curveNeedProxyApi.DrawLineCbasUpload_getPeriodName(index)
        }
    }


}
