/*
 * Serializable holder of a media item's type, title, cover URL and URL.
 */
package com.dravevel.data.dto

import kotlinx.serialization.Serializable

@Serializable
class InjectPlayMediaDTO {
    var type: String = ""
    var title: String = ""
    var coverUrl: String = ""
    var url: String = ""
}
