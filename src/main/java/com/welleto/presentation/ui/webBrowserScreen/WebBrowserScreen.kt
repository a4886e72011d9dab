/*
 * Screen that shows the given link in the in-app browser component.
 */
package com.welleto.presentation.ui.webBrowserScreen

import androidx.compose.runtime.Composable

import com.welleto.presentation.common.components.InAppBrowser

@Composable
fun WebBrowserScreen(linkUrl: String) {
    InAppBrowser(linkUrl)
}
