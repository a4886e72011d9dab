package com.welleto.presentation.common.viewmodels;

public final class FlowSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds a typed reference to the view model class.
  static FlowSettingsViewModel keepFieldType;

  /**
   * Must equal FlowSettingsViewModel's fully qualified name; update it on any rename.
   */
  public static String lazyClassKeyName = "com.welleto.presentation.common.viewmodels.FlowSettingsViewModel";
}
