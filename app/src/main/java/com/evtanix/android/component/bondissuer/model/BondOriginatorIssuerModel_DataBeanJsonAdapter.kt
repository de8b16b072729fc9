/*
 * Converts JSON objects to and from BondOriginatorIssuerModel.DataBean with Moshi, where each of
 * the fifteen keys maps to a nullable string property that one shared string adapter reads and
 * writes. fromJson matches every key against a prebuilt options table by index and notes which
 * keys appeared. It then copies only those values into a newly built bean, so absent keys keep the
 * bean's own defaults. toJson writes each property under its key in a fixed order. Each overridden
 * method first offers the call to the hot-patch proxy and returns the proxy's result when the
 * proxy handles it.
 */
package com.evtanix.android.component.bondissuer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class BondOriginatorIssuerModel_DataBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<BondOriginatorIssuerModel.DataBean>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; for example "jyzt" is index 7 and lands in branch 7,
     * and inserting a key would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cbgz", "csigz", "dqlx", "dqpmll",
        "fxqx", "fxrq", "jyhb", "jyzt", "ssdd", "synx", "thscode", "zqlb", "zqmc", "zqye", "zxpj")

    /**
     * One adapter is shared by all fifteen fields; "cbgz" is only the field name passed to Moshi's
     * lookup, not a limit on which fields use it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "cbgz")

    override fun toString(): String {
        // The proxy call carries this method's own numeric id; when it reports isSupported, the
        // patched result is returned and the body below never runs.
        val result_patch_flag: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19711, arrayOf<Class<*>>(), String::class.java)
        if (result_patch_flag.isSupported) {
            return result_patch_flag.result as String
        }
        // The capacity only presizes the builder and does not bound the output.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("BondOriginatorIssuerModel.DataBean").append(')') }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BondOriginatorIssuerModel.DataBean {
        var result_patch_flag : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 19712, arrayOf<Class<*>>(JsonReader::class.java), BondOriginatorIssuerModel.DataBean::class.java)
        if (result_patch_flag.isSupported) {
            return result_patch_flag.result as BondOriginatorIssuerModel.DataBean
        }
        // This fails if the next token does not start an object, so arrays or bare strings cannot
        // be read as a bean.
        reader.beginObject()
        var cbgz: String? = null
        var csigz: String? = null
        var dqlx: String? = null
        var dqpmll: String? = null
        var fxqx: String? = null
        var fxrq: String? = null
        var jyhb: String? = null
        var ssdd: String? = null
        var synx: String? = null
        var thscode: String? = null
        var zqlb: String? = null
        var zqmc: String? = null
        var zqye: String? = null
        var zxpj: String? = null
        var jyzt: String? = null
        // The Set flags tell an absent key apart from a key whose value is JSON null: both leave
        // the local null, but only a present key overwrites the bean's default.
        var cbgzSet = 0
        var csigzSet = 0
        var dqlxSet = 0
        var dqpmllSet = 0
        var fxqxSet = 0
        var fxrqSet = 0
        var jyhbSet = 0
        var jyztSet = 0
        var ssddSet = 0
        var synxSet = 0
        var thscodeSet = 0
        var zqlbSet = 0
        var zqmcSet = 0
        var zqyeSet = 0
        var zxpjSet = 0
        while (reader.hasNext()) {
            // A key not in options gives -1, and its name and value are skipped so extra fields do
            // not break parsing; a repeated key simply reassigns its local, so the last value
            // wins.
            when (reader.selectName(this.options)) {
                0 -> { cbgz = this.nullableStringAdapter.fromJson(reader); cbgzSet = 1 }
                1 -> { csigz = this.nullableStringAdapter.fromJson(reader); csigzSet = 1 }
                2 -> { dqlx = this.nullableStringAdapter.fromJson(reader); dqlxSet = 1 }
                3 -> { dqpmll = this.nullableStringAdapter.fromJson(reader); dqpmllSet = 1 }
                4 -> { fxqx = this.nullableStringAdapter.fromJson(reader); fxqxSet = 1 }
                5 -> { fxrq = this.nullableStringAdapter.fromJson(reader); fxrqSet = 1 }
                6 -> { jyhb = this.nullableStringAdapter.fromJson(reader); jyhbSet = 1 }
                7 -> { jyzt = this.nullableStringAdapter.fromJson(reader); jyztSet = 1 }
                8 -> { ssdd = this.nullableStringAdapter.fromJson(reader); ssddSet = 1 }
                9 -> { synx = this.nullableStringAdapter.fromJson(reader); synxSet = 1 }
                10 -> { thscode = this.nullableStringAdapter.fromJson(reader); thscodeSet = 1 }
                11 -> { zqlb = this.nullableStringAdapter.fromJson(reader); zqlbSet = 1 }
                12 -> { zqmc = this.nullableStringAdapter.fromJson(reader); zqmcSet = 1 }
                13 -> { zqye = this.nullableStringAdapter.fromJson(reader); zqyeSet = 1 }
                14 -> { zxpj = this.nullableStringAdapter.fromJson(reader); zxpjSet = 1 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults that absent keys fall back to.
        val result = BondOriginatorIssuerModel.DataBean()
        // For example, {"cbgz":null} sets cbgzSet to 1, so result.cbgz becomes null even if its
        // default is not, while input with no cbgz key keeps the default.
        result.cbgz = if (cbgzSet == 0) result.cbgz else cbgz
        result.csigz = if (csigzSet == 0) result.csigz else csigz
        result.dqlx = if (dqlxSet == 0) result.dqlx else dqlx
        result.dqpmll = if (dqpmllSet == 0) result.dqpmll else dqpmll
        result.fxqx = if (fxqxSet == 0) result.fxqx else fxqx
        result.fxrq = if (fxrqSet == 0) result.fxrq else fxrq
        result.jyhb = if (jyhbSet == 0) result.jyhb else jyhb
        result.jyzt = if (jyztSet == 0) result.jyzt else jyzt
        result.ssdd = if (ssddSet == 0) result.ssdd else ssdd
        result.synx = if (synxSet == 0) result.synx else synx
        result.thscode = if (thscodeSet == 0) result.thscode else thscode
        result.zqlb = if (zqlbSet == 0) result.zqlb else zqlb
        result.zqmc = if (zqmcSet == 0) result.zqmc else zqmc
        result.zqye = if (zqyeSet == 0) result.zqye else zqye
        result.zxpj = if (zxpjSet == 0) result.zxpj else zxpj
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BondOriginatorIssuerModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 19713, arrayOf<Class<*>>(JsonWriter::class.java, BondOriginatorIssuerModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null bean is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("cbgz")
        this.nullableStringAdapter.toJson(writer, value_.cbgz)
        writer.name("csigz")
        this.nullableStringAdapter.toJson(writer, value_.csigz)
        writer.name("dqlx")
        this.nullableStringAdapter.toJson(writer, value_.dqlx)
        writer.name("dqpmll")
        this.nullableStringAdapter.toJson(writer, value_.dqpmll)
        writer.name("fxqx")
        this.nullableStringAdapter.toJson(writer, value_.fxqx)
        writer.name("fxrq")
        this.nullableStringAdapter.toJson(writer, value_.fxrq)
        writer.name("jyhb")
        this.nullableStringAdapter.toJson(writer, value_.jyhb)
        writer.name("jyzt")
        this.nullableStringAdapter.toJson(writer, value_.jyzt)
        writer.name("ssdd")
        this.nullableStringAdapter.toJson(writer, value_.ssdd)
        writer.name("synx")
        this.nullableStringAdapter.toJson(writer, value_.synx)
        writer.name("thscode")
        this.nullableStringAdapter.toJson(writer, value_.thscode)
        writer.name("zqlb")
        this.nullableStringAdapter.toJson(writer, value_.zqlb)
        writer.name("zqmc")
        this.nullableStringAdapter.toJson(writer, value_.zqmc)
        writer.name("zqye")
        this.nullableStringAdapter.toJson(writer, value_.zqye)
        writer.name("zxpj")
        this.nullableStringAdapter.toJson(writer, value_.zxpj)
        writer.endObject()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
