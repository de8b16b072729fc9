/*
 * Keeps plan subscriptions in a single JSON object that is read and written whole through
 * FileUtil, with one entry per code, market and period holding a shareId and a planId. Keys are
 * built as code_market_period, so code "A", market "M" and period 5 give "A_M_5". savedKeys
 * mirrors the file's top-level keys in memory. reloadKeys rebuilds it from disk, savePlan and
 * removePlans keep it in step, and containsPlan reads only the map, so its answers reflect disk
 * only after reloadKeys has run. Read and write failures are caught and passed to
 * messageProxy.logError rather than thrown.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core.share

import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.UploadPlanLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.FileUtil
import org.json.JSONObject

class ShareRepository {
    var uploadPlan: UploadPlanLinesBean? = null //最终方案上传结果缓存

    /**
     * Only the keys matter here; each value is a placeholder object used for presence checks.
     */
    private val savedKeys = mutableMapOf<String, Any>()

    fun savePlan(code: String, market: String, period: Int, planBean: PlanBean) {
        runCatching {
            val text = FileUtil.readSubscribeJson()
            // Empty text starts a new object. Any other text must parse as JSON, or the save is
            // dropped and logged.
            val jsonObj = if (text.isEmpty()) JSONObject() else JSONObject(text)
            val key = "${code}_${market}_$period"
            val subscribeObj = JSONObject().apply {
                put(SHARE_ID, planBean.shareId)
                put(PLAN_ID, planBean.planId)
            }
            jsonObj.put(key, subscribeObj)
            // The in-memory key is added before the write, so it stays present even if
            // writeSubscribeJson then fails.
            savedKeys[key] = Any()
            FileUtil.writeSubscribeJson(jsonObj.toString())
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logError(
                "$TAG-$code-$market-$period", it
            )
        }
    }

    fun loadPlan(code: String, market: String, period: Int): PlanBean? {
        runCatching {
            val text = FileUtil.readSubscribeJson()
            // Unlike savePlan, empty text is not handled separately here. Parsing it throws, the
            // error is logged and null is returned.
            val jsonObject = JSONObject(text)
            val planSubscribeObj = jsonObject.optJSONObject("${code}_${market}_$period")
            if (planSubscribeObj != null) {
                // optString yields an empty string for a missing field, so a partly written entry
                // still produces a PlanBean.
                val shareId = planSubscribeObj.optString(SHARE_ID)
                val planId = planSubscribeObj.optString(PLAN_ID)
                // Because runCatching is inline, this return leaves loadPlan directly with the
                // plan.
                return PlanBean(shareId = shareId, planId = planId)
            }
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logError(
                "$TAG-$code-$market-$period", it
            )
        }
        return null
    }

    fun listPlans(code: String, market: String): List<PlanBean> {
        return runCatching {
            val result = mutableListOf<PlanBean>()
            val text = FileUtil.readSubscribeJson()
            val jsonObject = JSONObject(text)
            // Every key that starts with code_market_ is listed regardless of period, and the
            // period itself is not put into the PlanBean.
            jsonObject.keys().forEach { key ->
                if (key.startsWith("${code}_${market}_")) {
                    // getJSONObject throws if the value is not an object. That discards the whole
                    // result and returns an empty list.
                    val planSubscribeObj = jsonObject.getJSONObject(key)
                    val shareId = planSubscribeObj.optString(SHARE_ID)
                    val planId = planSubscribeObj.optString(PLAN_ID)
                    result.add(PlanBean(shareId = shareId, planId = planId))
                }
            }
            result
        }.getOrElse {
            DrawLineStorageProxyManager.messageProxy?.logError("$TAG-$code-$market", it)
            mutableListOf()
        }
    }

    fun reloadKeys() {
        runCatching {
            // The map is cleared before reading, so a missing, empty or unreadable file leaves no
            // keys at all.
            savedKeys.clear()
            val text = FileUtil.readSubscribeJson()
            if (text.isEmpty()) {
                return
            }
            val jsonObject = JSONObject(text)
            jsonObject.keys().forEach {
                savedKeys[it] = Any()
            }
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logError("$TAG-init", it)
        }
    }

    fun containsPlan(code: String, market: String, period: Int): Boolean {
        return savedKeys.containsKey("${code}_${market}_$period")
    }

    fun removePlans(code: String, market: String, period: Int?) {
        runCatching {
            val text = FileUtil.readSubscribeJson()
            val jsonObj = JSONObject(text)
            // A null period removes every plan for code and market, with the same prefix
            // matching as listPlans; keys are collected first and removed after the iteration.
            if (period == null) {
                val removedKeys = mutableListOf<String>()
                jsonObj.keys().forEach { key ->
                    if (key.startsWith("${code}_${market}_")) {
                        removedKeys.add(key)
                        savedKeys.remove(key)
                    }
                }
                for (key in removedKeys) {
                    jsonObj.remove(key)
                }
            } else {
                val key = "${code}_${market}_$period"
                jsonObj.remove(key)
                savedKeys.remove(key)
            }
            // The file is written even when nothing matched. Empty or invalid text throws before
            // this line, so the file is then left unchanged.
            FileUtil.writeSubscribeJson(jsonObj.toString())
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logError("$TAG-$code-$market-$period", it)
        }
    }

    companion object {
        private const val TAG = "ShareRepository"
        private const val SHARE_ID = "shareId"
        private const val PLAN_ID = "planId"
    }
}
