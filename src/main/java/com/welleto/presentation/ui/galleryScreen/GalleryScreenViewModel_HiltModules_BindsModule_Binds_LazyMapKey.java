/*
 * Stores the gallery view model's fully qualified class name as a string, next to a static field
 * whose declared type is that class.
 */
package com.welleto.presentation.ui.galleryScreen;

public final class GalleryScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GalleryScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel";
}
