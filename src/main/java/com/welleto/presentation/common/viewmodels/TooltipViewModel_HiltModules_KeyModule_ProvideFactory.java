/*
 * Exposes the Tooltip key module's boolean through a Dagger Provider, with get() boxing the value
 * and the static provide() forwarding to TooltipViewModel_HiltModules.KeyModule.provide().
 */
package com.welleto.presentation.common.viewmodels;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TooltipViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TooltipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TooltipViewModel_HiltModules.KeyModule.provide();
  }

  // create() always returns this holder's one instance, built by JVM class initialisation the
  // first time INSTANCE is read.
  public static final class InstanceHolder {
    static final TooltipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TooltipViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
