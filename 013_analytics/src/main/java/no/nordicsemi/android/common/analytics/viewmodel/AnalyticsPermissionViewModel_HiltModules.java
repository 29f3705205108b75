/*
 * Registers AnalyticsPermissionViewModel with Hilt's view model lookup through two Dagger modules
 * that use the same lazy class key. BindsModule, installed in the view model component, adds the
 * view model to the map of ViewModel bindings. KeyModule, installed in the activity-retained
 * component, adds only a boolean entry to the key set, so the class is listed there without
 * building the view model. Both keys must name the same class.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = AnalyticsPermissionViewModel.class
)
public final class AnalyticsPermissionViewModel_HiltModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private AnalyticsPermissionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AnalyticsPermissionViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AnalyticsPermissionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AnalyticsPermissionViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {

      // Only the map key matters in the key set, so the value is a constant true.
      return true;
    }
  }
}
