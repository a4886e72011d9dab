/*
 * Builds ForgotPasswordViewModel objects from two providers, one for the auth repository and one
 * for the data store. The constructor and create() only store the providers. Each get() call reads
 * both providers and passes the values to newInstance, which calls the view model's constructor.
 */
package com.welleto.presentation.ui.forgotPasswordScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;

import dagger.internal.Provider;

public final class ForgotPasswordViewModel_Factory implements Provider<ForgotPasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ForgotPasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Each call asks both providers again and builds a new view model. Whether the repository and
    // store are shared between view models depends on the providers passed in, not on this class.
    return newInstance(authRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ForgotPasswordViewModel_Factory(authRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without any
   * providers.
   */
  public static ForgotPasswordViewModel newInstance(AuthRepository authRepository,
      DataStoreManager dataStoreManager) {
    return new ForgotPasswordViewModel(authRepository, dataStoreManager);
  }
}
