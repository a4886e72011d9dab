/*
 * Drives the gallery screen by loading paged projects for the personal or community tab into a
 * GalleryState flow, and keeps a separate CommentsState for the comments panel of the project open
 * in full screen. On creation it reads settings, auth info and app config from DataStoreManager
 * once, then fetches page 1. loadNextPage appends further pages, and a tab change resets paging
 * and bumps fetchGeneration so that late responses for the old tab are dropped. Likes are applied
 * to the list at once and then reconciled with the server. Comment adds and deletes update both
 * the comment list and the selected project's comment count. Liking and commenting also raise
 * review counters and emit on reviewPromptEvents.
 */
package com.welleto.presentation.ui.galleryScreen

import android.util.Log

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welleto.R
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.GalleryTab
import com.welleto.data.network.models.request.AddCommentRequest
import com.welleto.data.network.models.request.DeleteCommentRequest
import com.welleto.data.network.models.request.GetUserProjectCommentsRequest
import com.welleto.data.network.models.request.GetUserProjectCommentsResponse
import com.welleto.data.network.models.request.GetUserProjectsRequest
import com.welleto.data.network.models.request.ReportShareRequest
import com.welleto.data.network.models.request.SetProjectLikeStateRequest
import com.welleto.data.network.models.request.SetProjectLikeStateResponse
import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.response.AddCommentResponse
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.GetUserProjectsResponse
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.data.pref.AppConfig
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CommentsRepository
import com.welleto.data.repository.UserProjectRepository
import com.welleto.presentation.common.states.CommentsState
import com.welleto.presentation.common.states.GalleryState
import com.welleto.presentation.util.isEngagementReviewEligible

import kotlin.math.max

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * All state changes go through the two StateFlows below. The network calls run in viewModelScope,
 * so they are cancelled when the ViewModel is cleared.
 */
class GalleryScreenViewModel(
    private val userProjectRepository: UserProjectRepository,
    private val commentsRepository: CommentsRepository,
    private val dataStoreManager: DataStoreManager,
) : ViewModel() {
    /**
     * Holds the project grid, tab, selection, loading flag and alert flags. Each change is made
     * with update, which swaps the value atomically from the latest copy.
     */
    private val _galleryState = MutableStateFlow(GalleryState())
    val galleryState: StateFlow<GalleryState> = _galleryState.asStateFlow()

    /**
     * Comments, comment authors, draft text and loading flag for the project open in full screen.
     */
    private val _commentsState = MutableStateFlow(CommentsState())
    val commentsState: StateFlow<CommentsState> = _commentsState.asStateFlow()

    /**
     * With no replay, an emission made while nothing is collecting is lost. The one-slot buffer
     * lets one emission wait for a slow collector without suspending the emitter.
     */
    private val _reviewPromptEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reviewPromptEvents: SharedFlow<Unit> = _reviewPromptEvents.asSharedFlow()

    /**
     * Per-instance guard for shouldRequestReviewForEngagement, so it starts false again whenever
     * the ViewModel is recreated.
     */
    private var hasRequestedReview: Boolean = false

    /**
     * Each of these holds the last outcome of one network call as Loading, Success or Error; only
     * the add-comment holder is exposed.
     */
    private val _getUserProjectsPagedResponse = MutableLiveData<BaseResponse<GetUserProjectsResponse>>()
    private val _setProjectLikeStateResponse = MutableLiveData<BaseResponse<SetProjectLikeStateResponse>>()
    private val _getUserProjectCommentsResponse = MutableLiveData<BaseResponse<GetUserProjectCommentsResponse>>()
    private val _deleteCommentResponse = MutableLiveData<BaseResponse<EmptyContractResponse>>()
    private val _addCommentResponse = MutableLiveData<BaseResponse<AddCommentResponse>>()

    /**
     * Within addComment this moves to Loading, then to Success or Error, so observers can follow
     * one comment submission.
     */
    val addCommentResponse: MutableLiveData<BaseResponse<AddCommentResponse>> = _addCommentResponse

    /**
     * Defaults until init loads the stored config. linkToShare, isCommentingBanned and the item
     * sizes all read this field.
     */
    private var appConfig: AppConfig = AppConfig()
    /**
     * Body of the most recent successful page fetch, from either tab.
     */
    private var response: GetUserProjectsResponse? = null
    // Holds the total item count reported by the server, compared against currPage * pageSize
    private var totalPages: Int = 0
    /**
     * 1-based page number sent with each request. It is advanced by loadNextPage and set back to 1
     * on a tab change.
     */
    private var currPage: Int = 1
    /**
     * Each fetch captures this value before its request and discards its result if the value has
     * changed by the time the result arrives. updateSelectedTabState increments it, so a slow page
     * from the previous tab cannot be appended to the new tab's list.
     */
    private var fetchGeneration: Int = 0
    /**
     * Permission strings from auth info. hasPermission treats null the same as an empty list.
     */
    private var permissions: List<String?>? = emptyList()
    private var lang: String = ""
    private var pageSize: Int = 10

    /**
     * Builds the share URL from the configured template by putting the selected project id in
     * place of {0} and the current resource id in place of {1}. It appends a language parameter
     * when the config lists any languages. For example, "a/{0}/b/{1}" with project p1, resource r2
     * and lang "en" gives "a/p1/b/r2&language=en". It needs a selected project and a
     * selectedResource that is inside its resources.
     */
    var linkToShare: () -> String = {
        val state = _galleryState.value
        val textParam = appConfig.languages?.takeIf { it.isNotEmpty() }?.let { "&language=$lang" } ?: ""

        appConfig.userProjectShareUrl?.replace(
            "{0}",
            state.selectedProject!!.id
        )?.replace(
            "{1}",
            state.selectedProject.resources[state.selectedResource].id
        ) + textParam
    }

    /**
     * Evaluated on each call, so it reflects the config loaded in init rather than the default.
     */
    var isCommentingBanned: () -> Boolean = { appConfig.isCommentingBanned }

    init {
        // first() takes a single snapshot of each store, so later changes to the stores are not
        // observed here.
        viewModelScope.launch {
            val settings = dataStoreManager.settings.first()
            val authInfo = dataStoreManager.authInfo.first()
            val userId = settings.userId
            val isUserRegistered = authInfo.isUserRegistered
            val config = dataStoreManager.appConfig.first()
            // appConfig is assigned before the state update below, because itemSize and
            // showSafetyReminder read it.
            appConfig = config
            permissions = authInfo.permissions
            lang = settings.lang

            // itemSize follows the tab already in state. The safety reminder is shown only to
            // registered users who can write comments and have not yet dismissed it.
            _galleryState.update { state ->
                state.copy(
                    userId = userId,
                    isUserRegistered = isUserRegistered,
                    itemSize = when (state.selectedTab) {
                        GalleryTab.personal -> appConfig.personalGalleryItemSize
                        GalleryTab.community -> appConfig.communityGalleryItemSize
                    },
                    showSafetyReminder = isUserRegistered && hasPermission(EUserPermission.writeComments) && !appConfig.hasSeenSafetyReminder
                )
            }

            // Runs after the state update, so the fetch sees the current tab.
            fetchProjectsBySelectedTab()
        }
    }

    /**
     * Routes to the fetch for the tab currently in state; both fetches use currPage and pageSize.
     */
    private fun fetchProjectsBySelectedTab() {
        when (_galleryState.value.selectedTab) {
            GalleryTab.personal -> getUserProjects()
            GalleryTab.community -> getUsersProjects()
        }
    }

    /**
     * Fetches the personal tab's page. It sets loading, captures the generation and requests the
     * page. On success it appends the projects and user data and records totalCount. On an HTTP
     * error it stores the message. Loading is cleared in every case except when the result is
     * stale.
     */
    private fun getUserProjects() {
        updateIsLoadingState(true)
        val generation = fetchGeneration

        viewModelScope.launch {
            try {
                val response = userProjectRepository.getUserProjectsPaged(
                    GetUserProjectsRequest(currPage, pageSize)
                )
                // Returning here leaves isLoading alone, which is fine because
                // updateSelectedTabState already set it to false when it bumped the generation.
                if (generation != fetchGeneration) return@launch
                if (response.isSuccessful) {
                    _getUserProjectsPagedResponse.value = BaseResponse.Success(response.body())
                    this@GalleryScreenViewModel.response = response.body()
                    this@GalleryScreenViewModel.response?.let { responseBody ->
                        responseBody.userProjects?.let {
                            updateUserProjects(it.data)
                        }
                        responseBody.usersData?.let {
                            updateUserData(it)
                        }
                    }
                    // A missing totalCount becomes 0, which makes loadNextPage stop paging.
                    totalPages = this@GalleryScreenViewModel.response?.userProjects?.totalCount ?: 0
                } else {
                    _getUserProjectsPagedResponse.value = BaseResponse.Error(response.message())
                }

                updateIsLoadingState(false)
            } catch (e: Exception) {
                // Exceptions for a stale generation are dropped too, so they cannot raise an error
                // for the new tab.
                if (generation != fetchGeneration) return@launch
                _getUserProjectsPagedResponse.value = BaseResponse.Error(e.message)
                updateIsLoadingState(false)
            }
        }
    }

    /**
     * Same flow as getUserProjects, but uses getUsersProjectsPaged for the community tab.
     */
    private fun getUsersProjects() {
        updateIsLoadingState(true)
        val generation = fetchGeneration

        viewModelScope.launch {
            try {
                val response = userProjectRepository.getUsersProjectsPaged(
                    GetUserProjectsRequest(currPage, pageSize)
                )
                if (generation != fetchGeneration) return@launch

                if (response.isSuccessful) {
                    _getUserProjectsPagedResponse.value = BaseResponse.Success(response.body())
                    this@GalleryScreenViewModel.response = response.body()
                    this@GalleryScreenViewModel.response?.let { responseBody ->
                        responseBody.userProjects?.let {
                            updateUserProjects(it.data)
                        }
                        responseBody.usersData?.let {
                            updateUserData(it)
                        }
                    }
                    totalPages = this@GalleryScreenViewModel.response?.userProjects?.totalCount ?: 0
                } else {
                    _getUserProjectsPagedResponse.value = BaseResponse.Error(response.message())
                }

                updateIsLoadingState(false)
            } catch (e: Exception) {
                if (generation != fetchGeneration) return@launch
                _getUserProjectsPagedResponse.value = BaseResponse.Error(e.message)
                updateIsLoadingState(false)
            }
        }
    }

    /**
     * Shifts the selected project's comment count by delta, never below 0; for example, 0 with
     * delta -1 stays 0. It writes the result to both the matching grid entry and selectedProject,
     * so the grid and the viewer agree. With no selection it returns without changes. If the
     * project is not in the list, only selectedProject changes.
     */
    private fun adjustSelectedProjectCommentsCount(delta: Int) {
        val updatedProject = _galleryState.value.selectedProject?.copy(
            commentsNumber = max(_galleryState.value.selectedProject!!.commentsNumber + delta, 0)
        ) ?: return

        _galleryState.update { state ->
            val newList = state.userProjects.toMutableList().apply {
                val index = indexOfFirst { it.id == updatedProject.id }
                if ( index >= 0 ) set(
                    index,
                    updatedProject
                )
            }
            state.copy(userProjects = newList.toList(), selectedProject = updatedProject)
        }
    }

    /**
     * The count is lowered only when a comment with this id was actually present, so deleting the
     * same id twice lowers it once. removed is set inside the update lambda, and the value from
     * the lambda's last run is the one kept.
     */
    private fun removeComment(commentId: String) {
        var removed = false

        _commentsState.update { state ->
            val updatedComments = state.selectedProjectComments.filterNot {
                it.id == commentId
            }
            removed = updatedComments.size < state.selectedProjectComments.size
            state.copy(selectedProjectComments = updatedComments)
        }

        if ( removed ) adjustSelectedProjectCommentsCount(-1)
    }

    /**
     * Optimistic like shown before the server answers: 5 likes liked becomes 6, and 0 likes
     * unliked stays at 0.
     */
    private fun setTempLike(project: UserProjectDto, isLiked: Boolean) {
        val tempCount = if (isLiked) project.likes + 1 else max(project.likes - 1, 0)

        updateGalleryLikeState(
            project.id,
            project.copy(likes = tempCount, isLiked = isLiked)
        )
    }

    /**
     * Puts the new comment and its author in front of the current lists, clears the draft and
     * raises the count by one. distinctBy applies to the existing user list before the new author
     * is put in front of it.
     */
    private fun updateCommentsList(response: AddCommentResponse) {
        val current = _commentsState.value

        val mergedComments = listOf(response.comment) + current.selectedProjectComments
        val mergedUsers = listOf(response.userBasicData) + current.selectedProjectCommentUserData
            .distinctBy { it.id }

        _commentsState.update { state ->
            state.copy(
                commentText = "",
                selectedProjectComments = mergedComments,
                selectedProjectCommentUserData = mergedUsers
            )
        }

        adjustSelectedProjectCommentsCount(1)
    }

    private fun updateCommentsLoadingState(value: Boolean) {
        _commentsState.update { state ->
            state.copy(commentsLoading = value)
        }
    }

    private fun updateCommentsTextState(value: String) {
        _commentsState.update { state ->
            state.copy(commentText = value)
        }
    }

    /**
     * Replaces the list entry with this id. If the id is absent, for example after a tab switch
     * cleared the list, the state is returned unchanged. selectedProject is not touched here.
     */
    private fun updateGalleryLikeState(projectId: String, updatedProject: UserProjectDto) {
        _galleryState.update { state ->
            val newList = state.userProjects.toMutableList()
            val index = newList.indexOfFirst { it.id == projectId }
            if (index >= 0) {
                newList[index] = updatedProject
                state.copy(userProjects = newList.toList())
            } else {
                state
            }
        }
    }

    private fun updateHasExpandedDescriptionState(value: Boolean) {
        _galleryState.update { state ->
            state.copy(hasExpandedDescription = value)
        }
    }

    private fun updateIsCommentsOpenState(value: Boolean) {
        _commentsState.update { state ->
            state.copy(isCommentsOpen = value)
        }
    }

    /**
     * Passing null for selectedProject when closing also clears the selection that linkToShare and
     * reportShare depend on.
     */
    private fun updateIsFullScreenPresentedState(value: Boolean, selectedProject: UserProjectDto?) {
        _galleryState.update { state ->
            state.copy(isFullScreenPresented = value, selectedProject = selectedProject)
        }
    }

    private fun updateIsLoadingState(isLoading: Boolean) {
        _galleryState.update { state ->
            state.copy(isLoading = isLoading)
        }
    }

    private fun updateSelectedResourceState(value: Int) {
        _galleryState.update { state ->
            state.copy(selectedResource = value)
        }
    }

    /**
     * Resets paging and bumps the generation before clearing the lists, so any fetch still in
     * flight is ignored. A fresh LazyGridState scrolls the grid back to the top. Page 1 of the new
     * tab is then fetched.
     */
    private fun updateSelectedTabState(value: GalleryTab) {
        currPage = 1
        totalPages = 0
        fetchGeneration += 1

        _galleryState.update { state ->
            state.copy(
                userProjects = emptyList(),
                userData = emptyList(),
                lazyGridState = LazyGridState(0, 0),
                selectedTab = value,
                isLoading = false,
                itemSize = when (value) {
                    GalleryTab.personal -> appConfig.personalGalleryItemSize
                    GalleryTab.community -> appConfig.communityGalleryItemSize
                }
            )
        }

        fetchProjectsBySelectedTab()
    }

    /**
     * Appends rather than replaces, so user data from every loaded page builds up until a tab
     * change clears it.
     */
    private fun updateUserData(value: List<UserBasicDataDto>) {
        _galleryState.update { state ->
            state.copy(userData = state.userData + value)
        }
    }

    /**
     * Pages accumulate in arrival order. Only updateSelectedTabState empties this list.
     */
    private fun updateUserProjects(value: List<UserProjectDto>) {
        _galleryState.update { state ->
            state.copy(userProjects = state.userProjects + value)
        }
    }

    /**
     * Posts the trimmed draft. An HTTP failure, an exception or a nonzero body error code each
     * show an alert and clear loading. Error code -10 gets its own non-compliance message. On code
     * 0 the review comment counter is raised, a review prompt is emitted and the comment is merged
     * into the lists.
     */
    fun addComment(projectId: String) {
        _addCommentResponse.value = BaseResponse.Loading()
        updateCommentsLoadingState(true)

        viewModelScope.launch {
            try {
                val response = commentsRepository.addComment(
                    AddCommentRequest(
                        projectId,
                        _commentsState.value.commentText.trim()
                    )
                )

                if ( !response.isSuccessful ) {
                    _addCommentResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error_went_wrong, R.string.general_error_went_wrong_retry)
                    updateCommentsLoadingState(false)
                    return@launch
                }

                // A null body yields a null error code, which falls through to the generic else
                // branch.
                when (response.body()?.error) {
                    0 -> {
                        _addCommentResponse.value = BaseResponse.Success()
                        updateCommentsLoadingState(false)
                        response.body()?.let {
                            // The counter is persisted before the event is emitted, so a collector
                            // checking eligibility sees the new count.
                            dataStoreManager.incrementReviewCommentCount()
                            _reviewPromptEvents.emit(Unit)
                            updateCommentsList(it)
                        }
                    }

                    -10 -> {
                        _addCommentResponse.value = BaseResponse.Error(response.body()?.error.toString())
                        showAlert(R.string.general_error_went_wrong, R.string.comments_add_error_not_compliant)
                        updateCommentsLoadingState(false)
                    }

                    else -> {
                        _addCommentResponse.value = BaseResponse.Error(response.body()?.error.toString())
                        showAlert(R.string.general_error_went_wrong, R.string.general_error_went_wrong_retry)
                        updateCommentsLoadingState(false)
                    }
                }
            } catch (e: Exception) {
                _addCommentResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error_went_wrong, R.string.general_error_went_wrong_retry)
                updateCommentsLoadingState(false)
            }
        }
    }

    /**
     * Only HTTP success is checked here, not the body's error code. On success the comment is
     * removed locally and the count is lowered.
     */
    fun deleteComment(commentId: String) {
        updateCommentsLoadingState(true)

        viewModelScope.launch {
            try {
                val response = commentsRepository.deleteComment(DeleteCommentRequest(commentId))
                if (response.isSuccessful) {
                    updateCommentsLoadingState(false)
                    removeComment(commentId)
                } else {
                    _deleteCommentResponse.value = BaseResponse.Error(response.body()?.error.toString())
                    updateCommentsLoadingState(false)
                }
            } catch (e: Exception) {
                _deleteCommentResponse.value = BaseResponse.Error(e.message)
                updateCommentsLoadingState(false)
            }
        }
    }

    /**
     * Clears both the permission alert and the general alert together.
     */
    fun dismissAlert() {
        _galleryState.update { state ->
            state.copy(showPermissionsAlert = false, alertPermission = null, showAlert = false)
        }
    }

    fun dismissSafetyReminder() {
        viewModelScope.launch {
            // The flag is persisted first. showSafetyReminder is then cleared, matching what init
            // would compute now that the reminder has been seen.
            dataStoreManager.updateAppConfig(hasSeenSafetyReminder = true)

            _galleryState.update { state ->
                state.copy(showSafetyReminder = false)
            }
        }
    }

    /**
     * Replaces, rather than merges, the comment list and author data for the project. It needs
     * both HTTP success and body error 0; a null body records the error text "null".
     */
    fun getUserProjectComments(projectId: String) {
        updateCommentsLoadingState(true)
        viewModelScope.launch {
            try {
                val response = commentsRepository.getUserProjectComments(
                    GetUserProjectCommentsRequest(
                        projectId
                    )
                )
                if ( !response.isSuccessful || response.body()?.error != 0 ) {
                    _getUserProjectCommentsResponse.value = BaseResponse.Error(response.body()?.error.toString())
                    updateCommentsLoadingState(false)
                    return@launch
                }

                updateCommentsLoadingState(false)

                _commentsState.update { state ->
                    state.copy(selectedProjectComments = response.body()?.comments ?: emptyList(), selectedProjectCommentUserData = response.body()?.usersBasicData ?: emptyList())
                }
            } catch (e: Exception) {
                _getUserProjectCommentsResponse.value = BaseResponse.Error(e.message)
                updateCommentsLoadingState(false)
            }
        }
    }

    /**
     * Compares permission.value with the stored strings. Until init has loaded them the list is
     * empty, so every check returns false.
     */
    fun hasPermission(permission: EUserPermission): Boolean {
        return permissions?.contains(permission.value) ?: false
    }

    fun loadNextPage() {
        // totalPages holds the server's total item count, not a page count. With 25 items and
        // pageSize 10, pages 2 and 3 load (10 and 20 are below 25), then 30 >= 25 stops paging;
        // with 20 items, 20 >= 20 stops after page 2. Before any response totalPages is 0, so
        // 1 * 10 >= 0 blocks paging.
        if (currPage * pageSize >= totalPages) {
            return
        }

        // currPage is advanced before the fetch, because the fetch reads it when building its
        // request.
        currPage += 1

        fetchProjectsBySelectedTab()
    }

    /**
     * Tells the server the current resource of the selected project was shared, and ignores the
     * response. The !! and the index lookup sit inside try, so a missing selection or a bad index
     * is logged instead of crashing.
     */
    fun reportShare() {
        viewModelScope.launch {
            try {
                val selectedProject = _galleryState.value.selectedProject!!
                val resource = selectedProject.resources[_galleryState.value.selectedResource]

                userProjectRepository.reportShare(
                    ReportShareRequest(
                        selectedProject.id,
                        resource.id
                    )
                )
            } catch (e: Exception) {
                Log.e("REPORT_SHARE", e.message.toString())
            }
        }
    }

    /**
     * Returns the full-screen viewer to its defaults: closed, first resource, description
     * expanded, comments closed and draft cleared. The loaded comment list is kept.
     */
    fun resetExpandedGalleryState() {
        updateIsFullScreenPresentedState(false, null)
        updateSelectedResourceState(0)
        updateHasExpandedDescriptionState(true)
        updateIsCommentsOpenState(false)
        updateCommentsTextState("")
    }

    /**
     * Shows the new like state at once. When liking, it raises the review action counter and emits
     * a prompt before the network call. A successful response then sets the final count and state.
     * An error response or an exception only records the error and leaves the optimistic values in
     * the list.
     */
    fun setProjectLikeState(project: UserProjectDto, isLiked: Boolean) {
        setTempLike(project, isLiked)

        viewModelScope.launch {
            try {
                if ( isLiked ) {
                    dataStoreManager.incrementReviewActionCount()
                    _reviewPromptEvents.emit(Unit)
                }

                val response = userProjectRepository.setProjectLikeState(
                    SetProjectLikeStateRequest(project.id, isLiked)
                )
                if (response.isSuccessful) {
                    _setProjectLikeStateResponse.value = BaseResponse.Success(response.body())
                    val finalLikedState = response.body()?.isLiked ?: isLiked
                    val serverCount = response.body()?.likes
                    // Both branches start from the project passed in, not from the current list.
                    // For example, 5 likes being liked with no server count gives 6, the same as
                    // the optimistic value.
                    val adjustedCount = serverCount ?: if (isLiked) project.likes + 1 else max(project.likes - 1, 0)

                    updateGalleryLikeState(project.id, project.copy(likes = adjustedCount, isLiked = finalLikedState))
                } else {
                    _setProjectLikeStateResponse.value = BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _setProjectLikeStateResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Returns true at most once for each ViewModel instance: the first time the eligibility check
     * passes, hasRequestedReview is set and later calls return false.
     */
    suspend fun shouldRequestReviewForEngagement(): Boolean {
        if ( hasRequestedReview ) return false

        val isEligible = isEngagementReviewEligible(dataStoreManager)

        if ( isEligible ) hasRequestedReview = true

        return isEligible
    }

    /**
     * alertTitle may be null, in which case no title is stored for the alert. dismissAlert clears
     * this alert.
     */
    fun showAlert(alertTitle: Int? = null, @StringRes alertMsg: Int) {
        _galleryState.update { state ->
            state.copy(showAlert = true, alertTitle = alertTitle, alertMsg = alertMsg)
        }
    }

    /**
     * Kept apart from the general alert so the UI can name the missing permission.
     */
    fun showPermissionsAlert(permission: EUserPermission) {
        _galleryState.update { state ->
            state.copy(showPermissionsAlert = true, alertPermission = permission)
        }
    }

    fun updateCommentsText(value: String) {
        updateCommentsTextState(value)
    }

    fun updateHasExpandedDescription(value: Boolean) {
        updateHasExpandedDescriptionState(value)
    }

    fun updateIsCommentsOpen(value: Boolean) {
        updateIsCommentsOpenState(value)
    }

    fun updateIsFullScreenPresented(value: Boolean, selectedProject: UserProjectDto?) {
        updateIsFullScreenPresentedState(value, selectedProject)
    }

    fun updateSelectedResource(value: Int) {
        updateSelectedResourceState(value)
    }

    /**
     * Public entry point; switching tabs always discards loaded pages and fetches page 1.
     */
    fun updateSelectedTab(value: GalleryTab) {
        updateSelectedTabState(value)
    }
}
