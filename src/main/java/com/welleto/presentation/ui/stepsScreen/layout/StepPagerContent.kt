/*
 * Shows a lesson's steps in a horizontal pager where each page is a MotionLayout animated by a
 * vertical drag. A JSON motion scene is read from a raw resource picked by device type and
 * orientation. A two-anchor AnchoredDraggableState turns its offset into a 0–1 progress value that
 * every page shares. Side effects start the video player for the steps, pause audio on lifecycle
 * pause when asked, run StepPagerContentEffect each time the drag settles on a different anchor,
 * and release the player through VideoPlayerDisposable. Each page builds its text, materials and
 * tools from its LessonStepDto and passes them to motionLayoutContent, while the pager's last page
 * shows FinishingStep.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.welleto.R
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import com.welleto.data.network.models.enums.EMaterialType
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.ComposableLifecycle
import com.welleto.presentation.util.calculateStepContentContainerSize
import com.welleto.presentation.util.isPortrait
import com.welleto.presentation.util.isTablet

/**
 * Pages index straight into steps, so pagerState's pageCount must not exceed steps.size, and the
 * final page index is always the finishing page.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun StepPagerContent(
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    info: StepSectionInfo?,
    guideInfoViewModel: GuideInfoViewModel,
    modifier: Modifier = Modifier,
    isScrollLocked: Boolean = false,
    pauseOnPause: Boolean = false,
    stepsViewModel: StepsScreenViewModel = hiltViewModel(),
    videoPlayerViewModel: VideoPlayerViewModel = hiltViewModel(),
) {

    val guideUIState by guideInfoViewModel.guideUIState.collectAsStateWithLifecycle()
    val lessonDefinitionState = guideInfoViewModel.lessonDefinitionState.collectAsStateWithLifecycle()
    val stepsState by stepsViewModel.stepsState.collectAsState()
    val playerState = stepsViewModel.playerState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val isPortrait = isPortrait()
    // Sizes come from the whole display, not from the space this composable is given.
    val containerWidthPx = context.resources.displayMetrics.widthPixels.toFloat()
    val containerHeightPx = context.resources.displayMetrics.heightPixels.toFloat()

    // Four scenes are possible: tablet or phone, each in portrait or landscape.
    val contentRsId: Int = if (isTablet()) {
        if (isPortrait) R.raw.motion_scene_portrait_expanded else R.raw.motion_scene_landscape_expanded
    } else {
        if (isPortrait) R.raw.motion_scene else R.raw.motion_scene_landscape
    }
    // The whole raw resource is read and decoded as UTF-8 text for MotionScene.
    val content = context.resources.openRawResource(contentRsId).use { it.readBytes() }.decodeToString()

    // Size available for the content of a step
    val containerSize =
        calculateStepContentContainerSize(
            containerWidthPx,
            containerHeightPx,
            density
        )

    val maxDragPx = with(density) { 250.dp.toPx() }
    // At density 2, DRAGGED_DOWN sits at 0px and DRAGGED_UP at 500px.
    val anchors = DraggableAnchors {
        AnchoredDraggableStepImage.DRAGGED_DOWN at 0f
        AnchoredDraggableStepImage.DRAGGED_UP at maxDragPx
    }
    // remember has no keys, so the starting anchor comes from guideUIState only on first
    // composition, and the anchors are fixed at that point.
    val draggableState = remember {
        AnchoredDraggableState(
            initialValue = if (guideUIState.descriptionHidden) AnchoredDraggableStepImage.DRAGGED_DOWN else AnchoredDraggableStepImage.DRAGGED_UP,
            anchors = anchors
        )
    }


    // AnchoredDraggableState reports NaN before its anchors are in place, so NaN counts as 0 to
    // keep progress finite.
    val offset = if (draggableState.offset.isNaN()) 0f else draggableState.offset
    val track = maxDragPx
    // With a 500px track, offset 0 gives 1, offset 250 gives 0.5 and offset 500 gives 0, so
    // DRAGGED_DOWN maps to the scene's end and DRAGGED_UP to its start.
    val progress = (1f - offset / track).coerceIn(0f, 1f)

    // This runs once on entering composition, so a later change to steps does not set up the
    // player again.
    LaunchedEffect(Unit) { videoPlayerViewModel.initializePlayer(steps) }


    // The lambda is remembered with these keys so ComposableLifecycle receives the same callback
    // until pauseOnPause or the view model changes.
    val lifecycleEvents: (LifecycleOwner, Lifecycle.Event) -> Unit = remember(
        pauseOnPause,
        stepsViewModel
    ) {
        { _, event ->
            when (pauseOnPause) {
                true -> {
                    if (event == Lifecycle.Event.ON_PAUSE)
                        stepsViewModel.onAction(
                            AudioPlayerEvent.Pause
                        )
                }

                false -> {}
            }
        }
    }
    ComposableLifecycle(onEvent = lifecycleEvents)
    // This is keyed on the settled anchor, so it runs at start and again on every anchor change,
    // cancelling any run still in progress.
    LaunchedEffect(draggableState.currentValue) {
        StepPagerContentEffect(
            draggableState,
            pagerState,
            guideInfoViewModel,
            context,
            lessonDefinitionState
        ).invoke()
    }
    // VideoPlayerDisposable supplies the DisposableEffect result, so its cleanup runs when this
    // composable leaves composition.
    DisposableEffect(Unit) { VideoPlayerDisposable(videoPlayerViewModel) }
    // One page per step; the last page shows the finishing step
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        userScrollEnabled = !isScrollLocked
    ) { page ->
        val data = steps[page]
        // steps[page] is read before this check, so the finishing page still needs a matching step
        // entry.
        val isLastStep = page == pagerState.pageCount - 1
        val isExtraDataAvailable = data.extraData?.extraDataMaterials != null
        // A player is fetched for every page, including the finishing page.
        val player = videoPlayerViewModel.createAndGet(data.stepId)
        // For example, texts "A", null, "" and "B" become "A\nB", and null texts give an empty
        // string.
        val text = data.texts?.mapNotNull { it.text }?.filter { it.isNotEmpty() }?.joinToString("\n") ?: ""
        val materials = data.extraData?.extraDataMaterials?.materials
        val materialItems = materials?.filter { it.type == EMaterialType.material }
        val toolItems = materials?.filter { it.type == EMaterialType.tool }
        if (isLastStep) {
            FinishingStep(guideInfoViewModel)
            return@HorizontalPager
        }

        // If the section name is empty or missing, the title falls back to the lesson_section
        // string and the section number, e.g. "… 3".
        val sectionTitle = info?.sectionName.takeIf { !it.isNullOrEmpty() }
            ?: (stringResource(id = R.string.lesson_section) + " " + info?.sectionNr)
        val jsonScene = MotionScene(content)

        // Every page uses the same progress value, so one drag moves the layout on all pages.
        MotionLayout(
            motionScene = jsonScene,
            progress = progress,
            modifier = Modifier.fillMaxSize()
        ) {
            motionLayoutContent(
                pagerState,
                page,
                isPortrait,
                containerSize,
                isScrollLocked,
                draggableState,
                data,
                player,
                guideInfoViewModel,
                lessonDefinitionState,
                info,
                isExtraDataAvailable,
                coroutineScope,
                pauseOnPause,
                text,
                materialItems,
                toolItems,
                playerState,
                stepsViewModel,
                stepsState,
                sectionTitle,
                context,
            )
        }
    }
}
