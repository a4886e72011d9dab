/*
 * Fetches a lesson's star projects page by page from the repository and merges every page into one
 * gallery state flow that the UI observes. loadNextPage decides whether to fetch at all and which
 * page to request. Each fetch raises the loading flag, clears it on every exit path, appends the
 * page's projects and user data, and records Success or Error in a LiveData holder. The state also
 * carries an image-expanded flag that callers set directly.
 */
package com.welleto.presentation.ui.creativeGalleryScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.request.GetStarProjectsPagedRequest
import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.GetUserProjectsResponse
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.data.repository.UserProjectRepository
import com.welleto.presentation.common.states.CreativeGalleryState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

class CreativeGalleryViewModel(
    private val userProjectRepository: UserProjectRepository
) : ViewModel() {
    private val _creativeGalleryState: MutableStateFlow<CreativeGalleryState> =
        MutableStateFlow(CreativeGalleryState())
    val creativeGalleryState: StateFlow<CreativeGalleryState> = _creativeGalleryState.asStateFlow()

    private var currPage = 1
    private var pageSize = 10
    /**
     * Stays 0 until a response carries a count, and while it is 0 loadNextPage requests the
     * current page again instead of advancing.
     */
    private var totalPages = 0
    /**
     * Body of the most recent successful fetch, replaced on each success.
     */
    private var response: GetUserProjectsResponse? = null

    private fun updateIsImageExpandedState(value: Boolean) {
        _creativeGalleryState.update {
            it.copy(isImageExpanded = value)
        }
    }

    fun updateIsImageExpanded(value: Boolean) {
        updateIsImageExpandedState(value)
    }

    private fun updateUserProjects(value: List<UserProjectDto>) {
        _creativeGalleryState.update {
            // Concatenates rather than replaces, so each loaded page adds to the projects from
            // earlier pages.
            it.copy(userProjects = it.userProjects + value)
        }
    }

    private fun updateIsLoadingState(value: Boolean) {
        _creativeGalleryState.update {
            it.copy(isLoading = value)
        }
    }

    private fun updateUserData(value: List<UserBasicDataDto>) {
        _creativeGalleryState.update {
            it.copy(userData = it.userData + value)
        }
    }

    private fun getStarUserProjects(lessonDefinitionId: String) {
        updateIsLoadingState(true)
        // Request errors take the early return, so nothing is appended and only an Error is
        // recorded.
        viewModelScope.launch {
            val result: Response<GetUserProjectsResponse> =
                try {
                    val getStarProjectsPagedRequest =
                        GetStarProjectsPagedRequest(lessonDefinitionId, currPage, pageSize)
                    userProjectRepository.getStarProjectsPaged(getStarProjectsPagedRequest)
                } catch (e: Exception) {
                    updateIsLoadingState(false)
                    _getStarUserProjectsPagedResponse.value = BaseResponse.Error(e.message)
                    return@launch
                }
            try {
                updateIsLoadingState(false)
                if (result.isSuccessful) {
                    _getStarUserProjectsPagedResponse.value = BaseResponse.Success(result.body())
                    response = result.body()
                    response?.userProjects?.data?.let { updateUserProjects(it) }
                    response?.usersData?.let { updateUserData(it) }
                    // If the body has no count this falls back to 0, which makes the next
                    // loadNextPage call request the same page again.
                    totalPages = response?.userProjects?.totalCount ?: 0
                } else {
                    _getStarUserProjectsPagedResponse.value = BaseResponse.Error(result.message())
                }
            } catch (e: Exception) {
                _getStarUserProjectsPagedResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    fun loadNextPage(lessonDefinitionId: String) {
        if (totalPages == 0) {
            getStarUserProjects(lessonDefinitionId)
            return
        }
        // totalPages holds the total item count reported by the server
        if (pageSize * currPage >= totalPages) return
        currPage++
        getStarUserProjects(lessonDefinitionId)
    }

    /**
     * Declared after its users, but it is initialized at construction, before any coroutine
     * launched by loadNextPage can write to it.
     */
    private val _getStarUserProjectsPagedResponse = MutableLiveData<BaseResponse<GetUserProjectsResponse>>()
}
