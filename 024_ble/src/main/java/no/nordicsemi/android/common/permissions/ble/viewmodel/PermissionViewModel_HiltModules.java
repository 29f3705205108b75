/*
 * Registers PermissionViewModel with Hilt's view-model lookup in two parts that must use the same
 * class key. BindsModule, in the view-model component, maps that key to the injected instance as a
 * ViewModel. KeyModule, in the activity-retained component, adds the same key to the set of known
 * view models.
 */
package no.nordicsemi.android.common.permissions.ble.viewmodel;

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

/**
 * A class containing nested hilt modules.
 */
@OriginatingElement(
    topLevelClass = PermissionViewModel.class
)
@SuppressWarnings("rawtypes")
public final class PermissionViewModel_HiltModules {
  private PermissionViewModel_HiltModules() {
  }

  /**
   * The binding only upcasts the injected PermissionViewModel to ViewModel and builds nothing
   * itself.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PermissionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PermissionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    // The value true only marks that the key is present, because the set entry matters and the
    // value does not.
    @Provides
    @IntoMap
    @LazyClassKey(PermissionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
