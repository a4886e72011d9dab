/*
 * Builds PermissionsScreenViewModel from a single data store manager provider. get asks the
 * provider for a value on each call and passes it to newInstance, which runs the view model
 * constructor.
 */
package com.welleto.presentation.ui.permissionsScreen;

import com.welleto.data.pref.DataStoreManager;

import dagger.internal.Provider;

public final class PermissionsScreenViewModel_Factory implements Provider<PermissionsScreenViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public PermissionsScreenViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PermissionsScreenViewModel get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  /**
   * Static way to wrap a provider in a new factory, equivalent to calling the constructor.
   */
  public static PermissionsScreenViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PermissionsScreenViewModel_Factory(dataStoreManagerProvider);
  }

  public static PermissionsScreenViewModel newInstance(DataStoreManager dataStoreManager) {
    return new PermissionsScreenViewModel(dataStoreManager);
  }
}
