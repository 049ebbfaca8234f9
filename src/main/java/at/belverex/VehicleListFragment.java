/*
 * Shows the feed's vehicles after the current filter. It starts a feed load on a worker thread on
 * refresh or when no load has succeeded. It also opens the filter screen or a tapped vehicle's
 * page.
 */
package at.belverex;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;

import at.belverex.model.Vehicles;

import com.actionbarsherlock.app.SherlockFragment;
import com.googlecode.androidannotations.annotations.*;

@EFragment(R.layout.fragment_vehicle_list)
@OptionsMenu(R.menu.fragment_vehicle_list)
public class VehicleListFragment extends SherlockFragment {

    @App BelveRexApp app;
    @Bean VehicleListAdapter adapter;
    @ViewById(R.id.empty_list_view_text) TextView emptyTextView;
    @ViewById View empty_list_view;
    @ViewById ListView list;
    @ViewById ViewSwitcher list_switcher;

    /**
     * True from refresh until its result is posted back to the main thread; tests poll it.
     */
    boolean loading;

    @AfterInject
    void afterOnCreate() {
        if (app.vehicles == null) {
            // This runs before the views exist, which is why refresh checks list_switcher for
            // null.
            refresh();
        }
    }

    @AfterViews
    void bindAdapter() {
        // Child 0 shows while loading, child 1 otherwise.
        list_switcher.setDisplayedChild(loading ? 0 : 1);
        adapter.setVehicles(app.getFilteredVehicles());
        list.setAdapter(adapter);
        list.setEmptyView(empty_list_view);
        // A load error takes precedence over the other messages; the empty view only shows when
        // the filtered list is empty.
        if (app.loadError != null) {
            emptyTextView.setText(getString(R.string.load_failed, app.loadError));
        } else {
            emptyTextView.setText(app.getVehicles().isEmpty() ? R.string.no_vehicles : R.string.no_match);
        }
    }

    @OptionsItem(R.id.menu_refresh)
    void refresh() {
        loading = true;
        if (list_switcher != null) {
            list_switcher.setDisplayedChild(0);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            app.load();
            main.post(() -> {
                loading = false;
                // Without a view, the fragment was replaced meanwhile, and the next instance binds
                // from the app's state instead.
                if (getView() != null) {
                    bindAdapter();
                }
            });
        }).start();
    }

    @OptionsItem(R.id.menu_filter)
    void showFilter() {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, FilterFragment_.builder().filterModel(app.filter.copy()).build())
                .addToBackStack(null)
                .commit();
    }

    @ItemClick(R.id.list)
    void listItemClicked(Vehicles vehicle) {
        open(this, vehicle);
    }

    static void open(Fragment fragment, Vehicles vehicle) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(vehicle.url)));
    }

}
