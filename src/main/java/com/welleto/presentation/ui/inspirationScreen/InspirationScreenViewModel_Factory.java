/*
 * Builds InspirationScreenViewModel objects from three Dagger providers, for a Context, an
 * InspirationRepository and a DataStoreManager. The constructor or create() stores the providers
 * in final fields, which are the only state. Each get() then pulls one value from every provider
 * and hands them to newInstance, which calls the view model constructor.
 */
package com.welleto.presentation.ui.inspirationScreen;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.InspirationRepository;

import dagger.internal.Provider;

public final class InspirationScreenViewModel_Factory implements Provider<InspirationScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public InspirationScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public InspirationScreenViewModel get() {
    // The providers are read in the constructor's parameter order: context, repository, data
    // store. Each call builds a new view model, but whether the three values are new or shared
    // depends on each provider.
    return newInstance(contextProvider.get(), inspirationRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static InspirationScreenViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new InspirationScreenViewModel_Factory(contextProvider, inspirationRepositoryProvider, dataStoreManagerProvider);
  }

  public static InspirationScreenViewModel newInstance(Context context,
      InspirationRepository inspirationRepository, DataStoreManager dataStoreManager) {
    return new InspirationScreenViewModel(context, inspirationRepository, dataStoreManager);
  }
}
