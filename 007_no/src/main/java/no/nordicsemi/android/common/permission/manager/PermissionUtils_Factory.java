/*
 * Produces PermissionUtils from two inputs: an application-qualified Context and a
 * LocalDataProvider. On each get call both are pulled from their providers, the Context first. No
 * scope is recorded, so every call yields a new PermissionUtils. Whether the LocalDataProvider it
 * receives is shared depends on how that provider is bound.
 */
package no.nordicsemi.android.common.permission.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PermissionUtils_Factory implements Factory<PermissionUtils> {
  private final Provider<Context> contextProvider;

  /**
   * PermissionManagerImpl_Factory requests this same type, so both consumers can receive one
   * shared instance when its binding is scoped.
   */
  private final Provider<LocalDataProvider> dataProvider;

  public PermissionUtils_Factory(Provider<Context> contextProvider,
      Provider<LocalDataProvider> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public PermissionUtils get() {
    return newInstance(contextProvider.get(), dataProvider.get());
  }

  public static PermissionUtils_Factory create(Provider<Context> contextProvider,
      Provider<LocalDataProvider> dataProvider) {
    return new PermissionUtils_Factory(contextProvider, dataProvider);
  }

  public static PermissionUtils newInstance(Context context, LocalDataProvider dataProvider) {
    return new PermissionUtils(context, dataProvider);
  }
}
