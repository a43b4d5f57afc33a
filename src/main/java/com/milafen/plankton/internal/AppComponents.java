/*
 * Declares the dependency-injection component tree for the library's Android classes. An
 * application-wide component exposes the main managers and injects the application. Below it sit
 * the activity-retained, activity, fragment, view-model, view, view-with-fragment and service
 * components. Each class implements the Hilt component interface for its scope, plus the entry
 * points Hilt's component managers query to reach the next builder down. Each Builder binds the
 * Android object its scope belongs to before build, and the inject methods fill the fields of the
 * listed Android classes.
 */
package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.milafen.plankton.ads.PlanktonAd;
import com.milafen.plankton.analytics.AnalyticsSettings;
import com.milafen.plankton.analytics.AnalyticsTracker;
import com.milafen.plankton.billing.BillingClient;
import com.milafen.plankton.cloudmessaging.CloudMessagingManager;
import com.milafen.plankton.consentmanager.ConsentManager;
import com.milafen.plankton.internal.manager.MainManager;
import com.milafen.plankton.playservices.PlayServicesHelper;
import com.milafen.plankton.playservices.SavingService;
import com.milafen.plankton.playservices.TransparentActivity;
import com.milafen.plankton.rateapp.RateAppManager;
import com.milafen.plankton.remoteconfig.RemoteConfigManager;
import com.milafen.plankton.sharing.SharingManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;

/**
 * Serves only as a namespace for the nested component classes.
 */
public final class AppComponents {
  /**
   * Private so that the holder itself is never instantiated.
   */
  private AppComponents() {
  }

  /**
   * Root scope. Its builder entry points let the activity-retained and service components be
   * created from it, and the fragment-context entry point lets fragment code read that Hilt
   * setting.
   */
  public abstract static class ApplicationComponent implements SingletonComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * Member injection of the application object.
     */
    public abstract void injectApplication(PlanktonApplication planktonApplication);

    /**
     * These getters let code that is not itself injected obtain the application-wide objects, such
     * as the consent manager or the analytics tracker.
     */
    public abstract RemoteConfigManager getRemoteConfigManager();

    public abstract RateAppManager getRateAppManager();

    public abstract CloudMessagingManager getCloudMessagingManager();

    public abstract AnalyticsTracker getAnalyticsTracker();

    public abstract ConsentManager getConsentManager();

    public abstract BillingClient getBillingClient();

    public abstract PlayServicesHelper getPlayServicesHelper();

    public abstract AnalyticsSettings getAnalyticsSettings();

    public abstract MainManager getMainManager();

    public abstract PlanktonAd getAdsController();

    public abstract SharingManager getSharingManager();
  }

  /**
   * Survives configuration changes; it supplies the activity component builder and the retained
   * lifecycle.
   */
  public abstract static class ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * One per activity. It offers default view-model factories, the builders for fragment and view
   * components, and the entry point used to create view-model components.
   */
  public abstract static class ActivityComponent implements
      dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    /**
     * Field injection for the two activities this component serves.
     */
    public abstract void injectShortcutActivity(ShortcutActivity shortcutActivity);

    public abstract void injectTransparentActivity(TransparentActivity transparentActivity);

    public interface Builder extends ActivityComponentBuilder {
      @Override
      Builder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * One per fragment. It supplies default view-model factories and the builder for views that live
   * inside the fragment.
   */
  public abstract static class FragmentComponent implements
      dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    public interface Builder extends FragmentComponentBuilder {
      /**
       * The fragment must be bound before build.
       */
      @Override
      Builder fragment(Fragment fragment);

      @Override
      FragmentComponent build();
    }
  }

  /**
   * One per view model. It receives the SavedStateHandle through its builder and exposes the
   * view-model factory entry point.
   */
  public abstract static class ViewModelComponent implements
      dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public interface Builder extends ViewModelComponentBuilder {
      @Override
      Builder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponent build();
    }
  }

  /**
   * One per view attached directly to an activity.
   */
  public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent {
    public interface Builder extends ViewComponentBuilder {
      @Override
      Builder view(View view);

      @Override
      ViewComponent build();
    }
  }

  /**
   * One per view attached inside a fragment, created through the fragment component.
   */
  public abstract static class ViewWithFragmentComponent implements
      dagger.hilt.android.components.ViewWithFragmentComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      Builder view(View view);

      @Override
      ViewWithFragmentComponent build();
    }
  }

  public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent {
    /**
     * Field injection for SavingService, the only service listed here.
     */
    public abstract void inject(SavingService savingService);

    public interface Builder extends ServiceComponentBuilder {
      @Override
      Builder service(Service service);

      @Override
      ServiceComponent build();
    }
  }
}
