/*
 * Wraps UserProjectService for project listings, uploads, shares and likes. The paged getters
 * unpack page and pageSize from their request objects into separate service arguments, plus
 * lessonDefinitionId for star projects. The two upload methods split a request into its data and
 * file parts, while reportShare and setProjectLikeState pass their request through whole. Every
 * call returns the Retrofit Response untouched.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.GetStarProjectsPagedRequest
import com.welleto.data.network.models.request.GetUserProjectsRequest
import com.welleto.data.network.models.request.PostUserQuestionRequest
import com.welleto.data.network.models.request.PublishProjectRequest
import com.welleto.data.network.models.request.ReportShareRequest
import com.welleto.data.network.models.request.SetProjectLikeStateRequest
import com.welleto.data.network.models.request.SetProjectLikeStateResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.GetUserProjectsResponse
import com.welleto.data.network.models.response.PublishProjectResponse
import com.welleto.data.network.services.UserProjectService
import retrofit2.Response

class UserProjectRepository(private val userProjectService: UserProjectService) {
    /**
     * No value is checked here: page, pageSize and lessonDefinitionId reach the service exactly as
     * the request holds them, including zero or negative numbers.
     */
    suspend fun getStarProjectsPaged(getStarProjectsPagedRequest: GetStarProjectsPagedRequest): Response<GetUserProjectsResponse> {
        return userProjectService.getStarProjectsPaged(
            lessonDefinitionId = getStarProjectsPagedRequest.lessonDefinitionId,
            page = getStarProjectsPagedRequest.page,
            pageSize = getStarProjectsPagedRequest.pageSize
        )
    }

    /**
     * Takes the same request type and fields as getUsersProjectsPaged below, and the two differ
     * only in which service method they call. Swapping one for the other still compiles, and
     * nothing in this class tells them apart.
     */
    suspend fun getUserProjectsPaged(getUserProjectsRequest: GetUserProjectsRequest): Response<GetUserProjectsResponse> {
        return userProjectService.getUserProjectsPaged(
            page = getUserProjectsRequest.page,
            pageSize = getUserProjectsRequest.pageSize
        )
    }

    suspend fun getUsersProjectsPaged(getUsersProjectsRequest: GetUserProjectsRequest): Response<GetUserProjectsResponse> {
        return userProjectService.getUsersProjectsPaged(
            page = getUsersProjectsRequest.page,
            pageSize = getUsersProjectsRequest.pageSize
        )
    }

    suspend fun postUserQuestion(postUserQuestionRequest: PostUserQuestionRequest): Response<EmptyContractResponse> {
        // data and file are sent as separate arguments, matching the service's data/file
        // signature. publishUserProjectImageMultipart sends the same pair as data/imageData.
        return userProjectService.postUserQuestion(data = postUserQuestionRequest.data, file = postUserQuestionRequest.file)
    }

    /**
     * Unlike postUserQuestion, this returns a PublishProjectResponse body type rather than
     * EmptyContractResponse.
     */
    suspend fun publishUserProjectImageMultipart(publishProjectRequest: PublishProjectRequest): Response<PublishProjectResponse> {
        return userProjectService.publishUserProjectImageMultipart(data = publishProjectRequest.data, imageData = publishProjectRequest.file)
    }

    suspend fun reportShare(reportShareRequest: ReportShareRequest): Response<EmptyContractResponse> {
        return userProjectService.reportShare(reportShareRequest = reportShareRequest)
    }

    suspend fun setProjectLikeState(setProjectLikeStateRequest: SetProjectLikeStateRequest): Response<SetProjectLikeStateResponse> {
        return userProjectService.setProjectLikeState(setProjectLikeStateRequest = setProjectLikeStateRequest)
    }
}
