/*
 * Builds InboxScreenViewModel objects from two providers: the user question repository and the
 * data store. The constructor and create() only store the providers. Each get() call reads both
 * providers and passes the values to newInstance, which calls the view model's constructor.
 */
package com.welleto.presentation.ui.inboxScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.UserQuestionRepository;

import dagger.internal.Provider;

public final class InboxScreenViewModel_Factory implements Provider<InboxScreenViewModel> {
  private final Provider<UserQuestionRepository> userQuestionRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public InboxScreenViewModel_Factory(
      Provider<UserQuestionRepository> userQuestionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.userQuestionRepositoryProvider = userQuestionRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public InboxScreenViewModel get() {
    // Both providers are asked again on every call, and a new view model is returned each time.
    // Sharing of the repository or store depends only on the providers supplied.
    return newInstance(userQuestionRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static InboxScreenViewModel_Factory create(
      Provider<UserQuestionRepository> userQuestionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new InboxScreenViewModel_Factory(userQuestionRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without
   * providers.
   */
  public static InboxScreenViewModel newInstance(UserQuestionRepository userQuestionRepository,
      DataStoreManager dataStoreManager) {
    return new InboxScreenViewModel(userQuestionRepository, dataStoreManager);
  }
}
