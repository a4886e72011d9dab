/*
 * Creates ToolbarViewModel objects from a UserRepository and a DataStoreManager, both taken from
 * injected providers. get() reads the two providers and forwards the values to newInstance, which
 * calls the constructor. newInstance also serves callers that already have both dependencies.
 */
package com.welleto.presentation.common.viewmodels;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.UserRepository;

import dagger.internal.Provider;

public final class ToolbarViewModel_Factory implements Provider<ToolbarViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ToolbarViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ToolbarViewModel get() {
    // Each call asks both providers again and returns a fresh view model, never a cached one.
    return newInstance(userRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static ToolbarViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ToolbarViewModel_Factory(userRepositoryProvider, dataStoreManagerProvider);
  }

  public static ToolbarViewModel newInstance(UserRepository userRepository,
      DataStoreManager dataStoreManager) {
    return new ToolbarViewModel(userRepository, dataStoreManager);
  }
}
