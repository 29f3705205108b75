/*
 * Builds InternetStateManager objects for Dagger from a Context provider. A component passes that
 * provider to create(), then calls get(), which pulls a Context and hands it to newInstance(). The
 * metadata marks the binding singleton-scoped and the Context as the application context, but the
 * factory caches nothing.
 */
package no.nordicsemi.android.common.permissions.internet.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InternetStateManager_Factory implements Factory<InternetStateManager> {
  private final Provider<Context> contextProvider;

  public InternetStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetStateManager get() {
    // A Context is read on every call, so two get() calls produce two distinct managers unless the
    // component wraps this factory in a scoped provider.
    return newInstance(contextProvider.get());
  }

  public static InternetStateManager_Factory create(Provider<Context> contextProvider) {
    return new InternetStateManager_Factory(contextProvider);
  }

  public static InternetStateManager newInstance(Context context) {
    return new InternetStateManager(context);
  }
}
