/*
 * Holds two module shapes for EndGuideViewModel: an abstract binds method exposing it as a
 * ViewModel, and a key module whose provide() always returns true.
 */
package com.welleto.presentation.ui.endGuideScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EndGuideViewModel_HiltModules {
  private EndGuideViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EndGuideViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
