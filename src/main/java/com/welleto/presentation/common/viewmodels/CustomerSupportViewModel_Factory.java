/*
 * Builds CustomerSupportViewModel objects from a DataStoreManager and a StatisticsRepository, each
 * taken from its own provider. get() pulls both values on every call and hands them to
 * newInstance, which invokes the constructor. Callers that already have the two dependencies can
 * call newInstance directly.
 */
package com.welleto.presentation.common.viewmodels;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.StatisticsRepository;

import dagger.internal.Provider;

public final class CustomerSupportViewModel_Factory implements Provider<CustomerSupportViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  public CustomerSupportViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
  }

  @Override
  public CustomerSupportViewModel get() {
    // The DataStoreManager provider is read before the StatisticsRepository one, matching the
    // constructor's argument order, and each call makes a new view model.
    return newInstance(dataStoreManagerProvider.get(), statisticsRepositoryProvider.get());
  }

  public static CustomerSupportViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider) {
    return new CustomerSupportViewModel_Factory(dataStoreManagerProvider, statisticsRepositoryProvider);
  }

  public static CustomerSupportViewModel newInstance(DataStoreManager dataStoreManager,
      StatisticsRepository statisticsRepository) {
    return new CustomerSupportViewModel(dataStoreManager, statisticsRepository);
  }
}
