/*
 * Exposes the constant true from AAQViewModel_HiltModules.KeyModule as a Provider<Boolean> backed
 * by one shared instance.
 */
package com.welleto.presentation.common.viewmodels;

import dagger.internal.Provider;

public final class AAQViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AAQViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AAQViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on first access, so create() builds the single instance lazily
   * and then returns the same object each time.
   */
  public static final class InstanceHolder {
    static final AAQViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AAQViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
