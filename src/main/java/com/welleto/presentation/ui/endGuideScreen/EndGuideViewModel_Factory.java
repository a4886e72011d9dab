/*
 * Supplies EndGuideViewModel objects for Dagger from a stored DataStoreManager provider. Each
 * get() asks that provider for a DataStoreManager and passes it through newInstance to the
 * constructor. The static create() wraps a provider, and newInstance builds a view model from a
 * DataStoreManager the caller already has.
 */
package com.welleto.presentation.ui.endGuideScreen;

import com.welleto.data.pref.DataStoreManager;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EndGuideViewModel_Factory implements Provider<EndGuideViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public EndGuideViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public EndGuideViewModel get() {
    // The provider is queried on each call and not at construction time.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static EndGuideViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new EndGuideViewModel_Factory(dataStoreManagerProvider);
  }

  public static EndGuideViewModel newInstance(DataStoreManager dataStoreManager) {
    return new EndGuideViewModel(dataStoreManager);
  }
}
