/*
 * Shows an ask-a-question or contact-us form in a dialog and swaps it for a result dialog once the
 * view model's post response becomes a success or an error. AAQDialog observes
 * postQuestionResponse to pick what to show, and FormContent reads aaqState for the fields, the
 * attached image and its popups, writing every change back through the model's update methods. An
 * image comes from the camera or the photo picker, is decoded to a Bitmap on the IO dispatcher and
 * is handed to updateImage. The camera path must set capturedImageUri before it launches the
 * camera, because the picture is written to that URI. Closing a result dialog calls the caller's
 * dismiss and then resetModel.
 */
package com.welleto.presentation.common.components

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.welleto.R
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.createImageFile
import com.welleto.presentation.util.getUri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chooses one of three screens from the posting response. A success or an error shows a
 * SubmissionResultDialog. Any other value, which covers null and Loading, shows the form card. The
 * same model instance is passed to FormContent, so the form and this function observe one view
 * model.
 */
@Composable
fun AAQDialog(
    onDismissRequest: () -> Unit,
    dialogType: DialogType,
    lessonDefinitionId: String? = null,
    lessonVersionId: String? = null,
    lessonStepId: Int? = null,
    onSubmitted: (() -> Unit)? = null,
    model: AAQViewModel = hiltViewModel()
) {
    // observeAsState yields null until the LiveData emits. Null therefore marks the state before
    // any submission, and the form below is enabled only in that state.
    val state = model.postQuestionResponse.observeAsState()

    // Success and Error are matched first. Loading and null both fall to the else branch, so the
    // form stays on screen, disabled, while a request is in flight.
    when (state.value) {
        is BaseResponse.Success -> {
            // The title and colour are fixed for success. Only the body text and the button label
            // depend on dialogType.
            val alertTitle = stringResource(id = R.string.general_alert_success)
            val alertColor = AppTheme.colors.color_system_success_100
            // Any dialogType other than aaq gets the contact-us wording. For example,
            // DialogType.aaq selects ask_question_alert_success_text and every other type selects
            // ask_contact_us_alert_success_text.
            val alertText = stringResource(
                id =
                    if (dialogType == DialogType.aaq) {
                        R.string.ask_question_alert_success_text
                    } else {
                        R.string.ask_contact_us_alert_success_text
                    }
            )
            val alertButtonTitle = stringResource(
                id =
                    if (dialogType == DialogType.aaq) {
                        R.string.ask_question_alert_button_continue
                    } else {
                        R.string.ask_contact_us_alert_button_continue
                    }
            )
            // The caller's dismiss runs before resetModel. This closes the dialog and also resets
            // the model that the next opening of the dialog will observe.
            SubmissionResultDialog(
                onDismissRequest = {
                    onDismissRequest.invoke()
                    model.resetModel()
                },
                titleText = alertTitle,
                titleColor = alertColor,
                descriptionText = alertText,
                btnText = alertButtonTitle
            )
        }
        is BaseResponse.Error -> {
            // This branch mirrors the success branch but uses the error title, the error colour
            // and the error texts. It is dismissed the same way, with resetModel called
            // afterwards.
            val alertTitle = stringResource(id = R.string.general_alert_error)
            val alertColor = AppTheme.colors.color_system_error_100
            val alertText = stringResource(
                id =
                    if (dialogType == DialogType.aaq) {
                        R.string.ask_question_alert_error_text
                    } else {
                        R.string.ask_contact_us_alert_error_text
                    }
            )
            val alertButtonTitle = stringResource(
                id =
                    if (dialogType == DialogType.aaq) {
                        R.string.ask_question_alert_button_continue
                    } else {
                        R.string.ask_contact_us_alert_button_continue
                    }
            )
            SubmissionResultDialog(
                onDismissRequest = {
                    onDismissRequest.invoke()
                    model.resetModel()
                },
                titleText = alertTitle,
                titleColor = alertColor,
                descriptionText = alertText,
                btnText = alertButtonTitle
            )
        }
        else -> {
            // The empty onDismissRequest means a back press or a tap outside the card does
            // nothing. The close icon inside FormContent is the only way to leave the form.
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(),
                content = {
                    Card(
                        modifier =
                            Modifier
                                .width(390.dp)
                                .wrapContentHeight(),
                        shape = RoundedCornerShape(32.dp),
                        colors =
                            CardColors(
                                containerColor =
                                    AppTheme.colors.color_system_primary_contrast_100,
                                contentColor =
                                    AppTheme.colors.color_text_accent_100,
                                disabledContainerColor =
                                    AppTheme.colors.color_system_primary_contrast_100,
                                disabledContentColor =
                                    AppTheme.colors.color_text_accent_100
                            ),
                        content = {
                            Box(
                                modifier = Modifier,
                                contentAlignment = Alignment.TopStart,
                                content = {
                                    // The form stays editable only while no submission has started
                                    FormContent(
                                        dialogType = dialogType,
                                        model = model,
                                        onDismissRequest = onDismissRequest,
                                        enabled = (state.value == null),
                                        lessonDefinitionId = lessonDefinitionId,
                                        lessonVersionId = lessonVersionId,
                                        lessonStepId = lessonStepId,
                                        onSubmitted = onSubmitted
                                    )
                                    if (state.value is BaseResponse.Loading) {
                                        // The indicator is drawn over the form, centred in the
                                        // Box. The form stays visible underneath and ignores its
                                        // submit and picker actions because enabled is false.
                                        LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                                    }
                                }
                            )
                        }
                    )
                }
            )
        }
    }
}

/**
 * Renders the form fields, the image preview, the attachment and submit buttons, and the popups
 * driven by aaqState. Taps on the attachment and submit buttons only take effect when enabled is
 * true. The close icon always calls onDismissRequest.
 */
@Composable
private fun FormContent(
    model: AAQViewModel = hiltViewModel(),
    onDismissRequest: () -> Unit,
    onSubmitted: (() -> Unit)?,
    enabled: Boolean = true,
    dialogType: DialogType,
    lessonDefinitionId: String?,
    lessonVersionId: String?,
    lessonStepId: Int?
) {
    // aaqState supplies email, question, image and the flags for the picker, the alert and the
    // permissions popup. Each model update recomposes this form.
    val state = model.aaqState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // bitmap and file live only in plain remember, so they are lost when the activity is
    // recreated. They are used only for the decode and for building the capture URI.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val file = remember { mutableStateOf<File?>(null) }
    // This URI is saved across recreation because the activity may be destroyed while the camera
    // app is open. The result callback still needs the URI to read the photo back. It stays
    // Uri.EMPTY until the camera option is chosen.
    val capturedImageUri = rememberSaveable { mutableStateOf<Uri>(Uri.EMPTY) }

    // TakePicture writes into the URI passed to launch and returns only a success flag. On false,
    // for example when the user cancels, neither the image nor the bitmap changes.
    val cameraLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture()
        ) { result ->
            if (result) {
                // The stream is decoded off the main thread, and updateImage below receives the
                // new bitmap once it is there.
                scope.launch {
                    // openInputStream can return null, and decodeStream returns null for data it
                    // cannot decode. Either case stores null and passes it to updateImage.
                    bitmap.value = withContext(Dispatchers.IO) {
                        context.contentResolver.openInputStream(capturedImageUri.value)?.use {
                            BitmapFactory.decodeStream(it)
                        }
                    }
                    model.updateImage(bitmap.value)
                }
            }
        }
    // The photo picker returns a content URI, or null when the user closes it without choosing
    // anything.
    val galleryLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            scope.launch {
                // On a null URI the bitmap is not replaced, so updateImage below receives whatever
                // was decoded earlier in this composition, or null if nothing was.
                if (uri != null) {
                    bitmap.value = withContext(Dispatchers.IO) {
                        context.contentResolver.openInputStream(uri)?.use {
                            BitmapFactory.decodeStream(it)
                        }
                    }
                }
                // updateImage runs after the IO decode finishes, inside the same coroutine, so the
                // model never sees a half-finished decode.
                model.updateImage(bitmap.value)
            }
        }

    // Opens the camera once the camera permission has been granted
    val permissionCheckerGallery =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    // capturedImageUri was already set in onPhotoCameraClick before the permission
                    // request, so the camera writes to the prepared file. If permission is denied,
                    // nothing happens.
                    cameraLauncher.launch(capturedImageUri.value)
                }
            }
        )

    // Used together with indication = null on the close icon, so tapping it shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The column scrolls so the fields, the preview and the buttons stay reachable when they are
    // taller than the dialog.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        verticalArrangement =
            Arrangement.spacedBy(24.dp),
        horizontalAlignment =
            Alignment.CenterHorizontally,
        content = {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        modifier = Modifier.weight(1F),
                        text = if (dialogType == DialogType.aaq) {
                            // The heading follows the same aaq/other split as the result texts.
                            stringResource(R.string.ask_question_title)
                        } else {
                            stringResource(id = R.string.profile_contact_us)
                        },
                        color = AppTheme.colors.color_text_accent_100,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.headingSmall
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.option_close),
                        modifier =
                            Modifier
                                .width(16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    role = Role.Button
                                ) {
                                    // This calls only the caller's dismiss, not resetModel, and it
                                    // works even while a submission is loading.
                                    onDismissRequest.invoke()
                                },
                        contentDescription = "close button",
                        tint = AppTheme.colors.color_system_primary_100
                    )
                }
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    DefaultTextField(
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        value = state.value.email,
                        onChange = {
                            model.updateEmail(it)
                        },
                        placeholder = stringResource(R.string.ask_question_input_email)
                    )
                    DefaultTextField(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(111.dp),
                        value = state.value.question,
                        onChange = {
                            model.updateQuestion(it)
                        },
                        placeholder = stringResource(R.string.ask_question_input_text),
                        maxLines = 10
                    )
                }
            )

            if (state.value.image != null) {
                // Shows the attached image at 165 dp, cropped to fill the square, with a 100 ms
                // crossfade. The preview appears only while aaqState holds an image.
                AsyncImage(
                    model =
                        ImageRequest.Builder(context)
                            .data(state.value.image)
                            .transitionFactory(CrossfadeTransition.Factory(100))
                            .build(),
                    contentDescription = "Avatar Image",
                    modifier = Modifier.size(165.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    BorderButton(
                        modifier =
                            Modifier
                                .weight(0.5F),
                        onClick = {
                            val hasPermission =
                                model.hasPermission(EUserPermission.attachFilesToQuestion)
                            if (!hasPermission) {
                                // The permission is checked before enabled. A user without
                                // attachFilesToQuestion sees the permissions popup even while the
                                // form is disabled.
                                model.updateShowPermissionsAlert(true)
                            } else {
                                // When the user has the permission, the picker opens only before
                                // any submission. While loading, or after a response, the tap is
                                // ignored.
                                if (enabled) {
                                    model.updateShowFileUploadPicker(true)
                                }
                            }
                        },
                        text =
                            if (state.value.image != null) {
                                // The text and the icon never appear together: with no image the
                                // button shows only the camera icon, and once an image is attached
                                // it shows only the edit-attachment label.
                                stringResource(R.string.ask_question_button_edit_attachment)
                            } else {
                                null
                            },
                        icon =
                            if (state.value.image == null) {
                                ImageVector.vectorResource(
                                    id = R.drawable.option_camera
                                )
                            } else {
                                null
                            }
                    )
                    FillButton(
                        modifier = Modifier.weight(0.5f),
                        onClick = {
                            if (enabled) {
                                // onSubmitted runs before submitQuestion starts the request. The
                                // enabled check blocks a second submit after the response has left
                                // null.
                                onSubmitted?.invoke()
                                // The lesson ids are passed through unchanged and may all be null.
                                // The context goes to the model along with them.
                                model.submitQuestion(lessonDefinitionId, lessonVersionId, lessonStepId, context)
                            }
                        },
                        text = stringResource(id = R.string.ask_question_button_submit),
                        enabled =
                            (
                                state.value.email.isNotEmpty() &&
                                    state.value.question.isNotEmpty()
                            )
                    )
                }
            )
        }
    )

    // The picker dialog is shown only while the flag in aaqState is set. Each of its choices
    // clears the flag before starting the camera or the gallery, so it closes first.
    if (state.value.showFileUploadPicker) {
        UploadFileDialog(
            dialogTitle = stringResource(R.string.lesson_upload_image_popup_title),
            onDismiss = {
                model.updateShowFileUploadPicker(false)
            },
            onPhotoCameraClick = {
                file.value = context.createImageFile()
                capturedImageUri.value = file.value?.let { it.getUri(context) }!!
                model.updateShowFileUploadPicker(false)
                if (
                    ContextCompat
                        .checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // If the camera permission is already granted, the camera starts immediately.
                    // Otherwise the request below runs, and its result callback starts the camera
                    // with the same URI.
                    cameraLauncher.launch(capturedImageUri.value)
                } else {
                    // The permission launcher only launches the camera on a grant, so a refusal
                    // leaves the form unchanged.
                    permissionCheckerGallery.launch(Manifest.permission.CAMERA)
                }
            },
            onPhotoGalleryClick = {
                model.updateShowFileUploadPicker(false)
                galleryLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        )
    }
    // This dialog is always composed and is shown or hidden by showAlert. Its title and text come
    // from resource ids held in aaqState, and dismissing it calls dismissAlert.
    SimpleAlertDialog(
        showDialog = state.value.showAlert,
        onDismiss = { model.dismissAlert() },
        textResId = state.value.alertMsg,
        titleResId = state.value.alertTitle
    )
    // Opened by the attachment button when the attachFilesToQuestion permission is missing. It
    // receives the model's isUserRegistered result and is closed by clearing showPermissionsAlert.
    if (state.value.showPermissionsAlert) {
        PermissionsPopup(
            onDismiss = {
                model.updateShowPermissionsAlert(false)
            },
            isUserRegistered = model.isUserRegistered(),
            permission = EUserPermission.attachFilesToQuestion
        )
    }
}
