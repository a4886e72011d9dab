/*
 * Shows the last step of a lesson, where the user can attach an image taken with the camera or
 * picked from the gallery. The upload button checks the uploadProject permission through the view
 * model, then opens UploadFileDialog. The camera choice first creates a file and stores its Uri in
 * cameraUri, then either launches TakePicture directly or asks for the CAMERA permission, whose
 * callback launches it later. Without camera hardware, or when the direct launch finds no camera
 * app, the flow falls back to the photo picker. Each successful result logs approve_photo, turns
 * the image into a Bitmap with prepareImageToSend and passes it to guideInfoViewModel.updateImage.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.compose.runtime.saveable.rememberSaveable
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.UploadFileDialog
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.canCaptureImage
import com.welleto.presentation.util.createImageFile
import com.welleto.presentation.util.getUri
import com.welleto.presentation.util.logEvent
import com.welleto.presentation.util.prepareImageToSend
import java.io.File
import kotlinx.coroutines.launch

/**
 * Keeps all dialog and image state itself and gets only the controller and view model from the
 * caller. It emits two Columns and the dialog straight into the caller's layout, so the parent
 * decides how they are arranged.
 */
@Composable
fun DefaultFinishingContent(
    navController: NavHostController,
    guideInfoViewModel: GuideInfoViewModel,
) {
    // collectAsState recomposes this screen whenever lessonDefinitionState emits. The callbacks
    // below read lessonState.value when they run, so the analytics bundles carry the lesson id and
    // name current at that moment.
    val lessonState = guideInfoViewModel.lessonDefinitionState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Saved across activity recreation, so an open upload dialog stays open. The other state below,
    // except cameraUri, uses plain remember and does not survive recreation.
    val showUploadDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // Holds the File from createImageFile for the latest camera attempt and is replaced on every
    // camera click. Being plain remember, it is lost on recreation, which is why the Uri is also
    // kept in cameraUri.
    var imageUri by remember {
        mutableStateOf<File?>(null)
    }

    // Receives the prepared camera result; it is written only just before being passed to
    // updateImage.
    var bitmapImage by remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Receives the prepared picker result; it is written only just before being passed to
    // updateImage.
    var selectedImage by remember {
        mutableStateOf<Bitmap?>(null)
    }

    // TakePicture reports only a Boolean, so the file location has to be kept here to read the
    // photo back afterwards. rememberSaveable keeps it if the activity is recreated while the
    // camera app is in front. Uri.EMPTY means no capture has been set up yet.
    var cameraUri by rememberSaveable {
        mutableStateOf(Uri.EMPTY)
    }

    // Once the lesson has an image, move on to the end of the guide.
    if (lessonState.value.image !== null) {
        // With Unit as its key, the effect starts once when the image first appears and is not
        // relaunched on later recompositions while the condition stays true.
        LaunchedEffect(Unit) {
            navController.navigate(NavItem.EndGuide)
        }
    }

    // Photo picker launcher, used by the gallery choice and as the camera fallback.
    // PickVisualMedia returns null when the user closes the picker without choosing, and then
    // nothing is logged or uploaded.
    val cameraUploadLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // The same id-and-name bundle is built for every analytics event on this screen;
                // only the event name changes.
                val bundle = Bundle()
                bundle.putString(
                    AnalyticsParams.lesson_definition_id.value,
                    lessonState.value.lessonDefinitionId,
                )
                bundle.putString(
                    AnalyticsParams.lesson_name.value,
                    lessonState.value.lessonDefinitionName,
                )
                logEvent(
                    context,
                    AnalyticsConstants.approve_photo.value,
                    bundle,
                )
                // The image is prepared off the main thread; updateImage runs once selectedImage
                // holds the result.
                scope.launch {
                    selectedImage = prepareImageToSend(uri, context)

                    guideInfoViewModel.updateImage(selectedImage)
                }
            }
        }

    // TakePicture writes the photo into the Uri given to launch, which is always cameraUri. The
    // result is false when the user cancels or no image was saved, and then nothing happens.
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { result ->
            if (result) {
                val bundle = Bundle()
                bundle.putString(
                    AnalyticsParams.lesson_definition_id.value,
                    lessonState.value.lessonDefinitionId,
                )
                bundle.putString(
                    AnalyticsParams.lesson_name.value,
                    lessonState.value.lessonDefinitionName,
                )
                logEvent(
                    context,
                    AnalyticsConstants.approve_photo.value,
                    bundle,
                )
                scope.launch {
                    // Reads from cameraUri, the same Uri handed to launch, so the file the camera
                    // wrote is the one that gets prepared.
                    bitmapImage = prepareImageToSend(cameraUri, context)
                    guideInfoViewModel.updateImage(bitmapImage)
                }
            }
        }

    // Continues the camera flow after the user answers the CAMERA prompt. The dialog click set
    // cameraUri before this request, so the capture can start right away. A denial ends the flow
    // without any message.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Capture support is checked again here. On this path a missing device or camera
                // app only shows a toast and does not open the picker.
                if (canCaptureImage(context)) {
                    try {
                        cameraLauncher.launch(cameraUri)
                    } catch (e: ActivityNotFoundException) {
                        Toast
                            .makeText(
                                context,
                                context.getString(R.string.camera_unavailable_no_app),
                                Toast.LENGTH_SHORT,
                            ).show()
                    }
                } else {
                    Toast
                        .makeText(
                            context,
                            context.getString(R.string.camera_unavailable_no_device),
                            Toast.LENGTH_SHORT,
                        ).show()
                }
            }
        }

    // Heading and intro text, spaced 11dp apart and centred horizontally.
    Column(
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.lesson_finish_title),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.headingBig,
        )

        Text(
            text = stringResource(R.string.lesson_finish_text),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style =
                AppTheme.typography.label.merge(
                    TextStyle(
                        textAlign = TextAlign.Center,
                    ),
                ),
        )
    }

    // Description and upload button, spaced 12dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.lesson_finish_description),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style =
                AppTheme.typography.regular.merge(
                    TextStyle(textAlign = TextAlign.Center),
                ),
        )

        // Upload is gated on uploadProject. Without that permission the view model's alert is
        // shown instead, and the dialog stays closed.
        FillButton(
            onClick = {
                val hasPermission =
                    guideInfoViewModel.hasPermission(EUserPermission.uploadProject)
                if (hasPermission) {
                    showUploadDialog.value = true
                } else {
                    guideInfoViewModel.showAlert(EUserPermission.uploadProject)
                }
            },
            modifier = Modifier.wrapContentWidth(),
            text = stringResource(R.string.lesson_finish_button_upload),
        )
    }

    // Shown while showUploadDialog is true. Dismissing the dialog or choosing either option sets
    // it back to false first, so the dialog is gone before an external activity opens.
    if (showUploadDialog.value) {
        UploadFileDialog(
            dialogTitle = stringResource(R.string.lesson_upload_image_popup_title),
            onDismiss = { showUploadDialog.value = false },
            onPhotoCameraClick = {
                showUploadDialog.value = false

                imageUri = context.createImageFile()
                cameraUri = imageUri?.let { it.getUri(context) }!!

                val permissionCheckResult =
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA,
                    )

                val bundle = Bundle()
                bundle.putString(
                    AnalyticsParams.lesson_definition_id.value,
                    lessonState.value.lessonDefinitionId,
                )
                bundle.putString(
                    AnalyticsParams.lesson_name.value,
                    lessonState.value.lessonDefinitionName,
                )
                logEvent(
                    context,
                    AnalyticsConstants.take_photo.value,
                    bundle,
                )
                val canCapture = canCaptureImage(context)
                if (!canCapture) {
                    // No camera on the device: tell the user, then open the photo picker so the
                    // upload can still go ahead.
                    Toast
                        .makeText(
                            context,
                            context.getString(R.string.camera_unavailable_no_device),
                            Toast.LENGTH_SHORT,
                        ).show()
                    cameraUploadLauncher.launch(
                        PickVisualMediaRequest(
                            mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                        ),
                    )
                    // Leaves the click handler so that neither the capture nor the permission
                    // request starts after the picker.
                    return@UploadFileDialog
                }

                if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                    // The permission is already held, so the capture launches at once into the
                    // file just created.
                    try {
                        cameraLauncher.launch(cameraUri)
                    } catch (e: ActivityNotFoundException) {
                        Toast
                            .makeText(
                                context,
                                context.getString(R.string.camera_unavailable_no_app),
                                Toast.LENGTH_SHORT,
                            ).show()
                        // No app can handle the capture intent, so after the toast the picker is
                        // offered instead.
                        cameraUploadLauncher.launch(
                            PickVisualMediaRequest(
                                mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                            ),
                        )
                    }
                } else {
                    // The permission is not held yet. If the user grants it,
                    // cameraPermissionLauncher's callback starts the capture.
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            onPhotoGalleryClick = {
                showUploadDialog.value = false
                val bundle = Bundle()
                bundle.putString(
                    AnalyticsParams.lesson_definition_id.value,
                    lessonState.value.lessonDefinitionId,
                )
                bundle.putString(
                    AnalyticsParams.lesson_name.value,
                    lessonState.value.lessonDefinitionName,
                )
                logEvent(
                    context,
                    AnalyticsConstants.take_photo.value,
                    bundle,
                )
                cameraUploadLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                    ),
                )
            },
        )
    }
}
