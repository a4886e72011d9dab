/*
 * Draws one lesson-step tooltip chosen by its tip type and ties it to an audio player held by a
 * Hilt-provided view model. Url tips open their link from an effect and mark the tooltip closed.
 * ContactUs tips ask the model to show a dialog and close. Other types draw a rounded overlay box
 * holding a text, gallery or video body. Audio clicks read the collected player state to send
 * Start, Play or Pause, and the player is released when the tooltip leaves composition.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.LaunchedEffect
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.ETipType
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.components.steps.ComposableLifecycle
import com.welleto.presentation.util.openExternalURL

@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    tooltip: PositionTipDto,
    title: String?,
    pauseOnPause: Boolean,
    onExternalLinkClick: ((EExternalTrafficSource, String) -> Unit)? = null,
    model: TooltipViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val type = tooltip.type

    val state = model.audioPlayerState.collectAsState()
    // Reports the click as LessonStepDescription traffic before trying the ACTION_VIEW intent. It
    // is remembered by callback and context, so child composables get the same lambda across
    // recompositions.
    val onLinkClick: (String) -> Unit = remember(onExternalLinkClick, context) {
        { url ->
            onExternalLinkClick?.invoke(
                EExternalTrafficSource.LessonStepDescription,
                url)
            // Any exception from startActivity, such as no app able to handle the uri, is
            // swallowed. The click then does nothing instead of crashing.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {}
        }
    }

    // The same pauseOnPause flag that enables pausing here also decides whether children show
    // audio controls. Lifecycle events other than ON_PAUSE are ignored.
    val onLifecycle: (LifecycleOwner, Lifecycle.Event) -> Unit = remember(pauseOnPause, model) {
        { _, event ->
            if (pauseOnPause && event == Lifecycle.Event.ON_PAUSE) model.onAction(AudioPlayerEvent.Pause)
        }
    }

    ComposableLifecycle(onEvent = onLifecycle)

    // The key is the State holder, not its value, so the lambda reads state.value at click time.
    // For example, a first click while STOPPED sends Start with this tooltip and title. Once the
    // state reaches PLAYING, the next click sends Pause. Clicks during LOADING are dropped.
    val onAudioClick = remember(title, state, model, tooltip) {
        {
            when(state.value){
                AudioPlayerState.PAUSED -> model.onAction(AudioPlayerEvent.Play)
                AudioPlayerState.PLAYING -> model.onAction(AudioPlayerEvent.Pause)
                AudioPlayerState.LOADING -> {}
                AudioPlayerState.STOPPED -> model.onAction(AudioPlayerEvent.Start(null, tooltip, title, ""))
            }
            // Makes the lambda's inferred type () -> Unit, matching the onPlay parameters it is
            // passed to.
            Unit
        }
    }

    // Keyed on Unit, so this runs once per entry into composition. Changing the tooltip argument
    // does not release the player; only leaving composition does.
    DisposableEffect(Unit) {
        onDispose {
            model.releaseAll()
        }
    }

    when (type) {
        ETipType.url -> {
            // Keyed on the url, so the link opens once per url rather than on every recomposition.
            // An invalid or null url skips the report and the open, but the tooltip is still
            // marked closed.
            LaunchedEffect(key1 = tooltip.url) {
                if (URLUtil.isValidUrl(tooltip.url)) {
                    tooltip.url?.let {
                        onExternalLinkClick?.invoke(
                            EExternalTrafficSource.LessonTooltip,
                            it
                        )
                        openExternalURL(it, context)
                    }
                }

                model.updateIsTooltipOpen(value = false)
            }
        }

        // These updates run directly in the composition body, not in an effect, so they repeat on
        // each recomposition while the type is contactUs. No UI is drawn for this type.
        ETipType.contactUs -> {
            model.updateShowAaqDialog(value = true)
            model.updateIsTooltipOpen(value = false)
        }

        else -> {
            // Empty tipData draws nothing, which also guards the tipData[0] reads below. Icons are
            // hidden only when there is content to show.
            if (tooltip.tipData.isNotEmpty()) {
                model.updateHideIcons(true)
                Box(
                    modifier = modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(
                            AppTheme.colors.color_image_overlay_primary_60,
                            RoundedCornerShape(16.dp)
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The url and contactUs cases were handled by the outer when, so any other
                        // unmatched type leaves the box empty.
                        when (type) {
                            ETipType.text -> {
                                // Several items always go to the gallery. A single item shows as
                                // text if it has tipText, or as a gallery if its resource has a
                                // url. Otherwise the box stays empty.
                                if (tooltip.tipData.size > 1) {
                                    GalleryTooltipType(
                                        toolTipContent = tooltip,
                                        onClose = onClose,
                                        onPlay = onAudioClick,
                                        hasAudio = pauseOnPause,
                                        audioPlayerState = state.value,
                                        onSliderItemClick = onLinkClick
                                    )
                                } else {
                                    val textData = tooltip.tipData[0]

                                    if (!textData.tipText.isNullOrEmpty()) {
                                        TextTooltipType(
                                            text = textData.tipText,
                                            onClose = onClose,
                                            onPlay = onAudioClick,
                                            showPlayButton = pauseOnPause,
                                            audioPlayerState = state.value,
                                            onLinkClick = onLinkClick
                                        )
                                    } else if (!textData.tipResource?.url.isNullOrEmpty()) {
                                        GalleryTooltipType(
                                            toolTipContent = tooltip,
                                            onClose = onClose,
                                            onPlay = onAudioClick,
                                            hasAudio = pauseOnPause,
                                            audioPlayerState = state.value,
                                            onSliderItemClick = onLinkClick
                                        )
                                    }
                                }
                            }

                            ETipType.gallery -> {
                                GalleryTooltipType(
                                    toolTipContent = tooltip,
                                    onClose = onClose,
                                    onPlay = onAudioClick,
                                    hasAudio = pauseOnPause,
                                    audioPlayerState = state.value,
                                    onSliderItemClick = onLinkClick
                                )
                            }

                            ETipType.video -> {
                                // The tooltip's own url is preferred. Otherwise the first item's
                                // resource url is used, and that url may be null.
                                if (!tooltip.url.isNullOrEmpty()) {
                                    VideoTooltipType(
                                        videoTooltipUrl = tooltip.url,
                                        onClose = onClose,
                                    )
                                } else {
                                    VideoTooltipType(
                                        videoTooltipUrl = tooltip.tipData[0].tipResource?.url,
                                        onClose = onClose,
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
