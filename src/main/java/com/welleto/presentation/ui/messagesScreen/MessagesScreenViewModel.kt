/*
 * Holds the state of a support-message thread screen and connects it to the question, statistics
 * and settings stores. The settings language and username are read once at construction, and later
 * requests use them. UI events pass through public update methods into private ones, and each of
 * those copies the single MessagesState flow. getUserQuestion loads a thread and replaces the
 * selected message info. postUserQuestionReply turns the current draft into a JSON part plus image
 * and video parts, sends them, appends the returned message and clears the draft, while two
 * LiveData fields report each request as Loading, Success or Error.
 */
package com.welleto.presentation.ui.messagesScreen

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.request.GetUserQuestionRequest
import com.welleto.data.network.models.request.PostUserQuestionReplyRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.GetUserQuestionResponse
import com.welleto.data.network.models.response.PostUserQuestionReplyResponse
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.StatisticsRepository
import com.welleto.data.repository.UserQuestionRepository
import com.welleto.presentation.common.states.MessagesState
import com.welleto.presentation.util.convertBitmapToFile
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every screen change goes through _messagesScreenState.update, which swaps in a copied
 * MessagesState, so collectors of messagesScreenState always see whole snapshots.
 */
class MessagesScreenViewModel(private val userQuestionRepository: UserQuestionRepository, private val dataStoreManager: DataStoreManager, private val statisticsRepository: StatisticsRepository) : ViewModel() {
    private val _messagesScreenState: MutableStateFlow<MessagesState> =
        MutableStateFlow(MessagesState())
    val messagesScreenState: StateFlow<MessagesState> = _messagesScreenState.asStateFlow()
    private val _getUserQuestionResponse =
        MutableLiveData<BaseResponse<GetUserQuestionResponse>>()
    /**
     * The getter returns the same MutableLiveData instance as the private field, so observers
     * receive every Loading, Success or Error value set in getUserQuestion.
     */
    val getUserQuestionResponse: MutableLiveData<BaseResponse<GetUserQuestionResponse>>
        get() = _getUserQuestionResponse
    private val _postUserQuestionReplyResponse =
        MutableLiveData<BaseResponse<PostUserQuestionReplyResponse>>()
    val postUserQuestionReplyResponse: MutableLiveData<BaseResponse<PostUserQuestionReplyResponse>>
        get() = _postUserQuestionReplyResponse
    /**
     * Both start empty and are filled in init; reportExternalTraffic re-reads the settings
     * language if this is still blank when it runs.
     */
    private var language = ""
    private var username = ""


    init {
        // runBlocking holds the constructing thread until the settings flow emits, and first() is
        // called twice, collecting the settings once per field.
        runBlocking {
            language = dataStoreManager.settings.first().lang
            username = dataStoreManager.settings.first().username
        }
        // Copying the username into state right after loading means the screen's first collected
        // state already carries it.
        _messagesScreenState.update { it.copy(username = username) }
    }

    /**
     * Builds the text part from the current state; for selected id "42" and draft "hi" the body is
     * {"userQuestionId":"42","text":"hi"}, and with no selected message the id becomes the string
     * "null" through toString on null.
     */
    private fun getDataRequestBody() = Gson().toJson(
        mapOf(
            "userQuestionId" to _messagesScreenState.value.selectedMessageInfo?.id.toString(),
            "text" to _messagesScreenState.value.chatboxValue,
        ),
    ).toRequestBody("multipart/form-data".toMediaType())

    /**
     * Each non-null bitmap is written to a file by convertBitmapToFile and named by its index
     * after null filtering, so two images give parts image0 and image1.
     */
    private fun getFileDataPart(context: Context): MutableList<MultipartBody.Part> {
        return mutableListOf<MultipartBody.Part>().apply {
            _messagesScreenState.value.imageAttachments.filterNotNull().forEachIndexed { index, item ->
                val imageBody = convertBitmapToFile(context, "image$index", item)
                add(
                    MultipartBody.Part.createFormData(
                        name = "image$index",
                        filename = imageBody.name,
                        body = imageBody.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                )
            }
            // A video adds two parts: the video file itself and a thumb_video part made from the
            // current videoThumb bitmap.
            if (_messagesScreenState.value.videoAttachment != null) {
                val thumbVideoBody = convertBitmapToFile(
                    context,
                    "thumb_video",
                    _messagesScreenState.value.videoThumb
                )
                add(
                    MultipartBody.Part.createFormData(
                        name = "video",
                        filename = _messagesScreenState.value.videoAttachment!!.name,
                        body = _messagesScreenState.value.videoAttachment!!.asRequestBody("video/*".toMediaTypeOrNull())
                    )
                )
                add(
                    MultipartBody.Part.createFormData(
                        name = "thumb_video",
                        filename = thumbVideoBody.name,
                        body = thumbVideoBody.asRequestBody("thumb_video/*".toMediaTypeOrNull())
                    )
                )
            }
        }
    }

    fun refreshState() {
        // Without a selected message nothing is fetched and the flag stays off. The loading flag
        // set here is cleared when the fetch completes.
        val id = _messagesScreenState.value.selectedMessageInfo?.id ?: return
        _messagesScreenState.update { it.copy(isRefreshing = true) }
        getUserQuestion(id)
    }

    fun updateChatboxValue(value: String) {
        updateChatboxValueState(value)
    }

    fun updateImageAttachments(value: List<Bitmap>) {
        updateImageAttachmentsState(value)
    }

    fun updateVideoAttachment(value: File?) {
        updateVideoAttachmentState(value)
    }

    fun updateVideoThumb(value: Bitmap?) {
        updateVideoThumbState(value)
    }

    fun updateShowFileUploadDialog(value: Boolean) {
        updateShowFileUploadDialogState(value)
    }

    fun updateExpandedAttachmentInfo(
        isExpanded: Boolean,
        selectedResource: Int,
        selectedAttachment: Int

    ) {
        updateExpandedAttachmentInfoState(isExpanded, selectedResource, selectedAttachment)
    }

    fun updateSelectedAttachment(value: Int) {
        updateSelectedAttachmentState(value)
    }

    fun removeImageAttachments(value: Int) {
        removeImageAttachmentsState(value)
    }

    private fun updateChatboxValueState(value: String) {
        _messagesScreenState.update { it.copy(chatboxValue = value) }
    }

    private fun updateImageAttachmentsState(value: List<Bitmap>) {
        // Appends to the existing list rather than replacing it, so picking two images and then
        // one more leaves three attachments.
        _messagesScreenState.update { it.copy(imageAttachments = (it.imageAttachments + value)) }
    }

    private fun updateVideoAttachmentState(value: File?) {
        _messagesScreenState.update { it.copy(videoAttachment = value) }
    }

    private fun updateVideoThumbState(value: Bitmap?) {
        _messagesScreenState.update { it.copy(videoThumb = value) }
    }

    private fun updateShowFileUploadDialogState(value: Boolean) {
        _messagesScreenState.update { it.copy(showFileUploadPicker = value) }
    }

    private fun updateExpandedAttachmentInfoState(
        isExpanded: Boolean,
        selectedResource: Int,
        selectedAttachment: Int
    ) {
        _messagesScreenState.update {
            it.copy(
                isAttachmentExpanded = isExpanded,
                selectedResource = selectedResource,
                selectedAttachment = selectedAttachment
            )
        }
    }

    private fun updateSelectedAttachmentState(value: Int) {
        _messagesScreenState.update { it.copy(selectedAttachment = value) }
    }

    private fun removeImageAttachmentsState(value: Int) {
        _messagesScreenState.update {
            val imageAttachments = it.imageAttachments.toMutableList()
            // value must be a valid index into the current list, otherwise removeAt throws
            // IndexOutOfBoundsException inside the update.
            imageAttachments.removeAt(value)
            it.copy(imageAttachments = imageAttachments)
        }
    }

    /**
     * Loading is published synchronously before the coroutine starts, and every outcome below
     * clears isRefreshing, so a refresh started by refreshState always ends its indicator.
     */
    fun getUserQuestion(id: String) {
        _getUserQuestionResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response =
                    userQuestionRepository.getUserQuestion(GetUserQuestionRequest(id, language))
                if (response.isSuccessful) {
                    _getUserQuestionResponse.value = BaseResponse.Success()
                    val responseBody = response.body()
                    _messagesScreenState.update {
                        // A success with an empty body sets selectedMessageInfo to null, which
                        // also makes later refreshState calls return early.
                        it.copy(isRefreshing = false, selectedMessageInfo = responseBody?.userQuestion)
                    }
                } else {
                    _messagesScreenState.update { it.copy(isRefreshing = false) }
                    _getUserQuestionResponse.value = BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _messagesScreenState.update { it.copy(isRefreshing = false) }
                _getUserQuestionResponse.value = BaseResponse.Error(e.message)
            }

        }
    }

    /**
     * The text and file parts are built on the calling thread before launch, so the request
     * captures the draft at the moment of the call and later edits do not change what is sent.
     */
    fun postUserQuestionReply(context: Context) {
        _postUserQuestionReplyResponse.value = BaseResponse.Loading()
        val data = getDataRequestBody()
        val fileData = getFileDataPart(context)
        viewModelScope.launch {
            try {
                val response =
                    userQuestionRepository.postUserQuestionReply(
                        PostUserQuestionReplyRequest(
                            data, fileData
                        )
                    )

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // With a selected thread of 3 messages the list becomes 4 by appending the
                    // server's returned message; if the thread or its messages are null, messages
                    // stays null.
                    val newMessageList = _messagesScreenState.value.selectedMessageInfo?.messages?.let {
                        it + responseBody!!.message
                    }
                    // The draft text and attachments are cleared only here, after a successful
                    // post.
                    _messagesScreenState.update {
                        it.copy(
                            selectedMessageInfo = it.selectedMessageInfo?.copy(messages = newMessageList),
                            chatboxValue = "",
                            imageAttachments = emptyList(),
                            videoAttachment = null,
                            videoThumb = null
                        )
                    }
                    // Success is published after the state update, so an observer reacting to it
                    // already sees the appended message.
                    _postUserQuestionReplyResponse.value = BaseResponse.Success()
                } else {
                    // On failure the draft is left in state, so the same text and attachments can
                    // be posted again.
                    _postUserQuestionReplyResponse.value = BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _postUserQuestionReplyResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Sends an external-traffic record tagged as customer support for a non-blank url; sourceId
     * falls back to an empty string when no thread is selected.
     */
    fun reportExternalTraffic(
        url: String?
    ) {
        if (!url.isNullOrBlank())
            viewModelScope.launch {
                try {
                    statisticsRepository.postReportExternalTrafficStatistics(
                        ReportExternalTrafficStatisticsRequest(
                            source = EExternalTrafficSource.CustomerSupport.value,
                            sourceId = _messagesScreenState.value.selectedMessageInfo?.id ?: "",
                            language = language.ifBlank { dataStoreManager.settings.first().lang },
                            url = url
                        )
                    )
                } catch (_: Exception) {
                    // Statistics reporting failures are ignored
                }


            }

    }

}
