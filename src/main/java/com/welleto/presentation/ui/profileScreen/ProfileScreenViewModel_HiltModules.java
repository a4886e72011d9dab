package com.welleto.presentation.ui.profileScreen;

import androidx.lifecycle.ViewModel;

/**
 * Groups two holders for ProfileScreenViewModel: BindsModule declares binds, which exposes the
 * view model as a ViewModel, and KeyModule, whose provide always returns true.
 */
public final class ProfileScreenViewModel_HiltModules {
  private ProfileScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ProfileScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
