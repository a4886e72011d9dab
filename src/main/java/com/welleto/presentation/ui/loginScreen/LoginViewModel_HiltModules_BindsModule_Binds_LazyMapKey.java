package com.welleto.presentation.ui.loginScreen;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Not assigned here; its declared type ties this key to the view model class.
   */
  static LoginViewModel keepFieldType;

  // Class name used as the lazy map key for the view model.
  public static String lazyClassKeyName = "com.welleto.presentation.ui.loginScreen.LoginViewModel";
}
