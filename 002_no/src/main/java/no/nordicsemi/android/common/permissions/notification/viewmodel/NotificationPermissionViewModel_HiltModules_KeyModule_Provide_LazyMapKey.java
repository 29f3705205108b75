package no.nordicsemi.android.common.permissions.notification.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class NotificationPermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class and its name through code shrinking for the lazy class key.
  @KeepFieldType
  static NotificationPermissionViewModel keepFieldType;

  /**
   * Must match the name in the BindsModule key class, or the key set and the view model map will
   * disagree.
   */
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.notification.viewmodel.NotificationPermissionViewModel";
}
