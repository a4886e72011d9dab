/*
 * Holds two nested classes for InspirationScreenViewModel: KeyModule, whose provide() always
 * returns true, and BindsModule, whose abstract binds() takes the view model as a ViewModel.
 */
package com.welleto.presentation.ui.inspirationScreen;

import androidx.lifecycle.ViewModel;

public final class InspirationScreenViewModel_HiltModules {
  private InspirationScreenViewModel_HiltModules() {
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

    public abstract ViewModel binds(InspirationScreenViewModel vm);
  }
}
