/*
 * Checks the trial banner counting down and then expiring, the purchase screen when billing offers
 * no plans, and how SkuItemViewHolder spells subscription periods. The first test drives
 * MainActivity through an ActivityController, so a lifecycle restart makes the screen read the
 * advanced backend clock again. The second test inflates item_sku_row on its own and binds a
 * SkuDetails built from JSON to read tv_period.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.startController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.SkuDetails;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.model.SkuRowData;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.PurchaseActivity;
import com.rallalor.app.ui.adapter.holder.SkuItemViewHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The trial and its end, and the purchase screen, where billing is unavailable (no app store here). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private static final String ME = "anna@example.com";

    @Test
    public void trialEndsAndThePlansScreenOffersNothingToBuy() {
        signedInUser("Anna Berg", ME, "+15550001111", "secret12");
        ActivityController<MainActivity> home = startController(MainActivity.class);
        MainActivity main = home.get();
        TextView banner = main.findViewById(R.id.trial_label);
        // A new account's banner starts at 30 days left.
        idleUntil(() -> banner.getText().toString().equals("Trial: 30 days left"));

        TestRallalorApp.backend().advanceClock(Duration.ofDays(31));
        // Pausing, stopping, restarting and resuming the same activity makes it reload and show
        // the expired label without a new screen.
        home.pause().stop().restart().resume();
        idleUntil(() -> banner.getText().toString().equals(main.getString(R.string.label_trial_expired)));

        main.findViewById(R.id.btn_purchase).performClick();
        PurchaseActivity purchase = next(main, PurchaseActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        purchase.findViewById(R.id.btn_see_plans).performClick();
        // billing answers unpaid: the plans screen stops loading with no plan row to buy
        idleUntil(() -> purchase.findViewById(R.id.recyclerSkus) != null
                && purchase.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        // No adapter is set on the plans list, so there is no row to buy.
        assertNull(((RecyclerView) purchase.findViewById(R.id.recyclerSkus)).getAdapter());

        // The backend marks the account expired, and no purchase is stored in local settings.
        assertEquals("expired", TestRallalorApp.backend().user(ME).get("premium_state").getAsString());
        assertNull(RallalorApp.appComponent().settingsStorage().getPurchase());
    }

    @Test
    public void planPeriodsAreSpelledOut() throws Exception {
        // A count of 1 is singular, parts are joined with ", ", and missing parts are left out;
        // for example, P1Y5D has no month, so it reads "1 year, 5 days".
        assertEquals("1 year, 5 days", period("P1Y5D"));
        assertEquals("1 year, 2 months, 1 day", period("P1Y2M1D"));
        assertEquals("6 months", period("P6M"));
    }

    private static String period(String iso) throws Exception {
        // The theme wrapper lets the row layout resolve AppTheme attributes when it is inflated
        // without an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Only subscriptionPeriod changes between calls; the SkuDetails constructor parses the
        // JSON and can throw, hence throws Exception.
        SkuDetails details = new SkuDetails("{\"productId\":\"premium_yearly\",\"type\":\"subs\",\"price\":\"$9.99\","
                + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"" + iso + "\"}");
        View row = LayoutInflater.from(context).inflate(R.layout.item_sku_row, null);
        // Bound at position 0 with a listener that does nothing, since only the period text is
        // read.
        new SkuItemViewHolder(row).bind(new SkuRowData(details), 0, (position, item) -> { });
        return ((TextView) row.findViewById(R.id.tv_period)).getText().toString();
    }
}
