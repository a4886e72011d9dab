package com.welleto.presentation.ui.permissionsScreen;

/**
 * Keeps the view model's qualified class name as a string beside a field of its type.
 */
public final class PermissionsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.welleto.presentation.ui.permissionsScreen.PermissionsScreenViewModel";

  static PermissionsScreenViewModel keepFieldType;
}
