/*
 * Lists the favourites saved in BelveRexApp, which need no loaded feed; tapping one opens its page
 * the same way the vehicle list does.
 */
package at.belverex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.belverex.model.Vehicles;

import com.actionbarsherlock.app.SherlockFragment;
import com.googlecode.androidannotations.annotations.*;

@EFragment(R.layout.fragment_favorites)
@OptionsMenu(R.menu.fragment_favorites)
public class FavoritesFragment extends SherlockFragment {

    @App BelveRexApp app;
    @Bean VehicleListAdapter adapter;
    @ViewById View empty_list_view;
    @ViewById TextView empty_list_view_text;
    @ViewById ListView list;

    @AfterInject
    void afterInject() {
        // Filled once per instance, so unstarring a row keeps it listed until the tab is shown
        // again and a new fragment loads.
        adapter.setVehicles(app.getFavorites());
    }

    @AfterViews
    void setup() {
        empty_list_view_text.setText(R.string.no_favorites);
        list.setAdapter(adapter);
        list.setEmptyView(empty_list_view);
    }

    @OptionsItem(R.id.menu_remove_all)
    void deleteAll() {
        // The cleared preferences read back as an empty list at once, since apply() updates memory
        // before disk.
        app.clearFavorites();
        adapter.setVehicles(app.getFavorites());
    }

    @ItemClick(R.id.list)
    void listItemClicked(Vehicles vehicle) {
        VehicleListFragment.open(this, vehicle);
    }

}
