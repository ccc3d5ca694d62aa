package com.dravevel.data.dto

/**
 * Every field defaults to an empty string, so none is ever null.
 */
class InjectPlayMediaDTO {
    var type: String = ""
    var title: String = ""
    var coverUrl: String = ""
    var url: String = ""
}
