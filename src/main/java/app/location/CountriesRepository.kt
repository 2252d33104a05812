/*
 * Reads the whole countries.json asset on the IO dispatcher and parses it into countries, their
 * provinces and their cities. Success returns ApiResult with code 0 and an empty message; any
 * failure while opening or parsing returns code -1 with the exception text.
 */
package app.location

import app.util.AppEnv
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** The country list with each country's provinces and their cities, read from the app's asset countries.json. */
class CountriesRepository {
    suspend fun getCountries(): ApiResult<List<CountriesInfo>> = withContext(Dispatchers.IO) {
        try {
            // use closes the asset stream even if reading throws.
            val all = JSONArray(AppEnv.appContext.assets.open("countries.json").use { String(it.readBytes()) })
            ApiResult(0, "", (0 until all.length()).map { i ->
                val c = all.getJSONObject(i)
                // A country with no "city" array gets null provinces instead of failing.
                CountriesInfo(c.getString("name"), c.optJSONArray("city")?.let { ps ->
                    (0 until ps.length()).map { j ->
                        val p = ps.getJSONObject(j)
                        // getJSONArray throws if a province lacks "citys", and that fails the
                        // whole list through the catch below.
                        val cs = p.getJSONArray("citys")
                        CityInfo(p.getString("name"), (0 until cs.length()).map { k ->
                            val o = cs.getJSONObject(k)
                            // Each city object becomes a map of all its keys, with values read
                            // through getString.
                            o.keys().asSequence().associateWith { o.getString(it) }
                        })
                    }
                })
            })
        } catch (e: Exception) {
            ApiResult(-1, e.toString())
        }
    }
}
