/*
 * Same fully qualified SplashViewModel name, used as the KeyModule entry's string key.
 * keepFieldType is never used.
 */
package com.welleto.presentation.ui.splashScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.splashScreen.SplashViewModel";
}
