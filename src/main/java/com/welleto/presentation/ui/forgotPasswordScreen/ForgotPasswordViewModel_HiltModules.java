/*
 * Groups two nested holders for the forgot-password view model. BindsModule declares an abstract
 * binding of the view model as a ViewModel, and KeyModule returns a constant true.
 */
package com.welleto.presentation.ui.forgotPasswordScreen;

import androidx.lifecycle.ViewModel;

public final class ForgotPasswordViewModel_HiltModules {
  private ForgotPasswordViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
