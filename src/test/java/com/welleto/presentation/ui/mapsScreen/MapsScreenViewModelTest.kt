/*
 * Checks search in the maps view model against a test server. An extra store with only coordinates
 * is added to the server's seeded store list. After polling until the stores load, the test
 * expects three stores, a name match in any case, and an empty query listing only the two stores
 * that have a name or address.
 */
package com.welleto.presentation.ui.mapsScreen

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.welleto.data.network.services.ApplicationService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MapsScreenViewModelTest {
    @Test
    fun searchMatchesANameInAnyCaseAndNeverAStoreWithoutNameOrAddress() {
        val server = BackendServer().start()
        // The added store has coordinates but no name or address; it must load with the others yet
        // never appear in search results.
        server.seed["stores"].asJsonArray.add(JsonObject().apply { addProperty("latitude", 1.0); addProperty("longitude", 1.0) })
        val context = ApplicationProvider.getApplicationContext<Application>()
        val service = Retrofit.Builder().baseUrl("${server.baseUrl}api/v2/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApplicationService::class.java)
        val model = MapsScreenViewModel(ApplicationRepository(service), DataStoreManager(context), context)
        val end = System.currentTimeMillis() + 10_000
        // Loading finishes off the test thread, so this idles the main looper and sleeps until the
        // stores arrive or 10 s pass.
        while (model.mapsScreenState.value.physicalStores == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The count is the two named stores plus the one added above.
        assertEquals(3, model.mapsScreenState.value.physicalStores?.size)

        // "CORNER" in capitals still matches "Craft Corner".
        model.search("CORNER")
        assertEquals(listOf("Craft Corner"), model.mapsScreenState.value.searchResults?.map { it.name })
        model.search("")
        // An empty query lists every store that has a name or address, so the added store is left
        // out.
        assertEquals(listOf("Craft Corner", "Yarn House"), model.mapsScreenState.value.searchResults?.map { it.name })
        server.stop()
    }
}
