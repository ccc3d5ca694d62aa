/*
 * Holds one shared instance, reached through data, whose devices LiveData maps display names to
 * devices in sorted key order.
 */
package com.dravevel.model

import androidx.lifecycle.ViewModel
import com.dravevel.data.NullSafeLiveData
import java.util.TreeMap
import org.fourthline.cling.model.meta.Device

class DLNAViewModel private constructor() : ViewModel() {
    companion object {
        val data = DLNAViewModel()
    }

    val devices: NullSafeLiveData<TreeMap<String, Device<*, *, *>>> =
            NullSafeLiveData(TreeMap())

}
