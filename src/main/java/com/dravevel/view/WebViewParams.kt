package com.dravevel.view

/**
 * A plain class, so two instances with the same url are not equal.
 */
class WebViewParams(val url: String)
