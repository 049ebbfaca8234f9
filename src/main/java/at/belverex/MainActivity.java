/*
 * Hosts the three screens as action-bar tabs and swaps the matching fragment into the content area
 * whenever a tab is selected.
 */
package at.belverex;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Tab positions follow this order, which onTabSelected expects: 0 list, 1 favourites, 2
        // contact.
        for (int title : new int[] {R.string.tab_vehicles, R.string.tab_favorites, R.string.tab_contact}) {
            bar.addTab(bar.newTab().setText(title).setTabListener(this));
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        int position = tab.getPosition();
        // A new fragment is built on every selection, so a screen reloads its data each time its
        // tab comes back. The action bar runs the transaction; it is not committed here.
        ft.replace(android.R.id.content, position == 0 ? VehicleListFragment_.builder().build()
                : position == 1 ? FavoritesFragment_.builder().build() : ContactFragment_.builder().build());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

}
