/*
 * Supplies a PermissionViewModel with a PermissionManagerImpl that is fetched from its provider on
 * each get call. create only stores the provider, and newInstance calls the constructor. The scope
 * metadata is empty, so get returns a new view model on every call.
 */
package no.nordicsemi.android.common.permission.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permission.PermissionManagerImpl;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  /**
   * Requests the concrete PermissionManagerImpl, which is the same type whose factory carries
   * Singleton scope metadata.
   */
  private final Provider<PermissionManagerImpl> permissionManagerProvider;

  public PermissionViewModel_Factory(Provider<PermissionManagerImpl> permissionManagerProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public PermissionViewModel get() {
    return newInstance(permissionManagerProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<PermissionManagerImpl> permissionManagerProvider) {
    return new PermissionViewModel_Factory(permissionManagerProvider);
  }

  public static PermissionViewModel newInstance(PermissionManagerImpl permissionManager) {
    return new PermissionViewModel(permissionManager);
  }
}
