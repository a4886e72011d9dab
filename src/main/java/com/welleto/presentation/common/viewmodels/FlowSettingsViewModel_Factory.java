/*
 * Produces FlowSettingsViewModel objects from an Android Context, an ApplicationRepository and a
 * DataStoreManager, each supplied by a separate provider. get() queries the three providers in
 * that order and forwards the results to newInstance, which calls the constructor with the same
 * argument order. No instance is kept, so every get() returns a new view model. newInstance serves
 * callers that already hold all three dependencies.
 */
package com.welleto.presentation.common.viewmodels;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.ApplicationRepository;

import dagger.internal.Provider;

public final class FlowSettingsViewModel_Factory implements Provider<FlowSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationRepository> applicationRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public FlowSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public FlowSettingsViewModel get() {
    return newInstance(contextProvider.get(), applicationRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static FlowSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new FlowSettingsViewModel_Factory(contextProvider, applicationRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Arguments must follow the constructor's order: context, then repository, then data store
   * manager.
   */
  public static FlowSettingsViewModel newInstance(Context context,
      ApplicationRepository applicationRepository, DataStoreManager dataStoreManager) {
    return new FlowSettingsViewModel(context, applicationRepository, dataStoreManager);
  }
}
