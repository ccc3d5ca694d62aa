package com.dravevel.service.api.model

import com.dravevel.data.result.ThirdLoginResult

interface LoginApi : BaseApiService {
    /**
     * result is always given (a failed result carries the error code); error is set on failure.
     */
    fun doLogin(callback: (result: ThirdLoginResult, error: Throwable?) -> Unit)
}
