/*
 * Declares the Hilt modules for StepsScreenViewModel: BindsModule binds it to ViewModel and
 * KeyModule.provide always returns true. All three classes have private constructors.
 */
package com.welleto.presentation.ui.stepsScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsScreenViewModel_HiltModules {
  private StepsScreenViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StepsScreenViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
