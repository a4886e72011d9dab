/*
 * Builds GuideInfoViewModel objects from five dependencies, each obtained from its own provider:
 * the courses, user project and statistics repositories, a DataStoreManager and a
 * SavedStateHandle. get() reads all five providers on every call and passes the values to
 * newInstance, which calls the constructor in the same order. Nothing is cached, so each get()
 * returns a separate view model. newInstance lets callers that already have the dependencies skip
 * the providers.
 */
package com.welleto.presentation.common.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.CoursesRepository;
import com.welleto.data.repository.StatisticsRepository;
import com.welleto.data.repository.UserProjectRepository;

import dagger.internal.Provider;

public final class GuideInfoViewModel_Factory implements Provider<GuideInfoViewModel> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<UserProjectRepository> userProjectRepositoryProvider;

  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * The SavedStateHandle comes from a provider like the other inputs, so each view model gets
   * whatever handle that provider returns at creation time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public GuideInfoViewModel_Factory(Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.userProjectRepositoryProvider = userProjectRepositoryProvider;
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public GuideInfoViewModel get() {
    // The providers are read left to right: courses, user project, statistics, data store manager,
    // then saved state handle.
    return newInstance(coursesRepositoryProvider.get(), userProjectRepositoryProvider.get(), statisticsRepositoryProvider.get(), dataStoreManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static GuideInfoViewModel_Factory create(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<UserProjectRepository> userProjectRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new GuideInfoViewModel_Factory(coursesRepositoryProvider, userProjectRepositoryProvider, statisticsRepositoryProvider, dataStoreManagerProvider, savedStateHandleProvider);
  }

  /**
   * The parameter order mirrors the constructor, and since all five types differ, a mismatch fails
   * to compile.
   */
  public static GuideInfoViewModel newInstance(CoursesRepository coursesRepository,
      UserProjectRepository userProjectRepository, StatisticsRepository statisticsRepository,
      DataStoreManager dataStoreManager, SavedStateHandle savedStateHandle) {
    return new GuideInfoViewModel(coursesRepository, userProjectRepository, statisticsRepository, dataStoreManager, savedStateHandle);
  }
}
