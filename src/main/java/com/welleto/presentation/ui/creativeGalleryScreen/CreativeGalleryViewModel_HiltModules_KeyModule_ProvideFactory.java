/*
 * Serves the CreativeGallery key module's boolean through a Dagger Provider, where get() boxes the
 * static provide() result and provide() reads
 * CreativeGalleryViewModel_HiltModules.KeyModule.provide(), which returns true.
 */
package com.welleto.presentation.ui.creativeGalleryScreen;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreativeGalleryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreativeGalleryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreativeGalleryViewModel_HiltModules.KeyModule.provide();
  }

  // create() returns the one INSTANCE held here, which the JVM builds the first time this holder
  // class is initialised.
  public static final class InstanceHolder {
    static final CreativeGalleryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreativeGalleryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
