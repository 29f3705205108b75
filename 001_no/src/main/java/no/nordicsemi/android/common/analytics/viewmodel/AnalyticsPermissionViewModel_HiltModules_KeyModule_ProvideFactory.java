/*
 * Supplies the String key that registers AnalyticsPermissionViewModel in Hilt's view model key
 * set. It delegates to KeyModule.provide and rejects a null result with a Dagger precondition
 * check.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory has no state, so create returns one shared instance, built lazily by a nested
   * holder class, instead of allocating on each call.
   */
  public static AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AnalyticsPermissionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
