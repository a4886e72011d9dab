package com.welleto.presentation.ui.sceneviewScreen

import androidx.compose.runtime.Composable
import com.welleto.data.network.models.response.AugmentedRealityModelDto

/**
 * Takes the GLB and PNG model entries as two separate arguments.
 */
@Composable
fun SceneViewScreen(modelGlb: AugmentedRealityModelDto, modelPng: AugmentedRealityModelDto) {
}
