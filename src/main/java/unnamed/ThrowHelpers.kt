package unnamed

/**
 * 抛出异常的辅助函数（原 R8 合并的 throw 帮助方法）
 */
fun throwRuntimeMessage(message: String): Nothing = throw RuntimeException(message)

/**
 * Returns Nothing, so a call ends its branch and the compiler treats code after it as unreachable.
 */
fun throwRuntime(message: String, cause: Throwable): Nothing = throw RuntimeException(message, cause)
