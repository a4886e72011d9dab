/*
 * Loads the accessed-guides map from the current settings into the caller's reference cell.
 */
package com.welleto.presentation.common.viewmodels

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal suspend fun GuideInfoViewModel.getStartingStep(
    accessedGuides: Ref.ObjectRef<Map<String, Int>>,
    type: Type?
) {
    val gson = Gson()
    // Only the first emitted settings value is used, so later changes are not seen.
    dataStoreManager.settings.first().also { settings ->
        accessedGuides.element = gson.fromJson(settings.accessedGuides, type)
    }
}
