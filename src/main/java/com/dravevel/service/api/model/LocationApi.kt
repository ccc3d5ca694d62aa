/*
 * Location adapter contract; the callback defaults to a no-op that ignores the result.
 */
package com.dravevel.service.api.model

interface LocationApi : BaseApiService {
    @Throws(InterruptedException::class)
    fun doSingleLocation(callback: (latitude: String, longitude: String, error: Throwable?) -> Unit = { _, _, _ -> })
}
