/*
 * Builds GalleryScreenViewModel objects from three providers: the project repository, the comments
 * repository and the data store. The constructor and create() only store the providers. Each get()
 * call reads all three providers and hands the values to newInstance, which calls the view model's
 * constructor with the arguments in the same order.
 */
package com.welleto.presentation.ui.galleryScreen;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.CommentsRepository;
import com.welleto.data.repository.UserProjectRepository;

import dagger.internal.Provider;

public final class GalleryScreenViewModel_Factory implements Provider<GalleryScreenViewModel> {
  private final Provider<UserProjectRepository> userProjectRepositoryProvider;

  private final Provider<CommentsRepository> commentsRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public GalleryScreenViewModel_Factory(
      Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.userProjectRepositoryProvider = userProjectRepositoryProvider;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public GalleryScreenViewModel get() {
    // Arguments follow the constructor order: project repository, comments repository, data store.
    // A new view model is built on every call.
    return newInstance(userProjectRepositoryProvider.get(), commentsRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static GalleryScreenViewModel_Factory create(
      Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new GalleryScreenViewModel_Factory(userProjectRepositoryProvider, commentsRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Static, so code that already holds all three dependencies can build the view model without
   * going through providers.
   */
  public static GalleryScreenViewModel newInstance(UserProjectRepository userProjectRepository,
      CommentsRepository commentsRepository, DataStoreManager dataStoreManager) {
    return new GalleryScreenViewModel(userProjectRepository, commentsRepository, dataStoreManager);
  }
}
