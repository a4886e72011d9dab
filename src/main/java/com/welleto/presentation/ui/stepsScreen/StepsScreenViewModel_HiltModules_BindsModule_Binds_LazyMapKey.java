/*
 * String key naming StepsScreenViewModel by its full class name for the binding. keepFieldType
 * only records the type.
 */
package com.welleto.presentation.ui.stepsScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StepsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel";
}
