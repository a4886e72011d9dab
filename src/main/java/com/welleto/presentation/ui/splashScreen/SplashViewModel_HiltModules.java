/*
 * Declares the Hilt modules for SplashViewModel: BindsModule binds it as a ViewModel and
 * KeyModule.provide always returns true. None of the three classes can be instantiated.
 */
package com.welleto.presentation.ui.splashScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SplashViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
