/*
 * Converts HQCommonListConfigModel2 to and from JSON with Moshi, handing each property to an
 * adapter obtained once in the constructor. fromJson reads keys into local variables, matching
 * each name through a precomputed options table. It then builds a default-constructed model and
 * overwrites only the properties the JSON supplied. toJson writes every property under its fixed
 * key in a set order. Each overridden method first offers the call to the hot-patch proxy and
 * returns the patched result when the proxy reports that it handled the call.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Objects

class HQCommonListConfigModel2JsonAdapter(moshi:Moshi):JsonAdapter<HQCommonListConfigModel2>(){
	companion object {
		// hot-patch hook, assigned at runtime when a patch is loaded
		@JvmField
		var changeQuickRedirect:    ChangeQuickRedirect? = null
	}
	/**
	 * Key table used by selectName; its order sets the branch numbers in fromJson, so adding or
	 * reordering a name means renumbering the when branches, or values land in the wrong property.
	 */
	private val options:    JsonReader . Options
	private val intAdapter: JsonAdapter < Int >
	private val booleanAdapter: JsonAdapter < Boolean >
	private val nullableListOfHQCommonListTab2Adapter: JsonAdapter < List < com . evtanix . android . ui . frameworkjson . model . HQCommonListConfigModel2 .HQCommonListTab2 >>
	private val nullableStringAdapter: JsonAdapter < String >
	override fun toString():    String {
		// If an installed patch claims this method, its return value replaces the whole body.
		val result =PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 44357, arrayOfNulls<Class<*>>(0), String::class.java);
		return if(result.isSupported)
		result.result as String else {
			// Capacity 46 is the exact length of the result: 21 characters for the prefix with its
			// parenthesis, 24 for the model name and 1 for the closing parenthesis.
			val sb = StringBuilder(46);
			sb.append("GeneratedJsonAdapter(").append("HQCommonListConfigModel2").append(')');
			sb.toString();
		}
	}
	init { 
		this.options = JsonReader.Options.of("frameId", "keepSortState", "resetScrollX", "tabIndicatorAdjust", "tabScrollable", "titleSwitchable", "marketId", "pageId", "tabs", "templateId", "title");
		// One int adapter serves frameId, marketId, pageId and templateId, and one boolean adapter
		// serves all five flags; the last argument only names the property in Moshi's error
		// messages.
		this.intAdapter = moshi . adapter ( Int::class. java, emptySet ( ), "frameId" );
		this.booleanAdapter = moshi . adapter ( Boolean::class. java, emptySet ( ), "isKeepSortState" );
		this.nullableListOfHQCommonListTab2Adapter = moshi . adapter ( Types.newParameterizedType ( java . util . List::class. java, com . evtanix . android . ui . frameworkjson . model . HQCommonListConfigModel2 .HQCommonListTab2::class. java ), emptySet ( ), "tabs" );
		this.nullableStringAdapter = moshi . adapter ( java . lang . String::class. java, emptySet ( ), "title" );
	}
	override fun fromJson(reader:    JsonReader):    HQCommonListConfigModel2 {
		val result =PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 44358, arrayOf(JsonReader::class.java), HQCommonListConfigModel2::class.java);
		return if(result.isSupported)
		result.result as com . evtanix . android .ui.frameworkjson.model. HQCommonListConfigModel2 else {
			reader.beginObject();
			// Properties that are never null on the model are still held in nullable locals, so
			// that null can mean "key absent", which later keeps the model's own default.
			var frameId:    Int? = null
			var keepSortState:    Boolean? = null
			var resetScrollX:    Boolean? = null
			var tabIndicatorAdjust:    Boolean? = null
			var tabScrollable:    Boolean? = null
			var titleSwitchable:    Boolean? = null
			var marketId:    Int? = null
			var pageId:    Int? = null
			var tabs:    List<com . evtanix . android .ui.frameworkjson.model. HQCommonListConfigModel2 .HQCommonListTab2>?= null
			// presence flags for nullable fields: an explicit JSON null still overrides the model default
			var tabsSet:    Boolean=false;
			var templateId:    Int? = null
			var titleSet:    Boolean=false;
			var title:    String? = null
			while(reader . hasNext ( )) {
				// selectName returns the index of the matched name in options, or -1 for an
				// unknown key, whose name and value are skipped so that extra fields are
				// tolerated.
				when(reader . selectName ( options )) {
					-1 ->     {
						reader . skipName ( )
						reader . skipValue ( )
						
					}
					0 ->     {
						frameId = intAdapter.fromJson(reader);
						// A JSON null for a primitive key fails the parse here instead of quietly
						// keeping the default, and the error names both the property and the JSON
						// key.
						if(frameId == null)throw Util.unexpectedNull("frameId", "frameId", reader)
					}
					1 ->     {
						keepSortState = booleanAdapter.fromJson(reader);
						if(keepSortState == null)throw Util.unexpectedNull("isKeepSortState", "keepSortState", reader)
					}
					2 ->     {
						resetScrollX = booleanAdapter.fromJson(reader);
						if(resetScrollX == null)throw Util.unexpectedNull("isResetScrollX", "resetScrollX", reader)
					}
					3 ->     {
						tabIndicatorAdjust = booleanAdapter.fromJson(reader);
						if(tabIndicatorAdjust == null)throw Util.unexpectedNull("isTabIndicatorAdjust", "tabIndicatorAdjust", reader)
					}
					4 ->     {
						tabScrollable = booleanAdapter.fromJson(reader);
						if(tabScrollable == null)throw Util.unexpectedNull("isTabScrollable", "tabScrollable", reader)
					}
					5 ->     {
						titleSwitchable = booleanAdapter.fromJson(reader);
						if(titleSwitchable == null)throw Util.unexpectedNull("isTitleSwitchable", "titleSwitchable", reader)
					}
					6 ->     {
						marketId = intAdapter.fromJson(reader);
						if(marketId == null)throw Util.unexpectedNull("marketId", "marketId", reader)
					}
					7 ->     {
						pageId = intAdapter.fromJson(reader);
						if(pageId == null)throw Util.unexpectedNull("pageId", "pageId", reader)
					}
					8 ->     {
						// A JSON null is accepted here; tabsSet records that the key appeared, so
						// the null can later replace the default list.
						tabs = nullableListOfHQCommonListTab2Adapter.fromJson(reader);
						tabsSet = true;
						
					}
					9 ->     {
						templateId = intAdapter.fromJson(reader);
						if(templateId == null)throw Util.unexpectedNull("templateId", "templateId", reader)
					}
					10 ->     {
						title = nullableStringAdapter.fromJson(reader);
						titleSet = true;
						
					}
					else ->     continue
				}
			}
			reader . endObject ( );
			// Built with the no-argument constructor, so every key missing from the JSON keeps the
			// value the model sets for itself.
			val result1 = HQCommonListConfigModel2();
			// Example: for {"frameId":7,"tabs":null}, frameId becomes 7, tabs is overwritten with
			// null because tabsSet is true, and every other property keeps its constructor value.
			result1.frameId=  if(  frameId == null )  result1.frameId else frameId;
			result1.isKeepSortState=  if(  keepSortState == null )  result1.isKeepSortState else keepSortState;
			result1.isResetScrollX=  if(  resetScrollX == null )  result1.isResetScrollX else resetScrollX;
			result1.isTabIndicatorAdjust=  if(  tabIndicatorAdjust == null )  result1.isTabIndicatorAdjust else tabIndicatorAdjust;
			result1.isTabScrollable=  if(  tabScrollable == null )  result1.isTabScrollable else tabScrollable;
			result1.isTitleSwitchable=  if(  titleSwitchable == null )  result1.isTitleSwitchable else titleSwitchable;
			result1.marketId=  if(  marketId == null )  result1.marketId else marketId;
			result1.pageId=  if(  pageId == null )  result1.pageId else pageId;
			result1.tabs= if  ( tabsSet )  tabs else result1. tabs;
			result1.templateId=  if(  templateId == null )  result1.templateId else templateId;
			result1.title= if  ( titleSet )  title else result1. title;
			result1
		}
	}
	@Throws(IOException::class)
	override fun toJson(writer:    JsonWriter ,
	
	value_:    com . evtanix . android .ui.frameworkjson.model. HQCommonListConfigModel2?) {
		// A patched implementation that reports it handled the call ends the write here, before
		// the null check.
		if(PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 44359, arrayOf(JsonWriter::class.java, HQCommonListConfigModel2::class.java), Void.TYPE).isSupported)return;
		// A null model throws a NullPointerException with this message; nullable values need the
		// nullSafe wrapper.
		val value = Objects.requireNonNull < com . evtanix . android .ui.frameworkjson.model. HQCommonListConfigModel2 > ( 
			value_ , "value_ was null! Wrap in .nullSafe() to write nullable values." )
		// All eleven keys are written in the same order as the options table, tabs and title
		// included even when null, and their output then follows the writer's own
		// null-serialization setting.
		writer . beginObject ( )
		writer . name ( "frameId" )
		intAdapter . toJson ( writer , value.frameId )
		writer . name ( "keepSortState" )
		booleanAdapter . toJson ( writer , value.isKeepSortState )
		writer . name ( "resetScrollX" )
		booleanAdapter . toJson ( writer , value.isResetScrollX )
		writer . name ( "tabIndicatorAdjust" )
		booleanAdapter . toJson ( writer , value.isTabIndicatorAdjust )
		writer . name ( "tabScrollable" )
		booleanAdapter . toJson ( writer , value.isTabScrollable )
		writer . name ( "titleSwitchable" )
		booleanAdapter . toJson ( writer , value.isTitleSwitchable )
		writer . name ( "marketId" )
		intAdapter . toJson ( writer , value.marketId )
		writer . name ( "pageId" )
		intAdapter . toJson ( writer , value.pageId )
		writer . name ( "tabs" )
		nullableListOfHQCommonListTab2Adapter . toJson ( writer , value.tabs )
		writer . name ( "templateId" )
		intAdapter . toJson ( writer , value.templateId )
		writer . name ( "title" )
		nullableStringAdapter . toJson ( writer , value.title )
		writer . endObject ( )
	}
}
