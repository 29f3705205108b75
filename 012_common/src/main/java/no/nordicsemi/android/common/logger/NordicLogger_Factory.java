/*
 * Builds NordicLogger instances by pairing a Context, which the qualifier metadata marks as the
 * application context, with the profile, key and name passed on each call; get pulls the Context
 * from the provider, while newInstance takes it directly.
 */
package no.nordicsemi.android.common.logger;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NordicLogger_Factory {
  /**
   * Read on every get call, so this factory fetches the Context each time instead of keeping one.
   */
  private final Provider<Context> contextProvider;

  public NordicLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public NordicLogger get(String profile, String key, String name) {
    return newInstance(contextProvider.get(), profile, key, name);
  }

  public static NordicLogger_Factory create(Provider<Context> contextProvider) {
    return new NordicLogger_Factory(contextProvider);
  }

  public static NordicLogger newInstance(Context context, String profile,
      String key, String name) {
    return new NordicLogger(context, profile, key, name);
  }
}
