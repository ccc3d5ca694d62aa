/*
 * Writes files to disk. download fetches a URL through HttpService into a path it clears first.
 * saveFile writes bytes to a path, replacing an existing file or creating missing parent
 * directories.
 */
package com.dravevel.kit

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Files
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.service.HttpService
import java.nio.file.Path
import unnamed.throwRuntimeMessage

object FileKit {
    /**
     * @return Path  下载后的文件路径
     */
    suspend fun download(
        savePath: String,
        fileUrl: String,
    ): Path {
        val path = Paths.get(savePath)
        if (Files.exists(path)) {
            if (BuildingConfig.debug) {
                Logger.d("HttpKit", "${path}为同名目录或文件，尝试删除")
            }
            Files.delete(path)
        }
        // The delete above may leave the path in place, for example a non-empty directory, and
        // download refuses to write over anything still there.
        if (Files.exists(path)) throwRuntimeMessage("file download failed, the file has been exists")

        val request = HttpService(fileUrl, 0L)
        request.download(path)
        // 校验下载结果是否为文件
        if (Files.exists(path) && Files.isDirectory(path)) {
            if (BuildingConfig.debug) Logger.e("Initialization", "'$path'校验失败，该 File 不是文件")
            throwRuntimeMessage("file verify failed, the file has been tampered with")
        }
        return path
    }

    fun saveFile(
        path: Path,
        bytes: ByteArray,
    ) {
        val parentPath = path.parent
        when {
            Files.exists(path) ->
                if (Files.isDirectory(path) || !Files.delete(path)) {
                    throwRuntimeMessage("文件已存在，无法覆盖")
                }

            // Parent directories are only created when the file did not exist yet; an existing
            // file means its parent is already there.
            parentPath != null -> Files.createDirectories(parentPath)
        }
        Files.createFile(path)
        Files.writeFile(path, bytes)
    }
}
