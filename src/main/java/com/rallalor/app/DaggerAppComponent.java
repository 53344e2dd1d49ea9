/*
 * Builds and holds the application's object graph with Dagger. A Builder collects the modules, and
 * the constructor wires each application-wide dependency into a cached provider. The accessor and
 * inject methods then hand those shared instances out. Each of those providers is wrapped in
 * DoubleCheck, so its factory runs only on the first get() and later calls return the same object;
 * the account model, repositories, REST API, OkHttp client, settings storage and message builder
 * are therefore shared state for every screen. The plus methods create per-screen subcomponents as
 * inner classes, which read the outer providers through DaggerAppComponent.this and build a new
 * presenter on each inject call. Callers must get an instance through builder(), set at least the
 * AppModule and ApiModule, and call build() before using any accessor.
 */
package com.rallalor.app;

import android.app.Application;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapterFactory;
import com.rallalor.app.api.ApiModule;
import com.rallalor.app.api.ApiModule_ProvideBaseUrlFactory;
import com.rallalor.app.api.ApiModule_ProvideRallalorApiFactory;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.developer_settings.DevMetricsProxy;
import com.rallalor.app.developer_settings.DeveloperSettingsComponent;
import com.rallalor.app.developer_settings.DeveloperSettingsModel;
import com.rallalor.app.developer_settings.DeveloperSettingsModule;
import com.rallalor.app.developer_settings.DeveloperSettingsModule_ProvideDevMetricsProxyFactory;
import com.rallalor.app.developer_settings.DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory;
import com.rallalor.app.developer_settings.DeveloperSettingsModule_ProvideLeakCanaryProxyFactory;
import com.rallalor.app.developer_settings.DeveloperSettingsModule_ProvideMainActivityViewModifierFactory;
import com.rallalor.app.developer_settings.LeakCanaryProxy;
import com.rallalor.app.fcm.FCMService;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.AnalyticsModel;
import com.rallalor.app.models.DeathReportsModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.ModelsModule;
import com.rallalor.app.models.ModelsModule_ProvideAccountModelFactory;
import com.rallalor.app.models.ModelsModule_ProvideAnalyticsModelFactory;
import com.rallalor.app.models.ModelsModule_ProvideDeathReportsModelFactory;
import com.rallalor.app.models.ModelsModule_ProvideMessageBuilderFactory;
import com.rallalor.app.models.ModelsModule_ProvideMessagesRepositoryFactory;
import com.rallalor.app.models.ModelsModule_ProvideRecipientsRepositoryFactory;
import com.rallalor.app.models.ModelsModule_ProvideTrusteesRepositoryFactory;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.NetworkModule;
import com.rallalor.app.network.NetworkModule_ProvideOkHttpClientFactory;
import com.rallalor.app.network.OkHttpInterceptorsModule;
import com.rallalor.app.network.OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory;
import com.rallalor.app.network.OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory;
import com.rallalor.app.network.OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.CreateAccountActivity;
import com.rallalor.app.ui.activities.CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory;
import com.rallalor.app.ui.activities.CreateAccountActivity_MembersInjector;
import com.rallalor.app.ui.activities.ForgotPasswordActivity;
import com.rallalor.app.ui.activities.ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory;
import com.rallalor.app.ui.activities.ForgotPasswordActivity_MembersInjector;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.activities.LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory;
import com.rallalor.app.ui.activities.LoginActivity_MembersInjector;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainActivity_MainModule_ProvideMainPresenterFactory;
import com.rallalor.app.ui.activities.MainActivity_MembersInjector;
import com.rallalor.app.ui.activities.PurchaseActivity;
import com.rallalor.app.ui.activities.PurchaseActivity_MembersInjector;
import com.rallalor.app.ui.activities.PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory;
import com.rallalor.app.ui.dialog.SelectRecipientsDialog;
import com.rallalor.app.ui.dialog.SelectRecipientsDialog_MembersInjector;
import com.rallalor.app.ui.dialog.SelectTrusteesDialog;
import com.rallalor.app.ui.dialog.SelectTrusteesDialog_MembersInjector;
import com.rallalor.app.ui.fragments.AttachContentFragment;
import com.rallalor.app.ui.fragments.AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory;
import com.rallalor.app.ui.fragments.AttachContentFragment_MembersInjector;
import com.rallalor.app.ui.fragments.DeathReportsFragment;
import com.rallalor.app.ui.fragments.DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory;
import com.rallalor.app.ui.fragments.DeathReportsFragment_MembersInjector;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment_MembersInjector;
import com.rallalor.app.ui.fragments.MessageFragment;
import com.rallalor.app.ui.fragments.MessageFragment_MembersInjector;
import com.rallalor.app.ui.fragments.MessageFragment_MessageModule_ProvideMessagePresenterFactory;
import com.rallalor.app.ui.fragments.MyAccountFragment;
import com.rallalor.app.ui.fragments.MyAccountFragment_MembersInjector;
import com.rallalor.app.ui.fragments.MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory;
import com.rallalor.app.ui.fragments.NewMessageFragment;
import com.rallalor.app.ui.fragments.NewMessageFragment_MembersInjector;
import com.rallalor.app.ui.fragments.NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory;
import com.rallalor.app.ui.fragments.NewRecipientFragment;
import com.rallalor.app.ui.fragments.NewRecipientFragment_MembersInjector;
import com.rallalor.app.ui.fragments.NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory;
import com.rallalor.app.ui.fragments.NewTrusteeFragment;
import com.rallalor.app.ui.fragments.NewTrusteeFragment_MembersInjector;
import com.rallalor.app.ui.fragments.NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory;
import com.rallalor.app.ui.fragments.PageMessages;
import com.rallalor.app.ui.fragments.PageMessages_MembersInjector;
import com.rallalor.app.ui.fragments.PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory;
import com.rallalor.app.ui.fragments.PageRecipients;
import com.rallalor.app.ui.fragments.PageRecipients_MembersInjector;
import com.rallalor.app.ui.fragments.PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory;
import com.rallalor.app.ui.fragments.PageTrustees;
import com.rallalor.app.ui.fragments.PageTrustees_MembersInjector;
import com.rallalor.app.ui.fragments.PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment_MembersInjector;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory;
import com.rallalor.app.ui.fragments.SelectDeliveryDateFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryDateFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SelectDeliveryTimeFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryTimeFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SelectMediaTypeFragment;
import com.rallalor.app.ui.fragments.SelectMediaTypeFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory;
import com.rallalor.app.ui.fragments.SettingsFragment;
import com.rallalor.app.ui.fragments.SettingsFragment_MembersInjector;
import com.rallalor.app.ui.fragments.SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment_MembersInjector;
import com.rallalor.app.ui.fragments.StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory;
import com.rallalor.app.ui.fragments.TimelineFragment;
import com.rallalor.app.ui.fragments.TimelineFragment_MembersInjector;
import com.rallalor.app.ui.fragments.TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory;
import com.rallalor.app.ui.fragments.VerifyPhoneFragment;
import com.rallalor.app.ui.fragments.VerifyPhoneFragment_MembersInjector;
import com.rallalor.app.ui.fragments.VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory;
import com.rallalor.app.ui.fragments.WriteMessageFragment;
import com.rallalor.app.ui.fragments.WriteMessageFragment_MembersInjector;
import com.rallalor.app.ui.fragments.WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory;
import com.rallalor.app.ui.presenters.AttachContentPresenter;
import com.rallalor.app.ui.presenters.CreateAccountPresenter;
import com.rallalor.app.ui.presenters.DeathReportsPresenter;
import com.rallalor.app.ui.presenters.EntrustedMessagesPresenter;
import com.rallalor.app.ui.presenters.ForgotPasswordPresenter;
import com.rallalor.app.ui.presenters.LoginPresenter;
import com.rallalor.app.ui.presenters.MainPresenter;
import com.rallalor.app.ui.presenters.MessagePresenter;
import com.rallalor.app.ui.presenters.MyAccountPresenter;
import com.rallalor.app.ui.presenters.MyMessagesPresenter;
import com.rallalor.app.ui.presenters.NewMessagePresenter;
import com.rallalor.app.ui.presenters.NewRecipientPresenter;
import com.rallalor.app.ui.presenters.NewTrusteePresenter;
import com.rallalor.app.ui.presenters.PageMessagesPresenter;
import com.rallalor.app.ui.presenters.PageRecipientsPresenter;
import com.rallalor.app.ui.presenters.PageTrusteesPresenter;
import com.rallalor.app.ui.presenters.PurchasePresenter;
import com.rallalor.app.ui.presenters.ReceivedMessagesPresenter;
import com.rallalor.app.ui.presenters.SelectRecipientsPresenter;
import com.rallalor.app.ui.presenters.SelectTrusteesPresenter;
import com.rallalor.app.ui.presenters.SettingsPresenter;
import com.rallalor.app.ui.presenters.TimelinePresenter;
import com.rallalor.app.ui.presenters.VerifyPhonePresenter;
import com.rallalor.app.ui.presenters.WriteMessagePresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Root implementation of AppComponent. Every cached value lives in this object's provider fields,
 * so a second instance built through another builder would hold its own separate repositories, API
 * client, storage and message builder rather than sharing the first instance's.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Type adapter factory from AppModule. In this class it is read only by the Gson factory, so it
   * is built the first time Gson is requested.
   */
  private Provider<TypeAdapterFactory> provideTypeAdapterFactoryProvider;

  /**
   * Deserializer for TimelineAction values. It is passed to the AppModule Gson factory together
   * with the type adapter factory and is not exposed on its own.
   */
  private Provider<JsonDeserializer<TimelineAction>> provideJsonDeserializerProvider;

  /**
   * The single Gson instance. It is returned by gson() and is also given to the REST API factory,
   * so callers parse with the same configuration the API uses.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Application object from AppModule. It is the root dependency for settings storage and the
   * analytics model.
   */
  private Provider<Application> provideRallalorAppProvider;

  /**
   * Settings storage built from the application. It feeds the authorization interceptor, the
   * account model and several presenters, so all of them read and write through one instance.
   */
  private Provider<SettingsStorage> provideLocalStorageProvider;

  /**
   * Interceptor built from settings storage. It reaches OkHttp only indirectly, as part of the
   * list held in provideOkHttpInterceptorsProvider.
   */
  private Provider<Interceptor> provideAuthorizationInterceptorProvider;

  /**
   * First interceptor list handed to NetworkModule; it depends on the authorization interceptor,
   * so building it also builds storage and the application.
   */
  private Provider<List<Interceptor>> provideOkHttpInterceptorsProvider;

  /**
   * Second interceptor list handed to NetworkModule; it is built from the interceptors module
   * alone and pulls in no other dependency.
   */
  private Provider<List<Interceptor>> provideOkHttpNetworkInterceptorsProvider;

  /**
   * The shared OkHttp client, built from both interceptor lists; only the REST API factory
   * consumes it here.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Base URL string from ApiModule, returned by baseUrl() and used to build the REST API, so both
   * report the same address.
   */
  private Provider<String> provideBaseUrlProvider;

  /**
   * REST API client shared by the account model, the three repositories and the death reports
   * model.
   */
  private Provider<RallalorRestApi> provideRallalorApiProvider;

  /**
   * Account model built from the API and settings storage, and shared by the login, account
   * creation, password, main, account, timeline and phone verification presenters.
   */
  private Provider<AccountModel> provideAccountModelProvider;

  /**
   * Messages repository. Its single instance is shared by every message-related presenter and by
   * myMessagesRepository().
   */
  private Provider<MessagesRepository> provideMessagesRepositoryProvider;

  /**
   * Recipients repository, shared by the main and account presenters, the recipients pages and the
   * recipients dialog.
   */
  private Provider<RecipientsRepository> provideRecipientsRepositoryProvider;

  /**
   * Trustees repository, shared by the trustee screens, the trustees dialog and the main and
   * account presenters.
   */
  private Provider<TrusteesRepository> provideTrusteesRepositoryProvider;

  /**
   * Leak detection proxy, which is returned only by leakCanaryProxy().
   */
  private Provider<LeakCanaryProxy> provideLeakCanaryProxyProvider;

  /**
   * Analytics model, built from the application rather than from the API.
   */
  private Provider<AnalyticsModel> provideAnalyticsModelProvider;

  /**
   * A plain module reference rather than a provider, because developerSettingModel() and
   * MainComponentImpl call methods on this module directly on every use.
   */
  private DeveloperSettingsModule developerSettingsModule;

  /**
   * Developer metrics proxy, which is returned only by devMetricsProxy().
   */
  private Provider<DevMetricsProxy> provideDevMetricsProxyProvider;

  /**
   * Message builder shared by every screen of the new-message flow; see its assignment in
   * initialize for who receives it.
   */
  private Provider<NewMessageBuilder> provideMessageBuilderProvider;

  /**
   * Main-thread handler; in this class only the attach-content presenter receives it.
   */
  private Provider<Handler> provideMainThreadHandlerProvider;

  /**
   * Death reports model built from the API; only the death reports subcomponent reads it.
   */
  private Provider<DeathReportsModel> provideDeathReportsModelProvider;

  /**
   * Only Builder.build() calls this constructor, after it has rejected missing required modules
   * and filled in defaults for optional ones, so initialize never sees a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component; the returned builder is empty until modules are set on
   * it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning is suppressed for the raw generic provider types that the factory create
   * calls return.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigns the fields in dependency order. Each create call receives the provider fields it
    // depends on as they stand at that moment, so a field must be assigned before any later line
    // passes it along; moving the Gson assignment above this one, for example, would leave the
    // Gson factory holding null instead of a provider. Nothing is built here: DoubleCheck.provider
    // wraps each factory so that the first get() creates the value and every later get() on this
    // component returns that same object.
    this.provideTypeAdapterFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideTypeAdapterFactoryFactory.create(builder.appModule));

    this.provideJsonDeserializerProvider =
        DoubleCheck.provider(AppModule_ProvideJsonDeserializerFactory.create(builder.appModule));

    // The Gson provider depends on the two providers assigned just above, which is why it comes
    // third.
    this.provideGsonProvider =
        DoubleCheck.provider(
            AppModule_ProvideGsonFactory.create(
                builder.appModule, provideTypeAdapterFactoryProvider, provideJsonDeserializerProvider));

    // The application provider has to exist before storage and analytics, which both take it as
    // input.
    this.provideRallalorAppProvider =
        DoubleCheck.provider(AppModule_ProvideRallalorAppFactory.create(builder.appModule));

    // Storage is the first link of the network chain: interceptor, then list, then client, then
    // API.
    this.provideLocalStorageProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocalStorageFactory.create(
                builder.appModule, provideRallalorAppProvider));

    // The authorization interceptor reads its input from the settings storage provider assigned
    // just above.
    this.provideAuthorizationInterceptorProvider =
        DoubleCheck.provider(
            OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory.create(
                builder.okHttpInterceptorsModule, provideLocalStorageProvider));

    // The interceptor list wraps the authorization interceptor provider, so the list is not built
    // until the client asks for it.
    this.provideOkHttpInterceptorsProvider =
        DoubleCheck.provider(
            OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory.create(
                builder.okHttpInterceptorsModule, provideAuthorizationInterceptorProvider));

    // This list takes only the module as input, so its position relative to the storage chain does
    // not matter.
    this.provideOkHttpNetworkInterceptorsProvider =
        DoubleCheck.provider(
            OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory.create(
                builder.okHttpInterceptorsModule));

    // The client needs both lists assigned first. The module's own argument order fixes which list
    // is used as which.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule,
                provideOkHttpInterceptorsProvider,
                provideOkHttpNetworkInterceptorsProvider));

    // The base URL comes from ApiModule, which build() requires to be set explicitly, so there is
    // no default to fall back on.
    this.provideBaseUrlProvider =
        DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(builder.apiModule));

    // Worked trace of the first rallalorApi() call: this provider asks the client provider, which
    // asks both interceptor lists; the first list asks the authorization interceptor, which asks
    // storage, which asks the application. Gson is then built from the type adapter factory and
    // the deserializer, and the base URL is read. Every one of these values is cached, so a later
    // accountModel() call reuses the same API, storage and client instead of rebuilding them.
    this.provideRallalorApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRallalorApiFactory.create(
                builder.apiModule,
                provideOkHttpClientProvider,
                provideGsonProvider,
                provideBaseUrlProvider));

    // The account model is the only model here that takes both the API and settings storage, so
    // both of those providers must already be assigned.
    this.provideAccountModelProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideAccountModelFactory.create(
                builder.modelsModule, provideRallalorApiProvider, provideLocalStorageProvider));

    // The three repositories each take only the API provider, so their relative order does not
    // matter.
    this.provideMessagesRepositoryProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideMessagesRepositoryFactory.create(
                builder.modelsModule, provideRallalorApiProvider));

    this.provideRecipientsRepositoryProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideRecipientsRepositoryFactory.create(
                builder.modelsModule, provideRallalorApiProvider));

    this.provideTrusteesRepositoryProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideTrusteesRepositoryFactory.create(
                builder.modelsModule, provideRallalorApiProvider));

    // Built from the developer settings module alone, with no other dependencies.
    this.provideLeakCanaryProxyProvider =
        DoubleCheck.provider(
            DeveloperSettingsModule_ProvideLeakCanaryProxyFactory.create(
                builder.developerSettingsModule));

    // Analytics depends on the application provider, not on the API chain.
    this.provideAnalyticsModelProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideAnalyticsModelFactory.create(
                builder.modelsModule, provideRallalorAppProvider));

    // The reference is copied here because later calls use the module itself rather than a cached
    // provider.
    this.developerSettingsModule = builder.developerSettingsModule;

    // Like the leak proxy, this is built from the developer settings module alone.
    this.provideDevMetricsProxyProvider =
        DoubleCheck.provider(
            DeveloperSettingsModule_ProvideDevMetricsProxyFactory.create(
                builder.developerSettingsModule));

    // The builder takes no other dependencies. Because it is cached, the date, time and media-type
    // fragments and the new-message, attach-content, select-recipients, select-trustees and
    // write-message presenters all receive the same object. What one screen sets on it is visible
    // to the next, for as long as this component lives.
    this.provideMessageBuilderProvider =
        DoubleCheck.provider(ModelsModule_ProvideMessageBuilderFactory.create(builder.modelsModule));

    // The handler is cached like the rest, so every attach-content presenter receives the same
    // handler.
    this.provideMainThreadHandlerProvider =
        DoubleCheck.provider(AppModule_ProvideMainThreadHandlerFactory.create(builder.appModule));

    // Assigned last, but it only needs the API provider, which is already in place.
    this.provideDeathReportsModelProvider =
        DoubleCheck.provider(
            ModelsModule_ProvideDeathReportsModelFactory.create(
                builder.modelsModule, provideRallalorApiProvider));
  }

  /**
   * The accessors below, apart from developerSettingModel(), return the cached instance. Repeated
   * calls give the same object, and the first call may build the whole chain behind it.
   */
  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public AccountModel accountModel() {
    return provideAccountModelProvider.get();
  }

  /**
   * Although named for "my messages", this returns the same MessagesRepository instance that every
   * message presenter receives.
   */
  @Override
  public MessagesRepository myMessagesRepository() {
    return provideMessagesRepositoryProvider.get();
  }

  @Override
  public RecipientsRepository recipientsRepository() {
    return provideRecipientsRepositoryProvider.get();
  }

  @Override
  public TrusteesRepository trusteesRepository() {
    return provideTrusteesRepositoryProvider.get();
  }

  @Override
  public SettingsStorage settingsStorage() {
    // The method name differs from the provider's name, but this is the same storage instance the
    // interceptor and presenters use.
    return provideLocalStorageProvider.get();
  }

  @Override
  public RallalorRestApi rallalorApi() {
    return provideRallalorApiProvider.get();
  }

  @Override
  public String baseUrl() {
    // Same string the REST API was built with, because both read the one cached provider.
    return provideBaseUrlProvider.get();
  }

  @Override
  public LeakCanaryProxy leakCanaryProxy() {
    return provideLeakCanaryProxyProvider.get();
  }

  @Override
  public AnalyticsModel analyticsModel() {
    return provideAnalyticsModelProvider.get();
  }

  @Override
  public DeveloperSettingsModel developerSettingModel() {
    // Unlike the other accessors this uses no provider field: it calls the module on every call,
    // so this component keeps no single DeveloperSettingsModel of its own.
    return DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory
        .proxyProvideDeveloperSettingsModel(developerSettingsModule);
  }

  @Override
  public DevMetricsProxy devMetricsProxy() {
    return provideDevMetricsProxyProvider.get();
  }

  @Override
  public void inject(FCMService service) {}

  /**
   * Field injection for the recipients dialog. It hands the dialog the shared recipients
   * repository, the same instance that the recipients pages use.
   */
  @Override
  public void inject(SelectRecipientsDialog selectRecipientsDialog) {
    injectSelectRecipientsDialog(selectRecipientsDialog);
  }

  /**
   * The trustees dialog receives the shared trustees repository through its injector.
   */
  @Override
  public void inject(SelectTrusteesDialog selectTrusteesDialog) {
    injectSelectTrusteesDialog(selectTrusteesDialog);
  }

  /**
   * The three fragments injected below receive only the shared message builder, so delivery date,
   * time and media type all land on the one builder that the later presenters read.
   */
  @Override
  public void inject(SelectDeliveryDateFragment fragment) {
    injectSelectDeliveryDateFragment(fragment);
  }

  @Override
  public void inject(SelectDeliveryTimeFragment fragment) {
    injectSelectDeliveryTimeFragment(fragment);
  }

  @Override
  public void inject(SelectMediaTypeFragment fragment) {
    injectSelectMediaTypeFragment(fragment);
  }

  /**
   * Each plus call returns a new subcomponent holding the given module. A null module throws
   * NullPointerException when the subcomponent is created, not later when inject runs.
   */
  @Override
  public MainActivity.MainComponent plus(MainActivity.MainModule mainModule) {
    return new MainComponentImpl(mainModule);
  }

  /**
   * The subcomponent has no cache of its own; its presenters draw every shared dependency from
   * this component's providers.
   */
  @Override
  public EntrustedMessagesFragment.EntrustedMessagesComponent plus(
      EntrustedMessagesFragment.EntrustedMessagesModule entrustedMessagesModule) {
    return new EntrustedMessagesComponentImpl(entrustedMessagesModule);
  }

  /**
   * The subcomponents for the account creation, forgotten password and login screens all draw on
   * the same shared account model.
   */
  @Override
  public CreateAccountActivity.CreateAccountComponent plus(
      CreateAccountActivity.CreateAccountModule createAccountModule) {
    return new CreateAccountComponentImpl(createAccountModule);
  }

  @Override
  public ForgotPasswordActivity.ForgotPasswordComponent plus(
      ForgotPasswordActivity.ForgotPasswordModule forgotPasswordModule) {
    return new ForgotPasswordComponentImpl(forgotPasswordModule);
  }

  @Override
  public LoginActivity.LoginActivityComponent plus(
      LoginActivity.LoginActivityModule loginActivityModule) {
    return new LoginActivityComponentImpl(loginActivityModule);
  }

  /**
   * The subcomponents for the three list pages each take one repository: messages, trustees or
   * recipients.
   */
  @Override
  public PageMessages.PageMessagesComponent plus(PageMessages.PageMessagesModule pageMessagesModule) {
    return new PageMessagesComponentImpl(pageMessagesModule);
  }

  @Override
  public AttachContentFragment.AttachContentComponent plus(
      AttachContentFragment.AttachContentModule attachContentModule) {
    return new AttachContentComponentImpl(attachContentModule);
  }

  @Override
  public PageTrustees.PageTrusteesComponent plus(PageTrustees.PageTrusteesModule pageTrusteesModule) {
    return new PageTrusteesComponentImpl(pageTrusteesModule);
  }

  /**
   * The subcomponent is bound to the given module; calling plus again with the same module gives a
   * second, independent subcomponent.
   */
  @Override
  public MessageFragment.MessageComponent plus(MessageFragment.MessageModule messageModule) {
    return new MessageComponentImpl(messageModule);
  }

  @Override
  public PageRecipients.PageRecipientsComponent plus(
      PageRecipients.PageRecipientsModule pageRecipientsModule) {
    return new PageRecipientsComponentImpl(pageRecipientsModule);
  }

  /**
   * Of the subcomponents in this class, the one for the account screen depends on the most shared
   * instances.
   */
  @Override
  public MyAccountFragment.MyAccountComponent plus(MyAccountFragment.MyAccountModule myAccountModule) {
    return new MyAccountComponentImpl(myAccountModule);
  }

  @Override
  public StoredMessagesFragment.StoredMessagesComponent plus(
      StoredMessagesFragment.StoredMessagesModule storedMessagesModule) {
    return new StoredMessagesComponentImpl(storedMessagesModule);
  }

  @Override
  public NewMessageFragment.NewMessageComponent plus(
      NewMessageFragment.NewMessageModule newMessageModule) {
    return new NewMessageComponentImpl(newMessageModule);
  }

  @Override
  public NewRecipientFragment.NewRecipientComponent plus(
      NewRecipientFragment.NewRecipientModule newRecipientModule) {
    return new NewRecipientComponentImpl(newRecipientModule);
  }

  @Override
  public NewTrusteeFragment.NewTrusteeComponent plus(
      NewTrusteeFragment.NewTrusteeModule newTrusteeModule) {
    return new NewTrusteeComponentImpl(newTrusteeModule);
  }

  @Override
  public ReceivedMessagesFragment.ReceivedMessagesComponent plus(
      ReceivedMessagesFragment.ReceivedMessagesModule receivedMessagesModule) {
    return new ReceivedMessagesComponentImpl(receivedMessagesModule);
  }

  @Override
  public SelectRecipientsFragment.SelectRecipientsComponent plus(
      SelectRecipientsFragment.SelectRecipientsModule selectRecipientsModule) {
    return new SelectRecipientsComponentImpl(selectRecipientsModule);
  }

  @Override
  public SelectTrusteesFragment.SelectTrusteesComponent plus(
      SelectTrusteesFragment.SelectTrusteesModule selectTrusteesModule) {
    return new SelectTrusteesComponentImpl(selectTrusteesModule);
  }

  @Override
  public SettingsFragment.SettingsComponent plus(SettingsFragment.SettingsModule settingsModule) {
    return new SettingsComponentImpl(settingsModule);
  }

  @Override
  public WriteMessageFragment.WriteMessageComponent plus(
      WriteMessageFragment.WriteMessageModule writeMessageModule) {
    return new WriteMessageComponentImpl(writeMessageModule);
  }

  /**
   * The developer settings subcomponent takes no module and declares no members; each call returns
   * a new empty instance.
   */
  @Override
  public DeveloperSettingsComponent plusDeveloperSettingsComponent() {
    return new DeveloperSettingsComponentImpl();
  }

  /**
   * The purchase subcomponent depends only on settings storage.
   */
  @Override
  public PurchaseActivity.PurchaseComponent plus(PurchaseActivity.PurchaseModule purchaseModule) {
    return new PurchaseComponentImpl(purchaseModule);
  }

  /**
   * Only the death reports subcomponent uses the death reports model provider.
   */
  @Override
  public DeathReportsFragment.DeathReportsComponent plus(
      DeathReportsFragment.DeathReportsModule deathReportsModule) {
    return new DeathReportsComponentImpl(deathReportsModule);
  }

  /**
   * The timeline and phone verification subcomponents both use the shared account model.
   */
  @Override
  public TimelineFragment.TimelineComponent plus(TimelineFragment.TimelineModule timelineModule) {
    return new TimelineComponentImpl(timelineModule);
  }

  @Override
  public VerifyPhoneFragment.VerifyPhoneComponent plus(
      VerifyPhoneFragment.VerifyPhoneModule verifyPhoneModule) {
    return new VerifyPhoneComponentImpl(verifyPhoneModule);
  }

  /**
   * Passes the cached recipients repository through the dialog's members injector. The instance is
   * returned for chaining, but inject discards the result.
   */
  private SelectRecipientsDialog injectSelectRecipientsDialog(
      SelectRecipientsDialog selectRecipientsDialog) {
    SelectRecipientsDialog_MembersInjector.injectRecipientsRepository(
        selectRecipientsDialog, provideRecipientsRepositoryProvider.get());
    return selectRecipientsDialog;
  }

  private SelectTrusteesDialog injectSelectTrusteesDialog(SelectTrusteesDialog instance) {
    // The injector method is named for a trustees model, but the value passed is the shared
    // TrusteesRepository instance.
    SelectTrusteesDialog_MembersInjector.injectTrusteesModel(
        instance, provideTrusteesRepositoryProvider.get());
    return instance;
  }

  private SelectDeliveryDateFragment injectSelectDeliveryDateFragment(
      SelectDeliveryDateFragment instance) {
    // Passes the cached message builder, so the date picked here is held on the same builder as
    // the time and media type.
    SelectDeliveryDateFragment_MembersInjector.injectMessageBuilder(
        instance, provideMessageBuilderProvider.get());
    return instance;
  }

  private SelectDeliveryTimeFragment injectSelectDeliveryTimeFragment(
      SelectDeliveryTimeFragment instance) {
    // Same shared builder as the date fragment, so what the two fragments set on it accumulates on
    // one object.
    SelectDeliveryTimeFragment_MembersInjector.injectMessageBuilder(
        instance, provideMessageBuilderProvider.get());
    return instance;
  }

  private SelectMediaTypeFragment injectSelectMediaTypeFragment(SelectMediaTypeFragment instance) {
    // The third consumer of the shared builder in the new-message flow.
    SelectMediaTypeFragment_MembersInjector.injectMessageBuilder(
        instance, provideMessageBuilderProvider.get());
    return instance;
  }

  /**
   * Collects the modules before construction. AppModule and ApiModule must be supplied; the other
   * four fall back to their no-argument constructors in build().
   */
  public static final class Builder {
    /**
     * Required module; build() fails if it was never set.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    private OkHttpInterceptorsModule okHttpInterceptorsModule;

    /**
     * Required module; it supplies the base URL and the REST API factory, for which there is no
     * default.
     */
    private ApiModule apiModule;

    private ModelsModule modelsModule;

    private DeveloperSettingsModule developerSettingsModule;

    private Builder() {}

    /**
     * Checks run in a fixed order, so a builder missing both required modules reports AppModule
     * first. For example, builder().appModule(m).build() throws IllegalStateException naming
     * ApiModule's canonical class name. Defaults are written back into the builder's fields, so a
     * second build() reuses the same module objects but creates a new component with its own
     * separate caches.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // An optional module gets a new default instance only when none was set.
      if (modelsModule == null) {
        this.modelsModule = new ModelsModule();
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (okHttpInterceptorsModule == null) {
        this.okHttpInterceptorsModule = new OkHttpInterceptorsModule();
      }
      if (developerSettingsModule == null) {
        this.developerSettingsModule = new DeveloperSettingsModule();
      }
      // The builder itself is passed to the constructor, so initialize reads the module fields
      // after the defaults above have been applied.
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once with NullPointerException, so passing null for an optional
     * module fails here instead of falling back to the default in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Setting a module replaces any earlier value; a later call to the same setter wins.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder okHttpInterceptorsModule(OkHttpInterceptorsModule okHttpInterceptorsModule) {
      this.okHttpInterceptorsModule = Preconditions.checkNotNull(okHttpInterceptorsModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder modelsModule(ModelsModule modelsModule) {
      this.modelsModule = Preconditions.checkNotNull(modelsModule);
      return this;
    }

    public Builder developerSettingsModule(DeveloperSettingsModule developerSettingsModule) {
      this.developerSettingsModule = Preconditions.checkNotNull(developerSettingsModule);
      return this;
    }
  }

  /**
   * Subcomponent for the main activity. It keeps only its module; the presenter's dependencies
   * come from the outer component's cached providers.
   */
  private final class MainComponentImpl implements MainActivity.MainComponent {
    private MainActivity.MainModule mainModule;

    private MainComponentImpl(MainActivity.MainModule mainModule) {
      initialize(mainModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity.MainModule mainModule) {

      // Any null module fails at this check when plus is called.
      this.mainModule = Preconditions.checkNotNull(mainModule);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Builds a new main presenter on each call by invoking the module's provide method directly,
     * with no caching here. It passes the shared account model, the three repositories and
     * settings storage.
     */
    private MainPresenter getMainPresenter() {
      return MainActivity_MainModule_ProvideMainPresenterFactory.proxyProvideMainPresenter(
          mainModule,
          DaggerAppComponent.this.provideAccountModelProvider.get(),
          DaggerAppComponent.this.provideMessagesRepositoryProvider.get(),
          DaggerAppComponent.this.provideRecipientsRepositoryProvider.get(),
          DaggerAppComponent.this.provideTrusteesRepositoryProvider.get(),
          DaggerAppComponent.this.provideLocalStorageProvider.get());
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The view modifier comes from the outer component's developer settings module and is
      // produced again on each injection, not cached.
      MainActivity_MembersInjector.injectViewModifier(
          instance,
          DeveloperSettingsModule_ProvideMainActivityViewModifierFactory
              .proxyProvideMainActivityViewModifier(developerSettingsModule));

      // The presenter is injected after the view modifier; each inject call gives the activity its
      // own new presenter.
      MainActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the entrusted messages screen, whose presenter needs only the shared messages
   * repository.
   */
  private final class EntrustedMessagesComponentImpl
      implements EntrustedMessagesFragment.EntrustedMessagesComponent {
    private EntrustedMessagesFragment.EntrustedMessagesModule entrustedMessagesModule;

    private EntrustedMessagesComponentImpl(
        EntrustedMessagesFragment.EntrustedMessagesModule entrustedMessagesModule) {
      initialize(entrustedMessagesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final EntrustedMessagesFragment.EntrustedMessagesModule entrustedMessagesModule) {

      // Kept in a field so every later inject call builds its presenter from the same module.
      this.entrustedMessagesModule = Preconditions.checkNotNull(entrustedMessagesModule);
    }

    @Override
    public void inject(EntrustedMessagesFragment entrustedMessagesFragment) {
      injectEntrustedMessagesFragment(entrustedMessagesFragment);
    }

    private EntrustedMessagesPresenter getEntrustedMessagesPresenter() {
      // Each call produces a new presenter, while the repository passed in is the one cached
      // instance.
      return EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory
          .proxyProvideEntrustedMessagesPresenter(
              entrustedMessagesModule, DaggerAppComponent.this.provideMessagesRepositoryProvider.get());
    }

    private EntrustedMessagesFragment injectEntrustedMessagesFragment(
        EntrustedMessagesFragment instance) {
      // Field injection of the presenter; this is the only member the fragment receives from this
      // subcomponent.
      EntrustedMessagesFragment_MembersInjector.injectMPresenter(instance, getEntrustedMessagesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for account creation; its presenter depends on the shared account model alone.
   */
  private final class CreateAccountComponentImpl
      implements CreateAccountActivity.CreateAccountComponent {
    private CreateAccountActivity.CreateAccountModule createAccountModule;

    private CreateAccountComponentImpl(CreateAccountActivity.CreateAccountModule createAccountModule) {
      initialize(createAccountModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CreateAccountActivity.CreateAccountModule createAccountModule) {

      this.createAccountModule = Preconditions.checkNotNull(createAccountModule);
    }

    @Override
    public void inject(CreateAccountActivity createAccountActivity) {
      injectCreateAccountActivity(createAccountActivity);
    }

    private CreateAccountPresenter getCreateAccountPresenter() {
      // The shared account model is the same one the login and forgotten-password presenters
      // receive, so account state set here is seen there.
      return CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory
          .proxyProvideCreateAccountPresenter(
              createAccountModule, DaggerAppComponent.this.provideAccountModelProvider.get());
    }

    private CreateAccountActivity injectCreateAccountActivity(CreateAccountActivity instance) {
      CreateAccountActivity_MembersInjector.injectMPresenter(instance, getCreateAccountPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the forgotten-password screen; like login, its presenter takes only the
   * account model.
   */
  private final class ForgotPasswordComponentImpl
      implements ForgotPasswordActivity.ForgotPasswordComponent {
    private ForgotPasswordActivity.ForgotPasswordModule forgotPasswordModule;

    private ForgotPasswordComponentImpl(
        ForgotPasswordActivity.ForgotPasswordModule forgotPasswordModule) {
      initialize(forgotPasswordModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ForgotPasswordActivity.ForgotPasswordModule forgotPasswordModule) {

      this.forgotPasswordModule = Preconditions.checkNotNull(forgotPasswordModule);
    }

    @Override
    public void inject(ForgotPasswordActivity forgotPasswordActivity) {
      injectForgotPasswordActivity(forgotPasswordActivity);
    }

    private ForgotPasswordPresenter getForgotPasswordPresenter() {
      // Each injection creates a new presenter around the cached account model.
      return ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory
          .proxyProvideForgotPasswordPresenter(
              forgotPasswordModule, DaggerAppComponent.this.provideAccountModelProvider.get());
    }

    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      ForgotPasswordActivity_MembersInjector.injectMPresenter(instance, getForgotPasswordPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the login screen.
   */
  private final class LoginActivityComponentImpl implements LoginActivity.LoginActivityComponent {
    private LoginActivity.LoginActivityModule loginActivityModule;

    private LoginActivityComponentImpl(LoginActivity.LoginActivityModule loginActivityModule) {
      initialize(loginActivityModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivity.LoginActivityModule loginActivityModule) {

      this.loginActivityModule = Preconditions.checkNotNull(loginActivityModule);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    private LoginPresenter getLoginPresenter() {
      // Asking for the account model here may trigger the full network chain on first use, because
      // the model depends on the REST API.
      return LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(
          loginActivityModule, DaggerAppComponent.this.provideAccountModelProvider.get());
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the messages page.
   */
  private final class PageMessagesComponentImpl implements PageMessages.PageMessagesComponent {
    private PageMessages.PageMessagesModule pageMessagesModule;

    private PageMessagesComponentImpl(PageMessages.PageMessagesModule pageMessagesModule) {
      initialize(pageMessagesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PageMessages.PageMessagesModule pageMessagesModule) {

      this.pageMessagesModule = Preconditions.checkNotNull(pageMessagesModule);
    }

    @Override
    public void inject(PageMessages pageMessages) {
      injectPageMessages(pageMessages);
    }

    private PageMessagesPresenter getPageMessagesPresenter() {
      // The presenter receives the shared messages repository, so the data it loads is the same
      // repository state other message screens see.
      return PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory
          .proxyProvidePageMessagesPresenter(
              pageMessagesModule, DaggerAppComponent.this.provideMessagesRepositoryProvider.get());
    }

    private PageMessages injectPageMessages(PageMessages instance) {
      PageMessages_MembersInjector.injectMPresenter(instance, getPageMessagesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for attaching content; of all the presenters here, only this one receives the
   * main-thread handler.
   */
  private final class AttachContentComponentImpl
      implements AttachContentFragment.AttachContentComponent {
    private AttachContentFragment.AttachContentModule attachContentModule;

    private AttachContentComponentImpl(AttachContentFragment.AttachContentModule attachContentModule) {
      initialize(attachContentModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AttachContentFragment.AttachContentModule attachContentModule) {

      this.attachContentModule = Preconditions.checkNotNull(attachContentModule);
    }

    @Override
    public void inject(AttachContentFragment attachContentFragment) {
      injectAttachContentFragment(attachContentFragment);
    }

    private AttachContentPresenter getAttachContentPresenter() {
      // Passes the cached handler, the shared message builder and settings storage. The attachment
      // is recorded on the same builder that the other new-message screens fill in.
      return AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory
          .proxyProvideAttachContentPresenter(
              attachContentModule,
              DaggerAppComponent.this.provideMainThreadHandlerProvider.get(),
              DaggerAppComponent.this.provideMessageBuilderProvider.get(),
              DaggerAppComponent.this.provideLocalStorageProvider.get());
    }

    private AttachContentFragment injectAttachContentFragment(AttachContentFragment instance) {
      AttachContentFragment_MembersInjector.injectMPresenter(instance, getAttachContentPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the trustees page.
   */
  private final class PageTrusteesComponentImpl implements PageTrustees.PageTrusteesComponent {
    private PageTrustees.PageTrusteesModule pageTrusteesModule;

    private PageTrusteesComponentImpl(PageTrustees.PageTrusteesModule pageTrusteesModule) {
      initialize(pageTrusteesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PageTrustees.PageTrusteesModule pageTrusteesModule) {

      this.pageTrusteesModule = Preconditions.checkNotNull(pageTrusteesModule);
    }

    @Override
    public void inject(PageTrustees pageTrustees) {
      injectPageTrustees(pageTrustees);
    }

    private PageTrusteesPresenter getPageTrusteesPresenter() {
      // Uses the same trustees repository as the trustees dialog and the trustee creation screen.
      return PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory
          .proxyProvidePageTrusteesPresenter(
              pageTrusteesModule, DaggerAppComponent.this.provideTrusteesRepositoryProvider.get());
    }

    private PageTrustees injectPageTrustees(PageTrustees instance) {
      PageTrustees_MembersInjector.injectMPresenter(instance, getPageTrusteesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for a single message view.
   */
  private final class MessageComponentImpl implements MessageFragment.MessageComponent {
    private MessageFragment.MessageModule messageModule;

    private MessageComponentImpl(MessageFragment.MessageModule messageModule) {
      initialize(messageModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MessageFragment.MessageModule messageModule) {

      this.messageModule = Preconditions.checkNotNull(messageModule);
    }

    @Override
    public void inject(MessageFragment messageFragment) {
      injectMessageFragment(messageFragment);
    }

    private MessagePresenter getMessagePresenter() {
      // Besides the messages repository, this presenter receives settings storage.
      return MessageFragment_MessageModule_ProvideMessagePresenterFactory
          .proxyProvideMessagePresenter(
              messageModule,
              DaggerAppComponent.this.provideMessagesRepositoryProvider.get(),
              DaggerAppComponent.this.provideLocalStorageProvider.get());
    }

    private MessageFragment injectMessageFragment(MessageFragment instance) {
      MessageFragment_MembersInjector.injectMPresenter(instance, getMessagePresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the recipients page.
   */
  private final class PageRecipientsComponentImpl implements PageRecipients.PageRecipientsComponent {
    private PageRecipients.PageRecipientsModule pageRecipientsModule;

    private PageRecipientsComponentImpl(PageRecipients.PageRecipientsModule pageRecipientsModule) {
      initialize(pageRecipientsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PageRecipients.PageRecipientsModule pageRecipientsModule) {

      this.pageRecipientsModule = Preconditions.checkNotNull(pageRecipientsModule);
    }

    @Override
    public void inject(PageRecipients pageRecipients) {
      injectPageRecipients(pageRecipients);
    }

    private PageRecipientsPresenter getPageRecipientsPresenter() {
      // The recipients repository passed here is the one the recipients dialog receives as well.
      return PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory
          .proxyProvidePageRecipientsPresenter(
              pageRecipientsModule, DaggerAppComponent.this.provideRecipientsRepositoryProvider.get());
    }

    private PageRecipients injectPageRecipients(PageRecipients instance) {
      PageRecipients_MembersInjector.injectMPresenter(instance, getPageRecipientsPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the account screen.
   */
  private final class MyAccountComponentImpl implements MyAccountFragment.MyAccountComponent {
    private MyAccountFragment.MyAccountModule myAccountModule;

    private MyAccountComponentImpl(MyAccountFragment.MyAccountModule myAccountModule) {
      initialize(myAccountModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyAccountFragment.MyAccountModule myAccountModule) {

      this.myAccountModule = Preconditions.checkNotNull(myAccountModule);
    }

    @Override
    public void inject(MyAccountFragment myAccountFragment) {
      injectMyAccountFragment(myAccountFragment);
    }

    private MyAccountPresenter getMyAccountPresenter() {
      // Passes the account model, settings storage and all three repositories, each pulled from
      // its cached provider on every call.
      return MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory
          .proxyProvideMyAccountPresenter(
              myAccountModule,
              DaggerAppComponent.this.provideAccountModelProvider.get(),
              DaggerAppComponent.this.provideLocalStorageProvider.get(),
              DaggerAppComponent.this.provideMessagesRepositoryProvider.get(),
              DaggerAppComponent.this.provideRecipientsRepositoryProvider.get(),
              DaggerAppComponent.this.provideTrusteesRepositoryProvider.get());
    }

    private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
      MyAccountFragment_MembersInjector.injectMPresenter(instance, getMyAccountPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for stored messages. Its module method and presenter are named for "my messages",
   * and those names are used as they stand.
   */
  private final class StoredMessagesComponentImpl
      implements StoredMessagesFragment.StoredMessagesComponent {
    private StoredMessagesFragment.StoredMessagesModule storedMessagesModule;

    private StoredMessagesComponentImpl(
        StoredMessagesFragment.StoredMessagesModule storedMessagesModule) {
      initialize(storedMessagesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoredMessagesFragment.StoredMessagesModule storedMessagesModule) {

      this.storedMessagesModule = Preconditions.checkNotNull(storedMessagesModule);
    }

    @Override
    public void inject(StoredMessagesFragment storedMessagesFragment) {
      injectStoredMessagesFragment(storedMessagesFragment);
    }

    private MyMessagesPresenter getMyMessagesPresenter() {
      // Each injection builds a new presenter around the shared messages repository.
      return StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory
          .proxyProvideMyMessagesPresenter(
              storedMessagesModule, DaggerAppComponent.this.provideMessagesRepositoryProvider.get());
    }

    private StoredMessagesFragment injectStoredMessagesFragment(StoredMessagesFragment instance) {
      StoredMessagesFragment_MembersInjector.injectMPresenter(instance, getMyMessagesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for starting a new message.
   */
  private final class NewMessageComponentImpl implements NewMessageFragment.NewMessageComponent {
    private NewMessageFragment.NewMessageModule newMessageModule;

    private NewMessageComponentImpl(NewMessageFragment.NewMessageModule newMessageModule) {
      initialize(newMessageModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NewMessageFragment.NewMessageModule newMessageModule) {

      this.newMessageModule = Preconditions.checkNotNull(newMessageModule);
    }

    @Override
    public void inject(NewMessageFragment newMessageFragment) {
      injectNewMessageFragment(newMessageFragment);
    }

    private NewMessagePresenter getNewMessagePresenter() {
      // The presenter receives the shared message builder, which is the same object the date, time
      // and media-type fragments were injected with.
      return NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory
          .proxyProvideNewMessagePresenter(
              newMessageModule, DaggerAppComponent.this.provideMessageBuilderProvider.get());
    }

    private NewMessageFragment injectNewMessageFragment(NewMessageFragment instance) {
      NewMessageFragment_MembersInjector.injectMPresenter(instance, getNewMessagePresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for adding a recipient.
   */
  private final class NewRecipientComponentImpl
      implements NewRecipientFragment.NewRecipientComponent {
    private NewRecipientFragment.NewRecipientModule newRecipientModule;

    private NewRecipientComponentImpl(NewRecipientFragment.NewRecipientModule newRecipientModule) {
      initialize(newRecipientModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NewRecipientFragment.NewRecipientModule newRecipientModule) {

      this.newRecipientModule = Preconditions.checkNotNull(newRecipientModule);
    }

    @Override
    public void inject(NewRecipientFragment newRecipientFragment) {
      injectNewRecipientFragment(newRecipientFragment);
    }

    private NewRecipientPresenter getNewRecipientPresenter() {
      // The presenter gets the shared recipients repository, which is the same instance the
      // recipients page reads.
      return NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory
          .proxyProvideNewRecipientPresenter(
              newRecipientModule, DaggerAppComponent.this.provideRecipientsRepositoryProvider.get());
    }

    private NewRecipientFragment injectNewRecipientFragment(NewRecipientFragment instance) {
      NewRecipientFragment_MembersInjector.injectMPresenter(instance, getNewRecipientPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for adding a trustee.
   */
  private final class NewTrusteeComponentImpl implements NewTrusteeFragment.NewTrusteeComponent {
    private NewTrusteeFragment.NewTrusteeModule newTrusteeModule;

    private NewTrusteeComponentImpl(NewTrusteeFragment.NewTrusteeModule newTrusteeModule) {
      initialize(newTrusteeModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NewTrusteeFragment.NewTrusteeModule newTrusteeModule) {

      this.newTrusteeModule = Preconditions.checkNotNull(newTrusteeModule);
    }

    @Override
    public void inject(NewTrusteeFragment newTrusteeFragment) {
      injectNewTrusteeFragment(newTrusteeFragment);
    }

    private NewTrusteePresenter getNewTrusteePresenter() {
      // The presenter gets the shared trustees repository, which is the same instance the trustees
      // page and dialog read.
      return NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory
          .proxyProvideNewTrusteePresenter(
              newTrusteeModule, DaggerAppComponent.this.provideTrusteesRepositoryProvider.get());
    }

    private NewTrusteeFragment injectNewTrusteeFragment(NewTrusteeFragment instance) {
      NewTrusteeFragment_MembersInjector.injectMPresenter(instance, getNewTrusteePresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for received messages.
   */
  private final class ReceivedMessagesComponentImpl
      implements ReceivedMessagesFragment.ReceivedMessagesComponent {
    private ReceivedMessagesFragment.ReceivedMessagesModule receivedMessagesModule;

    private ReceivedMessagesComponentImpl(
        ReceivedMessagesFragment.ReceivedMessagesModule receivedMessagesModule) {
      initialize(receivedMessagesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final ReceivedMessagesFragment.ReceivedMessagesModule receivedMessagesModule) {

      this.receivedMessagesModule = Preconditions.checkNotNull(receivedMessagesModule);
    }

    @Override
    public void inject(ReceivedMessagesFragment receivedMessagesFragment) {
      injectReceivedMessagesFragment(receivedMessagesFragment);
    }

    private ReceivedMessagesPresenter getReceivedMessagesPresenter() {
      // Passes only the shared messages repository; no message builder is involved on this screen.
      return ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory
          .proxyProvideReceivedMessagesPresenter(
              receivedMessagesModule, DaggerAppComponent.this.provideMessagesRepositoryProvider.get());
    }

    private ReceivedMessagesFragment injectReceivedMessagesFragment(
        ReceivedMessagesFragment instance) {
      ReceivedMessagesFragment_MembersInjector.injectMPresenter(instance, getReceivedMessagesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for choosing recipients inside the new-message flow.
   */
  private final class SelectRecipientsComponentImpl
      implements SelectRecipientsFragment.SelectRecipientsComponent {
    private SelectRecipientsFragment.SelectRecipientsModule selectRecipientsModule;

    private SelectRecipientsComponentImpl(
        SelectRecipientsFragment.SelectRecipientsModule selectRecipientsModule) {
      initialize(selectRecipientsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final SelectRecipientsFragment.SelectRecipientsModule selectRecipientsModule) {

      this.selectRecipientsModule = Preconditions.checkNotNull(selectRecipientsModule);
    }

    @Override
    public void inject(SelectRecipientsFragment selectRecipientsFragment) {
      injectSelectRecipientsFragment(selectRecipientsFragment);
    }

    private SelectRecipientsPresenter getSelectRecipientsPresenter() {
      // Passes the recipients repository and the shared message builder, so the selected
      // recipients are recorded on the same builder that the other new-message screens fill in.
      return SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory
          .proxyProvideSelectRecipientsPresenter(
              selectRecipientsModule,
              DaggerAppComponent.this.provideRecipientsRepositoryProvider.get(),
              DaggerAppComponent.this.provideMessageBuilderProvider.get());
    }

    private SelectRecipientsFragment injectSelectRecipientsFragment(
        SelectRecipientsFragment instance) {
      SelectRecipientsFragment_MembersInjector.injectMPresenter(instance, getSelectRecipientsPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for choosing trustees inside the new-message flow.
   */
  private final class SelectTrusteesComponentImpl
      implements SelectTrusteesFragment.SelectTrusteesComponent {
    private SelectTrusteesFragment.SelectTrusteesModule selectTrusteesModule;

    private SelectTrusteesComponentImpl(
        SelectTrusteesFragment.SelectTrusteesModule selectTrusteesModule) {
      initialize(selectTrusteesModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectTrusteesFragment.SelectTrusteesModule selectTrusteesModule) {

      this.selectTrusteesModule = Preconditions.checkNotNull(selectTrusteesModule);
    }

    @Override
    public void inject(SelectTrusteesFragment selectTrusteesFragment) {
      injectSelectTrusteesFragment(selectTrusteesFragment);
    }

    private SelectTrusteesPresenter getSelectTrusteesPresenter() {
      // The presenter takes three shared instances, the trustees repository, the messages
      // repository and the message builder, each fetched from its cached provider at injection
      // time.
      return SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory
          .proxyProvideSelectTrusteesPresenter(
              selectTrusteesModule,
              DaggerAppComponent.this.provideTrusteesRepositoryProvider.get(),
              DaggerAppComponent.this.provideMessagesRepositoryProvider.get(),
              DaggerAppComponent.this.provideMessageBuilderProvider.get());
    }

    private SelectTrusteesFragment injectSelectTrusteesFragment(SelectTrusteesFragment instance) {
      SelectTrusteesFragment_MembersInjector.injectMPresenter(instance, getSelectTrusteesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the settings screen.
   */
  private final class SettingsComponentImpl implements SettingsFragment.SettingsComponent {
    private SettingsFragment.SettingsModule settingsModule;

    private SettingsComponentImpl(SettingsFragment.SettingsModule settingsModule) {
      initialize(settingsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsFragment.SettingsModule settingsModule) {

      this.settingsModule = Preconditions.checkNotNull(settingsModule);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    private SettingsPresenter getSettingsPresenter() {
      // The presenter gets the single settings storage instance, which is the same one the
      // authorization interceptor reads from.
      return SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory
          .proxyProvidesSettingsPresenter(
              settingsModule, DaggerAppComponent.this.provideLocalStorageProvider.get());
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectMPresenter(instance, getSettingsPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for writing a message.
   */
  private final class WriteMessageComponentImpl
      implements WriteMessageFragment.WriteMessageComponent {
    private WriteMessageFragment.WriteMessageModule writeMessageModule;

    private WriteMessageComponentImpl(WriteMessageFragment.WriteMessageModule writeMessageModule) {
      initialize(writeMessageModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WriteMessageFragment.WriteMessageModule writeMessageModule) {

      this.writeMessageModule = Preconditions.checkNotNull(writeMessageModule);
    }

    @Override
    public void inject(WriteMessageFragment writeMessageFragment) {
      injectWriteMessageFragment(writeMessageFragment);
    }

    private WriteMessagePresenter getWriteMessagePresenter() {
      // Passes the messages repository and the shared message builder, so the text is written onto
      // the builder that the earlier screens in the flow filled in.
      return WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory
          .proxyProvidesWriteMessagePresenter(
              writeMessageModule,
              DaggerAppComponent.this.provideMessagesRepositoryProvider.get(),
              DaggerAppComponent.this.provideMessageBuilderProvider.get());
    }

    private WriteMessageFragment injectWriteMessageFragment(WriteMessageFragment instance) {
      WriteMessageFragment_MembersInjector.injectMPresenter(instance, getWriteMessagePresenter());
      return instance;
    }
  }

  /**
   * The developer settings subcomponent has no members and holds no state of its own.
   */
  private final class DeveloperSettingsComponentImpl implements DeveloperSettingsComponent {}

  /**
   * Subcomponent for the purchase screen.
   */
  private final class PurchaseComponentImpl implements PurchaseActivity.PurchaseComponent {
    private PurchaseActivity.PurchaseModule purchaseModule;

    private PurchaseComponentImpl(PurchaseActivity.PurchaseModule purchaseModule) {
      initialize(purchaseModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PurchaseActivity.PurchaseModule purchaseModule) {

      this.purchaseModule = Preconditions.checkNotNull(purchaseModule);
    }

    @Override
    public void inject(PurchaseActivity purchaseActivity) {
      injectPurchaseActivity(purchaseActivity);
    }

    private PurchasePresenter getPurchasePresenter() {
      // The presenter receives settings storage and nothing else.
      return PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory
          .proxyProvidePurchasePresenter(
              purchaseModule, DaggerAppComponent.this.provideLocalStorageProvider.get());
    }

    private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
      PurchaseActivity_MembersInjector.injectMPresenter(instance, getPurchasePresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the death reports screen.
   */
  private final class DeathReportsComponentImpl
      implements DeathReportsFragment.DeathReportsComponent {
    private DeathReportsFragment.DeathReportsModule deathReportsModule;

    private DeathReportsComponentImpl(DeathReportsFragment.DeathReportsModule deathReportsModule) {
      initialize(deathReportsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeathReportsFragment.DeathReportsModule deathReportsModule) {

      this.deathReportsModule = Preconditions.checkNotNull(deathReportsModule);
    }

    @Override
    public void inject(DeathReportsFragment deathReportsFragment) {
      injectDeathReportsFragment(deathReportsFragment);
    }

    private DeathReportsPresenter getDeathReportsPresenter() {
      // The death reports model is cached in the outer component, so every presenter created here
      // shares it.
      return DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory
          .proxyProvideDeathReportsPresenter(
              deathReportsModule, DaggerAppComponent.this.provideDeathReportsModelProvider.get());
    }

    private DeathReportsFragment injectDeathReportsFragment(DeathReportsFragment instance) {
      DeathReportsFragment_MembersInjector.injectMPresenter(instance, getDeathReportsPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the timeline screen.
   */
  private final class TimelineComponentImpl implements TimelineFragment.TimelineComponent {
    private TimelineFragment.TimelineModule timelineModule;

    private TimelineComponentImpl(TimelineFragment.TimelineModule timelineModule) {
      initialize(timelineModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TimelineFragment.TimelineModule timelineModule) {

      this.timelineModule = Preconditions.checkNotNull(timelineModule);
    }

    @Override
    public void inject(TimelineFragment timelineFragment) {
      injectTimelineFragment(timelineFragment);
    }

    private TimelinePresenter getTimelinePresenter() {
      // The presenter takes the shared account model. Timeline values reach the app through the
      // API, which parses with the Gson instance configured with the TimelineAction deserializer.
      return TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory
          .proxyProvideTimelinePresenter(
              timelineModule, DaggerAppComponent.this.provideAccountModelProvider.get());
    }

    private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
      TimelineFragment_MembersInjector.injectMPresenter(instance, getTimelinePresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for phone verification.
   */
  private final class VerifyPhoneComponentImpl implements VerifyPhoneFragment.VerifyPhoneComponent {
    private VerifyPhoneFragment.VerifyPhoneModule verifyPhoneModule;

    private VerifyPhoneComponentImpl(VerifyPhoneFragment.VerifyPhoneModule verifyPhoneModule) {
      initialize(verifyPhoneModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VerifyPhoneFragment.VerifyPhoneModule verifyPhoneModule) {

      this.verifyPhoneModule = Preconditions.checkNotNull(verifyPhoneModule);
    }

    @Override
    public void inject(VerifyPhoneFragment verifyPhoneFragment) {
      injectVerifyPhoneFragment(verifyPhoneFragment);
    }

    private VerifyPhonePresenter getVerifyPhonePresenter() {
      // Each injection builds a new presenter around the same cached account model used by login
      // and account creation.
      return VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory
          .proxyProvideVerifyPhonePresenter(
              verifyPhoneModule, DaggerAppComponent.this.provideAccountModelProvider.get());
    }

    private VerifyPhoneFragment injectVerifyPhoneFragment(VerifyPhoneFragment instance) {
      VerifyPhoneFragment_MembersInjector.injectMPresenter(instance, getVerifyPhonePresenter());
      return instance;
    }
  }
}
