/*
 * Converts between JSON objects and GlobalIndexMapConfigModel.Item, whose seven properties are
 * four nullable strings, two nullable integers and one nullable float. Three adapters obtained
 * from Moshi in the constructor cover these types. fromJson picks an adapter by name index, and
 * toJson picks one by property. fromJson keeps a value and a "set" flag per property, then applies
 * only the set ones to a new Item, so an explicit JSON null clears a default while a missing key
 * preserves it. Every method starts by letting PatchProxy answer the call when it reports support.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

public class GlobalIndexMapConfigModel_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalIndexMapConfigModel.Item>() {
  /**
   * The selectName indices are hexinCode 0, marketId 1, positionX 2, positionY 3, ratio 4,
   * stockCode 5 and stockName 6. The when branches in fromJson rely on exactly this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hexinCode","marketId","positionX","positionY",
      "ratio","stockCode","stockName")

  /**
   * Used for hexinCode, marketId, stockCode and stockName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hexinCode")

  /**
   * Used for positionX and positionY; the boxed Integer type lets a JSON null pass through as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "positionX")

  /**
   * Used only for ratio; the boxed Float type lets a JSON null pass through as null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "ratio")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73619,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 52 = 21 prefix characters + 30 for "GlobalIndexMapConfigModel.Item" + 1 parenthesis.
    return buildString(52) {
      append("GeneratedJsonAdapter(").append("GlobalIndexMapConfigModel.Item").append(')') }
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): GlobalIndexMapConfigModel.Item {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73620,
        arrayOf<Class<*>>(JsonReader::class.java), GlobalIndexMapConfigModel.Item::class.java)
    if (result.isSupported) {
       return result.result as GlobalIndexMapConfigModel.Item
      }
    reader.beginObject()
    var hexinCode: String? = null
    // There is one pair of local and flag per property. Without the flags, a key given as null
    // could not be distinguished from a key left out.
    var hexinCodeSet: Boolean = false
    var marketId: String? = null
    var marketIdSet: Boolean = false
    var positionX: Int? = null
    var positionXSet: Boolean = false
    var positionY: Int? = null
    var positionYSet: Boolean = false
    var ratio: Float? = null
    var ratioSet: Boolean = false
    var stockCode: String? = null
    var stockCodeSet: Boolean = false
    var stockName: String? = null
    var stockNameSet: Boolean = false
    while (reader.hasNext()) {
      // A repeated key overwrites its local, so the last value wins. An unknown key has both its
      // name and its value skipped, which leaves the reader positioned at the next name.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hexinCode = this.nullableStringAdapter.fromJson(reader)
          hexinCodeSet = true
        }
        1 -> {
          marketId = this.nullableStringAdapter.fromJson(reader)
          marketIdSet = true
        }
        2 -> {
          positionX = this.nullableIntAdapter.fromJson(reader)
          positionXSet = true
        }
        3 -> {
          positionY = this.nullableIntAdapter.fromJson(reader)
          positionYSet = true
        }
        4 -> {
          ratio = this.nullableFloatAdapter.fromJson(reader)
          ratioSet = true
        }
        5 -> {
          stockCode = this.nullableStringAdapter.fromJson(reader)
          stockCodeSet = true
        }
        6 -> {
          stockName = this.nullableStringAdapter.fromJson(reader)
          stockNameSet = true
        }
      }
    }
    reader.endObject()
    val item : GlobalIndexMapConfigModel.Item = GlobalIndexMapConfigModel.Item()
    // Example: {"positionX":10,"ratio":null,"stockName":"A"} gives positionX 10, ratio null and
    // stockName "A". hexinCode, marketId, positionY and stockCode keep the constructor values.
    item.hexinCode = if (hexinCodeSet) hexinCode else item.hexinCode
    item.marketId = if (marketIdSet) marketId else item.marketId
    item.positionX = if (positionXSet) positionX else item.positionX
    item.positionY = if (positionYSet) positionY else item.positionY
    item.ratio = if (ratioSet) ratio else item.ratio
    item.stockCode = if (stockCodeSet) stockCode else item.stockCode
    item.stockName = if (stockNameSet) stockName else item.stockName
    return item
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: GlobalIndexMapConfigModel.Item?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73621,
        arrayOf<Class<*>>(JsonWriter::class.java, GlobalIndexMapConfigModel.Item::class.java), Void.TYPE).isSupported) {
      return
      }
    // A null Item throws; only a nullSafe() wrapper around this adapter can write a null Item.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in a fixed order, and each value goes to its type's adapter even
    // when it is null.
    writer.beginObject()
    writer.name("hexinCode")
    this.nullableStringAdapter.toJson(writer, value_.hexinCode)
    writer.name("marketId")
    this.nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("positionX")
    this.nullableIntAdapter.toJson(writer, value_.positionX)
    writer.name("positionY")
    this.nullableIntAdapter.toJson(writer, value_.positionY)
    writer.name("ratio")
    this.nullableFloatAdapter.toJson(writer, value_.ratio)
    writer.name("stockCode")
    this.nullableStringAdapter.toJson(writer, value_.stockCode)
    writer.name("stockName")
    this.nullableStringAdapter.toJson(writer, value_.stockName)
    writer.endObject()
  }

  public companion object {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null

  }
}
