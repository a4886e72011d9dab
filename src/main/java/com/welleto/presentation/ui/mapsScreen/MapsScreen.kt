/*
 * Shows store locations on either a Google map or an osmdroid map, chosen by the provider in the
 * view model's state, with a bottom sheet for the selected store and a search overlay on top.
 * Store data flows from MapsScreenViewModel's state into markers. A marker tap or a search result
 * calls selectMarker, whose result comes back as selectedMarker and fills the sheet, which is then
 * moved to its partially expanded state. For osmdroid, the AndroidView factory publishes the
 * MapView into mapViewController, and two effects keyed on it then center the map once and keep
 * the marker overlays in step with the store list. Map gestures pull a fully expanded sheet back
 * down to partial.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.mapsScreen.componens.MapsBottomSheetContentView
import com.welleto.presentation.ui.mapsScreen.componens.MapsOverlayUI
import com.welleto.presentation.util.applyIf
import kotlinx.coroutines.launch
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapsScreen(
    isAddressContentEnabled: Boolean = false, viewModel: MapsScreenViewModel = hiltViewModel()
) {

    // Used to run sheet animations from click and map listeners, which are not suspend contexts.
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    // Every read of mapsScreenState.value below sees the latest view model state, so listeners
    // created once in the factory still read current selection data.
    val mapsScreenState = viewModel.mapsScreenState.collectAsState()
    val mapProvider = mapsScreenState.value.mapProvider

    // Only the text lives here; results come back through searchResults in the view model state.
    var searchQuery by remember { mutableStateOf("") }
    val selectedMarker = mapsScreenState.value.selectedMarker

    val cameraPositionState = rememberCameraPositionState()
    // Holds the osmdroid MapView once its factory runs; it stays null under the Google provider,
    // so the osmdroid effects and the animateTo call do nothing there.
    val mapViewController = remember { mutableStateOf<MapView?>(null) }
    val initialCenterSet = remember { mutableStateOf(false) }
    // Keeps exactly the markers this screen added, so the next sync can remove them without
    // touching other overlays such as the events overlay.
    val osmMarkers = remember { mutableStateOf<List<Marker>>(emptyList()) }
    // Set by an OSM marker click so the next map scroll does not collapse the sheet
    val ignoreNextMapMove = remember { mutableStateOf(false) }

    // skipHiddenState = false lets the sheet reach the Hidden state as well as partial and full.
    val bottomSheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded,
        skipHiddenState = false
    )
    val snackbarHostState = remember { SnackbarHostState() }
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = bottomSheetState,
        snackbarHostState = snackbarHostState
    )

    // Re-runs whenever the camera starts or stops moving or the selection changes. It then reads
    // why the last move started, so only user drags collapse a fully expanded sheet while a store
    // is selected.
    LaunchedEffect(cameraPositionState.isMoving, selectedMarker) {
        when (cameraPositionState.cameraMoveStartedReason) {
            CameraMoveStartedReason.GESTURE -> {
                if (selectedMarker != null
                    && bottomSheetScaffoldState.bottomSheetState.currentValue == SheetValue.Expanded
                ) {
                    bottomSheetScaffoldState.bottomSheetState.partialExpand()
                }
            }

            else -> Unit
        }
    }

    // Google path: once a default position arrives, the camera jumps there at zoom 7; a later
    // change of defaultPosition moves it again.
    LaunchedEffect(mapsScreenState.value.defaultPosition) {
        mapsScreenState.value.defaultPosition?.let { position ->
            cameraPositionState.position = CameraPosition.fromLatLngZoom(position, 7f)
        }
    }

    // osmdroid path: needs both the MapView and a default position. initialCenterSet limits
    // centering to the first time both exist, so later state changes don't yank the map back.
    LaunchedEffect(mapViewController.value, mapsScreenState.value.defaultPosition) {
        mapViewController.value?.let { mapView ->
            mapsScreenState.value.defaultPosition?.let { position ->
                if (!initialCenterSet.value) {
                    val geoPoint = GeoPoint(position.latitude, position.longitude)
                    // osmdroid uses zoom 8.5 here, unlike the 7 used for the Google camera.
                    mapView.controller.setZoom(8.5)
                    mapView.controller.setCenter(geoPoint)
                    // Reported to the view model only once, together with the flag set on the next
                    // line.
                    viewModel.onInitialMapSetupComplete()
                    initialCenterSet.value = true
                }
            }
        }
    }

    // Rebuilds the osmdroid markers whenever the store list or the MapView changes; a null store
    // list leaves the map with no markers.
    LaunchedEffect(mapViewController.value, mapsScreenState.value.physicalStores) {
        mapViewController.value?.let { mapView ->
            mapView.overlays.removeAll(osmMarkers.value)
            osmMarkers.value = mapsScreenState.value.physicalStores.orEmpty().map { physicalStore ->
                Marker(mapView, context).apply {
                    position = GeoPoint(physicalStore.latitude, physicalStore.longitude)
                    // Returning true consumes the tap. The flag makes the scroll listener skip one
                    // collapse, so selecting a store does not immediately pull the sheet down
                    // again.
                    setOnMarkerClickListener { _, _ ->
                        ignoreNextMapMove.value = true
                        viewModel.selectMarker(physicalStore)
                        scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }
                        true
                    }
                }
            }
            // The markers are appended after the events overlay at index 0, so they sit above it.
            mapView.overlays.addAll(osmMarkers.value)
            // Forces a redraw so the changed overlays appear without waiting for user interaction.
            mapView.invalidate()
        }
    }

    // The BottomSheetScaffold inside takes only the start and end insets from this scaffold, with
    // top and bottom set to 0.
    Scaffold(
        Modifier.applyIf(isAddressContentEnabled) {
            navigationBarsPadding()
        },
        containerColor = AppTheme.colors.color_system_secondary_100,

        ) { innerPadding ->
        BottomSheetScaffold(
            sheetContent = {
                selectedMarker?.let { store ->
                    MapsBottomSheetContentView(
                        bottomSheetScaffoldState,
                        store.name ?: "",
                        store.address ?: "",
                        LatLng(store.latitude, store.longitude),
                        store.phoneNumber,
                        store.schedule,
                        store.website,
                        store.details
                    )
                }
            },
            scaffoldState = bottomSheetScaffoldState,
            modifier = Modifier.padding(
                start = innerPadding.calculateStartPadding(LayoutDirection.Ltr), top = 0.dp,
                end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = 0.dp
            ),
            sheetShape = RoundedCornerShape(
                topStart = 32.dp,
                topEnd = 32.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            sheetContainerColor = AppTheme.colors.color_system_secondary_100,
            sheetDragHandle = { BottomSheetDefaults.DragHandle() },
            containerColor = AppTheme.colors.color_system_secondary_100,
        ) { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = padding.calculateStartPadding(LocalLayoutDirection.current),
                        top = padding.calculateTopPadding(),
                        end = padding.calculateEndPadding(LocalLayoutDirection.current)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Both map types need a default position to start from, so the spinner stays until
                // it exists. For osmdroid, this also means the MapView and its effects only appear
                // after loading ends.
                if (mapsScreenState.value.isLoading || mapsScreenState.value.defaultPosition == null) {
                    LoadingIndicator(modifier = Modifier.fillMaxSize())
                } else {
                    when (mapProvider) {
                        EMobileMapProvider.PrimaryFirst -> {
                            GoogleMap(
                                cameraPositionState = cameraPositionState,
                                modifier = Modifier.fillMaxSize(),
                                uiSettings = MapUiSettings(
                                    mapToolbarEnabled = false,
                                    zoomControlsEnabled = false
                                )

                            ) {


                                // Google markers are plain composables rebuilt from the current
                                // store list on each recomposition; returning false from onClick
                                // leaves the map's own marker click handling in place.
                                mapsScreenState.value.physicalStores?.forEach { physicalStore ->

                                    MarkerComposable(
                                        state = MarkerState(
                                            position = LatLng(
                                                physicalStore.latitude, physicalStore.longitude
                                            )
                                        ),
                                        onClick = {
                                            viewModel.selectMarker(physicalStore)
                                            scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }
                                            false
                                        },
                                    ) {
                                        ComposableSingletonsMapsScreenKt.markerIcon()
                                    }
                                }
                            }
                        }

                        // The factory runs once per AndroidView creation. The listeners set up
                        // here read state through .value at event time rather than capturing a
                        // snapshot.
                        EMobileMapProvider.SecondaryOnly -> {
                            AndroidView(
                                factory = {
                                    MapView(it).apply {
                                        setTileSource(TileSourceFactory.MAPNIK)
                                        setMultiTouchControls(true)
                                        // Zoom is clamped to 6–18. That keeps the initial 8.5 and
                                        // the search result zoom of 11.5 in range.
                                        minZoomLevel = 6.0
                                        maxZoomLevel = 18.0
                                        // The built-in zoom buttons are hidden because zooming is
                                        // done by multi-touch gestures.
                                        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

                                        val overlay = MapEventsOverlay(object :
                                            MapEventsReceiver {
                                            // Both handlers return false, so taps and long presses
                                            // pass through unhandled.
                                            override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                                                return false
                                            }

                                            override fun longPressHelper(p: GeoPoint?): Boolean {
                                                return false
                                            }
                                        })
                                        // Index 0 places the events overlay beneath every marker
                                        // added later by the sync effect.
                                        overlays.add(0, overlay)

                                        addMapListener(object : MapListener {
                                            override fun onScroll(event: ScrollEvent?): Boolean {
                                                // The first scroll after an osmdroid marker tap only
                                                // clears the flag. Later scrolls collapse a fully
                                                // expanded sheet when a store is selected, matching
                                                // the Google gesture effect above.
                                                if (ignoreNextMapMove.value) {
                                                    ignoreNextMapMove.value = false
                                                } else if (mapsScreenState.value.selectedMarker != null
                                                    && bottomSheetScaffoldState.bottomSheetState.currentValue == SheetValue.Expanded
                                                ) {
                                                    scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }
                                                }
                                                // Returning false leaves the event open to any other
                                                // map listeners.
                                                return false
                                            }

                                            // Unlike scrolling, any zoom asks for the partial
                                            // state, whether or not a store is selected or the
                                            // sheet is expanded.
                                            override fun onZoom(event: ZoomEvent?): Boolean {
                                                scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }

                                                return false
                                            }
                                        })

                                        // Publishing the view here triggers the centering and
                                        // marker effects, which are keyed on mapViewController.
                                        mapViewController.value = this

                                    }
                                },
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
                // The search box shows whenever the sheet is not fully expanded, including the
                // partially expanded state.
                MapsOverlayUI(isSearchVisible = bottomSheetState.currentValue != SheetValue.Expanded,
                    searchQuery = searchQuery,
                    onQueryChanged = { newQuery ->
                        searchQuery = newQuery
                        viewModel.search(newQuery)
                    },
                    onClickResult = { selectedStore ->
                        if (mapProvider == EMobileMapProvider.PrimaryFirst) {
                            // The Google camera jumps straight to the result at zoom 10. The
                            // osmdroid branch instead animates over 500 ms to zoom 11.5.
                            cameraPositionState.position = CameraPosition.fromLatLngZoom(
                                LatLng(
                                    selectedStore.latitude, selectedStore.longitude
                                ), 10f
                            )
                        } else {
                            val geoPoint = GeoPoint(
                                selectedStore.latitude, selectedStore.longitude
                            )

                            // The safe calls make this a no-op if the osmdroid view has not been
                            // created yet.
                            mapViewController.value?.controller?.animateTo(
                                geoPoint, 11.5, 500L
                            )
                        }

                        viewModel.selectMarker(selectedStore)
                        scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }
                    },
                    onFocused = {
                        scope.launch { bottomSheetScaffoldState.bottomSheetState.partialExpand() }
                    },
                    searchResults = mapsScreenState.value.searchResults.orEmpty(),
                    showBackButton = isAddressContentEnabled
                )
            }
        }
    }
}
