/*
 * Supplies the KeyModule's constant boolean as a Dagger factory. The class holds no state and the
 * value never changes, so one shared instance serves every caller.
 */
package no.nordicsemi.android.common.permissions.notification.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationPermissionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays creating the single instance until create() first runs, and JVM class
   * initialization makes that setup thread-safe.
   */
  private static final class InstanceHolder {
    static final NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
