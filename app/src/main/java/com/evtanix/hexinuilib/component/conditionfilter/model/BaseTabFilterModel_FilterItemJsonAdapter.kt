/*
 * Converts BaseTabFilterModel.FilterItem to and from JSON objects with Moshi. The constructor
 * resolves one delegate adapter per property type from the given Moshi. fromJson matches keys
 * against a fixed options table and records which keys appeared, then copies only those onto a
 * newly constructed FilterItem, so missing keys keep the object's defaults. toJson writes all
 * twelve keys back in one fixed order. Each override first offers the call to PatchProxy and runs
 * its own body only when no supported result comes back.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaseTabFilterModel_FilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<BaseTabFilterModel.FilterItem>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions in this table are the indexes selectName returns, and the when branches in
     * fromJson are keyed by them, so inserting or reordering a name here misroutes every later
     * branch unless fromJson is renumbered to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "androidBuriedPointId", "checkType", "defSpreadHeight", "filterConfig", "frontName", "name", "position",
            "searchCode", "selectList", "supportSubFilterConfig", "tip", "type"
        )

    /**
     * One String? adapter serves all seven string properties; the trailing name only labels the
     * lookup in Moshi's error messages, so it says androidBuriedPointId even though frontName,
     * name, position, searchCode, tip and type also go through it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "androidBuriedPointId")
    /**
     * Requested with the primitive int class, so checkType is non-nullable, unlike
     * defSpreadHeight, whose adapter uses the boxed Integer class and accepts null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "checkType")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "defSpreadHeight")
    private val nullableBaseFilterConfigModelAdapter: JsonAdapter<BaseFilterConfigModel?> =
        moshi.adapter(BaseFilterConfigModel::class.java, emptySet(), "filterConfig")
    private val nullableMutableListOfFilterSelectionItemModelAdapter: JsonAdapter<MutableList<FilterSelectionItemModel>?> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java, FilterSelectionItemModel::class.java), emptySet(), "selectList")
    private val nullableSupportSubFilterConfigModelAdapter: JsonAdapter<SupportSubFilterConfigModel?> =
        moshi.adapter(SupportSubFilterConfigModel::class.java, emptySet(), "supportSubFilterConfig")

    override fun toString(): String {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52995,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(${"BaseTabFilterModel.FilterItem"})"
    }

    override fun fromJson(reader: JsonReader): BaseTabFilterModel.FilterItem {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 52996,
            arrayOf<Class<*>>(JsonReader::class.java), BaseTabFilterModel.FilterItem::class.java)
        if (result.isSupported) {
            return result.result as BaseTabFilterModel.FilterItem
        }
        reader.beginObject()

        // 变量声明
        var androidBuriedPointId: String? = null
        // Each nullable property pairs its value with a Set flag, because null alone cannot tell
        // an absent key from an explicit JSON null: for {"name":null} nameSet becomes true and
        // null is copied, while for {} it stays false and the default survives.
        var androidBuriedPointIdSet = false
        // checkType needs no flag, because a null read throws below, so null here can only mean
        // the key never appeared.
        var checkType: Int? = null
        var defSpreadHeight: Int? = null
        var defSpreadHeightSet = false
        var filterConfig: BaseFilterConfigModel? = null
        var filterConfigSet = false
        var frontName: String? = null
        var frontNameSet = false
        var name: String? = null
        var nameSet = false
        var position: String? = null
        var positionSet = false
        var searchCode: String? = null
        var searchCodeSet = false
        var selectList: MutableList<FilterSelectionItemModel>? = null
        var selectListSet = false
        var supportSubFilterConfig: SupportSubFilterConfigModel? = null
        var supportSubFilterConfigSet = false
        var tip: String? = null
        var tipSet = false
        var type: String? = null
        var typeSet = false

        // A repeated key is read again and its later value wins, since each branch simply
        // reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    androidBuriedPointId = nullableStringAdapter.fromJson(reader)
                    androidBuriedPointIdSet = true
                }
                1 -> {
                    checkType = intAdapter.fromJson(reader)
                    // A null for the non-nullable checkType becomes the JsonDataException from
                    // Util.unexpectedNull, naming the property, the JSON key and the reader's
                    // path.
                    if (checkType == null) {
                        throw Util.unexpectedNull("checkType", "checkType", reader)
                    }
                }
                2 -> {
                    defSpreadHeight = nullableIntAdapter.fromJson(reader)
                    defSpreadHeightSet = true
                }
                3 -> {
                    filterConfig = nullableBaseFilterConfigModelAdapter.fromJson(reader)
                    filterConfigSet = true
                }
                4 -> {
                    frontName = nullableStringAdapter.fromJson(reader)
                    frontNameSet = true
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                6 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    positionSet = true
                }
                7 -> {
                    searchCode = nullableStringAdapter.fromJson(reader)
                    searchCodeSet = true
                }
                8 -> {
                    selectList = nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                    selectListSet = true
                }
                9 -> {
                    supportSubFilterConfig = nullableSupportSubFilterConfigModelAdapter.fromJson(reader)
                    supportSubFilterConfigSet = true
                }
                10 -> {
                    tip = nullableStringAdapter.fromJson(reader)
                    tipSet = true
                }
                11 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()

        // 构建结果对象
        return BaseTabFilterModel.FilterItem().apply {
            this.androidBuriedPointId = if (androidBuriedPointIdSet) androidBuriedPointId else this.androidBuriedPointId
            this.checkType = checkType ?: this.checkType
            this.defSpreadHeight = if (defSpreadHeightSet) defSpreadHeight else this.defSpreadHeight
            this.filterConfig = if (filterConfigSet) filterConfig else this.filterConfig
            this.frontName = if (frontNameSet) frontName else this.frontName
            this.name = if (nameSet) name else this.name
            this.position = if (positionSet) position else this.position
            this.searchCode = if (searchCodeSet) searchCode else this.searchCode
            this.selectList = if (selectListSet) selectList else this.selectList
            this.supportSubFilterConfig = if (supportSubFilterConfigSet) supportSubFilterConfig else this.supportSubFilterConfig
            this.tip = if (tipSet) tip else this.tip
            this.type = if (typeSet) type else this.type
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseTabFilterModel.FilterItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 52997,
                arrayOf<Class<*>>(JsonWriter::class.java, BaseTabFilterModel.FilterItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // 检查value是否为空
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // 写入Json
        writer.beginObject()
        // Every key is written in the same order as options, and each value, null or not, goes
        // through the same delegate adapter fromJson uses.
        writer.name("androidBuriedPointId")
        nullableStringAdapter.toJson(writer, value_.androidBuriedPointId)
        writer.name("checkType")
        intAdapter.toJson(writer, value_.checkType)
        writer.name("defSpreadHeight")
        nullableIntAdapter.toJson(writer, value_.defSpreadHeight)
        writer.name("filterConfig")
        nullableBaseFilterConfigModelAdapter.toJson(writer, value_.filterConfig)
        writer.name("frontName")
        nullableStringAdapter.toJson(writer, value_.frontName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.name("selectList")
        nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList)
        writer.name("supportSubFilterConfig")
        nullableSupportSubFilterConfigModelAdapter.toJson(writer, value_.supportSubFilterConfig)
        writer.name("tip")
        nullableStringAdapter.toJson(writer, value_.tip)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
