/*
 * Offers the constant true from FlowSettingsViewModel_HiltModules.KeyModule as a
 * Provider<Boolean>, using one lazily created shared instance.
 */
package com.welleto.presentation.common.viewmodels;

import dagger.internal.Provider;

public final class FlowSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * This always returns the same object, since InstanceHolder.INSTANCE is set once when
   * InstanceHolder is first initialised.
   */
  public static FlowSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlowSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final FlowSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlowSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
