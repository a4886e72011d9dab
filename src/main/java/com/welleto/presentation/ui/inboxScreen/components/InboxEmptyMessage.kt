/*
 * Draws the centred empty-inbox placeholder: an illustration above a title and a body text, both
 * taken from string resources and centre aligned.
 */
package com.welleto.presentation.ui.inboxScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun InboxEmptyMessage() {
  // Fills the available space and centres its content both ways, with 48 dp side padding narrowing
  // the text width.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 48.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Tint Unspecified keeps the vector's own colours instead of applying the default content
    // tint.
    Icon(
      modifier = Modifier
              .height(200.dp)
              .width(240.dp),
      imageVector = ImageVector.vectorResource(id = R.drawable.empty_inbox),
      contentDescription = "empty inbox illustration",
      tint = Color.Unspecified
    )

    // Fixed 12 dp gap between illustration and texts; inside the inner column the two texts are 4
    // dp apart.
    Spacer(modifier = Modifier.height(12.dp))

    Column(
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Title uses the accent colour and label style; merge adds only centred alignment to the
      // theme style.
      Text(
        text = stringResource(R.string.inbox_messages_empty_title),
        color = AppTheme.colors.color_text_accent_100,
        style = AppTheme.typography.label.merge(TextStyle(textAlign = TextAlign.Center)),
      )
      // Body text uses the main text colour with the regular style.
      Text(
        text = stringResource(R.string.inbox_messages_empty_text),
        color = AppTheme.colors.color_text_main_100,
        style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center))
      )
    }
  }
}
