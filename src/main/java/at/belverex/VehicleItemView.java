/*
 * Shows one row of a vehicle list. bind fills the texts from a vehicle, ties the star checkbox to
 * the app's favourites and loads the photo on a new thread. VehicleListAdapter reuses rows, so
 * bind must replace whatever an earlier vehicle set. The image tag records which vehicle's photo
 * the row currently wants.
 */
package at.belverex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

import at.belverex.model.Vehicles;

import com.googlecode.androidannotations.annotations.*;

@EViewGroup(R.layout.vehicle_list_item)
public class VehicleItemView extends LinearLayout {

    @App BelveRexApp app;
    @ViewById TextView title, line2, line4, power, fueltype, color, price;
    @ViewById ImageView image;
    @ViewById CheckBox star;

    public VehicleItemView(Context context) {
        super(context);
    }

    public VehicleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void bind(final Vehicles vehicle) {
        Context context = getContext();
        title.setText(vehicle.make + " " + vehicle.model);
        line2.setText(context.getString(R.string.first_registration, vehicle.firstRegistration));
        line4.setText(context.getString(R.string.mileage, vehicle.mileage));
        power.setText(context.getString(R.string.power, vehicle.power));
        fueltype.setText(vehicle.fuelType);
        color.setText(vehicle.color);
        // Formats in the de-AT locale, e.g. 189900 gives "€ 189.900,00" with a no-break space.
        price.setText(NumberFormat.getCurrencyInstance(new Locale("de", "AT")).format(vehicle.price));
        // The old listener is removed first; otherwise setChecked on a reused row would write this
        // vehicle's state as the previous vehicle's favourite.
        star.setOnCheckedChangeListener(null);
        star.setChecked(app.isFavorite(vehicle));
        star.setOnCheckedChangeListener((button, checked) -> app.setFavorite(vehicle, checked));
        image.setImageResource(R.drawable.placeholder);
        image.setTag(vehicle.photo);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(vehicle.photo).openStream()) {
                Bitmap photo = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    // The row may have been bound to another vehicle meanwhile; a differing tag
                    // means this photo is stale and is dropped.
                    if (vehicle.photo.equals(image.getTag())) {
                        image.setImageBitmap(photo);
                    }
                });
            } catch (IOException e) {
                // On failure the placeholder stays.
                Log.w("VehicleItemView", "Loading the photo failed: " + vehicle.photo, e);
            }
        }).start();
    }

}
