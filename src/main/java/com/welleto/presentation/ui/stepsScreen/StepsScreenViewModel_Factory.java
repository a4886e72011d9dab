/*
 * Builds StepsScreenViewModel instances from a CoursesRepository, a DataStoreManager and a
 * Context. The constructor stores one provider for each. Each get() call reads the three providers
 * and passes their values to newInstance, which calls the view model constructor. create wraps the
 * constructor, and newInstance serves callers that already hold the values.
 */
package com.welleto.presentation.ui.stepsScreen;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.CoursesRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsScreenViewModel_Factory implements Provider<StepsScreenViewModel> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public StepsScreenViewModel_Factory(Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  // Creates a new view model on each call. The providers alone decide whether the repository,
  // store and Context are shared.
  @Override
  public StepsScreenViewModel get() {
    return newInstance(coursesRepositoryProvider.get(), dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static StepsScreenViewModel_Factory create(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    return new StepsScreenViewModel_Factory(coursesRepositoryProvider, dataStoreManagerProvider, contextProvider);
  }

  // The order CoursesRepository, DataStoreManager, Context must match the view model constructor.
  // The three types differ, so a wrong order fails to compile.
  public static StepsScreenViewModel newInstance(CoursesRepository coursesRepository,
      DataStoreManager dataStoreManager, Context context) {
    return new StepsScreenViewModel(coursesRepository, dataStoreManager, context);
  }
}
