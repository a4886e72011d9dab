package com.welleto.presentation.ui.messagesScreen;

import androidx.lifecycle.ViewModel;

/**
 * Groups two holders for MessagesScreenViewModel: BindsModule declares binds, which exposes the
 * view model as a ViewModel, and KeyModule, whose provide always returns true.
 */
public final class MessagesScreenViewModel_HiltModules {
  private MessagesScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MessagesScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
