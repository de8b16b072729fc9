/*
 * Static helpers that combine several decoration parameter evaluators. The max and min helpers ask
 * each evaluator for its extreme over the same index range and reduce the answers to one number,
 * ignoring null evaluators and NaN results. The length checks look only at variable evaluators.
 * They read each one's series length from the same tech data and report whether the series can be
 * walked together by index.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.model;

import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/***
 * 平台的算法公共调用辅助类
 *
 */
public class PlatformTechUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 在一段范围内取配置值中的最大值
     */
    public static double getMaxOfEvaluators(int startIndex, int endIndex, PlatFormTechData platFormTechData, DecorateParamEvaluator... decorateParamEvaluators) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(startIndex), new Integer(endIndex), platFormTechData, decorateParamEvaluators},
                null, changeQuickRedirect, true, 14808,
                new Class[]{int.class, int.class, PlatFormTechData.class, DecorateParamEvaluator[].class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // NaN marks that nothing has been found yet. It is also the result when the array is null
        // or empty, holds only nulls, or every evaluator answers NaN. For example, a constant 3
        // and a variable whose range maximum is 5 give 5; if the variable's range holds only NaN,
        // the result is 3.
        double max = Double.NaN;
        if (null != decorateParamEvaluators && 0 != decorateParamEvaluators.length) {
            for (DecorateParamEvaluator decorateParamEvaluator : decorateParamEvaluators) {
                if(null == decorateParamEvaluator){
                    continue;
                }
                double evaluatorMax = decorateParamEvaluator.getMaxInRange(startIndex, endIndex, platFormTechData);
                // The first non-NaN value is taken unconditionally, because any comparison with
                // NaN is false.
                if (!Double.isNaN(evaluatorMax) && (Double.isNaN(max) || evaluatorMax > max)) {
                    max = evaluatorMax;
                }
            }
        }
        return max;
    }

    /***
     * 在一段范围内取配置值中的最小值
     */
    public static double getMinOfEvaluators(int startIndex, int endIndex, PlatFormTechData platFormTechData, DecorateParamEvaluator... decorateParamEvaluators) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(startIndex), new Integer(endIndex), platFormTechData, decorateParamEvaluators},
                null, changeQuickRedirect, true, 14809,
                new Class[]{int.class, int.class, PlatFormTechData.class, DecorateParamEvaluator[].class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Mirrors the max helper: starting from NaN, the smallest non-NaN range minimum wins, so a
        // constant 3 and a variable range minimum of 1 give 1.
        double min = Double.NaN;
        if (null != decorateParamEvaluators && 0 != decorateParamEvaluators.length) {
            for (DecorateParamEvaluator decorateParamEvaluator : decorateParamEvaluators) {
                if(null == decorateParamEvaluator){
                    continue;
                }
                double evaluatorMin = decorateParamEvaluator.getMinInRange(startIndex, endIndex, platFormTechData);
                if (!Double.isNaN(evaluatorMin) && (Double.isNaN(min) || evaluatorMin < min)) {
                    min = evaluatorMin;
                }
            }
        }
        return min;
    }

    /**
     * 计算器是否长度一致
     */
    public static boolean hasConsistentLengthArray(PlatFormTechData platFormTechData, DecorateParamEvaluator... decorateParamEvaluators){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platFormTechData, decorateParamEvaluators}, null,
                changeQuickRedirect, true, 14810, new Class[]{PlatFormTechData.class, DecorateParamEvaluator[].class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != decorateParamEvaluators && 0 != decorateParamEvaluators.length) {
            // A length of -1 means no variable evaluator has been seen yet. Constants and nulls
            // are skipped, so an array holding only them still returns true.
            int length = -1;
            for (DecorateParamEvaluator decorateParamEvaluator : decorateParamEvaluators) {
                if(decorateParamEvaluator instanceof VariableDecorateParamEvaluator){
                    int tempLength =  ((VariableDecorateParamEvaluator)decorateParamEvaluator).getLength(platFormTechData);
                    // A length of 0 or -1 (no series in the data) fails the whole check at once,
                    // since such a series cannot be indexed alongside the others.
                    if(tempLength <= 0){
                        return false;
                    }else if(length < 0){
                        length = tempLength;
                    }else if(length != tempLength){
                        return false;
                    }
                }
            }
            return true;
        }
        // A null or empty array is treated as inconsistent.
        return false;
    }

    /**
     * 计算器是否长度一致
     */
    public static boolean hasConsistentLengthList(PlatFormTechData platFormTechData, List<DecorateParamEvaluator> decorateParamEvaluators){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platFormTechData, decorateParamEvaluators}, null,
                changeQuickRedirect, true, 14811, new Class[]{PlatFormTechData.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The same rules as the array version are applied to a List. Null or empty lists fail,
        // constant entries are ignored, and any variable with no data or a different length fails.
        if (null != decorateParamEvaluators && !decorateParamEvaluators.isEmpty()) {
            int length = -1;
            for (DecorateParamEvaluator decorateParamEvaluator : decorateParamEvaluators) {
                if(decorateParamEvaluator instanceof VariableDecorateParamEvaluator){
                    int tempLength =  ((VariableDecorateParamEvaluator)decorateParamEvaluator).getLength(platFormTechData);
                    if(tempLength <= 0){
                        return false;
                    }else if(length < 0){
                        length = tempLength;
                    }else if(length != tempLength){
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
