package no.nordicsemi.android.common.permissions.notification.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class NotificationPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class and its name through code shrinking for the lazy class key.
  @KeepFieldType
  static NotificationPermissionViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of NotificationPermissionViewModel, because the lazy key
   * is looked up by this string.
   */
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.notification.viewmodel.NotificationPermissionViewModel";
}
