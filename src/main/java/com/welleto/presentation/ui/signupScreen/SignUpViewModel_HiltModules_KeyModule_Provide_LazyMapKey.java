/*
 * String key for the KeyModule entry of SignUpViewModel, identical to the binding's key.
 * keepFieldType is never read or assigned.
 */
package com.welleto.presentation.ui.signupScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SignUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SignUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.signupScreen.SignUpViewModel";
}
