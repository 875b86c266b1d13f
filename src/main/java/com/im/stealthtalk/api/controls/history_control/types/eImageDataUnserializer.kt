package com.im.stealthtalk.api.controls.history_control.types

import android.util.Base64
import com.im.stealthtalk.api.types.eLog

class eImageDataUnserializer(val data: String?) {

    private var imageData: String? = null
    private var caption: String? = null

    init
    {
        Process()
    }

    public fun ImageData(): String? = imageData
    public fun Caption(): String? = caption

    private fun Process()
    {
        eLog.DEBUG("eImageDataUnserializer", "[Process] data/${data?.length}")
        // The expected layout is image data, then ':', then a hex-encoded UTF-8 caption; parts
        // after the second are ignored here.
        data?.split(':')?.forEachIndexed { index, _dataPart ->
            when (index) {
                0 -> {
                    eLog.DEBUG("eImageDataUnserializer", "[Process] _dataPart length/${_dataPart.length}")
                    imageData = _dataPart
                }

                1 ->    {
                    eLog.DEBUG("eImageDataUnserializer", "[Process] caption _index/${index}, _dataPart/${_dataPart}")
                    try {
                        // Each pair of hex digits becomes one byte, so "4869" decodes to "Hi"; a
                        // non-hex pair throws and falls through to the recovery path.
                        caption = _dataPart.chunked(2).map { it.toInt(16).toByte() }.toByteArray().toString(Charsets.UTF_8)
                    }
                    catch (ex: Exception)
                    {
                        eLog.ERROR("eImageDataUnserializer", "[Process] can't parse caption")
                        CheckDataForFixSentBug()
                    }
                }
            }
        }
    }

    private fun CheckDataForFixSentBug()
    {
        eLog.DEBUG("eImageDataUnserializer", "[CheckDataForFixSentBug]")
        // The recovery path only acts when the data has more than two ':'-separated parts.
        val parts = data?.split(':')?.size

        if (parts != null && parts > 2)
        {
            // extra ':' separators: re-encode the part before the last one as image data, the rest is the hex caption
            val lastSeparatorIndex = data!!.lastIndexOf(':')
            // The substring stops just before the last ':', keeping every character ahead of it;
            // the bytes are read as ISO-8859-1 so each char maps to exactly one byte
            // before Base64 encoding.
            imageData = Base64.encodeToString(data.substring(0, lastSeparatorIndex).toByteArray(Charsets.ISO_8859_1), Base64.DEFAULT)

            try {
                caption = data.substring(lastSeparatorIndex + 1).chunked(2).map { it.toInt(16).toByte() }.toByteArray().toString(Charsets.UTF_8)
            }
            catch (ex: Exception)
            {
                eLog.ERROR("eImageDataUnserializer", "[Process] can't parse caption")
            }
        }
    }
    /**
     * Valid once any first part was read; a caption is not required.
     */
    public fun IsValid(): Boolean = (data != null && imageData != null)

    companion object
}
