/*
 * Shows a model full-screen over black, with overlay controls, an info sheet and a preview of a
 * captured picture. Two values drive it: viewMode picks what the renderer shows (AR or
 * THREE_DIMENSIONAL), while mode switches between the live renderer and the SCREENSHOT preview and
 * otherwise follows viewMode. Each draw of the renderer is recorded into a graphics layer. The
 * capture button turns that layer into a bitmap and enters the preview, and the save button writes
 * that bitmap through MediaStore with saveToPictures. Restarting bumps a counter used as a
 * composition key, which rebuilds RendererStandIn.
 */
package com.welleto.presentation.ui.sceneviewScreen

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.enums.SceneViewMode
import com.welleto.data.network.models.response.AugmentedRealityModelDto
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.introductionStepScreen.components.GuideDetails
import kotlinx.coroutines.launch

/**
 * "View in space": the guide's model in the room (AR) or on its own (3D), moved, turned and scaled
 * by gestures, restarted, and captured into a picture that can be saved. Takes the GLB and PNG
 * model entries as two separate arguments. The 3D/AR renderer is a plain stand-in here
 * ([RendererStandIn]).
 */
@Composable
fun SceneViewScreen(modelGlb: AugmentedRealityModelDto, modelPng: AugmentedRealityModelDto) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Uses plain remember, unlike viewMode, showInfo and restarts, so after a configuration change
    // the screen is back in live view and the captured bitmap, also not saved, is gone.
    var mode by remember { mutableStateOf(SceneViewMode.AR) }
    var viewMode by rememberSaveable { mutableStateOf(SceneViewMode.AR) }
    var showInfo by rememberSaveable { mutableStateOf(true) }
    // Only changes to this value matter: it is used as a key below, and each increment discards
    // everything the renderer remembered.
    var restarts by rememberSaveable { mutableIntStateOf(0) }
    var capture by remember { mutableStateOf<ImageBitmap?>(null) }
    // Holds the last recorded drawing of the renderer; the drawWithContent block writes it and the
    // capture button reads it.
    val sceneLayer = rememberGraphicsLayer()
    val white = AppTheme.colors.color_image_overlay_secondary_100

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Copied into a local val so the null check can smart-cast; the delegated capture property
        // cannot be smart-cast.
        val picture = capture
        // SCREENSHOT is only set after capture holds a bitmap, so the null check serves the type
        // more than the flow.
        if (mode == SceneViewMode.SCREENSHOT && picture != null) {
            Image(bitmap = picture, contentDescription = "captured picture", modifier = Modifier.fillMaxSize())
        } else key(restarts) {
            RendererStandIn(
                mode = viewMode,
                modelGlb = modelGlb,
                modelPng = modelPng,
                modifier = Modifier.fillMaxSize().drawWithContent {
                    // Records the renderer's own drawing into sceneLayer and then draws that
                    // layer, so the screen and the capture use the same recording; without
                    // drawLayer the renderer would not appear.
                    sceneLayer.record { this@drawWithContent.drawContent() }
                    drawLayer(sceneLayer)
                }
            )
        }
        // SpaceBetween pushes the top row and the bottom controls apart, and safeDrawingPadding
        // keeps both clear of system bars.
        Column(
            modifier = Modifier.fillMaxSize().safeDrawingPadding().padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Leaves the screen at once, whatever mode is active.
                ImageOverlayButton(
                    onClick = { navController.popBackStack() },
                    icon = ImageVector.vectorResource(R.drawable.option_close)
                )
                // Reopens the info sheet drawn at the end of the Box.
                ImageOverlayButton(
                    onClick = { showInfo = true },
                    icon = ImageVector.vectorResource(R.drawable.scene_view_info)
                )
            }
            if (mode == SceneViewMode.SCREENSHOT) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Returns to whichever live view was active before capture; the bitmap stays
                    // in capture until the next capture replaces it.
                    FillButton(
                        onClick = { mode = viewMode },
                        modifier = Modifier.weight(0.5f),
                        text = stringResource(R.string.view_in_space_preview_button_back)
                    )
                    // A toast appears only when saveToPictures returns true; a failed save shows
                    // nothing.
                    FillButton(
                        onClick = {
                            if (picture != null && saveToPictures(context, picture.asAndroidBitmap()))
                                Toast.makeText(context, R.string.view_in_space_preview_saved, Toast.LENGTH_SHORT).show()
                        },
                        modifier = Modifier.weight(0.5f),
                        text = stringResource(R.string.view_in_space_preview_button_save)
                    )
                }
            } else Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Tips are only shown in AR view.
                if (viewMode == SceneViewMode.AR)
                    Text(text = stringResource(R.string.view_in_space_tips_description), color = white, style = AppTheme.typography.regular)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // Label and icon name the mode the button switches to, so in AR it offers 3D.
                    // The renderer keeps its key, so gestures made so far are kept across the
                    // switch.
                    ImageOverlayButton(
                        onClick = { viewMode = if (viewMode == SceneViewMode.AR) SceneViewMode.THREE_DIMENSIONAL else SceneViewMode.AR },
                        text = stringResource(if (viewMode == SceneViewMode.AR) R.string.view_in_space_button_3d else R.string.view_in_space_button_ar),
                        icon = ImageVector.vectorResource(if (viewMode == SceneViewMode.AR) R.drawable.scene_view_three_dim else R.drawable.scene_view_ar)
                    )
                    // Launched in a coroutine because toImageBitmap suspends; if it throws,
                    // runCatching yields null and the return leaves mode unchanged.
                    ImageOverlayButton(
                        onClick = {
                            scope.launch {
                                // Nothing to capture before the scene has been drawn once.
                                capture = runCatching { sceneLayer.toImageBitmap() }.getOrNull() ?: return@launch
                                // Set only after capture is assigned, so the preview branch above
                                // finds a bitmap.
                                mode = SceneViewMode.SCREENSHOT
                            }
                        },
                        text = stringResource(R.string.view_in_space_button_capture),
                        icon = ImageVector.vectorResource(R.drawable.view_in_space_camera_shutter)
                    )
                    // Changes the key around RendererStandIn, resetting its offsets, scale,
                    // rotation and failed flag; viewMode is left as it is.
                    ImageOverlayButton(
                        onClick = { restarts++ },
                        text = stringResource(R.string.view_in_space_button_restart),
                        icon = ImageVector.vectorResource(R.drawable.scene_view_restart)
                    )
                }
            }
        }
        // Drawn last in the Box, so it is painted over renderer and controls. It starts visible
        // and, being saveable, keeps its state across configuration changes.
        if (showInfo) Column(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.color_image_overlay_primary_80)
                .safeDrawingPadding().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
        ) {
            Text(text = stringResource(R.string.view_in_space_info_title), color = white, style = AppTheme.typography.headingBig)
            Text(text = stringResource(R.string.view_in_space_info_text), color = white, style = AppTheme.typography.regular)
            GuideDetails(R.drawable.view_in_space_info_action_move, stringResource(R.string.view_in_space_info_action_move), "move icon")
            // The rotate picture differs between AR and 3D view; the label is shared.
            GuideDetails(
                if (viewMode == SceneViewMode.AR) R.drawable.view_in_space_info_action_rotate else R.drawable.view_in_space_info_action_rotate_3d,
                stringResource(R.string.view_in_space_info_action_rotate), "rotate icon"
            )
            GuideDetails(R.drawable.view_in_space_info_action_zoom_in, stringResource(R.string.view_in_space_info_action_zoom_in), "zoom in icon")
            GuideDetails(R.drawable.view_in_space_info_action_zoom_out, stringResource(R.string.view_in_space_info_action_zoom_out), "zoom out icon")
            // This is the only place that hides the sheet.
            FillButton(
                onClick = { showInfo = false },
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.view_in_space_info_action_confirm)
            )
        }
    }
}

/**
 * Stand-in for the 3D/AR renderer (SceneView with ARCore and Filament), which is not in this
 * build. It says so at its top, shows the model's picture (modelPng) and the model's address
 * (modelGlb), and moves, turns and scales the picture with the renderer's gestures. In AR mode
 * there is no camera feed behind it.
 */
@Composable
private fun RendererStandIn(
    mode: SceneViewMode,
    modelGlb: AugmentedRealityModelDto,
    modelPng: AugmentedRealityModelDto,
    modifier: Modifier
) {
    val white = AppTheme.colors.color_image_overlay_secondary_100
    // Gesture state lives here, not in SceneViewScreen, so leaving composition or a key change
    // resets it to no offset, scale 1 and no rotation.
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    var scale by remember { mutableFloatStateOf(1f) }
    var rotation by remember { mutableFloatStateOf(0f) }
    // Starts true only when both addresses are null or blank. Otherwise it becomes true when the
    // image load reports an error, and nothing sets it back short of a new instance.
    var failed by remember { mutableStateOf(modelGlb.url.isNullOrBlank() && modelPng.url.isNullOrBlank()) }

    Box(
        modifier = modifier.pointerInput(Unit) {
            // Offsets and rotation add up, while scale multiplies by each event's zoom factor:
            // pinches of 1.5 then 0.8 leave scale at 1.2. No bounds are applied.
            detectTransformGestures { _, pan, zoom, turn ->
                offsetX += pan.x
                offsetY += pan.y
                scale *= zoom
                rotation += turn
            }
        },
        contentAlignment = Alignment.Center
    ) {
        // Only the PNG entry is loaded as an image; the GLB entry appears only as text below.
        AsyncImage(
            model = modelPng.url,
            contentDescription = "model",
            onError = { failed = true },
            modifier = Modifier.graphicsLayer {
                translationX = offsetX
                translationY = offsetY
                scaleX = scale
                scaleY = scale
                rotationZ = rotation
            }
        )
        Column(
            modifier = Modifier.align(Alignment.TopCenter).safeDrawingPadding().padding(top = 72.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "3D/AR renderer stand-in (${mode.name})", color = white, style = AppTheme.typography.label)
            // orEmpty shows an empty line when the GLB address is null.
            Text(text = modelGlb.url.orEmpty(), color = white, style = AppTheme.typography.small)
            if (mode == SceneViewMode.AR)
                Text(text = stringResource(R.string.sceneview_camera_unavailable_message), color = white, style = AppTheme.typography.small)
            if (failed)
                Text(text = stringResource(R.string.view_in_space_ar_error_failed_load_asset), color = white, style = AppTheme.typography.small)
        }
    }
}

/**
 * Saves the picture as a JPEG in the shared pictures; false when it could not be written.
 */
private fun saveToPictures(context: Context, bitmap: Bitmap): Boolean = runCatching {
    // The current time in milliseconds goes into the name, so repeated saves get distinct names.
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "view_in_space_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    // insert creates the entry among shared external images; a null uri throws at !!, which
    // runCatching turns into false.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    // The function returns compress's own Boolean, for a JPEG at quality 100; use closes the
    // stream even if compress throws.
    context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
}.getOrDefault(false)
