/*
 * Keeps two composable lambdas as JvmField constants so the maps screen reuses one instance of
 * each: a small rounded bar serving as a drag handle, and a 30 dp map marker icon. Both read the
 * theme or resources only when invoked, so they must be called inside composition.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

// Shared composable content used by the maps screen.
internal object ComposableSingletonsMapsScreenKt {
  /**
   * A 32 by 4 dp pill: a 100 dp corner radius exceeds half the height, so the ends are fully
   * round. Padding comes before background, so the theme's regular spacing stays outside the
   * coloured area.
   */
  @JvmField
  val dragHandle: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(vertical = AppTheme.spacing.regular)
        .background(color = AppTheme.colors.color_system_primary_100,
        shape = RoundedCornerShape(100.dp)).size(width = 32.dp, height = 4.dp))
  }

  /**
   * Loads the marker vector from resources and labels it for accessibility.
   */
  @JvmField
  val markerIcon: @Composable () -> Unit = {
    Icon(ImageVector.vectorResource(R.drawable.maps_marker), "map marker", modifier = Modifier.size(
        30.dp,
    )
    )
  }
}
