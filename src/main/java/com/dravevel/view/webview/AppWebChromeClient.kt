/*
 * Chrome client for the WebView, bound to one MainActivity through the three result launchers it
 * registers on that activity when it is built. Page permission requests are granted only for video
 * capture, after the system CAMERA permission has been checked or requested. File chooser requests
 * parse the page's accept types, may first ask for CAMERA, and then launch either a camera capture
 * straight away or a chooser that also offers capture. The result flows back through the stored
 * filePathCallback. The pending requests, the callback and the capture URI are shared state, and
 * each is cleared once its result arrives. Progress and title updates are written into
 * WebViewViewModel.
 */
package com.dravevel.view.webview

import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.dravevel.MainActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.model.WebViewViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.core.content.ContextCompat

class AppWebChromeClient private constructor() : WebChromeClient() {

    data class FileChooserRequest(
        val mimeType: String,
        val acceptTypes: Array<String>,
        val isVideo: Boolean,
        val captureEnabled: Boolean,
    )

    // The MainActivity whose result registry holds the launchers below.
    private val activity = MainActivity.context

    /**
     * Page request parked while the system CAMERA prompt is showing. Only one is held; a newer
     * request denies the older one before replacing it.
     */
    private var pendingCameraPermissionRequest: PermissionRequest? = null

    //文件选择请求
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Chooser request waiting for the CAMERA permission result; the result launches it with or
     * without the capture option.
     */
    private var pendingFileChooserRequest: FileChooserRequest? = null
    /**
     * MediaStore row created before a capture intent is launched. It is kept until the chooser
     * result, so it can be returned, or deleted if it went unused.
     */
    private var cameraCaptureUri: Uri? = null

    /**
     * registerForActivityResult must run before the activity is STARTED, so these launchers are
     * created in the constructor, which the client accessor reaches from onCreate.
     */
    private val cameraPermissionCallback = MainActivity.context
        .registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onCameraPermissionResult(granted)
        }

    private val fileChooserCameraPermissionCallback = MainActivity.context
        .registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onFileChooserCameraPermissionResult(granted)
        }

    private val fileChooserLauncher = MainActivity.context.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 文件选择完成后的回调
        onFileChooserActivityResult(result)
    }

    /**
     * Maps the activity result to the URI array the page expects. On RESULT_OK with returned data,
     * that URI is used, and the capture row is deleted if it differs. On RESULT_OK with no data,
     * the capture URI is used, since the camera wrote to EXTRA_OUTPUT. Any other result deletes
     * the row and reports null, which means cancel.
     */
    private fun onFileChooserActivityResult(result: ActivityResult) {
        val captureUri = cameraCaptureUri

        val uris = when {
            result.resultCode == Activity.RESULT_OK -> {
                result.data?.data
                    ?.also {
                        if (it != captureUri) deleteCaptureUri(captureUri)
                    }
                    ?.let { arrayOf(it) }
                    ?: captureUri?.let { arrayOf(it) }
            }

            else -> {
                deleteCaptureUri(captureUri)
                null
            }
        }

        // The WebView must get exactly one value per chooser call. Clearing the callback and the
        // capture URI prevents a second delivery and leaves no stale row to delete next time.
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
        cameraCaptureUri = null
    }

    /**
     * Returns early if the page cancelled the request while the prompt was open (see
     * onPermissionRequestCanceled).
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        val request = pendingCameraPermissionRequest ?: return
        pendingCameraPermissionRequest = null

        if (granted) {
            grantVideoCapture(request)
        } else {
            request.deny()
        }
    }

    /**
     * Returns null when no app handles the capture action or the MediaStore insert fails. On
     * success it sets cameraCaptureUri as a side effect, overwriting any earlier value.
     */
    private fun createCaptureIntent(isVideo: Boolean): Intent? {
        val action = if (isVideo) {
            MediaStore.ACTION_VIDEO_CAPTURE
        } else {
            MediaStore.ACTION_IMAGE_CAPTURE
        }
        val intent = Intent(action)
        if (intent.resolveActivity(MainActivity.context.packageManager) == null) return null

        val uri = if (isVideo) createVideoUri() else createImageUri()
        if (uri == null) return null

        cameraCaptureUri = uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // The ClipData, together with the read/write grant flags, extends URI permission to the
        // camera app for the output row.
        intent.clipData = ClipData.newRawUri("capture", uri)
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        return intent
    }

    /**
     * Inserts a JPEG row under Pictures, named IMG_ plus a yyyyMMdd_HHmmss timestamp. The insert
     * can return null, and callers treat that as no capture.
     */
    private fun createImageUri(): Uri? {
        val resolver = MainActivity.context.contentResolver
        val values = ContentValues().apply {
            put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                "IMG_${
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                        .format(Date())
                }.jpg"
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Same as createImageUri, but creates an MP4 row under Movies named VID_ plus the timestamp.
     */
    private fun createVideoUri(): Uri? {
        val resolver = MainActivity.context.contentResolver
        val values = ContentValues().apply {
            put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                "VID_${
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                        .format(Date())
                }.mp4"
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        }
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Failures to delete are logged rather than thrown, so the chooser result is still delivered.
     */
    private fun deleteCaptureUri(uri: Uri?) {
        if (uri == null) return
        runCatching {
            MainActivity.context.contentResolver.delete(uri, null, null)
        }.onFailure { error ->
            Log.w(TAG, "delete unused capture uri failed: $uri", error)
        }
    }

    /**
     * A denied permission still opens the chooser, only without the camera option, so the page's
     * callback is always answered.
     */
    private fun onFileChooserCameraPermissionResult(granted: Boolean) {
        val request = pendingFileChooserRequest ?: return
        pendingFileChooserRequest = null
        launchFileChooser(request, includeCapture = granted)
    }

    /**
     * Grants only the video-capture resource. For example, resources [VIDEO_CAPTURE,
     * AUDIO_CAPTURE] yields grant([VIDEO_CAPTURE]), and audio is never granted.
     */
    private fun grantVideoCapture(request: PermissionRequest) {
        val grantedResources = request.resources
            .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
            .toTypedArray()

        if (grantedResources.isEmpty()) {
            request.deny()
        } else {
            request.grant(grantedResources)
        }
    }

    private fun launchFileChooser(request: FileChooserRequest, includeCapture: Boolean) {
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = request.mimeType
            if (request.acceptTypes.isNotEmpty()) {
                putExtra(Intent.EXTRA_MIME_TYPES, request.acceptTypes)
            }
        }
        val captureIntent = if (includeCapture) {
            createCaptureIntent(request.isVideo)
        } else {
            null
        }

        // When the page asks for capture (the capture attribute) and a capture intent exists, the
        // camera opens directly with no chooser.
        if (request.captureEnabled && captureIntent != null) {
            fileChooserLauncher.launch(captureIntent)
            return
        }

        // 弹出文件选择界面，由用户选择相册、相机、文件等
        val chooser = Intent.createChooser(contentIntent, "请选择文件来源").apply {
            // Adds the capture intent as an extra entry beside the content pickers.
            captureIntent?.let {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it))
            }
        }
        fileChooserLauncher.launch(chooser)
    }


    /**
     * Returning true marks the message as handled after it is logged with its line and source.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.i(
            "Browser.console",
            "${consoleMessage.message()}(Line:${consoleMessage.lineNumber()})[Source:${consoleMessage.sourceId()}]"
        )
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val origin: Uri = request.origin
        val resources: Array<out String?> = request.resources
        Log.i(
            TAG,
            "request permission => origin: $origin, resources: ${resources.joinToString()}",
        )

        // Requests without video capture are denied outright, for example a microphone-only
        // request.
        val needsVideoCapture = resources.any { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
        if (!needsVideoCapture) {
            request.deny()
            return
        }
        val cameraGranted =
            ContextCompat.checkSelfPermission(
                MainActivity.context,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        if (cameraGranted) {
            grantVideoCapture(request)
            return
        }

        // Denies any earlier parked request so that it does not stay unanswered once replaced.
        pendingCameraPermissionRequest?.deny()
        pendingCameraPermissionRequest = request
        cameraPermissionCallback.launch(android.Manifest.permission.CAMERA)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // Compared by identity, so only the parked request is dropped; a later permission result
        // then finds nothing and returns.
        if (pendingCameraPermissionRequest === request) {
            pendingCameraPermissionRequest = null
        }
    }

    /// 进度未到100时显示加载，否则隐藏
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress below 100 keeps the indicator shown across updates; only 100 hides it.
        if (newProgress < 100) {
            WebViewViewModel.data.isLoading.value = true

        } else {
            // 消失
            WebViewViewModel.data.isLoading.value = false
        }
    }


    /// 设置新的标题
    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is stored as an empty string.
        WebViewViewModel.data.pageTitle.value = title ?: ""
        if (BuildingConfig.debug) {
            Log.i(TAG, "新标题：$title")
        }


    }

    /// 打开文件选择功能
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // 取消上一次未完成的选择
        this.filePathCallback?.onReceiveValue(null)

        // Kept until onFileChooserActivityResult answers it, or until the next chooser call
        // cancels it with null.
        this.filePathCallback = filePathCallback

        val mimeTypes = fileChooserParams.acceptTypes
            .flatMap { it.split(",") }
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        val mimeType = when {
            mimeTypes.isEmpty() -> "*/*"
            mimeTypes.size == 1 -> mimeTypes.first()
            mimeTypes.all { it.startsWith("image/") } -> "image/*"
            mimeTypes.all { it.startsWith("video/") } -> "video/*"
            else -> "*/*"
        }
        val request = FileChooserRequest(
            mimeType = mimeType,
            acceptTypes = mimeTypes.toTypedArray(),
            isVideo = mimeType.startsWith("video/"),
            captureEnabled = fileChooserParams.isCaptureEnabled,
        )
        // Capture is offered for image, video or wildcard types. For example, application/pdf
        // gives no capture option and no permission prompt.
        val includeCapture =
            request.mimeType == "*/*" ||
                    request.mimeType.startsWith("image/") ||
                    request.mimeType.startsWith("video/")
        // 需要拍摄且无相机权限时先申请权限
        val cameraGranted =
            ContextCompat.checkSelfPermission(
                MainActivity.context,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        // Returning true tells the WebView that the callback will be answered later, after the
        // permission result arrives.
        if (includeCapture && !cameraGranted) {
            pendingFileChooserRequest = request
            fileChooserCameraPermissionCallback.launch(android.Manifest.permission.CAMERA)
            return true
        }
        launchFileChooser(request, includeCapture)

        return true
    }

    companion object {
        /**
         * Reused only while MainActivity.context is still the same activity; otherwise the client
         * accessor replaces it.
         */
        private var instance: AppWebChromeClient? = null

        /**
         * One instance per MainActivity, created on first access from its onCreate; it registers
         * activity result launchers on MainActivity.context, which requires that activity to exist
         * by then. A MainActivity started later (the network error screen's retry) gets its own.
         */
        val client: AppWebChromeClient
            get() = instance?.takeIf { it.activity === MainActivity.context } ?: AppWebChromeClient().also { instance = it }
        private const val TAG = "Browser.WebChromeClient"
    }
}
