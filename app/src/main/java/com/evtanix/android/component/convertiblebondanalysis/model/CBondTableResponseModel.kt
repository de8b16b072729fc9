/*
 * Specializes NewBaseResponseModel with a list of string-to-string maps as its type argument.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.evtanix.request.model.NewBaseResponseModel

import java.util.ArrayList
import java.util.HashMap

class CBondTableResponseModel: NewBaseResponseModel<ArrayList<HashMap<String, String>>>()
