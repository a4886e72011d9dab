/*
 * Stores VideoPlayerViewModel's fully qualified class name as the string key for the binds method,
 * next to a static field of that type.
 */
package com.welleto.presentation.common.viewmodels;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VideoPlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.common.viewmodels.VideoPlayerViewModel";
}
