/*
 * Plays a media item handed over as an encoded extra in a local video player, and can move
 * playback to a DLNA renderer chosen from a bottom sheet. onCreate decodes the DTO, and on success
 * initialization() wires up the player, the DLNA controls and the decoder options, then starts
 * local playback. Picking a device connects through DLNACastManager. The listener's onConnected
 * hides the local player and calls playRemoteVideo, which sets the URI, starts a one-second
 * position poll and seeks the renderer to the local position. Disconnecting reads the remote
 * position back into the local player, unless isChangeDevice marks a switch between devices.
 * linkDevice, deviceControl, dlnaService, isChangeDevice and showUpnpPicker hold the state these
 * paths share.
 */
package com.dravevel.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.android.cast.dlna.dmc.control.ServiceActionCallback
import com.dravevel.R
import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.InjectPlayMediaDTO
import com.dravevel.databinding.ActivityMediaPlayerBinding
import com.dravevel.databinding.ViewDlnaDevicePopupBinding
import com.dravevel.kit.ContextKit
import com.dravevel.kit.StringKit
import com.dravevel.model.DLNAViewModel
import com.dravevel.service.dlna.CircleMessageHandler
import com.dravevel.service.dlna.DLNAService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import java.util.TreeMap
import java.util.concurrent.Executors
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportState

class MediaPlayerActivity : AppCompatActivity() {
    /** 播放器实例 */
    private lateinit var binding: ActivityMediaPlayerBinding
    /**
     * Created in initialization, so it stays null if the DTO fails to parse; its listener is
     * released in onDestroy.
     */
    private var orientationUtils: OrientationUtils? = null

    /** 接口传递参数实例 */
    private lateinit var dto: InjectPlayMediaDTO

    /** upnp 相关实例 */
    private var dlnaService: DLNAService? = null
    /**
     * Controller returned by connectDevice when a device item is picked, and cleared by
     * disconnect. The pause, stop and volume paths dereference it with !!, so they rely on a
     * device being linked.
     */
    private var deviceControl: DeviceControl? = null
    /**
     * A non-null value is the test for remote mode used by the volume keys, the back key,
     * onDestroy and the picker's dismiss listener.
     */
    private var linkDevice: Device<*, *, *>? = null
    /**
     * Set just before the old device is dropped in favour of another, so disconnect keeps the
     * service and the remote view. disconnect resets it to false.
     */
    private var isChangeDevice: Boolean = false
    /**
     * Zero means the duration is not known yet. playRemoteVideo resets it, and the first
     * successful position poll fills it. The seek bar ignores releases while it is zero.
     */
    private var durationMillSeconds: Long = 0L
    /**
     * Follows the remote transport state reported to onAvTransportStateChanged, and is flipped at
     * once by the pause button.
     */
    private var isPlayVideo: Boolean = true
    /**
     * Last known remote volume, kept within 0..100. It is fetched after remote playback starts and
     * stepped by 5 by the volume keys.
     */
    private var dlnaVolume: Int = 0

    /** upnp 设备选择菜单相关实例 */
    private var showUpnpPicker = false
    /**
     * Only one picker is shown at a time; it is replaced each time showChooseDLNADevicesPopup
     * builds a new one.
     */
    private var upnpPickerPopup: BottomSheetDialog? = null
    private lateinit var popupBinding: ViewDlnaDevicePopupBinding

    /** 界面更新定时器，用于远程播放时更新进度条。 */
    private val positionHandler = CircleMessageHandler(1000L) {
        // Runs once per 1000 ms tick between start() in playRemoteVideo and stop() in disconnect.
        // It does nothing while deviceControl is null.
        deviceControl?.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
            override fun onSuccess(result: PositionInfo) {
                if (durationMillSeconds == 0L) {
                    // Duration is captured once per remote item. For example, 125 s becomes 125000
                    // ms.
                    durationMillSeconds = result.trackDurationSeconds * 1000
                }

                binding.dlnaPlayProgressText.text = String.format(
                    "%s/%s",
                    StringKit.formatTimestamp(result.trackElapsedSeconds * 1000),
                    StringKit.formatTimestamp(result.trackDurationSeconds * 1000)
                )

                // Progress comes from the renderer's percentage, while onStopTrackingTouch turns
                // progress back into milliseconds by dividing by seekBar.max.
                binding.dlnaPlayProgressSeekbar.setProgress(result.elapsedPercent)
            }

            override fun onFailure(msg: String) {
                // Only the text is reset; the seek bar keeps its last position.
                binding.dlnaPlayProgressText.text = "--:--/--:--"
            }
        })
    }

    /**
     * One background thread builds DLNAService away from the main thread; it is shut down in
     * onDestroy.
     */
    private val upnpPool = Executors.newSingleThreadExecutor()

    // 参数依次为：选项类别、选项名、取值
    private val options: MutableList<VideoOptionModel> = mutableListOf(
        VideoOptionModel(4, "reconnect", 5),
        VideoOptionModel(1, "dns_cache_clear", 1),
        VideoOptionModel(1, "dns_cache_timeout", -1)
    )

    /** 设备连接处理 */
    private val deviceConnectHandler = object : OnDeviceControlListener {
        /** 断开连接，指定 seekMillSeconds 时本地视频跳转至该进度 */
        fun disconnect(device: Device<*, *, *>, seekMillSeconds: Long? = null) {
            // Polling stops and the remote player stops in every case. Closing the service,
            // restoring the local view, seeking and resuming are skipped when switching devices.
            DLNACastManager.disconnectDevice(device)

            // remove media seek handler
            positionHandler.stop()

            deviceControl?.stop()
            deviceControl = null
            linkDevice = null
            if (!isChangeDevice) {
                dlnaService?.close()
                dlnaService = null

                // 重置状态
                binding.videoPlayer.visibility = View.VISIBLE
                binding.dlnaControlBox.visibility = View.GONE

                // The value is in milliseconds. For example, a remote elapsed time of 90 s arrives
                // as 90000.
                if (seekMillSeconds != null) {
                    GSYVideoManager.instance().seekTo(seekMillSeconds)
                }
                if (GSYVideoManager.instance().listener() != null) {
                    GSYVideoManager.instance().listener().onVideoResume()
                }
            }
            isChangeDevice = false
            ContextKit.showToast(
                this@MediaPlayerActivity,
                "连接断开: ${device.details.friendlyName}"
            )
        }

        override fun onConnected(device: Device<*, *, *>) {
            Logger.i(
                "DLNAService",
                "Connection successful: ${device.details.friendlyName}"
            )
            ContextKit.showToast(
                this@MediaPlayerActivity,
                "连接成功: ${device.details.friendlyName}"
            )

            binding.videoPlayer.visibility = View.GONE
            binding.dlnaControlBox.visibility = View.VISIBLE

            // The renderer receives the same URL and title that the local player was set up with.
            playRemoteVideo(dto.url, dto.title)
        }

        override fun onDisconnected(device: Device<*, *, *>) {
            Logger.e(
                "DLNAService",
                "Connection disconnected: ${device.details.friendlyName}"
            )

            /* 获取远程进度条，并恢复至本地 */
            if (deviceControl != null) {
                // The position is read before disconnecting so the local player can continue from
                // where the renderer was.
                deviceControl!!.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
                    override fun onSuccess(result: PositionInfo) {
                        val elapse = result.trackElapsedSeconds * 1000L
                        Logger.i(
                            "DLNAService",
                            "remote progress bar recovery successful: ${StringKit.formatTimestamp(elapse)}"
                        )
                        disconnect(device, elapse)
                    }

                    override fun onFailure(msg: String) {
                        /* 即使获取不到进度条，也要断开连接 */
                        Logger.e(
                            "DLNAService",
                            "remote progress bar recovery failed: $msg"
                        )
                        // The link is still torn down, but the local player resumes from its own
                        // position.
                        disconnect(device)
                    }
                })
            } else {
                // 断开可以不需要获取进度条
                Logger.e(
                    "DLNAService",
                    "remote progress bar recovery failed: device disconnected"
                )
                disconnect(device)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onAvTransportStateChanged(state: TransportState) {
            Logger.e(
                "DLNAService",
                "remote player state changed: $state"
            )

            // The button glyph is chosen from the icon font by state; every state other than
            // PLAYING gets the same glyph.
            when (state) {
                TransportState.PLAYING -> binding.dlnaPauseBtn.text =
                    StringKit.parseIconFont("&#xe6ec;")

                else -> binding.dlnaPauseBtn.text = StringKit.parseIconFont("&#xe855;")
            }

            isPlayVideo = state == TransportState.PLAYING
        }
    }

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (durationMillSeconds > 0) {
                // The seek is converted from a bar fraction to milliseconds, multiplying first so
                // the Long keeps precision. For example, 600000 * 25 / 100 = 150000.
                deviceControl?.seek(durationMillSeconds * seekBar.progress / seekBar.max)
                // Seeking while paused also restarts playback. isPlayVideo is then updated by the
                // transport state callback.
                if (!isPlayVideo) {
                    deviceControl!!.play()
                }
            }
        }
    }


    /** 处理异常播放 */
    private fun errorBack() {
        // Shared exit for a missing or unparsable DTO.
        ContextKit.showToast(this@MediaPlayerActivity, R.string.tips_error_illegal_media_url)
        finish()
    }

    /** 播放器初始化 **/
    @SuppressLint("SetTextI18n")
    private fun initialization() {
        binding.videoPlayer.setUp("ijkhttphook:" + dto.url, false, dto.title)
        binding.videoPlayer.titleTextView.visibility = View.VISIBLE
        binding.videoPlayer.backButton.visibility = View.VISIBLE
        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, binding.videoPlayer)
        // The fullscreen button rotates through OrientationUtils instead of the player's own
        // orientation handling, which is turned off below.
        binding.videoPlayer.fullscreenButton.setOnClickListener { orientationUtils?.resolveByClick() }

        binding.videoPlayer.setRotateViewAuto(true)
        binding.videoPlayer.setShowFullAnimation(true)
        binding.videoPlayer.setNeedOrientationUtils(false)
        //设置滑动手势调整
        binding.videoPlayer.setIsTouchWiget(true)
        //设置返回按键功能
        binding.videoPlayer.backButton.setOnClickListener { finish() }

        /* DLNA 设置 */
        binding.videoPlayer.dlnaBtn.setOnClickListener {
            if (GSYVideoManager.instance().listener() != null) {
                // Local playback is paused before the picker opens; it resumes on dismiss if no
                // device was chosen.
                GSYVideoManager.instance().listener().onVideoPause()
            }
            upnpPool.execute {
                val service = DLNAService(this)
                // The flags are read back on the UI thread, where the picker and the connection
                // callbacks change them.
                runOnUiThread {
                    // A picker dismissed before the service was built has left nothing to close it.
                    if (showUpnpPicker || linkDevice != null) dlnaService = service else service.close()
                }
            }
            // The picker opens without waiting for the service. Devices arrive later through the
            // observer.
            showChooseDLNADevicesPopup()
        }

        binding.dlnaPauseBtn.setOnClickListener {
            if (isPlayVideo) {
                deviceControl!!.pause()
            } else {
                deviceControl!!.play()
            }
            // The flag is flipped at once and then corrected by onAvTransportStateChanged when the
            // renderer reports.
            isPlayVideo = !isPlayVideo
        }

        binding.dlnaStopBtn.setOnClickListener {
            // Stop goes through onDisconnected so the remote position is carried back to the local
            // player.
            deviceConnectHandler.onDisconnected(linkDevice!!)
        }
        binding.dlnaPlayProgressSeekbar.setOnSeekBarChangeListener(seekBarChangeListener)

        /* 其他协议设置 */
        if (dto.url.endsWith(".m3u8")) {
            setM3U8()
        }
        if (dto.url.startsWith("rtsp://")) {
            setRTSP()
        }
        GSYVideoManager.instance().setOptionModelList(options)

        binding.videoPlayer.startPlayLogic()
    }

    /*** 远程开启视频逻辑 */
    fun playRemoteVideo(url: String, title: String) {
        // Nothing happens when no device is linked.
        deviceControl?.setAVTransportURI(url, title, object : ServiceActionCallback<Unit> {
            override fun onFailure(msg: String) {
                Logger.e(
                    "DLNAService",
                    "Video playback failed: $msg"
                )
                ContextKit.showToast(
                    this@MediaPlayerActivity,
                    R.string.tips_error_illegal_media_url
                )
                // A rejected URI drops the link through the normal disconnect path.
                deviceConnectHandler.onDisconnected(linkDevice!!)
            }

            override fun onSuccess(result: Unit) {
                Logger.e(
                    "DLNAService",
                    "playing video: [${title}]($url)"
                )
                // Reset so the next poll reads the new item's duration.
                durationMillSeconds = 0L
                positionHandler.start()

                /* 开始播放 */
                deviceControl?.play(callback = object : ServiceActionCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        /* 移动进度条 */
                        val seekMillSeconds = GSYVideoManager.instance().currentPosition
                        Logger.i(
                            "DLNAService",
                            "local progress bar recovery successful: ${
                                StringKit.formatTimestamp(
                                    seekMillSeconds
                                )
                            }"
                        )
                        deviceControl?.seek(seekMillSeconds)
                    }

                    override fun onFailure(msg: String) {}
                })

                /* 获取音量，以便更新状态 */
                deviceControl?.getVolume(object : ServiceActionCallback<Int> {
                    override fun onSuccess(result: Int) {
                        // Gives the volume keys a starting point that matches the renderer.
                        dlnaVolume = result
                    }

                    override fun onFailure(msg: String) {}
                })
            }
        })
    }

    /** 解码配置设置 */

    private fun setM3U8() {
        // These are added to the shared options list, which initialization passes on to
        // GSYVideoManager.
        options.add(VideoOptionModel(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp"))
        options.add(VideoOptionModel(1, "allowed_extensions", "ALL"))
    }

    private fun setRTSP() {
        // RTSP options are appended to the shared list in the same way as the M3U8 ones.
        options.add(VideoOptionModel(4, "fast", 1))

        options.add(VideoOptionModel(1, "probesize", 200))
        options.add(VideoOptionModel(1, "flush_packets", 1))

        options.add(VideoOptionModel(4, "packet-buffering", 0))

        options.add(VideoOptionModel(4, "framedrop", 1))

        // 准备完成后自动开始播放
        options.add(VideoOptionModel(4, "start-on-prepared", 1))

        // 跳过环路滤波
        options.add(VideoOptionModel(2, "skip_loop_filter", 48))
        options.add(VideoOptionModel(4, "max-buffer-size", 0))
        options.add(VideoOptionModel(4, "min-frames", 2))

        options.add(VideoOptionModel(4, "max_cached_duration", 30))
        // 开启无限 buffer
        options.add(VideoOptionModel(4, "infbuf", 1))

        options.add(VideoOptionModel(1, "fflags", "nobuffer"))

        options.add(VideoOptionModel(1, "rtsp_transport", "tcp"))
        options.add(VideoOptionModel(1, "analyzedmaxduration", 100))
    }

    /** 展示设备选择列表 */
    private fun showChooseDLNADevicesPopup() {
        // showUpnpPicker is set just before show() and cleared on dismiss, so a second tap cannot
        // open another sheet.
        if (showUpnpPicker) return
        val popup = BottomSheetDialog(this)
        // A fresh binding is inflated for each sheet; popupBinding always refers to the latest
        // one.
        popupBinding = ViewDlnaDevicePopupBinding.inflate(LayoutInflater.from(popup.context))
        popup.setContentView(popupBinding.root)
        popup.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        upnpPickerPopup = popup
        popupBinding.dlnaDeviceLoading.visibility = View.VISIBLE // 设置加载动画

        /* 接口请求设备并返回之后，会触发下面的代码，用于填充 device items */
        val observer = Observer<TreeMap<String, Device<*, *, *>>> { devices ->
            /* 替换设备列表项 */
            popupBinding.dlnaDeviceItemsContainer.removeAllViews() // 清空选项

            // 遍历设备列表，生成子选项
            devices.forEach { (name, device) ->
                // 填充选项模板
                val deviceItem = LayoutInflater.from(this@MediaPlayerActivity).inflate(
                    R.layout.view_dlna_device_item,
                    popupBinding.dlnaDeviceItemsContainer,
                    false
                )
                // Item labels come from the map keys, so the list follows the TreeMap's key order.
                deviceItem.findViewById<TextView>(R.id.device_name).text = name // 设置设备昵称
                deviceItem.setOnClickListener {
                    Logger.i("DLNAService", "click device item: $name")
                    // A controller is already present, so a device is already linked.
                    if (deviceControl != null) {
                        // 判断是否是同一个设备
                        if (linkDevice == device) {
                            upnpPickerPopup?.dismiss()
                            // Picking the linked device again only closes the sheet.
                            return@setOnClickListener
                        }
                        // 主动更换设备不需要恢复视频播放状态
                        isChangeDevice = true
                        // The old link is dropped with isChangeDevice set, so the view stays in
                        // remote mode for the new device.
                        deviceConnectHandler.disconnect(linkDevice!!)
                    }
                    /* 选中设备 */
                    linkDevice = device
                    // The connection result arrives later through deviceConnectHandler's
                    // onConnected or onDisconnected.
                    deviceControl = DLNACastManager.connectDevice(device, deviceConnectHandler)
                    upnpPickerPopup?.dismiss()
                }
                // 添加到容器
                popupBinding.dlnaDeviceItemsContainer.addView(deviceItem)
            }
        }

        // 设置监听
        DLNAViewModel.data.devices.observeForever(observer)

        /* 绑定取消按钮功能 */
        popupBinding.dlnaDeviceCancelBtn.setOnClickListener {
            upnpPickerPopup?.dismiss()
        }

        /* 绑定关闭回调 */
        upnpPickerPopup?.setOnDismissListener {
            // Unlocking here covers every way the sheet closes: a device pick, the cancel button,
            // the back key or a tap outside.
            showUpnpPicker = false // 解除锁定

            /* 如果没有选取设备，那么需要销毁资源 */
            if (linkDevice == null) {
                // A service is kept only while a device is linked.
                dlnaService?.close() // 销毁资源
                dlnaService = null // 销毁 service
                if (GSYVideoManager.instance().listener() != null) {
                    GSYVideoManager.instance().listener().onVideoResume()
                }
            }

            // 解除设备扫描监听
            DLNAViewModel.data.devices.removeObserver(observer)
        }

        // Locking happens after the dismiss listener is set and before show(), so the lock is
        // always released.
        showUpnpPicker = true // 锁定，避免重复弹出
        upnpPickerPopup?.show()
    }

    /** 播放器生命周期 **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMediaPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The DTO travels as a string extra under PARAMS_DTO, decoded with decodeBase64JsonObject.
        val encodedDto = intent.getStringExtra(PARAMS_DTO)
        if (encodedDto.isNullOrBlank()) {
            Logger.i(
                "MediaPlayerActivity",
                "playMediaDTO must be not null"
            )
            errorBack()
        } else {
            // 解析传递参数
            kotlin.runCatching { encodedDto.decodeBase64JsonObject<InjectPlayMediaDTO>() }
                .onFailure {
                    Logger.e(
                        "MediaPlayerActivity",
                        "parse playMediaDTO failed",
                        it
                    )
                    errorBack()
                }.onSuccess {
                    dto = it
                    // dto is assigned only here, so initialization and every later use need a
                    // successful parse.
                    initialization()
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (linkDevice != null) {
            // Leaving the screen tears down the remote link through the same path as the stop
            // button.
            deviceConnectHandler.onDisconnected(linkDevice!!)
        }
        orientationUtils?.releaseListener()
        // The callback is removed before the player is completed and released.
        binding.videoPlayer.setVideoAllCallBack(null)

        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onCompletion()
        }
        GSYVideoManager.instance().releaseMediaPlayer()

        // shutdown lets an already queued service build finish but accepts no new tasks.
        upnpPool.shutdown()
    }

    /**
     * Volume keys are taken over only while linked. The back key first closes the picker, then
     * drops the link, then leaves landscape, and only then finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 判断远程连接状态
        if (linkDevice != null && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // 更新音量大小
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Steps of 5 are clamped to 0..100. For example, 3 becomes -2 and is clamped to 0.
                dlnaVolume -= 5
                if (dlnaVolume < 0) {
                    dlnaVolume = 0
                }
            } else {
                dlnaVolume += 5
                if (dlnaVolume > 100) {
                    dlnaVolume = 100
                }
            }

            // 设置音量大小
            deviceControl!!.setVolume(dlnaVolume)
            Logger.i(
                "DLNAService",
                "change volume:  $dlnaVolume"
            )

            // 截断事件，避免音量发生变化
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {

            // 如果选关菜单打开了，且没点击选择设备，则关闭菜单
            if (showUpnpPicker) {
                // Dismissing runs the dismiss listener, which releases the lock and resumes local
                // playback if no device was chosen.
                upnpPickerPopup?.dismiss()
                return true
            }

            // 判断远程连接状态
            if (linkDevice != null) {
                deviceConnectHandler.onDisconnected(linkDevice!!)
                return true
            }

            //先返回正常状态
            if (orientationUtils != null && orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // The back key reuses the fullscreen button's handler to return from landscape.
                binding.videoPlayer.fullscreenButton.performClick()
                return true
            }

            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The local player follows the activity's pause and resume; the remote renderer is left as
        // it is.
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }

    companion object {
        /**
         * Intent extra key under which the encoded DTO is passed to this activity.
         */
        const val PARAMS_DTO = "PARAMS_DTO"
    }
}
