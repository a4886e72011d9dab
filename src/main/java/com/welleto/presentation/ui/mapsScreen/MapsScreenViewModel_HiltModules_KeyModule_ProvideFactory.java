/*
 * Wraps MapsScreenViewModel_HiltModules.KeyModule.provide() as a Provider<Boolean>. get() boxes
 * what provide() returns, which is always true, and create() returns one shared instance.
 */
package com.welleto.presentation.ui.mapsScreen;

import dagger.internal.Provider;

public final class MapsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapsScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built the first time this holder is initialised, which happens on the first
   * create() call. The factory has no fields.
   */
  public static final class InstanceHolder {
    static final MapsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapsScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
