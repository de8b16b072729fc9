/*
 * Holds chart state for bond trend lines, each addressed by an integer key from 0 to 21, where
 * even keys are yield lines and odd keys are net price lines. Each key has its own point object
 * and Entry list. Keys 14–21 reuse the Data fields, Data maps, y-range and label of the key eight
 * lower. Callers fill records through setDataValue and putDataByType, store entries with
 * setEntriesByKey and widen ranges with updateLineRange, then call buildLinePoint to attach
 * entries to a point. resetData empties the state before a reload.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import com.github.mikephil.charting.data.Entry
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.TodayBrokerTrendHistoryResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Every key-based method dispatches with a when on the same numbering, so adding a line means
 * adding a branch to each of them. Keys outside 0–21 reach an else branch, which does nothing or
 * returns an empty list, a new point, an empty string, NaN or "--".
 */
class BondTrendModel {

    /**
     * The companion makes the hook below one value shared by all instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 点的坐标
     */
    var dealYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            // Same guard as in every setter below: when PatchProxy reports the call as supported,
            // the setter exits before assigning, so the backing field keeps its old value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109151,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            // Stores the reference as given, so the caller and the model share one point object.
            field = value
        }

    /**
     * Entries for key 0. getEntriesByKey(0) reads them, setEntriesByKey(0, …) replaces them, and
     * resetData clears the list in place.
     */
    var dealYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109152,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            // Keeps the caller's list itself, so entries the caller adds to it later also show up
            // here.
            field = value
        }

    /**
     * Point for key 1. getPointByKey(1) returns it and setPointByKey(1, …) replaces it.
     */
    var dealNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109153,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 1.
     */
    var dealNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109154,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 2.
     */
    var ofrYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109155,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 2.
     */
    var ofrYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109156,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 3.
     */
    var ofrNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109157,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 3.
     */
    var ofrNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109158,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 4. Note that Bid keys 4 and 5 are numbered after the Ofr keys 2 and 3.
     */
    var bidYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109159,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 4.
     */
    var bidYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109160,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 5.
     */
    var bidNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109161,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 5.
     */
    var bidNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109162,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 6. Key 14 has its own point, csiYieldAltPoint, even though it shares this
     * line's Data field and range.
     */
    var csiYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109163,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 6, kept apart from the key 14 list.
     */
    var csiYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109164,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 7.
     */
    var csiNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109165,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 7.
     */
    var csiNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109166,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 8.
     */
    var cbYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109167,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 8.
     */
    var cbYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109168,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 9.
     */
    var cbNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109169,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 9.
     */
    var cbNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109170,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 10.
     */
    var sseYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109171,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 10.
     */
    var sseYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109172,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 11.
     */
    var sseNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109173,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 11.
     */
    var sseNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109174,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 12.
     */
    var cfetsYieldPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109175,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 12.
     */
    var cfetsYieldEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109176,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 13.
     */
    var cfetsNetPricePoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109177,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 13.
     */
    var cfetsNetPriceEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109178,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    // 下面是第二套
    var csiYieldAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109179,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 14. csiYieldAltPoint above is the point for key 14.
     */
    var csiYieldAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109180,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 15.
     */
    var csiNetPriceAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109181,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 15.
     */
    var csiNetPriceAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109182,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 16.
     */
    var cbYieldAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109183,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 16.
     */
    var cbYieldAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109184,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 17.
     */
    var cbNetPriceAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109185,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 17.
     */
    var cbNetPriceAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109186,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 18.
     */
    var sseYieldAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109187,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 18.
     */
    var sseYieldAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109188,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 19.
     */
    var sseNetPriceAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109189,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 19.
     */
    var sseNetPriceAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109190,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 20.
     */
    var cfetsYieldAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109191,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 20.
     */
    var cfetsYieldAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109192,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Point for key 21.
     */
    var cfetsNetPriceAltPoint: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109193,
                    arrayOf(PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Entries for key 21.
     */
    var cfetsNetPriceAltEntries: ArrayList<Entry> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109194,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * 各条线的最大、最小值
     */
    var dealYieldMax = Float.NaN
    /**
     * Range of key 0. Together with dealYieldMax above, it starts as NaN, meaning no value seen
     * yet, and updateLineRange then takes the first value as both bounds. The range fields have no
     * setter guard.
     */
    var dealYieldMin = Float.NaN

    /**
     * Range of key 1.
     */
    var dealNetPriceMax = Float.NaN
    var dealNetPriceMin = Float.NaN

    /**
     * Range of key 4.
     */
    var bidYieldMax = Float.NaN
    var bidYieldMin = Float.NaN

    /**
     * Range of key 5.
     */
    var bidNetPriceMax = Float.NaN
    var bidNetPriceMin = Float.NaN

    /**
     * Range of key 2.
     */
    var ofrYieldMax = Float.NaN
    var ofrYieldMin = Float.NaN

    /**
     * Range of key 3.
     */
    var ofrNetPriceMax = Float.NaN
    var ofrNetPriceMin = Float.NaN

    /**
     * Range shared by keys 8 and 16. The set and get range methods map both keys here, so updating
     * either line widens the range of both.
     */
    var cbYieldMax = Float.NaN
    var cbYieldMin = Float.NaN

    /**
     * Range shared by keys 9 and 17.
     */
    var cbNetPriceMax = Float.NaN
    var cbNetPriceMin = Float.NaN

    /**
     * Range shared by keys 6 and 14.
     */
    var csiYieldMax = Float.NaN
    var csiYieldMin = Float.NaN

    /**
     * Range shared by keys 7 and 15.
     */
    var csiNetPriceMax = Float.NaN
    var csiNetPriceMin = Float.NaN

    /**
     * Range shared by keys 10 and 18.
     */
    var sseYieldMax = Float.NaN
    var sseYieldMin = Float.NaN

    /**
     * Range shared by keys 11 and 19.
     */
    var sseNetPriceMax = Float.NaN
    var sseNetPriceMin = Float.NaN

    /**
     * Range shared by keys 12 and 20.
     */
    var cfetsYieldMax = Float.NaN
    var cfetsYieldMin = Float.NaN

    /**
     * Range shared by keys 13 and 21.
     */
    var cfetsNetPriceMax = Float.NaN
    var cfetsNetPriceMin = Float.NaN


    /**
     * x轴数据
     */
    var yieldTexts: ArrayList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109195,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * X-axis labels for keys 1, 7, 9, 11 and 13, as chosen by getTextsByType. yieldTexts above
     * serves keys 0, 6, 8, 10 and 12.
     */
    var netPriceTexts: ArrayList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109196,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Labels for keys 2, 4, 14, 16, 18 and 20, so the second set of lines shares its x-axis with
     * the Ofr and Bid yield lines.
     */
    var ofrBidYieldTexts: ArrayList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109197,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Labels for keys 3, 5, 15, 17, 19 and 21.
     */
    var ofrBidNetPriceTexts: ArrayList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109198,
                    arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * Data records of key 0, keyed by point index. putDataByType fills the map and findIndexByTime
     * searches it. HashMap does not iterate in index order.
     */
    var dealYieldData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109199,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records of key 1.
     */
    var dealNetPriceData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109200,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records of key 4.
     */
    var bidYieldData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109201,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records of key 5. findIndexByTime also falls back to this map for any key it does not list.
     */
    var bidNetPriceData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109202,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records of key 2.
     */
    var ofrYieldData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109203,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records of key 3.
     */
    var ofrNetPriceData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109204,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records shared by keys 6 and 14.
     */
    var csiYieldData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109205,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records shared by keys 7 and 15.
     */
    var csiNetPriceData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109206,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records shared by keys 8 and 16.
     */
    var cbYieldData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109207,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Records shared by keys 9 and 17. No map exists for keys 10–13 or 18–21, so putDataByType
     * stores nothing for them.
     */
    var cbNetPriceData: HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 109208,
                    arrayOf(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Null until resetData sets it to false. No member here sets it to true, so callers own that
     * flag.
     */
    var hasData: Boolean? = null
    /**
     * Same lifecycle as hasData: null at first, false after resetData.
     */
    var hasTrend: Boolean? = null


    /**
     * Writes one string field of a Data record, picked by key; null is stored as is. Keys 14–21
     * write the same field as the key eight lower, so type 16 sets cbYield just as type 8 does.
     * Unknown keys leave the record unchanged.
     */
    fun setDataValue(type: Int, dataBean: TodayBrokerTrendHistoryResponseModel.Data, value: String?) {
        if (PatchProxy.proxy(arrayOf(type, dataBean, value), this, changeQuickRedirect,
                false, 109217, arrayOf(Int::class.javaPrimitiveType, TodayBrokerTrendHistoryResponseModel.Data::class.java,
                    String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Even keys address yield fields and odd keys address net price fields. getDataValue reads
        // back with the same mapping.
        when (type) {
            0 -> {
                dataBean.dealYield = value
            }
            1 -> {
                dataBean.dealNetPrice = value
            }
            2 -> {
                dataBean.ofrYield = value
            }
            3 -> {
                dataBean.ofrNetPrice = value
            }
            4 -> {
                dataBean.bidYield = value
            }
            5 -> {
                dataBean.bidNetPrice = value
            }
            // The second-set key falls through to the same field, so a line and its counterpart
            // cannot hold different values in one record.
            6,
            14 -> {
                dataBean.csiYield = value
            }
            7,
            15 -> {
                dataBean.csiNetPrice = value
            }
            8,
            16 -> {
                dataBean.cbYield = value
            }
            9,
            17 -> {
                dataBean.cbNetPrice = value
            }
            10,
            18 -> {
                dataBean.sseYield = value
            }
            11,
            19 -> {
                dataBean.sseNetPrice = value
            }
            12,
            20 -> {
                dataBean.cfetsYield = value
            }
            13,
            21 -> {
                dataBean.cfetsNetPrice = value
            }
            else -> {

            }
        }
    }

    /**
     * Reads the field that setDataValue writes for the same key, so the two must stay in step.
     * Returns an empty string when the field is null or the key is unknown.
     */
    fun getDataValue(type: Int, dataBean: TodayBrokerTrendHistoryResponseModel.Data): String {
        // When a patch handles the call, its result is cast to String and returned in place of the
        // lookup.
        val patchRedirect = PatchProxy.proxy(arrayOf(type, dataBean), this, changeQuickRedirect, false, 109216, arrayOf(Int::class.java, TodayBrokerTrendHistoryResponseModel.Data::class.java), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        // Starts empty so that a null field or an unmatched key returns "".
        var s: String = ""
        when (type) {
            0 -> {
                // The elvis returns the still-empty s at once if the field is null. Otherwise s
                // takes the field's value, so a dealYield of "2.35" gives "2.35".
                s = dataBean.dealYield ?: return s
            }
            1 -> {
                s = dataBean.dealNetPrice ?: return s
            }
            2 -> {
                s = dataBean.ofrYield ?: return s
            }
            3 -> {
                s = dataBean.ofrNetPrice ?: return s
            }
            4 -> {
                s = dataBean.bidYield ?: return s
            }
            5 -> {
                s = dataBean.bidNetPrice ?: return s
            }
            6,
            14 -> {
                s = dataBean.csiYield ?: return s
            }
            7,
            15 -> {
                s = dataBean.csiNetPrice ?: return s
            }
            8,
            16 -> {
                s = dataBean.cbYield ?: return s
            }
            9,
            17 -> {
                s = dataBean.cbNetPrice ?: return s
            }
            10,
            18 -> {
                s = dataBean.sseYield ?: return s
            }
            11,
            19 -> {
                s = dataBean.sseNetPrice ?: return s
            }
            12,
            20 -> {
                s = dataBean.cfetsYield ?: return s
            }
            13,
            21 -> {
                s = dataBean.cfetsNetPrice ?: return s
            }
            else -> {

            }
        }
        return s
    }

    /**
     * Picks the x-axis label list for a key and returns the stored list itself, so a caller that
     * adds to it changes the model.
     */
    fun getTextsByType(type: Int): ArrayList<String> {
        val patchRedirect = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 109215, arrayOf(Int::class.java), ArrayList::class.java)
        if (patchRedirect.isSupported) {
            // Unchecked cast: a patch result must really be a list of strings, or a later read
            // fails.
            return patchRedirect.result as ArrayList<String>
        }
        // The second set does not follow its first-set counterpart here. Key 7 uses netPriceTexts,
        // but key 15 uses ofrBidNetPriceTexts.
        return when (type) {
            0,
            6,
            8,
            10,
            12 -> {
                yieldTexts
            }
            1,
            7,
            9,
            11,
            13 -> {
                netPriceTexts
            }
            2,
            4,
            14,
            16,
            18,
            20 -> {
                ofrBidYieldTexts
            }
            3,
            5,
            15,
            17,
            19,
            21 -> {
                ofrBidNetPriceTexts
            }
            else -> {
                // A new list on each call and never stored, so anything added to it is lost.
                ArrayList()
            }
        }
    }
    /**
     * Stores a Data record under its point index in the map for the key, and a repeated index
     * replaces the earlier record. Keys 14–17 write into the maps of keys 6–9. Keys 10–13 and
     * 18–21 have no branch, so the call does nothing for them.
     */
    fun putDataByType(type: Int, index: Int, data: TodayBrokerTrendHistoryResponseModel.Data) {
        if (PatchProxy.proxy(arrayOf(type, index, data), this, changeQuickRedirect, false, 109218, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, TodayBrokerTrendHistoryResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        when (type) {
            0 -> {
                dealYieldData[index] = data
            }
            1 -> {
                dealNetPriceData[index] = data
            }
            2 -> {
                ofrYieldData[index] = data
            }
            3 -> {
                ofrNetPriceData[index] = data
            }
            4 -> {
                bidYieldData[index] = data
            }
            5 -> {
                bidNetPriceData[index] = data
            }
            6,
            14 -> {
                csiYieldData[index] = data
            }
            7,
            15 -> {
                csiNetPriceData[index] = data
            }
            8,
            16 -> {
                cbYieldData[index] = data
            }
            9,
            17 -> {
                cbNetPriceData[index] = data
            }
            else -> {

            }
        }
    }
    /**
     * 为 entries 塞值
     */
    fun setEntriesByKey(type: Int, lineEntries: ArrayList<Entry>) {
        // Replaces the stored list reference rather than copying entries. Each of the 22 keys has
        // its own entries field here, unlike the Data maps and ranges.
        if (PatchProxy.proxy(arrayOf(type, lineEntries), this, changeQuickRedirect, false, 109211, arrayOf(Int::class.javaPrimitiveType, ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        when (type) {
            0 -> {
                // The assignment goes through the property setter, so that field's own patch guard
                // also applies.
                dealYieldEntries = lineEntries
            }
            1 -> {
                dealNetPriceEntries = lineEntries
            }

            4 -> {
                bidYieldEntries = lineEntries
            }
            5 -> {
                bidNetPriceEntries = lineEntries
            }

            2 -> {
                ofrYieldEntries = lineEntries
            }
            3 -> {
                ofrNetPriceEntries = lineEntries
            }

            6 -> {
                csiYieldEntries = lineEntries
            }
            7 -> {
                csiNetPriceEntries = lineEntries
            }

            8 -> {
                cbYieldEntries = lineEntries
            }
            9 -> {
                cbNetPriceEntries = lineEntries
            }

            10 -> {
                sseYieldEntries = lineEntries
            }
            11 -> {
                sseNetPriceEntries = lineEntries
            }

            12 -> {
                cfetsYieldEntries = lineEntries
            }
            13 -> {
                cfetsNetPriceEntries = lineEntries
            }

            14 -> {
                csiYieldAltEntries = lineEntries
            }
            15 -> {
                csiNetPriceAltEntries = lineEntries
            }

            16 -> {
                cbYieldAltEntries = lineEntries
            }
            17 -> {
                cbNetPriceAltEntries = lineEntries
            }

            18 -> {
                sseYieldAltEntries = lineEntries
            }
            19 -> {
                sseNetPriceAltEntries = lineEntries
            }

            20 -> {
                cfetsYieldAltEntries = lineEntries
            }
            21 -> {
                cfetsNetPriceAltEntries = lineEntries
            }
            else -> {

            }
        }
    }

    /**
     * Returns the model to its empty state before new data loads. Afterwards findIndexByTime
     * returns -1, and updateLineRange starts again from the first value it gets.
     */
    fun resetData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109220, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // After a reset both flags read false rather than their initial null.
        hasData = false
        hasTrend = false
        // The maps are cleared in place, so any outside reference to them now sees them empty too.
        dealYieldData.clear()
        dealNetPriceData.clear()
        bidYieldData.clear()
        bidNetPriceData.clear()
        ofrYieldData.clear()
        ofrNetPriceData.clear()
        csiYieldData.clear()
        csiNetPriceData.clear()
        cbYieldData.clear()
        cbNetPriceData.clear()

        // The text lists get new instances instead, so a caller still holding an old list keeps
        // its old labels.
        yieldTexts = ArrayList()
        netPriceTexts = ArrayList()
        ofrBidYieldTexts = ArrayList()
        ofrBidNetPriceTexts = ArrayList()
        // For each key in BondTrendConstants.allIndexes, the step empties that key's entry list
        // and resets its range. For second-set keys the range writes land on the same fields as
        // keys 6–13.
        for (i in BondTrendConstants.allIndexes) {
            // clear() empties the list object held by the field and does not reassign the field.
            // An unknown key gets a throwaway list, so nothing in the model is cleared for it.
            getEntriesByKey(i).clear()
            // NaN marks "no value yet", which makes updateLineRange accept the next value as both
            // bounds.
            setMaxByKey(i, Float.NaN)
            setMinByKey(i, Float.NaN)
        }
    }

    /**
     * Replaces the point object for a key. Unlike the range setters, each of the 22 keys has its
     * own field.
     */
    fun setPointByKey(lineKey: Int, popLinePointData: PopLineData.PopLinePointData) {
        if (PatchProxy.proxy(arrayOf(lineKey, popLinePointData), this, changeQuickRedirect, false, 109213, arrayOf(Int::class.javaPrimitiveType, PopLineData.PopLinePointData::class.java), Void.TYPE).isSupported) {
            return
        }
        when (lineKey) {
            0 -> {
                dealYieldPoint = popLinePointData
            }
            1 -> {
                dealNetPricePoint = popLinePointData
            }

            4 -> {
                bidYieldPoint = popLinePointData
            }
            5 -> {
                bidNetPricePoint = popLinePointData
            }

            2 -> {
                ofrYieldPoint = popLinePointData
            }
            3 -> {
                ofrNetPricePoint = popLinePointData
            }

            6 -> {
                csiYieldPoint = popLinePointData
            }
            7 -> {
                csiNetPricePoint = popLinePointData
            }

            8 -> {
                cbYieldPoint = popLinePointData
            }
            9 -> {
                cbNetPricePoint = popLinePointData
            }

            10 -> {
                sseYieldPoint = popLinePointData
            }
            11 -> {
                sseNetPricePoint = popLinePointData
            }

            12 -> {
                cfetsYieldPoint = popLinePointData
            }
            13 -> {
                cfetsNetPricePoint = popLinePointData
            }

            14 -> {
                csiYieldAltPoint = popLinePointData
            }
            15 -> {
                csiNetPriceAltPoint = popLinePointData
            }

            16 -> {
                cbYieldAltPoint = popLinePointData
            }
            17 -> {
                cbNetPriceAltPoint = popLinePointData
            }

            18 -> {
                sseYieldAltPoint = popLinePointData
            }
            19 -> {
                sseNetPriceAltPoint = popLinePointData
            }

            20 -> {
                cfetsYieldAltPoint = popLinePointData
            }
            21 -> {
                cfetsNetPriceAltPoint = popLinePointData
            }
            else -> {

            }
        }
    }

    /**
     * Returns the index key of the first record found whose dateTime equals time, or -1 when none
     * does. A null time matches a record whose dateTime is also null. Key 5 and any unlisted key
     * search bidNetPriceData.
     */
    fun findIndexByTime(time: String?, type: Int): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(time, type), this, changeQuickRedirect, false, 109219, arrayOf(String::class.java, Int::class.javaPrimitiveType), Int::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        // Keys 14–17 search the same maps as keys 6–9, because both sets store their records
        // there.
        val map = when (type) {
            0 -> {
                dealYieldData
            }
            1 -> {
                dealNetPriceData
            }
            2 -> {
                ofrYieldData
            }
            3 -> {
                ofrNetPriceData
            }
            4 -> {
                bidYieldData
            }
            6,
            14 -> {
                csiYieldData
            }
            7,
            15 -> {
                csiNetPriceData
            }
            8,
            16 -> {
                cbYieldData
            }
            9,
            17 -> {
                cbNetPriceData
            }
            else -> bidNetPriceData
        }
        // HashMap iteration follows no index order. If two records share a dateTime, the map does
        // not define which index is returned.
        for ((key, data) in map) {
            if (data.dateTime == time) {
                return key
            }
        }
        // Callers must check for -1 before using the result as an index.
        return -1
    }


    /**
     * Writes a max field without a patch guard. Keys 14–21 write the field of the key eight lower,
     * so 16 sets cbYieldMax. Unknown keys are ignored.
     */
    fun setMaxByKey(lineKey: Int, lienYMax: Float) {
        when (lineKey) {
            0 -> {
                dealYieldMax = lienYMax
            }
            1 -> {
                dealNetPriceMax = lienYMax
            }

            4 -> {
                bidYieldMax = lienYMax
            }
            5 -> {
                bidNetPriceMax = lienYMax
            }

            2 -> {
                ofrYieldMax = lienYMax
            }
            3 -> {
                ofrNetPriceMax = lienYMax
            }

            6,
            14 -> {
                csiYieldMax = lienYMax
            }
            7,
            15 -> {
                csiNetPriceMax = lienYMax
            }

            8,
            16 -> {
                cbYieldMax = lienYMax
            }
            9,
            17 -> {
                cbNetPriceMax = lienYMax
            }

            10,
            18 -> {
                sseYieldMax = lienYMax
            }
            11,
            19 -> {
                sseNetPriceMax = lienYMax
            }

            12,
            20 -> {
                cfetsYieldMax = lienYMax
            }
            13,
            21 -> {
                cfetsNetPriceMax = lienYMax
            }

            else -> {

            }
        }
    }

    /**
     * Mirror of setMaxByKey for the min fields, with the same key sharing and no guard.
     */
    fun setMinByKey(lineKey: Int, lienYMin: Float) {
        when (lineKey) {
            0 -> {
                dealYieldMin = lienYMin
            }
            1 -> {
                dealNetPriceMin = lienYMin
            }

            4 -> {
                bidYieldMin = lienYMin
            }
            5 -> {
                bidNetPriceMin = lienYMin
            }

            2 -> {
                ofrYieldMin = lienYMin
            }
            3 -> {
                ofrNetPriceMin = lienYMin
            }

            6, 14 -> {
                csiYieldMin = lienYMin
            }
            7,
            15 -> {
                csiNetPriceMin = lienYMin
            }

            8,
            16 -> {
                cbYieldMin = lienYMin
            }
            9,
            17 -> {
                cbNetPriceMin = lienYMin
            }

            10,
            18 -> {
                sseYieldMin = lienYMin
            }
            11,
            19 -> {
                sseNetPriceMin = lienYMin
            }

            12,
            20 -> {
                cfetsYieldMin = lienYMin
            }
            13,
            21 -> {
                cfetsNetPriceMin = lienYMin
            }

            else -> {

            }
        }
    }

    /**
     * Returns the stored list object, not a copy, so clear() or add() on the result changes the
     * model. Unknown keys get a new empty list on each call.
     */
    fun getEntriesByKey(type: Int): ArrayList<Entry> {
        val patchRedirect = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 109210, arrayOf(Int::class.javaPrimitiveType), ArrayList::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as ArrayList<Entry>
        }
        return when (type) {
            0 -> {
                dealYieldEntries
            }
            1 -> {
                dealNetPriceEntries
            }
            2 -> {
                ofrYieldEntries
            }
            3 -> {
                ofrNetPriceEntries
            }
            4 -> {
                bidYieldEntries
            }
            5 -> {
                bidNetPriceEntries
            }
            6 -> {
                csiYieldEntries
            }
            7 -> {
                csiNetPriceEntries
            }
            8 -> {
                cbYieldEntries
            }
            9 -> {
                cbNetPriceEntries
            }
            10 -> {
                sseYieldEntries
            }
            11 -> {
                sseNetPriceEntries
            }
            12 -> {
                cfetsYieldEntries
            }
            13 -> {
                cfetsNetPriceEntries
            }

            // 第二套
            14 -> {
                csiYieldAltEntries
            }
            15 -> {
                csiNetPriceAltEntries
            }
            16 -> {
                cbYieldAltEntries
            }
            17 -> {
                cbNetPriceAltEntries
            }
            18 -> {
                sseYieldAltEntries
            }
            19 -> {
                sseNetPriceAltEntries
            }
            20 -> {
                cfetsYieldAltEntries
            }
            21 -> {
                cfetsNetPriceAltEntries
            }
            else -> {
                ArrayList()
            }
        }
    }
    /**
     * 根据线的 type 取出 LinePoint 并填入该线的 entries
     * @param lineKey 线的 type
     */
    fun buildLinePoint(lineKey: Int): PopLineData.PopLinePointData {
        // buildLinePoint needs no state of its own. It only combines getPointByKey and
        // getEntriesByKey for the same key.
        val patchRedirect = PatchProxy.proxy(arrayOf(lineKey), this, changeQuickRedirect, false, 109209, arrayOf(Int::class.javaPrimitiveType), PopLineData.PopLinePointData::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as PopLineData.PopLinePointData
        }
        // For keys 0–21 this is the stored point itself, so two calls for one key return the same
        // instance, now carrying the latest entries.
        val point = getPointByKey(lineKey)
        // The entries are attached at build time, so the point reflects whatever list
        // setEntriesByKey stored last. An unknown key yields a fresh point with a fresh empty
        // list.
        point.entries = getEntriesByKey(lineKey)
        return point
    }

    /**
     * 获取一条线上的所有 points
     * @param lineKey 线的 type
     */
    fun getPointByKey(lineKey: Int): PopLineData.PopLinePointData {
        // For keys 0–21 this returns the stored point object. Any other key gets a new default
        // PopLinePointData that is not kept.
        val patchRedirect = PatchProxy.proxy(arrayOf(lineKey), this, changeQuickRedirect, false, 109212, arrayOf(Int::class.javaPrimitiveType), PopLineData.PopLinePointData::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as PopLineData.PopLinePointData
        }
        return when (lineKey) {
            0 -> {
                dealYieldPoint
            }
            1 -> {
                dealNetPricePoint
            }
            2 -> {
                ofrYieldPoint
            }
            3 -> {
                ofrNetPricePoint
            }
            4 -> {
                bidYieldPoint
            }
            5 -> {
                bidNetPricePoint
            }
            6 -> {
                csiYieldPoint
            }
            7 -> {
                csiNetPricePoint
            }
            8 -> {
                cbYieldPoint
            }
            9 -> {
                cbNetPricePoint
            }
            10 -> {
                sseYieldPoint
            }
            11 -> {
                sseNetPricePoint
            }
            12 -> {
                cfetsYieldPoint
            }
            13 -> {
                cfetsNetPricePoint
            }

            // 第二套
            14 -> {
                csiYieldAltPoint
            }
            15 -> {
                csiNetPriceAltPoint
            }
            16 -> {
                cbYieldAltPoint
            }
            17 -> {
                cbNetPriceAltPoint
            }
            18 -> {
                sseYieldAltPoint
            }
            19 -> {
                sseNetPriceAltPoint
            }
            20 -> {
                cfetsYieldAltPoint
            }
            21 -> {
                cfetsNetPriceAltPoint
            }
            else -> {
                PopLineData.PopLinePointData()
            }
        }
    }

    /**
     * 更新 y 轴极值
     * @param linKey 线的type
     * @param value 当前点的值
     */
    fun updateLineRange(linKey: Int, value: Float) {
        if (PatchProxy.proxy(arrayOf(linKey, value), this, changeQuickRedirect, false, 109214, arrayOf(Int::class.javaPrimitiveType, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Widens the key's stored range to include value. Starting from NaN, a value of 3.2 sets
        // both max and min to 3.2, then 2.9 lowers min to 2.9, then 3.5 raises max to 3.5. Because
        // keys 14–21 share ranges with 6–13, a value for key 14 also widens key 6.
        val maxValue = getMaxByKey(linKey)
        val minValue = getMinByKey(linKey)
        // 装箱比较，NaN 与 NaN 视为相等
        if (Float.NaN.equals(maxValue) || value > maxValue) {
            // A NaN value fails the comparison, so NaN is written only when the stored max is
            // already NaN.
            setMaxByKey(linKey, value)
        }
        // This check runs apart from the max check, so the first value sets both bounds.
        if (Float.NaN.equals(minValue) || value < minValue) {
            setMinByKey(linKey, value)
        }
    }


    /**
     * 获取 y 轴最大值
     */
    fun getMaxByKey(lineKey: Int): Float {
        // Unguarded lookup. Keys 14–21 read the field of the key eight lower, and unknown keys
        // give NaN, the same as "no value yet", so callers cannot tell the two apart.
        return when (lineKey) {
            0 -> {
                dealYieldMax
            }
            1 -> {
                dealNetPriceMax
            }
            2 -> {
                ofrYieldMax
            }
            3 -> {
                ofrNetPriceMax
            }
            4 -> {
                bidYieldMax
            }
            5 -> {
                bidNetPriceMax
            }
            6,
            14 -> {
                csiYieldMax
            }
            7,
            15 -> {
                csiNetPriceMax
            }
            8,
            16 -> {
                cbYieldMax
            }
            9,
            17 -> {
                cbNetPriceMax
            }
            10,
            18 -> {
                sseYieldMax
            }
            11,
            19 -> {
                sseNetPriceMax
            }
            12,
            20 -> {
                cfetsYieldMax
            }
            13,
            21-> {
                cfetsNetPriceMax
            }
            else -> Float.NaN
        }

    }
    /**
     * 获取 y 轴最小值
     */
    fun getMinByKey(lineKey: Int): Float {
        // Same key mapping as getMaxByKey, for the min fields.
        return when (lineKey) {
            0 -> {
                dealYieldMin
            }
            1 -> {
                dealNetPriceMin
            }
            2 -> {
                ofrYieldMin
            }
            3 -> {
                ofrNetPriceMin
            }
            4 -> {
                bidYieldMin
            }
            5 -> {
                bidNetPriceMin
            }
            6,
            14 -> {
                csiYieldMin
            }
            7,
            15 -> {
                csiNetPriceMin
            }
            8,
            16 -> {
                cbYieldMin
            }
            9,
            17 -> {
                cbNetPriceMin
            }
            10,
            18 -> {
                sseYieldMin
            }
            11,
            19 -> {
                sseNetPriceMin
            }
            12,
            20 -> {
                cfetsYieldMin
            }
            13,
            21-> {
                cfetsNetPriceMin
            }
            else -> Float.NaN
        }

    }


    /**
     * 获取 线的 lable
     */
    fun getLineLabel(lineKey: Int): String {
        // Each even and odd pair shares one label. Keys 14–21 reuse the labels of keys 6–13, so a
        // second-set line carries the same label as its first-set counterpart. Unknown keys give
        // "--".
        return when (lineKey) {
            0, 1 -> {
                "成交"
            }
            2, 3 -> {
                "Ofr"
            }
            4, 5 -> {
                "Bid"
            }
            6, 7,
            14, 15-> {
                "中证估值"
            }
            8, 9,
            16, 17-> {
                "中债估值"
            }
            10, 11,
            18, 19-> {
                "上清所估值"
            }
            12, 13,
            20, 21-> {
                "CFETS估值"
            }
            else -> "--"
        }


    }


}
