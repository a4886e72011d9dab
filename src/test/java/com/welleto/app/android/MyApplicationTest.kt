/*
 * Checks under Robolectric that the application's Hilt graph can build SplashViewModel, and that
 * the view model picks up the token stored beforehand. The graph is walked by hand from the
 * singleton component through the retained, activity and view model components.
 */
package com.welleto.app.android

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.pref.DataStoreManager
import com.welleto.presentation.ui.splashScreen.SplashViewModel
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun theApplicationsComponentBuildsSplashViewModelOnTheStoredToken() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // The token is saved before any component is built. runBlocking waits for the suspend
        // write to finish.
        runBlocking { DataStoreManager(app).updateAuthInfo(token = "t1") }

        // The path Hilt takes from the application to a view model: the retained, activity and view
        // model components.
        val singleton = app.generatedComponent() as MyApplication_HiltComponents.SingletonC
        val retained = singleton.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(null)).build() as MyApplication_HiltComponents.ActivityRetainedC
        val activity = retained.activityComponentBuilder()
            .activity(Robolectric.buildActivity(Activity::class.java).get()).build() as MyApplication_HiltComponents.ActivityC
        val viewModels = activity.viewModelComponentBuilder.savedStateHandle(SavedStateHandle())
            .viewModelLifecycle(RetainedLifecycleImpl()).build() as MyApplication_HiltComponents.ViewModelC
        // hiltViewModelMap maps each view model class to its provider. get() creates the instance,
        // and !! fails the test if SplashViewModel has no binding.
        val splash = viewModels.hiltViewModelMap[SplashViewModel::class.java]!!.get() as SplashViewModel

        // The assertion runs right after construction without waiting, so the token must already
        // be in splashScreenState by then.
        assertEquals("t1", splash.splashScreenState.value.token)
    }
}
