/*
 * Holds the state every screen shares. load() fetches the JSON stock feed into the vehicle list,
 * and the list screens read it through getVehicles and getFilteredVehicles with the current
 * filter. Favourites live in a preferences file as each vehicle's JSON text, so they show even
 * when the feed is unavailable.
 */
package at.belverex;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.belverex.model.FilterModel;
import at.belverex.model.Vehicles;

public class BelveRexApp extends Application {

    /** Null until the feed has loaded; loadError says why the last load failed. */
    volatile List<Vehicles> vehicles;
    volatile String loadError;
    /**
     * FilterFragment replaces this whole object on apply, and getFilteredVehicles reads it on each
     * call.
     */
    FilterModel filter = new FilterModel();

    /** Loads the stock feed; call it off the main thread. */
    void load() {
        try (InputStream in = new URL(getString(R.string.feed_url)).openStream()) {
            // The \\A delimiter makes next() return the whole body as one token; an empty body
            // throws and ends in the catch like a network or JSON error.
            JSONArray feed = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<Vehicles> loaded = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                loaded.add(new Vehicles(feed.getJSONObject(i)));
            }
            // The list is published only after every entry has parsed, so a failure keeps the
            // previous list; volatile makes the new list visible to the main thread.
            vehicles = loaded;
            loadError = null;
        } catch (Exception e) {
            Log.e("BelveRexApp", "Loading the feed failed", e);
            // vehicles stays null when no load has succeeded yet, which makes the next
            // VehicleListFragment created retry.
            loadError = e.toString();
        }
    }

    List<Vehicles> getVehicles() {
        return vehicles == null ? Collections.emptyList() : vehicles;
    }

    List<Vehicles> getFilteredVehicles() {
        List<Vehicles> passed = new ArrayList<>();
        for (Vehicles vehicle : getVehicles()) {
            if (filter.matches(vehicle)) {
                passed.add(vehicle);
            }
        }
        return passed;
    }

    private SharedPreferences favorites() {
        return getSharedPreferences("favorites", MODE_PRIVATE);
    }

    boolean isFavorite(Vehicles vehicle) {
        return favorites().contains(vehicle.id);
    }

    void setFavorite(Vehicles vehicle, boolean favorite) {
        if (favorite) {
            // apply() updates the in-memory preferences at once, so isFavorite and getFavorites
            // see the change before the disk write ends.
            favorites().edit().putString(vehicle.id, vehicle.json).apply();
        } else {
            favorites().edit().remove(vehicle.id).apply();
        }
    }

    List<Vehicles> getFavorites() {
        List<Vehicles> favorites = new ArrayList<>();
        try {
            // The TreeMap sorts by id as strings, so "1001" comes before "1003" but "999" comes
            // after both.
            for (Object json : new TreeMap<>(favorites().getAll()).values()) {
                favorites.add(new Vehicles(new JSONObject((String) json)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return favorites;
    }

    void clearFavorites() {
        favorites().edit().clear().apply();
    }

}
