/*
 * Location component registered under "fl" with a single Falcon API, getLocation. Every call to
 * getLocation resolves with INTERNAL_ERROR and the message "no location permission", posted
 * through GlobalHandler. The private getSystemLocation asks SystemLocation for a fix and
 * reverse-geocodes it to a city name. It resolves either a JSON object with latitude, longitude
 * and city, or an error result.
 */
package com.zenvivo.android.b2c.falcon.api.location

import android.content.Context
import android.location.Geocoder
import com.google.gson.JsonObject
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.errorResult
import com.zenvivo.android.b2c.falcon.util.SystemLocation
import kotlin.jvm.JvmStatic

@FalconComponent("fl")
class Location : IFalconComponent {

    companion object {
        const val TAG = "Location"

        @JvmStatic
        @FalconApi
        fun getLocation(context: FalconContext, callback: FalconCallback) {
            // The context argument is not read, and the callback always receives the same error
            // model.
            GlobalHandler.postToMain(Runnable {
                callback.resolve(
                    CallBackModel(
                        ErrorInfo.INTERNAL_ERROR,
                        "no location permission"
                    )
                )
            })
        }

        private fun getSystemLocation(context: Context, callback: FalconCallback) {
            SystemLocation().requestLocation(context, object : SystemLocation.OnReceiveSystemLocationListener {
                override fun onReceiveLocation(isLocationOpen: Boolean?, location: android.location.Location?) {
                    // A null fix is reported together with the location-enabled flag, for example
                    // "location is null, isLocationOpen is false".
                    if (location == null) {
                        callback.resolve(
                            errorResult(
                                ErrorInfo.INTERNAL_ERROR,
                                "location is null, isLocationOpen is $isLocationOpen"
                            )
                        )
                        return
                    }
                    try {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        // city stays "" when the geocoder returns no addresses or the first
                        // address has no locality.
                        var city = ""
                        val geocoder = Geocoder(context)
                        // At most one address is requested. Geocoder can throw here, for example
                        // an IOException when the lookup fails, and the catch below turns that
                        // into an error result.
                        val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                        if (addresses?.isNotEmpty() == true) {
                            val address = addresses[0]
                            city = address?.locality ?: ""
                        }
                        // The resolved shape is {"latitude":…,"longitude":…,"city":…}, passed as a
                        // raw JsonObject rather than a CallBackModel.
                        val result = JsonObject()
                        result.addProperty("latitude", latitude)
                        result.addProperty("longitude", longitude)
                        result.addProperty("city", city)
                        callback.resolve(result)
                    } catch (e: Exception) {
                        // Any failure during geocoding or result building is reported as
                        // INTERNAL_ERROR carrying the exception message.
                        callback.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, e.message))
                    }
                }
            })
        }
    }


}
