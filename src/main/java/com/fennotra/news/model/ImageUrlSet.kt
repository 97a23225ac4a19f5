package com.fennotra.news.model

import java.io.Serializable

/**
 * A structure representing the image location data.
 */
class ImageUrlSet : Serializable {
    var png = ImageUrl()
}
