/*
 * Creates AAQViewModel objects from a UserProjectRepository and a DataStoreManager obtained
 * through two providers. get() reads both providers and forwards the values to newInstance, which
 * only calls the constructor, so code that holds the dependencies directly can use newInstance
 * without any providers.
 */
package com.welleto.presentation.common.viewmodels;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.UserProjectRepository;

import dagger.internal.Provider;

public final class AAQViewModel_Factory implements Provider<AAQViewModel> {
  private final Provider<UserProjectRepository> userProjectRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AAQViewModel_Factory(Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.userProjectRepositoryProvider = userProjectRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public AAQViewModel get() {
    // Nothing is cached: two get() calls yield two distinct view models, each built from what the
    // providers return at that moment.
    return newInstance(userProjectRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static AAQViewModel_Factory create(
      Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AAQViewModel_Factory(userProjectRepositoryProvider, dataStoreManagerProvider);
  }

  public static AAQViewModel newInstance(UserProjectRepository userProjectRepository,
      DataStoreManager dataStoreManager) {
    return new AAQViewModel(userProjectRepository, dataStoreManager);
  }
}
