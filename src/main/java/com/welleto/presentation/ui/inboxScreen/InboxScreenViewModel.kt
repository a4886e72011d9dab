/*
 * Holds the inbox screen's state and loads the user's questions page by page from the repository.
 * initializeInbox, refreshPage and tab changes reset the page counter and the list, bump
 * requestGeneration, then call getUserQuestionsPaged, while loadNextPage only advances currPage.
 * Each request captures the generation at launch and drops its result if a reset happened
 * meanwhile, so only the latest listing appends to userQuestions. Load status goes out through
 * getUserQuestionsPagedResponse as Loading, Success or Error, and the list, selected tab and
 * isRefreshing flag go out through inboxScreenState. Only the messages tab fetches anything;
 * notifications does nothing.
 */
package com.welleto.presentation.ui.inboxScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.enums.InboxTab
import com.welleto.data.network.models.request.GetUserQuestionsPagedRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.GetUserQuestionsPagedResponse
import com.welleto.data.network.models.response.UserQuestionDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.UserQuestionRepository
import com.welleto.presentation.common.states.InboxScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class InboxScreenViewModel(
    private val userQuestionRepository: UserQuestionRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {
    private val _inboxScreenState = MutableStateFlow(InboxScreenState())
    val inboxScreenState: StateFlow<InboxScreenState> = _inboxScreenState.asStateFlow()

    private val _getUserQuestionsPagedResponse =
        MutableLiveData<BaseResponse<GetUserQuestionsPagedResponse?>>()
    val getUserQuestionsPagedResponse: MutableLiveData<BaseResponse<GetUserQuestionsPagedResponse?>> =
        _getUserQuestionsPagedResponse

    /**
     * Paging cursor plus the totalCount from the last successful response; each list clear resets
     * them to 1 and 0 together.
     */
    private var currPage = 1
    private var pageSize = 10
    private var totalPages = 0

    /**
     * Assigned only in init and sent with every page request, so later settings changes do not
     * reach this instance.
     */
    private var language = ""

    // Incremented whenever the list is cleared, so responses to earlier requests are ignored.
    private var requestGeneration = 0

    init {
        // Blocks construction until the first settings value is emitted, so language is set before
        // any request can start.
        runBlocking {
            language = dataStoreManager.settings.first().lang
        }
    }

    private fun getUserQuestionsPaged() {
        _getUserQuestionsPagedResponse.value = BaseResponse.Loading()
        // Captured before launch and compared after the suspending call, so a reset during the
        // request leaves the new list and flags untouched.
        val generation = requestGeneration
        viewModelScope.launch {
            try {
                val response = userQuestionRepository.getUserQuestionsPaged(
                    GetUserQuestionsPagedRequest(
                        language,
                        currPage,
                        pageSize
                    )
                )
                if (generation != requestGeneration) return@launch
                if (response.isSuccessful) {
                    _getUserQuestionsPagedResponse.value = BaseResponse.Success()
                    val data = response.body()?.userQuestions?.data
                    data?.let {
                        updateUserQuestionsState(it)
                    }
                    // Stored as totalPages and compared by loadNextPage against pageSize *
                    // currPage; a missing body gives 0, which blocks further pages until a reset.
                    totalPages = response.body()?.userQuestions?.totalCount ?: 0
                } else _getUserQuestionsPagedResponse.value = BaseResponse.Error(response.message())
            } catch (e: Exception) {
                if (generation == requestGeneration) _getUserQuestionsPagedResponse.value = BaseResponse.Error(e.message)
            } finally {
                // Clearing isRefreshing in finally ends the spinner on success, HTTP error or
                // exception, but a stale request leaves the flag to the reset that replaced it.
                if (generation == requestGeneration) _inboxScreenState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    private fun updateSelectedTabState(value: InboxTab) {
        requestGeneration++
        currPage = 1
        totalPages = 0
        _inboxScreenState.update {
            it.copy(
                selectedTab = value,
                userQuestions = emptyList()
            )
        }
        // Branches on the tab just written to state, which is value.
        when (inboxScreenState.value.selectedTab) {
            InboxTab.messages -> {
                getUserQuestionsPaged()
            }

            InboxTab.notifications -> {}
        }
    }

    /**
     * Appends rather than replaces, so callers clear userQuestions before starting over; it also
     * sets isRefreshing, which defaults to false.
     */
    private fun updateUserQuestionsState(value: List<UserQuestionDto>, isRefreshing: Boolean = false) {
        _inboxScreenState.update {
            it.copy(
                userQuestions = it.userQuestions + value,
                isRefreshing = isRefreshing
            )
        }
    }

    fun initializeInbox() {
        requestGeneration++
        currPage = 1
        totalPages = 0
        _inboxScreenState.update { it.copy(userQuestions = emptyList()) }
        getUserQuestionsPaged()
    }

    fun loadNextPage() {
        // Stops once the requested items cover totalPages. With pageSize 10 and totalPages 25,
        // currPage 2 gives 20 < 25, so page 3 loads. Then 30 ≥ 25 stops, as 20 ≥ 20 does with
        // totalPages 20. With totalPages 0, no next page loads.
        if (pageSize * currPage >= totalPages) return
        currPage++

        when (inboxScreenState.value.selectedTab) {
            InboxTab.messages -> {
                getUserQuestionsPaged()
            }

            InboxTab.notifications -> {}
        }
    }

    fun refreshPage() {
        when (inboxScreenState.value.selectedTab) {
            InboxTab.messages -> {
                requestGeneration++
                currPage = 1
                totalPages = 0
                // isRefreshing stays true until the request completes.
                _inboxScreenState.update { it.copy(userQuestions = emptyList(), isRefreshing = true) }
                getUserQuestionsPaged()
            }
            InboxTab.notifications -> {}
        }
    }

    fun updateSelectedTab(value: InboxTab) {
        updateSelectedTabState(value)
    }
}
