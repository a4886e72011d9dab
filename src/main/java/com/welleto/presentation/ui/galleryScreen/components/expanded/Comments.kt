/*
 * Renders the comments panel for the gallery's selected project: it reads gallery and comment
 * state from GalleryScreenViewModel and sends user actions back to it. On first composition it
 * requests the project's comments, then shows a loading indicator, the comment list or an empty
 * message, depending on commentsState. New comments are written in a full-screen CommentBox,
 * opened from a read-only field, and deletions go through a confirmation popup. Three remembered
 * flags (fullModal, deletePopup, commentToDelete) drive these dialogs locally, while the comment
 * text and comment data live in the view model.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.welleto.R
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.DefaultTextField
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.Popup
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel
import com.welleto.presentation.util.AppConstants
import com.welleto.presentation.util.getRelativeTimeSpan

@Composable
fun Comments(
    modifier: Modifier = Modifier,
    model: GalleryScreenViewModel = hiltViewModel()
) {
    val state = model.galleryState.collectAsState()
    val commentState = model.commentsState.collectAsState()

    // This LiveData is observed only to block a second submit while an add-comment request is
    // still in BaseResponse.Loading.
    val addCommentResponse = model.addCommentResponse.observeAsState()

    // The force unwrap means this panel must only be composed while a project is selected; a null
    // selectedProject throws a NullPointerException here.
    val project = state.value.selectedProject!!
    val context = LocalContext.current

    val fullModal = remember { mutableStateOf(false) }
    val deletePopup = remember { mutableStateOf(false) }
    // Holds the id of the comment picked for deletion. It is set together with deletePopup and
    // read only when the user confirms.
    val commentToDelete = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the fetch runs once each time the panel enters composition, not on every
    // recomposition. A project change while the panel stays composed does not trigger a refetch.
    LaunchedEffect(Unit) {
        model.getUserProjectComments(project.id)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(color = AppTheme.colors.color_system_primary_contrast_100)
                .padding(top = 12.dp, start = 24.dp, end = 24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommentsHeader(
                onClose = { model.updateIsCommentsOpen(false) },
                modifier = Modifier.fillMaxWidth(1f)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .weight(weight = 1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Loading takes precedence, so a stale list is hidden while a fetch is in flight.
                // The empty message appears only after loading ends with no comments.
                if (commentState.value.commentsLoading) {
                    LoadingIndicator(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(alignment = Alignment.Center)
                    )
                } else if (commentState.value.selectedProjectComments.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        items(commentState.value.selectedProjectComments) {
                            // A comment is drawn only if its author is found in
                            // selectedProjectCommentUserData; a comment with no matching user
                            // produces no row. The delete action is offered only when the author's
                            // id equals the current user's id.
                            commentState.value.selectedProjectCommentUserData
                                .firstOrNull { user -> user.id == it.userId }
                                ?.let { user ->
                                    CommentItem(
                                        userName = user.name,
                                        comment = it.commentText,
                                        timeString = getRelativeTimeSpan(it.commentDateTime, context),
                                        deletable = user.id == state.value.userId,
                                        delete = {
                                            deletePopup.value = true
                                            commentToDelete.value = it.id
                                        }
                                    )
                                }
                        }
                    }
                } else {
                    NoCommentsMessage(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(alignment = Alignment.Center)
                    )
                }
            }
            // When commenting is banned the whole input row is left out, so the full-screen editor
            // cannot be opened from this panel.
            if (!model.isCommentingBanned()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Tapping the field opens the full-screen comment box instead of editing inline
                    DefaultTextField(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                fullModal.value = true
                            }
                        ),
                        value = commentState.value.commentText,
                        onChange = { text ->
                            model.updateCommentsText(text)
                        },
                        enabled = false,
                        maxLines = 4,
                        placeholder = stringResource(R.string.ask_question_input_text),
                        icon = ImageVector.vectorResource(R.drawable.send_message),
                        iconDescription = "post comment icon"
                    )
                }
            }
        }
        // Cancel and outside dismissal only close the popup. The action button deletes the stored
        // id, if there is one, and then closes the popup.
        if (deletePopup.value) {
            Popup(
                text = R.string.comments_alert_delete_message,
                secondaryButtonText = R.string.general_alert_cancel_button,
                onSecondaryClick = { deletePopup.value = false },
                onDismissRequest = { deletePopup.value = false },
                titleRes = R.string.comments_alert_delete_title,
                fillButtonText = R.string.comments_alert_delete_action,
                onActionButtonClick = {
                    commentToDelete.value?.let {
                        model.deleteComment(it)
                    }
                    deletePopup.value = false
                }
            )
        }
        if (fullModal.value) {
            FullScreenDialog(
                onDismiss = { fullModal.value = false },
                backgroundColor = AppTheme.colors.color_image_overlay_primary_60,
            ) {
                // CommentBox edits the same commentText shown in the inline field, so a draft
                // survives closing and reopening the dialog.
                CommentBox(
                    onDismiss = { fullModal.value = false },
                    value = commentState.value.commentText,
                    onChange = { text ->
                        model.updateCommentsText(text.take(AppConstants.MAX_COMMENT_CHARACTERS))
                    },
                    onSubmit = {
                        if (!model.hasPermission(permission = EUserPermission.writeComments)) {
                            // Without writeComments permission an alert is shown and the dialog
                            // stays open with the draft intact.
                            model.showPermissionsAlert(EUserPermission.writeComments)
                        } else if (addCommentResponse.value !is BaseResponse.Loading) {
                            model.addComment(project.id)
                            // The dialog closes right after addComment is called, without waiting
                            // for the response.
                            fullModal.value = false
                        }
                    }
                )
                // The safety reminder is drawn inside the full-screen dialog, on top of
                // CommentBox. Both its button and outside dismissal call dismissSafetyReminder, so
                // the view model's showSafetyReminder flag decides whether it appears again.
                if (state.value.showSafetyReminder) {
                    Popup(
                        text = R.string.comments_alert_safety_message,
                        fillButtonText = R.string.general_alert_cancel_button,
                        onActionButtonClick = { model.dismissSafetyReminder() },
                        onDismissRequest = { model.dismissSafetyReminder() },
                    )
                }
            }
        }
    }
}
