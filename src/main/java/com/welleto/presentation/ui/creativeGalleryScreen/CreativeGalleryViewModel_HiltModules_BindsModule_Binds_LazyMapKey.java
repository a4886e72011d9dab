/*
 * Keeps CreativeGalleryViewModel's fully qualified class name as the string key for the binds
 * method, together with a static field of that type.
 */
package com.welleto.presentation.ui.creativeGalleryScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreativeGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreativeGalleryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel";
}
