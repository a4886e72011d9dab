/*
 * Renders the inspiration screen, where the user picks options across several levels and then
 * opens a guide list built from those picks. The composable reads view-model state through
 * collected flows and observed live data and draws each level as a full-width row of a lazy grid.
 * Each level component reports selection changes back through updateSelectedOptions, and the
 * toggle reports through updateUseCollection. The grid then redraws from selectedOptions, keyed by
 * level id. While the levels request is loading, a loading indicator replaces both the grid and
 * the search button, and the empty BackHandler intercepts back presses so they have no effect.
 */
package com.welleto.presentation.ui.inspirationScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EInspirationLevelType
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.common.states.RegularGuideListScreen
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.inspirationScreen.components.CollectionToggle
import com.welleto.presentation.ui.inspirationScreen.components.ColorLevel
import com.welleto.presentation.ui.inspirationScreen.components.ImageLevel
import com.welleto.presentation.ui.inspirationScreen.components.LabelLevel
import com.welleto.presentation.ui.inspirationScreen.components.LabeledColorLevel
import com.welleto.presentation.util.shadow

@Composable
fun InspirationScreen(
    model: InspirationScreenViewModel = hiltViewModel(),
) {
    // StateFlows are read with collectAsState, while the two responses are LiveData read with
    // observeAsState. Those two values can be null until the LiveData holds a value.
    val inspiredState by model.inspiredScreenState.collectAsState()
    val selectedOptions by model.selectedOptions.collectAsState()
    val hideCollectionSearch by model.hideCollectionSearch.collectAsState()
    val getApiResponse by model.getInspirationLevelsResponse.observeAsState()
    val getSearchCountResponse by model.getSearchCountResponse.observeAsState()

    // Requires a navigation controller to be provided higher in the composition, since the search
    // button navigates with it.
    val navController = LocalNavController.current

    // Handle back press
    BackHandler {
        // Do nothing
    }
    // The grid takes weight(1f), so it fills the height left over by the toolbar and the button
    // below it.
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
    TopToolBar(stringResource(R.string.creative_button_inspired))
    // Only the Loading state hides the content. A null, successful or failed response shows the
    // grid built from inspiredState.
    if(getApiResponse is BaseResponse.Loading)
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    else {
        val spacing = AppTheme.spacing
        // The grid has two columns, but every item goes through gridItemFullSpan. Each row
        // therefore holds a single item that is as wide as the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().weight(1f),
            contentPadding = PaddingValues(vertical = spacing.extraRegular),
            verticalArrangement = Arrangement.spacedBy(spacing.extraRegular),
            horizontalArrangement = Arrangement.spacedBy(spacing.small),
        ) {
            // The collection toggle is the first row only while hideCollectionSearch is false.
            if(!hideCollectionSearch){
                gridItemFullSpan {
                    CollectionToggle(
                        selectedOptions.useCollection,
                        { model.updateUseCollection(it) },
                        modifier = Modifier.padding(horizontal = AppTheme.spacing.extraRegular)
                    )
                }
            }
            // Levels render in list order, and their when branch chooses the component by type.
            inspiredState.levels.forEach { level ->
                // Levels without options are not shown
                if (!level.options.isNullOrEmpty()) {
                when (level.type) {
                    EInspirationLevelType.label -> {
                        gridItemFullSpan {
                            // A level id missing from the selection map shows nothing selected.
                            // For example, with options {5: [a]} a level with id 7 gets an empty
                            // list.
                            LabelLevel(options = level.options, selectedOptions = selectedOptions.options.getOrDefault(level.id, emptyList()), onSelectionChange =  {
                                model.updateSelectedOptions(level,it)
                            }, modifier = Modifier, strategy = level.optionSizeStrategy)
                        }
                    }
                    EInspirationLevelType.label_and_color -> {
                        gridItemFullSpan {
                            LabeledColorLevel(options = level.options, selectedOptions = selectedOptions.options.getOrDefault(level.id, emptyList()), onSelectionChange =  {
                                model.updateSelectedOptions(level,it)
                            }, modifier = Modifier)
                        }
                    }
                    EInspirationLevelType.label_and_image -> {
                        gridItemFullSpan {
                            // Label-and-image levels always use the large size and show labels,
                            // while the image branch below takes level.optionSize and hides
                            // labels.
                            ImageLevel(options = level.options, optionSize= EGalleryItemSize.large, selectedOptions = selectedOptions.options.getOrDefault(level.id, emptyList()), onSelectionChange =  {
                                model.updateSelectedOptions(level,it)
                            }, modifier = Modifier, showLabel = true)
                        }
                    }
                    EInspirationLevelType.image -> {
                        gridItemFullSpan {
                            ImageLevel(options = level.options, optionSize= level.optionSize, selectedOptions = selectedOptions.options.getOrDefault(level.id, emptyList()), onSelectionChange =  {
                                model.updateSelectedOptions(level,it)
                            }, modifier = Modifier, showLabel = false)
                        }
                    }
                    EInspirationLevelType.color -> {
                        gridItemFullSpan {
                            // Color levels are the only ones that also receive displayType, which
                            // is passed as the type argument.
                            ColorLevel(options = level.options, selectedOptions = selectedOptions.options.getOrDefault(level.id, emptyList()), onSelectionChange =  {
                                model.updateSelectedOptions(level,it)
                            }, modifier = Modifier, size=level.optionSize, type = level.displayType)
                        }
                    }

                }
                }
            }
        }
        // searchRequest() runs at click time, so navigation carries the selections as they stand
        // then. The button is enabled by isSearchEnabled, its label formats searchCount into the
        // string resource, and it shows loading while the count request is in progress.
        FillButton(
            onClick = {
                navController.navigate(
                    NavItem.RegularGuideList(RegularGuideListScreen.inspirationMix, model.searchRequest())
                )
            },
            modifier = Modifier
                .padding(spacing.extraRegular)
                .fillMaxWidth()
                .shadow(AppTheme.colors.color_system_primary_20, 18.dp, 16.dp),
            enabled = inspiredState.isSearchEnabled,
            text = stringResource(R.string.inspire_button_show_all, inspiredState.searchCount),
            loading = getSearchCountResponse is BaseResponse.Loading,
        )
    }
    }
}

// Adds a grid item that spans both columns
private fun LazyGridScope.gridItemFullSpan(
    content: @Composable () -> Unit,
) = item(
    span = { GridItemSpan(2) },
) {
    // The content is called inside a grid item whose span is fixed at 2, which matches the
    // GridCells.Fixed(2) column count used above.
    content()
}
