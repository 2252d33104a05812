package geo

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * The device's place: the newest last-known fix of any provider, named through the Geocoder as
 * [city, province, country] (empty parts left out); null when there is no fix or no name for it.
 */
object LocationRepository {
    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, logger: (String) -> Unit): LiveData<Array<String>?> = liveData(Dispatchers.IO) {
        val names = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val fix = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            fix?.let {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.getDefault()).getFromLocation(it.latitude, it.longitude, 1)?.firstOrNull()
            }?.let { address ->
                listOfNotNull(address.locality, address.adminArea, address.countryName)
                    .filter { it.isNotBlank() }.toTypedArray().takeIf { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            logger("location failed: $e")
            null
        }
        logger("location: ${names?.joinToString(" ")}")
        emit(names)
    }
}
