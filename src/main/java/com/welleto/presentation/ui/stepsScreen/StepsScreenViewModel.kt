/*
 * Backs a lesson step screen by holding the step UI state, per-key image lock and scale data,
 * per-step time statistics and voice-over playback. A Start event goes to getVoiceOverText, which
 * plays a stored voice-over URL or asks the repository to synthesize one. It then goes to
 * startPlayer, and if the request or player setup fails it falls back to on-device TextToSpeech.
 * While audio plays, a polling job copies MediaPlayer progress into playerState. Each step change
 * through updateActiveStep credits elapsed seconds to the step being left. Guide completion and
 * review-request flags live per guide id and are re-armed only by startGuideSession.
 */
package com.welleto.presentation.ui.stepsScreen

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.request.SynthesizeTextRequest
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CoursesRepository
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.states.LessonStatisticsState
import com.welleto.presentation.common.states.PlayerState
import com.welleto.presentation.common.states.StepLockInfo
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.states.StepsState
import com.welleto.presentation.util.getLanguageCode
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StepsScreenViewModel(
    private val coursesRepository: CoursesRepository,
    private val dataStoreManager: DataStoreManager,
    private val context: Context
) : ViewModel() {

    private val _stepsState =
        MutableStateFlow(StepsState())
    val stepsState = _stepsState.asStateFlow()

    /**
     * The flow wraps one Compose snapshot map that is edited in place, so the flow's own value
     * never changes and edits are seen only through the map itself.
     */
    private val _lockInfo = MutableStateFlow(
        mutableStateMapOf<Int, StepLockInfo>()
    )

    // Lesson Statistics
    private val _lessonStatisticsState = MutableStateFlow(LessonStatisticsState())
    val lessonStatisticsState = _lessonStatisticsState.asStateFlow()

    // Voice Over
    private val _playerState = MutableStateFlow(PlayerState())
    val playerState = _playerState.asStateFlow()
    private var mediaPlayer: MediaPlayer? = null
    private var progressJob: Job? = null
    /**
     * Stays empty until the init coroutine reads the settings; it is sent in synthesize requests
     * and picks the TextToSpeech locale.
     */
    private var language = ""
    private var textToSpeech: TextToSpeech? = null
    /**
     * The guide id whose completion and review flags below are being tracked; startGuideSession
     * resets both flags when this changes.
     */
    private var currentGuideId: String? = null
    private var hasRecordedGuideCompletion = false
    private var hasRequestedReview = false

    /**
     * Reads only the first emission of each DataStore flow, so later changes to auth info, config
     * or settings are not picked up by this instance. A null permissions list counts as lacking
     * the statistics permission.
     */
    init {
        viewModelScope.launch {
            val authInfo = dataStoreManager.authInfo.first()
            val hasPermission =
                authInfo.permissions?.contains(EUserPermission.sendLessonStatistics.value) == true

            val appConfig = dataStoreManager.appConfig.first()
            val isFreezeEnabled = appConfig.isFreezeEnabled

            language = dataStoreManager.settings.first().lang

            _lessonStatisticsState.update {
                it.copy(
                    startTime = (Calendar.getInstance().timeInMillis / 1000),
                    hasSendLessonStatisticsPermission = hasPermission
                )
            }
            _stepsState.update {
                it.copy(
                    isFreezeEnabled = isFreezeEnabled
                )
            }
        }
    }

    /**
     * Step id 0 is treated as the materials step and uses the materials voice-over URL; any other
     * step uses its own text voice-over URL. For example, a step with id 3 and an empty
     * textsVoiceOverUrl goes to synthesis instead. LOADING is set first so the UI shows progress
     * during synthesis or preparation.
     */
    private fun getVoiceOverText(
        step: LessonStepDto,
        lessonVersionId: String?,
        textToSpeech: String
    ) {
        _playerState.update {
            it.copy(
                playerAction = AudioPlayerState.LOADING
            )
        }

        val voiceOverUrl = if (step.stepId == 0) {
            step.extraData?.extraDataMaterials?.materialsVoiceOverUrl
        } else {
            step.textsVoiceOverUrl
        }

        if (voiceOverUrl.isNullOrEmpty()) {
            synthesizeText(step, lessonVersionId, textToSpeech)
        } else {
            startPlayer(voiceOverUrl, textToSpeech)
        }
    }

    private fun pause() {
        mediaPlayer?.pause()
        textToSpeech?.stop()

        // PAUSED is reported only when a MediaPlayer exists and no speech engine was ever created.
        // The engine is nulled only in onCleared, so after any on-device speech a pause always
        // reports STOPPED.
        val newState = if (textToSpeech != null || mediaPlayer == null) {
            AudioPlayerState.STOPPED
        } else {
            AudioPlayerState.PAUSED
        }

        _playerState.update {
            it.copy(
                playerAction = newState
            )
        }
    }

    /**
     * Resumes a paused MediaPlayer and restarts polling; with no player, start is skipped and the
     * polling loop exits on its first check.
     */
    private fun play() {
        mediaPlayer?.start()
        startProgressTracking()
    }

    /**
     * Replaces the whole PlayerState with its defaults, so isEnabled, duration and position are
     * reset along with the action. The speech engine is only stopped, not shut down.
     */
    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        textToSpeech?.stop()

        progressJob?.cancel()
        progressJob = null

        _playerState.value = PlayerState()
    }

    /**
     * The position is in MediaPlayer milliseconds and is truncated to an Int. The state is updated
     * even when no player exists.
     */
    private fun seekTo(position: Float) {
        mediaPlayer?.seekTo(position.toInt())

        _playerState.update {
            it.copy(
                currentPosition = position,
            )
        }
    }

    /**
     * Callers pass only non-empty URLs. Any earlier player is released first so that only one
     * plays at a time. Errors thrown synchronously while setting the data source are caught and
     * switch to on-device speech. Errors during async preparation are not caught here.
     */
    private fun startPlayer(voiceOverUrl: String?, textToSpeech: String) {
        if (!voiceOverUrl.isNullOrEmpty()) {
            try {
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                mediaPlayer?.apply {
                    setDataSource(context, Uri.parse(voiceOverUrl))
                    prepareAsync()
                    // Duration is known only after preparation, so totalDuration is filled here
                    // before playback and polling start.
                    setOnPreparedListener { mp ->
                        _playerState.update {
                            it.copy(
                                totalDuration = mp.duration.toFloat()
                            )
                        }
                        mp.start()
                        startProgressTracking()
                    }
                    setOnCompletionListener {
                        _playerState.update {
                            it.copy(
                                playerAction = AudioPlayerState.STOPPED
                            )
                        }
                        stopProgressTracking()
                    }
                }


            } catch (_: Exception) {
                mediaPlayer?.release()
                mediaPlayer = null
                textToSpeech(textToSpeech)
            }
        }
    }

    /**
     * Cancelling the earlier job keeps a single polling loop. The loop ends by itself once the
     * player stops playing, for example after pause or completion. It publishes the position every
     * 100 ms, so a 10-second clip gives about 100 updates, each also re-asserting PLAYING.
     */
    private fun startProgressTracking() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive && mediaPlayer?.isPlaying == true) {
                mediaPlayer?.let { mp ->
                    val currentPosition = mp.currentPosition.toFloat()
                    _playerState.update {
                        it.copy(
                            currentPosition = currentPosition,

                            playerAction = AudioPlayerState.PLAYING
                        )
                    }
                }
                delay(100)
            }
        }
    }

    private fun stopProgressTracking() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun synthesizeText(
        step: LessonStepDto,
        lessonVersionId: String?,
        textToSpeech: String
    ) {
        viewModelScope.launch {
            try {
                val hasMaterials = step.extraData?.extraDataMaterials != null
                // The materials step, id 0, is sent with a null step id alongside useMaterials.
                val stepId = if (step.stepId == 0) null else step.stepId

                val response = coursesRepository.synthesizeText(
                    SynthesizeTextRequest(
                        lessonVersionId = lessonVersionId,
                        useMaterials = hasMaterials,
                        stepId = stepId,
                        null,
                        null,
                        language = language
                    )
                )

                // Playback starts only when the HTTP call succeeds, the body reports error 0 and a
                // URL is given; otherwise on-device speech is used.
                val voiceOverUrl = response.body()?.voiceOverUrl
                if (response.isSuccessful && response.body()?.error == 0 && !voiceOverUrl.isNullOrEmpty()) {
                    startPlayer(voiceOverUrl, textToSpeech)
                } else {
                    textToSpeech(textToSpeech)
                }
            } catch (_: Exception) {
                textToSpeech(textToSpeech)
            }
        }
    }

    /**
     * Reports PLAYING, then speaks [text] on the device, replacing any earlier engine.
     */
    private fun textToSpeech(text: String) {
        _playerState.update { it.copy(playerAction = AudioPlayerState.PLAYING) }
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.apply {
                    // The stored language setting is mapped through getLanguageCode before
                    // becoming a locale tag.
                    setLanguage(Locale.forLanguageTag(getLanguageCode(this@StepsScreenViewModel.language)))
                    setSpeechRate(1.0f)

                    speak(
                        text,
                        TextToSpeech.QUEUE_ADD,
                        null,
                        null
                    )
                }
            }
            // STOPPED is set inside the init callback right after speech is queued, or when init
            // fails, not when speaking ends. PLAYING therefore lasts only until the engine is
            // ready.
            _playerState.update {
                it.copy(
                    playerAction = AudioPlayerState.STOPPED
                )
            }
        }
    }

    private fun updateActiveStepState(value: Int) {
        _stepsState.update { it.copy(activeStep = value) }
    }

    private fun updateIsImageExpandedState(value: Boolean) {
        _stepsState.update { it.copy(isImageExpanded = value) }
    }

    private fun updateIsPreviewExpandedState(value: Boolean) {
        _stepsState.update { it.copy(isPreviewExpanded = value) }
    }

    private fun updateIsStepLabelExpandedState(value: Boolean) {
        _stepsState.update { it.copy(isStepLabelExpanded = value) }
    }

    private fun updateShowDialogState(value: Boolean) {
        _stepsState.update { it.copy(showDialog = value) }
    }

    /**
     * Step numbers are 1-based keys. For example, with activeStep 2, startTime 100 and now 130,
     * step 3 gains 30 seconds on top of any earlier total. Nothing is saved, and startTime is not
     * reset, when the step is the last one (stepNumber equals totalSteps) or when totalSteps is 0.
     */
    private fun updateStatistics() {
        val stepNumber = stepsState.value.activeStep + 1
        val map = lessonStatisticsState.value.stepsLength

        val time = (Calendar.getInstance().timeInMillis / 1000 -
                lessonStatisticsState.value.startTime).toInt()

        val newMap: Map<Int, Int> = if (map.containsKey(stepNumber)) {
            val currentTimeInSeconds = map[stepNumber]!! + time
            map + mapOf(stepNumber to currentTimeInSeconds)
        } else {
            map + mapOf(stepNumber to time)
        }


        if (stepNumber != lessonStatisticsState.value.totalSteps &&
            lessonStatisticsState.value.totalSteps != 0
        ) {

            _lessonStatisticsState.update {
                it.copy(
                    stepsLength = newMap,
                    startTime = (Calendar.getInstance().timeInMillis / 1000)
                )
            }
        }
    }

    /**
     * A null or unknown key returns a fresh default without storing it.
     */
    fun getStepLockInfo(key: Int?): StepLockInfo =
        _lockInfo.value[key] ?: StepLockInfo()

    /**
     * Computes the section label data for the active step, or a default when activeStep is out of
     * range. The step's list position is derived from its id: with materials, id equals index
     * because the materials step is id 0; without them, id 1 is index 0. For example, with no
     * materials, ids 1,2,3 and group ids 1,1,2 and activeStep 1 give stepId 2, a group with 2
     * steps and current step 2. A missing id gives current step 0.
     */
    fun getStepSectionInfo(
        steps: List<LessonStepDto>,
        groups: Map<Int, String>,
        hasMaterials: Boolean,
    ): StepSectionInfo {
        val activeStep = stepsState.value.activeStep
        if (activeStep !in steps.indices) return StepSectionInfo()

        val stepId = steps[activeStep].stepId
        val groupId = steps[activeStep].groupId
        val groupTitle = groupId?.let { groups[it] }
        val stepIndex = if (hasMaterials) stepId else stepId - 1
        val currentGroupId = steps.getOrNull(stepIndex)?.groupId
        val currentGroupSteps = steps.filter { it.groupId == currentGroupId }
        val stepNumberInGroup = currentGroupSteps.indexOfFirst { it.stepId == stepId } + 1

        return StepSectionInfo(
            stepId = stepId,
            sectionNr = groupId,
            sectionName = groupTitle,
            sectionTotalSteps = currentGroupSteps.size,
            sectionCurrStep = stepNumberInGroup
        )
    }

    /**
     * Every event is ignored while the player is disabled. A Start event without a step does
     * nothing, and a null speech text becomes an empty string.
     */
    fun onAction(event: AudioPlayerEvent) {
        if (playerState.value.isEnabled) {
            when (event) {
                is AudioPlayerEvent.Pause -> pause()
                is AudioPlayerEvent.Play -> play()

                is AudioPlayerEvent.Seek -> seekTo(event.position)
                is AudioPlayerEvent.Start -> {
                    event.step?.let {
                        getVoiceOverText(it, event.lessonVersionId, event.textToSpeech ?: "")
                    }
                }

                AudioPlayerEvent.Stop -> releasePlayer()
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        releasePlayer()
        // releasePlayer only stops TextToSpeech, so it is shut down here separately.
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    /**
     * Records a guide at most once per guide session. The flag is set only after the store call
     * returns, so a thrown error leaves it unset and a later call retries. A null or blank id is
     * ignored.
     */
    suspend fun recordGuideCompletion(lessonDefinitionId: String?) {
        if (lessonDefinitionId.isNullOrBlank()) return
        if (hasRecordedGuideCompletion) return
        dataStoreManager.addCompletedGuide(lessonDefinitionId)
        hasRecordedGuideCompletion = true
    }

    /**
     * Returns true at most once per guide session, when at least two guides count as completed.
     * For example, stored {A} with current B gives 2 and true, while an empty store with current A
     * gives 1 and false.
     */
    suspend fun shouldRequestReview(lessonDefinitionId: String?): Boolean {
        if (lessonDefinitionId.isNullOrBlank()) return false
        if (hasRequestedReview) return false
        val completedGuides = dataStoreManager.getCompletedGuides()
        // The current guide counts as completed even if it is not stored yet
        val totalGuides = if (completedGuides.contains(lessonDefinitionId)) {
            completedGuides.size
        } else {
            completedGuides.size + 1
        }
        return (totalGuides >= 2).also {
            if (it) hasRequestedReview = true
        }
    }

    /**
     * Calling it again with the same id keeps the existing flags, so completion and review are not
     * re-armed. A new id resets both.
     */
    fun startGuideSession(lessonDefinitionId: String?) {
        if (lessonDefinitionId.isNullOrBlank()) return
        if (currentGuideId == lessonDefinitionId) return
        currentGuideId = lessonDefinitionId
        hasRecordedGuideCompletion = false
        hasRequestedReview = false
    }

    /**
     * A null step count becomes 0, which makes updateStatistics skip every save.
     */
    fun startStatistics(lessonDefinitionId: String, totalSteps: Int?) {
        _lessonStatisticsState.update {
            it.copy(
                lessonDefinitionId = lessonDefinitionId,
                startTime = (Calendar.getInstance().timeInMillis / 1000),
                totalSteps = totalSteps ?: 0
            )
        }

    }

    /**
     * Credits the current step first, then zeroes the start time to mark timing as stopped.
     */
    fun stopStatistics() {
        updateStatistics()

        _lessonStatisticsState.update {
            it.copy(
                startTime = 0
            )
        }

    }

    /**
     * A missing entry counts as unlocked, so the first toggle creates a locked entry with default
     * scale.
     */
    fun toggleImageLock(key: Int) {
        val current = _lockInfo.value[key]?.isLocked ?: false
        _lockInfo.value[key] = _lockInfo.value[key]?.copy(isLocked = !current) ?: StepLockInfo(isLocked = !current)
    }

    /**
     * Disabling also pauses any current audio or speech.
     */
    fun togglePlayerEnabled(value: Boolean) {
        _playerState.update {
            it.copy(
                isEnabled = value
            )
        }
        if (!value) pause()
    }

    /**
     * Statistics must run before the index changes, or the elapsed time would be credited to the
     * new step. Speech is stopped separately because releasePlayer runs only when a MediaPlayer
     * exists. When only on-device speech was active, the player state is therefore not reset here.
     */
    fun updateActiveStep(value: Int) {
        updateStatistics()

        if (mediaPlayer != null) releasePlayer()
        textToSpeech?.stop()

        updateActiveStepState(value)
    }

    /**
     * A missing entry is created with the given scale and the default lock state.
     */
    fun updateImageScale(key: Int, scale: Int) {
        _lockInfo.value[key] = _lockInfo.value[key]?.copy(scale = scale) ?: StepLockInfo(scale = scale)
    }

    fun updateIsImageExpanded(value: Boolean) {
        updateIsImageExpandedState(value)
    }

    fun updateIsPreviewExpanded(value: Boolean) {
        updateIsPreviewExpandedState(value)
    }

    fun updateIsStepLabelExpanded(value: Boolean) {
        updateIsStepLabelExpandedState(value)
    }

    fun updateShowDialog(value: Boolean) {
        updateShowDialogState(value)
    }
}
