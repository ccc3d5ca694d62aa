package com.dravevel.service.api.model

import com.dravevel.data.result.ThirdLoginResult

interface LoginApi : BaseApiService {
    /**
     * Exactly one of result or error is expected to be meaningful; both are nullable.
     */
    fun doLogin(callback: (result: ThirdLoginResult?, error: Throwable?) -> Unit)
}
