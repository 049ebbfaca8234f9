/*
 * Drives the app in Robolectric against a local feed server. Helpers start MainActivity, switch
 * tabs, pick options-menu items and run the main looper, so fragment transactions and callbacks
 * posted from worker threads take effect. Tests cover the list, refresh, load failure, filter,
 * favourites across a restart, contact intents and FilterModel's matching. The assertions rely on
 * the feed listing vehicles 1001, 1002 and 1003 in that order.
 */
package at.belverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import at.belverex.model.FilterModel;
import at.belverex.model.Vehicles;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Started before each test and stopped after it; a test may stop it early to make loading
     * fail.
     */
    HttpServer feed;
    MainActivity activity;

    @Before
    public void startFeed() throws IOException {
        feed = FeedServer.start();
    }

    @After
    public void stopFeed() {
        if (feed != null) {
            feed.stop(0);
        }
    }

    MainActivity start() {
        // setup() takes the activity through its start-up lifecycle.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment content() {
        // Idling first runs pending fragment transactions and posted callbacks, so the returned
        // fragment is the current one.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    VehicleListFragment loadedList() {
        VehicleListFragment list = (VehicleListFragment) content();
        waitFor(() -> !list.loading);
        return list;
    }

    static void waitFor(BooleanSupplier condition) {
        // The loop runs at most 200 rounds of 25 ms, about 5 s. Each round idles the main looper
        // so posts from load or photo threads run, and the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(25000000);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    Fragment selectTab(int position) {
        activity.getSupportActionBar().setSelectedNavigationItem(position);
        return content();
    }

    void menu(int id) {
        Menu menu = new RoboMenu(activity);
        // Building a fresh menu lets the current fragment add its options items before one is
        // chosen by id.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        ShadowLooper.idleMainLooper();
    }

    private void assertStarts(String action, String data, Runnable click) {
        click.run();
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // intent.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void opensOnTheFeedsVehiclesRefreshesAndOpensATappedVehicle() throws Exception {
        start();
        assertEquals(3, activity.getSupportActionBar().getTabCount());
        assertTrue(content() instanceof VehicleListFragment_);
        VehicleListFragment fragment = loadedList();
        ListView list = fragment.list;
        assertEquals(3, list.getCount());
        VehicleItemView row = (VehicleItemView) list.getAdapter().getView(0, null, list);
        assertEquals("Porsche 911 Turbo S", row.title.getText().toString());
        // The currency text may contain a no-break space, so it is normalised before comparing.
        assertEquals("€ 189.900,00", row.price.getText().toString().replace('\u00a0', ' '));
        // Passes once the downloaded photo, 64 pixels wide, has replaced the placeholder.
        waitFor(() -> ((BitmapDrawable) row.image.getDrawable()).getBitmap().getWidth() == 64);

        List<Vehicles> before = fragment.app.vehicles;
        menu(R.id.menu_refresh);
        loadedList();
        // Each successful load builds a new list, so a different instance proves the refresh
        // reloaded.
        assertNotSame(before, fragment.app.vehicles);
        assertEquals(1, fragment.list_switcher.getDisplayedChild());

        assertStarts(Intent.ACTION_VIEW, "https://example.com/1002", () -> list.performItemClick(null, 1, 1));
    }

    @Test
    public void saysInTheEmptyViewThatLoadingFailed() {
        // With the feed stopped the connection is refused, and load() records that as loadError.
        stopFeed();
        start();
        VehicleListFragment fragment = loadedList();
        assertEquals(0, fragment.list.getCount());
        assertEquals(View.VISIBLE, fragment.empty_list_view.getVisibility());
        assertTrue(fragment.emptyTextView.getText().toString().startsWith("Loading failed: java.net.ConnectException"));
    }

    private FilterFragment openFilter() {
        menu(R.id.menu_filter);
        return (FilterFragment) content();
    }

    private static void choose(Spinner spinner, Object item) {
        spinner.setSelection(((ArrayAdapter<Object>) spinner.getAdapter()).getPosition(item));
    }

    private ListView applyFilter() {
        menu(R.id.menu_apply);
        return loadedList().list;
    }

    @Test
    public void filterNarrowsTheListToTheChosenValuesUntilReset() throws Exception {
        start();
        loadedList();
        FilterFragment filter = openFilter();
        // Before a make is chosen, the model spinner holds only "any".
        assertEquals(1, filter.model.getCount());
        choose(filter.make, "Porsche");
        // The count is "any" plus Porsche's models.
        assertEquals(3, filter.model.getCount());
        choose(filter.model, "Cayenne");
        choose(filter.fueltype, "Diesel");
        choose(filter.price_from, 50000);
        choose(filter.price_to, 75000);
        // Only vehicle 1002 meets all five choices.
        assertEquals("1002 ", ids(applyFilter()));

        filter = openFilter();
        // The filter screen starts from a copy of the applied filter, so earlier choices show
        // again.
        assertEquals("Cayenne", filter.model.getSelectedItem());
        choose(filter.price_to, 20000);
        // priceTo 20000 below priceFrom 50000 leaves no vehicle.
        assertEquals("", ids(applyFilter()));
        assertEquals("No vehicle matches the filter.", ((VehicleListFragment) content()).emptyTextView.getText().toString());

        openFilter();
        menu(R.id.menu_reset);
        assertEquals(3, applyFilter().getCount());
    }

    /**
     * Builds a fresh row for the position; clicking its star toggles it and writes the favourite
     * through BelveRexApp.
     */
    private static void star(ListView list, int position) {
        ((VehicleItemView) list.getAdapter().getView(position, null, list)).star.performClick();
    }

    private static String ids(ListView list) {
        // Joins the ids with a trailing space, e.g. "1001 1003 ", or gives "" for an empty list.
        String ids = "";
        for (int i = 0; i < list.getCount(); i++) {
            ids += ((Vehicles) list.getItemAtPosition(i)).id + " ";
        }
        return ids;
    }

    @Test
    public void starredVehiclesShowAsFavouritesUntilUnstarredOrAllRemoved() throws Exception {
        start();
        ListView vehicles = loadedList().list;
        star(vehicles, 0);
        star(vehicles, 2);
        FavoritesFragment favorites = (FavoritesFragment) selectTab(1);
        assertEquals("1001 1003 ", ids(favorites.list));
        // Unstarring leaves the row listed; only a new FavoritesFragment, made by switching tabs,
        // drops it.
        star(favorites.list, 0);
        selectTab(0);
        favorites = (FavoritesFragment) selectTab(1);
        assertEquals("1003 ", ids(favorites.list));
        menu(R.id.menu_remove_all);
        assertEquals(0, favorites.list.getCount());
        assertEquals("No favourites yet.", favorites.empty_list_view_text.getText().toString());
    }

    @Test
    public void favouritesAreKeptOverARestartAndShowBeforeTheFeedLoads() throws Exception {
        start();
        star(loadedList().list, 1);
        activity.finish();
        // Stopping the feed and clearing vehicles makes the new activity start without a feed, so
        // the favourite can only come from preferences.
        stopFeed();
        ((BelveRexApp) activity.getApplication()).vehicles = null;
        start();
        assertEquals("1002 ", ids(((FavoritesFragment) selectTab(1)).list));
    }

    @Test
    public void contactButtonsShowTheDealerAndStartTheirIntentsAndTheMapShowsTheDealer() {
        start();
        ContactFragment contact = (ContactFragment) selectTab(2);
        assertEquals("Example Street 1, 2700 Wiener Neustadt", contact.address.getText().toString());
        assertStarts(Intent.ACTION_VIEW, "geo:47.8137,16.2435?q=47.8137,16.2435(Example%20Motors)", contact.address::performClick);
        assertStarts(Intent.ACTION_DIAL, "tel:+43 2622 12345", contact.phone::performClick);
        assertStarts(Intent.ACTION_SENDTO, "mailto:info@example.com", contact.email::performClick);
        assertStarts(Intent.ACTION_VIEW, "https://www.example.com/", contact.web::performClick);
        assertStarts(Intent.ACTION_VIEW, "google.navigation:q=47.8137,16.2435", contact.navigation::performClick);
        WebView map = (WebView) contact.fragment_contact_map_container.getChildAt(0);
        assertEquals("https://www.openstreetmap.org/?mlat=47.8137&mlon=16.2435#map=16/47.8137/16.2435",
                Shadows.shadowOf(map).getLastLoadedUrl());
    }

    private static boolean passes(Consumer<FilterModel> choice) throws Exception {
        FilterModel filter = new FilterModel();
        choice.accept(filter);
        // org.json's lenient parsing accepts these unquoted keys and values.
        return filter.matches(new Vehicles(new JSONObject("{id: 1, make: Porsche, model: Cayenne, price: 64900, power: 250,"
                + " fuelType: Diesel, color: White, mileage: 81000, firstRegistration: 2017, photo: '', url: ''}")));
    }

    @Test
    public void choicesMustBeEqualAndRangesIncludeTheirBoundsOrAreOpen() throws Exception {
        // Bounds equal to the vehicle's values pass, so ranges are inclusive; each case below
        // misses by one unit or by a different name.
        assertEquals(true, passes(f -> {
            f.make = "Porsche";
            f.model = "Cayenne";
            f.fuelType = "Diesel";
            f.priceFrom = f.priceTo = 64900;
            f.powerFrom = f.powerTo = 250;
            f.licenseFrom = f.licenseTo = 2017;
            f.distanceFrom = f.distanceTo = 81000;
        }));
        assertEquals(false, passes(f -> f.make = "Volkswagen"));
        assertEquals(false, passes(f -> f.model = "Macan"));
        assertEquals(false, passes(f -> f.fuelType = "Petrol"));
        assertEquals(false, passes(f -> f.priceTo = 64899));
        assertEquals(false, passes(f -> f.powerFrom = 251));
        assertEquals(false, passes(f -> f.licenseTo = 2016));
        assertEquals(false, passes(f -> f.distanceFrom = 81001));
    }

}
