/*
 * Builds PermissionManagerImpl from three providers. create stores the providers in a new factory.
 * Each get call then pulls one PermissionUtils, one LocalDataProvider and one InternetManager, in
 * that order, and hands them to newInstance, which calls the constructor. The scope metadata marks
 * the binding as Singleton, but get keeps no instance of its own and constructs a new manager on
 * every call.
 */
package no.nordicsemi.android.common.permission;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permission.manager.InternetManager;
import no.nordicsemi.android.common.permission.manager.LocalDataProvider;
import no.nordicsemi.android.common.permission.manager.PermissionUtils;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PermissionManagerImpl_Factory implements Factory<PermissionManagerImpl> {
  /**
   * The providers are read only inside get, so each dependency is resolved when an instance is
   * requested, not when the factory is created.
   */
  private final Provider<PermissionUtils> utilsProvider;

  private final Provider<LocalDataProvider> dataProvider;

  private final Provider<InternetManager> internetManagerProvider;

  public PermissionManagerImpl_Factory(Provider<PermissionUtils> utilsProvider,
      Provider<LocalDataProvider> dataProvider, Provider<InternetManager> internetManagerProvider) {
    this.utilsProvider = utilsProvider;
    this.dataProvider = dataProvider;
    this.internetManagerProvider = internetManagerProvider;
  }

  @Override
  public PermissionManagerImpl get() {
    return newInstance(utilsProvider.get(), dataProvider.get(), internetManagerProvider.get());
  }

  public static PermissionManagerImpl_Factory create(Provider<PermissionUtils> utilsProvider,
      Provider<LocalDataProvider> dataProvider, Provider<InternetManager> internetManagerProvider) {
    return new PermissionManagerImpl_Factory(utilsProvider, dataProvider, internetManagerProvider);
  }

  /**
   * Takes the three dependencies directly, with no providers involved, for callers that already
   * hold them.
   */
  public static PermissionManagerImpl newInstance(PermissionUtils utils, LocalDataProvider dataProvider,
      InternetManager internetManager) {
    return new PermissionManagerImpl(utils, dataProvider, internetManager);
  }
}
