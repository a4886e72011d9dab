/*
 * Groups two nested holders for the home view model. BindsModule declares an abstract binding of
 * the view model as a ViewModel, and KeyModule returns a constant true.
 */
package com.welleto.presentation.ui.homeScreen;

import androidx.lifecycle.ViewModel;

public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
