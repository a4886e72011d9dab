/*
 * Renders a centered top app bar that shows either a title (text, or a logo when there is none) or
 * an inline search field. TopToolBar keeps the query text as local state and passes it to
 * TopToolBarTitle. Edits come back up through onQueryChange, which also reports them through
 * onSearchQueryChange, and the keyboard's Done action submits the query through onSearch. Whether
 * search is active belongs to the caller: the action icon only asks for a flip via
 * onSearchActiveChange and waits for the new isSearchActive, and the query is cleared whenever
 * that flag is false.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TopToolBar(
    title: String? = null,
    onBackClick: (() -> Unit)? = null,
    navigationContent: @Composable (() -> Unit)? = null,
    isSearchEnabled: Boolean = false,
    isLoading: Boolean = false,
    isSearchActive: Boolean = false,
    onSearchActiveChange: (Boolean) -> Unit = {},
    onSearchQueryChange: ((String) -> Unit) = {},
    onSearch: (String) -> Unit = {},
) {
    // The query survives recomposition but is private to this composable, so callers only see it
    // through onSearchQueryChange and onSearch.
    var searchQuery by remember { mutableStateOf("") }
    // The pinned behavior keeps the bar in place. Because scrolledContainerColor equals
    // containerColor below, scrolling causes no visible color change.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

// Clear search query whenever search mode becomes inactive
    LaunchedEffect(isSearchActive) {
        // The effect also runs on first composition, so a bar that starts inactive starts with an
        // empty query.
        if (!isSearchActive) {
            searchQuery = ""
        }
    }

    CenterAlignedTopAppBar(
        title = { TopToolBarTitle(isSearchActive, title,searchQuery,
            onQueryChange = {
                searchQuery = it
                onSearchQueryChange(searchQuery)
                            },
            onSearchAction = {onSearch(searchQuery)})},
        navigationIcon = {
            if (!isSearchActive) {
                // Navigation is shown only when onBackClick is non-null, even for custom
                // navigationContent. That content is then drawn instead of BackButton and does not
                // receive onBackClick.
                onBackClick?.let {
                    if (navigationContent == null) {
                        BackButton(it)
                    } else {
                        navigationContent()
                    }
                }
            }
        },
        actions = {
            if (isSearchEnabled) {
                // While loading, the spinner replaces the toggle icon, so search cannot be opened
                // or closed until isLoading turns false.
                if (isLoading) {
                    CircularProgressIndicator(
                        color = AppTheme.colors.color_system_primary_100,
                        strokeWidth = 2.dp,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round,
                        modifier = Modifier
                            .padding(end = AppTheme.spacing.extraMedium)
                            .size(24.dp)
                    )
                }else {
                    Icon(
                        imageVector = ImageVector.vectorResource(if (isSearchActive) R.drawable.navigation_close else R.drawable.navigation_search),
                        contentDescription = null,
                        tint = AppTheme.colors.color_system_primary_100,
                        modifier = Modifier
                            .padding(end = AppTheme.spacing.extraMedium)
                            .size(24.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // isSearchActive here is the value captured at the last
                                // composition, before the caller applies the flip. For example,
                                // with isSearchActive true a tap requests false, and the branch
                                // below clears the query and reports "" at once instead of waiting
                                // for the LaunchedEffect.
                                onSearchActiveChange(!isSearchActive)
                                if (isSearchActive) {
                                    searchQuery = ""
                                    onSearchQueryChange("")
                                }
                            }
                    )
                }
            }
        },
        scrollBehavior = scrollBehavior,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.color_system_primary_contrast_100,
            scrolledContainerColor = AppTheme.colors.color_system_primary_contrast_100,
            titleContentColor = Color.Black
        )
    )
}

@Composable
private fun TopToolBarTitle(isSearchActive: Boolean, title: String?, query: String, onQueryChange: (String) -> Unit,onSearchAction:() -> Unit) {
    if (isSearchActive) {
        // The field leaves composition whenever search turns inactive, so the remembered requester
        // and the focus request run again each time search becomes active, which moves focus into
        // the field.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        // onSearchAction reads TopToolBar's searchQuery, so Done submits the text currently shown
        // in the field.
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.extraMedium)
                .focusRequester(focusRequester),
            textStyle = AppTheme.typography.regular,
            keyboardActions = KeyboardActions(onDone = { onSearchAction() }),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder is drawn behind innerTextField only while the query is empty
                    // and disappears on the first typed character.
                    if (query.isEmpty()) {
                        Text(stringResource(R.string.lesson_search_placeholder), color = AppTheme.colors.color_system_primary_60, style = AppTheme.typography.regular)
                    }
                    innerTextField()
                }
            }
        )
    }else{
        // Only a null title falls back to the logo. An empty string still takes the Text branch
        // and shows nothing.
        if (title==null){
            Image(
                painter = painterResource(id = R.drawable.logo_default_small),
                contentDescription = "client logo",
                alignment = Alignment.Center,

                modifier = Modifier.height(24.dp)
            )
        }else{
            // Long titles are cut to one line with an ellipsis so they do not push into the
            // navigation or action slots.
            Text(
                title,
                color = AppTheme.colors.color_text_accent_100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.accentSmall
            )
        }
    }
}
