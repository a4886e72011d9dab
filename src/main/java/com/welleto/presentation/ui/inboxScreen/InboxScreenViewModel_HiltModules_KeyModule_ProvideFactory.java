/*
 * Exposes KeyModule's constant true as a boxed Boolean through one shared, stateless factory
 * instance.
 */
package com.welleto.presentation.ui.inboxScreen;

import dagger.internal.Provider;

public final class InboxScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The nested holder class creates INSTANCE the first time create() runs, and every later call
   * returns that same object.
   */
  public static InboxScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InboxScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final InboxScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InboxScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
