/*
 * Declares the Hilt module pair for RegularGuideListScreenViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule supplies a constant true entry for it.
 */
package com.welleto.presentation.ui.regularGuideListScreen;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegularGuideListScreenViewModel_HiltModules {
  // Private constructors here and in both nested classes stop any of them from being instantiated.
  private RegularGuideListScreenViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RegularGuideListScreenViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
