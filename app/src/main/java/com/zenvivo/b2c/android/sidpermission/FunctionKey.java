/*
 * Defines the string keys that callers pass to PermissionService.hasPermission, one public
 * constant per feature, and the Key annotation that limits annotated String parameters to these
 * constants. Whether a key can ever be granted depends on SidFunctionKeyMapping: 21 of the 27 keys
 * have an entry there. TECH_HKUS_AI_FENSHI, TECH_AINXX, TECH_GS, TECH_GSAI, TECH_AIJGYT and JCXF
 * have none, so SidPermissionService.hasPermission returns false for them.
 */
package com.zenvivo.b2c.android.sidpermission;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 各模块的Key，作文本参数调用
 */
public final class FunctionKey {

    public static final String TECH_HKUS_AI_FENSHI = "tech_hkus_ai_fenshi";

    public static final String HK_FUTURE_QUOTES = "hk_future_quotes";

    public static final String TECH_QSX = "tech_qsx";

    public static final String TECH_JCMM = "tech_jcmm";

    public static final String TECH_AINXX = "tech_ainxx";

    public static final String TECH_GS = "tech_gs";

    public static final String TECH_GSAI = "tech_gsai";

    public static final String TECH_AIJGYT = "tech_aijgyt";

    public static final String TECH_SXJC = "tech_sxjc";

    public static final String TECH_ZLLD = "tech_zlld";

    public static final String TECH_ZYZS = "tech_zyzs";

    public static final String TECH_AI_JGYJD = "tech_ai_jgyjd";

    public static final String TECH_AI_JGHYD = "tech_ai_jghyd";

    public static final String TECH_ZLQSLD = "tech_zlqsld";

    public static final String TECH_AI_DPJGDL = "tech_ai_dpjgdl";

    public static final String TECH_AI_DPJGDX = "tech_ai_dpjgdx";

    public static final String TECH_AI_JGDLYY = "tech_ai_jgdlyy";

    public static final String TECH_ZLCC = "tech_zlcc";

    public static final String TECH_TYPZQS = "tech_typzqs";

    public static final String JRDS = "jrds";

    public static final String CFXF = "cfxf";

    public static final String DYJ = "dyj";

    public static final String AIJTDS = "aijtds";

    public static final String TYXF = "tyxf";
    public static final String TSGJ = "tsgj";
    public static final String JCXF = "jcxf";
    public static final String TECH_LEVEL2 = "tech_level2";

    @StringDef(value = {TECH_HKUS_AI_FENSHI, HK_FUTURE_QUOTES, TECH_QSX, TECH_JCMM, TECH_AINXX, TECH_GS, TECH_GSAI, TECH_AIJGYT,
            TECH_SXJC, TECH_ZLLD, TECH_ZYZS, TECH_AI_JGYJD, TECH_AI_JGHYD, TECH_ZLQSLD, TECH_AI_DPJGDL, TECH_AI_DPJGDX,
            TECH_AI_JGDLYY, TECH_ZLCC, TECH_TYPZQS, JRDS, CFXF, DYJ, AIJTDS, TYXF, TSGJ, JCXF, TECH_LEVEL2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }
}
