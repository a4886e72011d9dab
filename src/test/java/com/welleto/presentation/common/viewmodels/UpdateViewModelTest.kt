/*
 * Checks how UpdateViewModel turns an update-check answer into an UpdateType, and how a
 * recommended update is held back by a last-shown time kept in the preferences DataStore. Each
 * case builds a fresh model over a proxy ApplicationService whose every call answers the given
 * CheckForUpdateResponse. It then waits for the coroutines the model launched to finish before
 * reading updateType. The store is cleared before each test, so no stored show time carries over
 * between tests.
 */
package com.welleto.presentation.common.viewmodels

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.enums.UpdateType
import com.welleto.data.network.models.response.CheckForUpdateResponse
import com.welleto.data.network.services.ApplicationService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository
import com.welleto.di.dataStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = DataStoreManager(context)
    /**
     * One day in seconds; the stored show time is compared in seconds, the same unit that now()
     * returns.
     */
    private val day = 86400L

    @Before
    fun emptyStore() = runBlocking<Unit> {
        context.dataStore.edit { it.clear() }
    }

    /** The update type chosen once the check against [answer] has finished. */
    private fun checked(answer: CheckForUpdateResponse): UpdateType {
        // Every method called on the proxy, whatever its arguments, returns
        // Response.success(answer), so no network is involved.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApplicationService::class.java)) { _, _, _ ->
            Response.success(answer)
        } as ApplicationService
        val model = UpdateViewModel(ApplicationRepository(service), manager)
        // The Job of the model's viewModelScope; its children are the coroutines the model has
        // launched, including the update check.
        val work = model.viewModelScope.coroutineContext.job
        // Polls at most 1000 times, idling the main looper and sleeping 5 ms each time, which is
        // about five seconds; if the work never settles, the current value is returned and the
        // assertion decides.
        repeat(1000) {
            // Checked before idling, so a check that has already finished returns at once.
            if (work.children.none { it.isActive }) return model.updateType.value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return model.updateType.value
    }

    /**
     * Unix time in whole seconds.
     */
    private fun now() = System.currentTimeMillis() / 1000

    @Test
    fun aForcedUpdateIsImmediateAndNoFlagMeansNoUpdate() {
        // With the second and third flags both true the answer is immediate; with both false it is
        // noUpdate.
        assertEquals(UpdateType.immediate, checked(CheckForUpdateResponse(0, true, true, 3)))
        assertEquals(UpdateType.noUpdate, checked(CheckForUpdateResponse(0, false, false, 3)))
    }

    @Test
    fun aRecommendedUpdateIsFlexibleOncePerCooldown() = runBlocking {
        val before = now()
        // The first recommended check, with nothing stored, is flexible and records a show time no
        // earlier than the start of the test.
        assertEquals(UpdateType.flexible, checked(CheckForUpdateResponse(0, false, true, 3)))
        assertTrue(manager.appConfig.first().recommendedUpdateLastShowInterval!! >= before)

        // A show two days ago is still inside the cooldown, so no update is offered.
        manager.updateAppConfig(recommendedUpdateLastShowInterval = now() - 2 * day)
        assertEquals(UpdateType.noUpdate, checked(CheckForUpdateResponse(0, false, true, 3)))

        // A show three days ago is past the cooldown, so the cooldown lies somewhere above two
        // days and at most three.
        manager.updateAppConfig(recommendedUpdateLastShowInterval = now() - 3 * day)
        assertEquals(UpdateType.flexible, checked(CheckForUpdateResponse(0, false, true, 3)))
    }
}
