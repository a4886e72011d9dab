/*
 * Drives the publish step from two view models. The shared GuideInfoViewModel supplies the lesson
 * and project picture and performs the upload, while EndGuideViewModel contributes only a loading
 * flag. The screen starts the upload once per back stack entry and layers a gradient over the
 * cropped picture. It then picks loading, success or failure content from the flag and the
 * publishProject LiveData.
 */
package com.welleto.presentation.ui.endGuideScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.endGuideScreen.components.FailureContent
import com.welleto.presentation.ui.endGuideScreen.components.LoadingContent
import com.welleto.presentation.ui.endGuideScreen.components.SuccessContent

/**
 * Publishes the picture of the finished project: the upload starts on entry, the progress shows
 * over the picture, then the result.
 */
@Composable
fun EndGuideScreen(
    guideInfoViewModel: GuideInfoViewModel,
    model: EndGuideViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val endGuideState by model.endGuideState.collectAsState()
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsState()
    // Null until the LiveData holds a value; the when below treats that null as still loading.
    val publishProject by guideInfoViewModel.publishProject.observeAsState()
    // Saved with the entry, so a configuration change does not upload the picture again.
    var isSubmitted by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (!isSubmitted) {
            // The flag is set before the call, so if the effect runs again on a later entry into
            // composition, the upload is skipped.
            isSubmitted = true
            guideInfoViewModel.submitProject(context)
        }
    }

    // Runs from overlay primary at 20 % opacity at the top to 60 % at the bottom, so the picture
    // is dimmed more toward the bottom.
    val gradient = Brush.verticalGradient(
        listOf(
            AppTheme.colors.color_image_overlay_primary_20,
            AppTheme.colors.color_image_overlay_primary_60
        )
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Without a picture no Image is placed, and the gradient is drawn over whatever lies
        // behind the Box.
        lessonDefinitionState.image?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = "project image",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }
        // drawBehind comes before the paddings, so the gradient covers the whole area while only
        // the content is inset by the safe drawing insets and 24 dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(brush = gradient) }
                .safeDrawingPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The result shows once the progress indicator has run its course and the request
            // has answered.
            when {
                // Any one of the three conditions keeps the loader. For example, a Success
                // response while endGuideState.isLoading is still true shows LoadingContent. Any
                // non-null value other than Loading or Success leads to FailureContent.
                endGuideState.isLoading || publishProject == null || publishProject is BaseResponse.Loading ->
                    LoadingContent()

                // A missing lesson id or name reaches SuccessContent as an empty string through
                // orEmpty.
                publishProject is BaseResponse.Success -> SuccessContent(
                    isAuthenticated = guideInfoViewModel.isUserRegistered(),
                    lessonDefinitionId = lessonDefinitionState.lessonDefinitionId.orEmpty(),
                    lessonName = lessonDefinitionState.lessonDefinitionName.orEmpty(),
                    navDestination = guideInfoViewModel.getSrcScreen()
                )

                else -> FailureContent(navDestination = guideInfoViewModel.getSrcScreen())
            }
        }
    }
}
