/*
 * A no-argument Kotlin function object; each invoke returns the result of
 * ContextKit$checkAppVersion$2$1$1.createValue() unchanged.
 */
package com.dravevel.kit;

import kotlin.jvm.functions.Function0;

/**
 * 获取版本升级信息
 */
public final class AppVersionCheckInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return ContextKit$checkAppVersion$2$1$1.createValue();
    }
}
