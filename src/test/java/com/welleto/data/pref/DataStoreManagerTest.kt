/*
 * Exercises DataStoreManager against the process-wide preferences DataStore of a Robolectric
 * application. Each test writes through the manager's update methods and reads the values back
 * through its flows or getters. The store is emptied before every test, because the same DataStore
 * outlives a single test and would otherwise carry another test's values. Together the tests
 * establish four things: updates with omitted arguments leave stored keys alone, clearing auth
 * info spares the inspiration settings, and the favourite and accessed guide lists are read back
 * as JSON strings. The fourth is that collections hold no duplicates.
 */
package com.welleto.data.pref

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.di.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = DataStoreManager(context)

    @Before
    fun emptyStore() = runBlocking<Unit> {
        // Clears every key on the raw DataStore rather than through the manager, since
        // clearAuthInfo leaves some keys behind.
        context.dataStore.edit { it.clear() }
    }

    @Test
    fun authInfoAndSettingsAreReadBackThroughTheirFlows() = runBlocking {
        // The expire of 3600 must read back as a Long, and a stored token is expected to make
        // isAuthenticated true.
        manager.updateAuthInfo(token = "t1", expire = 3600, refreshToken = "r1", permissions = listOf("askQuestion"))
        manager.changeLanguage("fra")
        manager.updateUsername("Ann")
        manager.updateIsFirstLaunch(false)

        val auth = manager.authInfo.first()
        assertEquals("t1", auth.token)
        assertEquals("r1", auth.refreshToken)
        assertEquals(3600L, auth.expire)
        assertTrue(auth.isAuthenticated)
        assertEquals(listOf("askQuestion"), auth.permissions)
        val settings = manager.settings.first()
        assertEquals("fra", settings.lang)
        assertEquals("Ann", settings.username)
        assertFalse(settings.isFirstLaunch)
    }

    @Test
    fun updatesWithNullArgumentsKeepStoredValues() = runBlocking {
        manager.updateAuthInfo(token = "t1", refreshToken = "r1")
        // Only isUserRegistered is passed here, yet the token from the call above must survive: an
        // omitted argument means keep, not erase.
        manager.updateAuthInfo(isUserRegistered = false)
        manager.updateAppConfig(privacyPolicyUrl = "https://p", communityGalleryItemSize = EGalleryItemSize.large)
        // The same rule for the app configuration: setting isCommentingBanned alone keeps the
        // privacy URL and gallery size.
        manager.updateAppConfig(isCommentingBanned = true)

        val auth = manager.authInfo.first()
        assertEquals("t1", auth.token)
        assertFalse(auth.isUserRegistered)
        val config = manager.appConfig.first()
        assertEquals("https://p", config.privacyPolicyUrl)
        assertEquals(EGalleryItemSize.large, config.communityGalleryItemSize)
        assertTrue(config.isCommentingBanned)
    }

    @Test
    fun clearAuthInfoKeepsOnlyTheInspirationSettings() = runBlocking {
        manager.updateAuthInfo(token = "t1")
        manager.updateUsername("Ann")
        manager.updateAppConfig(isInspirationEnabled = true, hideInspirationCollectionSearch = true, privacyPolicyUrl = "https://p")

        manager.clearAuthInfo()

        val auth = manager.authInfo.first()
        assertNull(auth.token)
        assertFalse(auth.isAuthenticated)
        // After clearing, username and privacyPolicyUrl read back as empty strings, not null.
        assertEquals("", manager.settings.first().username)
        val config = manager.appConfig.first()
        assertTrue(config.isInspirationEnabled)
        assertTrue(config.hideInspirationCollectionSearch)
        assertEquals("", config.privacyPolicyUrl)
    }

    @Test
    fun guideListsFollowTheirUpdates() = runBlocking {
        // With nothing stored, the favourites flow gives an empty JSON array string.
        assertEquals("[]", manager.getFavoriteGuides().first())
        manager.updateFavoriteGuides("a", true)
        manager.updateFavoriteGuides("b", true)
        // Passing false removes an entry: adding a, then b, then removing a leaves only b.
        manager.updateFavoriteGuides("a", false)
        assertEquals("[\"b\"]", manager.getFavoriteGuides().first())

        manager.updateAccessedGuides("v1" to 2)
        manager.updateAccessedGuides("v2" to 4)
        // A second update for v1 replaces its step 2 with 5 instead of adding an entry, and
        // clearing v2 leaves a one-key JSON object.
        manager.updateAccessedGuides("v1" to 5)
        manager.clearAccessedGuide("v2")
        assertEquals("{\"v1\":5}", manager.getAccessedGuides())

        manager.updateCollection("c", true)
        // Adding c twice still yields one entry, because the collection is read back as a set.
        manager.updateCollection("c", true)
        assertEquals(setOf("c"), manager.settings.first().collection)
    }
}
