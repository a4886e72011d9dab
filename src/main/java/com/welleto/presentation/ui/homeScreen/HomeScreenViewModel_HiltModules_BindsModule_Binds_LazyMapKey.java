/*
 * Stores the home view model's fully qualified class name as a string, next to a static field
 * whose declared type is that class.
 */
package com.welleto.presentation.ui.homeScreen;

public final class HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.homeScreen.HomeScreenViewModel";
}
