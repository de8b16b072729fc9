/*
 * Holds string keys and flag values shared by the YYB account code, plus broker IDs that are
 * compared as strings.
 */
package com.evtanix.android.weituo.yyb

object YYBConstant {
    const val AREA = "area"
    const val QSNAME = "qsname"
    const val PINYIN = "pinyin"
    const val YYBNAME = "yybname"
    const val ACCOUNTTYPE = "accounttype"
    const val WTID = "wtid"
    const val QSID_KEY = "qsid"
    const val DTKLTYPE = "dtkltype"
    const val GETZB = "getzb"
    const val ZZTYPE = "zztype"
    const val YYBFUNC = "yybfunc"

    const val LAST_SELECT = "last_select"
    const val FLAG_NINE = "9"
    const val FLAG_ONE = "1"

    const val ACCOUNTLIST = "accountlist"

    // 券商ID
    object QSID {
        /**
         * BaseAccount writes khyybid to JSON only when its qsid equals this value, compared with
         * TextUtils.equals.
         */
        const val QSID_166 = "166"
        const val QSID_93 = "93"
        const val QSID_339 = "339"
        const val QSID_23 = "23"
        const val QSID_36 = "36"
        const val QSID_90 = "90"
        const val QSID_83 = "83"
    }
}
