/*
 * Provides the EndGuide key module's boolean through a Dagger Provider, with get() boxing the
 * static provide() result and provide() reading EndGuideViewModel_HiltModules.KeyModule.provide(),
 * which returns true.
 */
package com.welleto.presentation.ui.endGuideScreen;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EndGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EndGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EndGuideViewModel_HiltModules.KeyModule.provide();
  }

  // The holder creates its single INSTANCE on first class initialisation, and every create() call
  // returns it.
  public static final class InstanceHolder {
    static final EndGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EndGuideViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
