/*
 * Wraps CoursesService in a thin suspend layer for lessons, courses, favourites, collections and
 * text synthesis. Read calls unpack the fields they need from a request object into separate
 * service arguments, and language is passed on every read. Write calls forward the whole request
 * object. Every method returns the raw Retrofit Response without checking status or catching
 * exceptions. Callers must therefore check success and read the body themselves.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.CompleteLessonRequest
import com.welleto.data.network.models.request.GetCourseDefaultMapItemsRequest
import com.welleto.data.network.models.request.GetLessonDefinitionRequest
import com.welleto.data.network.models.request.GetLessonVersionRequest
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.request.SetLessonCollectionStateRequest
import com.welleto.data.network.models.request.SetLessonFavoriteStateRequest
import com.welleto.data.network.models.request.SkipLessonRequest
import com.welleto.data.network.models.request.SynthesizeTextRequest
import com.welleto.data.network.models.response.CompleteLessonResponse
import com.welleto.data.network.models.response.GetCourseDefaultMapItemsResponse
import com.welleto.data.network.models.response.GetFavoriteLessonsResponse
import com.welleto.data.network.models.response.GetLessonDefinitionResponse
import com.welleto.data.network.models.response.GetLessonVersionResponse
import com.welleto.data.network.models.response.SearchResponse
import com.welleto.data.network.models.response.SetLessonCollectionStateResponse
import com.welleto.data.network.models.response.SetLessonFavoriteStateResponse
import com.welleto.data.network.models.response.SkipLessonResponse
import com.welleto.data.network.models.response.SynthesizeTextResponse
import com.welleto.data.network.services.CoursesService

import retrofit2.Response

class CoursesRepository(private val coursesService: CoursesService) {
    /**
     * The whole CompleteLessonRequest is forwarded, and the response body is returned untouched.
     */
    suspend fun completeLesson(completeLessonRequest: CompleteLessonRequest): Response<CompleteLessonResponse> {
        return coursesService.completeLesson(completeLessonRequest)
    }

    /**
     * Calls the service's getAllLessons with only the language. Its result is typed as
     * GetFavoriteLessonsResponse, so the full list and the favourites list share one response
     * shape.
     */
    suspend fun getAllLessonsResponse(getLessonsRequest: GetRequest): Response<GetFavoriteLessonsResponse> {
        return coursesService.getAllLessons(getLessonsRequest.language)
    }

    /**
     * Only language is passed, and the collection comes back typed as SearchResponse.
     */
    suspend fun getCollection(getCollectionRequest: GetRequest): Response<SearchResponse> {
        return coursesService.getCollection(getCollectionRequest.language)
    }

    suspend fun getCourseDefaultMapItems(getCourseDefaultMapItemsRequest: GetCourseDefaultMapItemsRequest): Response<GetCourseDefaultMapItemsResponse> {
        // Argument order is courseId, then language, matching the service method.
        return coursesService.getCourseDefaultMapItems(getCourseDefaultMapItemsRequest.courseId, getCourseDefaultMapItemsRequest.language)
    }

    suspend fun getFavoriteLessons(getFavoriteLessonsRequest: GetRequest): Response<GetFavoriteLessonsResponse> {
        // Only language is passed; the request object carries nothing else that this call uses.
        return coursesService.getFavoriteLessons(getFavoriteLessonsRequest.language)
    }

    suspend fun getLessonDefinition(getLessonDefinitionRequest: GetLessonDefinitionRequest): Response<GetLessonDefinitionResponse> {
        // Argument order is lessonDefinitionId, then language.
        return coursesService.getLessonDefinition(getLessonDefinitionRequest.lessonDefinitionId, getLessonDefinitionRequest.language)
    }

    suspend fun getLessonVersion(getLessonVersionRequest: GetLessonVersionRequest): Response<GetLessonVersionResponse> {
        // Three fields are unpacked in order: lessonVersionId, lessonType, then language.
        return coursesService.getLessonVersion(getLessonVersionRequest.lessonVersionId, getLessonVersionRequest.lessonType, getLessonVersionRequest.language)
    }

    suspend fun setLessonCollectionState(setLessonCollectionStateRequest: SetLessonCollectionStateRequest): Response<SetLessonCollectionStateResponse> {
        // The whole request is forwarded; what the new collection state becomes is left to the
        // service and the returned body.
        return coursesService.setLessonCollectionState(setLessonCollectionStateRequest)
    }

    suspend fun setLessonFavoriteState(setLessonFavoriteStateRequest: SetLessonFavoriteStateRequest): Response<SetLessonFavoriteStateResponse> {
        // The whole request is forwarded, and the resulting favourite state is read from
        // SetLessonFavoriteStateResponse by the caller.
        return coursesService.setLessonFavoriteState(setLessonFavoriteStateRequest)
    }

    suspend fun skipLesson(skipLessonRequest: SkipLessonRequest): Response<SkipLessonResponse> {
        // The whole SkipLessonRequest is forwarded unchanged.
        return coursesService.skipLesson(skipLessonRequest)
    }

    suspend fun synthesizeText(synthesizeTextRequest: SynthesizeTextRequest): Response<SynthesizeTextResponse> {
        // The whole SynthesizeTextRequest is sent, and whatever the synthesis produces is returned
        // inside SynthesizeTextResponse.
        return coursesService.synthesizeText(synthesizeTextRequest)
    }
}
