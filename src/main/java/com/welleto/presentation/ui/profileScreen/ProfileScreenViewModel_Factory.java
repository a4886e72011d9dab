/*
 * Builds ProfileScreenViewModel instances from three providers: a data store manager, an auth
 * repository and an Android Context. get pulls one value from each, in that order, and passes them
 * to newInstance, which calls the view model constructor. create builds a factory around the same
 * providers.
 */
package com.welleto.presentation.ui.profileScreen;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;

import dagger.internal.Provider;

public final class ProfileScreenViewModel_Factory implements Provider<ProfileScreenViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * The Context comes from this provider like any other dependency; which Context it supplies is
   * set by whoever builds the factory.
   */
  private final Provider<Context> contextProvider;

  public ProfileScreenViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileScreenViewModel get() {
    return newInstance(dataStoreManagerProvider.get(), authRepositoryProvider.get(), contextProvider.get());
  }

  public static ProfileScreenViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    return new ProfileScreenViewModel_Factory(dataStoreManagerProvider, authRepositoryProvider, contextProvider);
  }

  /**
   * Usable directly with ready arguments, which bypasses the providers.
   */
  public static ProfileScreenViewModel newInstance(DataStoreManager dataStoreManager,
      AuthRepository authRepository, Context context) {
    return new ProfileScreenViewModel(dataStoreManager, authRepository, context);
  }
}
