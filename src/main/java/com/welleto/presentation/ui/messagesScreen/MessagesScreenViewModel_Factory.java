/*
 * Builds MessagesScreenViewModel instances from three injected providers. The constructor, or
 * create, stores the providers. Each get call pulls one value from every provider, in the order
 * question repository, data store manager, statistics repository, and passes them to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with ready
 * values, which skips the providers.
 */
package com.welleto.presentation.ui.messagesScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.StatisticsRepository;
import com.welleto.data.repository.UserQuestionRepository;

import dagger.internal.Provider;

public final class MessagesScreenViewModel_Factory implements Provider<MessagesScreenViewModel> {
  private final Provider<UserQuestionRepository> userQuestionRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  public MessagesScreenViewModel_Factory(
      Provider<UserQuestionRepository> userQuestionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider) {
    this.userQuestionRepositoryProvider = userQuestionRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
  }

  @Override
  public MessagesScreenViewModel get() {
    // Every call builds a new view model; whether its dependencies are shared depends on what each
    // provider returns.
    return newInstance(userQuestionRepositoryProvider.get(), dataStoreManagerProvider.get(), statisticsRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning a fresh factory around the same three
   * providers.
   */
  public static MessagesScreenViewModel_Factory create(
      Provider<UserQuestionRepository> userQuestionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider) {
    return new MessagesScreenViewModel_Factory(userQuestionRepositoryProvider, dataStoreManagerProvider, statisticsRepositoryProvider);
  }

  public static MessagesScreenViewModel newInstance(
      UserQuestionRepository userQuestionRepository, DataStoreManager dataStoreManager,
      StatisticsRepository statisticsRepository) {
    return new MessagesScreenViewModel(userQuestionRepository, dataStoreManager, statisticsRepository);
  }
}
