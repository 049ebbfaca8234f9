/*
 * Adapts a list of vehicles to rows of VehicleItemView, reusing a row view when the list offers
 * one.
 */
package at.belverex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import at.belverex.model.Vehicles;

import com.googlecode.androidannotations.annotations.*;

@EBean
public class VehicleListAdapter extends ArrayAdapter<Vehicles> {

    @RootContext Context context;

    public VehicleListAdapter(Context context) {
        // Resource 0 is never inflated, because getView builds the rows itself.
        super(context, 0);
    }

    void setVehicles(List<Vehicles> vehicles) {
        clear();
        addAll(vehicles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // context is the field that VehicleListAdapter_ sets right after construction.
        VehicleItemView view = convertView instanceof VehicleItemView ? (VehicleItemView) convertView : VehicleItemView_.build(context);
        view.bind(getItem(position));
        return view;
    }

}
