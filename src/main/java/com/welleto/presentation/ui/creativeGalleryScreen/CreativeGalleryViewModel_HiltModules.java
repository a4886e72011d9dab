/*
 * Collects two module shapes for CreativeGalleryViewModel: an abstract binds method presenting it
 * as a ViewModel, and a key module whose provide() always returns true.
 */
package com.welleto.presentation.ui.creativeGalleryScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreativeGalleryViewModel_HiltModules {
  private CreativeGalleryViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CreativeGalleryViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
