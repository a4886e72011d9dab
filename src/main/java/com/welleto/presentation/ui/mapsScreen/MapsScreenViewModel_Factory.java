/*
 * Builds MapsScreenViewModel objects from three Dagger providers, for an ApplicationRepository, a
 * DataStoreManager and a Context. They are set once through the constructor or create() and are
 * the only state. Each get() pulls one value from every provider and passes them to newInstance,
 * which calls the view model constructor.
 */
package com.welleto.presentation.ui.mapsScreen;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.ApplicationRepository;

import dagger.internal.Provider;

public final class MapsScreenViewModel_Factory implements Provider<MapsScreenViewModel> {
  private final Provider<ApplicationRepository> applicationRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public MapsScreenViewModel_Factory(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapsScreenViewModel get() {
    // Here the Context comes last: repository, data store, context.
    // InspirationScreenViewModel_Factory passes the Context first, so each factory's order has to
    // match its own view model's constructor. Every call builds a new view model.
    return newInstance(applicationRepositoryProvider.get(), dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static MapsScreenViewModel_Factory create(
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    return new MapsScreenViewModel_Factory(applicationRepositoryProvider, dataStoreManagerProvider, contextProvider);
  }

  public static MapsScreenViewModel newInstance(ApplicationRepository applicationRepository,
      DataStoreManager dataStoreManager, Context context) {
    return new MapsScreenViewModel(applicationRepository, dataStoreManager, context);
  }
}
