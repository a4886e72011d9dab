package com.welleto.presentation.ui.otpVerification;

import dagger.internal.Provider;

/**
 * Exposes KeyModule.provide through the Provider interface. get boxes its result, which is always
 * true, into a Boolean, and create hands back one shared instance instead of making new ones.
 */
public final class OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OTPVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds that shared instance, which is built when this holder class is first loaded, such as by
   * create.
   */
  public static final class InstanceHolder {
    static final OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
