package com.im.stealthtalk.api.media

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.media.eJNIEventMediaRecorderDataRead

/**
 * Microphone capture for an established call. Init opens the microphone and starts a thread that
 * hands every frame to the native core as 1011 eJNIEventMediaRecorderDataRead; Stop ends the
 * capture and Done releases the microphone. Owned by eCtrlMediaRecorder.
 */
class eMediaRecorder
{
    companion object {
        private const val TAG = "eMediaRecorder"

        /**
         * 48 kHz mono 16-bit PCM, read in 20 ms frames: 960 samples, the 1920 bytes that
         * eJNIEventMediaRecorderDataRead copies.
         */
        private const val SAMPLE_RATE = 48000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val FRAME_SIZE = 1920
    }

    private var audioRecord: AudioRecord? = null
    private var readThread: Thread? = null
    // Written by Stop and by ReadLoop's error path, and read by the loop on the read thread;
    // volatile, so each thread sees the other's change without locking.
    @Volatile
    private var isRecording = false

    private fun ReadLoop()
    {
        // Taken once. The thread keeps this reference after Done nulls the field, which is why
        // Done stops the thread first.
        val record = audioRecord ?: return
        // One buffer serves every frame and is refilled right after EventPost; this relies on the
        // event copying the bytes, as noted above.
        val frame = ByteArray(FRAME_SIZE)

        while (isRecording) {
            // A frame is sent only once it is full; a short read is completed by the next one.
            var filled = 0
            while (isRecording && filled < FRAME_SIZE) {
                val read = record.read(frame, filled, FRAME_SIZE - filled)
                // Negative values are AudioRecord error codes; they end the capture instead of
                // being added to filled.
                if (read < 0) {
                    eLog.ERROR(TAG, "[ReadLoop] read error/$read")
                    isRecording = false
                    return
                }
                filled += read
            }

            // A frame cut short by Stop is dropped, never sent partly filled.
            if (filled == FRAME_SIZE) {
                eCore.EventPost(eJNIEventMediaRecorderDataRead(frame))
            }
        }
    }

    fun Done()
    {
        eLog.DEBUG(TAG, "[Done]")
        // Stop comes first, so the read thread has left read() before the record is released.
        Stop()
        audioRecord?.release()
        audioRecord = null
    }

    /**
     * False when the microphone can't be opened (no RECORD_AUDIO permission, or it is busy); the
     * recorder then sends nothing.
     */
    @SuppressLint("MissingPermission")
    fun Init(): Boolean
    {
        eLog.DEBUG(TAG, "[Init]")

        // A negative result (ERROR, ERROR_BAD_VALUE) means the device can't capture this format.
        val minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
        if (minBufferSize <= 0) {
            eLog.ERROR(TAG, "[Init] unsupported format/$minBufferSize")
            return false
        }

        try {
            // The buffer holds at least four frames: 7680 bytes, or 80 ms the reader may fall
            // behind.
            val record = AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                SAMPLE_RATE,
                CHANNEL_CONFIG,
                AUDIO_FORMAT,
                maxOf(minBufferSize, FRAME_SIZE * 4))

            // A microphone that can't be opened is reported through state, not through an
            // exception.
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                eLog.ERROR(TAG, "[Init] microphone not initialized")
                record.release()
                return false
            }

            // Stored before startRecording, so the catch below also releases it if startRecording
            // throws.
            audioRecord = record
            record.startRecording()
        } catch (_ex: Exception) {
            eLog.ERROR(TAG, "[Init] " + _ex.localizedMessage)
            audioRecord?.release()
            audioRecord = null
            return false
        }

        // Set before the thread starts, or ReadLoop would find it false and return at once.
        isRecording = true
        readThread = Thread({ ReadLoop() }, TAG).apply { start() }
        return true
    }

    fun Stop()
    {
        eLog.DEBUG(TAG, "[Stop]")
        // Cleared first, so the loop starts no new read once stop() has released the current one.
        isRecording = false

        readThread?.let {
            // AudioRecord.stop releases a blocked read, so the thread is joined after it.
            try { audioRecord?.stop() } catch (_ex: IllegalStateException) { eLog.DEBUG(TAG, _ex.localizedMessage) }
            // Waits at most one second; on interrupt the flag is restored for the caller.
            try { it.join(1000) } catch (_ex: InterruptedException) { Thread.currentThread().interrupt() }
        }
        readThread = null
    }
}
