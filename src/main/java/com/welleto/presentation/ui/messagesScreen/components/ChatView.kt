/*
 * Renders the selected question thread from MessagesScreenViewModel's state: a header built from
 * the lesson and course names, a scrolling list of MessageItem rows, the ChatBox and a full-screen
 * attachment viewer. Expand, link and page callbacks go to the model, which holds the selected
 * message and attachment indices. The viewer opens when that state says so.
 */
package com.welleto.presentation.ui.messagesScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.ChatUserType
import com.welleto.data.network.models.structures.SliderItem
import com.welleto.presentation.common.components.ExpandedResourcesView
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel

/**
 * The question thread: its header, the messages (the first unread support reply carries the
 * unread label) and the reply box. A tapped attachment opens full screen.
 */
@Composable
fun ChatView(model: MessagesScreenViewModel = hiltViewModel()) {
    val state by model.messagesScreenState.collectAsState()
    val question = state.selectedMessageInfo
    // With no selected question the list is empty and the header falls back to the general
    // subject.
    val messages = question?.messages.orEmpty()
    // indexOfFirst gives -1 when no support message is unread, and no row index matches -1, so no
    // label shows.
    val firstUnread = messages.indexOfFirst { it.type == ChatUserType.support && !it.isRead }
    val listState = rememberLazyListState()

    // Opens on the newest message and follows each one added.
    LaunchedEffect(messages.size) {
        // Keyed on the count, so an edit that keeps the count does not scroll; scrollToItem jumps
        // without animation.
        if (messages.isNotEmpty()) listState.scrollToItem(messages.size - 1)
    }

    // imePadding shrinks the column above the keyboard, and the weighted list absorbs the lost
    // height so ChatBox stays in view.
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        ChatHeader(
            modifier = Modifier.fillMaxWidth(),
            title = if (question?.lessonName == null) stringResource(R.string.inbox_messages_subject_general)
            else stringResource(R.string.inbox_messages_subject_guide, question.lessonName),
            subtitle = question?.courseName
        )
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // onItemExpand hands the model this row's index together with the value MessageItem
            // passes.
            itemsIndexed(messages) { index, message ->
                MessageItem(
                    message = message,
                    username = state.username,
                    showUnreadLabel = index == firstUnread,
                    sourceName = question?.id,
                    onItemExpand = { model.updateExpandedAttachmentInfo(true, index, it) },
                    onLinkClick = { model.reportExternalTraffic(it) }
                )
            }
        }
        ChatBox(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp))
    }

    // selectedResource is the message and selectedAttachment the page within its resources.
    val expanded = messages.getOrNull(state.selectedResource)?.resources
    // The dialog stays closed, even while isAttachmentExpanded is true, if the message index is
    // stale or the message has no resources; getOrNull and isNullOrEmpty guard both cases.
    if (state.isAttachmentExpanded && !expanded.isNullOrEmpty()) {
        // Both dismiss paths reset the flag and both indices to 0.
        FullScreenDialog(onDismiss = { model.updateExpandedAttachmentInfo(false, 0, 0) }) {
            ExpandedResourcesView(
                resourceList = expanded.map { SliderItem(url = it.url, isVideo = it.isVideo) },
                initialPage = state.selectedAttachment,
                onDismiss = { model.updateExpandedAttachmentInfo(false, 0, 0) },
                onPageChanged = { model.updateSelectedAttachment(it) }
            )
        }
    }
}
