/*
 * Names RegularGuideListScreenViewModel by its fully qualified class name as a string key for the
 * binding. keepFieldType is typed to that class but is never assigned or read here.
 */
package com.welleto.presentation.ui.regularGuideListScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegularGuideListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegularGuideListScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel";
}
