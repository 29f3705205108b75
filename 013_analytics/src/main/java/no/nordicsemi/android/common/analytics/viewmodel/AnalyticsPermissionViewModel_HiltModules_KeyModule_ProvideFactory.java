/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean for the key set qualified by
 * HiltViewModelMap.KeySet. It has no dependencies, so create returns one shared instance, and get
 * boxes the true that provide returns.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AnalyticsPermissionViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class builds the shared instance on the first create call, relying on JVM class
  // initialization to run that construction only once.
  private static final class InstanceHolder {
    static final AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
