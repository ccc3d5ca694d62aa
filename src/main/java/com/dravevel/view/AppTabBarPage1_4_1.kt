/*
 * Share click handler that sets the view model's showShareDialog flow to true through
 * updateState(null, true).
 */
package com.dravevel.view

import com.dravevel.model.WebViewViewModel
import unnamed.MutableFlowImpl

internal object AppTabBarPage1_4_1 : () -> Unit {
    operator override fun invoke() {
        val showShareDialog = WebViewViewModel.data.showShareDialog
        val flow = showShareDialog as MutableFlowImpl
        flow.updateState(null, true)
    }
}
