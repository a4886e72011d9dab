/*
 * Groups two holders for AAQViewModel: BindsModule declares it as a ViewModel binding, and
 * KeyModule supplies a constant that is always true.
 */
package com.welleto.presentation.common.viewmodels;

import androidx.lifecycle.ViewModel;

public final class AAQViewModel_HiltModules {
  private AAQViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AAQViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
