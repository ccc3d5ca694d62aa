/*
 * Emits input into the owner's focus state when invoked, and does nothing while focusState is
 * null. Labels 0 and 1 wrap it in ContextHolder, label 2 emits it bare, and any other label wraps
 * it in TimestampHolder.
 */
package unnamed

class CloseJobAction(
    private val owner: SessionController,
    val input: TimestampValue2,
    val label: Int
) {
    suspend operator fun invoke() {
        owner.focusState?.run {
            when (label) {
                0 -> emit(ContextHolder(input))
                1 -> emit(ContextHolder(input))
                2 -> emit(
                    input
                )
                else -> emit(TimestampHolder(input))
            }
        }
    }
}
