package com.dravevel.social

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.dravevel.AppHarness
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * ApiService builds its AMapService, and with it the AMap client, once, on the context of the first test that reaches it
 * in a sandbox; the own instrumentation configuration gives this class a sandbox of its own, so that is this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.amap.api.location"])
class LocationTest {

    @Test
    fun locationAnswersTheDevicesFixOrTheErrorWhenThereIsNone() {
        AppHarness.browser()
        val app = RuntimeEnvironment.getApplication()
        // what the system grants when the user allows precise location
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Without an enabled GPS provider, no simulated location is delivered.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // no fix: the SDK gives up with its error, which the page gets as errorMsg
        val failed = Page.ask("location", "", "loc1").last()
        // Strips the callback prefix, the opening quote and the closing "')" to leave the bare
        // JSON.
        val error = Json.parseToJsonElement(failed.removePrefix(Page.answerTo("loc1") + "'").removeSuffix("')")).jsonObject
        assertEquals(JsonNull, error["latitude"])
        assertEquals(JsonNull, error["longitude"])
        assertTrue(error["errorMsg"]!!.jsonPrimitive.content.isNotBlank())

        // the device's GPS fix (outside China, where the SDK hands the coordinates on as they are)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566; longitude = 2.3522; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        var round = 0
        // Page polls in rounds of 100 ms of clock, so a fresh copy of the fix arrives every tenth
        // round, from round 5 on: once per simulated second, each with a new time.
        val answers = Page.ask("location", "", "loc2") { if (round++ % 10 == 5) manager.simulateLocation(Location(fix).apply { time = System.currentTimeMillis() }) }
        // The SDK may answer more than once, so the last answer to loc2 is checked.
        assertEquals(Page.answer("loc2", """{"latitude":48.8566,"longitude":2.3522,"errorMsg":null}"""), answers.last { it.startsWith(Page.answerTo("loc2")) })
        // the earlier call was answered once and hears no later fix
        assertTrue(answers.none { it.startsWith(Page.answerTo("loc1")) })
    }
}
