package com.welleto.presentation.common.viewmodels;

public final class ToolbarViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds a typed reference to the view model class.
  static ToolbarViewModel keepFieldType;

  /**
   * Must equal ToolbarViewModel's fully qualified name; update it on any rename.
   */
  public static String lazyClassKeyName = "com.welleto.presentation.common.viewmodels.ToolbarViewModel";
}
