/*
 * Reads and writes java.util.Properties files in the context's cache directory, one file per name.
 * Writers load the current file, change one key and store the whole set back, so other keys are
 * kept.
 */
package com.dravevel.kit

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

/** Properties文件工具类 */
object PropertiesKit {
  fun Context.getProp(fileName: String, key: String): String {
    val props = Properties()
    val file = File(cacheDir, fileName)
    if (file.isFile) props.load(FileInputStream(file))
    // A missing file or missing key gives "".
    return runCatching { props.getProperty(key, "") }.getOrDefault("")
  }

  /**
   * Gives Java callers separate names, distinct from the extension functions with the same name.
   */
  @JvmName("getPropOf")
  fun getProp(context: Context, fileName: String, key: String) = context.getProp(fileName, key)

  @JvmName("setPropOf")
  fun setProp(context: Context, fileName: String, key: String, value: String?) = context.setProp(fileName, key, value)

  fun Context.setProp(fileName: String, key: String, value: String?): Boolean {
    return runCatching {
      val props = getProp(fileName)
      // A null value is stored as "", and all values are trimmed.
      props[key] = (value ?: "").trim()
      setProp(fileName, props)
    }.isSuccess
  }

  fun Context.setProp(fileName: String, properties: Properties) {
    properties.store(FileOutputStream(File(cacheDir, fileName)), "")
  }

  fun Context.getProp(fileName: String): Properties {
    return Properties().also { props ->
      val file = File(cacheDir, fileName)
      if (file.isFile) props.load(FileInputStream(file))
    }
  }
}
