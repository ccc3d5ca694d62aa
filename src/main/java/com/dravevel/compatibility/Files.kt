/*
 * Thin wrappers over java.nio.file.Files and java.io.File. Path errors such as a missing parent or
 * an existing target reach the caller as exceptions.
 */
package com.dravevel.compatibility

import java.nio.file.LinkOption
import java.nio.file.Path

object Files {

    fun isDirectory(path: Path): Boolean = java.nio.file.Files.isDirectory(path)

    /**
     * NOFOLLOW_LINKS checks the link itself, so a symlink whose target is gone still counts as
     * existing.
     */
    fun exists(path: Path): Boolean = java.nio.file.Files.exists(path, LinkOption.NOFOLLOW_LINKS)

    fun createDirectories(path: Path): Path = java.nio.file.Files.createDirectories(path)

    /**
     * This throws if the file already exists. createDirectories, by contrast, accepts directories
     * that already exist.
     */
    fun createFile(path: Path): Path = java.nio.file.Files.createFile(path)

    /**
     * writeBytes creates the file or overwrites its whole content. Its parent directory must
     * already exist.
     */
    fun writeFile(path: Path, bytes: ByteArray) = path.toFile().writeBytes(bytes)

    /**
     * Android 图片目录
     */
    fun writePictureFile(fileName: String, bytes: ByteArray) = writeFile(Paths.pictureDirectory.resolve(fileName), bytes)

    /**
     * Removes a whole directory tree. The result is false if any part could not be deleted, and
     * the parts already removed stay gone.
     */
    fun delete(path: Path): Boolean = path.toFile().deleteRecursively()

    fun size(path: Path): Long = java.nio.file.Files.size(path)

    /**
     * No copy options are given, so the move fails when target already exists.
     */
    fun move(source: Path, target: Path): Path = java.nio.file.Files.move(source, target)

    fun readFile(path: Path): ByteArray = java.nio.file.Files.readAllBytes(path)


    fun isSymbolicLink(path: Path): Boolean =
        java.nio.file.Files.isSymbolicLink(path)


    fun readSymbolicLink(path: Path): Path =
        java.nio.file.Files.readSymbolicLink(path)

    fun createSymbolicLink(link: Path, target: Path): Path =
        java.nio.file.Files.createSymbolicLink(link, target)

}
