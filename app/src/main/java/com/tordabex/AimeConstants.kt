/*
 * Holds the string keys, the "1" value and the true and false flags that the assistant code uses
 * as JSON field names and values. In the code shown, enterPageTimestampKey, webDidStartLoadKey and
 * cookieDidFinishKey label the render time-cost timestamps. sceneKey, isHalfScreenKey and
 * canUseCircleAnalysisKey name the fields of the entry-scene JSON. Keys marked with an "extra:"
 * prefix form their own group, separate from the bare keys.
 */
package com.tordabex

object AimeConstants {

    const val onHideKey = "onHide"
    const val oneValue = "1"
    const val featureSwitchInfoKey = "featureSwitchInfo"
    const val canUseAimeKey = "canUseAime"
    const val canUseEarningsReportAnalysisKey = "canUseEarningsReportAnalysis"
    const val canUseAiDocKey = "canUseAiDoc"
    const val canUseEventInterpretationKey = "canUseEventInterpretation"
    /**
     * Declared as consts so that imports such as falseFlag can be used directly as JSON values, as
     * in AimePage's entry-scene object.
     */
    const val trueFlag = true
    const val falseFlag = false
    const val enterPageTimestampKey = "enterPageTimestamp"
    const val cookieDidFinishKey = "cookieDidFinish"
    const val webDidStartLoadKey = "webDidStartLoad"
    const val updateInitComeFromKey = "updateInitComeFrom"
    const val pageLifeCycleKey = "pageLifeCycle"
    const val refreshSettingKey = "refreshSetting"
    const val showAimeKey = "showAime"
    const val entrySceneKey = "entryScene"
    const val forceEnableAimeKey = "forceEnableAime"
    const val recommendKey = "recommend"
    const val sceneKey = "scene"
    const val isShowImageCircleDrawKey = "isShowImageCircleDraw"
    const val dialogTypeKey = "dialogType"
    const val paramsKey = "params"
    const val questionKey = "question"
    const val imageDataKey = "imageData"
    const val circledKey = "circled"
    const val typeKey = "type"
    const val docIdKey = "docId"
    const val docTypeKey = "docType"
    const val isHalfScreenKey = "isHalfScreen"
    const val canUseCircleAnalysisKey = "canUseCircleAnalysis"
    const val extraComeFromKey = "extra:comeFrom"
    const val extraTargetSceneDataKey = "extra:targetSceneData"
    const val extraVaMessageKey = "extra:vaMessage"
    const val extraBzJsonKey = "extra:bzJson"
    const val extraOnlyShowKey = "extra:onlyShow"
    const val onShowKey = "onShow"
}
