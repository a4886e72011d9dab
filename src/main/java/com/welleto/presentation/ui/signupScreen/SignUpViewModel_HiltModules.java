/*
 * Declares the Hilt modules for SignUpViewModel: BindsModule binds it to the ViewModel type and
 * KeyModule.provide always returns true. Private constructors prevent instances of all three
 * classes.
 */
package com.welleto.presentation.ui.signupScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SignUpViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
