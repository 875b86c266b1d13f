/*
 * Plays short in-call cue sounds (outgoing ringing, group-call start, join, join failure, user
 * left, call end and connection lost) through a single-stream SoundPool that is tagged as
 * voice-call audio. Init builds the pool, starts loading the seven samples and stores each
 * returned sample id in its own field; EnumToSoundPoolId and SoundPoolIdToEnum translate between
 * those ids and the enum. InCallSoundPlay stops the current stream before starting a new one. If
 * play returns 0 because a sample is still loading, the request is remembered and the
 * load-complete listener starts it again once that sample arrives. Init has to run before any
 * sound can play, and Done releases the pool.
 */
package com.im.stealthtalk.api.media.types

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.im.stealthtalk.R
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.media.enums.eCallExtraSoundsId
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.utils.eUtilsConst
import java.lang.ref.WeakReference

class eCtrlCallExtraSound(_owner: eMediaService)
{
    companion object {
        private const val TAG = "eCtrlCallExtraSound"
    }

    /* -= Private var =------------------------------------------------------------------------- */

    private var soundPool: SoundPool? = null
    private var owner: WeakReference<eMediaService?> = WeakReference(_owner)

    /**
     * Holds the stream id returned by SoundPool.play, not a sample id. It is -1 before anything
     * has played and 0 after a failed start or after InCallSoundStop.
     */
    private var soundPoolIdCurrentPlaying = -1
    /**
     * Each of these sample ids is -1 until Init stores the value returned by SoundPool.load.
     */
    private var soundPoolIdCallOutgoing = -1
    private var soundPoolIdCallGroupStart = -1
    private var soundPoolIdCallGroupUserJoinFailed = -1
    private var soundPoolIdCallGroupUserJoinSucceeded = -1
    private var soundPoolIdCallGroupUserLeft = -1
    private var soundPoolIdCallActiveEnd = -1
    private var soundPoolIdConnectionLost = -1
    /**
     * The sound whose start failed because its sample was not loaded yet. The load-complete
     * listener replays it, and InCallSoundStop resets it to UNDEFINED.
     */
    private var soundPoolIdWaitLoadForPlaying : eCallExtraSoundsId = eCallExtraSoundsId.UNDEFINED

    /* -= Private =----------------------------------------------------------------------------- */

    private fun EnumToSoundPoolId(id: eCallExtraSoundsId): Int
    {
        // The when is exhaustive over the enum, so a new enum value will not compile until it gets
        // a branch here. UNDEFINED maps to -1.
        return when (id) {
            eCallExtraSoundsId.OUTGOING_RINGING -> {
                soundPoolIdCallOutgoing
            }
            eCallExtraSoundsId.INITIATE_GROUP_CALL -> {
                soundPoolIdCallGroupStart
            }
            eCallExtraSoundsId.USER_JOIN_GROUP_CALL_SUCCESS -> {
                soundPoolIdCallGroupUserJoinSucceeded
            }
            eCallExtraSoundsId.USER_JOIN_GROUP_CALL_FAILED -> {
                soundPoolIdCallGroupUserJoinFailed
            }
            eCallExtraSoundsId.USER_LEFT_GROUP_CALL -> {
                soundPoolIdCallGroupUserLeft
            }
            eCallExtraSoundsId.CALL_END -> {
                soundPoolIdCallActiveEnd
            }
            eCallExtraSoundsId.CONNECTION_LOST -> {
                soundPoolIdConnectionLost
            }
            eCallExtraSoundsId.UNDEFINED -> {
                -1
            }
        }
    }

    private fun SoundPoolIdToEnum (_poolId: Int) : eCallExtraSoundsId
    {
        var soundId : eCallExtraSoundsId = eCallExtraSoundsId.UNDEFINED

        // The argument is compared against each stored sample id in order, and the first match
        // wins. For example, before Init every field is -1, so an argument of -1 resolves to
        // CALL_END. An argument that matches no field returns UNDEFINED.
        when {
            _poolId == soundPoolIdCallActiveEnd -> {
                soundId = eCallExtraSoundsId.CALL_END
            }
            _poolId == soundPoolIdCallGroupStart -> {
                soundId = eCallExtraSoundsId.INITIATE_GROUP_CALL
            }
            _poolId == soundPoolIdCallGroupUserJoinFailed -> {
                soundId = eCallExtraSoundsId.USER_JOIN_GROUP_CALL_FAILED
            }
            _poolId == soundPoolIdCallGroupUserJoinSucceeded -> {
                soundId = eCallExtraSoundsId.USER_JOIN_GROUP_CALL_SUCCESS
            }
            _poolId == soundPoolIdCallGroupUserLeft -> {
                soundId = eCallExtraSoundsId.USER_LEFT_GROUP_CALL
            }
            _poolId == soundPoolIdCallOutgoing -> {
                soundId = eCallExtraSoundsId.OUTGOING_RINGING
            }
            _poolId == soundPoolIdConnectionLost -> {
                soundId = eCallExtraSoundsId.CONNECTION_LOST
            }
        }

        return soundId
    }

    fun ConnectionStateUpdate (_isOnline: Boolean)
    {
        eLog.DEBUG(TAG,"[ConnectionStateUpdate] _isOnline/$_isOnline")
        // Coming back online stops whatever is playing, including a looping connection-lost sound,
        // and drops any pending replay.
        if (_isOnline) InCallSoundStop()
        else {
            if (soundPoolIdConnectionLost != soundPoolIdCurrentPlaying) {
                // The round trip through SoundPoolIdToEnum yields CONNECTION_LOST once Init has
                // stored that sample id, and the sound loops until InCallSoundStop runs.
                InCallSoundPlay(
                    SoundPoolIdToEnum(soundPoolIdConnectionLost),
                    true
                )
            }
        }
    }

    /* -= Public =------------------------------------------------------------------------------ */
	
	fun InCallSoundPlay(_soundId:eCallExtraSoundsId, _isLoop:Boolean)
    {
        val internalSoundId = EnumToSoundPoolId(_soundId)
        eLog.DEBUG(TAG,"[InCallSoundPlay] internalSoundId/$internalSoundId")

        if (eUtilsConst.IsNotValidId(internalSoundId)) return

        // Only a positive stream id is stopped, because -1 and 0 both stand for nothing playing.
        if (soundPoolIdCurrentPlaying > 0) {
            eLog.DEBUG(TAG,"[InCallSoundPlay] stop before play/${soundPoolIdCurrentPlaying}")
            soundPool?.stop(soundPoolIdCurrentPlaying)
        }

        // A loop value of -1 repeats until stopped and 0 plays once. If the pool is null, the
        // result becomes -1.
        soundPoolIdCurrentPlaying = soundPool?.play(
            internalSoundId,
            1f, //leftVolume 0.0 -> 1.0
            1f, //rightVolume 0.0 -> 1.0
            1, //priority 0 is lowest
            if (_isLoop) {
                -1
            } else {
                0
            },
            1f //rate normal playback rate of 1f
        ) ?: -1

        // SoundPool.play returns 0 on failure, for example while the sample is still loading.
        // Storing the requested sound lets the load listener retry it.
        if (soundPoolIdCurrentPlaying == 0) {
            eLog.ERROR(TAG,"[InCallSoundPlay] fail on play start internalSoundId/$internalSoundId")
            soundPoolIdWaitLoadForPlaying = _soundId
        }

        eLog.DEBUG(TAG,"[InCallSoundPlay] now playing/$soundPoolIdCurrentPlaying")
	}

    fun InCallSoundStop()
    {
        eLog.DEBUG(TAG,"[InCallSoundStop] soundPoolIdCurrentPlaying/$soundPoolIdCurrentPlaying")
        // The pending request is cleared first so that a late load callback cannot restart a sound
        // that was just stopped.
        soundPoolIdWaitLoadForPlaying = eCallExtraSoundsId.UNDEFINED
        if (soundPoolIdCurrentPlaying != 0) {
            soundPool?.stop(soundPoolIdCurrentPlaying)
            // Resetting to 0 makes a repeated stop call skip the pool.
            soundPoolIdCurrentPlaying = 0
        }
    }

    fun Init() : Boolean
    {
        eLog.DEBUG(TAG,"[InCallSoundsInit]")

        val poolBuilder : SoundPool.Builder = SoundPool.Builder()
        val attrBuilder : AudioAttributes.Builder = AudioAttributes.Builder()
        // The voice-call stream, usage and content type send the cues along the same route as the
        // call audio.
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
        attrBuilder.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
        attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        poolBuilder.setAudioAttributes(attrBuilder.build())
        // A single stream means the pool plays only one cue at a time.
        poolBuilder.setMaxStreams(1)
        soundPool = poolBuilder.build()
        // load is asynchronous: the ids are assigned at once, but a sample cannot play until its
        // load completes. The owner service serves as the Context for the raw resources.
        soundPool?.let { pool ->
            soundPoolIdCallOutgoing =
                pool.load(owner.get(), R.raw.call_outgoing, 1)
            soundPoolIdCallGroupStart =
                pool.load(owner.get(), R.raw.call_group_user_start, 1)
            soundPoolIdCallActiveEnd =
                pool.load(owner.get(), R.raw.call_active_end, 1)
            soundPoolIdCallGroupUserJoinFailed = pool.load(
                owner.get(),
                R.raw.call_group_user_join_failed,
                1
            )
            soundPoolIdCallGroupUserJoinSucceeded = pool.load(
                owner.get(),
                R.raw.call_group_user_join_succeeded,
                1
            )
            soundPoolIdCallGroupUserLeft =
                pool.load(owner.get(), R.raw.call_group_user_left, 1)
            soundPoolIdConnectionLost =
                pool.load(owner.get(), R.raw.call_connection_lost, 1)

            // Replays the pending sound when its sample finishes loading. Only OUTGOING_RINGING is
            // replayed as a loop.
            pool.setOnLoadCompleteListener { _, _sampleId, _status ->
                eLog.WARNING(TAG,"[SoundPool] setOnLoadCompleteListener complete _sampleId/$_sampleId, _status/$_status")
                val soundId = SoundPoolIdToEnum(_sampleId)
                if (soundPoolIdWaitLoadForPlaying == soundId)  {
                    var isLoop = false
                    if (soundPoolIdWaitLoadForPlaying == eCallExtraSoundsId.OUTGOING_RINGING) isLoop = true
                    InCallSoundPlay(soundPoolIdWaitLoadForPlaying, isLoop)
                }
            }
        }

        eLog.DEBUG(TAG,"[InCallSoundsInit] exit with soundPoolIdCallOutgoing/$soundPoolIdCallOutgoing")
        return false
	}

    fun Done()
    {
        eLog.DEBUG(TAG,"[InCallSoundsDone]")
        // Releases the pool together with all loaded samples.
        soundPool?.release()
    }

    /**
     * When _isAttaching is true, the group-call start cue plays; otherwise the join-success cue
     * plays. Either cue plays once, and then the owner is asked to start foreground.
     */
    fun ParticipantAdd(_isAttaching: Boolean)
    {
        eLog.DEBUG(TAG,"[ParticipantAdd] _isAttaching/$_isAttaching")

        var soundId = if (_isAttaching) {
            eCallExtraSoundsId.INITIATE_GROUP_CALL
        } else {
            eCallExtraSoundsId.USER_JOIN_GROUP_CALL_SUCCESS
        }

        InCallSoundPlay(soundId, false)
        owner.get()?.StartForeground()
    }

    fun ParticipantRemove(_isAttaching: Boolean)
    {
        // When _isAttaching is true, a removal counts as a failed join; otherwise it counts as the
        // user leaving.
        val soundId = if (_isAttaching) {
            eCallExtraSoundsId.USER_JOIN_GROUP_CALL_FAILED
        } else {
            eCallExtraSoundsId.USER_LEFT_GROUP_CALL
        }

        InCallSoundPlay(soundId, false)
        owner.get()?.StartForeground()
    }

    /**
     * Removes the load-complete listener, so pending replays no longer start. The !! throws if
     * Init has not built the pool.
     */
    fun SetOnLoadCompleteListener() {
        soundPool!!.setOnLoadCompleteListener(null)
    }
}
