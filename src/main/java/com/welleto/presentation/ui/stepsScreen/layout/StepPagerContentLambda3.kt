/*
 * Wraps the step pager's page content in a plain function object. It holds every value a page
 * needs and, when called, passes them with the four call arguments to stepPagerContentInvoke.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.data.network.models.structures.ContainerSize
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The type parameters match a pager page lambda: a PagerScope receiver, the page index, the
 * Composer and an Int of change flags, returning Unit.
 */
internal class StepPagerContentLambda3(
    private val materials: List<LessonMaterialDto>?,
    private val pagerState: PagerState,
    private val videoPlayerViewModel: VideoPlayerViewModel,
    private val guideInfoViewModel: GuideInfoViewModel,
    private val step: StepSectionInfo,
    private val stepText: String,
    private val stepPosition: Float,
    private val hideImgDescription: Boolean,
    private val containerSize: ContainerSize,
    private val lessonGuideStatus: Boolean,
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
    private val visibility: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val showMaterials: Boolean,
    private val playerState: MutableState<PlayerUiState>,
    private val stepsScreenViewModel: StepsScreenViewModel,
    private val lessonDefinitionState: MutableState<LessonDefinitionInfo>,
    private val context: Context,
) : kotlin.jvm.functions.Function4<PagerScope, Int, Composer, Int, Unit> {

    /**
     * invoke draws nothing itself. hideImgDescription, lessonGuideStatus and showMaterials are all
     * Booleans and could be swapped without a type error, so their order must match
     * stepPagerContentInvoke's parameter list.
     */
    override fun invoke(
        p1: PagerScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        stepPagerContentInvoke(
            materials,
            pagerState,
            videoPlayerViewModel,
            guideInfoViewModel,
            step,
            stepText,
            stepPosition,
            hideImgDescription,
            containerSize,
            lessonGuideStatus,
            anchoredDraggableState,
            visibility,
            coroutineScope,
            showMaterials,
            playerState,
            stepsScreenViewModel,
            lessonDefinitionState,
            context,
            p1,
            p2,
            p3,
            p4,
        )
    }

}
