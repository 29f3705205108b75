/*
 * Dagger factory that builds an NfcStateManager from an application Context supplied by a
 * provider; get() resolves the provider and hands the Context to newInstance, which calls the
 * constructor.
 */
package no.nordicsemi.android.common.permissions.nfc.repostory;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope is only recorded here, and get() builds a new manager on every call, so holding a single
 * instance is left to whatever uses this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NfcStateManager_Factory implements Factory<NfcStateManager> {
  private final Provider<Context> contextProvider;

  public NfcStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NfcStateManager get() {
    // The Context is fetched at each get(), not when the factory is constructed.
    return newInstance(contextProvider.get());
  }

  public static NfcStateManager_Factory create(Provider<Context> contextProvider) {
    return new NfcStateManager_Factory(contextProvider);
  }

  public static NfcStateManager newInstance(Context context) {
    return new NfcStateManager(context);
  }
}
