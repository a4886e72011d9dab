/*
 * Delivers the fixed true value of GuideInfoViewModel_HiltModules.KeyModule through a
 * Provider<Boolean> that is shared as a single instance.
 */
package com.welleto.presentation.common.viewmodels;

import dagger.internal.Provider;

public final class GuideInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GuideInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GuideInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation creates INSTANCE the first time the holder is used, and create() keeps
   * returning that same object.
   */
  public static final class InstanceHolder {
    static final GuideInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuideInfoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
