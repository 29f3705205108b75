/*
 * Registers AnalyticsPermissionViewModel with Hilt's view-model lookup. KeyModule adds its
 * class-name key to a string set in the activity-retained component, and BindsModule puts the view
 * model into a string-keyed map in the view-model component.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = AnalyticsPermissionViewModel.class
)
public final class AnalyticsPermissionViewModel_HiltModules {
  private AnalyticsPermissionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds below, or the key in the set finds no map entry.
      return "no.nordicsemi.android.common.analytics.viewmodel.AnalyticsPermissionViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("no.nordicsemi.android.common.analytics.viewmodel.AnalyticsPermissionViewModel")
    public abstract ViewModel binds(AnalyticsPermissionViewModel vm);
  }
}
