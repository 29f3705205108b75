/*
 * Supplies an InternetManager built from a Context that is fetched on each get call. The qualifier
 * metadata ties that Context to the application-context qualifier. The scope metadata is empty, so
 * get returns a new instance on every call.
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
public final class InternetManager_Factory implements Factory<InternetManager> {
  private final Provider<Context> contextProvider;

  public InternetManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetManager get() {
    return newInstance(contextProvider.get());
  }

  public static InternetManager_Factory create(Provider<Context> contextProvider) {
    return new InternetManager_Factory(contextProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold a suitable Context.
   */
  public static InternetManager newInstance(Context context) {
    return new InternetManager(context);
  }
}
