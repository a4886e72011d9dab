/*
 * Holds the tooltip UI state and plays the tooltip voice-over for lesson steps. Tooltip changes
 * (open, expanded, icons, dialog, slider page) are applied as copies of TooltipState, and closing
 * the tooltip or changing page tears down the audio. Audio starts from an AudioPlayerEvent.Start:
 * a voice-over URL in the tip data goes straight to MediaPlayer, otherwise the repository is asked
 * to synthesize one, and exceptions or unusable responses fall back to on-device TextToSpeech.
 * Video pages get ExoPlayer instances cached by page index, which stay alive until releaseAll. The
 * language read once at init is used both in synthesis requests and as the speech locale.
 */
package com.welleto.presentation.common.viewmodels

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.request.SynthesizeTextRequest
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.network.models.structures.TooltipResourceItem
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CoursesRepository
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.states.TooltipState
import com.welleto.presentation.util.getLanguageCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class TooltipViewModel(
    private val coursesRepository: CoursesRepository,
    private val dataStoreManager: DataStoreManager,
    private val context: Context,
) : ViewModel() {

    /**
     * startPlayer and textToSpeech replace these two fields, and releaseAudioPlayer clears both
     * and nulls them.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var textToSpeech: TextToSpeech? = null
    private val _tooltipState = MutableStateFlow(TooltipState())
    val tooltipState = _tooltipState.asStateFlow()
    /**
     * The map is changed in place rather than replaced, so this StateFlow keeps the same value and
     * never emits an update.
     */
    private val _players = MutableStateFlow<HashMap<Int, ExoPlayer>>(HashMap())
    /**
     * Set from the init coroutine, so requests made before the first settings value arrives still
     * see the initial value.
     */
    private var language = ""

    init {
        // first() takes only the current settings, so a later language change does not reach this
        // instance.
        viewModelScope.launch { language = dataStoreManager.settings.first().lang }
    }

    private val _audioPlayerState = MutableStateFlow(AudioPlayerState.STOPPED)
    val audioPlayerState = _audioPlayerState.asStateFlow()

    fun createAndGet(id: Int): ExoPlayer {
        // Returning the cached player means repeated calls for the same index never build a second
        // ExoPlayer.
        if (_players.value.containsKey(id)) return _players.value[id]!!

        val exoPlayer = ExoPlayer.Builder(context).build()

        _players.value[id] = exoPlayer

        return exoPlayer
    }

    fun initializePlayer(pages: List<TooltipResourceItem>) {
        prepareExoPlayers(pages)
    }

    /**
     * Reads the tip entry for the current slider page, so tooltipDataIndex must be within tipData
     * or the indexing throws. For example, with two entries and tooltipDataIndex 1, the second
     * entry's URL and text are used.
     */
    private fun getVoiceOverText(tooltip: PositionTipDto, lessonVersionId: String?) {
        _audioPlayerState.value = AudioPlayerState.LOADING

        val tooltipAudioUrl =
            tooltip.tipData[_tooltipState.value.tooltipDataIndex].voiceOverUrl
        val textToSpeech = tooltip.tipData[_tooltipState.value.tooltipDataIndex].tipText

        // A null or empty URL sends the request to server synthesis, with the tip text kept for
        // the on-device fallback.
        if (tooltipAudioUrl != null && tooltipAudioUrl.isNotEmpty()) {
            startPlayer(tooltipAudioUrl, textToSpeech.orEmpty())
        } else {
            synthesizeText(lessonVersionId, textToSpeech.orEmpty())
        }
    }

    private fun pause() {
        mediaPlayer?.pause()
        textToSpeech?.stop()

        // TextToSpeech.stop discards the queued speech, so a live speech engine leads to STOPPED.
        // Only a MediaPlayer can resume, which gives PAUSED.
        val state = when (textToSpeech != null) {
            true -> AudioPlayerState.STOPPED
            else -> AudioPlayerState.PAUSED
        }

        _audioPlayerState.value = state
    }

    /**
     * PLAYING is set even when no mediaPlayer exists.
     */
    private fun play() {
        mediaPlayer?.start()
        _audioPlayerState.value = AudioPlayerState.PLAYING
    }

    fun onAction(event: AudioPlayerEvent) {
        when (event) {
            is AudioPlayerEvent.Pause -> pause()
            is AudioPlayerEvent.Play -> play()
            is AudioPlayerEvent.Seek -> {}
            is AudioPlayerEvent.Start -> event.tooltip?.let {
                // A Start event without a tooltip does nothing.
                getVoiceOverText(
                    it,
                    event.lessonVersionId
                )
            }

            AudioPlayerEvent.Stop -> releaseAudioPlayer()
        }
    }

    private fun prepareExoPlayers(pages: List<TooltipResourceItem>) {
        // Keys are positions in pages, so if only pages 0 and 2 are video, players exist for keys
        // 0 and 2.
        pages.forEachIndexed { index, resourceDto ->
            if (resourceDto.resourceType == ResourceType.video || resourceDto.resourceType == ResourceType.automaticVideo) {
                createAndGet(index)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the audio is released here; the ExoPlayers are freed only by releaseAll.
        releaseAudioPlayer()
    }

    private fun releaseAudioPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        _audioPlayerState.value = AudioPlayerState.STOPPED
    }

    fun releaseAll() {
        // Stops and releases each ExoPlayer, then empties the map so createAndGet builds fresh
        // players afterwards.
        _players.value.forEach { (_, exoPlayer) ->
            exoPlayer.stop()
            exoPlayer.release()
        }
        _players.value.clear()
    }

    private fun startPlayer(tooltipAudioUrl: String?, textToSpeech: String) {
        if (tooltipAudioUrl != null && tooltipAudioUrl.isNotEmpty()) {
            try {
                // The old player is released first so that only one MediaPlayer is held at a time.
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                mediaPlayer?.apply {
                    setDataSource(
                        context,
                        tooltipAudioUrl.toUri()
                    )
                    // Preparation runs asynchronously. The state stays LOADING (set by
                    // getVoiceOverText) until the prepared listener marks PLAYING and starts
                    // playback. Completion sets STOPPED.
                    prepareAsync()
                    setOnPreparedListener {
                        _audioPlayerState.value = AudioPlayerState.PLAYING
                        start()
                    }
                    setOnCompletionListener {
                        _audioPlayerState.value = AudioPlayerState.STOPPED
                    }
                }
            } catch (_: Exception) {
                // An exception from setDataSource or prepareAsync drops the player and speaks the
                // tip text on the device instead.
                mediaPlayer?.release()
                mediaPlayer = null
                textToSpeech(textToSpeech)
            }
        }
    }

    private fun synthesizeText(lessonVersionId: String?, textToSpeech: String) {
        viewModelScope.launch {
            try {
                val response = coursesRepository.synthesizeText(
                    SynthesizeTextRequest(
                        lessonVersionId = lessonVersionId,
                        useMaterials = false,
                        stepId = _tooltipState.value.stepId,
                        toolTipIndex = _tooltipState.value.tooltipIndex,
                        toolTipDataIndex = _tooltipState.value.tooltipDataIndex,
                        language = language
                    )
                )

                // Only a successful response whose error is 0 starts playback. Any other response
                // falls back to on-device speech.
                if (response.isSuccessful) {
                    val responseBody = response.body();
                    // The body is checked for null, a zero error and a non-empty URL before any
                    // playback is attempted.
                    if (responseBody != null && responseBody.error == 0 && !responseBody.voiceOverUrl.isNullOrEmpty()) {
                        startPlayer(response.body()?.voiceOverUrl, textToSpeech)
                        return@launch
                    }
                }
                textToSpeech(textToSpeech)
            } catch (_: Exception) {
                // Network or parsing exceptions take the same on-device fallback.
                textToSpeech(textToSpeech)
            }
        }

    }

    private fun textToSpeech(text: String) {
        // PLAYING is shown while the engine starts, and any earlier engine is shut down before it
        // is replaced.
        _audioPlayerState.value = AudioPlayerState.PLAYING
        textToSpeech?.shutdown()
        // The callback runs after engine initialization. On SUCCESS the text is queued with
        // QUEUE_ADD in the saved language at normal rate.
        textToSpeech = TextToSpeech(context) {
            if (it == TextToSpeech.SUCCESS) {
                // The stored language is passed through getLanguageCode and parsed as a language
                // tag to pick the voice.
                textToSpeech?.language = Locale.forLanguageTag(getLanguageCode(language))
                textToSpeech?.setSpeechRate(1.0f)
                textToSpeech?.speak(
                    text,
                    TextToSpeech.QUEUE_ADD,
                    null,
                    null
                )
            }
            // STOPPED is set in the init callback whether or not initialization succeeded, right
            // after speak is queued. No listener tracks when the speech ends.
            _audioPlayerState.value = AudioPlayerState.STOPPED
        }
    }

    /**
     * Closes the tooltip, returns both indices to 0 and releases the audio, while stepId is kept.
     */
    fun resetTooltipState() {
        _tooltipState.update {
            it.copy(
                isTooltipOpen = false,
                isTooltipExpanded = false,
                hideIcons = false,
                showAaqDialog = false,
                tooltipIndex = 0,
                tooltipDataIndex = 0
            )
        }
        releaseAudioPlayer()

    }

    /**
     * tooltipIndex and stepId set here are sent in the next synthesis request.
     */
    fun updateClickedTooltip(tooltipIndex: Int, stepId: Int) {
        updateClickedTooltipState(tooltipIndex, stepId)
    }

    private fun updateClickedTooltipState(tooltipIndex: Int, stepId: Int) {
        _tooltipState.update {
            it.copy(
                tooltipIndex = tooltipIndex,
                stepId = stepId
            )
        }
    }

    fun updateCurrentSliderPage(value: Int) {
        updateCurrentSliderPageState(value)

        // Audio is released only when a MediaPlayer exists, so speech from TextToSpeech alone
        // keeps playing across page changes.
        if (mediaPlayer != null)
            releaseAudioPlayer()
    }

    private fun updateCurrentSliderPageState(value: Int) {
        _tooltipState.update {
            it.copy(
                tooltipDataIndex = value
            )
        }
    }

    fun updateHideIcons(value: Boolean) {
        updateHideIconsState(value)
    }

    private fun updateHideIconsState(value: Boolean) {
        _tooltipState.update { it.copy(hideIcons = value) }
    }

    fun updateIsTooltipExpanded(value: Boolean) {
        updateIsTooltipExpandedState(value)
    }

    private fun updateIsTooltipExpandedState(value: Boolean) {
        _tooltipState.update { it.copy(isTooltipExpanded = value) }

    }

    fun updateIsTooltipOpen(value: Boolean) {
        updateIsTooltipOpenState(value)
    }

    private fun updateIsTooltipOpenState(value: Boolean) {
        _tooltipState.update { it.copy(isTooltipOpen = value) }

        // Closing resets the whole state, and that reset already releases the audio, so the check
        // below then finds mediaPlayer null.
        if (!value) {
            resetTooltipState()

            if (mediaPlayer != null) {
                releaseAudioPlayer()
            }

        }
    }

    fun updateShowAaqDialog(value: Boolean) {
        updateShowAaqDialogState(value)
    }

    private fun updateShowAaqDialogState(value: Boolean) {
        _tooltipState.update { it.copy(showAaqDialog = value) }
    }
}
