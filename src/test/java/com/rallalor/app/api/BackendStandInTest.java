/*
 * Drives RallalorRestApi, built through the app's own ApiModule and AppModule Gson, against a
 * fresh BackendStandIn for each test. An OkHttp interceptor adds an Authorization header from the
 * token held in an AtomicReference. The test sets that token from activate and login, and clears
 * it at the end. It checks the whole account flow: register, a refused login, activate, login,
 * reading the account, and a 401 without a token.
 */
package com.rallalor.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallalor.app.AppModule;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.Token;
import com.rallalor.app.other.EntityTypeAdapterFactory;
import com.rallalor.app.other.TimelineActionGsonDeserializer;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import standin.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The app's REST API, built as ApiModule builds it, against the backend stand-in. */
public class BackendStandInTest {
    private static final String EMAIL = "ann@example.org";

    private BackendStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Started with 0 and reached only through url(), so the test assumes no fixed port.
        standIn = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void registersActivatesLogsInAndReadsTheAccount() {
        AtomicReference<Token> token = new AtomicReference<>();
        // The header is added only while a token is set, as "<type> <token>"; with none, the
        // request goes out unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Token t = token.get();
            return chain.proceed(t == null ? chain.request()
                    : chain.request().newBuilder().addHeader("Authorization", t.type() + " " + t.token()).build());
        }).build();
        // Built the same way as the app's Gson, so Account is parsed exactly as the app parses it.
        Gson gson = new AppModule(null).provideGson(EntityTypeAdapterFactory.create(), new TimelineActionGsonDeserializer());
        RallalorRestApi api = new ApiModule(standIn.url()).provideRallalorApi(client, gson, standIn.url());

        api.register(body("name", "Ann", "email", EMAIL, "password", "secret", "phone", "+1 555 0101",
                "locale", "en", "birthday", "01.02.1980")).blockingAwait();
        // Registering leaves the user inactive, and login is refused with 403 until activation.
        assertFalse(standIn.user(EMAIL).get("active").getAsBoolean());
        assertEquals(403, httpCode(() -> api.login(body("username", EMAIL, "password", "secret")).blockingGet()));

        token.set(api.activate(body("email", EMAIL, "password", "secret", "activation_code", standIn.lastCode(EMAIL))).blockingGet());
        assertTrue(standIn.user(EMAIL).get("active").getAsBoolean());
        // A fresh login replaces the activation token, so the account read below proves that
        // login's token works.
        token.set(api.login(body("username", EMAIL, "password", "secret")).blockingGet());

        Account account = api.getAccountInfo().blockingGet();
        assertEquals(standIn.user(EMAIL).get("id").getAsLong(), account._id());
        assertEquals("Ann", account.name());
        assertEquals(EMAIL, account.email());
        assertEquals("+1 555 0101", account.phone());
        assertEquals("01.02.1980", account.birthDay());
        assertEquals(30, account.period());

        token.set(null);
        assertEquals(401, httpCode(() -> api.getAccountInfo().blockingGet()));
    }

    /**
     * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    private static RequestBody body(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return RequestBody.create(MediaType.parse("application/json"), o.toString());
    }

    private static int httpCode(Runnable call) {
        try {
            // Only an HttpException is turned into its status code; any other exception propagates
            // and fails the test.
            call.run();
        } catch (HttpException e) {
            return e.code();
        }
        fail("the call succeeded");
        // Never reached, because fail throws; the return is there only to satisfy the compiler.
        return 0;
    }
}
