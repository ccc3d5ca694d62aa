/*
 * Share adapter contract; the callback defaults to a no-op ignoring result and error.
 */
package com.dravevel.service.api.model

import com.dravevel.data.dto.AppShareDTO

interface ShareApi : BaseApiService {
    fun doShare(app: AppShareDTO, callback: (result: Boolean, error: Throwable?) -> Unit = { _, _ -> })
}
