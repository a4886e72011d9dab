/*
 * Adds or removes the current lesson from the user's collection on the server. It publishes
 * success or error in the collection response state and copies the server's answer into local
 * storage.
 */
package com.welleto.presentation.common.viewmodels

import com.welleto.data.network.models.request.SetLessonCollectionStateRequest
import com.welleto.data.network.models.response.BaseResponse

internal suspend fun GuideInfoViewModel.saveLessonCollectionState(isInCollection: Boolean) {
    try {
        if (isInCollection) {
            // Only adding a lesson counts toward the review action counter.
            dataStoreManager.incrementReviewActionCount()
        }
        // A null lesson definition id throws here and is caught below, so it is published as an
        // error.
        val response = coursesRepository.setLessonCollectionState(
            SetLessonCollectionStateRequest(
                lessonDefinitionId = _lessonDefinitionState.value.lessonDefinitionId!!,
                isInCollection
            )
        )
        if (response.isSuccessful) {
            val responseBody = response.body()
            _setLessonCollectionStateResponse.value = BaseResponse.Success()
            // The cache takes the lesson id and flag echoed by the server, not the requested flag.
            if (responseBody != null) {
                dataStoreManager.updateCollection(
                    lessonId = responseBody.lessonId,
                    isInCollection = responseBody.isInCollection
                )
            }
        } else {
            _setLessonCollectionStateResponse.value = BaseResponse.Error(response.message())
        }
    } catch (e: Exception) {
        _setLessonCollectionStateResponse.value = BaseResponse.Error(e.message)
    }
}
