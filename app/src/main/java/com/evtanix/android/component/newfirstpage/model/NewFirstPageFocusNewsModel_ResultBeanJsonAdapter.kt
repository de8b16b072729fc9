/*
 * Converts the focus-news result object to and from JSON with Moshi, handling five list-valued
 * keys. The constructor resolves one list adapter per key from the Moshi instance; these fields
 * are set once and only read afterwards. fromJson walks the object once, sends each known key
 * through its adapter and notes which keys appeared. It then builds a fresh ResultBean and
 * overwrites only those properties. toJson writes the same five keys in a fixed order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.newfirstpage.model.NewFirstPageFocusNewsModel.ResultBean
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.android.component.zixun.radio.ZixunRadioListModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class NewFirstPageFocusNewsModel_ResultBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ResultBean>() {
    /**
     * The key order here fixes the index selectName returns, 0 for breakfastNews through 4 for
     * newsRadio; reordering these strings without reordering the when branches in fromJson would
     * put values into the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("breakfastNews", "important", "livingNews", "newsList", "newsRadio")
    /**
     * Each list adapter is resolved once, with no qualifier annotations, and the last argument
     * names the property in Moshi's error messages; elements are parsed by whatever adapter the
     * same Moshi instance supplies for the element class.
     */
    private val nullableMutableListOfFinancialBreakfastContentModelAdapter:
            JsonAdapter<List<FinancialBreakfastContentModel>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FinancialBreakfastContentModel::class.java),
            emptySet(), "breakfastNews")
    private val nullableMutableListOfFocusNewsImportantModelAdapter:
            JsonAdapter<List<FocusNewsImportantModel.ResultBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FocusNewsImportantModel.ResultBean::class.java),
            emptySet(), "important")
    private val nullableMutableListOfNewsBeanAdapter:
            JsonAdapter<List<AllDayNewsListResponseModel.NewsBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, AllDayNewsListResponseModel.NewsBean::class.java),
            emptySet(), "livingNews")
    private val nullableMutableListOfFocusNewsNormalModelAdapter:
            JsonAdapter<List<FocusNewsNormalModel.ResultBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FocusNewsNormalModel.ResultBean::class.java),
            emptySet(), "newsList")
    private val nullableMutableListOfZixunRadioListModelAdapter:
            JsonAdapter<List<ZixunRadioListModel>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ZixunRadioListModel::class.java),
            emptySet(), "newsRadio")

    /**
     * The capacity 59 equals the text's length: 21 characters for "GeneratedJsonAdapter(", 37 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("NewFirstPageFocusNewsModel.ResultBean")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ResultBean {
        return reader.run {
            // The input must be a JSON object; another token such as an array or null makes
            // beginObject throw instead of yielding an empty bean.
            beginObject()
            var breakfastNews: List<FinancialBreakfastContentModel>? = null
            var important: List<FocusNewsImportantModel.ResultBean>? = null
            var livingNews: List<AllDayNewsListResponseModel.NewsBean>? = null
            var newsList: List<FocusNewsNormalModel.ResultBean>? = null
            var newsRadio: List<ZixunRadioListModel>? = null
            // The Set flags separate a missing key from a key given as null: a missing key keeps
            // the constructor default, while an explicit null overwrites it.
            var breakfastNewsSet = false
            var importantSet = false
            var livingNewsSet = false
            var newsListSet = false
            var newsRadioSet = false

            // A key repeated in the input is read each time, so its last occurrence wins.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        breakfastNews =
                            nullableMutableListOfFinancialBreakfastContentModelAdapter.fromJson(reader)
                        breakfastNewsSet = true
                    }
                    1 -> {
                        important =
                            nullableMutableListOfFocusNewsImportantModelAdapter.fromJson(reader)
                        importantSet = true
                    }
                    2 -> {
                        livingNews =
                            nullableMutableListOfNewsBeanAdapter.fromJson(reader)
                        livingNewsSet = true
                    }
                    3 -> {
                        newsList =
                            nullableMutableListOfFocusNewsNormalModelAdapter.fromJson(reader)
                        newsListSet = true
                    }
                    4 -> {
                        newsRadio =
                            nullableMutableListOfZixunRadioListModelAdapter.fromJson(reader)
                        newsRadioSet = true
                    }
                    -1 -> {
                        // Names not in options give -1 and are dropped together with their whole
                        // value, nested objects included, so extra fields do not break parsing.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // For example, {"newsList":[...],"important":null} sets newsList to the parsed list
            // and important to null, while breakfastNews, livingNews and newsRadio keep whatever
            // ResultBean() gave them.
            NewFirstPageFocusNewsModel.ResultBean().apply {
                this.breakfastNews = if (breakfastNewsSet) breakfastNews else this.breakfastNews
                this.important = if (importantSet) important else this.important
                this.livingNews = if (livingNewsSet) livingNews else this.livingNews
                this.newsList = if (newsListSet) newsList else this.newsList
                this.newsRadio = if (newsRadioSet) newsRadio else this.newsRadio
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResultBean?) {
        // A null bean throws NullPointerException with this message, which is why the !! uses
        // below cannot fail.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            // All five names are written in this order; null lists still go through their
            // adapters, and whether they show up as null entries or are dropped depends on the
            // writer's serializeNulls setting.
            beginObject()
            name("breakfastNews")
            nullableMutableListOfFinancialBreakfastContentModelAdapter.toJson(writer, value_!!.breakfastNews)
            name("important")
            nullableMutableListOfFocusNewsImportantModelAdapter.toJson(writer, value_!!.important)
            name("livingNews")
            nullableMutableListOfNewsBeanAdapter.toJson(writer, value_!!.livingNews)
            name("newsList")
            nullableMutableListOfFocusNewsNormalModelAdapter.toJson(writer, value_!!.newsList)
            name("newsRadio")
            nullableMutableListOfZixunRadioListModelAdapter.toJson(writer, value_!!.newsRadio)
            endObject()
        }
    }
}
