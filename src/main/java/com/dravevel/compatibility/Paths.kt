package com.dravevel.compatibility

import android.os.Environment
import com.dravevel.MainActivity
import java.io.File
import java.nio.file.Path

actual typealias Path = java.nio.file.Path

actual object Paths {

    actual fun get(first: String, vararg more: String): Path = java.nio.file.Paths.get(first, *more)

    /**
     * Same directory as cachesDirectory, so clearing one clears the other.
     */
    actual val temporaryDirectory: Path
        get() = MainActivity.context.cacheDir.toPath()

    actual val cachesDirectory: Path
        get() = MainActivity.context.cacheDir.toPath()

    /**
     * Creates the files directory if needed each time the property is read.
     */
    actual val contentsDirectory: Path
        get() = MainActivity.context.filesDir.absolutePath.apply {
            File(this).mkdirs()
        }.let { get(it) }

    /**
     * Shared external storage, so writing there may need storage permission on the device.
     */
    actual val pictureDirectory: Path
        get() = Environment.getExternalStorageDirectory().path.let { get(it, "Pictures") }

    actual val downloadDirectory: Path
        get() = Environment.getExternalStorageDirectory().path.let { get(it, "Download") }

}
