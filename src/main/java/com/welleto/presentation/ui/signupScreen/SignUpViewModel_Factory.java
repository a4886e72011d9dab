/*
 * Builds SignUpViewModel instances from an AuthRepository and a DataStoreManager, supplied through
 * two stored providers. On each call, get() reads both providers and hands the values to
 * newInstance, which calls the view model constructor. create only wraps the constructor.
 */
package com.welleto.presentation.ui.signupScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SignUpViewModel_Factory implements Provider<SignUpViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public SignUpViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  // Returns a new view model on every call. The providers decide whether the repository and the
  // store are shared between instances.
  @Override
  public SignUpViewModel get() {
    return newInstance(authRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new SignUpViewModel_Factory(authRepositoryProvider, dataStoreManagerProvider);
  }

  // Parameter order matches the view model constructor. The two types differ, so a constructor
  // change fails to compile here.
  public static SignUpViewModel newInstance(AuthRepository authRepository,
      DataStoreManager dataStoreManager) {
    return new SignUpViewModel(authRepository, dataStoreManager);
  }
}
