/*
 * Provides two holders for TooltipViewModel that cannot be instantiated: BindsModule exposes it
 * under the ViewModel type, and KeyModule supplies a constant true.
 */
package com.welleto.presentation.common.viewmodels;

import androidx.lifecycle.ViewModel;

public final class TooltipViewModel_HiltModules {
  private TooltipViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TooltipViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
