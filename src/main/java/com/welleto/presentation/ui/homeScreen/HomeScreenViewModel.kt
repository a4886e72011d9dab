/*
 * Backs the home screen: at start it reads the language and auth info from DataStore, then loads
 * the user's app data. The response it gets drives three things: the configuration flags, the
 * values persisted back to DataStore, and the grid of main menu items. Choosing an item either
 * lists child navigation entries or loads a course's map items, and a navigation deque records the
 * drill-down path so back navigation can rebuild the level above. Lesson search runs through a
 * debounced query flow over a lesson list that is fetched once, on first activation. Favorites,
 * push-device registration and statistics reports are sent alongside, and their results go to
 * LiveData holders. The cached responses and the lateinit authInfo are shared state, so any method
 * that reads them works only after the network call that fills them has finished.
 */
package com.welleto.presentation.ui.homeScreen

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.messaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welleto.data.network.models.enums.CourseServiceEnums
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.MainMenuItemDisplayType
import com.welleto.data.network.models.enums.MainMenuItemType
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.enums.UserType
import com.welleto.data.network.models.request.GetCourseDefaultMapItemsRequest
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.request.GetUserAppDataRequest
import com.welleto.data.network.models.request.RegisterUserDeviceRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.request.ReportSearchStatisticsRequest
import com.welleto.data.network.models.request.SetLessonFavoriteStateRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.GetCourseDefaultMapItemsResponse
import com.welleto.data.network.models.response.GetFavoriteLessonsResponse
import com.welleto.data.network.models.response.GetUserAppDataResponse
import com.welleto.data.network.models.response.MainMenuItemDto
import com.welleto.data.network.models.structures.NavStackInfo
import com.welleto.data.pref.AuthInfo
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.data.repository.CoursesRepository
import com.welleto.data.repository.StatisticsRepository
import com.welleto.presentation.common.states.HomeScreenConfigurationState
import com.welleto.presentation.common.states.HomeScreenMenuItemState
import com.welleto.presentation.common.states.HomeScreenState
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel
import com.welleto.presentation.util.IfritSearchUtils
import com.welleto.presentation.util.getCountryCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

/**
 * All coroutines here run in viewModelScope, and LiveData is written with value (not postValue)
 * everywhere except setLessonFavoriteState, so those writes rely on the scope's main dispatcher.
 */
class HomeScreenViewModel(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val coursesRepository: CoursesRepository,
    private val statisticsRepository: StatisticsRepository,
    private val dataStoreManager: DataStoreManager
) :
    ViewModel() {
    /**
     * Set first from DataStore in init, then replaced in getAppData with the permissions the
     * server returned; hasPermission and isUserRegistered read it and fail if called before that
     * first read completes.
     */
    private lateinit var authInfo: AuthInfo
    /**
     * Single state object for the grid items, loading flag, search fields, permission alert,
     * logout flag and grid scroll state; every writer uses update with copy, so concurrent updates
     * don't lose fields.
     */
    private val _homeScreenState = MutableStateFlow(HomeScreenState())
    val homeScreenState = _homeScreenState.asStateFlow()

    /**
     * Filled only from the configuration section of a successful getAppData response, with
     * defaults wherever the section or a field is null.
     */
    private val _configurationState = MutableStateFlow(HomeScreenConfigurationState())
    val configurationState = _configurationState.asStateFlow()

    /**
     * The same deque instance is wrapped by _navigationStack; addNavId and removeNavId mutate it
     * in place, so the flow's value reference never changes and readers must look at .value rather
     * than wait for a new emission.
     */
    private val navBackStack: ArrayDeque<NavStackInfo> = ArrayDeque()

    private val _navigationStack = MutableStateFlow(navBackStack)

    val navigationStack = _navigationStack.asStateFlow()

    /**
     * Exposed as MutableLiveData, and getAppData's non-401 error branch writes through this public
     * alias.
     */
    private val _getUserAppDataResponse = MutableLiveData<BaseResponse<GetUserAppDataResponse>>()
    val getUserAppDataResponse: MutableLiveData<BaseResponse<GetUserAppDataResponse>> =
        _getUserAppDataResponse

    private val _getAllLessonsResponse = MutableLiveData<BaseResponse<GetFavoriteLessonsResponse>>()
    val getAllLessonsResponse: MutableLiveData<BaseResponse<GetFavoriteLessonsResponse>> =
        _getAllLessonsResponse

    private val _userDeviceResponse = MutableLiveData<BaseResponse<Any>>()

    private val _getCoursesResponse =
        MutableLiveData<BaseResponse<GetCourseDefaultMapItemsResponse>>()

    private val _setLessonFavoriteStateResponse = MutableLiveData<BaseResponse<Any>>()
    /**
     * Stays empty until the first init coroutine reads settings; reportExternalTraffic reads
     * settings itself when this is still blank, and the other requests send it as it stands.
     */
    private var language: String = ""
    /**
     * Computed once at construction from the context and sent with every getAppData request.
     */
    private val countryCode = getCountryCode(context)

    /**
     * Last successful app-data body; mapMenuItems, itemSelected and removeNavId read it, and it is
     * replaced on each successful reload.
     */
    private var response: GetUserAppDataResponse? = null
    /**
     * Body of the last successful course map request, read only by mapCourseItems.
     */
    private var courseResponse: GetCourseDefaultMapItemsResponse? = null
    /**
     * Set only on a successful lesson load, so setSearchActive treats null as "not loaded yet" and
     * performSearch searches an empty list until then.
     */
    private var allLessonsResponse: GetFavoriteLessonsResponse? = null

    // Search queries are debounced before the search runs.
    private val _searchQueryFlow = MutableStateFlow("")
    /**
     * Example: typing "a", "ab", "abc" within 300 ms of each other runs performSearch once, for
     * "abc".
     */
    private val searchDebounceMs = 300L

    /**
     * Two independent coroutines: one loads the initial data, the other keeps the debounced search
     * running for the lifetime of the view model.
     */
    init {
        viewModelScope.launch {
            // Language and authInfo must be read before getAppData, because its request sends the
            // language and its success path copies authInfo.
            language = dataStoreManager.settings.first().lang
            authInfo = dataStoreManager.authInfo.first()
            this@HomeScreenViewModel.getAppData()
        }

        // Because _searchQueryFlow is a StateFlow, its initial "" also goes through debounce and
        // yields performSearch("") once, and equal consecutive queries are never delivered twice.
        viewModelScope.launch {
            _searchQueryFlow
                .debounce(searchDebounceMs)
                .collect { query ->
                    performSearch(query)
                }
        }
    }

    /**
     * Fetches every lesson for search; a response counts as success only when the HTTP call
     * succeeds and the body's error field is 0, so a non-zero error is reported with the HTTP
     * message.
     */
    private fun getAllLessons() {
        // Set synchronously before the launch, so observers see Loading even if the request fails
        // at once.
        _getAllLessonsResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = coursesRepository.getAllLessonsResponse(GetRequest(language))

                if (response.isSuccessful && response.body()?.error == 0) {
                    _getAllLessonsResponse.value = BaseResponse.Success(response.body())
                    allLessonsResponse = response.body()
                    // Re-runs the search with the query already typed, so results appear for text
                    // entered before the lessons arrived.
                    performSearch(_searchQueryFlow.value)

                    // Share lessons with the guide list cache
                    allLessonsResponse?.items?.let { lessons ->
                        RegularGuideListScreenViewModel.setCachedLessons(
                            lessons
                        )
                    }
                } else {
                    _getAllLessonsResponse.value =
                        BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _getAllLessonsResponse.value =
                    BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Loads the default map items of one course for the grid; unlike getAllLessons, success
     * depends only on the HTTP status, not on a body error code.
     */
    private fun getCourses(courseId: String) {
        _homeScreenState.update { it.copy(itemsLoading = true) }

        viewModelScope.launch {
            try {
                val response = coursesRepository.getCourseDefaultMapItems(
                    GetCourseDefaultMapItemsRequest(
                        courseId,
                        language
                    )
                )

                if (response.isSuccessful) {
                    _getCoursesResponse.value = BaseResponse.Success(response.body())
                    courseResponse = response.body()
                    // itemsLoading is cleared on the success, failure and exception paths alike,
                    // so the spinner cannot stay on after this call.
                    _homeScreenState.update { it.copy(itemsLoading = false) }

                    mapCourseItems()
                } else {
                    _homeScreenState.update { it.copy(itemsLoading = false) }
                    _getCoursesResponse.value =
                        BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _homeScreenState.update { it.copy(itemsLoading = false) }
                _getCoursesResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Every map item becomes a project-type tile: a large visual size becomes a long tile and any
     * other size a short one. The tile's id is the lesson definition id. A null response or null
     * mapItems yields an empty list, which clears the grid.
     */
    private fun mapCourseItems() {
        val menuItems = courseResponse?.mapItems?.map {
            HomeScreenMenuItemState(
                title = it.name,
                image = it.imageUrl,
                type = MainMenuItemType.project,
                displayType = if (it.mapItemVisualSizeType == CourseServiceEnums.EMapItemVisualSizeType.large) MainMenuItemDisplayType.long else MainMenuItemDisplayType.short,
                parentId = it.lessonDefinitionId,
                shopUrl = it.shopUrl?.takeIf { url ->
                    url.isNotEmpty() && it.isShopEnabled && hasPermission(EUserPermission.viewShop)
                },
                labels = it.labels
            )
        } ?: emptyList()

        _homeScreenState.update { it.copy(homeScreenItems = menuItems) }
    }

    /**
     * Lays out main menu tiles in rows of two short tiles; long tiles take a row of their own.
     * currentSlot counts short tiles since the last long tile, starting at 1.
     */
    private fun mapMenuItems() {
        var currentSlot = 1

        val menuItems: MutableList<HomeScreenMenuItemState> = mutableListOf()

        // Worked example with types [short, short, short, long, short]: index 0 has slot 1 and a
        // short next item, so not centered; index 1 has slot 2 (even), not centered; index 2 has
        // slot 3 (odd) and a long next item, so centered; index 3 is long and resets slot to 1;
        // index 4 has slot 1 and is last, so centered.
        response?.mainMenu?.menuItems?.forEachIndexed { ind, it ->
            var nextItem: MainMenuItemDto?
            val fullWidth: Boolean

            if (it.displayType == MainMenuItemDisplayType.long) {
                currentSlot = 1
                fullWidth = false
            } else {
                nextItem = response?.mainMenu?.menuItems?.getOrNull(ind + 1)
                // A short tile is centered only when it would open a new pair (odd slot) and no
                // short tile follows to fill the pair, either because the next tile is long or
                // because this is the last tile.
                fullWidth =
                    currentSlot % 2 != 0 &&
                            (nextItem?.displayType == MainMenuItemDisplayType.long || ind == (response?.mainMenu?.menuItems?.size?.minus(
                                1
                            )))
                currentSlot++
            }

            menuItems.add(
                HomeScreenMenuItemState(
                    title = it.title,
                    image = it.imageUrl,
                    type = it.type,
                    displayType = it.displayType,
                    parentId = it.data,
                    isCenter = fullWidth,
                    shopUrl = it.shopUrl?.takeIf { url ->
                        url.isNotEmpty() && it.isShopEnabled && hasPermission(EUserPermission.viewShop)
                    },
                    labels = it.label
                )
            )
        }
        _homeScreenState.update { it.copy(homeScreenItems = menuItems) }
    }

    /**
     * Queries shorter than two characters clear the results but are still written to state, so the
     * search field keeps showing the text. Longer queries are matched against each lesson's name
     * through IfritSearchUtils.
     */
    internal fun performSearch(searchQuery: String) {
        val searchResults = if (searchQuery.length < 2) emptyList() else
            IfritSearchUtils.advancedIfritFilter(
                searchQuery,
                allLessonsResponse?.items ?: emptyList(),
                { it.name }
            )

        _homeScreenState.update {
            it.copy(
                searchQuery = searchQuery,
                searchResults = searchResults
            )
        }
    }

    /**
     * Appends in place without emitting; the caller supplies the title, id and type that
     * removeNavId later passes back to itemSelected.
     */
    fun addNavId(title: String?, id: String?, type: MainMenuItemType?) {
        _navigationStack.value.addLast(NavStackInfo(title, id, type))
    }

    /**
     * The state is cleared directly so the UI resets at once; the flow reset stops a pending
     * debounced query from refilling results afterwards.
     */
    fun clearSearch() {
        _searchQueryFlow.value = ""
        _homeScreenState.update {
            it.copy(
                searchQuery = "",
                searchResults = emptyList(),
                isSearchActive = false
            )
        }
    }

    fun dismissAlert() {
        _homeScreenState.update {
            it.copy(
                showPermissionsAlert = false,
                alertPermission = null
            )
        }
    }

    /**
     * Rebuilds the root menu: the grid is emptied and marked loading before the request, and the
     * items come back only through mapMenuItems on success.
     */
    fun getAppData() {
        _homeScreenState.update { it.copy(homeScreenItems = emptyList(), itemsLoading = true) }

        viewModelScope.launch {
            try {
                // This local response shadows the response property, so the property is written
                // through this@HomeScreenViewModel below.
                var response = authRepository.getUserAppData(
                    GetUserAppDataRequest(
                        "",
                        countryCode = countryCode,
                        language = language
                    )
                )
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

                if (response.isSuccessful) {
                    _getUserAppDataResponse.value = BaseResponse.Success(response.body())

                    this@HomeScreenViewModel.response = response.body()

                    // Permissions arrive as one string split on the exact ", " separator; for
                    // example, "viewShop, receiveNotifications" gives two entries, while text
                    // joined by a bare comma stays a single entry.
                    val permissionsResults = this@HomeScreenViewModel.response?.user?.permissions
                        ?.split(", ")
                    // authInfo is updated here, before mapMenuItems runs, so the viewShop check on
                    // each tile's shopUrl uses the permissions just received rather than the
                    // stored ones.
                    authInfo = authInfo.copy(
                        permissions = permissionsResults
                    )

                    // False when the user section or its permissions are missing, so push
                    // notifications then stay unavailable whatever the configuration says.
                    val userCanReveiveNotification = permissionsResults?.contains(
                        EUserPermission.receiveNotifications.value
                    ) == true

                    val configurationSection = this@HomeScreenViewModel.response?.configuration
                    val userSection = this@HomeScreenViewModel.response?.user

                    val titleTextAlignType: TitleTextAlignType =
                        configurationSection?.navigationTitleTextAlignType
                            ?: TitleTextAlignType.left

                    // Push notifications need both the configuration switch and the user's
                    // receiveNotifications permission; every other flag takes the configuration
                    // value or its default (8 for padding, left alignment, false otherwise).
                    _configurationState.update {
                        it.copy(
                            aaqAvailable = configurationSection?.askAQuestionAvailable
                                ?: false,
                            pushNotificationAvailable = configurationSection?.pushNotificationsAvailable == true && userCanReveiveNotification,
                            navigationTitleTextAlignType = titleTextAlignType,
                            navigationItemInnerPadding = configurationSection?.navigationItemInnerPadding
                                ?: 8,
                            hideIntroductionStepLogo = configurationSection?.hideIntroductionStepLogo
                                ?: false,
                            hideFinishingStepLogo = configurationSection?.hideFinishingStepLogo
                                ?: false,
                            hideStepDescription = configurationSection?.hideStepDescription
                                ?: false,
                            showSearch = configurationSection?.showSearch ?: false,
                            isTextToSpeechEnabled = configurationSection?.isTextToSpeechEnabled
                                ?: false,
                            isArEnabled = configurationSection?.isArEnabled ?: false
                        )
                    }

                    // Persists the configuration for other screens; the small gallery size, empty
                    // strings and empty map stand in for missing fields, and the nullable
                    // arguments are passed through unchanged.
                    dataStoreManager.updateAppConfig(
                        configurationSection?.personalGalleryItemSize
                            ?: EGalleryItemSize.small,
                        configurationSection?.communityGalleryItemSize
                            ?: EGalleryItemSize.small,
                        configurationSection?.languages ?: emptyMap(),
                        userSection?.image,
                        configurationSection?.privacyPolicyUrl ?: "",
                        configurationSection?.termsAndConditionsUrl ?: "",
                        configurationSection?.requestParentAssistanceUrl ?: "",
                        configurationSection?.isRequestParentAssistanceAvailable ?: false,
                        configurationSection?.userProjectShareUrl,
                        userSection?.isCommentingBanned ?: false,
                        isFreezeEnabled = configurationSection?.isFreezeEnabled ?: false,
                        isInspirationEnabled = configurationSection?.isInspirationEnabled ?: false,
                        enableMapsInNavBar = configurationSection?.enableMapsInNavBar,
                        contactUsAvailable = configurationSection?.contactUsAvailable ?: false,
                        menuItemsTitleAlignment = titleTextAlignType,
                        activeContactChannels = configurationSection?.activeContactChannels,
                        enableMapsInProfile = configurationSection?.enableMapsInProfile,
                        enableLocationsInProfile = configurationSection?.enableLocationsInProfile,
                        mapProvider = configurationSection?.mapProvider?.let { EMobileMapProvider.fromInt(it) },
                        hideInspirationCollectionSearch = configurationSection?.hideInspirationCollectionSearch ?: false
                    )


                    // The user counts as registered only when their type is adult or child; a null
                    // user section gives false.
                    dataStoreManager.updateAuthInfo(
                        isUserRegistered = userSection?.userType == UserType.adult || userSection?.userType == UserType.child,
                        isExternalRegistration = configurationSection?.isExternalRegistration,
                        externalRegistrationUrl = configurationSection?.externalRegistrationUrl,
                        permissions = permissionsResults
                    )
                    dataStoreManager.setFavoriteGuides(
                        userSection?.favoriteLessonDefinitions
                            ?: emptyList()
                    )
                    dataStoreManager.setCollection(userSection?.lessonDefinitionsCollection ?: emptyList())
                    dataStoreManager.updateUsername(
                        userSection?.name ?: ""
                    )
                    dataStoreManager.updateUserId(
                        userSection?.id ?: ""
                    )
                    // Called with a null id when the user section is missing.
                    firebaseAnalytics.setUserId(
                        userSection?.id
                    )

                    // Loading is cleared before mapMenuItems fills the grid, and both happen after
                    // all DataStore writes have finished.
                    _homeScreenState.update { it.copy(itemsLoading = false) }
                    mapMenuItems()
                } else if (response.code() == 401) {
                    // Session is no longer valid: drop the stored auth info, then flag it (the
                    // navigation to Auth that the flag starts ends this view model's scope)
                    dataStoreManager.clearAuthInfo()
                    // itemsLoading is not cleared on this path.
                    _homeScreenState.update { it.copy(shouldLogOut = true) }
                } else {
                    _homeScreenState.update { it.copy(itemsLoading = false) }
                    // Writes through the public alias of the same LiveData that the success and
                    // exception branches set through _getUserAppDataResponse.
                    getUserAppDataResponse.value =
                        BaseResponse.Error(response.message())
                }

            } catch (e: Exception) {
                _homeScreenState.update { it.copy(itemsLoading = false) }
                _getUserAppDataResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Blocks the calling thread with runBlocking until DataStore yields the stored favorites,
     * which are a JSON string parsed with Gson into a list of lesson definition ids.
     */
    fun getLessonFavoriteState(lessonDefinitionId: String): Boolean {
        var guideId: String? = null

        runBlocking {
            guideId = dataStoreManager.getFavoriteGuides().first()
        }

        val listType = object :
            TypeToken<MutableList<String>>() {}.type

        val favoriteGuides = Gson().fromJson<MutableList<String>>(
            guideId,
            listType
        )

        return favoriteGuides.contains(lessonDefinitionId)
    }

    /**
     * Returns null when there is nothing to go back to. Otherwise it returns an action whose
     * branch is chosen when the action runs, not when it is built.
     */
    fun handleBackNav(): (() -> Unit)? {
        if (_navigationStack.value.isNotEmpty()) {
            return {
                // Example: with stack [A, B], the action pops B, re-selects A through removeNavId
                // and scrolls to the top; with stack [A], it pops A, finds the stack empty and
                // reloads the root menu through getAppData.
                if (_navigationStack.value.size > 1) {
                    removeNavId()
                    resetScrollPosition()
                } else {
                    removeNavId()
                    getAppData()
                }
            }
        }
        return null
    }

    /**
     * Compares against the enum's value string; null permissions, or a permission missing from the
     * list, give false.
     */
    fun hasPermission(permission: EUserPermission): Boolean {
        return authInfo.permissions?.contains(permission.value) == true
    }

    fun isUserRegistered(): Boolean {
        return authInfo.isUserRegistered
    }

    /**
     * The courses type lists child entries of defaultNavigation without touching the navigation
     * stack. Any other type looks up a course and, if one is found, pushes a stack entry and loads
     * its map items.
     */
    fun itemSelected(parentId: String?, type: MainMenuItemType?, title: String? = "") {
        if (type == MainMenuItemType.courses) {
            val menuItems: MutableList<HomeScreenMenuItemState> = mutableListOf()

            response?.defaultNavigation?.items?.forEach {
                if (it.parentId == parentId) {
                    // The title falls back from title to subtitle to alternativeTitle, skipping
                    // null or empty values.
                    val itemTitle = if (!it.title.isNullOrEmpty()) it.title
                    else if (!it.subtitle.isNullOrEmpty()) it.subtitle
                    else it.alternativeTitle

                    // Entries with a courseId become course tiles keyed by that courseId; the rest
                    // become nested courses tiles keyed by itemId, so choosing one lists its own
                    // children. Every child tile is long.
                    if (!it.courseId.isNullOrEmpty()) {
                        menuItems.add(
                            HomeScreenMenuItemState(
                                title = itemTitle,
                                image = it.image.url,
                                type = MainMenuItemType.course,
                                displayType = MainMenuItemDisplayType.long,
                                parentId = it.courseId,
                                shopUrl = it.shopUrl?.takeIf { url ->
                                    url.isNotEmpty() && it.isShopEnabled && hasPermission(EUserPermission.viewShop)
                                },
                                labels = it.label
                            )
                        )
                    } else {
                        menuItems.add(
                            HomeScreenMenuItemState(
                                title = itemTitle,
                                image = it.image.url,
                                type = MainMenuItemType.courses,
                                displayType = MainMenuItemDisplayType.long,
                                parentId = it.itemId,
                                shopUrl = it.shopUrl?.takeIf { url ->
                                    url.isNotEmpty() && it.isShopEnabled && hasPermission(EUserPermission.viewShop)
                                },
                                labels = it.label
                            )
                        )
                    }
                }
            }

            _homeScreenState.update { it.copy(homeScreenItems = menuItems) }
        } else {
            // Courses whose lessonsNumber is 0 are skipped, while null counts as having lessons;
            // if no course matches, nothing changes on screen or on the stack.
            val course = response?.courses?.find {
                it.id == parentId && (it.lessonsNumber == null || it.lessonsNumber != 0)
            }
            if (course != null) {
                addNavId(title, parentId, type)
                getCourses(parentId.toString())
            }
        }
    }

    /**
     * Fetches the Firebase messaging token and registers it only when it differs from the stored
     * notificationDeviceId.
     */
    fun registerUserDevice() {
        viewModelScope.launch {
            try {
                val deviceId = Firebase.messaging.token.await()
                val settings = dataStoreManager.settings.first()

                if (deviceId != settings.notificationDeviceId) {

                    val response = authRepository.registerUserDevice(
                        RegisterUserDeviceRequest(deviceId)
                    )
                    // The topic subscription runs once the registration call returns, whether or
                    // not it succeeded.
                    Firebase.messaging.subscribeToTopic("Android")

                    if (response.isSuccessful) {
                        _userDeviceResponse.value =
                            BaseResponse.Success(response.body())
                        // The id is stored only on success, so a failed registration is retried on
                        // the next call.
                        dataStoreManager.updateNotificationDeviceId(deviceId)
                    } else {
                        _userDeviceResponse.value =
                            BaseResponse.Error(response.message())
                    }
                }
            } catch (e: Exception) {
                // Catches token-fetch and network failures alike and records them as an error.
                _userDeviceResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * After popping, re-selects the new top entry with the default empty title, which redraws that
     * level; if the stack is empty, nothing is reloaded here.
     */
    fun removeNavId() {
        if (_navigationStack.value.isNotEmpty()) _navigationStack.value.removeLast()
        if (_navigationStack.value.isNotEmpty()) itemSelected(
            _navigationStack.value.last().parentId,
            _navigationStack.value.last().type
        )
    }

    /**
     * Null or blank URLs are dropped without a request; a null sourceId is sent as an empty
     * string.
     */
    fun reportExternalTraffic(source: EExternalTrafficSource, sourceId: String?, url: String?) {
        if (url.isNullOrBlank()) return
        viewModelScope.launch {
            try {
                val lang = language.ifBlank {
                    dataStoreManager.settings.first().lang
                }
                statisticsRepository.postReportExternalTrafficStatistics(
                    ReportExternalTrafficStatisticsRequest(
                        source = source.value,
                        sourceId = sourceId.orEmpty(),
                        language = lang,
                        url = url
                    )
                )
            } catch (_: Exception) {
                // Best-effort analytics; errors are ignored.
            }
        }
    }

    /**
     * Sends the current language field as it stands, with none of the settings fallback that
     * reportExternalTraffic has.
     */
    fun reportSearchStatistics(searchTerm: String, resultCount: Int) {
        viewModelScope.launch {
            try {
                statisticsRepository.postReportSearchStatistics(
                    ReportSearchStatisticsRequest(
                        term = searchTerm,
                        language = language,
                        resultCount = resultCount
                    )
                )
            } catch (_: Exception) {
                // Best-effort analytics; errors are ignored.
            }
        }
    }

    /**
     * scrollToItem suspends, so it runs in a coroutine.
     */
    fun resetScrollPosition() {
        viewModelScope.launch {
            _homeScreenState.value.gridState.scrollToItem(0)
        }
    }

    /**
     * Assigning a query equal to the current value does not restart the debounce, because
     * StateFlow skips equal values.
     */
    fun searchLessons(searchQuery: String) {
        // Push the raw query into the debounce pipeline; the collector in init
        // writes searchQuery + searchResults to state after 300ms of quiet.
        _searchQueryFlow.value = searchQuery
    }

    fun setLessonFavoriteState(lessonDefinitionId: String, isFavorite: Boolean) {
        viewModelScope.launch {

            // The stored favorites change only after the server accepts the change, in one store
            // edit that reads the list as it is then, so quick toggles on two lessons both hold.
            try {
                val response = coursesRepository.setLessonFavoriteState(
                    SetLessonFavoriteStateRequest(
                        lessonDefinitionId,
                        isFavorite
                    )
                )

                if (response.isSuccessful) {
                    // postValue is used here; if several results are posted before the main thread
                    // runs, observers see only the last.
                    _setLessonFavoriteStateResponse.postValue(
                        BaseResponse.Success(response.body())
                    )
                    dataStoreManager.updateFavoriteGuides(lessonDefinitionId, isFavorite)
                } else {
                    _setLessonFavoriteStateResponse.postValue(
                        BaseResponse.Error(response.message())
                    )
                }

            } catch (e: Exception) {
                _setLessonFavoriteStateResponse.postValue(
                    BaseResponse.Error(e.message)
                )
            }
        }
    }

    /**
     * Activating keeps any earlier query and results; deactivating clears them in state and in the
     * query flow.
     */
    fun setSearchActive(isActive: Boolean) {
        _homeScreenState.update {
            it.copy(
                isSearchActive = isActive,
                searchQuery = if (isActive) it.searchQuery else "",
                searchResults = if (isActive) it.searchResults else emptyList()
            )
        }

        if (!isActive) {
            // Reset the debounce flow so it doesn't fire stale queries
            _searchQueryFlow.value = ""
            return
        }

        // Load lessons if they are not loaded yet
        if (allLessonsResponse == null) {
            // allLessonsResponse is set only after a successful load, so activating again after a
            // failure, or while a load is still pending, calls getAllLessons again.
            getAllLessons()
        }
    }

    /**
     * Records which permission the alert is about; dismissAlert clears both fields together.
     */
    fun showAlert(permission: EUserPermission) {
        _homeScreenState.update {
            it.copy(
                showPermissionsAlert = true,
                alertPermission = permission
            )
        }
    }
}
