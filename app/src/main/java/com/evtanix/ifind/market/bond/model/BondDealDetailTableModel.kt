/*
 * Holds one row of a bond deal detail table, filled from a JSON object by bindData. bindData
 * copies each column into a string property, sets the inherited hexinCode and stockName, and then
 * builds stockInfo. Rendering reads the row back through obtainValue and findValue.
 * formatItemValue instead formats a column straight from a JSON object, rounding the keys listed
 * in precisionByKey. isDealInvalid flags a row from its isValid or dealStatus string, and
 * toItemData copies the deal identifiers into a DealNumberResponseModel.ItemData.
 */
package com.evtanix.ifind.market.bond.model

import android.text.TextUtils
import org.json.JSONObject

class BondDealDetailTableModel : BondHMTableDataListValueModel() {
    /**
     * The first four display columns start at the placeholder "--" and the rest start empty;
     * bindData overwrites every one of them from its JSON object.
     */
    var bondAbbreviation: String = "--"
        set(value) {
            field = value
        }
    var remainingPeriod: String = "--"
        set(value) {
            field = value
        }
    var dealPrice: String = "--"
        set(value) {
            field = value
        }
    var priceChange: String = "--"
        set(value) {
            field = value
        }
    var prevClosePrice: String = ""
        set(value) {
            field = value
        }
    var cbExerciseValue: String = ""
        set(value) {
            field = value
        }
    var cbBpStr: String = ""
        set(value) {
            field = value
        }
    var orgRatingShow: String = ""
        set(value) {
            field = value
        }
    var cbImpliedRating: String = ""
        set(value) {
            field = value
        }
    var time: String = ""
        set(value) {
            field = value
        }
    var dealId: String = ""
        set(value) {
            field = value
        }
    var dateTimeSort: String = ""
        set(value) {
            field = value
        }
    var isValid: String = ""
        set(value) {
            field = value
        }
    var seq: String = ""
        set(value) {
            field = value
        }
    var buyRate: String = ""
        set(value) {
            field = value
        }
    var cbBp: String = ""
        set(value) {
            field = value
        }
    var cbImpliedRatingFilter: String = ""
        set(value) {
            field = value
        }
    var bondLevelOne: String = ""
        set(value) {
            field = value
        }
    var bondType: String = ""
        set(value) {
            field = value
        }
    var remainingPeriodFilter: String = ""
        set(value) {
            field = value
        }
    var orgImpliedRating: String = ""
        set(value) {
            field = value
        }
    var dealStatus: String = ""
        set(value) {
            field = value
        }
    var dealType: String = ""
        set(value) {
            field = value
        }
    /**
     * These two are nullable, unlike the columns above, and stay null until bindData reads them
     * from the chargeId and isCBHistory keys.
     */
    var chargeId: String? = null
    var isCbHistory: String? = null

    // Number of decimal places used when formatting the given columns
    private val precisionByKey = mapOf(
        "dealPrice" to 4,
        "priceChange" to 2,
        "prevClosePrice" to 4,
        "cbBpStr" to 2,
    )

    /**
     * Serves ten columns by key; any other key, dealPrice and bondAbbreviation included, yields
     * "--" rather than the stored value.
     */
    override fun obtainValue(key: String): String {
        return when (key) {
            "prevClosePrice" -> prevClosePrice
            "orgRatingShow" -> orgRatingShow
            "remainingPeriodFilter" -> remainingPeriodFilter
            "cbBp" -> cbBp
            "time" -> time
            "cbExerciseValue" -> cbExerciseValue
            "buyRate" -> buyRate
            "cbBpStr" -> cbBpStr
            "priceChange" -> priceChange
            "cbImpliedRatingFilter" -> cbImpliedRatingFilter
            else -> "--"
        }
    }

    /**
     * Reads the column from the given JSON object, not from this row's properties, so it does not
     * depend on bindData having run. A null or empty key gives "". Keys in precisionByKey are
     * rounded, so dealPrice "101.23456" becomes "101.2346"; other keys come back as read.
     */
    fun formatItemValue(itemData: JSONObject, key: String?): String {
        if (TextUtils.isEmpty(key)) return ""
        val value = readString(itemData, key!!)
        val precision = precisionByKey[key]
        return precision?.let { formatDecimal(value, it) } ?: value
    }

    /**
     * Only bondType and orgImpliedRating are served, the same keys as bondTypeKey and
     * orgImpliedRatingKey in the base class; every other key, null included, gives null.
     */
    fun findValue(key: String?): String? {
        return when (key) {
            "bondType" -> bondType
            "orgImpliedRating" -> orgImpliedRating
            else -> null
        }
    }

    /**
     * A row is invalid when either flag holds exactly the string "0"; an empty flag, as left
     * before bindData runs, counts as valid.
     */
    fun isDealInvalid(): Boolean {
        return isValid == "0" || dealStatus == "0"
    }
    fun bindData(data: Any?) {
        // Anything other than a JSONObject, null included, is ignored, and the row keeps its
        // previous values.
        if (data !is JSONObject) {
            return
        }
        bondAbbreviation = readString(data, "bondAbbreviation")
        remainingPeriod = readString(data, "remainingPeriod")
        dealPrice = readString(data, "dealPrice")
        priceChange = readString(data, "priceChange")
        prevClosePrice = readString(data, "prevClosePrice")
        cbExerciseValue = readString(data, "cbExerciseValue")
        cbBpStr = readString(data, "cbBpStr")
        orgRatingShow = readString(data, "orgRatingShow")
        cbImpliedRating = readString(data, "cbImpliedRating")
        time = readString(data, "time")
        dealId = readString(data, "dealId")
        dateTimeSort = readString(data, "dateTimeSort")
        isValid = readString(data, "isValid")
        seq = readString(data, "seq")
        buyRate = readString(data, "buyRate")
        cbBp = readString(data, "cbBp")
        cbImpliedRatingFilter = readString(data, "cbImpliedRatingFilter")
        bondLevelOne = readString(data, "bondLevelOne")
        bondType = readString(data, "bondType")
        remainingPeriodFilter = readString(data, "remainingPeriodFilter")
        orgImpliedRating = readString(data, "orgImpliedRating")
        dealStatus = readString(data, "dealStatus")
        dealType = readString(data, "dealType")
        // The JSON key here is thsCode, which is stored in the inherited hexinCode.
        hexinCode = readString(data, "thsCode")
        chargeId = readString(data, "chargeId")
        // The JSON key is spelled isCBHistory, with different capitals from the property.
        isCbHistory = readString(data, "isCBHistory")
        stockName = readString(data, "bondAbbreviation")
        // hexinCode and stockName must be set before this call, because parseStockInfo falls back
        // to hexinCode and copies stockName into the new stockInfo.
        parseStockInfo(data)
    }

    /**
     * Builds a fresh ItemData from seven deal fields; its thsCode comes from hexinCode.
     */
    fun toItemData(): DealNumberResponseModel.ItemData {
        val itemData = DealNumberResponseModel.ItemData()
        itemData.seq = seq
        itemData.dealId = dealId
        itemData.dealPrice = dealPrice
        itemData.dealStatus = dealStatus
        itemData.dealType = dealType
        itemData.isValid = isValid
        itemData.thsCode = hexinCode
        return itemData
    }
}
