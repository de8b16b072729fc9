/*
 * Anonymous-subclass type token that keeps the full Response<List<MetaData>> generic type so Gson
 * can deserialize it despite erasure.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.google.gson.reflect.TypeToken
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response

internal class MetaDataListResponseType : TypeToken<Response<List<MetaData>>>()
