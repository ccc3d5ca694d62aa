package com.dravevel

import com.dravevel.compatibility.BuildingConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command (not part of the test run): starts the app from the launcher intent and prints what
 * happens. The signature check ends the process inside MainActivity.onCreate, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application ${app.javaClass.name} configured: ${BuildingConfig.APPLICATION_ID} ${BuildingConfig.VERSION_NAME}, page ${BuildingConfig.APP_PAGE_URL}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Launcher intent: ${intent.component?.className}")
        // Registered before create(), since the check ends the JVM and nothing after create()
        // would print.
        Runtime.getRuntime().addShutdownHook(Thread {
            println("The signature check ended the process: this build is not signed with the release certificate")
        })
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        println("MainActivity created, onCreate runs initializationApp")
        // create() runs onCreate, which holds the signature check.
        controller.create()
        // Reached only if the check lets the start go on.
        println("The start went on past the signature check")
    }
}
