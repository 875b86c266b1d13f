/*
 * Keeps at most one eMediaRecorder reference. MediaRecorderCreate builds and initialises a new
 * recorder, keeping it even when Init reports false. MediaRecorderDestroy stops and finishes the
 * recorder, then clears the reference.
 */
package com.im.stealthtalk.api.media.types

import com.im.stealthtalk.api.media.eMediaRecorder
import com.im.stealthtalk.api.types.eLog

class eCtrlMediaRecorder
{
    companion object {
        private const val TAG = "eCtrlMediaRecorder"
    }

    private var mediaRecorder: eMediaRecorder? = null

    fun MediaRecorderCreate()
    {
        eLog.DEBUG(TAG,"[MediaRecorderCreate]")

        mediaRecorder = eMediaRecorder()
        if (!mediaRecorder!!.Init()) {
            eLog.ERROR(TAG,"[MediaRecorderCreate] failed")
        }
    }

    fun MediaRecorderDestroy()
    {
        if (mediaRecorder != null) {
            eLog.DEBUG(TAG,"[MediaRecorderDestroy]")
            mediaRecorder!!.Stop()
            mediaRecorder!!.Done()
        }

        mediaRecorder = null
    }
}
