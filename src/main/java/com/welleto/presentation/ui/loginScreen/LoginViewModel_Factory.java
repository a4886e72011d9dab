/*
 * Builds LoginViewModel objects from two Dagger providers, one for AuthRepository and one for
 * DataStoreManager, which are fixed once through the constructor or create(). Each get() reads
 * both providers and passes the values to newInstance, which calls the view model constructor.
 */
package com.welleto.presentation.ui.loginScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;

import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The arguments must follow the constructor: repository first, data store second. A null
    // provider given at construction only fails here, when get() is called on it.
    return newInstance(authRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, dataStoreManagerProvider);
  }

  public static LoginViewModel newInstance(AuthRepository authRepository,
      DataStoreManager dataStoreManager) {
    return new LoginViewModel(authRepository, dataStoreManager);
  }
}
