/*
 * Immutable snapshot of a messaging screen, holding refresh and picker flags, the composer text,
 * the selected question and attachments stored as image bitmaps or one video file with its
 * thumbnail.
 */
package com.welleto.presentation.common.states

import android.graphics.Bitmap
import com.welleto.data.network.models.response.UserQuestionExtendedDto
import java.io.File

/**
 * Every field has a default, so MessagesState() is the empty state; images fit in a list while
 * only one video fits.
 */
data class MessagesState(
    val isRefreshing: Boolean = false,
    val username: String = "",
    val selectedMessageInfo: UserQuestionExtendedDto? = null,
    val showFileUploadPicker: Boolean = false,
    val chatboxValue: String = "",
    val imageAttachments: List<Bitmap> = emptyList(),
    val videoAttachment: File? = null,
    val videoThumb: Bitmap? = null,
    val isAttachmentExpanded: Boolean = false,
    val selectedResource: Int = 0,
    val selectedAttachment: Int = 0,
)
