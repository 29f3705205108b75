/*
 * Builds NordicAnalytics objects for Dagger from two providers, an application Context and an
 * AnalyticsPermissionRepository. Callers get the factory through create, and each get call reads
 * both providers and passes the values to newInstance, which runs the constructor. The scope
 * metadata tags the binding as a singleton, but get itself keeps no instance, so every call
 * constructs a new object.
 */
package no.nordicsemi.android.common.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.android.common.analytics.repository.AnalyticsPermissionRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NordicAnalytics_Factory implements Factory<NordicAnalytics> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsPermissionRepository> repositoryProvider;

  private NordicAnalytics_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsPermissionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NordicAnalytics get() {
    // Both providers are read on every call, so whether the context and repository are shared is
    // decided by those providers and not here.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static NordicAnalytics_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsPermissionRepository> repositoryProvider) {
    return new NordicAnalytics_Factory(contextProvider, repositoryProvider);
  }

  // Static entry point that lets callers that already hold both dependencies build the object
  // without providers; get also goes through it.
  public static NordicAnalytics newInstance(Context context,
      AnalyticsPermissionRepository repository) {
    return new NordicAnalytics(context, repository);
  }
}
