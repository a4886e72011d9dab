/*
 * Sets the current lesson's favorite flag optimistically. The local cache changes before the
 * server call. It is then overwritten with the server's echoed values, or set to the opposite flag
 * when the call fails or throws. The outcome is published in the favorite response state.
 */
package com.welleto.presentation.common.viewmodels

import com.welleto.data.network.models.request.SetLessonFavoriteStateRequest
import com.welleto.data.network.models.response.BaseResponse

internal suspend fun GuideInfoViewModel.saveLessonFavoriteState(isFavorite: Boolean) {
    if (isFavorite) {
        // Only marking a lesson as favorite counts toward the review action counter.
        dataStoreManager.incrementReviewActionCount()
    }
    // A null id throws here, outside the try and before any cache change, so the exception reaches
    // the caller.
    val lessonDefinitionId = _lessonDefinitionState.value.lessonDefinitionId!!
    // Update cache
    dataStoreManager.updateFavoriteGuides(
        lessonDefinitionId,
        isFavorite
    )
    try {
        val response = coursesRepository.setLessonFavoriteState(
            SetLessonFavoriteStateRequest(
                _lessonDefinitionState.value.lessonDefinitionId!!,
                isFavorite
            )
        )
        if (response.isSuccessful) {
            _setLessonFavoriteStateResponse.value = BaseResponse.Success()
            val responseBody = response.body()
            if (responseBody != null) {
                dataStoreManager.updateFavoriteGuides(
                    lessonId = responseBody.lessonId,
                    isFavorite = responseBody.isFavorite
                )
            }
        } else {
            _setLessonFavoriteStateResponse.value =
                BaseResponse.Error(response.message())
            // The rollback takes the previous state to be the opposite of the requested flag.
            dataStoreManager.updateFavoriteGuides(lessonDefinitionId, !isFavorite)
        }
    } catch (e: Exception) {
        _setLessonFavoriteStateResponse.value = BaseResponse.Error(e.message)
        dataStoreManager.updateFavoriteGuides(lessonDefinitionId, !isFavorite)
    }
}
