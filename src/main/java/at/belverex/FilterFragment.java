/*
 * Edits a vehicle filter with spinners. Choice spinners list the distinct makes and fuel types of
 * the loaded feed, range spinners come from integer array resources, and every selection writes
 * straight into filterModel. That model is a copy handed over by VehicleListFragment, so nothing
 * changes the list until the apply menu item makes it app.filter and pops back. Index 0 of every
 * spinner means "any" and maps to null in the model.
 */
package at.belverex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.util.*;

import at.belverex.model.FilterModel;
import at.belverex.model.Vehicles;

import com.actionbarsherlock.app.SherlockFragment;
import com.googlecode.androidannotations.annotations.*;

@EFragment(R.layout.fragment_filter)
@OptionsMenu(R.menu.fragment_filter)
public class FilterFragment extends SherlockFragment {

    @App BelveRexApp app;
    @FragmentArg("args_data") FilterModel filterModel = new FilterModel();
    @ViewById Spinner make, model, fueltype, price_from, price_to, power_from, power_to,
            license_from, license_to, distance_from, distance_to;

    @AfterViews
    void setup() {
        // Names come from all loaded vehicles, not only the filtered ones; TreeSet keeps them
        // distinct and sorted.
        Set<String> makeNames = new TreeSet<>(), fuelTypeNames = new TreeSet<>();
        for (Vehicles vehicle : app.getVehicles()) {
            makeNames.add(vehicle.make);
            fuelTypeNames.add(vehicle.fuelType);
        }
        fill(make, makeNames, filterModel.make);
        fill(fueltype, fuelTypeNames, filterModel.fuelType);
        // Models depend on the make, so they are filled after it and filled again by onMake.
        fillModels();
        fill(price_from, R.array.prices, filterModel.priceFrom);
        fill(price_to, R.array.prices, filterModel.priceTo);
        fill(power_from, R.array.powers, filterModel.powerFrom);
        fill(power_to, R.array.powers, filterModel.powerTo);
        fill(license_from, R.array.years, filterModel.licenseFrom);
        fill(license_to, R.array.years, filterModel.licenseTo);
        fill(distance_from, R.array.distances, filterModel.distanceFrom);
        fill(distance_to, R.array.distances, filterModel.distanceTo);
    }

    private void fillModels() {
        Set<String> modelNames = new TreeSet<>();
        for (Vehicles vehicle : app.getVehicles()) {
            // With no make chosen, filterModel.make is null, equals never matches, and the model
            // spinner offers only "any".
            if (vehicle.make.equals(filterModel.make)) {
                modelNames.add(vehicle.model);
            }
        }
        // A model not offered for the current make is dropped, e.g. Cayenne after switching to a
        // make that lacks it; a null model is never in the list, so it stays null.
        if (!fill(model, modelNames, filterModel.model).contains(filterModel.model)) {
            filterModel.model = null;
        }
    }

    private List<String> fill(Spinner spinner, Collection<String> names, String chosen) {
        List<String> items = new ArrayList<>(names);
        // "any" at index 0 shifts every name by one; a chosen value that is null or not in the
        // list gives index -1, which show turns into 0.
        items.add(0, getString(R.string.any));
        show(spinner, new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items), items.indexOf(chosen));
        return items;
    }

    /** Fills a range spinner; its item 0, the open bound, shows as "any". */
    private void fill(Spinner spinner, int values, Integer chosen) {
        List<Integer> items = new ArrayList<>();
        // Range values come from an int array resource; the overridden views relabel position 0 as
        // "any" in both the closed spinner and its drop-down.
        for (int value : getResources().getIntArray(values)) {
            items.add(value);
        }
        show(spinner, new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return label(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return label(super.getDropDownView(position, convertView, parent), position);
            }
        }, items.indexOf(chosen));
    }

    private static void show(Spinner spinner, ArrayAdapter<?> adapter, int chosen) {
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(0, chosen));
    }

    private static View label(View view, int position) {
        if (position == 0) {
            ((TextView) view).setText(R.string.any);
        }
        return view;
    }

    private static String name(Spinner spinner, int position) {
        // Position 0 is "any" and becomes null, meaning no choice.
        return position > 0 ? (String) spinner.getItemAtPosition(position) : null;
    }

    private static Integer bound(Integer value) {
        // 0 counts like null as an open bound; any other value, e.g. 50000, becomes an inclusive
        // limit in FilterModel.
        return value == null || value == 0 ? null : value;
    }

    @ItemSelect(R.id.make)
    void onMake(boolean selected, int position) {
        filterModel.make = name(make, position);
        // Filling the models again can clear filterModel.model when the new make lacks it.
        fillModels();
    }

    @ItemSelect(R.id.model)
    void onModel(boolean selected, int position) {
        filterModel.model = name(model, position);
    }

    @ItemSelect(R.id.fueltype)
    void onFuelType(boolean selected, int position) {
        filterModel.fuelType = name(fueltype, position);
    }

    @ItemSelect(R.id.price_from)
    void onPriceFrom(boolean selected, Integer value) { filterModel.priceFrom = bound(value); }

    @ItemSelect(R.id.price_to)
    void onPriceTo(boolean selected, Integer value) { filterModel.priceTo = bound(value); }

    @ItemSelect(R.id.power_from)
    void onPowerFrom(boolean selected, Integer value) { filterModel.powerFrom = bound(value); }

    @ItemSelect(R.id.power_to)
    void onPowerTo(boolean selected, Integer value) { filterModel.powerTo = bound(value); }

    @ItemSelect(R.id.license_from)
    void onLicenseFrom(boolean selected, Integer value) { filterModel.licenseFrom = bound(value); }

    @ItemSelect(R.id.license_to)
    void onLicenseTo(boolean selected, Integer value) { filterModel.licenseTo = bound(value); }

    @ItemSelect(R.id.distance_from)
    void onDistanceFrom(boolean selected, Integer value) { filterModel.distanceFrom = bound(value); }

    @ItemSelect(R.id.distance_to)
    void onDistanceTo(boolean selected, Integer value) { filterModel.distanceTo = bound(value); }

    @OptionsItem(R.id.menu_apply)
    void applyFilter() {
        // This hands over this instance itself. Popping the back stack rebuilds the list's views,
        // and their bindAdapter applies the new filter.
        app.filter = filterModel;
        getFragmentManager().popBackStack();
    }

    @OptionsItem(R.id.menu_reset)
    void reset() {
        // Only this copy is reset: the list keeps its filter until apply, and setup puts every
        // spinner back on "any".
        filterModel = new FilterModel();
        setup();
    }

}
