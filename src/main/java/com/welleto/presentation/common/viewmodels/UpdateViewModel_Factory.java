/*
 * Builds UpdateViewModel objects for Dagger from two stored providers, one for
 * ApplicationRepository and one for DataStoreManager. The providers are only queried when get()
 * runs, and their values go through newInstance to the constructor. The static create() wraps a
 * pair of providers, and the static newInstance builds a view model from ready values without any
 * provider.
 */
package com.welleto.presentation.common.viewmodels;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.ApplicationRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateViewModel_Factory implements Provider<UpdateViewModel> {
  private final Provider<ApplicationRepository> applicationRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public UpdateViewModel_Factory(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public UpdateViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is asked for its value
    // before the data store provider.
    return newInstance(applicationRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static UpdateViewModel_Factory create(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new UpdateViewModel_Factory(applicationRepositoryProvider, dataStoreManagerProvider);
  }

  public static UpdateViewModel newInstance(ApplicationRepository applicationRepository,
      DataStoreManager dataStoreManager) {
    return new UpdateViewModel(applicationRepository, dataStoreManager);
  }
}
