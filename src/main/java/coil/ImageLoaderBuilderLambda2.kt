/*
 * Produces a default value chosen by a numeric classId, so one class serves many no-argument
 * factories. Each call either builds a fresh value or calls a static helper, and nothing is cached
 * between calls. Ids 1 and 5 throw, and ids 2 and 6 return null. Every id outside 0 to 28,
 * negatives included, falls through to the final branch.
 */
package coil

import androidx.lifecycle.SavedStateViewModelFactory
import androidx.navigation.NavigatorLambda1
import androidx.navigation.internal.NavBackStackEntryImpl

import coil.request.Parameters

import com.google.android.gms.maps.GoogleMapOptions
import com.google.maps.android.compose.CameraPositionState
import com.welleto.data.network.models.request.SearchRequest
import com.welleto.data.network.models.response.LessonsCourseMapItemExtendedDto
import com.welleto.data.network.models.structures.ProfileMenuItem
import com.welleto.presentation.common.components.AAQDialogKt
import com.welleto.presentation.common.components.CustomerSupportViewKt
import com.welleto.presentation.common.components.ExoPlayerViewKt
import com.welleto.presentation.common.components.GuideCardKt
import com.welleto.presentation.common.components.ImageSliderKt
import com.welleto.presentation.common.components.SubmissionResultDialogKt
import com.welleto.presentation.navigation.AppNavHostKt
import com.welleto.presentation.navigation.BottomScreens
import com.welleto.presentation.navigation.NavItem

import okhttp3.OkHttpClient

/**
 * Shared no-argument factory; [classId] selects which value is produced.
 */
class ImageLoaderBuilderLambda2(
    @JvmField val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        // A new client on each call, so each caller gets its own connection pool and dispatcher.
        0 -> OkHttpClient()
        // Default for a composition local that must be provided; reading it without a provider
        // fails here.
        1 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        // Null default, unlike id 1, which throws.
        2 -> null
        3 -> SavedStateViewModelFactory()
        4 -> {
            // Registers one initializer keyed by the SavedStateViewModel class and then builds;
            // the argument 2 and the NavigatorLambda1(11) supplier are passed through as given.
            val builder = Parameters.Builder(2)
            builder.addInitializer(NavBackStackEntryImpl.SavedStateViewModel::class, NavigatorLambda1(11))
            builder.build()
        }
        5 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        6 -> null
        // Returns a new camera state from the companion's factory with no arguments.
        7 -> CameraPositionState.Companion.invoke()
        8 -> GoogleMapOptions()
        // Ids 9 to 28 and the fallback each delegate to a static helper on a data, component or
        // navigation class and return whatever it yields.
        9 -> SearchRequest.`$r8$lambda$wi5MA8kr_OrgwCuYBzRSJtKbbZE`()
        10 -> LessonsCourseMapItemExtendedDto.`$r8$lambda$R9KlWqSk3Pu6zjZxSv_YfuCb7HI`()
        11 -> LessonsCourseMapItemExtendedDto.`$r8$lambda$zE5LcHkWZ3j4ma1D_g9ca67KdJE`()
        12 -> LessonsCourseMapItemExtendedDto.`$r8$lambda$PX7GG24b1Ie6cZAdEGj5Aft4N7Q`()
        13 -> ProfileMenuItem.`$r8$lambda$0lI_WhZYsprAPk5EnFhmY3OF5T8`()
        14 -> AAQDialogKt.`$r8$lambda$9hpNa5jPlHHUrwPsJlpBmF0Cn5w`()
        15 -> CustomerSupportViewKt.`$r8$lambda$UlptuUP44V8VL94plXcBOJdOVXo`()
        16 -> ExoPlayerViewKt.`$r8$lambda$iqbtyuPC3ENClauoz1oW9eR8iM0`()
        17 -> GuideCardKt.`$r8$lambda$35IsslG5d52mbLmI2L_gTjEAxhY`()
        18 -> ImageSliderKt.`$r8$lambda$PTZDI1ZclMPXddyGTItiweHcs50`()
        19 -> SubmissionResultDialogKt.`$r8$lambda$XoR_qvIyUuwI7WE6dLdj_39dIZg`()
        20 -> AppNavHostKt.`$r8$lambda$85XYxIzxNVCuO_QeWxM9akijNEU`()
        // Ids 21 to 26 each call a helper on their own nested bottom-screen object.
        21 -> BottomScreens.Gallery.`$r8$lambda$IEPVx5uTYjdyIteHH7K86vxt4lY`()
        22 -> BottomScreens.Home.`$r8$lambda$laYKgcj3iz9LpagfKQGv66hvATI`()
        23 -> BottomScreens.Inbox.`$r8$lambda$QK6hq2DpbwddXumB9UQQsxeUcWM`()
        24 -> BottomScreens.Inspiration.`$r8$lambda$Pw5e8N5D9_tHmYEnyhIiMBC3jxk`()
        25 -> BottomScreens.Maps.`$r8$lambda$XJ8DYO1Eu2_kk04qiYmKcLygHNM`()
        26 -> BottomScreens.Profile.`$r8$lambda$E704SzZlAFmwUpZpObC32EfyRT4`()
        27 -> NavItem.`$r8$lambda$IUKpjLKphuVi8ItT8LQA1RG33yE`()
        28 -> NavItem.CreativeGuide.`$r8$lambda$dho2HlBeKAPnHtkTSxJE062CE0w`()
        else -> NavItem.EndGuide.`$r8$lambda$KovIH9ibnMz31qO9fq0HvBHo5O4`()
    }
}
