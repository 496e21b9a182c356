package com.evvolor.edulist.utils

import android.media.AudioAttributes
import android.media.SoundPool
import com.evvolor.edulist.core.utils.AppUtils

/**
 * Short sound effects from res/raw. init makes the pool; each clip is loaded the first time it is
 * played and starts as soon as its load completes. Later plays reuse the loaded clip.
 */
object SoundPoolUtil {
    private var soundPool: SoundPool? = null

    /** raw resource id -> loaded sound id */
    private val soundIds = HashMap<Int, Int>()

    /** raw resource id -> stream of its last play, for stopSound */
    private val streamIds = HashMap<Int, Int>()

    @JvmStatic
    fun init() {
        if (soundPool != null) return
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build().apply {
            setOnLoadCompleteListener { pool, sampleId, status ->
                val rawId = soundIds.entries.firstOrNull { it.value == sampleId }?.key
                if (status == 0 && rawId != null) streamIds[rawId] = pool.play(sampleId, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    @JvmStatic
    fun playSound(rawId: Int) {
        val pool = soundPool ?: return
        val soundId = soundIds[rawId]
        if (soundId == null) {
            soundIds[rawId] = pool.load(AppUtils.getApp(), rawId, 1)
        } else {
            streamIds[rawId] = pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    @JvmStatic
    fun stopSound(rawId: Int) {
        streamIds.remove(rawId)?.let { soundPool?.stop(it) }
    }

    @JvmStatic
    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        streamIds.clear()
    }
}
