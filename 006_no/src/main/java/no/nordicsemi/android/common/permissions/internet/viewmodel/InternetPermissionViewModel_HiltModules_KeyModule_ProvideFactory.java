/*
 * Supplies the KeyModule name string to Dagger as a Factory<String>. create() returns one shared
 * instance from a lazily initialised holder class. get() delegates to the static provide(), which
 * calls KeyModule.provide() and rejects a null result.
 */
package no.nordicsemi.android.common.permissions.internet.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InternetPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InternetPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // KeyModule.provide() returns a constant string, so this null check never throws here.
    return Preconditions.checkNotNullFromProvides(InternetPermissionViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM runs this holder's initialiser once, on the first create() call, so concurrent callers
  // share one instance without locking.
  private static final class InstanceHolder {
    private static final InternetPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InternetPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
