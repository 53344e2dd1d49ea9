/*
 * Declares the Dagger graph that RallalorApp builds once in onCreate from six modules and hands
 * out through appComponent(). Provision methods let code outside injection reach app-wide objects,
 * inject methods fill the fields of objects Android creates, and each plus method opens a child
 * graph for one screen from that screen's module. Bindings scoped @Singleton in these modules are
 * created once per component instance, so a second DaggerAppComponent would hold its own copies of
 * them.
 */
package com.rallalor.app;

import com.google.gson.Gson;
import com.rallalor.app.api.ApiModule;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.developer_settings.DevMetricsProxy;
import com.rallalor.app.developer_settings.DeveloperSettingsComponent;
import com.rallalor.app.developer_settings.DeveloperSettingsModel;
import com.rallalor.app.developer_settings.DeveloperSettingsModule;
import com.rallalor.app.developer_settings.LeakCanaryProxy;
import com.rallalor.app.fcm.FCMService;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.AnalyticsModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.ModelsModule;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.NetworkModule;
import com.rallalor.app.network.OkHttpInterceptorsModule;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.CreateAccountActivity;
import com.rallalor.app.ui.activities.ForgotPasswordActivity;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.PurchaseActivity;
import com.rallalor.app.ui.dialog.SelectRecipientsDialog;
import com.rallalor.app.ui.dialog.SelectTrusteesDialog;
import com.rallalor.app.ui.fragments.AttachContentFragment;
import com.rallalor.app.ui.fragments.DeathReportsFragment;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;
import com.rallalor.app.ui.fragments.MessageFragment;
import com.rallalor.app.ui.fragments.MyAccountFragment;
import com.rallalor.app.ui.fragments.NewMessageFragment;
import com.rallalor.app.ui.fragments.NewRecipientFragment;
import com.rallalor.app.ui.fragments.NewTrusteeFragment;
import com.rallalor.app.ui.fragments.PageMessages;
import com.rallalor.app.ui.fragments.PageRecipients;
import com.rallalor.app.ui.fragments.PageTrustees;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryDateFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryTimeFragment;
import com.rallalor.app.ui.fragments.SelectMediaTypeFragment;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment;
import com.rallalor.app.ui.fragments.SettingsFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;
import com.rallalor.app.ui.fragments.TimelineFragment;
import com.rallalor.app.ui.fragments.VerifyPhoneFragment;
import com.rallalor.app.ui.fragments.WriteMessageFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The application graph: app-wide singletons, and a subcomponent per screen through plus().
 */
@Singleton
@Component(modules = {
        AppModule.class,
        NetworkModule.class,
        OkHttpInterceptorsModule.class,
        ApiModule.class,
        ModelsModule.class,
        DeveloperSettingsModule.class
})
public interface AppComponent {

    // Provision methods: Dagger implements each from the binding for its return type, so
    // RallalorApp.appComponent().gson() and the rest return what the modules provide, and the
    // method names carry no meaning for Dagger.
    Gson gson();

    AccountModel accountModel();

    MessagesRepository myMessagesRepository();

    RecipientsRepository recipientsRepository();

    TrusteesRepository trusteesRepository();

    SettingsStorage settingsStorage();

    RallalorRestApi rallalorApi();

    // An unqualified String binding: the graph may hold only one, so another plain String provided
    // in any listed module or in a child component would fail the build as a duplicate.
    String baseUrl();

    // RallalorApp calls these three right after building the graph:
    // developerSettingModel().apply() first, then leakCanaryProxy().init(), then
    // devMetricsProxy().apply().
    LeakCanaryProxy leakCanaryProxy();

    AnalyticsModel analyticsModel();

    DeveloperSettingsModel developerSettingModel();

    DevMetricsProxy devMetricsProxy();

    // Members injection for objects the framework creates: each call fills the @Inject fields of
    // the given instance, which has to make the call before reading them; a subclass instance
    // passed here gets only the fields this declared type knows.
    void inject(FCMService service);

    void inject(SelectRecipientsDialog selectRecipientsDialog);

    void inject(SelectTrusteesDialog selectTrusteesDialog);

    void inject(SelectDeliveryDateFragment fragment);

    void inject(SelectDeliveryTimeFragment fragment);

    void inject(SelectMediaTypeFragment fragment);

    // Each plus takes a module instance that the screen constructs and returns a new subcomponent
    // on every call, which sees every binding of this graph alongside the bindings of that module.
    MainActivity.MainComponent plus(MainActivity.MainModule mainModule);

    EntrustedMessagesFragment.EntrustedMessagesComponent plus(EntrustedMessagesFragment.EntrustedMessagesModule entrustedMessagesModule);

    CreateAccountActivity.CreateAccountComponent plus(CreateAccountActivity.CreateAccountModule createAccountModule);

    ForgotPasswordActivity.ForgotPasswordComponent plus(ForgotPasswordActivity.ForgotPasswordModule forgotPasswordModule);

    LoginActivity.LoginActivityComponent plus(LoginActivity.LoginActivityModule loginActivityModule);

    PageMessages.PageMessagesComponent plus(PageMessages.PageMessagesModule pageMessagesModule);

    AttachContentFragment.AttachContentComponent plus(AttachContentFragment.AttachContentModule attachContentModule);

    PageTrustees.PageTrusteesComponent plus(PageTrustees.PageTrusteesModule pageTrusteesModule);

    MessageFragment.MessageComponent plus(MessageFragment.MessageModule messageModule);

    PageRecipients.PageRecipientsComponent plus(PageRecipients.PageRecipientsModule pageRecipientsModule);

    MyAccountFragment.MyAccountComponent plus(MyAccountFragment.MyAccountModule myAccountModule);

    StoredMessagesFragment.StoredMessagesComponent plus(StoredMessagesFragment.StoredMessagesModule storedMessagesModule);

    NewMessageFragment.NewMessageComponent plus(NewMessageFragment.NewMessageModule newMessageModule);

    NewRecipientFragment.NewRecipientComponent plus(NewRecipientFragment.NewRecipientModule newRecipientModule);

    NewTrusteeFragment.NewTrusteeComponent plus(NewTrusteeFragment.NewTrusteeModule newTrusteeModule);

    ReceivedMessagesFragment.ReceivedMessagesComponent plus(ReceivedMessagesFragment.ReceivedMessagesModule receivedMessagesModule);

    SelectRecipientsFragment.SelectRecipientsComponent plus(SelectRecipientsFragment.SelectRecipientsModule selectRecipientsModule);

    SelectTrusteesFragment.SelectTrusteesComponent plus(SelectTrusteesFragment.SelectTrusteesModule selectTrusteesModule);

    SettingsFragment.SettingsComponent plus(SettingsFragment.SettingsModule settingsModule);

    WriteMessageFragment.WriteMessageComponent plus(WriteMessageFragment.WriteMessageModule writeMessageModule);

    // Takes no module, so any module this subcomponent uses must be one Dagger can create without
    // constructor arguments.
    DeveloperSettingsComponent plusDeveloperSettingsComponent();

    PurchaseActivity.PurchaseComponent plus(PurchaseActivity.PurchaseModule purchaseModule);

    DeathReportsFragment.DeathReportsComponent plus(DeathReportsFragment.DeathReportsModule deathReportsModule);

    TimelineFragment.TimelineComponent plus(TimelineFragment.TimelineModule timelineModule);

    VerifyPhoneFragment.VerifyPhoneComponent plus(VerifyPhoneFragment.VerifyPhoneModule verifyPhoneModule);
}
