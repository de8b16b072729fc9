/*
 * Converts the Data object to and from JSON with Moshi. fromJson matches each of fourteen keys by
 * its index in options and reads the value through one of two nullable delegate adapters. It also
 * sets a per-key flag, so only keys present in the input overwrite the defaults of a freshly built
 * Data. toJson writes all fourteen keys in a fixed order. Each overridden method first offers the
 * call to PatchProxy with changeQuickRedirect, and when the proxy reports isSupported, its result
 * is returned instead of the method's own work.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTodayRelateBondResponseModel.Data
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTodayRelateBondResponseModel.StockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChinaUSABondTodayRelateBondResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<
    Data>() {
  /**
   * selectName returns a key's position in this list, so the order must match the when branches 0
   * to 13 in fromJson; for example, "stockInfo" sits at index 5 and is handled by branch 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jg", "lx", "ly", "orgName", "sj",
      "stockInfo", "syl", "syqx", "thsCode", "zd", "zdf", "zlajc", "zqdm", "zqjc")

  /**
   * One String? adapter is shared by all thirteen string keys, so every one of them is decoded the
   * same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "jg")

  /**
   * The nested stockInfo object is handed to whatever adapter Moshi resolves for StockInfo, such
   * as the StockInfo adapter in this package.
   */
  private val nullableStockInfoAdapter: JsonAdapter<StockInfo?> =
      moshi.adapter(StockInfo::class.java, emptySet(), "stockInfo")

  /**
   * Unless a patch intercepts it, this returns a fixed label naming the adapted type.
   */
  override fun toString(): String {
    val patchProxy_result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
        false, 108233, arrayOf<Class<*>>(), String::class.java);
    if (patchProxy_result.isSupported) {
      return patchProxy_result.result as String;
    }
    return "GeneratedJsonAdapter(ChinaUSABondTodayRelateBondResponseModel.Data)"
  }

  /**
   * The reader must be positioned at the start of an object, and any exception thrown by the
   * reader or a delegate adapter propagates to the caller with no partial Data returned.
   */
  override fun fromJson(reader: JsonReader): Data {
    val patchProxy_result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false,
        108234, arrayOf(JsonReader::class.java), Data::class.java);
    if (patchProxy_result.isSupported) {
      return patchProxy_result.result as Data;
    }
    reader.beginObject()
    var jg: String? = null
    var lx: String? = null
    var ly: String? = null
    var orgName: String? = null
    var sj: String? = null
    var stockInfo: StockInfo? = null
    var syl: String? = null
    var syqx: String? = null
    var thsCode: String? = null
    var zd: String? = null
    var zdf: String? = null
    var zlajc: String? = null
    var zqdm: String? = null
    var zqjc: String? = null
    // A flag becomes 1 as soon as its key is read, even if the value was null, which is how an
    // explicit null is told apart from an absent key.
    var jgSet: Int = 0
    var lxSet: Int = 0
    var lySet: Int = 0
    var orgNameSet: Int = 0
    var sjSet: Int = 0
    var stockInfoSet: Int = 0
    var sylSet: Int = 0
    var syqxSet: Int = 0
    var thsCodeSet: Int = 0
    var zdSet: Int = 0
    var zdfSet: Int = 0
    var zlajcSet: Int = 0
    var zqdmSet: Int = 0
    var zqjcSet: Int = 0
    // If a key appears twice, the later value wins, because each branch simply reassigns its
    // local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          jg = nullableStringAdapter.fromJson(reader)
          jgSet = 1
        }
        1 -> {
          lx = nullableStringAdapter.fromJson(reader)
          lxSet = 1
        }
        2 -> {
          ly = nullableStringAdapter.fromJson(reader)
          lySet = 1
        }
        3 -> {
          orgName = nullableStringAdapter.fromJson(reader)
          orgNameSet = 1
        }
        4 -> {
          sj = nullableStringAdapter.fromJson(reader)
          sjSet = 1
        }
        5 -> {
          stockInfo = nullableStockInfoAdapter.fromJson(reader)
          stockInfoSet = 1
        }
        6 -> {
          syl = nullableStringAdapter.fromJson(reader)
          sylSet = 1
        }
        7 -> {
          syqx = nullableStringAdapter.fromJson(reader)
          syqxSet = 1
        }
        8 -> {
          thsCode = nullableStringAdapter.fromJson(reader)
          thsCodeSet = 1
        }
        9 -> {
          zd = nullableStringAdapter.fromJson(reader)
          zdSet = 1
        }
        10 -> {
          zdf = nullableStringAdapter.fromJson(reader)
          zdfSet = 1
        }
        11 -> {
          zlajc = nullableStringAdapter.fromJson(reader)
          zlajcSet = 1
        }
        12 -> {
          zqdm = nullableStringAdapter.fromJson(reader)
          zqdmSet = 1
        }
        13 -> {
          zqjc = nullableStringAdapter.fromJson(reader)
          zqjcSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next selectName would land on this value
          // instead of the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Data is built with its no-argument constructor, and a field keeps that constructor's value
    // when its flag is 0; for example, {"zd":null} sets zd to null, while {} leaves zd at its
    // default.
    val result = Data().apply {
      this.jg = if (jgSet ==  0) this.jg else jg
      this.lx = if (lxSet ==  0) this.lx else lx
      this.ly = if (lySet ==  0) this.ly else ly
      this.orgName = if (orgNameSet ==  0) this.orgName else orgName
      this.sj = if (sjSet ==  0) this.sj else sj
      this.stockInfo = if (stockInfoSet ==  0) this.stockInfo else stockInfo
      this.syl = if (sylSet ==  0) this.syl else syl
      this.syqx = if (syqxSet ==  0) this.syqx else syqx
      this.thsCode = if (thsCodeSet ==  0) this.thsCode else thsCode
      this.zd = if (zdSet ==  0) this.zd else zd
      this.zdf = if (zdfSet ==  0) this.zdf else zdf
      this.zlajc = if (zlajcSet ==  0) this.zlajc else zlajc
      this.zqdm = if (zqdmSet ==  0) this.zqdm else zqdm
      this.zqjc = if (zqjcSet ==  0) this.zqjc else zqjc
    }

    return result
  }

  /**
   * A null value_ is rejected outright, so callers that need null output must wrap the adapter as
   * the message says. All fourteen names are written in every call, and whether a null field
   * actually appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 108235,
        arrayOf(JsonWriter::class.java, Data::class.java), Void.TYPE).isSupported) {
      return;
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jg")
    nullableStringAdapter.toJson(writer, value_.jg)
    writer.name("lx")
    nullableStringAdapter.toJson(writer, value_.lx)
    writer.name("ly")
    nullableStringAdapter.toJson(writer, value_.ly)
    writer.name("orgName")
    nullableStringAdapter.toJson(writer, value_.orgName)
    writer.name("sj")
    nullableStringAdapter.toJson(writer, value_.sj)
    writer.name("stockInfo")
    nullableStockInfoAdapter.toJson(writer, value_.stockInfo)
    writer.name("syl")
    nullableStringAdapter.toJson(writer, value_.syl)
    writer.name("syqx")
    nullableStringAdapter.toJson(writer, value_.syqx)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    writer.name("zd")
    nullableStringAdapter.toJson(writer, value_.zd)
    writer.name("zdf")
    nullableStringAdapter.toJson(writer, value_.zdf)
    writer.name("zlajc")
    nullableStringAdapter.toJson(writer, value_.zlajc)
    writer.name("zqdm")
    nullableStringAdapter.toJson(writer, value_.zqdm)
    writer.name("zqjc")
    nullableStringAdapter.toJson(writer, value_.zqjc)
    writer.endObject()
  }

  /**
   * Every PatchProxy call in this class reads this static hook, which starts as null.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;
  }
}
