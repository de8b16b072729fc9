/*
 * Converts FocusNewsNormalModel.ResultBean to and from JSON with Moshi, handing string, boolean
 * and list fields to child adapters that are built once from the supplied Moshi instance. fromJson
 * reads keys into locals, then copies them onto a new ResultBean, so keys missing from the JSON
 * keep the bean's own defaults. toJson writes all sixteen keys in a fixed order. Each overridden
 * method first calls PatchProxy.proxy with the shared changeQuickRedirect, and whenever that call
 * reports itself as supported, the method returns its result and skips the rest of the body.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FocusNewsNormalModel_ResultBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<FocusNewsNormalModel.ResultBean>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson: "author" is 0, "title" is 13 and "url" is 15, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author", "commentAmount", "ctime",
        "id", "isCjzc", "isNewsLiving", "liveStatus", "newsLivingData", "picUrl", "sortScore",
        "source", "stocks", "tag", "title", "type", "url")

    /**
     * One String adapter serves all thirteen string fields, even though it is requested under the
     * name "author".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "author")

    /**
     * Built for the primitive boolean type; fromJson rejects a null result from it for isCjzc and
     * isNewsLiving.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isCjzc")

    /**
     * Types.newParameterizedType builds the List<NewsBean> type, so Moshi returns a list adapter
     * that hands each element to the NewsBean adapter.
     */
    private val nullableMutableListOfNewsBeanAdapter: JsonAdapter<List<AllDayNewsListResponseModel.NewsBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, AllDayNewsListResponseModel.NewsBean::class.java), emptySet(), "newsLivingData")

    private val nullableMutableListOfFinancialBreakfastContentModelAdapter:
            JsonAdapter<List<FinancialBreakfastContentModel>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FinancialBreakfastContentModel::class.java),
        emptySet(), "stocks")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27437, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The number passed to buildString is only a capacity: 21 characters of
        // "GeneratedJsonAdapter(", 31 of the class name and the closing parenthesis make 53.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("FocusNewsNormalModel.ResultBean").append(')') }
    }

    override fun fromJson(reader: JsonReader): FocusNewsNormalModel.ResultBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 27438, arrayOf<Class<*>>(JsonReader::class.java), FocusNewsNormalModel.ResultBean::class.java)
        if (result.isSupported) {
            return result.result as FocusNewsNormalModel.ResultBean
        }

        // beginObject requires the next token to be an object; any other token makes the reader
        // throw before any field is read.
        reader.beginObject()
        var author: String? = null
        var commentAmount: String? = null
        var ctime: String? = null
        var id: String? = null
        var isCjzc: Boolean? = null
        var isNewsLiving: Boolean? = null
        var liveStatus: String? = null
        var newsLivingData: List<AllDayNewsListResponseModel.NewsBean>? = null
        var picUrl: String? = null
        var sortScore: String? = null
        var source: String? = null
        var stocks: List<FinancialBreakfastContentModel>? = null
        var tag: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null

        // Each _set flag becomes 1 once its key appears, even when the value is JSON null, so the
        // copy step can tell an explicit null (stored) from a missing key (bean default kept). The
        // two booleans need no flag, because a null local already means their key never appeared.
        var author_set = 0
        var commentAmount_set = 0
        var ctime_set = 0
        var id_set = 0
        var liveStatus_set = 0
        var newsLivingData_set = 0
        var picUrl_set = 0
        var sortScore_set = 0
        var source_set = 0
        var stocks_set = 0
        var tag_set = 0
        var title_set = 0
        var type_set = 0
        var url_set = 0

        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                // author
                0 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    author_set = 1
                }
                // commentAmount
                1 -> {
                    commentAmount = nullableStringAdapter.fromJson(reader)
                    commentAmount_set = 1
                }
                // ctime
                2 -> {
                    ctime = nullableStringAdapter.fromJson(reader)
                    ctime_set = 1
                }
                // id
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_set = 1
                }
                // isCjzc
                4 -> {
                    // A null from the boolean adapter raises the error built by
                    // Util.unexpectedNull, so isCjzc ends up either absent (still null here) or a
                    // real true or false.
                    isCjzc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCjzc", "isCjzc",
                        reader)
                }
                // isNewsLiving
                5 -> {
                    isNewsLiving = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewsLiving",
                        "isNewsLiving", reader)
                }
                // liveStatus
                6 -> {
                    liveStatus = nullableStringAdapter.fromJson(reader)
                    liveStatus_set = 1
                }
                // newsLivingData
                7 -> {
                    newsLivingData = nullableMutableListOfNewsBeanAdapter.fromJson(reader)
                    newsLivingData_set = 1
                }
                // picUrl
                8 -> {
                    picUrl = nullableStringAdapter.fromJson(reader)
                    picUrl_set = 1
                }
                // sortScore
                9 -> {
                    sortScore = nullableStringAdapter.fromJson(reader)
                    sortScore_set = 1
                }
                // source
                10 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    source_set = 1
                }
                // stocks
                11 -> {
                    stocks = nullableMutableListOfFinancialBreakfastContentModelAdapter.fromJson(reader)
                    stocks_set = 1
                }
                // tag
                12 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    tag_set = 1
                }
                // title
                13 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = 1
                }
                // type
                14 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_set = 1
                }
                // url
                15 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    url_set = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object opened by reader.beginObject(); leaving it out would leave the reader
        // inside the object.
        reader.endObject()

        // The bean comes from its no-argument constructor, and each field is overwritten only when
        // its key was seen; for example, {"title":null} sets title to null but leaves author and
        // every other field at the constructor's values.
        val _result = FocusNewsNormalModel.ResultBean()
        _result.author = if (author_set == 0) _result.author else author
        _result.commentAmount = if (commentAmount_set == 0) _result.commentAmount else commentAmount
        _result.ctime = if (ctime_set == 0) _result.ctime else ctime
        _result.id = if (id_set == 0) _result.id else id
        // Here null means the key was absent, since fromJson never stores a null boolean.
        _result.isCjzc = if (isCjzc == null) _result.isCjzc else isCjzc
        _result.isNewsLiving = if (isNewsLiving == null) _result.isNewsLiving else isNewsLiving
        _result.liveStatus = if (liveStatus_set == 0) _result.liveStatus else liveStatus
        _result.newsLivingData = if (newsLivingData_set == 0) _result.newsLivingData else newsLivingData
        _result.picUrl = if (picUrl_set == 0) _result.picUrl else picUrl
        _result.sortScore = if (sortScore_set == 0) _result.sortScore else sortScore
        _result.source = if (source_set == 0) _result.source else source
        _result.stocks = if (stocks_set == 0) _result.stocks else stocks
        _result.tag = if (tag_set == 0) _result.tag else tag
        _result.title = if (title_set == 0) _result.title else title
        _result.type = if (type_set == 0) _result.type else type
        _result.url = if (url_set == 0) _result.url else url
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: FocusNewsNormalModel.ResultBean?) {
        // No return value is needed here, so only isSupported is checked.
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 27439, arrayOf<Class<*>>(JsonWriter::class.java, FocusNewsNormalModel.ResultBean::class.java), Void.TYPE).isSupported) {
            return
        }

        // The message points callers to nullSafe(), which wraps this adapter so that a null bean
        // is written as JSON null instead of reaching this check.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in the same order as options; null strings and lists are passed straight to
        // their nullable adapters to be written as null.
        writer.beginObject()
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)

        writer.name("commentAmount")
        nullableStringAdapter.toJson(writer, value_.commentAmount)

        writer.name("ctime")
        nullableStringAdapter.toJson(writer, value_.ctime)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("isCjzc")
        booleanAdapter.toJson(writer, value_.isCjzc)

        writer.name("isNewsLiving")
        booleanAdapter.toJson(writer, value_.isNewsLiving)

        writer.name("liveStatus")
        nullableStringAdapter.toJson(writer, value_.liveStatus)

        writer.name("newsLivingData")
        nullableMutableListOfNewsBeanAdapter.toJson(writer, value_.newsLivingData)

        writer.name("picUrl")
        nullableStringAdapter.toJson(writer, value_.picUrl)

        writer.name("sortScore")
        nullableStringAdapter.toJson(writer, value_.sortScore)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("stocks")
        nullableMutableListOfFinancialBreakfastContentModelAdapter.toJson(writer, value_.stocks)

        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
