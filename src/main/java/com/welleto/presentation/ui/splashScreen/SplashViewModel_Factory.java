/*
 * Builds SplashViewModel instances from a DataStoreManager, an AuthRepository and a
 * NotificationRepository. The constructor stores one provider for each. On every call, get() takes
 * one value from each provider in that order and passes them to newInstance, which calls the view
 * model constructor. create is a static wrapper around the constructor, and newInstance can also
 * be called directly with ready values.
 */
package com.welleto.presentation.ui.splashScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;
import com.welleto.data.repository.NotificationRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SplashViewModel_Factory implements Provider<SplashViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public SplashViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  // Every call returns a new SplashViewModel. Whether its three dependencies are fresh or shared
  // is set by the providers' scopes.
  @Override
  public SplashViewModel get() {
    return newInstance(dataStoreManagerProvider.get(), authRepositoryProvider.get(), notificationRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new SplashViewModel_Factory(dataStoreManagerProvider, authRepositoryProvider, notificationRepositoryProvider);
  }

  // Argument order must match the view model constructor. Because all three types differ, a
  // mismatch is a compile error rather than a silent swap.
  public static SplashViewModel newInstance(DataStoreManager dataStoreManager,
      AuthRepository authRepository, NotificationRepository notificationRepository) {
    return new SplashViewModel(dataStoreManager, authRepository, notificationRepository);
  }
}
