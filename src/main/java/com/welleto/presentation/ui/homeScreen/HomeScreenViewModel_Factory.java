/*
 * Builds HomeScreenViewModel objects from five providers: an Android Context, the auth, courses
 * and statistics repositories, and the data store. The constructor and create() only keep the
 * providers. Each get() call reads every provider and passes the results to newInstance, which
 * calls the view model's constructor.
 */
package com.welleto.presentation.ui.homeScreen;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.AuthRepository;
import com.welleto.data.repository.CoursesRepository;
import com.welleto.data.repository.StatisticsRepository;

import dagger.internal.Provider;

public final class HomeScreenViewModel_Factory implements Provider<HomeScreenViewModel> {
  /**
   * Context is the only platform type among the dependencies. Which Context arrives depends on the
   * binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public HomeScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Java evaluates the providers left to right, in constructor order. If one of them throws, the
    // later ones are not called and no view model is made.
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), coursesRepositoryProvider.get(), statisticsRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static HomeScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new HomeScreenViewModel_Factory(contextProvider, authRepositoryProvider, coursesRepositoryProvider, statisticsRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Lets code that already holds all five dependencies build the view model directly, without
   * providers. The argument order must match the constructor.
   */
  public static HomeScreenViewModel newInstance(Context context, AuthRepository authRepository,
      CoursesRepository coursesRepository, StatisticsRepository statisticsRepository,
      DataStoreManager dataStoreManager) {
    return new HomeScreenViewModel(context, authRepository, coursesRepository, statisticsRepository, dataStoreManager);
  }
}
