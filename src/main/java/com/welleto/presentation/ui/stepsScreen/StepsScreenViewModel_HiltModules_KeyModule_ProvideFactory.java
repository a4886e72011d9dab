/*
 * Exposes StepsScreenViewModel's KeyModule value, always true, as a Boolean through one shared
 * factory.
 */
package com.welleto.presentation.ui.stepsScreen;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  // Wraps the primitive result of provide() in a Boolean on each call.
  @Override
  public Boolean get() {
    return provide();
  }

  public static StepsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same INSTANCE, created by the JVM when InstanceHolder is first touched.
    // Class initialization makes this single creation hold under concurrent calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StepsScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final StepsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StepsScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
