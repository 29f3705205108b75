/*
 * Supplies NavigationViewModel instances for Dagger by holding a NavigationManager provider and,
 * on each get, passing a manager from it to the view model constructor.
 */
package no.nordicsemi.android.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public NavigationViewModel_Factory(Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public NavigationViewModel get() {
    // The manager is requested on every call, so whether view models share one manager depends on
    // the provider's scoping.
    return newInstance(navigationManagerProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new NavigationViewModel_Factory(navigationManagerProvider);
  }

  /**
   * Builds a view model directly from a given manager, with no provider involved.
   */
  public static NavigationViewModel newInstance(NavigationManager navigationManager) {
    return new NavigationViewModel(navigationManager);
  }
}
