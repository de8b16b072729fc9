/*
 * Converts between JSON objects and ZiXuanDataModel.InnerDataModel using Moshi. It keeps one
 * adapter per property type, and every property of that type shares it. fromJson reads keys in any
 * order and matches each one to its index in the options table. It holds each value in a local and
 * records in mask0 which nullable keys appeared. Only after the object is closed does it construct
 * a model and copy over the keys that were present. toJson writes all 27 keys in options order.
 * Before either body runs, PatchProxy.proxy may hand the call to the object in
 * changeQuickRedirect.
 */
package com.evtanix.android.component.selfcode.newslist

import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ZiXuanDataModel_InnerDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZiXuanDataModel.InnerDataModel>() {
    /**
     * PatchProxy.proxy consults this object in every method below. When the object takes a call,
     * isSupported is true and the method returns its result instead of running its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns a key's position in this list. The indices 0 to 26 in fromJson's branches
     * and the bits in mask0 both depend on this exact order, so adding or moving a name means
     * renumbering both. The JSON key "import" is the name under which the importance property is
     * read and written.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("announcementDataBean",
            "auth", "authid", "bq", "cTimeSortFlag", "ctime", "downloadsize", "downloadurl",
            "guid", "import", "indextime", "isad", "level", "mobileDetail", "nature", "orgname_pub",
            "outfit", "priceTop", "rtime", "seq", "source", "stocks", "title", "trend", "type",
            "url",
            "weight")

    private val nullableDataBeanAdapter: JsonAdapter<AnnouncementListResponseModel.DataBean?> =
            moshi.adapter(AnnouncementListResponseModel.DataBean::class.java, emptySet(), "announcementDataBean")

    /**
     * One instance serves all 20 String properties, from auth to weight. The "auth" label only
     * names the first property it was looked up for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "auth")

    /**
     * Int::class.java is the primitive int class, so unlike nullableIntAdapter this adapter is
     * used only for bq, which must be a number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bq")

    /**
     * Shared by cTimeSortFlag, ctime and rtime, all of which must be non-null numbers.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "cTimeSortFlag")

    /**
     * javaObjectType picks the boxed Integer class, so downloadsize may be JSON null, unlike bq.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "downloadsize")

    /**
     * Types.arrayOf describes a String array type, so the "type" key is read and written as a JSON
     * array of strings.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String?>?> =
            moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "type")

    override fun toString(): String {
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31616, arrayOf<Class<*>>(), String::class.java)
        if (returnValue.isSupported) {
            return returnValue.result as String
        }
        // Capacity 52 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 30
        // for the class name and 1 for the closing parenthesis.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("ZiXuanDataModel.InnerDataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ZiXuanDataModel.InnerDataModel {
        // When the call is taken, the redirect's result is cast to InnerDataModel and nothing is
        // read from reader.
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 31617, arrayOf<Class<*>>(JsonReader::class.java), ZiXuanDataModel.InnerDataModel::class.java)
        if (returnValue.isSupported) {
            return returnValue.result as ZiXuanDataModel.InnerDataModel
        }
        // Every local starts null. For the four non-null properties, null after the loop is what
        // shows the key never appeared.
        var announcementDataBean: AnnouncementListResponseModel.DataBean? = null
        var auth: String? = null
        var authid: String? = null
        var bq: Int? = null
        var cTimeSortFlag: Long? = null
        var ctime: Long? = null
        var downloadsize: Int? = null
        var downloadurl: String? = null
        var guid: String? = null
        var importance: String? = null
        var indextime: String? = null
        var isad: String? = null
        var level: String? = null
        var mobileDetail: String? = null
        var nature: String? = null
        var orgnamePub: String? = null
        var outfit: String? = null
        var priceTop: String? = null
        var rtime: Long? = null
        var seq: String? = null
        var source: String? = null
        var stocks: String? = null
        var title: String? = null
        var trend: String? = null
        var type: Array<String?>? = null
        var url: String? = null
        var weight: String? = null
        // Bit n is set once the n-th option has been read, even if its value was null.
        var mask0: Int = 0
        // The next token must open an object, so a bare JSON null for the whole model fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the JSON is read again, and its later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    // announcementDataBean
                    announcementDataBean = nullableDataBeanAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000001
                }
                1 -> {
                    // auth
                    auth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000002
                }
                2 -> {
                    // authid
                    authid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000004
                }
                // A JSON null here is not stored. Util.unexpectedNull builds an exception naming
                // the property, the key and the reader's path, and that exception is thrown.
                3 -> {
                    // bq
                    bq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bq", "bq",
                            reader)
                }
                4 -> {
                    // cTimeSortFlag
                    cTimeSortFlag = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cTimeSortFlag", "cTimeSortFlag", reader)
                }
                5 -> {
                    // ctime
                    ctime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ctime", "ctime", reader)
                }
                6 -> {
                    // downloadsize
                    downloadsize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000040
                }
                7 -> {
                    // downloadurl
                    downloadurl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000080
                }
                8 -> {
                    // guid
                    guid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000100
                }
                // Option 9 is the JSON key "import", and its value lands in importance.
                9 -> {
                    // importance
                    importance = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000200
                }
                10 -> {
                    // indextime
                    indextime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000400
                }
                11 -> {
                    // isad
                    isad = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000800
                }
                12 -> {
                    // level
                    level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00001000
                }
                13 -> {
                    // mobileDetail
                    mobileDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00002000
                }
                14 -> {
                    // nature
                    nature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00004000
                }
                15 -> {
                    // orgname_pub
                    orgnamePub = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00008000
                }
                16 -> {
                    // outfit
                    outfit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00010000
                }
                17 -> {
                    // priceTop
                    priceTop = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00020000
                }
                // rtime follows the same non-null rule as bq, so it sets no mask bit.
                18 -> {
                    // rtime
                    rtime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rtime", "rtime", reader)
                }
                19 -> {
                    // seq
                    seq = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00080000
                }
                20 -> {
                    // source
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00100000
                }
                21 -> {
                    // stocks
                    stocks = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00200000
                }
                22 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00400000
                }
                23 -> {
                    // trend
                    trend = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00800000
                }
                // A JSON null here still sets bit 0x01000000, so type ends up null rather than
                // keeping its default.
                24 -> {
                    // type
                    type = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x01000000
                }
                25 -> {
                    // url
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x02000000
                }
                26 -> {
                    // weight
                    weight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x04000000
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object, for example at the
        // next element when this model sits inside a list.
        reader.endObject()
        // Properties absent from the JSON keep the model's default values.
        val model = ZiXuanDataModel.InnerDataModel()
        model.announcementDataBean = if ((mask0 and 0x00000001) == 0) model.announcementDataBean else announcementDataBean
        // Example: {"auth":null} sets bit 0x2, so auth becomes null. With no auth key the bit
        // stays clear and the default remains.
        model.auth = if ((mask0 and 0x00000002) == 0) model.auth else auth
        model.authid = if ((mask0 and 0x00000004) == 0) model.authid else authid
        // Non-null properties have no bit. {"bq":5} gives 5, while a missing bq leaves the local
        // null and the model's bq unchanged.
        model.bq = bq ?: model.bq
        model.cTimeSortFlag = cTimeSortFlag ?: model.cTimeSortFlag
        model.ctime = ctime ?: model.ctime
        model.downloadsize = if ((mask0 and 0x00000040) == 0) model.downloadsize else downloadsize
        model.downloadurl = if ((mask0 and 0x00000080) == 0) model.downloadurl else downloadurl
        model.guid = if ((mask0 and 0x00000100) == 0) model.guid else guid
        model.importance = if ((mask0 and 0x00000200) == 0) model.importance else importance
        model.indextime = if ((mask0 and 0x00000400) == 0) model.indextime else indextime
        model.isad = if ((mask0 and 0x00000800) == 0) model.isad else isad
        model.level = if ((mask0 and 0x00001000) == 0) model.level else level
        model.mobileDetail = if ((mask0 and 0x00002000) == 0) model.mobileDetail else mobileDetail
        model.nature = if ((mask0 and 0x00004000) == 0) model.nature else nature
        // Bit 0x8000 comes from option 15. The local orgnamePub feeds the property orgname_pub,
        // which keeps the JSON spelling.
        model.orgname_pub = if ((mask0 and 0x00008000) == 0) model.orgname_pub else orgnamePub
        model.outfit = if ((mask0 and 0x00010000) == 0) model.outfit else outfit
        model.priceTop = if ((mask0 and 0x00020000) == 0) model.priceTop else priceTop
        model.rtime = rtime ?: model.rtime
        model.seq = if ((mask0 and 0x00080000) == 0) model.seq else seq
        model.source = if ((mask0 and 0x00100000) == 0) model.source else source
        model.stocks = if ((mask0 and 0x00200000) == 0) model.stocks else stocks
        model.title = if ((mask0 and 0x00400000) == 0) model.title else title
        model.trend = if ((mask0 and 0x00800000) == 0) model.trend else trend
        model.type = if ((mask0 and 0x01000000) == 0) model.type else type
        model.url = if ((mask0 and 0x02000000) == 0) model.url else url
        model.weight = if ((mask0 and 0x04000000) == 0) model.weight else weight
        return model
    }

    override fun toJson(writer: JsonWriter, value_: ZiXuanDataModel.InnerDataModel?): Unit {
        // A taken call writes nothing to writer and returns at once.
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 31618, arrayOf<Class<*>>(JsonWriter::class.java, ZiXuanDataModel.InnerDataModel::class.java), Void.TYPE)
        if (returnValue.isSupported) {
            return
        }
        // Null models are rejected here. Wrapping this adapter with nullSafe() writes JSON null
        // for them instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order whatever its value. For null values, whether the
        // pair appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("announcementDataBean")
        nullableDataBeanAdapter.toJson(writer, value_.announcementDataBean)
        writer.name("auth")
        nullableStringAdapter.toJson(writer, value_.auth)
        writer.name("authid")
        nullableStringAdapter.toJson(writer, value_.authid)
        writer.name("bq")
        intAdapter.toJson(writer, value_.bq)
        writer.name("cTimeSortFlag")
        longAdapter.toJson(writer, value_.cTimeSortFlag)
        writer.name("ctime")
        longAdapter.toJson(writer, value_.ctime)
        writer.name("downloadsize")
        nullableIntAdapter.toJson(writer, value_.downloadsize)
        writer.name("downloadurl")
        nullableStringAdapter.toJson(writer, value_.downloadurl)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        // Writing importance under "import" matches option 9, so the output reads back into the
        // same property.
        writer.name("import")
        nullableStringAdapter.toJson(writer, value_.importance)
        writer.name("indextime")
        nullableStringAdapter.toJson(writer, value_.indextime)
        writer.name("isad")
        nullableStringAdapter.toJson(writer, value_.isad)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("mobileDetail")
        nullableStringAdapter.toJson(writer, value_.mobileDetail)
        writer.name("nature")
        nullableStringAdapter.toJson(writer, value_.nature)
        writer.name("orgname_pub")
        nullableStringAdapter.toJson(writer, value_.orgname_pub)
        writer.name("outfit")
        nullableStringAdapter.toJson(writer, value_.outfit)
        writer.name("priceTop")
        nullableStringAdapter.toJson(writer, value_.priceTop)
        writer.name("rtime")
        longAdapter.toJson(writer, value_.rtime)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("stocks")
        nullableStringAdapter.toJson(writer, value_.stocks)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("trend")
        nullableStringAdapter.toJson(writer, value_.trend)
        writer.name("type")
        // The array adapter writes each element in order, including null entries.
        nullableArrayOfStringAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("weight")
        nullableStringAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }
}
