/*
 * Builds OTPVerificationViewModel instances from two providers, an auth repository and a data
 * store manager. get pulls one value from each, auth repository first, and hands both to
 * newInstance, which calls the view model constructor. create is a static alternative to the
 * constructor.
 */
package com.welleto.presentation.ui.otpVerification;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;

import dagger.internal.Provider;

public final class OTPVerificationViewModel_Factory implements Provider<OTPVerificationViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public OTPVerificationViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public OTPVerificationViewModel get() {
    // Every call yields a new view model, built from whatever the providers return at that moment.
    return newInstance(authRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static OTPVerificationViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new OTPVerificationViewModel_Factory(authRepositoryProvider, dataStoreManagerProvider);
  }

  public static OTPVerificationViewModel newInstance(AuthRepository authRepository,
      DataStoreManager dataStoreManager) {
    return new OTPVerificationViewModel(authRepository, dataStoreManager);
  }
}
