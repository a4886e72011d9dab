/*
 * Exposes KeyModule.provide through the Provider interface. get boxes its result, which is always
 * true, into a Boolean, and create hands back one shared instance instead of making new ones.
 */
package com.welleto.presentation.ui.messagesScreen;

import dagger.internal.Provider;

public final class MessagesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagesScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds that shared instance, which is built when this holder class is first loaded, such as by
   * create.
   */
  public static final class InstanceHolder {
    static final MessagesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagesScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
