/*
 * Builds RegularGuideListScreenViewModel instances for Dagger from six dependencies: a Context,
 * courses, inspiration and statistics repositories, a DataStoreManager and a SavedStateHandle. The
 * constructor stores one provider per dependency. Each get() call pulls one value from every
 * provider and passes them to newInstance, which invokes the view model constructor. create is a
 * static shortcut to the constructor. newInstance lets a caller build the view model straight from
 * ready values without any providers.
 */
package com.welleto.presentation.ui.regularGuideListScreen;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.CoursesRepository;
import com.welleto.data.repository.InspirationRepository;
import com.welleto.data.repository.StatisticsRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegularGuideListScreenViewModel_Factory implements Provider<RegularGuideListScreenViewModel> {
  // The six provider fields are final and set once, and the factory keeps no other state, so one
  // factory can serve any number of get() calls.
  private final Provider<Context> contextProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<SavedStateHandle> stateProvider;

  public RegularGuideListScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.contextProvider = contextProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.stateProvider = stateProvider;
  }

  // Every call creates a new view model. Whether the six dependencies are new or shared depends on
  // how the passed providers are scoped, which this class does not control.
  @Override
  public RegularGuideListScreenViewModel get() {
    return newInstance(contextProvider.get(), coursesRepositoryProvider.get(), inspirationRepositoryProvider.get(), statisticsRepositoryProvider.get(), dataStoreManagerProvider.get(), stateProvider.get());
  }

  public static RegularGuideListScreenViewModel_Factory create(
      Provider<Context> contextProvider, Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    return new RegularGuideListScreenViewModel_Factory(contextProvider, coursesRepositoryProvider, inspirationRepositoryProvider, statisticsRepositoryProvider, dataStoreManagerProvider, stateProvider);
  }

  // Parameters must follow the view model constructor's order. All six types differ, so a
  // reordered or changed constructor fails to compile here instead of receiving swapped values.
  // get() depends on this method, so both change together.
  public static RegularGuideListScreenViewModel newInstance(Context context,
      CoursesRepository coursesRepository, InspirationRepository inspirationRepository,
      StatisticsRepository statisticsRepository, DataStoreManager dataStoreManager,
      SavedStateHandle savedStateHandle) {
    return new RegularGuideListScreenViewModel(context, coursesRepository, inspirationRepository, statisticsRepository, dataStoreManager, savedStateHandle);
  }
}
