/*
 * A no-argument Kotlin function object; each invoke returns whatever
 * WechatService$onLoginReceive$2.nullPlaceholder() gives, unchanged.
 */
package com.dravevel.service.api;

import kotlin.jvm.functions.Function0;

/**
 * 微信登录回调
 */
public final class WechatLoginInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return WechatService$onLoginReceive$2.nullPlaceholder();
    }
}
