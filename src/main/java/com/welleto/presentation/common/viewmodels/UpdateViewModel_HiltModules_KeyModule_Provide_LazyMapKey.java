/*
 * Holds UpdateViewModel's fully qualified class name as a string key for the key module, beside a
 * static field of that type.
 */
package com.welleto.presentation.common.viewmodels;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UpdateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.common.viewmodels.UpdateViewModel";
}
