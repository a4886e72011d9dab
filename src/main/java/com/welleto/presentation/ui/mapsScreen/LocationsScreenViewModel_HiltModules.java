/*
 * Holds KeyModule, whose provide() always returns true, and BindsModule, whose abstract binds()
 * takes a LocationsScreenViewModel as a ViewModel. None of these classes can be instantiated.
 */
package com.welleto.presentation.ui.mapsScreen;

import androidx.lifecycle.ViewModel;

public final class LocationsScreenViewModel_HiltModules {
  private LocationsScreenViewModel_HiltModules() {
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

    public abstract ViewModel binds(LocationsScreenViewModel vm);
  }
}
