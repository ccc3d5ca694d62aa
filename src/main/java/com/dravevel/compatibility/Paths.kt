package com.dravevel.compatibility

import android.os.Environment
import com.dravevel.MainActivity
import java.io.File
import java.nio.file.Path

typealias Path = java.nio.file.Path

/**
 * Resolves the app's standard directories again on every access, from MainActivity.context or from
 * the external storage root.
 */
object Paths {

    fun get(first: String, vararg more: String): Path = java.nio.file.Paths.get(first, *more)

    /**
     * This is the same directory as cachesDirectory.
     */
    val temporaryDirectory: Path
        get() = MainActivity.context.cacheDir.toPath()

    val cachesDirectory: Path
        get() = MainActivity.context.cacheDir.toPath()

    /**
     * apply keeps the path string, so mkdirs creates filesDir, if it is missing, on each read
     * before the string becomes a Path.
     */
    val contentsDirectory: Path
        get() = MainActivity.context.filesDir.absolutePath.apply {
            File(this).mkdirs()
        }.let { get(it) }

    val pictureDirectory: Path
        get() = Environment.getExternalStorageDirectory().path.let { get(it, "Pictures") }

    val downloadDirectory: Path
        get() = Environment.getExternalStorageDirectory().path.let { get(it, "Download") }

}
