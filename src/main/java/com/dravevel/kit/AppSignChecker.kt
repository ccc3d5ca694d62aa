/*
 * Compares the SHA-256 of the app's signing certificate with an expected hash and kills the
 * process when they differ. checkSignatures reads the certificate bytes through getAppSignature
 * and hashes them with sha256 into lowercase hex. It then normalizes the expected value before
 * comparing. Any exception along the way counts as a mismatch too.
 */
package com.dravevel.kit

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest
import java.util.Locale
import kotlin.system.exitProcess
import unnamed.throwRuntime

object AppSignChecker {
    /**
     * 校验应用签名
     * @param context 应用上下文
     * @param originalSignatureHash 预设的签名 SHA-256 哈希（带冒号分隔，例如 "ab:cd:ef:..."）
     */
    fun checkSignatures(
        context: Context,
        originalSignatureHash: String,
    ) {
        // forceExitApp never returns, so onFailure only handles errors thrown while reading or
        // hashing.
        runCatching {
            // 1. 获取应用的运行签名
            val signatureBytes = getAppSignature(context)
            // 2. 计算签名的 SHA-256 哈希值
            val runSignatureHash = sha256(signatureBytes)
            // 3. 规范化预设哈希值（移除冒号并统一大小写）
            val normalizedOriginal = originalSignatureHash.replace(":", "").lowercase(Locale.ROOT)
            // Example: an expected "AB:CD:..." normalizes to "abcd...", which matches the
            // lowercase hex that sha256 already emits.
            val normalizedRun = runSignatureHash.lowercase(Locale.ROOT)
            // 4. 关键校验：若签名不一致则退出应用
            if (normalizedOriginal != normalizedRun) {
                forceExitApp()
            }
        }.onFailure {
            // 签名获取/计算失败，视为无效签名
            forceExitApp()
        }
    }

    private fun getAppSignature(context: Context) =
        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                }

            val signatureArray: Array<out Signature>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.signingCertificateHistory
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                }

            // Takes the first certificate only; a null or empty array ends in an exception, which
            // the catch below rewraps.
            signatureArray?.get(0)?.toByteArray() ?: throw RuntimeException("获取签名失败")
        } catch (e: Exception) {
            // Every Exception here, including the one thrown just above, is passed to throwRuntime
            // along with its cause.
            throwRuntime("获取签名失败", e)
        }

    private fun sha256(bytes: ByteArray?) =
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(bytes)
            // Each byte becomes two lowercase hex digits (-1 gives "ff"), so the result is 64
            // characters with no separators.
            hashBytes.joinToString("") { byte ->
                "%02x".format(byte)
            } // 字节转十六进制字符串
        } catch (e: java.security.NoSuchAlgorithmException) {
            throwRuntime("SHA-256算法不可用", e)
        }

    /** 退出应用 */
    private fun forceExitApp() {
        // 直接结束进程
        android.os.Process
            .killProcess(android.os.Process.myPid())
        // 退出虚拟机
        exitProcess(0)
    }
}
