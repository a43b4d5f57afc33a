/*
 * Builds and hands out the library's object graph: a root application component holds one provider
 * field per service, and a tree of child components (retained, activity, fragment, view, view
 * model and service) hangs off it through small builders that pass their parent components down.
 * Each root service is made on demand by a switching provider that maps an integer id to one
 * constructor call and fetches that service's dependencies through the other provider fields. Most
 * of those fields are wrapped in DoubleCheck, so each such service is built at most once per
 * application component and shared by every child. Callers must first build the root through
 * Builder with an ApplicationContextModule. After that they use the root's getters, or its
 * retained and service builders, to reach the child scopes and their injection methods.
 */
package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.milafen.plankton.ads.AdsManager;
import com.milafen.plankton.ads.MediationProviderFactory;
import com.milafen.plankton.ads.PlanktonAd;
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager;
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager;
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager;
import com.milafen.plankton.ads.cyclemanagers.RewardedInterstitialCycleManager;
import com.milafen.plankton.ads.providers.admob.AdMobMediationProvider;
import com.milafen.plankton.ads.providers.admob.AdmobProviderConfig;
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider;
import com.milafen.plankton.ads.providers.applovin.ApplovinProvider;
import com.milafen.plankton.ads.providers.levelplay.LevelPlayImpressionListener;
import com.milafen.plankton.ads.providers.levelplay.LevelPlayMediationProvider;
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import com.milafen.plankton.analytics.AnalyticsHelper;
import com.milafen.plankton.analytics.AnalyticsSettings;
import com.milafen.plankton.analytics.AnalyticsTracker;
import com.milafen.plankton.analytics.providers.AppAnalyticsProvider;
import com.milafen.plankton.analytics.providers.CoreAnalyticsProvider;
import com.milafen.plankton.analytics.providers.EventLoggerProvider;
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider;
import com.milafen.plankton.analytics.providers.spy.SdkInitializer;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalyticsProvider;
import com.milafen.plankton.billing.BillingClient;
import com.milafen.plankton.billing.BillingConfig;
import com.milafen.plankton.billing.BillingManager;
import com.milafen.plankton.cloudmessaging.CloudMessagingManager;
import com.milafen.plankton.consentmanager.ConsentManager;
import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;
import com.milafen.plankton.internal.helper.ApplicationHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import com.milafen.plankton.internal.helper.PreferencesHelper;
import com.milafen.plankton.internal.http.interceptor.HeaderInterceptor;
import com.milafen.plankton.internal.manager.DataManager;
import com.milafen.plankton.internal.manager.DataManagerFactory;
import com.milafen.plankton.internal.manager.LifecycleManager;
import com.milafen.plankton.internal.manager.MainManager;
import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.module.AppModule;
import com.milafen.plankton.internal.module.AppModule_ProvideSharedPreferencesFactory;
import com.milafen.plankton.internal.module.ManagerModule;
import com.milafen.plankton.internal.module.OkHttpModule;
import com.milafen.plankton.internal.module.OkHttpModule_ProvideOkHttpClientFactory;
import com.milafen.plankton.internal.module.RetrofitModule;
import com.milafen.plankton.internal.module.RetrofitModule_ProvideRetrofitFactory;
import com.milafen.plankton.internal.security.SecurityManager;
import com.milafen.plankton.playservices.PlayServicesHelper;
import com.milafen.plankton.playservices.SavingService;
import com.milafen.plankton.playservices.TransparentActivity;
import com.milafen.plankton.rateapp.RateAppManager;
import com.milafen.plankton.remoteconfig.RemoteConfigManager;
import com.milafen.plankton.sharing.SharingManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; all scopes and builders live here as static nested classes, and
 * builder() is the only entry point to a new root.
 */
public final class DaggerAppComponent {
  /**
   * Returns a fresh Builder on every call. Two builds give two independent graphs, each with its
   * own set of single instances, because every ApplicationComponentImpl creates its own
   * DoubleCheck providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the Service for one service-scoped component. The application component is fixed at
   * construction, so every service component made from this builder reads the same
   * application-wide instances.
   */
  public static final class ServiceComponentBuilderImpl implements AppComponents.ServiceComponent.Builder {
    public final ApplicationComponentImpl component;

    public Service service;

    public ServiceComponentBuilderImpl(ApplicationComponentImpl component) {
      this.component = component;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      // Null is rejected here with an exception from Preconditions, so build() only has to catch
      // the case where this setter was never called.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppComponents.ServiceComponent build() {
      // Throws if service(...) was not called first. Calling build() twice gives two separate
      // components over the same stored service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(component, service);
    }
  }

  /**
   * Carries the full parent chain of application, retained, activity and fragment components, so
   * the component it builds can reach each enclosing scope; the caller only supplies the view.
   */
  public static final class ViewWithFragmentComponentBuilderImpl implements AppComponents.ViewWithFragmentComponent.Builder {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl fragmentComponent;

    public View view;

    public ViewWithFragmentComponentBuilderImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppComponents.ViewWithFragmentComponent build() {
      // Fails if view(...) was never called; a null view was already refused by the setter.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(component, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Same shape as the view-with-fragment builder without the fragment parent;
   * ActivityComponentImpl.viewComponentBuilder hands it out with itself as the activity parent.
   */
  public static final class ViewComponentBuilderImpl implements AppComponents.ViewComponent.Builder {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public View view;

    public ViewComponentBuilderImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppComponents.ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(component, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Needs a SavedStateHandle before build(). The activity component creates a new one of these
   * builders each time it makes an internal factory factory or is asked for a view model builder.
   */
  public static final class ViewModelComponentBuilderImpl implements AppComponents.ViewModelComponent.Builder {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public AppComponents.ViewModelComponent build() {
      // Throws if savedStateHandle(...) was not called before build().
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(component, activityRetainedComponent, savedStateHandle);
    }
  }

  /**
   * Handed out by ActivityComponentImpl.fragmentComponentBuilder, so every fragment component
   * shares its activity's component and, through it, the same retained and application components.
   */
  public static final class FragmentComponentBuilderImpl implements AppComponents.FragmentComponent.Builder {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public Fragment fragment;

    public FragmentComponentBuilderImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppComponents.FragmentComponent build() {
      // Throws if fragment(...) was never called; each build() makes a new FragmentComponentImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(component, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Created by ActivityRetainedComponentImpl.activityComponentBuilder, so every activity component
   * built from one instance shares that retained component and its lifecycle object.
   */
  public static final class ActivityComponentBuilderImpl implements AppComponents.ActivityComponent.Builder {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public Activity activity;

    public ActivityComponentBuilderImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppComponents.ActivityComponent build() {
      // Throws if activity(...) was never called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(component, activityRetainedComponent, activity);
    }
  }

  /**
   * Needs no input. Each build() makes a new retained component with its own lifecycle provider,
   * so two builds never share an ActivityRetainedLifecycle.
   */
  public static final class ActivityRetainedComponentBuilderImpl implements AppComponents.ActivityRetainedComponent.Builder {
    public final ApplicationComponentImpl component;

    public ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl component) {
      this.component = component;
    }

    @Override
    public AppComponents.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(component);
    }
  }

  /**
   * Keeps only the application component; the Service argument is read by nothing in this class,
   * and injection draws solely on application-wide providers.
   */
  public static final class ServiceComponentImpl extends AppComponents.ServiceComponent {
    public final ApplicationComponentImpl component;

    /**
     * Refers to this same instance; child scopes in this file use such a field to pass themselves
     * to their builders.
     */
    public final ServiceComponentImpl self = this;

    public ServiceComponentImpl(ApplicationComponentImpl component, Service serviceParam) {
      this.component = component;
    }

    @Override
    public void inject(SavingService savingService) {
      injectSavingService(savingService);
    }

    /**
     * Assigns the application-wide AnalyticsTracker, so every SavingService sees one tracker. The
     * first call anywhere builds it along with AnalyticsHelper, DataManager and the preference
     * helpers behind them. Returns the instance it was given.
     */
    public final SavingService injectSavingService(SavingService instance) {
      instance.analyticsTracker = component.analyticsTracker.get();
      return instance;
    }
  }

  /**
   * Has no bindings or injection methods of its own; it only holds references to its four parent
   * scopes.
   */
  public static final class ViewWithFragmentComponentImpl extends AppComponents.ViewWithFragmentComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl fragmentComponent;

    public final ViewWithFragmentComponentImpl self = this;

    public ViewWithFragmentComponentImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent,
        View viewParam) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }
  }

  /**
   * Like the view-with-fragment component, it only holds its parent scopes and adds no bindings.
   */
  public static final class ViewComponentImpl extends AppComponents.ViewComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final ViewComponentImpl self = this;

    public ViewComponentImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, View viewParam) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Fragment scope: it adds no injection methods, only forwards the view model factory and hands
   * out view builders tied to this fragment.
   */
  public static final class FragmentComponentImpl extends AppComponents.FragmentComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl self = this;

    public FragmentComponentImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes self as the fragment parent, so a view built from it can reach this fragment scope
      // as well as the activity and retained scopes.
      return new ViewWithFragmentComponentBuilderImpl(component, activityRetainedComponent, activityComponent, self);
    }
  }

  /**
   * Activity scope: it builds view model factories and child builders, and fills fields of the two
   * activity types it knows.
   */
  public static final class ActivityComponentImpl extends AppComponents.ActivityComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl self = this;

    public ActivityComponentImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory factory on every call from an empty key set and a fresh view model
      // builder. The empty set matches getViewModelKeys and the empty map in
      // ViewModelComponentImpl, so no view model is bound in this graph.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableSet.of(), new ViewModelComponentBuilderImpl(component, activityRetainedComponent));
    }

    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder each call; its parent is the retained component, not this activity
      // component.
      return new ViewModelComponentBuilderImpl(component, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes self so the fragment component and the views under it share this activity scope.
      return new FragmentComponentBuilderImpl(component, activityRetainedComponent, self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilderImpl(component, activityRetainedComponent, self);
    }

    @Override
    public void injectShortcutActivity(ShortcutActivity shortcutActivity) {
      injectShortcut(shortcutActivity);
    }

    /**
     * Sets the sharing manager from the application scope; the first call builds SharingManager
     * with the application Context, and later activities get the same cached instance. Returns the
     * activity it received.
     */
    public final ShortcutActivity injectShortcut(ShortcutActivity instance) {
      instance.sharingManager = component.sharingManager.get();
      return instance;
    }

    @Override
    public void injectTransparentActivity(TransparentActivity transparentActivity) {
      injectTransparent(transparentActivity);
    }

    /**
     * PlayServicesHelper has no dependencies, so the first call here only constructs it; later
     * calls and getPlayServicesHelper return that same instance.
     */
    public final TransparentActivity injectTransparent(TransparentActivity instance) {
      instance.playServicesHelper = component.playServicesHelper.get();
      return instance;
    }
  }

  /**
   * Holds only its parents; the SavedStateHandle passed to the constructor is not stored, since
   * the map below has no entries that could read it.
   */
  public static final class ViewModelComponentImpl extends AppComponents.ViewModelComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ViewModelComponentImpl self = this;

    public ViewModelComponentImpl(ApplicationComponentImpl component,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam) {
      this.component = component;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Always empty, so a lookup by any key in this map finds nothing.
      return ImmutableMap.<String, Provider<ViewModel>>of();
    }
  }

  /**
   * Retained scope: it owns one ActivityRetainedLifecycle per instance and hands out activity
   * builders that share it.
   */
  public static final class ActivityRetainedComponentImpl extends AppComponents.ActivityRetainedComponent {
    public final ApplicationComponentImpl component;

    public final ActivityRetainedComponentImpl self = this;

    /**
     * Assigned once in initialize; through DoubleCheck the lifecycle is built at most once for
     * this retained component.
     */
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
      this.component = component;
      // Must run in the constructor, before any caller reaches getActivityRetainedLifecycle, or
      // the provider field would still be null.
      initialize();
    }

    @SuppressWarnings("unchecked")
    public final void initialize() {
      // Only wraps the switching provider; the lifecycle object is made on the first get().
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(component, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(component, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle, and every later call on this retained component
      // returns that same object.
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Maps an id to one construction for this scope; only id 0 exists here.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ApplicationComponentImpl component;

      public final ActivityRetainedComponentImpl self;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl component, ActivityRetainedComponentImpl self,
          int id) {
        this.component = component;
        this.self = self;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id other than 0 throws AssertionError, so adding a binding here needs both a new
        // case and a provider using that id in initialize.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root scope: one provider field per service, all set in initialize, plus the getters and child
   * builders the rest of the graph reads.
   */
  public static final class ApplicationComponentImpl extends AppComponents.ApplicationComponent {
    /**
     * Source of the application Context; every case that needs a Context reads it through
     * provideContext on this module.
     */
    public final ApplicationContextModule contextModule;

    public final ApplicationComponentImpl self = this;

    public Provider<SharedPreferences> sharedPreferences;

    public Provider<PreferencesHelper> preferencesHelper;

    public Provider<DeviceInfoHelper> deviceInfoHelper;

    public Provider<ApplicationHelper> applicationHelper;

    public Provider<DataManager> dataManager;

    public Provider<AnalyticsHelper> analyticsHelper;

    /**
     * Not cached at this level; see the initialize assignment for what that means for its users.
     */
    public Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

    public Provider<CoreAnalyticsProvider> coreAnalyticsProvider;

    public Provider<TenjinAnalytics> tenjinSdkWrapper;

    public Provider<SdkInitializer> sdkInitializer;

    /**
     * Also not cached, so each direct get() on it yields a separate EventLoggerProvider.
     */
    public Provider<EventLoggerProvider> eventLoggerProvider;

    public Provider<AppAnalyticsProvider> appAnalyticsProvider;

    public Provider<AnalyticsTracker> analyticsTracker;

    public Provider<AnalyticsSettings> analyticsSettings;

    public Provider<AdsManager> adsManager;

    public Provider<AdMobMediationProvider> admobProvider;

    public Provider<ApplovinProvider> applovinProvider;

    public Provider<AppLovinMediationProvider> appLovinMediationProvider;

    public Provider<TapsellPlusProvider> tapsellPlusProvider;

    public Provider<LevelPlayImpressionListener> levelPlayImpressionListener;

    public Provider<LevelPlayMediationProvider> levelPlayProvider;

    public Provider<BannerCycleManager> bannerCycleManager;

    public Provider<InterstitialCycleManager> interstitialCycleManager;

    public Provider<RewardedInterstitialCycleManager> rewardedInterstitialCycleManager;

    public Provider<RewardedCycleManager> rewardCycleManager;

    public Provider<PlanktonAd> adsController;

    public Provider<RemoteConfigManager> remoteConfigManager;

    public Provider<PlayServicesHelper> playServicesHelper;

    public Provider<RateAppManager> rateAppManager;

    public Provider<SharingManager> sharingManager;

    public Provider<BillingManager> billingManager;

    public Provider<TenjinAnalyticsProvider> tenjinAnalyticsProvider;

    public Provider<BillingClient> billingClient;

    /**
     * Not cached; ConsentManager reaches it only through a lazy, which holds the single instance
     * it builds.
     */
    public Provider<GoogleConsentManager> googleConsentProvider;

    public Provider<ConsentManager> consentManager;

    public Provider<CloudMessagingManager> cloudMessagingManager;

    public Provider<OkHttpClient> okHttpClient;

    public Provider<Retrofit> retrofit;

    public Provider<LifecycleManager> lifecycleManager;

    public Provider<NetworkManager> networkManager;

    public Provider<SecurityManager> securityManager;

    public Provider<MainManager> mainManager;

    public ApplicationComponentImpl(ApplicationContextModule contextModuleParam) {
      this.contextModule = contextModuleParam;
      // initialize must finish inside the constructor so that no provider field is null when a
      // getter or child component first calls get().
      initialize(contextModuleParam);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Hands self to the builder so each retained component reads this component's providers.
      return new ActivityRetainedComponentBuilderImpl(self);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service component built from this builder shares this component's single instances.
      return new ServiceComponentBuilderImpl(self);
    }

    /**
     * Each call returns a new MediationProviderFactory. Only case 0 calls it, and that case runs once because
     * adsController is scoped.
     */
    public final MediationProviderFactory createMediationProviderFactory() {
      return new MediationProviderFactory(DoubleCheck.lazy(admobProvider), DoubleCheck.lazy(appLovinMediationProvider), DoubleCheck.lazy(tapsellPlusProvider), DoubleCheck.lazy(levelPlayProvider));
    }

    /**
     * Builds a new config on each call. adsManager and tenjinSdkWrapper are cached and shared, but
     * eventLoggerProvider is not, so each config holds its own EventLoggerProvider.
     */
    public final AdmobProviderConfig createAdmobProviderConfig() {
      return new AdmobProviderConfig(adsManager.get(), eventLoggerProvider.get(), tenjinSdkWrapper.get());
    }

    /**
     * Builds BillingManager first and then TenjinAnalyticsProvider; a first BillingManager build
     * also pulls in AnalyticsTracker, PreferencesHelper and DataManager.
     */
    public final BillingConfig createBillingConfig() {
      return new BillingConfig(billingManager.get(), tenjinAnalyticsProvider.get());
    }

    /**
     * Wraps the cached DataManager, so the factory and every direct user of dataManager see the
     * same instance.
     */
    public final DataManagerFactory createDataManagerFactory() {
      return new DataManagerFactory(dataManager.get());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule contextModuleParam) {
      this.sharedPreferences = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(self, 9));
      this.preferencesHelper = DoubleCheck.provider(new SwitchingProvider<PreferencesHelper>(self, 8));
      this.deviceInfoHelper = DoubleCheck.provider(new SwitchingProvider<DeviceInfoHelper>(self, 7));
      this.applicationHelper = DoubleCheck.provider(new SwitchingProvider<ApplicationHelper>(self, 10));
      this.dataManager = DoubleCheck.provider(new SwitchingProvider<DataManager>(self, 6));
      this.analyticsHelper = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(self, 5));
      // Left without DoubleCheck, so every get() builds a new FirebaseAnalyticsProvider.
      // AnalyticsTracker reaches it only through a lazy, which builds one on first use and keeps
      // it.
      this.firebaseAnalyticsProvider = new SwitchingProvider<FirebaseAnalyticsProvider>(self, 4);
      this.coreAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<CoreAnalyticsProvider>(self, 11));
      this.tenjinSdkWrapper = DoubleCheck.provider(new SwitchingProvider<TenjinAnalytics>(self, 12));
      this.sdkInitializer = DoubleCheck.provider(new SwitchingProvider<SdkInitializer>(self, 14));
      // Unwrapped as well. Cases 18 and 21 and each createAdmobProviderConfig call take a direct
      // get(), so each receives its own EventLoggerProvider.
      this.eventLoggerProvider = new SwitchingProvider<EventLoggerProvider>(self, 13);
      // Unwrapped; AnalyticsTracker's lazy for it keeps the one instance it first builds.
      this.appAnalyticsProvider = new SwitchingProvider<AppAnalyticsProvider>(self, 15);
      this.analyticsTracker = DoubleCheck.provider(new SwitchingProvider<AnalyticsTracker>(self, 3));
      this.analyticsSettings = DoubleCheck.provider(new SwitchingProvider<AnalyticsSettings>(self, 16));
      this.adsManager = DoubleCheck.provider(new SwitchingProvider<AdsManager>(self, 2));
      this.admobProvider = DoubleCheck.provider(new SwitchingProvider<AdMobMediationProvider>(self, 1));
      this.applovinProvider = DoubleCheck.provider(new SwitchingProvider<ApplovinProvider>(self, 18));
      this.appLovinMediationProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinMediationProvider>(self, 17));
      this.tapsellPlusProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusProvider>(self, 19));
      this.levelPlayImpressionListener = DoubleCheck.provider(new SwitchingProvider<LevelPlayImpressionListener>(self, 21));
      this.levelPlayProvider = DoubleCheck.provider(new SwitchingProvider<LevelPlayMediationProvider>(self, 20));
      this.bannerCycleManager = DoubleCheck.provider(new SwitchingProvider<BannerCycleManager>(self, 22));
      this.interstitialCycleManager = DoubleCheck.provider(new SwitchingProvider<InterstitialCycleManager>(self, 23));
      this.rewardedInterstitialCycleManager = DoubleCheck.provider(new SwitchingProvider<RewardedInterstitialCycleManager>(self, 24));
      this.rewardCycleManager = DoubleCheck.provider(new SwitchingProvider<RewardedCycleManager>(self, 25));
      this.adsController = DoubleCheck.provider(new SwitchingProvider<PlanktonAd>(self, 0));
      this.remoteConfigManager = DoubleCheck.provider(new SwitchingProvider<RemoteConfigManager>(self, 26));
      this.playServicesHelper = DoubleCheck.provider(new SwitchingProvider<PlayServicesHelper>(self, 27));
      this.rateAppManager = DoubleCheck.provider(new SwitchingProvider<RateAppManager>(self, 28));
      this.sharingManager = DoubleCheck.provider(new SwitchingProvider<SharingManager>(self, 29));
      this.billingManager = DoubleCheck.provider(new SwitchingProvider<BillingManager>(self, 31));
      this.tenjinAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<TenjinAnalyticsProvider>(self, 32));
      this.billingClient = DoubleCheck.provider(new SwitchingProvider<BillingClient>(self, 30));
      // Unwrapped, but ConsentManager is cached and takes it through a lazy, so in practice one
      // GoogleConsentManager is made, on the first lazy get().
      this.googleConsentProvider = new SwitchingProvider<GoogleConsentManager>(self, 34);
      this.consentManager = DoubleCheck.provider(new SwitchingProvider<ConsentManager>(self, 33));
      this.cloudMessagingManager = DoubleCheck.provider(new SwitchingProvider<CloudMessagingManager>(self, 35));
      // Cached, so case 39 runs once and only one HeaderInterceptor is ever created for this
      // component.
      this.okHttpClient = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 39));
      this.retrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 38));
      this.lifecycleManager = DoubleCheck.provider(new SwitchingProvider<LifecycleManager>(self, 40));
      this.networkManager = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(self, 37));
      this.securityManager = DoubleCheck.provider(new SwitchingProvider<SecurityManager>(self, 41));
      this.mainManager = DoubleCheck.provider(new SwitchingProvider<MainManager>(self, 36));
    }

    /**
     * The getters here each return a cached instance, building it and its whole dependency chain
     * on the first call from any caller, whether a getter or another case.
     */
    @Override
    public RemoteConfigManager getRemoteConfigManager() {
      return remoteConfigManager.get();
    }

    @Override
    public void injectApplication(PlanktonApplication planktonApplication) {
    }

    @Override
    public RateAppManager getRateAppManager() {
      return rateAppManager.get();
    }

    @Override
    public CloudMessagingManager getCloudMessagingManager() {
      return cloudMessagingManager.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
      return analyticsTracker.get();
    }

    @Override
    public ConsentManager getConsentManager() {
      return consentManager.get();
    }

    @Override
    public BillingClient getBillingClient() {
      return billingClient.get();
    }

    @Override
    public PlayServicesHelper getPlayServicesHelper() {
      return playServicesHelper.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set; no entry is contributed for this key in this component.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public AnalyticsSettings getAnalyticsSettings() {
      return analyticsSettings.get();
    }

    @Override
    public MainManager getMainManager() {
      return mainManager.get();
    }

    @Override
    public PlanktonAd getAdsController() {
      return adsController.get();
    }

    @Override
    public SharingManager getSharingManager() {
      return sharingManager.get();
    }

    /**
     * Maps an integer id to one construction. Ids are only keys matched to the assignments in
     * initialize and have no order meaning.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ApplicationComponentImpl component;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl component, int id) {
        this.component = component;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // A case body may call get() on other fields, which recursively builds their dependencies
        // first. Any id without a case throws AssertionError.
        switch (id) {
          case 0: // com.milafen.plankton.ads.PlanktonAd
          // createMediationProviderFactory passes only lazies, so no mediation provider is built
          // until the factory first asks for it. The four cycle managers are built eagerly, and
          // they all share one AdsManager.
          return (T) new PlanktonAd(component.createMediationProviderFactory(), component.bannerCycleManager.get(), component.interstitialCycleManager.get(), component.rewardCycleManager.get(), component.rewardedInterstitialCycleManager.get(), component.deviceInfoHelper.get());

          case 1: // com.milafen.plankton.ads.providers.admob.AdMobMediationProvider
          // Builds four separate configs. On the first call they share one AdsManager and one
          // TenjinAnalytics but hold four different EventLoggerProvider instances, because that
          // provider is not cached.
          return (T) new AdMobMediationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.createAdmobProviderConfig(), component.createAdmobProviderConfig(), component.createAdmobProviderConfig(), component.createAdmobProviderConfig());

          case 2: // com.milafen.plankton.ads.AdsManager
          // On a first build the order is analyticsTracker, which itself builds AnalyticsHelper
          // and DataManager, then the already cached dataManager, then the new AnalyticsSettings.
          return (T) new AdsManager(component.analyticsTracker.get(), component.dataManager.get(), component.analyticsSettings.get());

          case 3: // com.milafen.plankton.analytics.AnalyticsTracker
          // Only analyticsHelper is fetched now; the other five are wrapped in lazies and built
          // when the tracker first calls get() on each. DoubleCheck.lazy returns the cached
          // provider itself for core and tenjin, but keeps a private instance for the three
          // unwrapped ones.
          return (T) new AnalyticsTracker(DoubleCheck.lazy(component.firebaseAnalyticsProvider), component.analyticsHelper.get(), DoubleCheck.lazy(component.coreAnalyticsProvider), DoubleCheck.lazy(component.tenjinSdkWrapper), DoubleCheck.lazy(component.eventLoggerProvider), DoubleCheck.lazy(component.appAnalyticsProvider));

          case 4: // com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider
          // Runs for every get() on firebaseAnalyticsProvider, each time with the one shared
          // AnalyticsHelper.
          return (T) new FirebaseAnalyticsProvider(component.analyticsHelper.get());

          case 5: // com.milafen.plankton.analytics.AnalyticsHelper
          // A first call here builds DataManager, and with it the Context-based helpers, before
          // the helper exists.
          return (T) new AnalyticsHelper(component.dataManager.get());

          case 6: // com.milafen.plankton.internal.manager.DataManager
          // Argument order fixes construction order on the first call. deviceInfoHelper.get()
          // builds PreferencesHelper and then SharedPreferences (case 9). preferencesHelper.get()
          // then returns that same cached helper, and applicationHelper is built last.
          return (T) new DataManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.deviceInfoHelper.get(), component.preferencesHelper.get(), component.applicationHelper.get());

          case 7: // com.milafen.plankton.internal.helper.DeviceInfoHelper
          // Reads the cached PreferencesHelper, so it and DataManager share one helper and one
          // SharedPreferences.
          return (T) new DeviceInfoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.preferencesHelper.get());

          case 8: // com.milafen.plankton.internal.helper.PreferencesHelper
          // The first call builds SharedPreferences through case 9 before this helper.
          return (T) new PreferencesHelper(component.sharedPreferences.get());

          case 9: // android.content.SharedPreferences
          // The AppModule factory method is called statically with the application Context; no
          // AppModule instance is needed, which is why Builder ignores it.
          return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 10: // com.milafen.plankton.internal.helper.ApplicationHelper
          return (T) new ApplicationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 11: // com.milafen.plankton.analytics.providers.CoreAnalyticsProvider
          return (T) new CoreAnalyticsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.dataManager.get(), component.analyticsHelper.get());

          case 12: // com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
          return (T) new TenjinAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.analyticsHelper.get());

          case 13: // com.milafen.plankton.analytics.providers.EventLoggerProvider
          // SdkInitializer is taken lazily and is cached, so all EventLoggerProvider instances
          // share one SdkInitializer, built only when a logger first asks for it.
          return (T) new EventLoggerProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), DoubleCheck.lazy(component.sdkInitializer), component.analyticsHelper.get());

          case 14: // com.milafen.plankton.analytics.providers.spy.SdkInitializer
          return (T) new SdkInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 15: // com.milafen.plankton.analytics.providers.AppAnalyticsProvider
          return (T) new AppAnalyticsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 16: // com.milafen.plankton.analytics.AnalyticsSettings
          // Has no dependencies, so the first get() only constructs it.
          return (T) new AnalyticsSettings();

          case 17: // com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider
          // Builds or reuses the cached ApplovinProvider before wrapping it.
          return (T) new AppLovinMediationProvider(component.applovinProvider.get());

          case 18: // com.milafen.plankton.ads.providers.applovin.ApplovinProvider
          // eventLoggerProvider.get() here makes a new logger, distinct from the ones held by
          // AdMob configs or the LevelPlay listener.
          return (T) new ApplovinProvider(component.tenjinSdkWrapper.get(), component.adsManager.get(), component.eventLoggerProvider.get());

          case 19: // com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider
          return (T) new TapsellPlusProvider();

          case 20: // com.milafen.plankton.ads.providers.levelplay.LevelPlayMediationProvider
          // The first call builds the impression listener, and with it AdsManager if that does not
          // exist yet.
          return (T) new LevelPlayMediationProvider(component.levelPlayImpressionListener.get());

          case 21: // com.milafen.plankton.ads.providers.levelplay.LevelPlayImpressionListener
          // Shares the cached AdsManager and TenjinAnalytics but gets its own EventLoggerProvider.
          return (T) new LevelPlayImpressionListener(component.adsManager.get(), component.eventLoggerProvider.get(), component.tenjinSdkWrapper.get());

          case 22: // com.milafen.plankton.ads.cyclemanagers.BannerCycleManager
          // Each of the four cycle managers in cases 22 to 25 is cached on its own, yet all four
          // receive the one cached AdsManager.
          return (T) new BannerCycleManager(component.adsManager.get());

          case 23: // com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager
          return (T) new InterstitialCycleManager(component.adsManager.get());

          case 24: // com.milafen.plankton.ads.cyclemanagers.RewardedInterstitialCycleManager
          return (T) new RewardedInterstitialCycleManager(component.adsManager.get());

          case 25: // com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager
          return (T) new RewardedCycleManager(component.adsManager.get());

          case 26: // com.milafen.plankton.remoteconfig.RemoteConfigManager
          return (T) new RemoteConfigManager();

          case 27: // com.milafen.plankton.playservices.PlayServicesHelper
          return (T) new PlayServicesHelper();

          case 28: // com.milafen.plankton.rateapp.RateAppManager
          return (T) new RateAppManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 29: // com.milafen.plankton.sharing.SharingManager
          return (T) new SharingManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 30: // com.milafen.plankton.billing.BillingClient
          // createBillingConfig runs once here, since billingClient is cached.
          return (T) new BillingClient(component.createBillingConfig());

          case 31: // com.milafen.plankton.billing.BillingManager
          // Shares the cached tracker, preference helper and data manager with the rest of the
          // graph.
          return (T) new BillingManager(component.analyticsTracker.get(), component.preferencesHelper.get(), component.dataManager.get());

          case 32: // com.milafen.plankton.analytics.providers.tenjin.TenjinAnalyticsProvider
          return (T) new TenjinAnalyticsProvider(component.tenjinSdkWrapper.get(), component.preferencesHelper.get());

          case 33: // com.milafen.plankton.consentmanager.ConsentManager
          // Only a lazy is passed, so GoogleConsentManager is not built until ConsentManager first
          // asks for it.
          return (T) new ConsentManager(DoubleCheck.lazy(component.googleConsentProvider));

          case 34: // com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager
          return (T) new GoogleConsentManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

          case 35: // com.milafen.plankton.cloudmessaging.CloudMessagingManager
          return (T) new CloudMessagingManager();

          case 36: // com.milafen.plankton.internal.manager.MainManager
          // On a first build the order is DataManager, AnalyticsTracker, NetworkManager (which
          // builds OkHttpClient, Retrofit and LifecycleManager), a new DataManagerFactory, then
          // SecurityManager.
          return (T) new MainManager(component.dataManager.get(), component.analyticsTracker.get(), component.networkManager.get(), component.createDataManagerFactory(), component.securityManager.get());

          case 37: // com.milafen.plankton.internal.manager.NetworkManager
          // Retrofit is fetched before LifecycleManager, so the first call builds OkHttpClient and
          // Retrofit before LifecycleManager.
          return (T) new NetworkManager(component.dataManager.get(), component.retrofit.get(), component.lifecycleManager.get());

          case 38: // retrofit2.Retrofit
          // The module method is called statically with the cached OkHttpClient; no RetrofitModule
          // instance is needed.
          return (T) RetrofitModule_ProvideRetrofitFactory.provideRetrofit(component.okHttpClient.get());

          case 39: // okhttp3.OkHttpClient
          // Creates a new HeaderInterceptor each time this case runs, which happens once because
          // okHttpClient is cached.
          return (T) OkHttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(new HeaderInterceptor());

          case 40: // com.milafen.plankton.internal.manager.LifecycleManager
          return (T) new LifecycleManager();

          case 41: // com.milafen.plankton.internal.security.SecurityManager
          // NetworkManager is passed lazily. When this is built from MainManager, NetworkManager
          // already exists, so the lazy later returns that same cached instance.
          return (T) new SecurityManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), DoubleCheck.lazy(component.networkManager), component.lifecycleManager.get(), component.dataManager.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the one required module before building the root. The ignoreModule methods accept
   * their module only to check it for null, since the modules' methods are called statically.
   */
  public static final class Builder {
    public ApplicationContextModule contextModule;

    public Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder ignoreModule(AppModule appModule) {
      // Throws on null; otherwise returns this builder and keeps no reference.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder ignoreModule(OkHttpModule okHttpModule) {
      Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder ignoreModule(RetrofitModule retrofitModule) {
      Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder ignoreModule(ManagerModule managerModule) {
      Preconditions.checkNotNull(managerModule);
      return this;
    }

    /**
     * Required: build() fails unless this was called with a non-null module.
     */
    public Builder setContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder ignoreModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule
        hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    public AppComponents.ApplicationComponent build() {
      // Throws if setContextModule was never called; each build() makes a new, independent root
      // with its own cached instances.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(contextModule);
    }
  }
}
