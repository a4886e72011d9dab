/*
 * Groups two nested holders for the inbox view model. BindsModule declares an abstract binding of
 * the view model as a ViewModel, and KeyModule returns a constant true.
 */
package com.welleto.presentation.ui.inboxScreen;

import androidx.lifecycle.ViewModel;

public final class InboxScreenViewModel_HiltModules {
  private InboxScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InboxScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
