/*
 * Process-wide settings and static helpers for location work. The mutable @JvmField values are
 * readable from Java, and setGroupFlag writes fallbackEnabled back at run time. resolveLocation
 * asks the native layer for a cell fix and a Wi-Fi fix, stores both on its inputs, records
 * counters and prefers the Wi-Fi fix. buildGnssStats turns one batch of raw GNSS measurements into
 * a 17-value array and carries the clock and location values between calls in the caller's
 * previous array. The remaining helpers check permissions, copy a channel into a stream and set
 * window or view flags by API level.
 */
package unnamed

import android.os.Build
import android.view.ViewGroup
import android.view.Window
import com.amap.location.support.bean.gnss.AmapGnssClock
import com.amap.location.support.bean.location.AmapLocation
import com.autonavi.jni.location.security.NativeCore
import java.io.OutputStream
import java.util.TreeMap
import kotlin.math.pow

object LocationConfig {

    @JvmField
    var locationEnabled : Boolean  = false
    @JvmField
    var gpsEnabled : Boolean = true
    @JvmField
    var gnssEnabled : Boolean = false

    @JvmField
    var offlineMode : Boolean = true
    @JvmField
    var forceNetwork : Boolean = false
    @JvmField
    var cacheEnabled : Boolean = true

    /**
     * Shared switch cleared by setGroupFlag after a NoSuchMethodError, so every later reader sees
     * false.
     */
    @JvmField
    var fallbackEnabled : Boolean  = true
    @JvmField
    var frequencyBands: Array<IntArray>? = null
    @JvmField
    var maxAttempts : Int = 10
    @JvmField
    var minSamples : Int = 20
    @JvmField
    var timeoutSeconds : Long = 20L
    @JvmField
    var retryCount: Int = 5
    @JvmField
    var cacheTtlSeconds : Long = 21600L
    @JvmField
    var maxDistanceMeters : Float  = 100.0f
    @JvmField
    var batchSize: Int = 20
    @JvmField
    var threadCount: Int = 4
    @JvmField
    var referenceTime: Long = 0
    @JvmField
    var algorithmVersion : String? = "5.6"

    /**
     * Returns the Wi-Fi fix if one was produced, else the cell fix, else null. On every path it
     * writes the cell fix to record.cellLocation and the Wi-Fi fix to state.owner.
     */
    @JvmStatic
    fun resolveLocation(record: CellRecord, state: ItemState, maxItems: Int): ExtendedLocation?{
        var lbsCellLocation  : ExtendedLocation? = null
        if(record.isActive){
            // The cell lookup runs only for an active record whose ttl is above 60; otherwise
            // lbsCellLocation stays null.
            if(record.ttl >60){
                try {
                    try {
                        val cellId =  record.cellId
                        val systemId =  record.systemId
                        val  lac =  record.lac
                        var jLat: String? = null
                            try {
                                // The parse below reads the native result as comma-separated
                                // longitude, latitude and accuracy. A throw from the native call
                                // is logged and leaves jLat null.
                                jLat  = NativeCore.gcl(cellId, lac, systemId)
                            }catch (e: Throwable){
                                Logger2.logThrowable("a", e)
                            }
                        if (jLat != null) {
                            // Fewer than three fields or a non-numeric field makes parsing throw,
                            // and the surrounding catch drops it, so no cell fix is set.
                            val result: List<String> = jLat.split(",")
                            val extendedLocation =
                                ExtendedLocation()
                            extendedLocation.timestamp = System.currentTimeMillis()
                            extendedLocation.setCoordType(0.toString())
                            // cacheType tags the source of the fix: "file" for the cell fix and
                            // "wifioff" for the Wi-Fi fix below.
                            extendedLocation.cacheType = "file"
                            extendedLocation.setLongitude(result[0].toDouble())
                            extendedLocation.setLatitude(result[1].toDouble())
                            extendedLocation.accuracy = result[2].toInt()
                            lbsCellLocation = extendedLocation
                        }
                    } catch (e: Throwable) {
                    }
                } catch (e: Throwable) {
                }
            }
        }

        var  wifiLocation  : ExtendedLocation? = null
        val cellId =  record.systemId
        // dismissAction must be a StringBuilder, or the cast throws out of this method; an empty
        // one skips the Wi-Fi lookup.
        if ((state.dismissAction as StringBuilder).isEmpty()){
        }else{
            val jMac = (state.dismissAction as StringBuilder).toString()
            var str: String? = null
            // A cell fix, when present, is passed to the Wi-Fi lookup as a "lon,lat" hint;
            // otherwise the hint is null.
            if (lbsCellLocation != null) {
                str = "${lbsCellLocation.lon},${lbsCellLocation.lat}"
            }
            try {
                try {
                    val maxNums = state.count
                    var jLat: String? = null
                    try {
                        // Passes the Wi-Fi text, state.count, maxItems, the hint and
                        // record.systemId, and any throw is logged.
                        jLat = NativeCore.gwl(jMac, maxNums, maxItems, str, cellId)
                    }catch (e: Throwable){
                        Logger2.logThrowable("a", e)
                    }
                    if (jLat != null) {
                        val result: List<String> = jLat.split(",") 
                        val extendedLocation =ExtendedLocation()
                        extendedLocation.timestamp = System.currentTimeMillis()
                        extendedLocation.setCoordType(0.toString())
                        extendedLocation.cacheType = "wifioff"
                        extendedLocation.setLongitude(result[0].toDouble())
                        extendedLocation.setLatitude(result[1].toDouble())
                        extendedLocation.accuracy = result[2].toInt()
                        wifiLocation = extendedLocation
                    }else{
                    }
                } catch (e: Throwable) {
                }
            } catch (e: Throwable) {
            }
        }
        //lbs定位
        record.cellLocation = lbsCellLocation
        // Both results are written back even when null, so values left over from an earlier call
        // are replaced.
        state.owner = wifiLocation
        var jResult :ExtendedLocation? = null
        if(wifiLocation != null){
            jResult = wifiLocation
        }else if(lbsCellLocation != null){
            jResult = lbsCellLocation
        }else{
        }
        // Counters for the case with no Wi-Fi MAC text, nested so that each deeper code is
        // recorded only when the outer condition also held.
        if (!StringUtils.hasText(record.wifiMacs)) {
            LogWriter.record(100501)
            if (record.isActive) {
                LogWriter.record(100503)
                if (record.cellLocation != null) {
                    LogWriter.record(100505)
                }
            }
        }
        if (state.index > 0) {
            LogWriter.record(100502)
            if (state.count > 0) {
                // For example, count 5 with maxItems 10 records 100514, while a count of 10 or
                // more records 100504.
                LogWriter.record(
                    if (state.count < maxItems) 100514 else 100504
                )
                // state.owner was set above, so this records only when the Wi-Fi lookup produced a
                // fix.
                if (state.owner != null) {
                    LogWriter.record(100506)
                }
            }
        }
        if (jResult != null) {
            // Any returned fix is tagged with retype "1" and quality 1; the literal always parses.
            val  type  = "1"
            jResult.retype = type
            try {
                jResult.quality = type.toInt()
            } catch (e: Exception) {
            }
        }
        return jResult
    }


    /**
     * 0 is PackageManager.PERMISSION_GRANTED. Any other result, or a logged exception from the
     * check, yields false.
     */
    @JvmStatic
    fun hasPermission(permissionName: String): Boolean {
        try {
            if (AppConfig.context.checkSelfPermission(permissionName) == 0) {
                return true
            }
        } catch (e: Exception) {
            Logger2.logWarningWithThrowable("permission", e)
        }
        return false
    }

    /**
     * Returns null for a null payload and otherwise returns the same array for every format value.
     * requestObj.format must be a String or null, or the cast throws.
     */
    @JvmStatic
    fun checkPayloadFormat(payload: ByteArray?, requestObj: ComponentHolder): ByteArray? {
        if (payload == null) {
            return null
        }
        val format = requestObj.format as String?
        if (format != null) {
            val trimmed  = format.trim { it <= ' ' }
            if ("json" != trimmed && "bin" != trimmed) {
                "pb" == trimmed
                return payload
            }
        }
        return payload
    }

    /**
     * Returns null below API 26 or when the measurements or the clock are null. Otherwise slot 0
     * is the clock value, 1–6 hold pseudorange statistics, 7–12 hold carrier-frequency statistics,
     * 13–14 hold deltas from the previous call and 15–16 hold the fraction of measurements kept.
     */
    @JvmStatic
    fun buildGnssStats(
        pseudoRangeObjs: List<RawMeasurement>?,
        clock: AmapGnssClock?,
        index: Int,
        location: AmapLocation?,
        previous: DoubleArray
    ): DoubleArray? {
        if (Logger2.getSdkInt() >= 26 && pseudoRangeObjs != null && clock != null) {
            val dArr = DoubleArray(17)
            val d: Double
            val dLongitude: Double
            val drift1 = clock.j
            // previous is caller-owned state, with slot 0 holding the last clock value and slot 1
            // the last location.h. Index 0 treats the call as the first sample, so both deltas are
            // 0; otherwise a clock of 1000 after 400 gives d = 600.
            if (index == 0) {
                d = 0.0
                dLongitude = 0.0
            } else {
                d = Math.abs(drift1 - previous[0])
                dLongitude = if (location == null) 0.0 else Math.abs(location.h  - previous[1])
            }
            val timeNanos = drift1.toDouble()
            previous[0] = timeNanos
            // A null location leaves previous[1] unchanged, so the next delta is measured against
            // the last known value.
            if (location != null) {
                previous[1] = location.h
            }
            val freqMap: TreeMap<Double, Long> = TreeMap()
            val pseudorangeMap = TreeMap<Double, Long>()
            val len = pseudoRangeObjs.size
            if (len != 0) {
                var pseudorangeCount = 0
                var freqCount = 0

                for (measurement in pseudoRangeObjs  ) {
                    val pseudorange = measurement.pseudoRange
                    // Only pseudoranges below 2.99E8 and frequencies below 9.99999999E8 are
                    // counted. Each TreeMap maps a distinct value to its count, kept sorted by
                    // key.
                    if (pseudorange < 2.99E8) {
                        pseudorangeCount++
                        if (pseudorangeMap.containsKey(pseudorange)) {
                            pseudorangeMap[pseudorange]  = pseudorangeMap[pseudorange]!!.inc()
                        }else{
                            pseudorangeMap[pseudorange] = 1L
                        }
                    }
                    val freq =  measurement.carrierFrequency
                    if (freq < 9.99999999E8 ) {
                        freqCount++
                        if (freqMap.containsKey(freq)) {
                            freqMap[freq] =freqMap[freq]!!.inc()
                        }else{
                            freqMap[freq] = 1L
                        }
                    }
                }
                var variance = 0.0
                // Index 3 of the computed list is the centre used for the deviation.
                var pseudorangeStat1 = 0.0
                var pseudorangeMean = 0.0
                var pseudorangeStat4 = 0.0
                var pseudorangeStat5 = 0.0
                var pseudorangeStat6 = 0.0
                var stdDevPseudorange = 0.0
                var carrierStat1 = 0.0
                var carrierMean = 0.0
                var carrierStat4 = 0.0
                var carrierStat5 = 0.0
                var carrierStat6 = 0.0
                var stdDevCarrier = 0.0

                if (pseudorangeCount >0){
                    // Indices 1 and 3–6 of the returned list are read, and index 2 is skipped.
                    val psePercentiles = ViewTransitionHelper.computePercentiles(pseudorangeMap)
                    pseudorangeStat1 = psePercentiles[1] as Double
                    pseudorangeMean = psePercentiles[3] as Double
                    pseudorangeStat4 = psePercentiles[4] as Double
                    pseudorangeStat5 = psePercentiles[5] as Double
                    pseudorangeStat6 = psePercentiles[6] as Double
                    for (mi in pseudorangeMap.entries) {
                        val key = mi.key
                        val value = mi.value
                        // The variance is weighted by occurrence count. For example, keys 10
                        // (twice) and 13 (once) around centre 11 sum to 2 + 4 = 6, and over a
                        // count of 3 this gives a deviation of sqrt(2).
                        variance += (key - pseudorangeMean).pow(2.0) * value.toDouble()
                    }
                    stdDevPseudorange =  kotlin.math.sqrt(variance / pseudorangeCount)
                }

                // Reset here so the carrier deviation does not inherit the pseudorange sum.
                variance = 0.0

                if (freqCount >0){
                    val carPercentiles = ViewTransitionHelper.computePercentiles(freqMap)
                    carrierStat1 = carPercentiles[1] as Double
                    carrierMean = carPercentiles[3] as Double
                    carrierStat4 = carPercentiles[4] as Double
                    carrierStat5 = carPercentiles[5] as Double
                    carrierStat6 = carPercentiles[6] as Double
                    for (mi in freqMap.entries) {
                        val key = mi.key
                        val value = mi.value
                        variance  += (key - carrierMean).pow(2.0) * value.toDouble()
                    }
                    stdDevCarrier= kotlin.math.sqrt(variance / freqCount)
                }


                dArr[0] = timeNanos
                dArr[1] = pseudorangeStat1
                dArr[2] = pseudorangeMean
                // The output order differs from the list order: the deviation goes in slot 3 (and
                // 9 for carrier), between the centre and the remaining statistics.
                dArr[3] = stdDevPseudorange
                dArr[4] = pseudorangeStat4
                dArr[5] = pseudorangeStat5
                dArr[6] = pseudorangeStat6

                dArr[7] = carrierStat1
                dArr[8] = carrierMean
                dArr[9] = stdDevCarrier
                dArr[10] = carrierStat4
                dArr[11] = carrierStat5

                dArr[12] = carrierStat6

                dArr[13] = d
                dArr[14] = dLongitude
                // These are fractions of all measurements that passed each filter, so 8 kept out
                // of 10 gives 0.8. len is nonzero in this branch.
                dArr[15] = pseudorangeCount.toDouble() / len
                dArr[16] = freqCount.toDouble() / len
            }else {
                // An empty measurement list fills only the time and the two deltas, leaving every
                // statistic at 0.
                dArr[0] = timeNanos
                dArr[13] = d
                dArr[14] = dLongitude
                return dArr
            }
            return dArr
        }
        return null
    }
    /**
     * Copies buffered data into out until the channel is closed and returns the running total. A
     * negative limit goes to Checks.fail and returns null.
     */
    @JvmStatic
    suspend fun InputChannel.copyToStream(out: OutputStream, limit: Long): Long? {
        if(limit<0L){
            Checks.fail(limit, "Limit shouldn't be negative: ")
            return null
        }
        var copied = 0L
        while (!isClosed()) {
            // Waits for content when the buffer is empty, before the buffer size is added to the
            // total.
            if (readBuffer().exhausted()) {
                awaitContent(1)
            }
            // The total is increased by the buffered size before the inner loop writes those bytes
            // out.
            copied += readBuffer().size

            // Drains everything currently buffered into the stream.
            val buffer = readBuffer()
            var remaining = buffer.size
            BoundsChecks.checkCount(buffer.size, remaining)
            while (remaining > 0L) {
                if (buffer.exhausted()) {
                    Errors.throwEof("Buffer is empty")
                    return null
                }
                val head = buffer.head!!
                val bytes = head.data
                val pos = head.pos
                // Writes one segment at a time, from head.pos up to head.limit and capped by the
                // bytes still owed. For example, 100 owed with 60 in the head writes 60 and loops
                // for the other 40.
                val count = Math.min(remaining, (head.limit - pos).toLong()).toInt()
                out.write(bytes, pos, count)
                if (count != 0) {
                    if (count < 0) {
                        Errors.throwIllegalState(
                            "Returned negative read bytes count"
                        )
                        return null
                    }
                    if (count > head.size()) {
                        Errors.throwIllegalState(
                            "Returned too many bytes"
                        )
                        return null
                    }
                    // Skipping consumes the written bytes, so the next pass sees the following
                    // segment as head.
                    buffer.skip(count)
                }
                remaining -= count
            }
        }
        return copied
    }

    /**
     * Uses the API 35+ helper, then the API 30+ helper. On older versions it clears the 1792 bits
     * of the system UI visibility when isLight is true and sets them when false, keeping all other
     * bits.
     */
    @JvmStatic
    fun setStatusBarLight(window: Window, isLight: Boolean) {
        val iNavigationBarColor =  Build.VERSION.SDK_INT
        if (iNavigationBarColor >= 35) {
            WindowHelper.applyApi35(window, isLight)
            return
        }
        if (iNavigationBarColor >= 30) {
            WindowHelper.applyApi30(window, isLight)
            return
        }
        val decorView =  window.getDecorView()
        val systemUiVisibility =  decorView.getSystemUiVisibility()
        if (isLight) {
            decorView.setSystemUiVisibility(systemUiVisibility and 1792.inv())
        } else {
            decorView.setSystemUiVisibility(systemUiVisibility or 1792)
        }
    }

    /**
     * On API 29+ the helper is called directly. Below that it is tried only while fallbackEnabled
     * is true, and a NoSuchMethodError turns the flag off for the process so later calls skip it.
     */
    @JvmStatic
    fun setGroupFlag(viewGroup: ViewGroup, flag: Boolean) {
        val rawVal: Int = Build.VERSION.SDK_INT
        if (rawVal >= 29) {
            ViewGroupHelper.setGroupFlag(viewGroup, flag)
            return
        }
        if (this.fallbackEnabled) {
            try {
                ViewGroupHelper.setGroupFlag(viewGroup, flag)
            } catch (e: NoSuchMethodError) {
                this.fallbackEnabled = false
            }
        }
    }

}
