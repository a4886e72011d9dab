/*
 * Draws a strip of step thumbnails that follows a pager: a horizontal row in portrait orientation
 * and a vertical column in any other orientation. The pager's current page drives both which card
 * is highlighted and where the strip scrolls. Each page change re-centres that page's thumbnail.
 * Tapping a thumbnail jumps the pager to that index and sends an analytics event carrying the
 * lesson definition id and name from the view model. Each card picks its image from its step's
 * first resource, and cards that are not selected are dimmed and labelled with their step id.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.animateScrollToItemHorizontalCenter
import com.welleto.presentation.util.animateScrollToItemVerticalCenter
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Thumbnails are indexed like the pager's pages, so `steps` is expected to line up one-to-one with
 * the pager's pages.
 */
@Composable
fun StepPagination(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    guideInfoViewModel: GuideInfoViewModel
) {
    // Reading this delegated state inside the click lambdas fetches its value when the tap
    // happens, so the logged id and name are the latest ones, not those from when the lambda was
    // built.
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsState()
    val scope: CoroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Landscape and undefined orientations both count as not portrait, so both get the column
    // layout.
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val currentPage = pagerState.currentPage
    // The initial index applies only when the list state is first created. For example, opening on
    // page 3 starts the list at item 3, and later positioning comes from the effect below.
    val listState: LazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = currentPage
    )
    val paginationItems: List<LessonStepDto> = steps.toList()

    // Keyed on the current page, so the effect reruns on every page change. It centres along the
    // axis the strip scrolls on: horizontally for the portrait row and vertically for the column.
    LaunchedEffect(pagerState.currentPage) {
        if (!isPortrait) {
            scope.launch {
                listState.animateScrollToItemVerticalCenter(index = currentPage)
            }
        } else {
            scope.launch {
                listState.animateScrollToItemHorizontalCenter(index = currentPage)
            }
        }
    }

    if (isPortrait) {
        LazyRow(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The item index doubles as the pager page index. `scrollToPage` jumps without
            // animation, and the resulting page change restarts the effect above, which then
            // centres the tapped thumbnail.
            itemsIndexed(paginationItems) { index, step ->
                PreviewBox(
                    pagerState = pagerState,
                    onClick = {
                        scope.launch { pagerState.scrollToPage(index) }
                        val bundle = Bundle().apply {
                            // Both values come from the lesson definition state at tap time and go
                            // under the analytics parameter keys.
                            putString(
                                AnalyticsParams.lesson_definition_id.value,
                                lessonDefinitionState.lessonDefinitionId
                            )
                            putString(
                                AnalyticsParams.lesson_name.value,
                                lessonDefinitionState.lessonDefinitionName
                            )
                        }

                        logEvent(context, AnalyticsConstants.lessons_overview_step_open.value, bundle)
                    },
                    index = index,
                    step = step,
                    steps = steps,
                    guideInfoViewModel = guideInfoViewModel
                )

            }
        }
    } else {
        // This column branch mirrors the portrait row: same spacing, same click handling and same
        // analytics event, only laid out vertically.
        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(vertical = 24.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Same tap behaviour as the row: jump the pager to this index, then log the step-open
            // event with the lesson id and name.
            itemsIndexed(paginationItems) { index, step ->
                PreviewBox(
                    pagerState = pagerState,
                    onClick = {
                        scope.launch { pagerState.scrollToPage(index) }
                        val bundle = Bundle().apply {
                            putString(
                                AnalyticsParams.lesson_definition_id.value,
                                lessonDefinitionState.lessonDefinitionId
                            )
                            putString(
                                AnalyticsParams.lesson_name.value,
                                lessonDefinitionState.lessonDefinitionName
                            )
                        }
                        logEvent(context, AnalyticsConstants.lessons_overview_step_open.value, bundle)
                    },
                    index = index,
                    step = step,
                    steps = steps,
                    guideInfoViewModel = guideInfoViewModel
                )

            }
        }
    }
}

/**
 * Renders a single card. Its highlight, size and border depend only on whether its index equals
 * the pager's current page, and its picture is chosen by the first resource's type.
 */
@Composable
private fun PreviewBox(
    pagerState: PagerState,
    onClick: () -> Unit,
    index: Int,
    step: LessonStepDto,
    steps: List<LessonStepDto>,
    guideInfoViewModel: GuideInfoViewModel
) {
    // The lesson version state provides the landscape image, which is shown only on the last card
    // when that card has no recognised resource.
    val lessonVersionState by guideInfoViewModel.lessonVersionState.collectAsState()
    val currentPage = pagerState.currentPage
    // Read during composition, so a change of the pager's current page recomposes the card and
    // moves the highlight.
    val selected = index == currentPage
    // The selected card is 160×120 dp and the others are 120×90 dp. Both are 4:3, so highlighting
    // scales a card without changing its shape.
    val itemHeight = if (selected) 120.dp else 90.dp
    val itemWidth = if (selected) 160.dp else 120.dp
    // Only the first resource decides the thumbnail. A null or empty resource list gives null,
    // which falls to the `else` branch.
    val resource = step.resources?.firstOrNull()
    // With an empty `steps` list this compares against -1, but then there are no items to draw
    // anyway.
    val isLastItem = index == steps.size - 1
    // This checks only that the materials value is non-null, so an empty materials value still
    // counts as present.
    val hasExtraMaterials = step.extraData?.extraDataMaterials != null
    val modifier = Modifier
        .height(itemHeight)
        .width(itemWidth)
        .clickable(onClick = onClick)

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = CardColors(
            containerColor = Color.White,
            contentColor = AppTheme.colors.color_system_primary_100,
            disabledContainerColor = Color.White,
            disabledContentColor = AppTheme.colors.color_system_primary_100
        ),
        border = BorderStroke(
            if (selected) 2.dp else 1.dp,
            SolidColor(value = AppTheme.colors.color_system_primary_100)
        )
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // `video` and `automaticVideo` share the same placeholder drawable, and only their
            // content descriptions differ.
            when (resource?.type) {
                ResourceType.video -> {
                    Image(
                        painter = painterResource(id = R.drawable.video_thumbnail_placeholder),
                        contentDescription = "video preview thumbnail",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                ResourceType.automaticVideo -> {
                    Image(
                        painter = painterResource(id = R.drawable.video_thumbnail_placeholder),
                        contentDescription = "video step preview thumbnail",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // Image steps with extra materials show the list placeholder instead of their own
                // picture, even when an image URL exists.
                ResourceType.image -> {
                    if (hasExtraMaterials) {
                        Image(
                            painter = painterResource(id = R.drawable.list_thumbnail_placeholder),
                            contentDescription = "video preview thumbnail",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // A thumbnail URL that is null or empty falls back to the full URL. For
                        // example, thumbUrl "" with a non-empty url loads the url.
                        val previewImage = resource.thumbUrl.takeIf { it.isNullOrEmpty().not() }
                            ?: resource.url
                        // When both URLs are null or empty, nothing is loaded and the static image
                        // placeholder is drawn.
                        if (previewImage.isNullOrEmpty().not()) {
                            AsyncImage(
                                model = previewImage,
                                contentDescription = "image step preview thumbnail",
                                modifier = Modifier.fillMaxSize(),
                                placeholder = painterResource(id = R.drawable.image_thumbnail_placeholder),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.image_thumbnail_placeholder),
                                contentDescription = "video preview thumbnail",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }

                // Web page steps always use the link placeholder and never load remote content.
                ResourceType.webPage -> {
                    Image(
                        painter = painterResource(id = R.drawable.link_thumbnail_placeholder),
                        contentDescription = "video step preview thumbnail",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                else -> {
                    // This branch covers a null resource and any type not matched above. A null
                    // landscape image makes the left side null, which is not equal to true, so the
                    // placeholder is drawn.
                    if (isLastItem && lessonVersionState.landscapeImage?.isNullOrEmpty()
                            ?.not() == true
                    ) {
                        AsyncImage(
                            model = lessonVersionState.landscapeImage,
                            contentDescription = "image step preview thumbnail",
                            modifier = Modifier.fillMaxSize(),
                            placeholder = painterResource(id = R.drawable.image_thumbnail_placeholder),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.image_thumbnail_placeholder),
                            contentDescription = "video preview thumbnail",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            // Only cards that are not selected get the dimming overlay and step label, so the
            // selected card shows its image unobstructed.
            if (!selected) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = AppTheme.colors.color_image_overlay_primary_40,
                            shape = RectangleShape
                        ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // A step id of 0 is shown as an ellipsis, and any other id is shown as its
                    // number.
                    Text(
                        modifier = Modifier.padding(4.dp),
                        text = if (step.stepId == 0) "..." else step.stepId.toString(),
                        color = AppTheme.colors.color_secondary_100,
                        style = AppTheme.typography.accentSmall
                    )
                }
            }
        }
    }
}
