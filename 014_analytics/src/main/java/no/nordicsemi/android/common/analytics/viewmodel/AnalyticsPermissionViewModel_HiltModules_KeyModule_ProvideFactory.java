/*
 * Supplies a Boolean to Dagger by calling the key module's static provide method, through one
 * shared factory instance that create hands out.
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
    // Autoboxes the primitive result of provide into the Boolean that Factory requires.
    return provide();
  }

  // Every call returns the same instance, because the factory keeps no state.
  public static AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AnalyticsPermissionViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder only on first access, so INSTANCE is created lazily and
  // thread-safely.
  private static final class InstanceHolder {
    private static final AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
