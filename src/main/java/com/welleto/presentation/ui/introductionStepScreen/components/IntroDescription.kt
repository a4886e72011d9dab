/*
 * Shows the bottom-aligned introduction block of a guide, built from the state flows of a
 * GuideInfoViewModel. The composable collects the lesson version, lesson definition and guide UI
 * state, derives a duration text and a sections/steps summary, and lays out labels, texts, details
 * and action buttons in one column. A flag loaded once through LaunchedEffect decides whether a
 * resume button appears and how wide the start button is. The start button calls
 * clearAccessedGuide when that flag is set, then routes by lesson definition type.
 */
package com.welleto.presentation.ui.introductionStepScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.welleto.R
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.response.AugmentedRealityModelDto
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.GuideStampsContainer
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.introTimeToMake

@Composable
fun IntroDescription(guideInfoViewModel: GuideInfoViewModel) {
    val navController = LocalNavController.current
    val lessonVersionState by guideInfoViewModel.lessonVersionState.collectAsState()
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsState()
    val guideUIState by guideInfoViewModel.guideUIState.collectAsState()
    // Starts as false, so until the effect below finishes only the full-width start button is
    // shown.
    val accessedGuide = remember {
        mutableStateOf(false)
    }
    // An empty timeToMake counts as absent, so introTimeToMake only ever gets a non-empty string;
    // the duration row also needs its formatted result to be non-empty.
    val timeToMakeMinUnit = lessonVersionState.timeToMake?.takeIf { it.isNotEmpty() }
    val timeToMake = timeToMakeMinUnit?.let { introTimeToMake(it) }

    // Example: sectionCount 3 and stepsCount 12 give "<section label> - 3 | <step label> - 12";
    // with stepsCount null or 0 only the section part remains.
    val sectionsAndSteps =
        "${stringResource(R.string.lesson_introduction_section_count)} - ${lessonVersionState.sectionCount}" +
                if ((lessonVersionState.stepsCount ?: 0) > 0)
                    " | ${stringResource(R.string.lesson_introduction_step_count)} - ${lessonVersionState.stepsCount}"
                else ""

    // The Unit key makes this run once when the composable enters composition, not on each
    // recomposition, and writing the state then recomposes the buttons.
    LaunchedEffect(Unit) {
        accessedGuide.value = guideInfoViewModel.getAccessedGuides()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        GuideStampsContainer(
            statuses = lessonDefinitionState.labels,
            textStyle = AppTheme.typography.regular,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        // Title, subtitle and description are each shown, with a trailing spacer, only when
        // non-null and non-empty.
        lessonVersionState.title?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                style = AppTheme.typography.headingBig,
                color = AppTheme.colors.color_image_overlay_secondary_100,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.regular))
        }
        lessonVersionState.subTitle?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                style = AppTheme.typography.label,
                color = AppTheme.colors.color_image_overlay_secondary_100,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.regular))
        }

        lessonVersionState.description?.takeIf { it.isNotEmpty() }?.let {
            // weight(1f, fill = false) gives the description at most the height left over in the
            // column, and verticalScroll lets long text scroll inside it, so details and buttons
            // stay visible at the bottom.
            Text(
                text = it,
                color = AppTheme.colors.color_image_overlay_secondary_100,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                style = AppTheme.typography.regular,
            )

            Spacer(modifier = Modifier.height(AppTheme.spacing.regular))
        }
        HorizontalDivider(
            Modifier.padding(bottom = AppTheme.spacing.extraMedium),
            thickness = 1.dp,
            color = AppTheme.colors.color_image_overlay_secondary_100,
        )
        if (timeToMake?.isNotEmpty() == true) {
            GuideDetails(
                drawableRes = R.drawable.time,
                desc = "${stringResource(R.string.lesson_introduction_duration_name)} - $timeToMake",
                iconDescription = "time to make icon"
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall))
        }
        // The summary row is hidden only when sectionCount equals 0; the step part was already
        // dropped when stepsCount is not positive.
        if (lessonVersionState.sectionCount != 0)
            GuideDetails(
                drawableRes = R.drawable.sections_steps,
                desc = sectionsAndSteps,
                iconDescription = "sections & steps icon"
            )
        if (guideUIState.showViewInSpaceButton) {
            // Relies on showViewInSpaceButton being set only when arSettings is present; if the
            // flag is true while arSettings is null, the !! throws.
            val arSettings = lessonVersionState.arSettings!!
            Spacer(modifier = Modifier.height(AppTheme.spacing.extraMedium))
            FillButton(
                text = stringResource(id = R.string.lesson_introduction_view_in_space),
                modifier = Modifier.fillMaxWidth(),
                icon = ImageVector.vectorResource(id = R.drawable.scene_view_ar),
                onClick = {
                    navController.navigate(
                        NavItem.SceneView(
                            arSettings.modelGlb ?: AugmentedRealityModelDto(null),
                            arSettings.modelPng ?: AugmentedRealityModelDto(null)
                        )
                    )
                }
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.extraMedium))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The resume button takes half the row, weight 0.5f, and goes straight to the steps
            // route without calling clearAccessedGuide.
            if (accessedGuide.value)
                BorderButton(
                    modifier = Modifier.weight(0.5f),
                    text = stringResource(id = R.string.lesson_introduction_resume_guide),
                    onClick = {
                        navController.navigate(NavItem.Steps)
                    }
                )
            // With a previous access, the start button takes half the width beside the resume
            // button, 12.dp apart; otherwise it takes the full row.
            FillButton(
                modifier = Modifier.fillMaxWidth(0.5f.takeIf { accessedGuide.value } ?: 1f),
                text = stringResource(id = R.string.lesson_introduction_start_guide),
                onClick = {
                    if (accessedGuide.value)
                        guideInfoViewModel.clearAccessedGuide()
                    if (lessonDefinitionState.type == ELessonDefinitionType.creativeChallenge)
                        navController.navigate(NavItem.CreativeGuide)
                    else
                        navController.navigate(NavItem.Steps)
                }
            )
        }
    }
}
