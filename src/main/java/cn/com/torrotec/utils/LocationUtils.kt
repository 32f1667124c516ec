/*
 * A lazily created singleton that reads the cached last fixes of the enabled providers and returns
 * the newest as "latitude,longitude". It never asks for a fresh location, and callers must already
 * hold a location permission.
 */
package cn.com.torrotec.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

/**
 * 定位：最近一次已知的位置
 */
class LocationUtils private constructor() {

    /**
     * "纬度,经度"；没有已知位置时两边为空
     */
    @SuppressLint("MissingPermission")
    fun getLocations(context: Context): String {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix with the latest time wins. If no provider is enabled or none has a cached fix,
        // the result is a lone comma.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return ","
        return "${location.latitude},${location.longitude}"
    }

    companion object {
        private val INSTANCE by lazy { LocationUtils() }

        fun getInstance(): LocationUtils = INSTANCE
    }
}
