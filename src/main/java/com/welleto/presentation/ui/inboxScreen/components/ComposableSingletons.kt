package com.welleto.presentation.ui.inboxScreen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welleto.presentation.common.components.LoadingIndicator

/**
 * Held in an object so the same lambda instance is reused across recompositions. The fixed height
 * keeps the row size stable.
 */
internal object ComposableSingletonsInboxMessageTab {
  // Loading row shown as a list item while the next page is fetched
  val loadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator(Modifier.fillMaxWidth().height(123.dp))
  }
}
