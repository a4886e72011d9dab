/*
 * Tests SplashViewModel's renewal rule with fake services. A token stored with expire 432000 (five
 * days of 86400 seconds) is refreshed, one stored an hour longer is kept, and a refused refresh
 * leaves both stored values as they were. splash builds the model and waits for its launched work
 * to settle before returning, so each assertion sees the end state. emptyStore clears the shared
 * dataStore before every test, so no auth info carries over between tests.
 */
package com.welleto.presentation.ui.splashScreen

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.response.RefreshTokenResponse
import com.welleto.data.network.services.AuthService
import com.welleto.data.network.services.NotificationService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.data.repository.NotificationRepository
import com.welleto.di.dataStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = DataStoreManager(context)
    /**
     * Counts calls across a whole test, including both rounds of the loop in
     * aRefusedRefreshKeepsTheStoredToken.
     */
    private var refreshCalls = 0

    @Before
    fun emptyStore() = runBlocking<Unit> {
        context.dataStore.edit { it.clear() }
    }

    /** The server answers every refresh with [answer]. */
    private fun splash(answer: RefreshTokenResponse): SplashViewModel {
        // The Proxy answers every AuthService method the same way: it counts the call and returns
        // a successful Response wrapping answer.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthService::class.java)) { _, _, _ ->
            refreshCalls++
            Response.success(answer)
        } as AuthService
        // Every NotificationService call returns null.
        val notifications = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NotificationService::class.java)) { _, _, _ -> null }
        return SplashViewModel(manager, AuthRepository(auth), NotificationRepository(notifications as NotificationService)).also {
            // The children of the scope's job are the coroutines the model has launched.
            val work = it.viewModelScope.coroutineContext.job
            // Up to 1000 rounds of idling the main looper and sleeping 5 ms, about 5 s in all; it
            // returns early once no child is active, and after the last round it returns anyway.
            repeat(1000) { _ ->
                if (work.children.none { child -> child.isActive }) return@also
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
    }

    @Test
    fun aTokenExpiringWithinFiveDaysIsRefreshedAndStored() = runBlocking {
        manager.updateAuthInfo(token = "old", expire = 432000, refreshToken = "r1")

        val model = splash(RefreshTokenResponse("new", 3600, "r2", 0))

        assertEquals(1, refreshCalls)
        assertEquals("new", model.splashScreenState.value.token)
        assertEquals("r2", manager.authInfo.first().refreshToken)
    }

    @Test
    fun aTokenLastingLongerIsKeptWithoutAsking() = runBlocking {
        // One hour past 432000, just beyond the point where a refresh is asked for.
        manager.updateAuthInfo(token = "old", expire = 432000 + 3600, refreshToken = "r1")

        val model = splash(RefreshTokenResponse("new", 3600, "r2", 0))

        assertEquals(0, refreshCalls)
        assertEquals("old", model.splashScreenState.value.token)
    }

    @Test
    fun aRefusedRefreshKeepsTheStoredToken() = runBlocking {
        // -6 and any other error code alike: the splash goes on with the token it has.
        for (error in listOf(-6, -1)) {
            manager.updateAuthInfo(token = "old", expire = 60, refreshToken = "r1")

            val model = splash(RefreshTokenResponse(null, null, null, error))

            assertEquals("old", model.splashScreenState.value.token)
            assertEquals("r1", manager.authInfo.first().refreshToken)
        }
        assertEquals(2, refreshCalls)
    }
}
