package com.welleto.presentation.ui.otpVerification;

import androidx.lifecycle.ViewModel;

/**
 * Groups two holders for OTPVerificationViewModel: BindsModule declares binds, which exposes the
 * view model as a ViewModel, and KeyModule, whose provide always returns true.
 */
public final class OTPVerificationViewModel_HiltModules {
  private OTPVerificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OTPVerificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
