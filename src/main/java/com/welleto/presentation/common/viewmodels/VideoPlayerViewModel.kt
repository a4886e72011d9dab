/*
 * Keeps one ExoPlayer per lesson step id so that players are built ahead of time and reused.
 * initializePlayer creates players for the steps that have video. createAndGet returns the stored
 * player or builds and stores a new one. releaseAll stops, releases and forgets every player.
 */
package com.welleto.presentation.common.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer

import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.response.LessonStepDto

import kotlinx.coroutines.flow.MutableStateFlow

class VideoPlayerViewModel(private val context: Context) : ViewModel() {

    /**
     * The map is changed in place and never reassigned, so the StateFlow does not emit when
     * players are added or cleared.
     */
    private val _players: MutableStateFlow<HashMap<Int, ExoPlayer>> =
        MutableStateFlow(hashMapOf())

    /**
     * Only steps whose first resource is a video or automatic video get a player. Null resources
     * and empty resource lists are skipped.
     */
    private fun prepareExoPlayers(pages: List<LessonStepDto>) {
        (pages.indices).forEach { index ->
            if (pages[index].resources?.firstOrNull()?.type == ResourceType.video || pages[index].resources?.firstOrNull()?.type == ResourceType.automaticVideo) {
                createAndGet(pages[index].stepId)
            }
        }
    }

    /**
     * A repeated id returns the same instance, so each step id has at most one player.
     */
    fun createAndGet(id: Int): ExoPlayer {
        return if (_players.value.containsKey(id)) {
            (_players.value[id])!!
        } else {
            val player = ExoPlayer.Builder(context).build()
            (_players.value)[id] = player
            player
        }
    }

    fun initializePlayer(pages: List<LessonStepDto>) {
        prepareExoPlayers(pages)
    }

    fun releaseAll() {
        _players.value.forEach {
            it.value.stop()
            it.value.release()
        }
        // The map is cleared after release, so later createAndGet calls build fresh players.
        _players.value.clear()
    }
}
