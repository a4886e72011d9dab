/*
 * Records EndGuideViewModel's fully qualified class name as the string key for the key module,
 * beside a static field of that type.
 */
package com.welleto.presentation.ui.endGuideScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EndGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EndGuideViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel";
}
