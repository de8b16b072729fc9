/*
 * Converts the tab entries nested in HQCommonListConfigModel2 to and from JSON with Moshi, using
 * the keys HEADS, IDS, REQPARAM and title. All four properties are nullable, so fromJson keeps a
 * presence flag per key. It starts from a default-constructed tab and replaces only the properties
 * whose key appeared, even when the value was null. toJson writes all four keys in the options
 * order. As in the parent adapter, each overridden method first defers to the hot-patch proxy when
 * the proxy handles the call.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class HQCommonListConfigModel2_HQCommonListTab2JsonAdapter(moshi:Moshi):JsonAdapter<HQCommonListConfigModel2.HQCommonListTab2>(){
	companion object {
		// hot-patch hook, assigned at runtime when a patch is loaded
		@JvmField
		var changeQuickRedirect:    ChangeQuickRedirect? = null
	}
	/**
	 * Name order here fixes the branch indices in fromJson, so both must change together.
	 */
	private val options:    JsonReader . Options
	private val nullableListOfStringAdapter: JsonAdapter < List < String >>
	private val nullableListOfDoubleAdapter: JsonAdapter < List < Double >>
	private val nullableMapOfStringAnyAdapter: JsonAdapter < Map < String , Any >>
	private val nullableStringAdapter: JsonAdapter < String >
	override fun toString():    String {
		val result =PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 44360, arrayOfNulls<Class<*>>(0), String::class.java);
		return if(result.isSupported)
		result.result as String else {
			// Capacity 63 is the exact result length: 21 for the prefix, 41 for the nested type
			// name and 1 for the closing parenthesis.
			val sb = StringBuilder(63);
			sb.append("GeneratedJsonAdapter(").append("HQCommonListConfigModel2.HQCommonListTab2").append(')');
			sb.toString();
		}
	}
	init { 
		this.options = JsonReader.Options.of("HEADS", "IDS", "REQPARAM", "title");
		this.nullableListOfStringAdapter = moshi . adapter ( Types.newParameterizedType ( java . util . List::class. java, java . lang . String::class. java ), emptySet ( ), "HEADS" );
		// IDS is typed as a list of Double, so JSON integers come back as doubles; for example, 5
		// reads as 5.0.
		this.nullableListOfDoubleAdapter = moshi . adapter ( Types.newParameterizedType ( java . util . List::class. java, java . lang . Double::class. java ), emptySet ( ), "IDS" );
		// With Any as the value type, map values arrive in Moshi's default object forms: maps,
		// lists, strings, doubles, booleans or null.
		this.nullableMapOfStringAnyAdapter = moshi . adapter ( Types.newParameterizedType ( java . util . Map::class. java, java . lang . String::class. java, Any::class.java ), emptySet ( ), "REQPARAM" );
		this.nullableStringAdapter = moshi . adapter ( java . lang . String::class. java, emptySet ( ), "title" );
	}
	@Throws(IOException::class)
	override fun fromJson(reader:    JsonReader):    HQCommonListConfigModel2.HQCommonListTab2 {
		val result =PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 44361, arrayOf(JsonReader::class.java), HQCommonListConfigModel2.HQCommonListTab2::class.java);
		return if(result.isSupported)
		result.result as HQCommonListConfigModel2.HQCommonListTab2 else {
			reader.beginObject();
			var hEADS:    List<String>?= null
			var iDS:    List<Double>?= null
			var rEQPARAM:    Map<String, Any>?= null
			// presence flags: an explicit JSON null still overrides the model default
			var headsSet:    Boolean=false;
			var idsSet:    Boolean=false;
			var reqParamSet:    Boolean=false;
			var titleSet:    Boolean=false;
			var title:    String? = null
			while(reader . hasNext ( )) {
				// An unknown key yields -1, and its name and value are skipped.
				when(reader . selectName ( options )) {
					-1 ->     {
						reader . skipName ( )
						reader . skipValue ( )
						
					}
					0 ->     {
						// The flag, not the value, records presence, so an explicit null still
						// counts as supplied.
						hEADS = nullableListOfStringAdapter.fromJson(reader);
						headsSet = true;
						
					}
					1 ->     {
						iDS = nullableListOfDoubleAdapter.fromJson(reader);
						idsSet = true;
						
					}
					2 ->     {
						rEQPARAM = nullableMapOfStringAnyAdapter.fromJson(reader);
						reqParamSet = true;
						
					}
					3 ->     {
						title = nullableStringAdapter.fromJson(reader);
						titleSet = true;
						
					}
					else ->     continue
				}
			}
			reader . endObject ( );
			// Example: for {"IDS":[1,2],"title":null}, IDS becomes [1.0, 2.0], title is
			// overwritten with null, and HEADS and REQPARAM keep their constructor values.
			val result1 = HQCommonListConfigModel2.HQCommonListTab2();
			result1.HEADS=  if( headsSet )  hEADS else result1. HEADS;
			result1.IDS=  if( idsSet )  iDS else result1. IDS;
			result1.REQPARAM=  if( reqParamSet )  rEQPARAM else result1. REQPARAM;
			result1.title= if  ( titleSet )  title else result1. title;
			result1
		}
	}
	@Throws(IOException::class)
	override fun toJson(writer:    JsonWriter ,
	
	value_:    HQCommonListConfigModel2.HQCommonListTab2?) {
		// Returns early when an installed patch handles the write, so neither the null check nor
		// any output below runs.
		if(PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 44362, arrayOf(JsonWriter::class.java, HQCommonListConfigModel2.HQCommonListTab2::class.java), Void.TYPE).isSupported)return;
		val value = Objects.requireNonNull < com . evtanix . android .ui.frameworkjson.model. HQCommonListConfigModel2 .HQCommonListTab2 > (
		value_ , "value_ was null! Wrap in .nullSafe() to write nullable values." )
		// Keys are written in options order, and null properties are left to the writer's
		// null-serialization setting.
		writer . beginObject ( )
		writer . name ( "HEADS" )
		nullableListOfStringAdapter . toJson ( writer , value.HEADS )
		writer . name ( "IDS" )
		nullableListOfDoubleAdapter . toJson ( writer , value.IDS )
		writer . name ( "REQPARAM" )
		nullableMapOfStringAnyAdapter . toJson ( writer , value.REQPARAM )
		writer . name ( "title" )
		nullableStringAdapter . toJson ( writer , value.title )
		writer . endObject ( )
	}
}
