/*
 * Declares the Lesson/ and Course/ endpoints: lesson lists, a lesson definition or version, lesson
 * state changes such as collect, favorite, complete and skip, the lesson collection, a course's
 * default map items and text synthesis. Reads are GETs that pass every argument, including a
 * language code, as query parameters, and writes POST a request object as the body.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.CompleteLessonRequest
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CoursesService {
    @GET("Lesson/GetFavoriteLessons")
    suspend fun getFavoriteLessons(
        @Query("language")
        language: String
    ): Response<GetFavoriteLessonsResponse>

    /**
     * Returns the same GetFavoriteLessonsResponse type as getFavoriteLessons, so both lists parse
     * through one model and only the path differs.
     */
    @GET("Lesson/GetAllLessons")
    suspend fun getAllLessons(
        @Query("language")
        language: String
    ): Response<GetFavoriteLessonsResponse>

    @GET("Lesson/GetLessonDefinition")
    suspend fun getLessonDefinition(@Query("lessonDefinitionId") lessonDefinitionId: String, @Query("language") language: String): Response<GetLessonDefinitionResponse>

    /**
     * The Int lessonType is written into the query string as decimal text, next to the version id
     * and language.
     */
    @GET("Lesson/GetLessonVersion")
    suspend fun getLessonVersion(@Query("lessonVersionId") lessonVersionId: String, @Query("lessonType") lessonType: Int, @Query("language") language: String): Response<GetLessonVersionResponse>

    /**
     * Collection state and favorite state each use their own request and response pair rather than
     * a shared toggle call.
     */
    @POST("Lesson/SetLessonCollectionState")
    suspend fun setLessonCollectionState(@Body setLessonCollectionStateRequest: SetLessonCollectionStateRequest): Response<SetLessonCollectionStateResponse>

    @POST("Lesson/CompleteLesson")
    suspend fun completeLesson(@Body completeLessonRequest: CompleteLessonRequest): Response<CompleteLessonResponse>

    @POST("Lesson/SkipLesson")
    suspend fun skipLesson(@Body skipLessonRequest: SkipLessonRequest): Response<SkipLessonResponse>

    @POST("Lesson/SetLessonFavoriteState")
    suspend fun setLessonFavoriteState(@Body setLessonFavoriteStateRequest: SetLessonFavoriteStateRequest): Response<SetLessonFavoriteStateResponse>

    /**
     * Parses into SearchResponse, the same type that the inspiration search and collection calls
     * return.
     */
    @GET("Lesson/GetCollection")
    suspend fun getCollection(@Query("language") language: String): Response<SearchResponse>

    @GET("Course/GetCourseDefaultMapItems")
    suspend fun getCourseDefaultMapItems(@Query("courseId") courseId: String, @Query("language") language: String): Response<GetCourseDefaultMapItemsResponse>

    /**
     * The text to synthesize goes in the POST body, not the query string.
     */
    @POST("Lesson/SynthesizeText")
    suspend fun synthesizeText(@Body synthesizeTextRequest: SynthesizeTextRequest): Response<SynthesizeTextResponse>
}
