/*
 * Pairs TooltipViewModel's fully qualified class name, kept as a string key, with a static field
 * declared with that type.
 */
package com.welleto.presentation.common.viewmodels;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TooltipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TooltipViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.common.viewmodels.TooltipViewModel";
}
