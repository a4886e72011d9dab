/*
 * Presents the constant true from ToolbarViewModel_HiltModules.KeyModule as a Provider<Boolean>
 * with one shared instance.
 */
package com.welleto.presentation.common.viewmodels;

import dagger.internal.Provider;

public final class ToolbarViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The true result is autoboxed on each call, so callers receive a Boolean object rather than a
    // primitive.
    return provide();
  }

  public static ToolbarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToolbarViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ToolbarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToolbarViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
