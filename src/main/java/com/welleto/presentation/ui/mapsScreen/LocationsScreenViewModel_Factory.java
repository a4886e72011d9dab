/*
 * Builds LocationsScreenViewModel objects from two Dagger providers, an ApplicationRepository
 * provider and a DataStoreManager provider. They are stored in final fields by the constructor or
 * by create(), which only forwards to the constructor. Each get() reads both providers and passes
 * the results to newInstance, which calls the view model constructor.
 */
package com.welleto.presentation.ui.mapsScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.ApplicationRepository;

import dagger.internal.Provider;

public final class LocationsScreenViewModel_Factory implements Provider<LocationsScreenViewModel> {
  private final Provider<ApplicationRepository> applicationRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public LocationsScreenViewModel_Factory(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public LocationsScreenViewModel get() {
    // The order follows the constructor: repository, then data store. Each call yields a new
    // LocationsScreenViewModel, even though the providers may return the same values each time.
    return newInstance(applicationRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static LocationsScreenViewModel_Factory create(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LocationsScreenViewModel_Factory(applicationRepositoryProvider, dataStoreManagerProvider);
  }

  public static LocationsScreenViewModel newInstance(
      ApplicationRepository applicationRepository, DataStoreManager dataStoreManager) {
    return new LocationsScreenViewModel(applicationRepository, dataStoreManager);
  }
}
