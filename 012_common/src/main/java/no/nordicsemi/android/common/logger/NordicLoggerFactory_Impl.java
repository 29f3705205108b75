/*
 * Adapts NordicLogger_Factory to the NordicLoggerFactory interface, so callers pass profile, key
 * and name at runtime while the Context comes from injection.
 */
package no.nordicsemi.android.common.logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class NordicLoggerFactory_Impl implements NordicLoggerFactory {
  private final NordicLogger_Factory delegateFactory;

  NordicLoggerFactory_Impl(NordicLogger_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NordicLogger create(String profile, String key, String name) {
    // Each call builds a new NordicLogger through the delegate, and nothing is cached here.
    return delegateFactory.get(profile, key, name);
  }

  public static Provider<NordicLoggerFactory> create(NordicLogger_Factory delegateFactory) {
    // The returned provider hands back this same adapter instance on every get.
    return InstanceFactory.create(new NordicLoggerFactory_Impl(delegateFactory));
  }
}
