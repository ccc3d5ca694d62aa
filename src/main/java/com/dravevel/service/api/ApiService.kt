/*
 * Picks a service adapter by key from a fixed list, which is built, constructing every adapter,
 * when ApiService is first used.
 */
package com.dravevel.service.api

import com.dravevel.service.api.model.BaseApiService

object ApiService {
    private val adapterList = listOf<BaseApiService>(
        WechatService(),
        AMapService(),
    )

    fun getAdapter(apiType: String, checkNull: Boolean): BaseApiService? {
        // The first match in list order wins; with checkNull false, no match returns null.
        return adapterList.firstOrNull { it.test(apiType) }
            .also {
                if (it == null && checkNull) throw RuntimeException("adapter \"$apiType\" not found")
            }
    }

    fun getAdapter(apiType: String): BaseApiService {
        return getAdapter(apiType, true)!!
    }
}
