/*
 * Holds the form for asking a question (email, question text, optional image and dialog flags) in
 * aaqState and sends it through UserProjectRepository. The UI calls the update methods to change
 * fields. submitQuestion then checks the email, builds a JSON data part and an image part, and
 * posts them in viewModelScope. It reports Loading, Success or Error through postQuestionResponse.
 * Language and auth info are read once at construction, so permission and registration checks use
 * that snapshot.
 */
package com.welleto.presentation.common.viewmodels

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.welleto.R
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.request.PostUserQuestionRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.pref.AuthInfo
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.UserProjectRepository
import com.welleto.presentation.common.states.AAQState
import com.welleto.presentation.util.convertBitmapToFile
import com.welleto.presentation.util.isEmailValid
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AAQViewModel(
    private val userProjectRepository: UserProjectRepository,
    private val dataStoreManager: DataStoreManager,
) : ViewModel() {
    private val _aaqState: MutableStateFlow<AAQState> = MutableStateFlow(AAQState())
    /**
     * Assigned in init before any public method can run, so reads of it never meet an
     * uninitialized lateinit.
     */
    private lateinit var authInfo: AuthInfo

    val aaqState: StateFlow<AAQState> = _aaqState.asStateFlow()
    private val _postQuestionResponse = MutableLiveData<BaseResponse<EmptyContractResponse>>()
    val postQuestionResponse
        get() = _postQuestionResponse
    /**
     * Captured once in init; later changes to the language setting are not reflected in questions
     * submitted by this instance.
     */
    private var language: String = ""

    init {
        // Blocks the constructing thread until both the settings flow and the authInfo flow emit
        // their first value.
        runBlocking {
            val settings = dataStoreManager.settings.first()
            language = settings.lang
            authInfo = dataStoreManager.authInfo.first()
        }
    }

    private fun getDataRequestBody(
        lessonDefinitionId: String?,
        lessonVersionId: String?,
        lessonStepId: Int?,
    ): RequestBody {
        // LinkedHashMap keeps insertion order, so the JSON lists Email, Text and Language first,
        // then any lesson keys.
        val dataPart = LinkedHashMap<String, String?>()
        dataPart["Email"] = _aaqState.value.email
        dataPart["Text"] = _aaqState.value.question
        dataPart["Language"] = language
        // Optional lesson fields are added only when present. For example, lessonDefinitionId ""
        // and lessonStepId 3 yield only the extra key lessonStepId with value "3".
        if (!lessonDefinitionId.isNullOrEmpty()) {
            dataPart["lessonDefinitionId"] = lessonDefinitionId
        }
        if (!lessonVersionId.isNullOrEmpty()) {
            dataPart["lessonVersionId"] = lessonVersionId
        }
        if (lessonStepId != null) {
            dataPart["lessonStepId"] = lessonStepId.toString()
        }
        val json = Gson().toJson(dataPart)
        return json.toRequestBody("multipart/form-data".toMediaType())
    }

    private fun getFileDataPart(
        context: Context,
    ): MultipartBody.Part {
        val file = convertBitmapToFile(context, "image0", _aaqState.value.image)
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())

        return MultipartBody.Part.createFormData("image0", file.name, requestFile)
    }

    private fun updateEmailState(email: String) {
        _aaqState.update { it.copy(email = email) }
    }

    private fun updateImageState(image: Bitmap?) {
        _aaqState.update { it.copy(image = image) }
    }

    private fun updateQuestionState(question: String) {
        _aaqState.update { it.copy(question = question) }
    }

    private fun updateShowFileUploadPickerState(show: Boolean) {
        _aaqState.update { it.copy(showFileUploadPicker = show) }
    }

    private fun updateShowPermissionsAlertState(show: Boolean) {
        _aaqState.update { it.copy(showPermissionsAlert = show) }
    }

    fun dismissAlert() {
        _aaqState.update { it.copy(alertTitle = 0, alertMsg = 0, showAlert = false) }
    }

    /**
     * A null permissions list counts as not having the permission.
     */
    fun hasPermission(permission: EUserPermission): Boolean =
        authInfo.permissions?.contains(permission.value) ?: false

    fun isUserRegistered(): Boolean {
        return authInfo.isUserRegistered
    }

    fun resetModel() {
        _aaqState.value = AAQState()
        // Clearing the response lets observers drop any earlier Loading, Success or Error result.
        _postQuestionResponse.value = null
    }

    fun showAlert(alertMsg: Int, alertTitle: Int = R.string.general_alert_error) {
        _aaqState.update {
            it.copy(
                alertTitle = alertTitle,
                alertMsg = alertMsg,
                showAlert = true
            )
        }
    }

    fun submitQuestion(
        lessonDefinitionId: String?,
        lessonVersionId: String?,
        lessonStepId: Int?,
        context: Context
    ) {
        // An invalid email shows the validation alert and returns before Loading is posted, so
        // postQuestionResponse keeps its previous value.
        if (!isEmailValid(aaqState.value.email)) {
            showAlert(
                R.string.general_input_email_validation_description,
                R.string.general_input_email_validation_title
            )
            return
        }
        // Both request parts are built synchronously from the current state, so edits made after
        // this call do not change the request in flight.
        val dataPart = getDataRequestBody(lessonDefinitionId, lessonVersionId, lessonStepId)
        val fileData = getFileDataPart(context)

        // Loading is published before the coroutine starts, so observers see it before any result.
        _postQuestionResponse.value = BaseResponse.Loading()

        viewModelScope.launch {
            try {
                val response = userProjectRepository.postUserQuestion(
                    PostUserQuestionRequest(
                        dataPart,
                        fileData
                    )
                )
                // Success needs both an HTTP success status and a body error code of 0. A
                // successful status with error 1 or a null body falls into the Error branch.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _postQuestionResponse.value = BaseResponse.Success(response.body())
                    // The form is cleared only after a successful post. On failure the user's
                    // input stays for a retry.
                    _aaqState.value = AAQState()
                } else {
                    _postQuestionResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (exception: Exception) {
                // Exceptions thrown by the repository call get the same treatment as a rejected
                // response: an Error value plus the general error alert.
                _postQuestionResponse.value = BaseResponse.Error(exception.message)
                showAlert(R.string.general_error)
            }
        }
    }

    /**
     * These public setters only delegate to the private update functions, each of which copies one
     * field into aaqState atomically.
     */
    fun updateEmail(value: String) {
        updateEmailState(value)
    }

    fun updateImage(value: Bitmap?) {
        updateImageState(value)
    }

    fun updateQuestion(value: String) {
        updateQuestionState(value)
    }

    fun updateShowFileUploadPicker(value: Boolean) {
        updateShowFileUploadPickerState(value)
    }

    fun updateShowPermissionsAlert(value: Boolean) {
        updateShowPermissionsAlertState(value)
    }
}
