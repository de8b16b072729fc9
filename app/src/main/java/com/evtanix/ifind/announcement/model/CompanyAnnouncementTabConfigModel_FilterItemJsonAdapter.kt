/*
 * Reads and writes CompanyAnnouncementTabConfigModel.FilterItem as JSON through Moshi. Strings,
 * the int checkType, the nested filter config and the FilterSelectionItemModel list go to adapters
 * fetched from the Moshi instance at construction. fromJson consumes one object and stores each
 * recognised value in a local, with a presence flag for nullable properties. It then copies only
 * the keys that appeared onto a new FilterItem, leaving its defaults for the rest. toJson writes
 * all eight keys in a fixed order, and each method first lets Robust's PatchProxy handle the call,
 * returning early when it does.
 */
package com.evtanix.ifind.announcement.model

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CompanyAnnouncementTabConfigModel_FilterItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyAnnouncementTabConfigModel.FilterItem>() {
  /**
   * A static redirect that PatchProxy reads at the top of each method in this adapter.
   */
  companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  public override fun toString(): String {
    val res:PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 61574, arrayOf(), String::class.java);
    if (res.isSupported) {
      return res.result as String;
    }
  
    // The capacity 66 equals the result length: 21 for the prefix, 44 for the nested type name and
    // 1 for the parenthesis.
    return buildString(66) {
      append("GeneratedJsonAdapter(")
      append("CompanyAnnouncementTabConfigModel.FilterItem")
      append(')')
    }
  }
  

  /**
   * Index order here is the branch number in fromJson: "checkType" is 1, "selectList" 6 and "type"
   * 7; unlisted names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("androidBuriedPointId",
      "checkType", "filterConfig", "name", "position", "searchCode", "selectList", "type")

  /**
   * Serves all five nullable string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "androidBuriedPointId")

  /**
   * Only checkType uses this adapter, and a null it returns is rejected.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "checkType")

  private val nullableCompanyAnnouncementFilterConfigModelAdapter:
      JsonAdapter<CompanyAnnouncementFilterConfigModel?> =
      moshi.adapter(CompanyAnnouncementFilterConfigModel::class.java, emptySet(), "filterConfig")

  /**
   * Reads selectList element by element with the FilterSelectionItemModel adapter that Moshi
   * supplies.
   */
  private val nullableMutableListOfFilterSelectionItemModelAdapter:
      JsonAdapter<MutableList<FilterSelectionItemModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      FilterSelectionItemModel::class.java), emptySet(), "selectList")

  /**
   * Returns the patch's result when supported; otherwise the reader must sit at an object, which
   * is read to its end before the FilterItem is built.
   */
  public override fun fromJson(reader: JsonReader):
      CompanyAnnouncementTabConfigModel.FilterItem { val res:PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 61575, arrayOf<Class<*>>(JsonReader::class.java), CompanyAnnouncementTabConfigModel.FilterItem::class.java);
  if (res.isSupported) {
  return res.result as CompanyAnnouncementTabConfigModel.FilterItem;
  }

    var androidBuriedPointId: String? = null
    var checkType: Int? = null
    var filterConfig: CompanyAnnouncementFilterConfigModel? = null
    var name: String? = null
    var position: String? = null
    var searchCode: String? = null
    var selectList: MutableList<FilterSelectionItemModel>? = null
    var type: String? = null
    // checkType has no flag because its local stays null only when the key is absent; for the
    // others, {"type":null} sets type to null, while omitting "type" keeps the default.
    var androidBuriedPointIdSet: Boolean = false
    var filterConfigSet: Boolean = false
    var nameSet: Boolean = false
    var positionSet: Boolean = false
    var searchCodeSet: Boolean = false
    var selectListSet: Boolean = false
    var typeSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys are each read and the last one wins; unknown names and their values are
      // skipped, so extra fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> {
          androidBuriedPointId = nullableStringAdapter.fromJson(reader)
          androidBuriedPointIdSet = true
        }
        // A null checkType raises the exception built by Util.unexpectedNull, which names the
        // property and the reader path.
        1 -> checkType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("checkType", "checkType", reader)
        2 -> {
          filterConfig = nullableCompanyAnnouncementFilterConfigModelAdapter.fromJson(reader)
          filterConfigSet = true
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        4 -> {
          position = nullableStringAdapter.fromJson(reader)
          positionSet = true
        }
        5 -> {
          searchCode = nullableStringAdapter.fromJson(reader)
          searchCodeSet = true
        }
        6 -> {
          selectList =
              nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
          selectListSet = true
        }
        7 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A fresh FilterItem supplies the defaults; each line keeps the default unless the matching
    // key was read.
    return CompanyAnnouncementTabConfigModel.FilterItem().apply {
      this.androidBuriedPointId =
          if (androidBuriedPointIdSet) androidBuriedPointId else this.androidBuriedPointId
      this.checkType = checkType ?: this.checkType
      this.filterConfig = if (filterConfigSet) filterConfig else this.filterConfig
      this.name = if (nameSet) name else this.name
      this.position = if (positionSet) position else this.position
      this.searchCode = if (searchCodeSet) searchCode else this.searchCode
      this.selectList = if (selectListSet) selectList else this.selectList
      this.type = if (typeSet) type else this.type
    }
  }

  /**
   * A null value throws rather than writing JSON null, and the message points to wrapping with
   * nullSafe(); otherwise every key is named in the same order as options.
   */
  public override fun toJson(writer: JsonWriter,
      value_: CompanyAnnouncementTabConfigModel.FilterItem?): Unit {
    if(PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect,
  false, 61576, arrayOf<Class<*>>(JsonWriter::class.java,CompanyAnnouncementTabConfigModel.FilterItem::class.java),
  Void.TYPE).isSupported ) {
      return
    }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("androidBuriedPointId")
    nullableStringAdapter.toJson(writer, value_.androidBuriedPointId)
    writer.name("checkType")
    intAdapter.toJson(writer, value_.checkType)
    writer.name("filterConfig")
    nullableCompanyAnnouncementFilterConfigModelAdapter.toJson(writer, value_.filterConfig)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("position")
    nullableStringAdapter.toJson(writer, value_.position)
    writer.name("searchCode")
    nullableStringAdapter.toJson(writer, value_.searchCode)
    writer.name("selectList")
    nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
