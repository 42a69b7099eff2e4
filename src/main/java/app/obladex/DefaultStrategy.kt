/*
 * Supplies local fallback values for the age gate: a window type and an age limit looked up by
 * country code, plus a fixed cooldown. Both country lookups take the code from the location
 * service. When that code is null or empty, they fall back to the default locale's country, and
 * they return -1 on a miss. The location service is fetched once, lazily, and reused, but the
 * location itself is queried again on every call.
 */
package app.obladex

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import java.util.Locale
import java.util.concurrent.TimeUnit

class DefaultStrategy {
    companion object {

        private const val TAG = "DefaultStrategyHelper"

        /**
         * The lookup runs on first use and its result is kept. !! throws if no
         * ILocationCommonService is registered, and because lazy does not keep a failed result,
         * the next access tries again.
         */
        private val locationService = lazy {
            ModuleManager.getService(ILocationCommonService::class.java)!!
        }

        private fun getLocationService(): ILocationCommonService {
            return locationService.value
        }

        /**
         * 24 hours expressed in seconds, which is 86400.
         */
        private var DEFAULT_GATE_CD = TimeUnit.HOURS.toSeconds(24).toInt()
        /**
         * 缓存 key => 国家简称
         * 缓存 value => 弹窗样式
         */
        private val countryWindowTypes = HashMap<String, Int>().apply {
            // Keys are upper-case two-letter country codes, and the HashMap lookup is
            // case-sensitive. The values used are 1, 2, 3 and 5, and no country maps to 4. This
            // table and countryAgeLimits list the same country codes.
            put("US", 1)
            put("KR", 2)
            put("RU", 2)
            put("AT", 2)
            put("BE", 2)
            put("BG", 2)
            put("CY", 2)
            put("HR", 2)
            put("CZ", 2)
            put("DK", 2)
            put("EE", 2)
            put("FI", 2)
            put("FR", 2)
            put("DE", 2)
            put("GR", 2)
            put("HU", 2)
            put("IE", 2)
            put("IT", 2)
            put("LV", 2)
            put("LT", 2)
            put("LU", 2)
            put("MT", 2)
            put("NL", 2)
            put("PL", 2)
            put("PT", 2)
            put("RO", 2)
            put("SK", 2)
            put("SI", 2)
            put("ES", 2)
            put("SE", 2)
            put("GB", 2)
            put("CH", 2)
            put("ID", 2)
            put("TH", 2)
            put("VN", 2)

            put("BR", 3)
            put("CO", 3)

            put("IL", 5)
            put("IN", 5)
            put("TR", 5)
            put("AU", 5)
            put("CA", 5)
            put("BH", 5)
            put("QA", 5)
            put("AE", 5)
            put("EG", 5)
            put("MU", 5)
            put("AO", 5)
            put("ML", 5)
            put("ZA", 5)
            put("GA", 5)
            put("GH", 5)
            put("SN", 5)
            put("CI", 5)
            put("BF", 5)
            put("BJ", 5)
            put("LS", 5)
            put("RW", 5)
            put("SC", 5)
            put("MG", 5)
            put("KM", 5)
            put("SA", 5)
            put("KE", 5)
            put("NG", 5)
        }

        /**
         * 缓存 key => 国家简称
         * 缓存 value => 年龄限制
         */
        private val countryAgeLimits = HashMap<String, Int>().apply {
            // Values are 13, 14, 16 or 18 years. For example, US gives 13, KR 14, DE 16 and BR 18.
            put("US", 13)
            put("BR", 18)
            put("CO", 18)
            put("KR", 14)
            put("RU", 14)
            put("AT", 13)
            put("BE", 13)
            put("BG", 13)
            put("CY", 13)
            put("HR", 13)
            put("CZ", 13)
            put("DK", 13)
            put("EE", 13)
            put("FI", 13)
            put("FR", 13)
            put("GR", 13)
            put("HU", 13)
            put("IE", 13)
            put("IT", 13)
            put("LV", 13)
            put("LT", 13)
            put("LU", 13)
            put("MT", 13)
            put("NL", 13)
            put("PL", 13)
            put("PT", 13)
            put("RO", 13)
            put("SK", 13)
            put("SI", 13)
            put("ES", 13)
            put("SE", 13)
            put("GB", 13)
            put("CH", 13)
            put("ID", 18)
            put("TH", 16)
            put("VN", 16)
            put("DE", 16)

            put("IL", 18)
            put("IN", 18)
            put("TR", 16)
            put("EG", 16)
            put("MU", 16)
            put("AO", 16)
            put("ML", 16)
            put("ZA", 16)
            put("GA", 16)
            put("GH", 16)
            put("SN", 16)
            put("CI", 16)
            put("BF", 16)
            put("BJ", 16)
            put("LS", 16)
            put("RW", 16)
            put("SC", 16)
            put("MG", 16)
            put("KM", 16)
            put("KE", 16)
            put("NG", 16)
            put("AU", 16)
            put("CA", 13)
            put("BH", 16)
            put("QA", 16)
            put("AE", 16)
            put("SA", 16)
        }

        fun windowTypeDefaultStrategy(): Int {
            val locationService = getLocationService()
            // !! throws if IMainInternalService is not registered. The country code from the
            // location takes precedence over the device locale.
            val locationInfo = locationService.getLocationInfo(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            var defaultValue = -1
            var countryCode = locationInfo?.countryCode
            if (countryCode.isNullOrEmpty()) {
                countryCode = Locale.getDefault().country
            }
            // A hit returns the stored type, so "BR" gives 3. Any other code, including a
            // lower-case one, leaves -1.
            countryWindowTypes[countryCode]?.let {
                defaultValue = it
            } ?: run {
                Logger.d(TAG, "windowTypeDefaultStrategy -> not hit local strategy, return default value : TYPE_CHECK_BOX_DEFAULT_NOT_SELECTED")
            }
            Logger.d(TAG, "windowTypeDefaultStrategy -> location:$locationInfo, countryCode:$countryCode, return value:$defaultValue")
            return defaultValue
        }

        fun ageLimitDefaultStrategy(): Int {
            val locationService = getLocationService()
            val locationInfo = locationService.getLocationInfo(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            var defaultValue = -1
            var countryCode = locationInfo?.countryCode
            if (countryCode.isNullOrEmpty()) {
                countryCode = Locale.getDefault().country
            }
            // This is the same lookup as for the window type, so "BR" gives 18 and "DE" gives 16.
            // A miss keeps -1.
            countryAgeLimits[countryCode]?.let {
                defaultValue = it
            } ?: run {
                Logger.d(TAG, "ageLimitDefaultStrategy -> not hit local strategy, return default value : -1")
            }
            Logger.d(TAG, "ageLimitDefaultStrategy -> location:$locationInfo, countryCode:$countryCode, return value:$defaultValue")
            return defaultValue
        }

        /**
         * This value does not depend on the country and is the same on every call.
         */
        fun gateCDDefaultStrategy(): Int {
            Logger.d(TAG, "gateCDDefaultStrategy -> return value:$DEFAULT_GATE_CD")
            return DEFAULT_GATE_CD
        }
    }
}
