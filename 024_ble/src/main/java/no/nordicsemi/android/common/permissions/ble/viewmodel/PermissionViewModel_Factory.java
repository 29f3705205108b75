/*
 * Builds PermissionViewModel instances for Dagger from an AndroidEnvironment that an injected
 * provider supplies. Callers obtain the factory through create and then call get, while
 * newInstance lets a caller build the view model directly when it already holds an environment.
 */
package no.nordicsemi.android.common.permissions.ble.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.kotlin.ble.core.android.AndroidEnvironment;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  // Queried on every get call, so each request reads the environment from the provider anew.
  private final Provider<AndroidEnvironment> environmentProvider;

  private PermissionViewModel_Factory(Provider<AndroidEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  // Returns a new view model on each call, and nothing is cached here.
  @Override
  public PermissionViewModel get() {
    return newInstance(environmentProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<AndroidEnvironment> environmentProvider) {
    return new PermissionViewModel_Factory(environmentProvider);
  }

  public static PermissionViewModel newInstance(AndroidEnvironment environment) {
    return new PermissionViewModel(environment);
  }
}
