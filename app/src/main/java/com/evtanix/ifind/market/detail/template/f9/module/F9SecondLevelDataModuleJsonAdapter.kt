/*
 * Reads and writes F9SecondLevelDataModule for Moshi without reflection. The constructor takes one
 * delegate adapter per property type from the given Moshi: Boolean, nullable String, the item list
 * and the String-to-String map. fromJson matches each key against the options table and holds each
 * value in a local. It then builds the object from its no-argument constructor and overwrites only
 * the properties whose keys appeared. toJson writes all thirteen keys in the same alphabetical
 * order. Each of toString, fromJson and toJson first offers the call to PatchProxy and returns the
 * patch's result when a patch claims it.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class F9SecondLevelDataModuleJsonAdapter(moshi: Moshi
) : JsonAdapter<F9SecondLevelDataModule>() {
  /**
   * selectName returns the index of the matched key in this list, so the branches in fromJson must
   * follow this exact order. For example, "items" is index 4 and "viewType" is index 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "catalogIgnore", "cbas", "isNeedMarginBottom", "isNeedNotifyAllData", "items",
      "nodeId", "nodeType", "refreshType", "requestParams", "requestUrlKey", "tabTitle",
      "view", "viewType")

  /**
   * This single Boolean adapter serves catalogIgnore, isNeedMarginBottom and isNeedNotifyAllData.
   * The name argument labels the property for Moshi's error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(), "catalogIgnore")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(), "cbas")

  /**
   * Moshi resolves this adapter from the parameterized type ArrayList<F9NodeItemsDataModule>, so
   * it reads each element with whatever adapter Moshi holds for F9NodeItemsDataModule.
   */
  private val nullableArrayListOfF9NodeItemsDataModuleAdapter:
      JsonAdapter<ArrayList<F9NodeItemsDataModule>?> = moshi.adapter(
          Types.newParameterizedType(ArrayList::class.java, F9NodeItemsDataModule::class.java),
      emptySet(), "items")

  private val hashMapOfStringStringAdapter: JsonAdapter<HashMap<String, String>> =
      moshi.adapter(Types.newParameterizedType(
          kotlin.collections.HashMap::class.java, kotlin.String::class.java,
          kotlin.String::class.java),
      emptySet(), "requestParams")

  override fun toString(): String {
    // A patch that claims toString supplies the returned text as it is.
    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77916, arrayOf<Class<*>>(), java.lang.String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Builds "GeneratedJsonAdapter(F9SecondLevelDataModule)". The 45 is only the initial capacity,
    // equal to that text's length.
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("F9SecondLevelDataModule").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): F9SecondLevelDataModule {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77917, arrayOf<Class<*>>(JsonReader::class.java), F9SecondLevelDataModule::class.java)
    if (result.isSupported) {
      return result.result as F9SecondLevelDataModule
    }
    // For the Booleans and requestParams, null in a local means "key not seen". The nullable
    // String and list properties each need a separate Set flag, because an explicit JSON null is a
    // real value that must replace the default.
    var catalogIgnore: Boolean? = null
    var cbas: String? = null
    var cbasSet = false
    var isNeedMarginBottom: Boolean? = null
    var isNeedNotifyAllData: Boolean? = null
    var items: ArrayList<F9NodeItemsDataModule>? = null
    var itemsSet = false
    var nodeId: String? = null
    var nodeIdSet = false
    var nodeType: String? = null
    var nodeTypeSet = false
    var refreshType: String? = null
    var refreshTypeSet = false
    var requestParams: HashMap<String, String>? = null
    var requestUrlKey: String? = null
    var requestUrlKeySet = false
    var tabTitle: String? = null
    var tabTitleSet = false
    var view: String? = null
    var viewSet = false
    var viewType: String? = null
    var viewTypeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws through Util.unexpectedNull, which names the property and the
          // reader's path; it does not fall back to the default.
          catalogIgnore = booleanAdapter.fromJson(reader)  ?:
              throw Util.unexpectedNull("catalogIgnore", "catalogIgnore", reader)


        }
        1 -> {
          // cbas accepts null, and cbasSet records that the key was present even when its value
          // was null.
          cbas = nullableStringAdapter.fromJson(reader)
          cbasSet = true

        }
        2 -> {
          isNeedMarginBottom = booleanAdapter.fromJson(reader)  ?:
              throw Util.unexpectedNull("isNeedMarginBottom", "isNeedMarginBottom", reader)


        }
        3 -> {
          isNeedNotifyAllData = booleanAdapter.fromJson(reader)  ?:
              throw Util.unexpectedNull("isNeedNotifyAllData", "isNeedNotifyAllData", reader)


        }
        4 -> {
          items = nullableArrayListOfF9NodeItemsDataModuleAdapter.fromJson(reader)
          itemsSet = true

        }
        5 -> {
          nodeId = nullableStringAdapter.fromJson(reader)
          nodeIdSet = true

        }
        6 -> {
          nodeType = nullableStringAdapter.fromJson(reader)
          nodeTypeSet = true

        }
        7 -> {
          refreshType = nullableStringAdapter.fromJson(reader)
          refreshTypeSet = true

        }
        8 -> {
          // An explicit null for requestParams throws. When the key is absent, the constructor's
          // empty map is kept instead.
          requestParams = hashMapOfStringStringAdapter.fromJson(reader)  ?:
              throw Util.unexpectedNull("requestParams", "requestParams", reader)


        }
        9 -> {
          requestUrlKey = nullableStringAdapter.fromJson(reader)
          requestUrlKeySet = true

        }
        10 -> {
          tabTitle = nullableStringAdapter.fromJson(reader)
          tabTitleSet = true

        }
        11 -> {
          view = nullableStringAdapter.fromJson(reader)
          viewSet = true

        }
        12 -> {
          viewType = nullableStringAdapter.fromJson(reader)
          viewTypeSet = true

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so an
          // unknown key does not disturb parsing of the keys after it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"nodeId":null,"isNeedMarginBottom":false} gives nodeId null (because nodeIdSet is
    // true) and isNeedMarginBottom false. Every other property keeps its default, such as an empty
    // requestParams and a false catalogIgnore.
    return F9SecondLevelDataModule().apply {
      this.catalogIgnore = catalogIgnore ?: this.catalogIgnore
      this.cbas = if (cbasSet) cbas else this.cbas
      this.isNeedMarginBottom = isNeedMarginBottom ?: this.isNeedMarginBottom
      this.isNeedNotifyAllData = isNeedNotifyAllData ?: this.isNeedNotifyAllData
      this.items = if (itemsSet) items else this.items
      this.nodeId = if (nodeIdSet) nodeId else this.nodeId
      this.nodeType = if (nodeTypeSet) nodeType else this.nodeType
      this.refreshType = if (refreshTypeSet) refreshType else this.refreshType
      // Assigning requestParams runs its patched setter, so a patch that claims that setter
      // decides what is stored.
      this.requestParams = requestParams ?: this.requestParams
      this.requestUrlKey = if (requestUrlKeySet) requestUrlKey else this.requestUrlKey
      this.tabTitle = if (tabTitleSet) tabTitle else this.tabTitle
      this.view = if (viewSet) view else this.view
      this.viewType = if (viewTypeSet) viewType else this.viewType
    }
  }

  override fun toJson(writer: JsonWriter, value: F9SecondLevelDataModule?) {
    if (PatchProxy.proxy(arrayOf(writer, value), this, changeQuickRedirect, false, 77918, arrayOf<Class<*>>(JsonWriter::class.java, F9SecondLevelDataModule::class.java), Void.TYPE).isSupported) {
      return
    }
    // A null value throws here. Callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same alphabetical order as the options list.
    writer.beginObject()
    writer.name("catalogIgnore")
    booleanAdapter.toJson(writer, value.catalogIgnore)
    writer.name("cbas")
    nullableStringAdapter.toJson(writer, value.cbas)
    writer.name("isNeedMarginBottom")
    booleanAdapter.toJson(writer, value.isNeedMarginBottom)
    writer.name("isNeedNotifyAllData")
    booleanAdapter.toJson(writer, value.isNeedNotifyAllData)
    writer.name("items")
    nullableArrayListOfF9NodeItemsDataModuleAdapter.toJson(writer, value.items)
    writer.name("nodeId")
    nullableStringAdapter.toJson(writer, value.nodeId)
    writer.name("nodeType")
    nullableStringAdapter.toJson(writer, value.nodeType)
    writer.name("refreshType")
    nullableStringAdapter.toJson(writer, value.refreshType)
    writer.name("requestParams")
    // requestParams is never null, so the map adapter always receives a map.
    hashMapOfStringStringAdapter.toJson(writer, value.requestParams)
    writer.name("requestUrlKey")
    nullableStringAdapter.toJson(writer, value.requestUrlKey)
    writer.name("tabTitle")
    nullableStringAdapter.toJson(writer, value.tabTitle)
    writer.name("view")
    nullableStringAdapter.toJson(writer, value.view)
    writer.name("viewType")
    nullableStringAdapter.toJson(writer, value.viewType)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
