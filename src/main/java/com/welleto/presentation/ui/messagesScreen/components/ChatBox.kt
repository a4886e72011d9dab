/*
 * Renders the message input for the messages screen: a multi-line text field whose decoration
 * holds attachment previews, a placeholder, an attach icon and a send icon, with all text and
 * attachment state kept in MessagesScreenViewModel and read back through messagesScreenState. The
 * attach icon only raises a flag in the model. While that flag is set, an UploadFileDialog offers
 * photo camera, photo gallery, video camera and video gallery, and each choice clears the flag
 * before starting its activity-result launcher. Camera choices first create a target file and its
 * uri, then either launch the camera at once or ask for the CAMERA permission, whose callback
 * launches it. Launcher callbacks turn results into bitmaps, a video File and a thumbnail and hand
 * them to the model, and sending checks loading state, text, image count and video size before
 * calling the model.
 */
package com.welleto.presentation.ui.messagesScreen.components

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.UploadFileDialog
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel
import com.welleto.presentation.util.convertUriToFile
import com.welleto.presentation.util.createImageFile
import com.welleto.presentation.util.createVideoFile
import com.welleto.presentation.util.createVideoThumb
import com.welleto.presentation.util.getUri
import com.welleto.presentation.util.prepareImageToSend
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun ChatBox(
    modifier: Modifier = Modifier,
    model: MessagesScreenViewModel = hiltViewModel()
) {
    // The screen state is collected from the model's flow, so every update the model makes (text,
    // attachments, dialog flag) recomposes this field.
    val messageScreenState by model.messagesScreenState.collectAsState()
    // The reply response comes from LiveData and is null until the first value is posted; null is
    // not Loading, so sending is allowed before any reply has been made.
    val postReplyResponse by model.postUserQuestionReplyResponse.observeAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    //Keyboard full manipulation
    val focusManager = LocalFocusManager.current
    // This source is handed to the text field only, and its focus state drives the border width
    // and the attach icon tint.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // These are kept across recompositions because the launcher callbacks read them after
    // returning from the camera or picker. The camera targets also outlive a recreated activity.
    val mutableImages = remember { mutableStateOf(listOf<Bitmap>()) }
    // The video camera needs two values: the File is what gets attached, and its uri is what the
    // camera writes to and what the thumbnail is read from.
    val tempVideoFile = rememberSaveable { mutableStateOf<File?>(null) }
    val mutableVideoFile = rememberSaveable { mutableStateOf<Uri?>(null) }
    val tempImageFile = remember { mutableStateOf<File?>(null) }
    // Starts as Uri.EMPTY and is only meaningful after onPhotoCameraClick has created a file and
    // stored its uri here.
    val mutableUri = rememberSaveable { mutableStateOf(Uri.EMPTY) }

    //Camera,gallery functionality
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) {
        // TakePicture reports true only when the camera saved an image to the uri it was given; a
        // cancelled capture leaves the attachments untouched.
        if (it) {
            // The image is prepared off the main thread, and updateImageAttachments runs after it,
            // so it gets the new list and not the old one.
            scope.launch {
                // A camera shot always yields a one-element list, so it replaces any images picked
                // earlier rather than adding to them.
                mutableImages.value = listOf(prepareImageToSend(mutableUri.value, context))
                model.updateImageAttachments(mutableImages.value)
            }
        }
    }


    // The multi-item picker returns every chosen uri at once, and each one is turned into a bitmap
    // in the coroutine below.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uriList ->
        if (uriList.isEmpty()) return@rememberLauncherForActivityResult
        scope.launch {
            // A gallery pick also replaces earlier images. Cancelling returns an empty list, which
            // leaves them as they are.
            mutableImages.value = uriList.map { prepareImageToSend(it, context) }.toMutableList()
            model.updateImageAttachments(mutableImages.value)
        }
    }

    //videoGallery functionality
    val videoGalleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // The picked video is copied into a File for upload, and a thumbnail is built from the
        // same uri so the preview matches the attachment.
        val file = convertUriToFile(context, uri, "video")
        // A cancelled pick gives a null uri and returns above, so the current file and
        // thumbnail stay.
        val thumb = createVideoThumb(context, uri)
        // File and thumbnail are set one after the other, so a new pick replaces both the earlier
        // video and its preview.
        model.updateVideoAttachment(value = file)
        model.updateVideoThumb(value = thumb)
    }
    //videoCameraFunctionality
    val videoCameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CaptureVideo()
    ) {
        // CaptureVideo reports true only when a recording was saved to the target uri.
        if (it) {
            // The thumbnail is read from the uri the camera wrote to, while the attachment is the
            // File behind that uri; a null uri gives a null thumbnail.
            val thumb = mutableVideoFile.value?.let { createVideoThumb(context, it) }
            model.updateVideoAttachment(value = tempVideoFile.value)
            model.updateVideoThumb(value = thumb)
        }
    }

    //imageCameraPermissionLaunch
    val cameraPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            // This runs only after the user grants the permission; the uri was already prepared in
            // onPhotoCameraClick before the request, and a denial does nothing.
            cameraLauncher.launch(mutableUri.value)
        }
    }

    //videoCameraPermissionLaunch
    val videoCameraPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            // The state value is copied to a local so the null check can smart-cast it before it
            // is passed to the launcher.
            val mutableTempVideoFile = mutableVideoFile.value
            if (mutableTempVideoFile != null) {
                videoCameraLauncher.launch(mutableTempVideoFile)
            }
        }
    }

    // The decorationBox below draws the previews, placeholder and icons around innerTextField, so
    // they all sit inside the field's rounded border.
    BasicTextField(
        value = messageScreenState.chatboxValue,
        onValueChange = { value -> model.updateChatboxValue(value) },
        modifier = modifier
            .defaultMinSize(minWidth = TextFieldDefaults.MinWidth, minHeight = 35.dp)
            .background(Color.Transparent, shape = RoundedCornerShape(24.dp))
            .border(
                width = if (focused) 2.dp else 1.dp,
                color = AppTheme.colors.color_system_primary_100,
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        textStyle = AppTheme.typography.regular,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        singleLine = false,
        maxLines = 4,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // Previews appear when there is at least one image or a video; null entries in the
                // image list are dropped before display.
                if (messageScreenState.imageAttachments.isNotEmpty() || messageScreenState.videoAttachment != null)
                    MessageAttachments(
                        imageAttachments = messageScreenState.imageAttachments.filterNotNull(),
                        bitmap = messageScreenState.videoThumb
                    )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        propagateMinConstraints = false,
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder is drawn in the same Box before the inner field, so it
                        // sits under the cursor and disappears once any text is entered.
                        if (messageScreenState.chatboxValue.isEmpty()) {
                            Text(
                                text = stringResource(id = R.string.ask_question_input_text),
                                color = AppTheme.colors.color_system_primary_60,
                                style = AppTheme.typography.regular
                            )
                        }
                        innerTextField()
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This local source shadows the field's one above; the attach icon uses
                        // its own instance, separate from the focus state that drives the border.
                        val interactionSource = remember { MutableInteractionSource() }
                        val attachIcon = ImageVector.vectorResource(R.drawable.attach_file)
                        Icon(
                            imageVector = attachIcon, contentDescription = "icon",
                            modifier = Modifier
                                .size(18.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    role = Role.Button,
                                    onClick = {
                                        model.updateShowFileUploadDialog(true)
                                    },
                                ),
                            tint = if (focused) AppTheme.colors.color_system_primary_100 else AppTheme.colors.color_system_primary_60,
                        )
                        val sendInteractionSource = remember { MutableInteractionSource() }
                        val sendIcon = ImageVector.vectorResource(R.drawable.send_message)
                        Icon(
                            imageVector = sendIcon, contentDescription = "icon",
                            modifier = Modifier
                                .size(18.dp)
                                .clickable(
                                    interactionSource = sendInteractionSource,
                                    indication = null,
                                    role = Role.Button,
                                    onClick = {
                                        (postReplyResponse !is BaseResponse.Loading && messageScreenState.chatboxValue.isNotEmpty()).let { value ->
                                            if (value) {
                                                messageScreenState.let {
                                                    // Up to five images pass; for example, six selected
                                                    // images show the limit toast and nothing is posted.
                                                    if (it.imageAttachments.size > 5) {
                                                        Toast.makeText(
                                                            context,
                                                            R.string.inbox_messages_attachments_error_images_limit,
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        // return@clickable leaves the onClick lambda, so the
                                                        // text and attachments stay in place for the user to
                                                        // adjust.
                                                        return@clickable
                                                    }
                                                    messageScreenState.videoAttachment.let {
                                                        // The limit is 1024 × 1024 × 50 = 52,428,800 bytes,
                                                        // and a video of exactly that size is already
                                                        // rejected; with no video the length counts as 0 and
                                                        // the check passes.
                                                        if ((it?.length() ?: 0) >= 1024 * 1024 * 50) {
                                                            Toast.makeText(
                                                                context,
                                                                R.string.inbox_messages_attachments_error_video_size,
                                                                Toast.LENGTH_LONG
                                                            ).show()
                                                            return@clickable
                                                        }
                                                    }
                                                    // All checks passed, so the model builds and posts
                                                    // the reply from its own state; the context is
                                                    // passed through to it.
                                                    model.postUserQuestionReply(context)
                                                }
                                            }
                                        }
                                    },
                                ),
                            tint = if (messageScreenState.chatboxValue.isEmpty()) AppTheme.colors.color_system_primary_60 else AppTheme.colors.color_system_primary_100,
                        )
                    }
                }
            }
        }
    )

    // The dialog exists only while the model's flag is true; every option and dismiss sets the
    // flag to false before doing anything else.
    if (messageScreenState.showFileUploadPicker) {
        val title = stringResource(id = R.string.inbox_messages_attachments_choose)
        UploadFileDialog(dialogTitle = title,
            onDismiss = { model.updateShowFileUploadDialog(false) },
            onPhotoCameraClick = {
                tempImageFile.value = context.createImageFile()
                mutableUri.value = tempImageFile.value?.getUri(context)!!
                model.updateShowFileUploadDialog(false)
                val permissionStatus =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                when (permissionStatus) {
                    // With the permission already held the camera opens at once; otherwise the
                    // request goes out and cameraPermission launches the camera after a grant.
                    PackageManager.PERMISSION_GRANTED -> cameraLauncher.launch(mutableUri.value)
                    else -> cameraPermission.launch(Manifest.permission.CAMERA)
                }
            },
            onPhotoGalleryClick = {
                model.updateShowFileUploadDialog(false)
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onVideoCameraClick = {
                tempVideoFile.value = context.createVideoFile()
                mutableVideoFile.value = tempVideoFile.value?.getUri(context)
                model.updateShowFileUploadDialog(false)
                val permissionStatus =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                when (permissionStatus) {
                    PackageManager.PERMISSION_GRANTED -> {
                        // The camera is launched only when a target uri exists, the same guard the
                        // permission callback applies.
                        mutableVideoFile.value?.let { videoCameraLauncher.launch(it) }
                    }
                    else -> videoCameraPermission.launch(Manifest.permission.CAMERA)
                }
            },
            onVideoGalleryClick = {
                model.updateShowFileUploadDialog(false)
                videoGalleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
            })
    }
}
