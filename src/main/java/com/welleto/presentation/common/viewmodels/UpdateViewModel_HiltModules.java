/*
 * Groups two module shapes for UpdateViewModel: an abstract binds method that exposes it as a
 * ViewModel, and a key module whose provide() always returns true.
 */
package com.welleto.presentation.common.viewmodels;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(UpdateViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
