/*
 * Creates NotificationPermissionViewModel objects for Dagger by taking a NotificationStateManager
 * from its provider and handing it to the view model constructor.
 */
package no.nordicsemi.android.common.permissions.notification.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.android.common.permissions.notification.repository.NotificationStateManager;

/**
 * The empty scope metadata marks the view model as unscoped: every get() builds a fresh instance
 * and asks the provider for the manager again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationPermissionViewModel_Factory implements Factory<NotificationPermissionViewModel> {
  private final Provider<NotificationStateManager> notificationStateManagerProvider;

  private NotificationPermissionViewModel_Factory(
      Provider<NotificationStateManager> notificationStateManagerProvider) {
    this.notificationStateManagerProvider = notificationStateManagerProvider;
  }

  @Override
  public NotificationPermissionViewModel get() {
    // Reading the provider inside get() defers resolving the manager until a view model is
    // actually requested.
    return newInstance(notificationStateManagerProvider.get());
  }

  public static NotificationPermissionViewModel_Factory create(
      Provider<NotificationStateManager> notificationStateManagerProvider) {
    return new NotificationPermissionViewModel_Factory(notificationStateManagerProvider);
  }

  public static NotificationPermissionViewModel newInstance(
      NotificationStateManager notificationStateManager) {
    return new NotificationPermissionViewModel(notificationStateManager);
  }
}
