package com.welleto.presentation.ui.profileScreen;

import dagger.internal.Provider;

/**
 * Exposes KeyModule.provide through the Provider interface. get boxes its result, which is always
 * true, into a Boolean, and create returns one shared instance.
 */
public final class ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds that shared instance, which is built when this holder class is first loaded, such as by
   * create.
   */
  public static final class InstanceHolder {
    static final ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
