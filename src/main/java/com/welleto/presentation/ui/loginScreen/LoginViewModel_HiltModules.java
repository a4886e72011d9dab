/*
 * Holds KeyModule, whose provide() always returns true, and BindsModule, whose abstract binds()
 * takes a LoginViewModel as a ViewModel. Private constructors block creating any of them.
 */
package com.welleto.presentation.ui.loginScreen;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }
}
