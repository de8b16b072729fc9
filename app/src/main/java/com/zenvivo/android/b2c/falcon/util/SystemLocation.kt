/*
 * Delivers one location fix to a callback through the system LocationManager. requestLocation
 * checks for a manager, enabled providers and either location permission, then answers at once
 * with the newest last-known fix across providers. Only when none exists does it register for
 * updates on the main looper, unregistering after the first fix or when the provider is disabled.
 * The callback may therefore run synchronously or later, and its first argument is null only when
 * no LocationManager is available.
 */
package com.zenvivo.android.b2c.falcon.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * 通过系统 LocationManager 获取一次位置：优先最近的已知位置，没有时请求一次定位
 */
class SystemLocation {

    interface OnReceiveSystemLocationListener {
        /**
         * @param isLocationOpen 系统定位开关是否打开
         * @param location 位置，无权限、定位关闭或定位失败时为 null
         */
        fun onReceiveLocation(isLocationOpen: Boolean?, location: Location?)
    }

    fun requestLocation(context: Context, listener: OnReceiveSystemLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (manager == null) {
            listener.onReceiveLocation(null, null)
            return
        }
        // getProviders(true) lists only enabled providers, so an empty list is read as location
        // being switched off.
        val providers = manager.getProviders(true)
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (providers.isEmpty() || !granted) {
            // The first flag reports whether any provider is enabled, so missing permission with
            // location on gives (true, null).
            listener.onReceiveLocation(providers.isNotEmpty(), null)
            return
        }
        // Among cached fixes the latest time wins, for example a GPS fix newer than a network fix.
        val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            listener.onReceiveLocation(true, lastKnown)
            return
        }
        val provider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) LocationManager.NETWORK_PROVIDER else providers[0]
        manager.requestLocationUpdates(provider, 0L, 0f, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                listener.onReceiveLocation(true, location)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
                manager.removeUpdates(this)
                listener.onReceiveLocation(false, null)
            }
        }, Looper.getMainLooper())
    }
}
