package com.dravevel.data

import java.math.BigDecimal

object Constant {
    /**
     * BigDecimal is immutable, so one shared instance serves every caller.
     */
    val hundred: BigDecimal = BigDecimal(100)
}
