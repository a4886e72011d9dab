package com.welleto.presentation.ui.mapsScreen;

public final class MapsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Not assigned here; its declared type ties this key to the view model class.
   */
  static MapsScreenViewModel keepFieldType;

  // Class name used as the lazy map key for the view model.
  public static String lazyClassKeyName = "com.welleto.presentation.ui.mapsScreen.MapsScreenViewModel";
}
