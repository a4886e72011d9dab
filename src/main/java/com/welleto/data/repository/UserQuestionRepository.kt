/*
 * Reads user questions, either one by id or a page at a time, and posts replies through
 * UserQuestionService. Each method copies the fields it needs out of its request object into
 * separate service arguments: language on both reads, and page and pageSize on the paged read.
 * Each returns the Retrofit Response untouched.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.GetUserQuestionRequest
import com.welleto.data.network.models.request.GetUserQuestionsPagedRequest
import com.welleto.data.network.models.request.PostUserQuestionReplyRequest
import com.welleto.data.network.models.response.GetUserQuestionResponse
import com.welleto.data.network.models.response.GetUserQuestionsPagedResponse
import com.welleto.data.network.models.response.PostUserQuestionReplyResponse
import com.welleto.data.network.services.UserQuestionService
import retrofit2.Response

class UserQuestionRepository(private val userQuestionService: UserQuestionService) {
    suspend fun getUserQuestion(getUserQuestionRequest: GetUserQuestionRequest): Response<GetUserQuestionResponse> {
        return userQuestionService.getUserQuestion(id = getUserQuestionRequest.id, language = getUserQuestionRequest.language)
    }

    suspend fun getUserQuestionsPaged(getUserQuestionsPagedRequest: GetUserQuestionsPagedRequest): Response<GetUserQuestionsPagedResponse> {
        // Paging values pass through unchecked, so the page numbering and the allowed page sizes
        // are whatever the service endpoint accepts.
        return userQuestionService.getUserQuestionsPaged(language = getUserQuestionsPagedRequest.language, page = getUserQuestionsPagedRequest.page, pageSize = getUserQuestionsPagedRequest.pageSize)
    }

    /**
     * The body type is PostUserQuestionReplyResponse, not the EmptyContractResponse returned for
     * question uploads in UserProjectRepository.
     */
    suspend fun postUserQuestionReply(postUserQuestionReplyRequest: PostUserQuestionReplyRequest): Response<PostUserQuestionReplyResponse> {
        // The reply is sent as data plus fileData. Note the parameter name is fileData here,
        // not file as in the project uploads.
        return userQuestionService.postUserQuestionReply(data = postUserQuestionReplyRequest.data, fileData = postUserQuestionReplyRequest.fileData)
    }
}
