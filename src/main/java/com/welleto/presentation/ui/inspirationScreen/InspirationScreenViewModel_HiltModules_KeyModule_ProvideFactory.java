/*
 * Wraps KeyModule.provide() as a Provider<Boolean>. get() and provide() both hand the call on to
 * that method, so each returns true, and create() always returns the one shared instance.
 */
package com.welleto.presentation.ui.inspirationScreen;

import dagger.internal.Provider;

public final class InspirationScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InspirationScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InspirationScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder class is first initialised, which happens on the first
   * create() call. The factory has no fields.
   */
  public static final class InstanceHolder {
    static final InspirationScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspirationScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
