/*
 * Stores the forgot-password view model's fully qualified class name as a string, next to a static
 * field whose declared type is that same class.
 */
package com.welleto.presentation.ui.forgotPasswordScreen;

public final class ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ForgotPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel";
}
