package com.welleto.presentation.ui.profileScreen;

/**
 * Like the binds key holder, pairs the view model's qualified name string with a field of its
 * type.
 */
public final class ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel";

  static ProfileScreenViewModel keepFieldType;
}
