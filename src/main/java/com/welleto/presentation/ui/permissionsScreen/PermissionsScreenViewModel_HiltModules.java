package com.welleto.presentation.ui.permissionsScreen;

import androidx.lifecycle.ViewModel;

/**
 * Groups two holders for PermissionsScreenViewModel: BindsModule declares binds, which exposes
 * this view model as a ViewModel, and KeyModule, whose provide always returns true.
 */
public final class PermissionsScreenViewModel_HiltModules {
  private PermissionsScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PermissionsScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
