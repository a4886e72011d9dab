/*
 * Holds the fully qualified name of RegularGuideListScreenViewModel as a string key for the
 * KeyModule entry. The string must stay equal to the class's real package and name. keepFieldType
 * is used only for its type.
 */
package com.welleto.presentation.ui.regularGuideListScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegularGuideListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegularGuideListScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel";
}
