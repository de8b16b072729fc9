/*
 * Reads and writes ResearchReportDetailModel.Data with Moshi across its eight keys. Five strings
 * go through one shared String adapter, and three lists use list adapters requested from Moshi for
 * Catalog, ImageBean and TabDetailBean elements. Each override first calls PatchProxy with the
 * companion's changeQuickRedirect and returns the proxied result when isSupported is true.
 * fromJson collects values and Set flags in locals, then builds Data after endObject. toJson
 * writes the keys in the same alphabetical order as options.
 */
package com.evtanix.ifind.researchreport.model

import com.evtanix.hexinuilib.component.catalog.model.CatalogModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResearchReportDetailModel_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResearchReportDetailModel.Data>() {
  /**
   * Keys are alphabetical, and each one's index is its branch number in fromJson. For example,
   * "fileUrl" is 4 and "whiteListPermission" is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("abstractUrl", "catalog",
      "defaultSelectTabKey", "fileName", "fileUrl", "imageList", "tabDetailList",
      "whiteListPermission")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "abstractUrl")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi decodes each item as
   * CatalogModel.Catalog rather than a generic map. The list adapter it returns accepts JSON null.
   */
  private val nullableMutableListOfCatalogAdapter: JsonAdapter<MutableList<CatalogModel.Catalog>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CatalogModel.Catalog::class.java),
      emptySet(), "catalog")

  private val nullableMutableListOfImageBeanAdapter: JsonAdapter<MutableList<ResearchReportDetailModel.ImageBean>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ResearchReportDetailModel.ImageBean::class.java),
      emptySet(), "imageList")

  private val nullableMutableListOfTabDetailBeanAdapter: JsonAdapter<MutableList<ResearchReportDetailModel.TabDetailBean>?>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ResearchReportDetailModel.TabDetailBean::class.java), emptySet(), "tabDetailList")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 83868,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Capacity 52 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 30 for
    // "ResearchReportDetailModel.Data" and 1 for ')'.
    return buildString(52) {
        append("GeneratedJsonAdapter(").append("ResearchReportDetailModel.Data").append(')') }
  }

  override fun fromJson(reader: JsonReader): ResearchReportDetailModel.Data {
    val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83869,
        arrayOf<Class<*>>(JsonReader::class.java), ResearchReportDetailModel.Data::class.java)
    if (result.isSupported) {
      return result.result as ResearchReportDetailModel.Data
    }

    reader.beginObject()

    var abstractUrl: String? = null
    var catalog: MutableList<CatalogModel.Catalog>? = null
    var defaultSelectTabKey: String? = null
    var fileName: String? = null
    var fileUrl: String? = null
    var imageList: MutableList<ResearchReportDetailModel.ImageBean>? = null
    var tabDetailList: MutableList<ResearchReportDetailModel.TabDetailBean>? = null
    var whiteListPermission: String? = null
    // Each flag records that its key appeared, even with a null value, so the copy step below
    // writes only keys the JSON contained.
    var abstractUrlSet: Boolean = false
    var catalogSet: Boolean = false
    var defaultSelectTabKeySet: Boolean = false
    var fileNameSet: Boolean = false
    var fileUrlSet: Boolean = false
    var imageListSet: Boolean = false
    var tabDetailListSet: Boolean = false
    var whiteListPermissionSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          abstractUrl = nullableStringAdapter.fromJson(reader)
          abstractUrlSet = true
        }
        1 -> {
          // The list adapter decodes each element through the Catalog adapter that Moshi supplies.
          // An empty JSON array yields an empty list, not null.
          catalog = nullableMutableListOfCatalogAdapter.fromJson(reader)
          catalogSet = true
        }
        2 -> {
          defaultSelectTabKey = nullableStringAdapter.fromJson(reader)
          defaultSelectTabKeySet = true
        }
        3 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          fileNameSet = true
        }
        4 -> {
          fileUrl = nullableStringAdapter.fromJson(reader)
          fileUrlSet = true
        }
        5 -> {
          imageList = nullableMutableListOfImageBeanAdapter.fromJson(reader)
          imageListSet = true
        }
        6 -> {
          // Each TabDetailBean is decoded by the adapter Moshi resolves for that type, using the
          // keys declared on the bean.
          tabDetailList = nullableMutableListOfTabDetailBeanAdapter.fromJson(reader)
          tabDetailListSet = true
        }
        7 -> {
          whiteListPermission = nullableStringAdapter.fromJson(reader)
          whiteListPermissionSet = true
        }
      }
    }
    reader.endObject()
    // A field whose flag is false keeps the value a new Data starts with, which is null for all
    // eight. For example, {"fileName":null} and {} both leave fileName null, but if a field's
    // default changes, only the first would overwrite it.
    return ResearchReportDetailModel.Data().apply {
        this.abstractUrl = if (abstractUrlSet) abstractUrl else this.abstractUrl
        this.catalog = if (catalogSet) catalog else this.catalog
        this.defaultSelectTabKey = if (defaultSelectTabKeySet) defaultSelectTabKey else
            this.defaultSelectTabKey
        this.fileName = if (fileNameSet) fileName else this.fileName
        this.fileUrl = if (fileUrlSet) fileUrl else this.fileUrl
        this.imageList = if (imageListSet) imageList else this.imageList
        this.tabDetailList = if (tabDetailListSet) tabDetailList else this.tabDetailList
        this.whiteListPermission = if (whiteListPermissionSet) whiteListPermission else
            this.whiteListPermission
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResearchReportDetailModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83870,
            arrayOf<Class<*>>(JsonWriter::class.java, ResearchReportDetailModel.Data::class.java),
            Void.TYPE).isSupported) {
      return
    }

    // A null Data is rejected. Nullable output needs nullSafe() on this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named before its value adapter runs. The final output for null values depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("abstractUrl")
    nullableStringAdapter.toJson(writer, value_.abstractUrl)

    writer.name("catalog")
    nullableMutableListOfCatalogAdapter.toJson(writer, value_.catalog)

    writer.name("defaultSelectTabKey")
    nullableStringAdapter.toJson(writer, value_.defaultSelectTabKey)

    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)

    writer.name("fileUrl")
    nullableStringAdapter.toJson(writer, value_.fileUrl)

    writer.name("imageList")
    nullableMutableListOfImageBeanAdapter.toJson(writer, value_.imageList)

    writer.name("tabDetailList")
    nullableMutableListOfTabDetailBeanAdapter.toJson(writer, value_.tabDetailList)

    writer.name("whiteListPermission")
    nullableStringAdapter.toJson(writer, value_.whiteListPermission)

    writer.endObject()
  }

  companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
