/*
 * Builds InternetPermissionViewModel objects for Dagger. create() stores the InternetStateManager
 * provider, get() asks that provider for a manager and passes it to newInstance(), and
 * newInstance() calls the constructor directly. The empty scope and qualifier metadata mean the
 * ViewModel is unscoped and its dependency unqualified.
 */
package no.nordicsemi.android.common.permissions.internet.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permissions.internet.repository.InternetStateManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InternetPermissionViewModel_Factory implements Factory<InternetPermissionViewModel> {
  private final Provider<InternetStateManager> internetManagerProvider;

  public InternetPermissionViewModel_Factory(
      Provider<InternetStateManager> internetManagerProvider) {
    this.internetManagerProvider = internetManagerProvider;
  }

  @Override
  public InternetPermissionViewModel get() {
    // The manager is fetched on each call, so whether ViewModels share one manager depends on the
    // provider, not on this factory.
    return newInstance(internetManagerProvider.get());
  }

  public static InternetPermissionViewModel_Factory create(
      Provider<InternetStateManager> internetManagerProvider) {
    return new InternetPermissionViewModel_Factory(internetManagerProvider);
  }

  public static InternetPermissionViewModel newInstance(InternetStateManager internetManager) {
    return new InternetPermissionViewModel(internetManager);
  }
}
