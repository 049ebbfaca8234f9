/*
 * Holds one vehicle parsed from a feed entry or from a stored favourite.
 */
package at.belverex.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A vehicle of the stock feed; power in kW, mileage in km. */
public class Vehicles {

    public final String id, make, model, fuelType, color, photo, url;
    public final int price, power, mileage, firstRegistration;
    public final String json;

    public Vehicles(JSONObject o) throws JSONException {
        // Each get throws JSONException when a key is missing, so one bad entry fails the whole
        // feed load.
        id = o.getString("id");
        make = o.getString("make");
        model = o.getString("model");
        price = o.getInt("price");
        power = o.getInt("power");
        fuelType = o.getString("fuelType");
        color = o.getString("color");
        mileage = o.getInt("mileage");
        firstRegistration = o.getInt("firstRegistration");
        photo = o.getString("photo");
        url = o.getString("url");
        // The JSON text is kept so setFavorite can store it and getFavorites can rebuild the
        // vehicle.
        json = o.toString();
    }

}
