/*
 * Back-button click handler; each call invokes WebViewRouter.back().
 */
package com.dravevel.view

internal object AppTabBarPage1_1_1 : () -> Unit {
    operator override fun invoke() {
        WebViewRouter.back()
    }
}
