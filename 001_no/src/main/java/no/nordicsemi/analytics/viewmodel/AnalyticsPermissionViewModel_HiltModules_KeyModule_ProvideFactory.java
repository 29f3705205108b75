/*
 * Exposes the String from AnalyticsPermissionViewModel_HiltModules.KeyModule.provide() as a
 * stateless Dagger factory.
 */
package no.nordicsemi.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create() call returns the same instance, because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(AnalyticsPermissionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder delays building INSTANCE until create() first touches it, and JVM class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
