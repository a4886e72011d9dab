/*
 * Loads a guide lesson in two network stages and exposes its data to the UI as state flows backed
 * by the SavedStateHandle. getLessonDefinition fetches the definition and writes the definition
 * state and the favorite, collection and shop flags. It then calls getLessonVersion, which fills
 * the version and UI state and builds the pager steps: an optional materials step first, the
 * lesson steps, then a finish step. Each change is written back to the handle under the flow's key
 * as a copy of the current value. Progress through a guide is kept in DataStoreManager per main
 * lesson version id, and separate LiveData fields carry the outcome of each request.
 */
package com.welleto.presentation.common.viewmodels

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.request.CompleteLessonRequest
import com.welleto.data.network.models.request.GetLessonDefinitionRequest
import com.welleto.data.network.models.request.GetLessonVersionRequest
import com.welleto.data.network.models.request.PublishProjectRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.request.SkipLessonRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.ExtraDataMaterialsDto
import com.welleto.data.network.models.response.GetLessonDefinitionResponse
import com.welleto.data.network.models.response.GetLessonVersionResponse
import com.welleto.data.network.models.response.LessonDefinitionDto
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.response.LessonStepExtraDataDto
import com.welleto.data.network.models.response.ResourceDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CoursesRepository
import com.welleto.data.repository.StatisticsRepository
import com.welleto.data.repository.UserProjectRepository
import com.welleto.presentation.common.states.AppConfigurationState
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.states.GuideLessonVersionState
import com.welleto.presentation.common.states.GuideUIState
import com.welleto.presentation.common.states.LessonStatisticsState
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.util.AppConstants
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Lesson, version and UI state live in the SavedStateHandle under the AppConstants keys, while app
 * configuration, loading flags and request results live only in this instance's memory.
 */
class GuideInfoViewModel(
    internal val coursesRepository: CoursesRepository,
    private val userProjectRepository: UserProjectRepository,
    internal val statisticsRepository: StatisticsRepository,
    internal val dataStoreManager: DataStoreManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set from each successful definition response; getLessonVersion reads its name and
     * timeToMake, so it must be filled before the version request starts, which
     * getLessonDefinition ensures by calling that request only after storing it.
     */
    private var lessonDefinition: LessonDefinitionDto? = null
    private var lessonVersion: GetLessonVersionResponse? = null

    /**
     * getStateFlow gives a read-only flow that emits whenever the same key is assigned on the
     * handle, so every update here is written as savedStateHandle[key] = current.copy(...).
     */
    private val _guideUIState = savedStateHandle.getStateFlow(
        key = AppConstants.GUIDE_UI_KEY,
        initialValue = GuideUIState()
    )
    val guideUIState: StateFlow<GuideUIState>
        get() = _guideUIState

    internal val _lessonDefinitionState = savedStateHandle.getStateFlow(
        key = AppConstants.LESSON_DEFINITION_KEY,
        initialValue = GuideLessonDefinitionState()
    )
    val lessonDefinitionState: StateFlow<GuideLessonDefinitionState>
        get() = _lessonDefinitionState

    private val _lessonVersionState = savedStateHandle.getStateFlow(
        key = AppConstants.LESSON_VERSION_KEY,
        initialValue = GuideLessonVersionState()
    )
    val lessonVersionState: StateFlow<GuideLessonVersionState>
        get() = _lessonVersionState

    /**
     * Supplies fallbacks when a lesson's settings leave the logo and description flags null, and
     * gates the AR button; it changes only through updateAppConfiguration.
     */
    private val _appConfigurationState = MutableStateFlow(AppConfigurationState())
    val appConfigurationState: StateFlow<AppConfigurationState> =
        _appConfigurationState.asStateFlow()

    /**
     * Set to true by getLessonDefinition and back to false when the version load finishes or when
     * either request fails or throws.
     */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Each request result is posted as Success with the response body, or as Error with the HTTP
     * message or the exception message.
     */
    private val _getLessonDefinitionResponse: MutableLiveData<BaseResponse<GetLessonDefinitionResponse>> =
        MutableLiveData()
    private val _lessonVersionResponse: MutableLiveData<BaseResponse<GetLessonVersionResponse>> =
        MutableLiveData()
    internal val _postLessonStatisticsResponse: MutableLiveData<BaseResponse<Any>> =
        MutableLiveData()
    private val _postCompleteLessonResponse: MutableLiveData<BaseResponse<Any>> =
        MutableLiveData()
    private val _postSkipLessonResponse: MutableLiveData<BaseResponse<Any>> =
        MutableLiveData()
    internal val _setLessonFavoriteStateResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    internal val _setLessonCollectionStateResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()

    /**
     * resetState clears this to null; submitProject posts Loading, then Success or Error.
     */
    private val _publishProject: MutableLiveData<BaseResponse<Any>> =
        MutableLiveData()
    val publishProject: MutableLiveData<BaseResponse<Any>> = _publishProject

    /**
     * Empty until the init coroutine reads settings, so a request launched before that read
     * finishes sends an empty language; reportExternalTraffic rereads it when blank.
     */
    private var language: String = ""

    /**
     * With SharingStarted.Lazily the upstream auth flow is collected only after the first
     * subscriber appears, so value stays null, and hasPermission and isUserRegistered return
     * false, until something collects this flow, as resetState does.
     */
    private val authInfoFlow = dataStoreManager.authInfo.stateIn(
        scope = viewModelScope,
        initialValue = null,
        started = SharingStarted.Lazily
    )

    init {
        viewModelScope.launch {
            language = dataStoreManager.settings.first().lang
        }
    }

    /**
     * The pager list is built as [materials step 0, if any] + lesson steps + finish step. Example:
     * three lesson steps plus ingredients give five pages with the finish step last; when stepList
     * is null, pagerSteps becomes null and no finish step is added, even if materials exist.
     */
    private fun buildSteps(
        stepList: List<LessonStepDto>?,
        ingredientsImage: String?,
        ingredients: List<LessonMaterialDto>?,
        ingredientsVoiceOverUrl: String?,
        openExpanded: Boolean,
    ) {
        var expandedSteps = stepList?.toMutableList()
        var finalDataCreated = false
        // The finish id comes from the list size before the materials step is inserted, so three
        // lesson steps give id 4 whether or not step 0 is added.
        val finishStep = LessonStepDto(
            stepId = expandedSteps?.let { it.size + 1 } ?: 1,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            extraData = LessonStepExtraDataDto(
                extraDataMaterials = null,
                extraDataQuestion = null,
            ),
            false,
            false,
            null,
        )
        // A materials step numbered 0 is prepended when there is an ingredients image or a
        // non-empty ingredient list. hasMaterials records whether that happened.
        if (ingredientsImage?.isNotEmpty() == true || !ingredients.isNullOrEmpty()) {
            val dataStep = LessonStepDto(
                stepId = 0,
                null,
                title = "",
                false,
                null,
                null,
                resources = listOf(
                    ResourceDto(
                        url = ingredientsImage,
                        type = ResourceType.image,
                        "",
                    )
                ),
                null,
                null,
                extraData = LessonStepExtraDataDto(
                    extraDataMaterials = ExtraDataMaterialsDto(
                        materials = ingredients,
                        materialsVoiceOverUrl = ingredientsVoiceOverUrl,
                    ),
                    extraDataQuestion = null,
                ),
                false,
                false,
                null,
            )
            expandedSteps?.add(0, dataStep)
            finalDataCreated = true
        }
        // This overrides the flag that getLessonVersion just stored: it stays true only if the
        // lesson asks for it and the first page is not the materials step, so a lesson with
        // ingredients always opens its first page collapsed.
        savedStateHandle[AppConstants.LESSON_VERSION_KEY] =
            _lessonVersionState.value.copy(openFirstStepInExpandedMode = openExpanded && expandedSteps?.get(
                0
            )?.extraData?.extraDataMaterials == null)
        savedStateHandle[AppConstants.GUIDE_UI_KEY] = _guideUIState.value.copy(
            pagerSteps = expandedSteps?.let { it + finishStep },
            hasMaterials = finalDataCreated,
        )
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a file of the given name in the cache
     * directory, replacing its contents on each call. The file becomes a multipart part whose form
     * field name and file name are both fileName; a null bitmap yields no part.
     */
    private fun convertBitmapToFile(
        context: Context,
        fileName: String = "photo.jpg",
        bitmap: Bitmap?,
    ): MultipartBody.Part? {
        if (bitmap == null) return null

        val storage = context.cacheDir
        val filename = fileName
        val file = File(storage, filename)
        file.createNewFile()

        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData: ByteArray = bos.toByteArray()

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        try {
            fos?.write(bitmapData)
            fos?.flush()
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val requestFile: RequestBody = file.asRequestBody("image/*".toMediaType())
        return MultipartBody.Part.createFormData(filename, file.name, requestFile)
    }

    /**
     * Serialises both ids as a JSON object for the data part of the publish request;
     * String.format("%s", ...) turns a null id into the text null.
     */
    private fun getDataRequestBody(): RequestBody {
        val data = mutableMapOf<String, String>()

        data["LessonDefinitionId"] =
            String.format("%s", lessonDefinitionState.value.lessonDefinitionId)

        data["LessonVersionId"] =
            String.format("%s", lessonDefinitionState.value.lessonVersionId)

        val dataString = Gson().toJson(data)

        return dataString.toRequestBody("multipart/form-data".toMediaType())
    }

    /**
     * On success it stores the body, fills the version state, and updates the UI state, resolving
     * each null lesson setting against app configuration. It then builds the pager steps;
     * buildSteps must run last because it copies the version state just written and overrides
     * openFirstStepInExpandedMode.
     */
    private fun getLessonVersion(lessonVersionId: String, lessonType: ELessonDefinitionType) {
        viewModelScope.launch {
            try {
                val response = coursesRepository.getLessonVersion(
                    getLessonVersionRequest = GetLessonVersionRequest(
                        lessonVersionId = lessonVersionId,
                        lessonType = lessonType.value,
                        language = language
                    )
                )
                if (response.isSuccessful) {
                    _lessonVersionResponse.setValue(BaseResponse.Success(response.body()))
                    lessonVersion = response.body()

                    // title comes from the definition loaded earlier; timeToMake prefers the
                    // version's value and falls back to the definition's.
                    savedStateHandle[AppConstants.LESSON_VERSION_KEY] = _lessonVersionState.value.copy(
                        title = lessonDefinition?.name,
                        subTitle = lessonVersion?.lessonVersion?.subTitle,
                        description = lessonVersion?.lessonVersion?.description,
                        showGallery = lessonVersion?.showGallery,
                        timeToMake = lessonVersion?.lessonVersion?.timeToMake
                            ?: lessonDefinition?.timeToMake,
                        steps = lessonVersion?.lessonVersion?.lessonSteps,
                        groups = lessonVersion?.lessonVersion?.lessonStepsGroups,
                        landscapeImage = lessonVersion?.lessonVersion?.infoImage?.url,
                        portraitImage = if (lessonVersion?.lessonVersion?.infoPortraitImage?.url.isNullOrEmpty())
                            lessonVersion?.lessonVersion?.infoImage?.url
                        else
                            lessonVersion?.lessonVersion?.infoPortraitImage?.url,
                        ingredientsImage = lessonVersion?.lessonVersion?.ingredientsImage?.url,
                        ingredients = lessonVersion?.lessonVersion?.ingredients,
                        sectionCount = lessonVersion?.lessonVersion?.lessonStepsGroups?.size,
                        stepsCount = lessonVersion?.lessonVersion?.lessonSteps?.size,
                        mainLessonVersionId = lessonVersion?.lessonVersion?.id,
                        hideIntroductionStepLogo = lessonVersion?.lessonVersion?.lessonSettings?.hideIntroductionStepLogo
                            ?: _appConfigurationState.value.hideIntroductionStepLogo,
                        hideFinishingStepLogo = lessonVersion?.lessonVersion?.lessonSettings?.hideFinishingStepLogo
                            ?: _appConfigurationState.value.hideFinishingStepLogo,
                        openFirstStepInExpandedMode = lessonVersion?.lessonVersion?.lessonSettings?.openFirstStepInExpandedMode
                            ?: false,
                        arSettings = lessonVersion?.lessonVersion?.arSettings,
                        ingredientsVoiceOverUrl = lessonVersion?.lessonVersion?.ingredientsVoiceOverUrl,
                    )

                    savedStateHandle[AppConstants.GUIDE_UI_KEY] = _guideUIState.value.copy(
                        descriptionHidden = lessonVersion?.lessonVersion?.lessonSettings?.hideStepDescription
                            ?: _appConfigurationState.value.hideStepDescription,
                        showViewInSpaceButton = if (isArFeatureAvailable()) {
                            // Check if there's any AR content (GLB or PNG)
                            val hasGlb = !lessonVersion?.lessonVersion?.arSettings?.modelGlb?.url.isNullOrBlank()
                            val hasPng = !lessonVersion?.lessonVersion?.arSettings?.modelPng?.url.isNullOrBlank()

                            (hasGlb || hasPng) && _appConfigurationState.value.isArEnabled
                        } else {
                            false
                        }
                    )

                    buildSteps(
                        stepList = lessonVersion?.lessonVersion?.lessonSteps,
                        ingredientsImage = lessonVersion?.lessonVersion?.ingredientsImage?.url,
                        ingredients = lessonVersion?.lessonVersion?.ingredients,
                        ingredientsVoiceOverUrl = lessonVersion?.lessonVersion?.ingredientsVoiceOverUrl,
                        openExpanded = lessonVersion?.lessonVersion?.lessonSettings?.openFirstStepInExpandedMode
                            ?: false,
                    )

                    // Clears the loading flag that getLessonDefinition raised, since this is the
                    // last step of the successful two-request chain.
                    _isLoading.value = false
                } else {
                    _lessonVersionResponse.setValue(BaseResponse.Error(response.message()))
                    _isLoading.value = false
                }

            } catch (ex: Exception) {
                _lessonVersionResponse.setValue(BaseResponse.Error(ex.message))
                _isLoading.value = false
            }
        }
    }

    /**
     * Looks the AR scene class up by name; any Throwable, such as a missing class or a linkage
     * error, counts as unavailable. It runs on each successful version load.
     */
    private fun isArFeatureAvailable(): Boolean {
        return try {
            Class.forName("io.github.sceneview.ar.ARSceneView")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The response is not read; _postCompleteLessonResponse only ever receives an Error, when the
     * call throws.
     */
    fun postCompleteLesson(id: String) {
        viewModelScope.launch {
            try {
                coursesRepository.completeLesson(
                    completeLessonRequest = CompleteLessonRequest(
                        lessonDefinitionId = id,
                    )
                )
            } catch (ex: Exception) {
                _postCompleteLessonResponse.setValue(BaseResponse.Error(ex.message))
            }
        }
    }

    /**
     * Like postCompleteLesson, this posts to _postSkipLessonResponse only when the request throws.
     */
    fun postSkipLesson(id: String) {
        viewModelScope.launch {
            try {
                coursesRepository.skipLesson(
                    skipLessonRequest = SkipLessonRequest(
                        lessonDefinitionId = id,
                    )
                )
            } catch (ex: Exception) {
                _postSkipLessonResponse.setValue(BaseResponse.Error(ex.message))
            }
        }
    }

    /**
     * Runs without a result: any failure is dropped, and the coroutine is never launched when url
     * is null or blank.
     */
    fun reportExternalTraffic(
        source: EExternalTrafficSource,
        url: String?,
        sourceId: String? = null
    ) {
        if (url.isNullOrBlank()) return  // Don't report if URL is empty/null

        viewModelScope.launch {
            try {
                // Ensure language is populated, in case it wasn't fetched yet
                val currentLang = language.ifBlank {
                    dataStoreManager.settings.first().lang
                }

                // Use the passed sourceId or fall back to the current lesson definition id
                val finalProjectId = sourceId ?: _lessonDefinitionState.value.lessonDefinitionId ?: ""

                statisticsRepository.postReportExternalTrafficStatistics(
                    ReportExternalTrafficStatisticsRequest(
                        source = source.value,
                        sourceId = finalProjectId,
                        language = currentLang,
                        url = url,
                    )
                )
            } catch (e: Exception) {
                // Statistics failures are ignored
            }
        }
    }

    /**
     * Replaces all three saved states with defaults and stores srcScreen as JSON text in the UI
     * state, which getSrcScreen decodes later. It then rereads the language and starts collecting
     * authInfo.
     */
    fun resetState(srcScreen: NavItem = NavItem.MainApp) {
        _publishProject.value = null

        savedStateHandle[AppConstants.LESSON_DEFINITION_KEY] = GuideLessonDefinitionState()
        savedStateHandle[AppConstants.LESSON_VERSION_KEY] = GuideLessonVersionState()
        savedStateHandle[AppConstants.GUIDE_UI_KEY] = GuideUIState(
            srcScreen = Json.encodeToString(NavItem.serializer(), srcScreen)
        )

        viewModelScope.launch {
            language = dataStoreManager.settings.first().lang
            // Collecting a StateFlow never completes, so this coroutine keeps the shared auth flow
            // active until viewModelScope is cancelled; each resetState call starts another such
            // collector.
            authInfoFlow.collect()
        }
    }

    /**
     * Blocks the calling thread until DataStore removes this guide's saved step; it does nothing
     * when no main lesson version id is loaded.
     */
    fun clearAccessedGuide() {
        runBlocking {
            val mainLessonVersionId = lessonVersionState.value.mainLessonVersionId ?: return@runBlocking
            dataStoreManager.clearAccessedGuide(mainLessonVersionId)
        }
    }

    fun dismissAlert() {
        savedStateHandle[AppConstants.GUIDE_UI_KEY] = _guideUIState.value.copy(showPermissionsAlert = false, alertPermission = null)
    }

    /**
     * The accessed guides are stored as a JSON map from main lesson version id to step index. This
     * returns true when the current version id is a key, for example a stored entry for version v1
     * while v1 is loaded.
     */
    fun getAccessedGuides(): Boolean {

        var stringMap: String? = null

        runBlocking {
            stringMap = dataStoreManager.getAccessedGuides()
        }

        // A TypeToken is needed because the generic map type is erased at runtime and Gson needs
        // it to build the map.
        val gsonValue = object : TypeToken<MutableMap<String, Int>>() {}.type

        val accessedGuidesList: Map<String, Int> =
            Gson().fromJson(stringMap, gsonValue)

        val accessed =
            accessedGuidesList.containsKey(lessonVersionState.value.mainLessonVersionId)

        return accessed
    }

    /**
     * Raises isLoading, fetches the definition, and reads favorites (a JSON list of ids) and the
     * collection from settings before checking the response, so a settings or parse failure also
     * ends in the catch branch. A successful response stores the definition and chains to
     * getLessonVersion.
     */
    fun getLessonDefinition(lessonDefinitionId: String) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val response = coursesRepository.getLessonDefinition(
                    getLessonDefinitionRequest = GetLessonDefinitionRequest(
                        lessonDefinitionId = lessonDefinitionId,
                        language = language,
                    )
                )

                val gsonValue = object : TypeToken<List<String>>() {}.type

                val gson = Gson()
                val favoriteGuides = dataStoreManager.settings.first().favoriteGuides
                val favoritesList: List<String> =
                    gson.fromJson(favoriteGuides, gsonValue)

                val collection = dataStoreManager.settings.first().collection

                if (response.isSuccessful) {
                    _getLessonDefinitionResponse.setValue(BaseResponse.Success(response.body()))
                    lessonDefinition = response.body()?.lessonDefinition

                    savedStateHandle[AppConstants.LESSON_DEFINITION_KEY] = _lessonDefinitionState.value.copy(
                        lessonDefinitionId = lessonDefinitionId,
                        lessonDefinitionName = lessonDefinition?.name,
                        lessonVersionId = lessonDefinition?.mainLessonVersionId.toString(),
                        type = lessonDefinition?.type,
                        resources = lessonDefinition?.resources,
                        resourcesSkip = lessonDefinition?.resources.orEmpty().filter { !it.url.isNullOrEmpty() },
                        hideIntroductionScreen = lessonDefinition?.hideIntroductionScreen ?: false,
                        labels = lessonDefinition?.labels,
                    )

                    savedStateHandle[AppConstants.GUIDE_UI_KEY] = _guideUIState.value.copy(
                        isFavorite = favoritesList.contains(lessonDefinitionId),
                        isInCollection = collection.contains(lessonDefinitionId),
                        shopUrl = lessonDefinition?.shopUrl.takeIf {
                            lessonDefinition?.isShopEnabled == true &&
                            !it.isNullOrEmpty() &&
                            hasPermission(EUserPermission.viewShop)
                        }
                    )

                    // The version is loaded only after a successful definition response. A
                    // definition without a type uses default.
                    getLessonVersion(
                        lessonVersionId = lessonDefinition?.mainLessonVersionId.toString(),
                        lessonType = lessonDefinition?.type ?: ELessonDefinitionType.default
                    )
                } else {
                    _getLessonDefinitionResponse.setValue(BaseResponse.Error(response.message()))
                    _isLoading.value = false
                }
            } catch (ex: Exception) {
                _getLessonDefinitionResponse.setValue(BaseResponse.Error(ex.message))
                _isLoading.value = false
            }
        }
    }

    /**
     * Decodes the NavItem that resetState encoded into the UI state.
     */
    fun getSrcScreen(): NavItem =
        Json.decodeFromString(NavItem.serializer(), _guideUIState.value.srcScreen)

    /**
     * The two-argument getStartingStep runs inside runBlocking with the ref and the map type. The
     * step stored for the current main version id is then read from the ref's element, and 0 is
     * used when there is no entry.
     */
    fun getStartingStep(): Int {
        val gsonValue = object : TypeToken<MutableMap<String, Int>>() {}.type

        val accessedGuidesList = Ref.ObjectRef<Map<String, Int>>()

        runBlocking {
            getStartingStep(accessedGuidesList, gsonValue)
        }

        val startingStep = accessedGuidesList.element[lessonVersionState.value.mainLessonVersionId] ?: 0
        return startingStep
    }

    /**
     * Matches the permission's value against the permission list in the cached auth info; it is
     * false while that info is null.
     */
    fun hasPermission(permission: EUserPermission): Boolean {
        return authInfoFlow.value?.permissions?.contains(permission.value) ?: false
    }

    fun isUserRegistered(): Boolean = authInfoFlow.value?.isUserRegistered ?: false

    /**
     * Loading is posted on the caller's thread; the statistics are then sent from viewModelScope.
     */
    fun postLessonStatistics(statistics: LessonStatisticsState) {
        // Loading is posted synchronously, before the requests start.
        _postLessonStatisticsResponse.setValue(BaseResponse.Loading())
        viewModelScope.launch {
            sendLessonStatistics(statistics)
        }
    }

    /**
     * The UI state changes at once; the server call then sets the response and the stored
     * collection.
     */
    fun setLessonCollectionState(isInCollection: Boolean) {
        viewModelScope.launch {
            try {
                savedStateHandle[AppConstants.GUIDE_UI_KEY] =
                    _guideUIState.value.copy(isInCollection = isInCollection)
                saveLessonCollectionState(isInCollection)
            } catch (ex: Exception) {
                // The isInCollection value set above is not rolled back here; only the error
                // result is posted.
                _setLessonCollectionStateResponse.setValue(BaseResponse.Error(ex.message))
            }
        }
    }

    /**
     * The UI flag is updated before saveLessonFavoriteState runs, and it stays changed if that
     * call throws; only the error result is posted.
     */
    fun setLessonFavoriteState(isFavorite: Boolean) {
        viewModelScope.launch {
            try {
                savedStateHandle[AppConstants.GUIDE_UI_KEY] =
                    _guideUIState.value.copy(isFavorite = isFavorite)
                saveLessonFavoriteState(isFavorite)
            } catch (ex: Exception) {
                _setLessonFavoriteStateResponse.setValue(BaseResponse.Error(ex.message))
            }
        }
    }

    /**
     * Stores which permission the alert is about; dismissAlert clears both fields.
     */
    fun showAlert(permission: EUserPermission) {
        savedStateHandle[AppConstants.GUIDE_UI_KEY] =
            _guideUIState.value.copy(showPermissionsAlert = true, alertPermission = permission)
    }

    /**
     * The data body and the image part are built synchronously on the caller's thread before
     * Loading is posted. The image is the bitmap stored by updateImage; without one the request
     * carries no file part.
     */
    fun submitProject(context: Context) {
        val imageBitmap = _lessonDefinitionState.value.image
        val requestBody = getDataRequestBody()
        val filePart = convertBitmapToFile(context, bitmap = imageBitmap)
        _publishProject.setValue(BaseResponse.Loading())
        viewModelScope.launch {
            try {
                val response = userProjectRepository.publishUserProjectImageMultipart(
                    publishProjectRequest = PublishProjectRequest(
                        data = requestBody,
                        file = filePart,
                    ),
                )
                // Error code 0 means success. Code -5 also raises the no-image popup. Any other
                // outcome reports the code as text, which is "null" when there is no body.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _publishProject.setValue(BaseResponse.Success(response.body()))
                } else if (response.body()?.error == -5) {
                    _publishProject.setValue(BaseResponse.Error(response.body()?.error.toString()))
                    savedStateHandle[AppConstants.LESSON_DEFINITION_KEY] =
                        _lessonDefinitionState.value.copy(showLessonUploadPopup = true)
                } else {
                    _publishProject.setValue(BaseResponse.Error(response.body()?.error.toString()))
                }
            } catch (ex: Exception) {
                _publishProject.setValue(BaseResponse.Error(ex.message))
            }
        }
    }

    /**
     * The public update methods delegate to the private writers below, which copy the current
     * state before storing it.
     */
    fun updateAppConfiguration(value: AppConfigurationState) {
        updateAppConfigurationState(value)
    }

    fun updateHideImgDescription(value: Boolean) {
        updateHideImgDescriptionState(value)
    }

    fun updateImage(value: Bitmap?) {
        updateImageState(value)
    }

    /**
     * Page 0 is the first pager entry and lastStep is the finish step. Example: 6 pages give
     * lastStep 5, so active steps 1 to 4 are saved as progress, 0 or 5 clears it, and any other
     * value changes nothing.
     */
    fun updateLessonNavInfo(activeStep: Int) {
        val mainLessonVersionId = lessonVersionState.value.mainLessonVersionId.toString()
        // pagerSteps must already be built by getLessonVersion before this is called.
        val lastStep: Int = _guideUIState.value.pagerSteps!!.size - 1

        when (activeStep) {
            in 1 until lastStep -> {
                runBlocking {
                    dataStoreManager.updateAccessedGuides(mainLessonVersionId to activeStep)
                }
            }

            lastStep, 0 -> {
                runBlocking {
                    dataStoreManager.clearAccessedGuide(mainLessonVersionId)
                }
            }
        }
    }

    fun updateShowLessonUploadPopup(value: Boolean) {
        updateShowLessonUploadPopupState(value)
    }

    /**
     * Copies only these six fields from value; any other field of the current configuration keeps
     * its value.
     */
    private fun updateAppConfigurationState(value: AppConfigurationState) {
        _appConfigurationState.update {
            it.copy(
                askAQuestionAvailable = value.askAQuestionAvailable,
                hideIntroductionStepLogo = value.hideIntroductionStepLogo,
                hideFinishingStepLogo = value.hideFinishingStepLogo,
                hideStepDescription = value.hideStepDescription,
                isTextToSpeechEnabled = value.isTextToSpeechEnabled,
                isArEnabled = value.isArEnabled,
            )
        }
    }

    /**
     * Lets the UI override the description flag that the lesson settings or app configuration set
     * during the version load.
     */
    private fun updateHideImgDescriptionState(value: Boolean) {
        savedStateHandle[AppConstants.GUIDE_UI_KEY] = _guideUIState.value.copy(descriptionHidden = value)
    }

    /**
     * The stored bitmap is what submitProject uploads.
     */
    private fun updateImageState(value: Bitmap?) {
        savedStateHandle[AppConstants.LESSON_DEFINITION_KEY] = _lessonDefinitionState.value.copy(image = value)
    }

    /**
     * submitProject sets this to true when publishing returns error code -5; this method lets the
     * UI change it afterwards.
     */
    private fun updateShowLessonUploadPopupState(value: Boolean) {
        savedStateHandle[AppConstants.LESSON_DEFINITION_KEY] =
            _lessonDefinitionState.value.copy(showLessonUploadPopup = value)
    }
}
