package com.welleto.presentation.ui.inspirationScreen;

public final class InspirationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Not assigned here; its declared type ties this key to the view model class.
   */
  static InspirationScreenViewModel keepFieldType;

  // Class name used as the lazy map key for the view model.
  public static String lazyClassKeyName = "com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel";
}
