package com.welleto.presentation.ui.introductionStepScreen

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FavouritesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A heart (or cart): a clickable icon with no text or description. */
    private val icon = hasClickAction() and SemanticsMatcher("bare icon") {
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    /** The card's heart: drawn after its cart. */
    private fun cardHeart(title: String) = compose.onAllNodes(icon and hasAnyAncestor(hasText(title))).onLast()

    private fun stored() = runBlocking {
        DataStoreManager(ApplicationProvider.getApplicationContext<Application>()).getFavoriteGuides().first()
    }

    /** The seeded user's favourites on the server and in the app's `favorite_guides`, each id once. */
    private fun RunningApp.waitForFavourites(ids: Set<String>) = waitFor {
        server.users.getValue("u1").favorites == ids && stored() == ids.joinToString(",", "[", "]") { "\"$it\"" }
    }

    @Test
    fun theIntroHomeAndListHeartsSetTheFavouritesThatProfileLists() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Add to collection")
            // The heart follows "Add to collection"; the back arrow is the first bare icon.
            compose.onNodeWithText("Add to collection").onParent().onChildren().filter(icon).onLast().performClick()
            app.waitForFavourites(setOf("l1"))

            // Home's card shows the heart the introduction set; the server's confirmation left one entry.
            Espresso.pressBack()
            app.waitForText("Paper crane")
            cardHeart("Paper crane").performClick()
            app.waitForFavourites(emptySet())
            cardHeart("Paper crane").performClick()
            app.waitForFavourites(setOf("l1"))

            compose.onAllNodesWithText("Profile")[0].performClick()
            app.waitForText("Favourites")
            compose.onNodeWithText("Favourites").performClick()
            app.waitForText("Paper crane")
            cardHeart("Paper crane").performClick()
            app.waitForFavourites(emptySet())
        }
    }
}
