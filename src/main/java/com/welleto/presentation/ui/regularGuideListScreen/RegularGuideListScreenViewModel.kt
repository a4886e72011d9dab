/*
 * Backs a lesson list screen whose data source depends on a screen type taken from navigation
 * arguments: favorites, a collection plus its count, a collection mix, an inspiration search built
 * from a JSON request, or a lesson search. The init coroutine reads the language, auth info and
 * config from DataStoreManager, then calls loadData, which dispatches to one fetch method. The
 * fetch methods report progress through getGuideListResponse and write the lessons into the state
 * flow. Lesson search works on an all-lessons list held for five minutes in the companion object,
 * shared by every instance, and posts search statistics. Favorite toggles change local storage
 * before the server call and undo that change if the call fails.
 */
package com.welleto.presentation.ui.regularGuideListScreen

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.request.ReportSearchStatisticsRequest
import com.welleto.data.network.models.request.SearchRequest
import com.welleto.data.network.models.request.SetLessonFavoriteStateRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.LessonsCourseMapItemExtendedDto
import com.welleto.data.pref.AppConfig
import com.welleto.data.pref.AuthInfo
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CoursesRepository
import com.welleto.data.repository.InspirationRepository
import com.welleto.data.repository.StatisticsRepository
import com.welleto.presentation.common.states.RegularGuideListScreen
import com.welleto.presentation.common.states.RegularGuideListScreenState
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.util.IfritSearchUtils
import com.welleto.presentation.util.logEvent
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * The context is used only for analytics logging in logEvents.
 */
class RegularGuideListScreenViewModel(
    private val context: Context,
    private val coursesRepository: CoursesRepository,
    private val inspirationRepository: InspirationRepository,
    private val statisticsRepository: StatisticsRepository,
    private val dataStoreManager: DataStoreManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Every change goes through update with copy, so fields that a step does not name, such as
     * showPermissionsAlert during a fetch, keep their values.
     */
    private val _regularGuideListScreenState = MutableStateFlow(RegularGuideListScreenState())
    val regularGuideListScreenState = _regularGuideListScreenState.asStateFlow()

    /**
     * Holds the load status. It is Loading while a fetch runs, then Success or Error; the public
     * property exposes this same MutableLiveData.
     */
    private val _getGuideListResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val getGuideListResponse: MutableLiveData<BaseResponse<Any>> = _getGuideListResponse

    /**
     * Records the outcome of the most recent favorite toggle.
     */
    private val _setLessonFavoriteStateResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()

    /**
     * The screen type is a required navigation argument; the !! throws while the ViewModel is
     * being built if it is absent.
     */
    private val screenType: RegularGuideListScreen =
        savedStateHandle["regularGuideListScreen"]!!

    /**
     * For inspirationMix this is a JSON SearchRequest. For lessonSearch it is the query text, or
     * LESSON_ID_PREFIX followed by a lesson definition id.
     */
    private val screenRequest: String? = savedStateHandle["request"]
    private val initialSearchTerm: String = savedStateHandle["searchTerm"] ?: ""
    /**
     * Starts as the navigation term, and a text search replaces it with the cleaned query;
     * reportSearchStatistics sends this value as the term.
     */
    private var searchTerm: String = initialSearchTerm

    /**
     * Both lateinit values are assigned in the init coroutine. hasPermission, isUserRegistered, or
     * a refresh that runs before those reads finish will throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var authInfo: AuthInfo
    private lateinit var language: String

    /**
     * Size of the last lesson search result, sent as resultCount in the statistics request.
     */
    private var searchResultCount: Int = 0

    /**
     * A blank initial search term is passed to the nav item as null.
     */
    val srcScreen = NavItem.RegularGuideList(screenType, screenRequest, initialSearchTerm.ifBlank { null })

    /**
     * Plain var that stays left until the config is read in init; it is not observable, so a
     * reader gets whatever value is set at that moment.
     */
    var titleAlignment: TitleTextAlignType = TitleTextAlignType.left

    /**
     * language is assigned before loadData runs, because every fetch builds its request with it.
     */
    init {
        viewModelScope.launch {
            language = dataStoreManager.settings.first().lang
            authInfo = dataStoreManager.authInfo.first()
            val config: AppConfig = dataStoreManager.appConfig.first()
            titleAlignment = config.menuItemsTitleAlignment
            loadData()
        }

    }

    /**
     * An exhaustive when over the screen type, so a new enum value fails to compile here until it
     * is given a string; inspirationMix uses default_empty_text for both the title and the
     * description.
     */
    val emptyBoxTitle: Int = when (screenType) {
        RegularGuideListScreen.favorite -> R.string.favorites_empty_title
        RegularGuideListScreen.collection,
        RegularGuideListScreen.collectionMix -> R.string.collections_empty_title
        RegularGuideListScreen.inspirationMix -> R.string.default_empty_text
        RegularGuideListScreen.lessonSearch -> R.string.lesson_search_empty_title
    }

    val emptyBoxDescription: Int = when (screenType) {
        RegularGuideListScreen.favorite -> R.string.favorites_empty_text
        RegularGuideListScreen.collection,
        RegularGuideListScreen.collectionMix -> R.string.collections_empty_text
        RegularGuideListScreen.inspirationMix -> R.string.default_empty_text
        RegularGuideListScreen.lessonSearch -> R.string.lesson_search_empty_description
    }


    private fun getFavoriteLessons() {
        // Loading is set on the caller's thread before the coroutine starts, so observers see it
        // at once.
        _getGuideListResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = coursesRepository.getFavoriteLessons(GetRequest(language))
                if (response.isSuccessful) {
                    _getGuideListResponse.value = BaseResponse.Success()

                    _regularGuideListScreenState.update {
                        it.copy(
                            guideList = response.body()?.items ?: listOf(),
                            isRefreshing = false
                        )
                    }
                } else {
                    showGuideListError(response.message())
                }
            } catch (e: Exception) {
                showGuideListError(e.message)
            }
        }
    }

    private fun getCollection() {
        _getGuideListResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val collectionResponse = coursesRepository.getCollection(getCollectionRequest = GetRequest(language))
                // The count request starts only after the collection request returns; an exception
                // from either one goes to the catch.
                val collectionCountResponse = inspirationRepository.getCollectionCount(getCollectionCountRequest = GetRequest(language))
                // Both requests must succeed. The error message comes from the request that
                // failed, preferring collectionResponse when both failed.
                if (collectionResponse.isSuccessful && collectionCountResponse.isSuccessful) {
                    _getGuideListResponse.value = BaseResponse.Success()

                    _regularGuideListScreenState.update {
                        it.copy(
                            guideList = collectionResponse.body()?.items ?: listOf(),
                            showAllButtonCount = collectionCountResponse.body()?.count ?: 0,
                            isRefreshing = false
                        )
                    }
                } else {
                    showGuideListError(
                        if (!collectionResponse.isSuccessful) collectionResponse.message()
                        else collectionCountResponse.message()
                    )
                }
            } catch (e: Exception) {
                showGuideListError(e.message)
            }
        }
    }

    private fun getCollectionMix() {
        _getGuideListResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = inspirationRepository.getCollection(GetRequest(language))
                if (response.isSuccessful) {
                    _getGuideListResponse.value = BaseResponse.Success()

                    _regularGuideListScreenState.update {
                        it.copy(
                            guideList = response.body()?.items ?: listOf(),
                            isRefreshing = false
                        )
                    }
                } else {
                    showGuideListError(response.message())
                }
            } catch (e: Exception) {
                showGuideListError(e.message)
            }
        }
    }

    private fun getInspirationMix() {
        _getGuideListResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                // A null request decodes from "{}", so every SearchRequest field keeps its
                // default. Malformed JSON throws inside the try and ends as Error.
                val request =  Json.decodeFromString<SearchRequest>(screenRequest ?: "{}")
                val response = inspirationRepository.search(searchRequest = request)
                if (response.isSuccessful) {
                    _getGuideListResponse.value = BaseResponse.Success()

                    _regularGuideListScreenState.update {
                        it.copy(
                            guideList = response.body()?.items ?: listOf(),
                            isRefreshing = false
                        )
                    }
                } else {
                    showGuideListError(response.message())
                }
            } catch (e: Exception) {
                showGuideListError(e.message)
            }
        }
    }

    /**
     * Handles two forms of request: a lookup by lesson id, or a text search over the full lesson
     * list. Each form uses the shared cache when it is fresh and fetches otherwise, then stores
     * searchResultCount and the list. Only the text search reports statistics.
     */
    private fun getLessonsSearchResults() {
        val rawInput = screenRequest ?: ""
        var input = rawInput.trim()
        // The prefix check is case-sensitive and runs after trimming, so " lessonId:42" counts as
        // an id lookup.
        val isLessonId = input.startsWith(LESSON_ID_PREFIX)

        if (isLessonId) {
            // A request prefixed with "lessonId:" looks up a single lesson by its definition id
            val lessonIdValue = input.removePrefix(LESSON_ID_PREFIX).trim()
            // Keeps the current searchTerm unless it is blank, in which case it resets to the
            // navigation term.
            searchTerm = if (searchTerm.isBlank()) initialSearchTerm else searchTerm
            _getGuideListResponse.value = BaseResponse.Loading()
            // A cache hit finishes synchronously and returns before any coroutine starts. find
            // takes the first match, so found has zero or one element.
            getCachedLessons()?.let { cached ->
                val found = listOfNotNull(cached.find { it.lessonDefinitionId == lessonIdValue })
                searchResultCount = found.size
                _regularGuideListScreenState.update { it.copy(guideList = found, isRefreshing = false) }
                _getGuideListResponse.value = BaseResponse.Success()
                return
            }
            viewModelScope.launch {
                try {
                    val response = coursesRepository.getAllLessonsResponse(GetRequest(language))
                    if (!response.isSuccessful) {
                        showGuideListError(response.message())
                        return@launch
                    }
                    val items = response.body()?.items ?: emptyList()
                    // Stores the full list, not the single match, so later searches in any
                    // instance can reuse it.
                    setCachedLessons(items)
                    val found = listOfNotNull(items.find { it.lessonDefinitionId == lessonIdValue })
                    searchResultCount = found.size
                    _regularGuideListScreenState.update { it.copy(guideList = found, isRefreshing = false) }
                    _getGuideListResponse.value = BaseResponse.Success()
                } catch (e: Exception) {
                    showGuideListError(e.message)
                }
            }
        } else {
            // hasInput looks at the raw length as well. For "a " the trimmed length is 1 and the
            // raw length is 2, so the input counts.
            val hasInput = input.length >= 2 || rawInput.length >= 2
            // Fall back to the raw request with only leading whitespace removed
            if (input.length < 2 && rawInput.length >= 2) {
                // Continuing "a ": dropWhile gives "a " with the trailing space kept, length 2.
                // For "  " it gives "", which the next check treats as empty.
                input = rawInput.dropWhile { it.isWhitespace() }
            }
            // Too short or blank input shows an empty list with Success, skips Loading, and leaves
            // searchResultCount and statistics untouched.
            if (!hasInput || input.isBlank()) {
                _regularGuideListScreenState.update { it.copy(guideList = emptyList(), isRefreshing = false) }
                _getGuideListResponse.value = BaseResponse.Success()
                return
            }
            searchTerm = input
            _getGuideListResponse.value = BaseResponse.Loading()
            getCachedLessons()?.let { cached ->
                val filtered = IfritSearchUtils.advancedIfritFilter(
                    query = input,
                    items = cached,
                    nameSelector = { it.name }
                )
                searchResultCount = filtered.size
                _regularGuideListScreenState.update { it.copy(guideList = filtered, isRefreshing = false) }
                _getGuideListResponse.value = BaseResponse.Success()
                // Called with isSuccessful left null; logEvents later reports the same term with
                // true.
                reportSearchStatistics()
                return
            }
            // Fixes the query in a val so the coroutine filters with the value it had at launch.
            val searchQueryForFilter = input
            viewModelScope.launch {
                try {
                    val response = coursesRepository.getAllLessonsResponse(GetRequest(language))
                    if (response.isSuccessful) {
                        val allLessons = response.body()?.items ?: emptyList()
                        setCachedLessons(allLessons)
                        val filteredLessons = IfritSearchUtils.advancedIfritFilter(
                            query = searchQueryForFilter,
                            items = allLessons,
                            nameSelector = { it.name }
                        )
                        searchResultCount = filteredLessons.size
                        _regularGuideListScreenState.update { it.copy(guideList = filteredLessons, isRefreshing = false) }
                        _getGuideListResponse.value = BaseResponse.Success()
                        reportSearchStatistics()
                    } else {
                        showGuideListError(response.message())
                    }
                } catch (e: Exception) {
                    showGuideListError(e.message)
                }
            }
        }
    }

    /**
     * Called from init and from refreshPage; each screen type maps to exactly one fetch method.
     */
    private fun loadData() {
        when (screenType) {
            RegularGuideListScreen.favorite -> getFavoriteLessons()
            RegularGuideListScreen.collection -> getCollection()
            RegularGuideListScreen.collectionMix -> getCollectionMix()
            RegularGuideListScreen.inspirationMix -> getInspirationMix()
            RegularGuideListScreen.lessonSearch -> getLessonsSearchResults()
        }
    }

      /**
       * Does nothing outside lessonSearch or when searchTerm is empty. The post runs in its own
       * coroutine, and any exception it throws is ignored, so statistics never change the screen
       * state.
       */
      private fun reportSearchStatistics(isSuccessful: Boolean? = null) {
        if (screenType != RegularGuideListScreen.lessonSearch || searchTerm.isEmpty()) return
        viewModelScope.launch {
            try {
                statisticsRepository.postReportSearchStatistics(
                    ReportSearchStatisticsRequest(
                        term = searchTerm,
                        language = language,
                        resultCount = searchResultCount,
                        isSuccessful = isSuccessful
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    private fun updateShowAlertState(newState: Boolean) {
        _regularGuideListScreenState.update {
            it.copy(
                showPermissionsAlert = newState
            )
        }
    }

    /**
     * Reports a failed fetch and ends a pull-to-refresh with it.
     */
    private fun showGuideListError(message: String?) {
        _getGuideListResponse.value = BaseResponse.Error(message)
        _regularGuideListScreenState.update { it.copy(isRefreshing = false) }
    }

    /**
     * runBlocking blocks the calling thread until the stored favorites JSON is read; Gson parses
     * it as a list of ids, and the result is whether this id is among them.
     */
    fun getLessonFavoriteState(lessonDefinitionId: String): Boolean {
        var jsonData: String? = null
        runBlocking {
            jsonData = dataStoreManager.getFavoriteGuides().first()
        }
        val type: Type = object : TypeToken<List<String>>() {}.type
        // The stored value is expected to be a JSON array of lesson definition ids.
        val list: List<String> = Gson().fromJson(jsonData, type)
        return list.contains(lessonDefinitionId)
    }

    /**
     * isRefreshing is set to true before loadData runs. Each fetch path clears the flag when it
     * ends, whether it succeeds or fails.
     */
    fun refreshPage() {
        // Sets isRefreshing to true before loadData runs.
        _regularGuideListScreenState.update {
            it.copy(
                isRefreshing = true
            )
        }
        loadData()
    }

    /**
     * The local favorite list is updated before the server call, and a failed call takes that
     * local change back. On success, the server's returned lessonId and isFavorite overwrite it.
     */
    fun setLessonFavoriteState(lessonDefinitionId: String, isFavorite: Boolean) {
        viewModelScope.launch {
            if (isFavorite){
                // Only adding a favorite increments the review action count; removing one does
                // not.
                dataStoreManager.incrementReviewActionCount()
            }
            dataStoreManager.updateFavoriteGuides(
                lessonId = lessonDefinitionId,
                isFavorite = isFavorite
            )
            try {
                val response = coursesRepository.setLessonFavoriteState(
                    setLessonFavoriteStateRequest = SetLessonFavoriteStateRequest(
                        lessonDefinitionId = lessonDefinitionId,
                        isFavorite = isFavorite
                    )
                )
                // Success needs both an HTTP success and a body whose error equals 0. A null body
                // makes error null, so it falls to the else branch.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _setLessonFavoriteStateResponse.value = BaseResponse.Success()
                    // The server's lessonId and isFavorite overwrite the optimistic local entry.
                    response.body()?.let {
                        dataStoreManager.updateFavoriteGuides(
                            lessonId = it.lessonId,
                            isFavorite = it.isFavorite
                        )
                    }

                } else {
                    _setLessonFavoriteStateResponse.value = BaseResponse.Error(response.message())
                    // Writes the opposite of the requested state, which undoes the earlier local
                    // update.
                    dataStoreManager.updateFavoriteGuides(lessonDefinitionId, !isFavorite)
                }
            } catch (e: Exception) {
                _setLessonFavoriteStateResponse.value = BaseResponse.Error(e.message)
                // A thrown exception undoes the local update in the same way as a failed response.
                dataStoreManager.updateFavoriteGuides(lessonDefinitionId, !isFavorite)
            }
        }
    }

    fun updateShowAlert(newState: Boolean) {
        updateShowAlertState(newState)
    }

    /**
     * Null permissions count as no permission. The check matches permission.value against the
     * stored list.
     */
    fun hasPermission(permission: EUserPermission): Boolean {
        return authInfo.permissions?.contains(permission.value) ?: false
    }

    fun isUserRegistered(): Boolean = authInfo.isUserRegistered

    /**
     * inspirationMix logs an analytics click event. lessonSearch reports the current term with
     * isSuccessful set to true. The other screen types do nothing.
     */
    fun logEvents() {
        when (screenType) {
            RegularGuideListScreen.inspirationMix -> logEvent(
                context = context,
                name = AnalyticsConstants.inspiration_result_guide_click.value
            )
            RegularGuideListScreen.lessonSearch -> reportSearchStatistics(isSuccessful = true)
            else -> Unit
        }
    }

    companion object {
        /** Cache duration for all-lessons list (5 minutes). */
        private const val CACHE_DURATION = 5 * 60 * 1000L

        /** Prefix for lessonId: search. */
        private const val LESSON_ID_PREFIX = "lessonId:"

        @Volatile
        private var cachedLessons: List<LessonsCourseMapItemExtendedDto>? = null
        /**
         * Starts at 0, so the first freshness check subtracts 0 from the current time, far more
         * than CACHE_DURATION, and reports no cache.
         */
        private var cacheTimestamp: Long = 0

        /**
         * Example: with the cache set at 1,000,000 ms, a read at 1,299,999 returns the list, and a
         * read at 1,300,000 returns null because 300,000 is not below CACHE_DURATION.
         */
        private fun getCachedLessons(): List<LessonsCourseMapItemExtendedDto>? {
            return if (System.currentTimeMillis() - cacheTimestamp < CACHE_DURATION)
                cachedLessons else null
        }

        /**
         * Writes the list first and the timestamp second; the timestamp is what decides whether
         * the list counts as fresh.
         */
        fun setCachedLessons(lessons: List<LessonsCourseMapItemExtendedDto>) {
            cachedLessons = lessons
            cacheTimestamp = System.currentTimeMillis()
        }
    }
}
