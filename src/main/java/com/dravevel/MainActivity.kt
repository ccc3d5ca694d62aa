/*
 * Hosts the app in an activity that, on create, checks the app signature, installs a process-wide
 * crash handler, sets the page base URL and edge-to-edge window, composes the UI, and deletes old
 * log files from the cache directory. The activity is also a coroutine scope on the main
 * dispatcher, so the version-check collector and the log cleanup end when onDestroy cancels it. A
 * static reference to the instance is published in onCreate. Back presses go to the web view, and
 * an intent carrying the "exit" extra ends the process.
 */
package com.dravevel

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.config.ExceptionCaptureConfig
import com.dravevel.kit.AppSignChecker
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.kit.PermissionsKit
import com.dravevel.kit.PropertiesKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.view.webview.AppWebChromeClient
import com.dravevel.view.webview.AppWebView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    // 申请安装权限
    val applyInstallationPermissionCallback = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs when the launched screen returns, whatever its result code, and retries the APK
        // install from there.
        ContextKit.doInstallApk(this)
    }

    companion object {
        /**
         * Holds the latest created instance; it is only assigned in onCreate, so reading it
         * earlier throws.
         */
        lateinit var context: MainActivity
    }

    private fun initializationApp() {
        AppSignChecker.checkSignatures(this, BuildingConfig.APP_SIGN_SHA256)
        Thread.setDefaultUncaughtExceptionHandler(ExceptionCaptureConfig())
        // 监听版本检测状态，触发 app 版本检查
        launch {
            // Collection stops when the activity drops below STARTED and restarts on each return,
            // and every emitted status triggers a version check.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WebViewViewModel.data.checkVersionStatus.collect { ContextKit.checkAppVersion(this@MainActivity) }
            }
        }
        // 返回键交由 webView 处理
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppWebView.webView.doBack()
            }
        })
        if (BuildingConfig.debug) Logger.i("MainActivity","initializationApp")
    }

    private fun initializationBrowser() {
        WebView.setWebContentsDebuggingEnabled(BuildingConfig.debug)
        PropertiesKit.getProp(this, "javascriptStorage", "pageBaseUrl").apply {
            // A blank stored value falls back to the built-in page URL.
            HttpKit.pageBaseUrl = if (isBlank()) BuildingConfig.APP_PAGE_URL else this
        }
        // 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 启用 全屏 配置
        enableEdgeToEdge()
        // 关闭导航栏的对比度遮罩
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.isNavigationBarContrastEnforced = false
        // 记录刘海屏顶部安全区域高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Insets are null until the decor view is attached, in which case the padding is 0.
            WebViewViewModel.data.topPadding.value = window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        }
        // 初始化 WebChromeClient
        AppWebChromeClient.client
        // 创建布局
        setContent {
            renderApp()
        }
        if (BuildingConfig.debug) Logger.i("MainActivity","initializationBrowser")
    }

    private fun initializationLogger() = launch {
        // The date is turned into a yyyyMMdd integer so that log file suffixes in the same format
        // can be compared by subtraction.
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date()).toInt()
        cacheDir.listFiles()?.forEach {
            // Within one month the difference is a day count: a file stamped 4 days earlier gives
            // 4 > 3 and is deleted, while one 3 days old is kept.
            if (it.name.startsWith("log_") && today - it.name.replace("log_", "").toInt() > 3) it.delete()
        }
        if (BuildingConfig.debug) Logger.i("MainActivity","initializationLogger")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) Logger.i("MainActivity","onCreate restoreState")
        // Assigned before the initialization steps so that code they run can reach the instance.
        context = this
        initializationApp()
        initializationBrowser()
        initializationLogger()
        Logger.i("MainActivity","onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope jobs started by this activity.
        cancel()
        if (BuildingConfig.debug) Logger.i("MainActivity","onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("exit",false)) {
            Logger.e("MainActivity","user manually exits")
            finish()
            // Finishing first lets the activity close before the whole process is stopped.
            exitProcess(0)
        } else {
            if (BuildingConfig.debug) Logger.i("MainActivity","onNewIntent")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsKit.onRequestPermissionsResult(requestCode, grantResults)
        if (BuildingConfig.debug) Logger.i("MainActivity","onRequestPermissionsResult")
    }

    override fun onResume() {
        super.onResume()
        if (BuildingConfig.debug) Logger.i("MainActivity","onResume")
    }

}
