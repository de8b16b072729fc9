/*
 * Reads and writes CompanyAnnouncementTabConfigModel as JSON through Moshi, with one child adapter
 * per property type fetched from the Moshi instance when this adapter is built. fromJson matches
 * each name against a fixed Options table and keeps each value in a local. Nullable properties
 * also get a flag saying the key was present. Only the present keys are then applied onto a fresh
 * model, so absent ones keep the model's defaults. The child list reuses an adapter for this same
 * model type, so nested tabs are read and written recursively. toJson writes all eleven keys in
 * one fixed order, and every method first offers the call to Robust's PatchProxy, returning its
 * result when the proxy reports it supported.
 */
package com.evtanix.ifind.announcement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CompanyAnnouncementTabConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyAnnouncementTabConfigModel>() {
  /**
   * Read by PatchProxy at the start of toString, fromJson and toJson; it is static, so one value
   * serves every instance.
   */
  companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  public override fun toString(): String {
    val res:PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 61571, arrayOf(), String::class.java);
    if (res.isSupported) {
      return res.result as String;
    }
  
    // The capacity 55 is the exact length of the result: 21 characters for the prefix, 33 for the
    // type name and 1 for the closing parenthesis.
    return buildString(55) {
      append("GeneratedJsonAdapter(")
      append("CompanyAnnouncementTabConfigModel")
      append(')')
    }
  }
  

  /**
   * selectName returns a name's index in this list or -1, so this order fixes the branch numbers
   * in fromJson; for example "nodeid" is 5 and "url" is 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("androidBuriedPointId", "child",
      "iosBuriedPointId", "level", "name", "nodeid", "selectFilterItems", "sequence", "tabType",
      "url", "useForSearch")

  /**
   * Shared by the six nullable string properties; the key passed here is only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "androidBuriedPointId")

  /**
   * The element type is this model itself, so reading "child" recurses through nested tab lists.
   */
  private val nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter:
      JsonAdapter<MutableList<CompanyAnnouncementTabConfigModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      CompanyAnnouncementTabConfigModel::class.java), emptySet(), "child")

  /**
   * Used for level, sequence and useForSearch; these three need no presence flag because a null
   * result is rejected while reading.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

  private val nullableMutableListOfFilterItemAdapter:
      JsonAdapter<MutableList<CompanyAnnouncementTabConfigModel.FilterItem>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      CompanyAnnouncementTabConfigModel.FilterItem::class.java), emptySet(), "selectFilterItems")

  public override fun fromJson(reader: JsonReader): CompanyAnnouncementTabConfigModel { val res:PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 61572, arrayOf<Class<*>>(JsonReader::class.java), CompanyAnnouncementTabConfigModel::class.java);
  if (res.isSupported) {
  return res.result as CompanyAnnouncementTabConfigModel;
  }

    var androidBuriedPointId: String? = null
    var child: MutableList<CompanyAnnouncementTabConfigModel>? = null
    var iosBuriedPointId: String? = null
    var level: Int? = null
    var name: String? = null
    var nodeid: String? = null
    var selectFilterItems: MutableList<CompanyAnnouncementTabConfigModel.FilterItem>? = null
    var sequence: Int? = null
    var tabType: String? = null
    var url: String? = null
    var useForSearch: Int? = null
    // Presence flags separate a key sent as null from an absent key: {"name":null} sets name to
    // null, while {} leaves the value the no-arg constructor gave.
    var androidBuriedPointIdSet: Boolean = false
    var childSet: Boolean = false
    var iosBuriedPointIdSet: Boolean = false
    var nameSet: Boolean = false
    var nodeidSet: Boolean = false
    var selectFilterItemsSet: Boolean = false
    var tabTypeSet: Boolean = false
    var urlSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Dispatches on the index from options; duplicate keys are not rejected, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          androidBuriedPointId = nullableStringAdapter.fromJson(reader)
          androidBuriedPointIdSet = true
        }
        1 -> {
          child = nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter.fromJson(reader)
          childSet = true
        }
        2 -> {
          iosBuriedPointId = nullableStringAdapter.fromJson(reader)
          iosBuriedPointIdSet = true
        }
        // A null from the Int adapter becomes the exception built by Util.unexpectedNull, naming
        // the property and the reader's path.
        3 -> level = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("level", "level", reader)
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        5 -> {
          nodeid = nullableStringAdapter.fromJson(reader)
          nodeidSet = true
        }
        6 -> {
          selectFilterItems =
              nullableMutableListOfFilterItemAdapter.fromJson(reader)
          selectFilterItemsSet = true
        }
        7 -> sequence = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sequence", "sequence", reader)
        8 -> {
          tabType = nullableStringAdapter.fromJson(reader)
          tabTypeSet = true
        }
        9 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        10 -> useForSearch = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("useForSearch", "useForSearch", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starts from a default instance so absent keys keep its defaults; the int properties use ?:
    // because their locals stay null only when the key was missing.
    return CompanyAnnouncementTabConfigModel().apply {
      this.androidBuriedPointId = if (androidBuriedPointIdSet) androidBuriedPointId else
          this.androidBuriedPointId
      this.child = if (childSet) child else this.child
      this.iosBuriedPointId = if (iosBuriedPointIdSet) iosBuriedPointId else this.iosBuriedPointId
      this.level = level ?: this.level
      this.name = if (nameSet) name else this.name
      // The JSON key "nodeid" feeds the property nodeId.
      this.nodeId = if (nodeidSet) nodeid else this.nodeId
      this.selectFilterItems = if (selectFilterItemsSet) selectFilterItems else
          this.selectFilterItems
      this.sequence = sequence ?: this.sequence
      this.tabType = if (tabTypeSet) tabType else this.tabType
      this.url = if (urlSet) url else this.url
      this.useForSearch = useForSearch ?: this.useForSearch
    }
  }

  /**
   * Throws for a null value instead of writing JSON null; otherwise writes one object with every
   * key, with nested children going through the recursive list adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: CompanyAnnouncementTabConfigModel?):
      Unit {
    if(PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect,
  false, 61573, arrayOf<Class<*>>(JsonWriter::class.java,CompanyAnnouncementTabConfigModel::class.java),
  Void.TYPE).isSupported ) {
      return
    }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("androidBuriedPointId")
    nullableStringAdapter.toJson(writer, value_.androidBuriedPointId)
    writer.name("child")
    nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter.toJson(writer, value_.child)
    writer.name("iosBuriedPointId")
    nullableStringAdapter.toJson(writer, value_.iosBuriedPointId)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("nodeid")
    nullableStringAdapter.toJson(writer, value_.nodeId)
    writer.name("selectFilterItems")
    nullableMutableListOfFilterItemAdapter.toJson(writer, value_.selectFilterItems)
    writer.name("sequence")
    intAdapter.toJson(writer, value_.sequence)
    writer.name("tabType")
    nullableStringAdapter.toJson(writer, value_.tabType)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("useForSearch")
    intAdapter.toJson(writer, value_.useForSearch)
    writer.endObject()
  }
}
