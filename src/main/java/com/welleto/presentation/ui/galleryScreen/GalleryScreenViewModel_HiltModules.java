/*
 * Groups two nested holders for the gallery view model. BindsModule declares an abstract binding
 * of the view model as a ViewModel, and KeyModule returns a constant true.
 */
package com.welleto.presentation.ui.galleryScreen;

import androidx.lifecycle.ViewModel;

public final class GalleryScreenViewModel_HiltModules {
  private GalleryScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GalleryScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
