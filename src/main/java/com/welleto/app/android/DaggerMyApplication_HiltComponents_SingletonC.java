/*
 * Builds and links the app's Hilt object graph as a tree of nested components. At the root is one
 * application-wide SingletonCImpl, with per-activity retained, activity, fragment, view, service
 * and ViewModel components below it, each made by a builder that demands its one required input
 * and hands down references to its parents. The singleton component creates the DataStoreManager,
 * OkHttpClient, Gson converter, Retrofit.Builder and ten network services lazily, once each,
 * through DoubleCheck-wrapped SwitchingProviders keyed by an integer id. An activity component
 * gives Hilt's ViewModel factory a key map and a ViewModelCBuilder. Each ViewModel component then
 * builds a fresh ViewModel on every request, passing it new repository objects that wrap the
 * shared singleton services. Every provider field must be assigned in its component's initialize
 * step before any get() call reaches it.
 */
package com.welleto.app.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.welleto.app.host.MainActivity;
import com.welleto.app.host.MainActivity_MembersInjector;
import com.welleto.data.network.services.ApplicationService;
import com.welleto.data.network.services.AuthService;
import com.welleto.data.network.services.CommentsService;
import com.welleto.data.network.services.CoursesService;
import com.welleto.data.network.services.InspirationService;
import com.welleto.data.network.services.NotificationService;
import com.welleto.data.network.services.StatisticsService;
import com.welleto.data.network.services.UserProjectService;
import com.welleto.data.network.services.UserQuestionService;
import com.welleto.data.network.services.UserService;
import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.ApplicationRepository;
import com.welleto.data.repository.AuthRepository;
import com.welleto.data.repository.CommentsRepository;
import com.welleto.data.repository.CoursesRepository;
import com.welleto.data.repository.InspirationRepository;
import com.welleto.data.repository.NotificationRepository;
import com.welleto.data.repository.StatisticsRepository;
import com.welleto.data.repository.UserProjectRepository;
import com.welleto.data.repository.UserQuestionRepository;
import com.welleto.data.repository.UserRepository;
import com.welleto.di.AuthInterceptor;
import com.welleto.di.NetworkModule_ProvideApplicationServiceFactory;
import com.welleto.di.NetworkModule_ProvideAuthServiceFactory;
import com.welleto.di.NetworkModule_ProvideCommentsServiceFactory;
import com.welleto.di.NetworkModule_ProvideConverterFactoryFactory;
import com.welleto.di.NetworkModule_ProvideCoursesServiceFactory;
import com.welleto.di.NetworkModule_ProvideDataStoreManagerFactory;
import com.welleto.di.NetworkModule_ProvideHttpClientFactory;
import com.welleto.di.NetworkModule_ProvideInspirationServiceFactory;
import com.welleto.di.NetworkModule_ProvideNotificationServiceFactory;
import com.welleto.di.NetworkModule_ProvideRetrofitBuilderFactory;
import com.welleto.di.NetworkModule_ProvideStatisticsServiceFactory;
import com.welleto.di.NetworkModule_ProvideUserProjectServiceFactory;
import com.welleto.di.NetworkModule_ProvideUserQuestionServiceFactory;
import com.welleto.di.NetworkModule_ProvideUserServiceFactory;
import com.welleto.presentation.common.viewmodels.AAQViewModel;
import com.welleto.presentation.common.viewmodels.AAQViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.AAQViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.AAQViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel;
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.FlowSettingsViewModel;
import com.welleto.presentation.common.viewmodels.FlowSettingsViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.FlowSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.FlowSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel;
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.ToolbarViewModel;
import com.welleto.presentation.common.viewmodels.ToolbarViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.ToolbarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.ToolbarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.TooltipViewModel;
import com.welleto.presentation.common.viewmodels.TooltipViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.TooltipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.TooltipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.UpdateViewModel;
import com.welleto.presentation.common.viewmodels.UpdateViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel;
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel_HiltModules;
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel;
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel_HiltModules;
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel;
import com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel_HiltModules;
import com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel;
import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel_HiltModules;
import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel;
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel_HiltModules;
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel;
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel_HiltModules;
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel;
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel_HiltModules;
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel;
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel_HiltModules;
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.loginScreen.LoginViewModel;
import com.welleto.presentation.ui.loginScreen.LoginViewModel_HiltModules;
import com.welleto.presentation.ui.loginScreen.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.loginScreen.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.mapsScreen.LocationsScreenViewModel;
import com.welleto.presentation.ui.mapsScreen.LocationsScreenViewModel_HiltModules;
import com.welleto.presentation.ui.mapsScreen.LocationsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.mapsScreen.LocationsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.mapsScreen.MapsScreenViewModel;
import com.welleto.presentation.ui.mapsScreen.MapsScreenViewModel_HiltModules;
import com.welleto.presentation.ui.mapsScreen.MapsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.mapsScreen.MapsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel;
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel_HiltModules;
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel;
import com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel_HiltModules;
import com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.permissionsScreen.PermissionsScreenViewModel;
import com.welleto.presentation.ui.permissionsScreen.PermissionsScreenViewModel_HiltModules;
import com.welleto.presentation.ui.permissionsScreen.PermissionsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.permissionsScreen.PermissionsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel;
import com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel_HiltModules;
import com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel;
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel_HiltModules;
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.signupScreen.SignUpViewModel;
import com.welleto.presentation.ui.signupScreen.SignUpViewModel_HiltModules;
import com.welleto.presentation.ui.signupScreen.SignUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.signupScreen.SignUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.splashScreen.SplashViewModel;
import com.welleto.presentation.ui.splashScreen.SplashViewModel_HiltModules;
import com.welleto.presentation.ui.splashScreen.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.splashScreen.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel;
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel_HiltModules;
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no state of its own: the private constructor blocks instances, so the class is only the
 * entry point through builder() and the home of the component and builder classes below.
 */
public final class DaggerMyApplication_HiltComponents_SingletonC {
  private DaggerMyApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new, empty Builder on each call; the caller must set applicationContextModule before
   * build() or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single input the root component needs, the ApplicationContextModule, and turns it
   * into a SingletonCImpl.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() checks it, so a built
     * component never holds a null module.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * The int argument is ignored; this overload only delegates to the private no-argument
     * constructor, so it yields the same empty builder as builder().
     */
    public Builder(int unused) {
      this();
    }

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // getClass() is called only for its side effect: a null module throws NullPointerException
      // here, before the field is touched, so an earlier valid value is never overwritten with
      // null.
      applicationContextModule.getClass();
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    public MyApplication_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException when the module was never set, so
      // forgetting the setter fails here rather than later, inside a provider that reads the
      // context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * The root component: it owns every application-wide binding and is the parent reference passed
   * to all retained and service components and, through them, to every lower component.
   */
  public static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    /**
     * The only source of the application Context; case 0 below and several ViewModel cases call
     * ApplicationContextModule_ProvideContextFactory on it each time they need the context.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * A self-reference handed to every SwitchingProvider and child builder, so nested classes
     * reach the singleton providers through one field.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Package-private and non-final so that initialize can assign it and nested SwitchingProviders
     * of other components can read it; after initialize, get() returns the same DataStoreManager
     * on every call.
     */
    Provider<DataStoreManager> provideDataStoreManagerProvider;

    /**
     * One OkHttpClient shared by all ten service bindings (cases 1 and 5 to 13), so they all share
     * the same AuthInterceptor.
     */
    Provider<OkHttpClient> provideHttpClientProvider;

    Provider<GsonConverterFactory> provideConverterFactoryProvider;

    /**
     * One Retrofit.Builder instance, passed to every service factory alongside the shared client.
     */
    Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

    Provider<UserProjectService> provideUserProjectServiceProvider;

    Provider<StatisticsService> provideStatisticsServiceProvider;

    Provider<ApplicationService> provideApplicationServiceProvider;

    Provider<AuthService> provideAuthServiceProvider;

    Provider<CommentsService> provideCommentsServiceProvider;

    Provider<CoursesService> provideCoursesServiceProvider;

    Provider<UserQuestionService> provideUserQuestionServiceProvider;

    Provider<InspirationService> provideInspirationServiceProvider;

    Provider<NotificationService> provideNotificationServiceProvider;

    Provider<UserService> provideUserServiceProvider;

    /**
     * The module is stored before initialize runs, but initialize only creates providers; the
     * module is first read when some provider's get() is called.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider wraps each SwitchingProvider so that the first get() builds the
      // object under a lock and later calls return the cached instance, which makes each of these
      // bindings a lazy singleton.
      this.provideDataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(singletonCImpl, 0));
      // Assignment order here does not follow the ids (the client is id 2, the converter 4, the
      // Retrofit.Builder 3, UserProjectService 1). That is harmless because no get() runs inside
      // initialize; only the id passed in decides which switch case a provider runs.
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 2));
      this.provideConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 4));
      this.provideRetrofitBuilderProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit.Builder>(singletonCImpl, 3));
      // Worked trace of a first request for UserProjectService: id 1 asks the client provider (id
      // 2), which calls authInterceptor(), which asks the DataStoreManager provider (id 0) for the
      // context-built manager. Id 1 then asks the Retrofit.Builder provider (id 3), which asks the
      // converter provider (id 4). Every one of those results is cached, so a later first request
      // for, say, AuthService (id 7) only runs its own factory.
      this.provideUserProjectServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserProjectService>(singletonCImpl, 1));
      this.provideStatisticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<StatisticsService>(singletonCImpl, 5));
      this.provideApplicationServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationService>(singletonCImpl, 6));
      this.provideAuthServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthService>(singletonCImpl, 7));
      this.provideCommentsServiceProvider = DoubleCheck.provider(new SwitchingProvider<CommentsService>(singletonCImpl, 8));
      this.provideCoursesServiceProvider = DoubleCheck.provider(new SwitchingProvider<CoursesService>(singletonCImpl, 9));
      this.provideUserQuestionServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserQuestionService>(singletonCImpl, 10));
      this.provideInspirationServiceProvider = DoubleCheck.provider(new SwitchingProvider<InspirationService>(singletonCImpl, 11));
      this.provideNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationService>(singletonCImpl, 12));
      this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonCImpl, 13));
    }

    /**
     * Nothing is injected into MyApplication; the override exists only to satisfy the component
     * type.
     */
    @Override
    public void injectMyApplication(MyApplication myApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no binding contributes a value for this flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder tied to this singleton, so every retained component
      // created from it shares the same application-wide bindings.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components are built the same way, one new builder per call, all pointing back to
      // this singleton.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Not cached: each call makes a new AuthInterceptor around the singleton DataStoreManager. Its
     * only caller in this file is case 2, which DoubleCheck runs at most once, so in practice the
     * shared client holds one interceptor.
     */
    public AuthInterceptor authInterceptor() {
      return new AuthInterceptor(provideDataStoreManagerProvider.get());
    }

    /**
     * One provider class serves all fourteen singleton bindings; the id chosen at construction
     * picks the switch case. It does no caching itself, and single creation comes only from the
     * DoubleCheck wrapping in initialize.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Expected to be 0 to 13, matching the values initialize passes in.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked casts rely on each id being paired, in initialize, with a Provider field
        // of the matching type; pairing an id with the wrong field would surface as a
        // ClassCastException at the caller.
        switch (id) {
          case 0: { // DataStoreManager
            // The context is fetched from the module on demand, and checkNotNullFromProvides
            // throws NullPointerException if the module yields null, so a DataStoreManager is
            // never built from a null context.
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) NetworkModule_ProvideDataStoreManagerFactory.provideDataStoreManager(applicationContext);
          }

          case 1: // UserProjectService
          // Both get() calls return the same shared client and builder as every other service
          // case. On the very first service request they also trigger creation of the client, the
          // DataStoreManager and the converter, as traced at the initialize step.
          return (T) NetworkModule_ProvideUserProjectServiceFactory.provideUserProjectService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 2: // OkHttpClient
          // Building the client first builds the interceptor, and therefore the DataStoreManager
          // if no one has asked for it yet.
          return (T) NetworkModule_ProvideHttpClientFactory.provideHttpClient(singletonCImpl.authInterceptor());

          case 3: // Retrofit.Builder
          // The builder depends only on the converter, so id 3 always forces id 4 to exist first.
          return (T) NetworkModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(singletonCImpl.provideConverterFactoryProvider.get());

          case 4: // GsonConverterFactory
          // Has no dependencies, so it can be created at any point without pulling in other
          // bindings.
          return (T) NetworkModule_ProvideConverterFactoryFactory.provideConverterFactory();

          case 5: // StatisticsService
          // Cases 5 to 13 follow the same shape as case 1: the shared client plus the shared
          // Retrofit.Builder go into one NetworkModule factory per service.
          return (T) NetworkModule_ProvideStatisticsServiceFactory.provideStatisticsService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 6: // ApplicationService
          return (T) NetworkModule_ProvideApplicationServiceFactory.provideApplicationService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 7: // AuthService
          return (T) NetworkModule_ProvideAuthServiceFactory.provideAuthService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 8: // CommentsService
          return (T) NetworkModule_ProvideCommentsServiceFactory.provideCommentsService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 9: // CoursesService
          return (T) NetworkModule_ProvideCoursesServiceFactory.provideCoursesService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 10: // UserQuestionService
          return (T) NetworkModule_ProvideUserQuestionServiceFactory.provideUserQuestionService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 11: // InspirationService
          return (T) NetworkModule_ProvideInspirationServiceFactory.provideInspirationService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 12: // NotificationService
          return (T) NetworkModule_ProvideNotificationServiceFactory.provideNotificationService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          case 13: // UserService
          return (T) NetworkModule_ProvideUserServiceFactory.provideUserService(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideRetrofitBuilderProvider.get());

          // Reachable only with an id outside 0 to 13, which initialize never passes; the
          // AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder required for a retained component and builds an
   * ActivityRetainedCImpl under the given singleton.
   */
  public static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl, int unused) {
      this(singletonCImpl);
    }

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Throws NullPointerException on a null holder before it is stored, so a null never reaches
      // build().
      savedStateHandleHolder.getClass();
      this.savedStateHandleHolder = savedStateHandleHolder;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // Fails with IllegalStateException if savedStateHandleHolder(...) was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * A component that sits between the singleton and each activity component; its one binding is
   * the retained lifecycle.
   */
  public static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so each retained component owns exactly one lifecycle object.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Passes both the singleton and this component so that cases added later could reach either;
      // id 0 is the only case.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder, but every activity component built from it keeps this same
      // retained component as its parent, and so shares its lifecycle and its ViewModel builder
      // context.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same RetainedLifecycleImpl on every call for this component, because the
      // provider caches its first result.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the singleton's provider, scoped to the retained component's
     * bindings.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ActivityRetainedLifecycle
          // A plain new instance; caching comes from the DoubleCheck wrapper in initialize, not
          // from this case.
          return (T) new RetainedLifecycleImpl();

          // Only id 0 is valid here; any other id throws.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the required Service and builds a ServiceCImpl under the singleton.
   */
  public static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ServiceCBuilder(SingletonCImpl singletonCImpl, int unused) {
      this(singletonCImpl);
    }

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Throws NullPointerException on a null service, so the field only ever holds a real
      // Service.
      service.getClass();
      this.service = service;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      // Fails with IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps only the singleton reference and declares no bindings or injection methods of its own.
   */
  public static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Collects the required Activity and builds an ActivityCImpl under a given singleton and
   * retained component.
   */
  public static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Throws NullPointerException on a null activity before it is stored.
      activity.getClass();
      this.activity = activity;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * The per-activity component: it supplies Hilt's ViewModel factory inputs, the fragment and view
   * builders, and the field injection of MainActivity.
   */
  public static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a fresh key map and a new ViewModelCBuilder. The factory uses the keys to
      // tell which ViewModel classes Hilt should create, and the builder to make one ViewModel
      // component per ViewModel, whose parent is this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings, not Class objects; 26 is only a sizing hint and matches the
      // 26 entries put below.
      ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(26);
      // Each key name comes from a Provide_LazyMapKey holder and each value from the matching
      // KeyModule.provide(); adding a ViewModel means adding its line here and in
      // getHiltViewModelMap.
      builder.put(AAQViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AAQViewModel_HiltModules.KeyModule.provide());
      builder.put(CreativeGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreativeGalleryViewModel_HiltModules.KeyModule.provide());
      builder.put(CustomerSupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomerSupportViewModel_HiltModules.KeyModule.provide());
      builder.put(EndGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EndGuideViewModel_HiltModules.KeyModule.provide());
      builder.put(FlowSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlowSettingsViewModel_HiltModules.KeyModule.provide());
      builder.put(ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForgotPasswordViewModel_HiltModules.KeyModule.provide());
      builder.put(GalleryScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(GuideInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GuideInfoViewModel_HiltModules.KeyModule.provide());
      builder.put(HomeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(InboxScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InboxScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(InspirationScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InspirationScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(LocationsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocationsScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide());
      builder.put(MapsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MapsScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(MessagesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MessagesScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(OTPVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OTPVerificationViewModel_HiltModules.KeyModule.provide());
      builder.put(PermissionsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PermissionsScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(RegularGuideListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegularGuideListScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(SignUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SignUpViewModel_HiltModules.KeyModule.provide());
      builder.put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide());
      builder.put(StepsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StepsScreenViewModel_HiltModules.KeyModule.provide());
      builder.put(ToolbarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ToolbarViewModel_HiltModules.KeyModule.provide());
      builder.put(TooltipViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TooltipViewModel_HiltModules.KeyModule.provide());
      builder.put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UpdateViewModel_HiltModules.KeyModule.provide());
      builder.put(VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoPlayerViewModel_HiltModules.KeyModule.provide());
      // buildOrThrow throws IllegalArgumentException if two entries share a key name.
      // LazyClassKeyMap.of then lets callers look entries up by Class, matching on the class name,
      // while the map itself holds only strings.
      return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Not cached: each call gives a new builder, so callers get a separate ViewModel component
      // per build.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components get this activity component as their parent, along with the singleton
      // and retained ones.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // The public override only forwards to the private helper, which does the actual field
      // setting.
      injectMainActivity2(mainActivity);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Sets the same singleton DataStoreManager that the AuthInterceptor and the ViewModels
      // receive, so the activity and the network layer read one shared store.
      MainActivity_MembersInjector.injectDataStoreManager(instance, singletonCImpl.provideDataStoreManagerProvider.get());
      return instance;
    }
  }

  /**
   * Collects the required Fragment and builds a FragmentCImpl under its activity component and
   * that component's parents.
   */
  public static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Throws NullPointerException on a null fragment before it is stored.
      fragment.getClass();
      this.fragment = fragment;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Fails with IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component that carries its three parents and offers a view builder; it has no
   * bindings of its own.
   */
  public static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment gets the same ViewModel key set, and ViewModel
      // components whose parent is the activity's retained component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component down, so views built here keep the full parent chain.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Collects the required View and builds a ViewWithFragmentCImpl beneath a fragment component.
   */
  public static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Throws NullPointerException on a null view before it is stored.
      view.getClass();
      this.view = view;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds references to all four ancestor components and declares no bindings or injection
   * methods.
   */
  public static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Collects the required View and builds a ViewCImpl directly beneath an activity component, with
   * no fragment in between.
   */
  public static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Throws NullPointerException on a null view before it is stored.
      view.getClass();
      this.view = view;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      // Fails with IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds its three ancestor references and declares no bindings or injection methods.
   */
  public static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Needs two inputs, the SavedStateHandle and the ViewModelLifecycle, before it can build a
   * ViewModel component under a retained component.
   */
  public static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * The int argument is ignored; this overload only forwards to the private constructor.
     */
    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Throws NullPointerException on a null handle before it is stored.
      handle.getClass();
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Throws NullPointerException on a null lifecycle before it is stored.
      viewModelLifecycle.getClass();
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // Checks run in this order, so if both inputs are missing the IllegalStateException names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One component per ViewModel instance: it holds that ViewModel's SavedStateHandle, a provider
   * per ViewModel type, and methods that wrap singleton services in new repositories.
   */
  public static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Read only by the GuideInfoViewModel and RegularGuideListScreenViewModel cases, so those two
     * ViewModels receive the handle of the component that builds them.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These providers are not DoubleCheck-wrapped, so every get() constructs a new ViewModel;
     * keeping one instance per screen is left to the caller of the map.
     */
    Provider<AAQViewModel> aAQViewModelProvider;

    Provider<CreativeGalleryViewModel> creativeGalleryViewModelProvider;

    Provider<CustomerSupportViewModel> customerSupportViewModelProvider;

    Provider<EndGuideViewModel> endGuideViewModelProvider;

    Provider<FlowSettingsViewModel> flowSettingsViewModelProvider;

    Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    Provider<GalleryScreenViewModel> galleryScreenViewModelProvider;

    Provider<GuideInfoViewModel> guideInfoViewModelProvider;

    Provider<HomeScreenViewModel> homeScreenViewModelProvider;

    Provider<InboxScreenViewModel> inboxScreenViewModelProvider;

    Provider<InspirationScreenViewModel> inspirationScreenViewModelProvider;

    Provider<LocationsScreenViewModel> locationsScreenViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<MapsScreenViewModel> mapsScreenViewModelProvider;

    Provider<MessagesScreenViewModel> messagesScreenViewModelProvider;

    Provider<OTPVerificationViewModel> oTPVerificationViewModelProvider;

    Provider<PermissionsScreenViewModel> permissionsScreenViewModelProvider;

    Provider<ProfileScreenViewModel> profileScreenViewModelProvider;

    Provider<RegularGuideListScreenViewModel> regularGuideListScreenViewModelProvider;

    Provider<SignUpViewModel> signUpViewModelProvider;

    Provider<SplashViewModel> splashViewModelProvider;

    Provider<StepsScreenViewModel> stepsScreenViewModelProvider;

    Provider<ToolbarViewModel> toolbarViewModelProvider;

    Provider<TooltipViewModel> tooltipViewModelProvider;

    Provider<UpdateViewModel> updateViewModelProvider;

    Provider<VideoPlayerViewModel> videoPlayerViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // Both steps must run before getHiltViewModelMap is used: initialize assigns ids 0 to 24 and
      // initialize2 assigns id 25, and a skipped step would leave a null provider in the map.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The ids 0 to 25 follow the same alphabetical order as the map entries, and each must match
      // the switch case that builds that type.
      this.aAQViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.creativeGalleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.customerSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.endGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.flowSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.galleryScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.guideInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.homeScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.inboxScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.inspirationScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.locationsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mapsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.messagesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.oTPVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.permissionsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.regularGuideListScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.stepsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.toolbarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.tooltipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Gives VideoPlayerViewModel id 25, the last case in the switch below.
      this.videoPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Same count as getViewModelKeys(): 26 entries, one per provider field. This map uses the
      // Binds key names, while the key map uses the Provide key names; both must cover the same
      // ViewModels.
      // Raw, as Dagger writes it: each Provider<XViewModel> goes in as a Provider<ViewModel>.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(26);
      builder.put(AAQViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, aAQViewModelProvider);
      builder.put(CreativeGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, creativeGalleryViewModelProvider);
      builder.put(CustomerSupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, customerSupportViewModelProvider);
      builder.put(EndGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, endGuideViewModelProvider);
      builder.put(FlowSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, flowSettingsViewModelProvider);
      builder.put(ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, forgotPasswordViewModelProvider);
      builder.put(GalleryScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, galleryScreenViewModelProvider);
      builder.put(GuideInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, guideInfoViewModelProvider);
      builder.put(HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeScreenViewModelProvider);
      builder.put(InboxScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, inboxScreenViewModelProvider);
      builder.put(InspirationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, inspirationScreenViewModelProvider);
      builder.put(LocationsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, locationsScreenViewModelProvider);
      builder.put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, loginViewModelProvider);
      builder.put(MapsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mapsScreenViewModelProvider);
      builder.put(MessagesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, messagesScreenViewModelProvider);
      builder.put(OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, oTPVerificationViewModelProvider);
      builder.put(PermissionsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, permissionsScreenViewModelProvider);
      builder.put(ProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileScreenViewModelProvider);
      builder.put(RegularGuideListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, regularGuideListScreenViewModelProvider);
      builder.put(SignUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, signUpViewModelProvider);
      builder.put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, splashViewModelProvider);
      builder.put(StepsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, stepsScreenViewModelProvider);
      builder.put(ToolbarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, toolbarViewModelProvider);
      builder.put(TooltipViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, tooltipViewModelProvider);
      builder.put(UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, updateViewModelProvider);
      builder.put(VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, videoPlayerViewModelProvider);
      // As in getViewModelKeys, buildOrThrow rejects duplicate key names, and LazyClassKeyMap lets
      // lookups use a Class while the entries are keyed by name.
      return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // An empty map: no ViewModel here is built through an assisted factory, so every one comes
      // from getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Each repository method returns a new repository on every call, but the service inside is the
     * singleton one; two ViewModels hold different ApplicationRepository objects over the same
     * ApplicationService.
     */
    public ApplicationRepository applicationRepository() {
      return new ApplicationRepository(singletonCImpl.provideApplicationServiceProvider.get());
    }

    /**
     * Same pattern: a fresh AuthRepository around the shared AuthService, which is created on
     * first use if no one has asked for it yet.
     */
    public AuthRepository authRepository() {
      return new AuthRepository(singletonCImpl.provideAuthServiceProvider.get());
    }

    public CommentsRepository commentsRepository() {
      return new CommentsRepository(singletonCImpl.provideCommentsServiceProvider.get());
    }

    public CoursesRepository coursesRepository() {
      return new CoursesRepository(singletonCImpl.provideCoursesServiceProvider.get());
    }

    public InspirationRepository inspirationRepository() {
      return new InspirationRepository(singletonCImpl.provideInspirationServiceProvider.get());
    }

    public NotificationRepository notificationRepository() {
      return new NotificationRepository(singletonCImpl.provideNotificationServiceProvider.get());
    }

    public StatisticsRepository statisticsRepository() {
      return new StatisticsRepository(singletonCImpl.provideStatisticsServiceProvider.get());
    }

    public UserProjectRepository userProjectRepository() {
      return new UserProjectRepository(singletonCImpl.provideUserProjectServiceProvider.get());
    }

    public UserQuestionRepository userQuestionRepository() {
      return new UserQuestionRepository(singletonCImpl.provideUserQuestionServiceProvider.get());
    }

    /**
     * The last of the ten repository methods; each maps one to one onto a singleton service
     * provider.
     */
    public UserRepository userRepository() {
      return new UserRepository(singletonCImpl.provideUserServiceProvider.get());
    }

    /**
     * Builds ViewModels by id; unlike the singleton's provider, its results are never cached, so
     * each get() runs the constructor again.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Expected to be 0 to 25, the values passed in initialize and initialize2.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Arguments are evaluated left to right, so the order within a call decides which
        // singleton is created first when a ViewModel is the first to need it.
        switch (id) {
          case 0: // AAQViewModel
          // Gets a new UserProjectRepository and the shared DataStoreManager; on first use this
          // chain builds the client, the interceptor and the Retrofit builder as well.
          return (T) new AAQViewModel(viewModelCImpl.userProjectRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 1: // CreativeGalleryViewModel
          return (T) new CreativeGalleryViewModel(viewModelCImpl.userProjectRepository());

          case 2: // CustomerSupportViewModel
          // Here the DataStoreManager is fetched before the statistics repository is built,
          // matching the constructor's parameter order.
          return (T) new CustomerSupportViewModel(singletonCImpl.provideDataStoreManagerProvider.get(), viewModelCImpl.statisticsRepository());

          case 3: // EndGuideViewModel
          return (T) new EndGuideViewModel(singletonCImpl.provideDataStoreManagerProvider.get());

          case 4: { // FlowSettingsViewModel
            // The application context comes straight from the module, and checkNotNullFromProvides
            // throws NullPointerException rather than passing a null context to the ViewModel.
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new FlowSettingsViewModel(applicationContext, viewModelCImpl.applicationRepository(), singletonCImpl.provideDataStoreManagerProvider.get());
          }

          case 5: // ForgotPasswordViewModel
          return (T) new ForgotPasswordViewModel(viewModelCImpl.authRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 6: // GalleryScreenViewModel
          return (T) new GalleryScreenViewModel(viewModelCImpl.userProjectRepository(), viewModelCImpl.commentsRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 7: // GuideInfoViewModel
          // Worked trace: three new repositories are built, over the courses, user-project and
          // statistics services, each cached after its first creation. Then the shared
          // DataStoreManager is fetched, and last this component's own savedStateHandle is passed,
          // so two GuideInfoViewModels from different components see different handles.
          return (T) new GuideInfoViewModel(viewModelCImpl.coursesRepository(), viewModelCImpl.userProjectRepository(), viewModelCImpl.statisticsRepository(), singletonCImpl.provideDataStoreManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 8: { // HomeScreenViewModel
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Four dependencies plus the context; the auth, courses and statistics repositories
            // are new objects, while their services and the DataStoreManager are the shared
            // singletons.
            return (T) new HomeScreenViewModel(applicationContext, viewModelCImpl.authRepository(), viewModelCImpl.coursesRepository(), viewModelCImpl.statisticsRepository(), singletonCImpl.provideDataStoreManagerProvider.get());
          }

          case 9: // InboxScreenViewModel
          return (T) new InboxScreenViewModel(viewModelCImpl.userQuestionRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 10: { // InspirationScreenViewModel
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new InspirationScreenViewModel(applicationContext, viewModelCImpl.inspirationRepository(), singletonCImpl.provideDataStoreManagerProvider.get());
          }

          case 11: // LocationsScreenViewModel
          return (T) new LocationsScreenViewModel(viewModelCImpl.applicationRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 12: // LoginViewModel
          return (T) new LoginViewModel(viewModelCImpl.authRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 13: { // MapsScreenViewModel
            // Locals fix the order of work: the repository is made first, which can create
            // ApplicationService and, through the client, the DataStoreManager, so the next line
            // may only return that cached manager before the context is fetched.
            ApplicationRepository repository = viewModelCImpl.applicationRepository();
            DataStoreManager manager = singletonCImpl.provideDataStoreManagerProvider.get();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new MapsScreenViewModel(repository, manager, applicationContext);
          }

          case 14: // MessagesScreenViewModel
          return (T) new MessagesScreenViewModel(viewModelCImpl.userQuestionRepository(), singletonCImpl.provideDataStoreManagerProvider.get(), viewModelCImpl.statisticsRepository());

          case 15: // OTPVerificationViewModel
          return (T) new OTPVerificationViewModel(viewModelCImpl.authRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 16: // PermissionsScreenViewModel
          return (T) new PermissionsScreenViewModel(singletonCImpl.provideDataStoreManagerProvider.get());

          case 17: { // ProfileScreenViewModel
            // Here the manager is fetched before the repository, so on a cold graph the
            // DataStoreManager is created directly from this line, ahead of the AuthService.
            DataStoreManager manager = singletonCImpl.provideDataStoreManagerProvider.get();
            AuthRepository repository = viewModelCImpl.authRepository();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new ProfileScreenViewModel(manager, repository, applicationContext);
          }

          case 18: { // RegularGuideListScreenViewModel
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The only case besides GuideInfoViewModel that receives the component's
            // SavedStateHandle, alongside the context, three new repositories and the shared
            // manager.
            return (T) new RegularGuideListScreenViewModel(applicationContext, viewModelCImpl.coursesRepository(), viewModelCImpl.inspirationRepository(), viewModelCImpl.statisticsRepository(), singletonCImpl.provideDataStoreManagerProvider.get(), viewModelCImpl.savedStateHandle);
          }

          case 19: // SignUpViewModel
          return (T) new SignUpViewModel(viewModelCImpl.authRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 20: // SplashViewModel
          // Argument order is manager, then two repositories; on a cold graph this case first
          // creates the DataStoreManager, then AuthService and NotificationService.
          return (T) new SplashViewModel(singletonCImpl.provideDataStoreManagerProvider.get(), viewModelCImpl.authRepository(), viewModelCImpl.notificationRepository());

          case 21: { // StepsScreenViewModel
            // Same local-variable pattern as the maps case: the courses repository, then the
            // manager, then the checked context, in that order.
            CoursesRepository repository = viewModelCImpl.coursesRepository();
            DataStoreManager manager = singletonCImpl.provideDataStoreManagerProvider.get();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new StepsScreenViewModel(repository, manager, applicationContext);
          }

          case 22: // ToolbarViewModel
          return (T) new ToolbarViewModel(viewModelCImpl.userRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 23: { // TooltipViewModel
            // Identical in order and dependencies to the steps case, but it constructs a
            // TooltipViewModel.
            CoursesRepository repository = viewModelCImpl.coursesRepository();
            DataStoreManager manager = singletonCImpl.provideDataStoreManagerProvider.get();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new TooltipViewModel(repository, manager, applicationContext);
          }

          case 24: // UpdateViewModel
          return (T) new UpdateViewModel(viewModelCImpl.applicationRepository(), singletonCImpl.provideDataStoreManagerProvider.get());

          case 25: { // VideoPlayerViewModel
            // Needs only the checked application context, with no repositories or
            // DataStoreManager.
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new VideoPlayerViewModel(applicationContext);
          }

          // Reachable only with an id outside 0 to 25, which neither initialize step passes; the
          // AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
