/*
 * A two-state outcome whose onSuccess and onFailure run their block only on the matching state.
 */
package com.dravevel.data.result

sealed class StatusResult {
    data object Success : StatusResult()
    data object Failure : StatusResult()

    inline fun onSuccess(block: () -> Unit): StatusResult {
        if (this is Success) {
            block()
        }
        /**
         * Returning this lets onSuccess and onFailure be chained on one result.
         */
        return this
    }

    inline fun onFailure(block: () -> Unit): StatusResult {
        if (this is Failure) {
            block()
        }
        return this
    }
}
