/*
 * Produces CreativeGalleryViewModel objects for Dagger from one stored UserProjectRepository
 * provider. get() asks the provider for a repository and passes it through newInstance to the
 * constructor. The static create() only wraps a provider, and newInstance can build a view model
 * directly from a repository that is already at hand.
 */
package com.welleto.presentation.ui.creativeGalleryScreen;

import com.welleto.data.repository.UserProjectRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreativeGalleryViewModel_Factory implements Provider<CreativeGalleryViewModel> {
  private final Provider<UserProjectRepository> userProjectRepositoryProvider;

  public CreativeGalleryViewModel_Factory(
      Provider<UserProjectRepository> userProjectRepositoryProvider) {
    this.userProjectRepositoryProvider = userProjectRepositoryProvider;
  }

  @Override
  public CreativeGalleryViewModel get() {
    // The repository is requested on every call, so whether view models share one repository
    // depends on what the provider returns.
    return newInstance(userProjectRepositoryProvider.get());
  }

  public static CreativeGalleryViewModel_Factory create(
      Provider<UserProjectRepository> userProjectRepositoryProvider) {
    return new CreativeGalleryViewModel_Factory(userProjectRepositoryProvider);
  }

  public static CreativeGalleryViewModel newInstance(UserProjectRepository userProjectRepository) {
    return new CreativeGalleryViewModel(userProjectRepository);
  }
}
