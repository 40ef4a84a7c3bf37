/*
 * Decodes base64 text into Bitmaps.
 */
package com.ralvolor.mvp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object Utils {

    /** Decodes a base64 image, with or without a "data:image/...;base64," prefix. */
    fun base64ToBitmap(base64: String): Bitmap? {
        // Without "base64," in the text, substringAfter keeps the whole string, so bare base64
        // decodes unchanged.
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        // BitmapFactory gives null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
