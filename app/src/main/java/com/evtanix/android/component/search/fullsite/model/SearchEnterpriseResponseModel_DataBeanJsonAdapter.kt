/*
 * Moshi adapter that reads and writes SearchEnterpriseResponseModel.DataBean, a flat JSON object
 * of seventeen string-valued keys. fromJson matches keys against the options table and stores each
 * value with a presence flag. It then copies only the flagged values onto a freshly constructed
 * bean, while toJson writes all seventeen keys back in options order. Five JSON keys differ from
 * their property names (e_mail to email, former_stock_name to formerStockName, mobile_jump_cmd to
 * mobileJumpCmd, phone_num to phoneNum, third_industry to thirdIndustry). Both directions apply
 * the same mapping, so a bean keeps its JSON names through a round trip. Each method defers to
 * PatchProxy.proxy when its result reports isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchEnterpriseResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEnterpriseResponseModel.DataBean>() {

    /**
     * One String adapter serves all seventeen keys; the "address" argument only labels it in
     * Moshi's error messages. A numeric JSON value comes back in its string form from Moshi's
     * reader, while a boolean, array or object value fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "address")
    /**
     * selectName returns a key's position, 0 for address up to 16 for total, and each when branch
     * in fromJson is tied to one index. The keys are in alphabetical order, so inserting one in
     * the middle shifts every later branch number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "capital", "code", "company_name", "coordinates", "e_mail", "establish_time", "former_stock_name", "host", "legal_person", "listed_state", "mobile_jump_cmd", "orgid", "phone_num", "state", "third_industry", "total")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30322, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Capacity 60 equals the output length: 21 for the prefix, 38 for
        // SearchEnterpriseResponseModel.DataBean and 1 for the parenthesis.
        val sb: StringBuilder = StringBuilder(60)
        sb.append("GeneratedJsonAdapter(")
        sb.append("SearchEnterpriseResponseModel.DataBean")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SearchEnterpriseResponseModel.DataBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader),this,changeQuickRedirect,false,30323,arrayOf(JsonReader::class.java),SearchEnterpriseResponseModel.DataBean::class.java)
        if (proxyResult.isSupported){
            return proxyResult.result as SearchEnterpriseResponseModel.DataBean
        }else{
            // beginObject fails on any other token, including a JSON null, so null entries have to
            // be handled before this method is reached.
            reader.beginObject()
            // Each flag records whether its key was present so absent ones keep the bean's defaults
            var address: String? = null
            var addressIsSpecial = false
            var capital: String? = null
            var capitalIsSpecial = false
            var code: String? = null
            var codeIsSpecial = false
            var company_name: String? = null
            var company_nameIsSpecial = false
            var coordinates: String? = null
            var coordinatesIsSpecial = false
            var e_mail: String? = null
            var e_mailIsSpecial = false
            var establish_time: String? = null
            var establish_timeIsSpecial = false
            var former_stock_name: String? = null
            var former_stock_nameIsSpecial = false
            var host: String? = null
            var hostIsSpecial = false
            var legal_person: String? = null
            var legal_personIsSpecial = false
            var listed_state: String? = null
            var listed_stateIsSpecial = false
            var mobile_jump_cmd: String? = null
            var mobile_jump_cmdIsSpecial = false
            var orgid: String? = null
            var orgidIsSpecial = false
            var phone_num: String? = null
            var phone_numIsSpecial = false
            var state: String? = null
            var stateIsSpecial = false
            var third_industry: String? = null
            var third_industryIsSpecial = false
            var total: String? = null
            var totalIsSpecial = false
            while (reader.hasNext()) {
                // Unknown keys (-1) are skipped together with their value, nested or not; a key
                // repeated in one object overwrites the earlier value, and its flag is already
                // true.
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // An explicit JSON null sets address to null with the flag raised, so it
                        // replaces the bean's value; only a missing key keeps it. Every branch
                        // below behaves the same way.
                        address = this.nullableStringAdapter.fromJson(reader)
                        addressIsSpecial = true
                    }
                    1 -> {
                        capital = this.nullableStringAdapter.fromJson(reader)
                        capitalIsSpecial = true
                    }
                    2 -> {
                        // Both "code" and "total" are read as strings, so a JSON number such as 42
                        // arrives as "42".
                        code = this.nullableStringAdapter.fromJson(reader)
                        codeIsSpecial = true
                    }
                    3 -> {
                        company_name = this.nullableStringAdapter.fromJson(reader)
                        company_nameIsSpecial = true
                    }
                    4 -> {
                        coordinates = this.nullableStringAdapter.fromJson(reader)
                        coordinatesIsSpecial = true
                    }
                    5 -> {
                        e_mail = this.nullableStringAdapter.fromJson(reader)
                        e_mailIsSpecial = true
                    }
                    6 -> {
                        establish_time = this.nullableStringAdapter.fromJson(reader)
                        establish_timeIsSpecial = true
                    }
                    7 -> {
                        former_stock_name = this.nullableStringAdapter.fromJson(reader)
                        former_stock_nameIsSpecial = true
                    }
                    8 -> {
                        host = this.nullableStringAdapter.fromJson(reader)
                        hostIsSpecial = true
                    }
                    9 -> {
                        legal_person = this.nullableStringAdapter.fromJson(reader)
                        legal_personIsSpecial = true
                    }
                    10 -> {
                        listed_state = this.nullableStringAdapter.fromJson(reader)
                        listed_stateIsSpecial = true
                    }
                    11 -> {
                        mobile_jump_cmd = this.nullableStringAdapter.fromJson(reader)
                        mobile_jump_cmdIsSpecial = true
                    }
                    12 -> {
                        orgid = this.nullableStringAdapter.fromJson(reader)
                        orgidIsSpecial = true
                    }
                    13 -> {
                        phone_num = this.nullableStringAdapter.fromJson(reader)
                        phone_numIsSpecial = true
                    }
                    14 -> {
                        state = this.nullableStringAdapter.fromJson(reader)
                        stateIsSpecial = true
                    }
                    15 -> {
                        third_industry = this.nullableStringAdapter.fromJson(reader)
                        third_industryIsSpecial = true
                    }
                    16 -> {
                        total = this.nullableStringAdapter.fromJson(reader)
                        totalIsSpecial = true
                    }
                }
            }
            // Consumes the closing brace; the bean is built only after the whole object has been
            // read, so a read failure leaves no partly filled bean.
            reader.endObject()
            // Needs a no-argument constructor; each assignment below touches only its own
            // property, so their order carries no dependency.
            val result: SearchEnterpriseResponseModel.DataBean =  SearchEnterpriseResponseModel.DataBean()
            result.address = if (addressIsSpecial) {
                address
            } else {
                result.address
            }
            result.capital = if (capitalIsSpecial) {
                capital
            } else {
                result.capital
            }
            result.code = if (codeIsSpecial) {
                code
            } else {
                result.code
            }
            result.company_name = if (company_nameIsSpecial) {
                company_name
            } else {
                result.company_name
            }
            result.coordinates = if (coordinatesIsSpecial) {
                coordinates
            } else {
                result.coordinates
            }
            // Here the JSON key e_mail lands in the email property, and toJson writes it back
            // under e_mail.
            result.email = if (e_mailIsSpecial) {
                e_mail
            } else {
                result.email
            }
            result.establish_time = if (establish_timeIsSpecial) {
                establish_time
            } else {
                result.establish_time
            }
            // former_stock_name maps to formerStockName, and below mobile_jump_cmd, phone_num and
            // third_industry likewise map to camel-case properties, while the remaining keys keep
            // their snake_case names.
            result.formerStockName = if (former_stock_nameIsSpecial) {
                former_stock_name
            } else {
                result.formerStockName
            }
            result.host = if (hostIsSpecial) {
                host
            } else {
                result.host
            }
            result.legal_person = if (legal_personIsSpecial) {
                legal_person
            } else {
                result.legal_person
            }
            result.listed_state = if (listed_stateIsSpecial) {
                listed_state
            } else {
                result.listed_state
            }
            result.mobileJumpCmd = if (mobile_jump_cmdIsSpecial) {
                mobile_jump_cmd
            } else {
                result.mobileJumpCmd
            }
            result.orgid = if (orgidIsSpecial) {
                orgid
            } else {
                result.orgid
            }
            result.phoneNum = if (phone_numIsSpecial) {
                phone_num
            } else {
                result.phoneNum
            }
            result.state = if (stateIsSpecial) {
                state
            } else {
                result.state
            }
            result.thirdIndustry = if (third_industryIsSpecial) {
                third_industry
            } else {
                result.thirdIndustry
            }
            // Example: {"total":"7","host":"x"} sets only host and total; the other fifteen
            // properties keep whatever the constructor gave them.
            result.total = if (totalIsSpecial) {
                total
            } else {
                result.total
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchEnterpriseResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf(writer,value_),this,changeQuickRedirect,false,30324,arrayOf(JsonWriter::class.java,SearchEnterpriseResponseModel.DataBean::class.java),Void.TYPE).isSupported){
            return
        }else{
            // A null bean is refused with an exception, so callers in a nullable position need a
            // null-safe wrapper.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every key is emitted on each call, even when its property is null; the writer's
            // serializeNulls setting decides whether those nulls appear in the output.
            writer.beginObject()
            writer.name("address")
            this.nullableStringAdapter.toJson(writer, value_.address)
            writer.name("capital")
            this.nullableStringAdapter.toJson(writer, value_.capital)
            writer.name("code")
            this.nullableStringAdapter.toJson(writer, value_.code)
            writer.name("company_name")
            this.nullableStringAdapter.toJson(writer, value_.company_name)
            writer.name("coordinates")
            this.nullableStringAdapter.toJson(writer, value_.coordinates)
            // Written under e_mail from the email property, mirroring fromJson so the JSON name is
            // kept.
            writer.name("e_mail")
            this.nullableStringAdapter.toJson(writer, value_.email)
            writer.name("establish_time")
            this.nullableStringAdapter.toJson(writer, value_.establish_time)
            writer.name("former_stock_name")
            this.nullableStringAdapter.toJson(writer, value_.formerStockName)
            writer.name("host")
            this.nullableStringAdapter.toJson(writer, value_.host)
            writer.name("legal_person")
            this.nullableStringAdapter.toJson(writer, value_.legal_person)
            writer.name("listed_state")
            this.nullableStringAdapter.toJson(writer, value_.listed_state)
            writer.name("mobile_jump_cmd")
            this.nullableStringAdapter.toJson(writer, value_.mobileJumpCmd)
            writer.name("orgid")
            this.nullableStringAdapter.toJson(writer, value_.orgid)
            writer.name("phone_num")
            this.nullableStringAdapter.toJson(writer, value_.phoneNum)
            writer.name("state")
            this.nullableStringAdapter.toJson(writer, value_.state)
            writer.name("third_industry")
            this.nullableStringAdapter.toJson(writer, value_.thirdIndustry)
            writer.name("total")
            this.nullableStringAdapter.toJson(writer, value_.total)
            writer.endObject()
        }
    }

    /**
     * changeQuickRedirect starts null and is handed to each PatchProxy.proxy call in this adapter.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
