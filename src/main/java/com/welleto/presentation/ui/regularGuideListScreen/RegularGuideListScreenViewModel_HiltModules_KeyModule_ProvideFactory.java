/*
 * Supplies KeyModule's constant true as a Boolean through one shared factory instance.
 */
package com.welleto.presentation.ui.regularGuideListScreen;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegularGuideListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  // Boxes the primitive true returned by provide() into a Boolean.
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the single INSTANCE held by InstanceHolder. The JVM creates it on first access to that
  // nested class, so repeated or concurrent calls get the same object without locking.
  public static RegularGuideListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegularGuideListScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final RegularGuideListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegularGuideListScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
