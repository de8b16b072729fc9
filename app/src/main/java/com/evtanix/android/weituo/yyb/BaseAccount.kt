/*
 * Models a brokerage trading account as mutable fields and moves it between JSON storage, another
 * account object and a WeituoYYBInfo record. loadFromJson and writeToJson work as a pair: the qsid
 * comes from the caller rather than from the JSON, and the password is written only on request.
 * Several getters fall back to derived values, such as zjzh to account, and qsName or the type
 * name to yybInfo. getUniqueId hashes identity fields once and caches the result, so fields set
 * afterwards do not change it. Many methods first let a Robust hot patch replace their body
 * through PatchProxy.
 */
package com.evtanix.android.weituo.yyb

import android.text.TextUtils
import com.evtanix.android.weituo.utils.AccountUtils
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo
import com.evtanix.ifind.tool.util.MD5Util
import com.landevex.utils.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONException
import org.json.JSONObject

open class BaseAccount {
    private var account: String? = null
    private var accountAlias: String? = null
    private var accountKey: String? = null
    /**
     * Nothing here consults saveCompwd before storing or serializing compwd; only the withPassword
     * argument of writeToJson decides whether the password leaves the object.
     */
    private var compwd: String = ""
    /**
     * Serialized only for broker QSID_166, but loadFromJson reads it for every broker, getting ""
     * when the key is absent.
     */
    private var khyybId: String? = ""
    private var noteName: String = ""
    private var qsName: String? = ""
    private var qsid: String = ""
    private var saveCompwd = false
    /**
     * -1 equals INVALID_VALUE and is also the default loadFromJson uses when sortid is missing.
     */
    private var sortId = -1
    private var syncCc = false
    private var trueName: String = ""
    /**
     * An empty string means not yet computed; getUniqueId fills it lazily.
     */
    private var uniqueId: String = ""
    private var wtid: String = ""
    private var zjzh: String? = null
    /**
     * Starts at 1, but loadFromJson sets it to 0 when accnature is absent, because optInt defaults
     * to 0.
     */
    private var accountNature: Int = 1
    private var accountType: String = ""
    private var accountTypeName: String = ""
    /**
     * Fallback source for getQsName and getAccountTypeName when the stored values are empty.
     */
    private var yybInfo: WeituoYYBInfo? = null
    var isSelected = false

    open fun writeToJson(json: JSONObject, withPassword: Boolean) {
        // Robust hot-patch hook: the Boolean is passed as a byte, 1 or 0, and if a patch claims
        // this method the whole body is skipped.
        if (PatchProxy.proxy(arrayOf(json, if (withPassword) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 46218, arrayOf(JSONObject::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        try {
            val safePassword = nullToEmpty(this.compwd)
            // qsid, wtid, qsName, alias, accountKey and uniqueId are not written; loadFromJson
            // takes qsid from its caller instead.
            json.put(KEY_ACC, nullToEmpty(this.account))
            // Without withPassword the key is still present with "", so a reader sees an empty
            // password rather than a missing key.
            json.put(KEY_COMPWD, if (withPassword) safePassword else "")
            json.put(KEY_ACCTYPE, nullToEmpty(this.accountType))
            json.put(KEY_TRUENAME, nullToEmpty(this.trueName))
            // getNoteName and getSortId are open, so subclass overrides decide what is stored.
            json.put(KEY_NOTENAME, nullToEmpty(getNoteName()))
            // The literal matches KEY_SORTID.
            json.put("sortid", getSortId())
            // getZjzh falls back to account, so an empty zjzh is stored as the account number; for
            // example, account "12345" with zjzh "" writes zjzh "12345".
            json.put(KEY_ZJZH, nullToEmpty(getZjzh()))
            json.put(KEY_SAVECOMPWD, this.saveCompwd)
            json.put(KEY_ACCNATURE, this.accountNature)
            json.put(KEY_ISSYNCCC, this.syncCc)
            // Other brokers omit the key, so after a round trip their khyybId reads back as "".
            if (TextUtils.equals(this.qsid, YYBConstant.QSID.QSID_166)) {
                json.put(KEY_KHYYBID, this.khyybId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setUniqueId(uniqueId2: String) {
        // Passing "" makes the next getUniqueId recompute the id from the current fields.
        if (PatchProxy.proxy(arrayOf(uniqueId2), this, changeQuickRedirect, false, 46203, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        uniqueId = uniqueId2
    }

    fun isSyncCc(): Boolean {
        return this.syncCc
    }

    fun setSyncCc(bSyncCc: Boolean) {
        this.syncCc = bSyncCc
    }

    open fun setSortId(sortId2: Int) {
        this.sortId = sortId2
    }

    fun setTrueName(trueName2: String) {
        if (PatchProxy.proxy(arrayOf(trueName2), this, changeQuickRedirect, false, 46209, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        trueName = trueName2
    }

    fun setZjzh(zjzh2: String?) {
        zjzh = zjzh2
    }

    open fun loadFromJson(qsidValue: String?, json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(qsidValue, json), this, changeQuickRedirect, false, 46217, arrayOf(String::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both arguments must be non-null; otherwise the call changes nothing.
        if (json != null && qsidValue != null) {
            account = StringUtils.trimControlChars(json.optString(KEY_ACC))
            // optString returns "" for missing keys, so absent strings overwrite existing values
            // with "" rather than keep them.
            compwd = json.optString(KEY_COMPWD)
            accountType = json.optString(KEY_ACCTYPE)
            trueName = json.optString(KEY_TRUENAME)
            // Goes through the open setters, so subclass overrides run during loading.
            setNoteName(json.optString(KEY_NOTENAME))
            setSortId(json.optInt("sortid", -1))
            zjzh = json.optString(KEY_ZJZH)
            saveCompwd = json.optBoolean(KEY_SAVECOMPWD)
            accountNature = json.optInt(KEY_ACCNATURE)
            syncCc = json.optBoolean(KEY_ISSYNCCC)
            // qsid comes from the caller, matching writeToJson, which never writes it. uniqueId is
            // not reset here, so an id already computed keeps its old hash.
            qsid = qsidValue
            khyybId = json.optString(KEY_KHYYBID)
        }
    }

    fun setSaveCompwd(saveCompwd2: Boolean) {
        this.saveCompwd = saveCompwd2
    }

    fun setQsid(qsid2: String) {
        if (PatchProxy.proxy(arrayOf(qsid2), this, changeQuickRedirect, false, 46204, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        qsid = qsid2
    }

    fun setWtid(wtid2: String) {
        if (PatchProxy.proxy(arrayOf(wtid2), this, changeQuickRedirect, false, 46205, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        wtid = wtid2
    }

    fun setAccountKey(accountKey2: String?) {
        accountKey = accountKey2
    }

    fun setKhyybId(khyybId2: String?) {
        khyybId = khyybId2
    }

    fun setAccount(account2: String?) {
        account = account2
    }

    fun setAccountNature(nature: Int) {
        accountNature = nature
    }

    fun setAccountType(accountType2: String) {
        if (PatchProxy.proxy(arrayOf(accountType2), this, changeQuickRedirect, false, 46206, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        accountType = accountType2
    }

    fun setAccountTypeName(name: String?) {
        var name2 = name
        // Normalizing null to "" lets getAccountTypeName treat an unset name and an empty name the
        // same way.
        if (name2 == null) {
            name2 = ""
        }
        accountTypeName = name2
    }

    fun setCompwd(compwd2: String) {
        if (PatchProxy.proxy(arrayOf(compwd2), this, changeQuickRedirect, false, 46207, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        compwd = compwd2
    }

    fun setQsName(qsName2: String?) {
        qsName = qsName2
    }

    fun getZjzh(): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46208, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // Falls back to account when zjzh is null or ""; if both are unset the result is null.
        return if (TextUtils.isEmpty(zjzh)) account else zjzh
    }

    open fun getNoteName(): String {
        return noteName
    }

    open fun setNoteName(noteName2: String) {
        if (PatchProxy.proxy(arrayOf(noteName2), this, changeQuickRedirect, false, 46210, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        noteName = noteName2
    }

    fun setAccountAlias(accountAlias2: String?) {
        accountAlias = accountAlias2
    }

    open fun setQsNameRaw(qsName2: String?) {
        qsName = qsName2
    }

    fun getQsNameRaw(): String? {
        return qsName
    }

    fun setYybInfo(yybInfo2: WeituoYYBInfo?) {
        yybInfo = yybInfo2
    }

    fun getUniqueId(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46202, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // Computed once and cached; later changes to qsid, account, nature or type do not alter it
        // until setUniqueId("") clears it.
        if ("" == uniqueId) {
            uniqueId = buildUniqueId()
        }
        return uniqueId
    }

    fun getAccount(): String? {
        return account
    }

    fun getAccountNature(): Int {
        return accountNature
    }

    fun getAccountType(): String {
        return accountType
    }

    fun getAccountTypeCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46213, arrayOf(), Integer.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        var accountTypeCode = 0
        try {
            // For example, "2" gives 2, while "" or "A1" throws NumberFormatException, which is
            // logged, and 0 is returned.
            accountTypeCode = accountType.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return accountTypeCode
    }

    open fun getZjzhOrAccount(): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46215, arrayOf(), String::class.java)
        // Returns the same result as getZjzh unless a patch or a subclass override changes it.
        return if (proxy.isSupported) {
            proxy.result as String?
        } else getZjzh()
    }

    fun getAccountAlias(): String? {
        return accountAlias
    }

    fun getQsid(): String {
        return qsid
    }

    open fun getQsName(): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46212, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // A non-empty stored qsName wins; otherwise yybInfo's name is used if present, else the
        // stored empty or null value is returned.
        if (TextUtils.isEmpty(qsName) && yybInfo != null) {
            return yybInfo!!.qsName
        }
        return qsName
    }

    open fun getSortId(): Int {
        return sortId
    }

    fun getTrueName(): String {
        return trueName
    }

    fun getWtid(): String {
        return wtid
    }

    fun isSaveCompwd(): Boolean {
        return saveCompwd
    }

    fun getAccountTypeName(): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46214, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // A non-empty stored name wins; with no yybInfo the empty stored value is returned;
        // otherwise yybInfo maps accountType to a name.
        if (!TextUtils.isEmpty(accountTypeName) || yybInfo == null) {
            return accountTypeName
        }
        return yybInfo!!.getAccountTypeName(accountType)
    }

    fun getCompwd(): String {
        return compwd
    }

    fun getAccountKey(): String? {
        return accountKey
    }

    fun getKhyybId(): String? {
        return khyybId
    }

    fun getYybInfo(): WeituoYYBInfo? {
        return yybInfo
    }

    open fun copyFrom(srcAccount: BaseAccount?) {
        if (PatchProxy.proxy(arrayOf(srcAccount), this, changeQuickRedirect, false, 46219, arrayOf(BaseAccount::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null source leaves this account unchanged.
        if (srcAccount != null) {
            this.account = srcAccount.account
            this.qsName = srcAccount.qsName
            this.qsid = srcAccount.qsid
            this.wtid = srcAccount.wtid
            this.accountAlias = srcAccount.accountAlias
            this.accountType = srcAccount.accountType
            this.accountTypeName = srcAccount.accountTypeName
            this.compwd = srcAccount.compwd
            this.accountKey = srcAccount.accountKey
            this.saveCompwd = srcAccount.saveCompwd
            // Uses getZjzh, so the source's fallback is copied as a real value; for example,
            // source zjzh "" and account "12345" leave this zjzh as "12345".
            this.zjzh = srcAccount.getZjzh()
            this.trueName = srcAccount.trueName
            // Open setters, so overrides in this object's subclass run during the copy.
            setNoteName(srcAccount.getNoteName())
            setSortId(srcAccount.getSortId())
            // Shares the same WeituoYYBInfo object rather than a copy.
            this.yybInfo = srcAccount.yybInfo
            this.syncCc = srcAccount.isSyncCc()
            // uniqueId, khyybId and isSelected are not copied, so any uniqueId this object already
            // cached stays in place.
            this.accountNature = srcAccount.getAccountNature()
        }
    }

    open fun reset() {
    }

    fun nullToEmpty(value: String?): String {
        return value ?: ""
    }

    // MD5 of qsid, account, account nature and account type
    open fun buildUniqueId(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46216, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val type = if (TextUtils.isEmpty(accountType)) "" else accountType
        // For example, qsid "166", account "12345", nature 1 and type "" give "166_12345_1_"; a
        // null account appears as "null" in the string.
        val raw = qsid + "_" + account + "_" + accountNature + "_" + type
        return MD5Util.md5(raw)
    }

    open fun fetchYybInfo(): WeituoYYBInfo? {
        return yybInfo
    }

    open fun loadFromYybInfo(info: WeituoYYBInfo?) {
        if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 46211, arrayOf(WeituoYYBInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // yybInfo is replaced even with null, which turns off the qsName and type-name fallbacks;
        // qsid, qsName and wtid change only when info is non-null.
        yybInfo = info
        if (info != null) {
            qsid = info.qsId
            qsName = info.qsName
            wtid = info.wtId
        }
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46220, arrayOf(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // Calls getUniqueId, so printing can compute and cache the id; account and zjzh pass
        // through AccountUtils.maskAccount, and compwd is not included.
        return "uniqueID = " + getUniqueId() + ", account = " + AccountUtils.maskAccount(account) + ", zjzh = " + AccountUtils.maskAccount(getZjzh()) + ", qsid = " + qsid + ", wtid = " + wtid + ", accountType = " + accountType + ", accountNatureType = " + accountNature + ", khyybid = " + khyybId
    }

    companion object {
        const val ACCOUNT_MODE_12 = 12
        const val ACCOUNT_MODE_13 = 13
        const val FLAG_ON = "1"
        const val FLAG_OFF = "0"
        /**
         * writeToJson and loadFromJson use KEY_ACC, not KEY_ACCOUNT, for the account number.
         */
        const val KEY_ACC = "acc"
        const val KEY_ACCOUNT = "account"
        const val KEY_COMPWD = "compwd"
        const val KEY_QSID = "qsid"
        const val KEY_QSNAME = "qsname"
        const val KEY_TRUENAME = "truename"
        const val KEY_NOTENAME = "notename"
        const val KEY_SORTID = "sortid"
        const val KEY_ZJZH = "zjzh"
        const val KEY_SAVECOMPWD = "savecompwd"
        const val KEY_ACCTYPE = "acctype"
        const val KEY_ACCNATURE = "accnature"
        const val KEY_ISSYNCCC = "issynccc"
        const val KEY_RZRQACCOUNT = "rzrqaccount"
        const val KEY_KHYYBID = "khyybid"
        const val KEY_XCSZJZH = "xcszjzh"
        const val INVALID_VALUE = -1
        const val ACCOUNT_STATE_0 = 0
        const val ACCOUNT_STATE_1 = 1
        const val ACCOUNT_STATE_2 = 2
        const val ACCOUNT_STATE_3 = 3
        const val ACCOUNT_STATE_4 = 4
        const val ACCOUNT_STATE_5 = 5
        const val ACCOUNT_STATE_6 = 6
        const val ACCOUNT_STATE_8 = 8
        const val ACCOUNT_STATE_11 = 11
        /**
         * The redirect PatchProxy is given for every guarded method of this class; while it is
         * null, no patch replaces a method body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
