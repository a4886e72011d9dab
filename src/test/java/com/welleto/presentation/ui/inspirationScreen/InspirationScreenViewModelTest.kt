/*
 * Checks the inspiration view model's option selection without any UI. The levels differ only in
 * id and choice type, and the model gets a Retrofit service pointed at a freshly started test
 * server. Single-choice taps replace the level's option, multiple-choice taps add to the list in
 * tap order, and a repeated tap removes the option. A level left with nothing is dropped from the
 * map.
 */
package com.welleto.presentation.ui.inspirationScreen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EInspirationLevelChoiceType
import com.welleto.data.network.models.enums.EInspirationLevelDisplayType
import com.welleto.data.network.models.enums.EInspirationLevelOptionSizeStrategy
import com.welleto.data.network.models.enums.EInspirationLevelType
import com.welleto.data.network.models.response.InspirationLevelDto
import com.welleto.data.network.services.InspirationService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.InspirationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class InspirationScreenViewModelTest {
    /**
     * Fills every other field of the DTO with fixed values, so only the id and the choice type
     * vary between levels.
     */
    private fun level(id: String, choiceType: EInspirationLevelChoiceType) = InspirationLevelDto(
        id, EInspirationLevelType.label, EInspirationLevelOptionSizeStrategy.wrap, EGalleryItemSize.small,
        choiceType, EInspirationLevelDisplayType.inLine, emptyList(),
    )

    @Test
    fun singleChoiceReplacesMultipleChoiceAddsAndATapAgainDeselects() {
        val server = BackendServer().start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Retrofit needs the base URL to end in a slash, which the api/v2/ prefix does.
        val service = Retrofit.Builder().baseUrl("${server.baseUrl}api/v2/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(InspirationService::class.java)
        val model = InspirationScreenViewModel(context, InspirationRepository(service), DataStoreManager(context))
        val themes = level("themes", EInspirationLevelChoiceType.single)
        val colors = level("colors", EInspirationLevelChoiceType.multiple)

        model.updateSelectedOptions(themes, "animals")
        model.updateSelectedOptions(themes, "winter")
        model.updateSelectedOptions(colors, "red")
        model.updateSelectedOptions(colors, "blue")
        // Worked through: themes gets animals and then winter, leaving [winter]; colors gets red
        // and then blue, giving [red, blue] in tap order.
        assertEquals(mapOf("themes" to listOf("winter"), "colors" to listOf("red", "blue")), model.selectedOptions.value.options)

        // A level whose last option is tapped off leaves the request.
        model.updateSelectedOptions(colors, "red")
        model.updateSelectedOptions(themes, "winter")
        // Removing red from [red, blue] leaves [blue]; tapping winter again empties themes, so its
        // key goes rather than mapping to an empty list.
        assertEquals(mapOf("colors" to listOf("blue")), model.selectedOptions.value.options)
        server.stop()
    }
}
