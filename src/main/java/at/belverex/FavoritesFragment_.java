/*
 * Wires the favorites list screen onto the parent fragment and adds its options menu. onCreate
 * fills the application field, enables the menu, obtains a list adapter for the activity and calls
 * afterInject(), all before the parent's onCreate. onCreateView keeps or inflates the favorites
 * layout and binds the empty-state views and the list. It then routes item clicks to
 * listItemClicked, lets the adapter finish its own view step and calls setup(). The remove-all
 * menu item leads to deleteAll().
 */
package at.belverex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import at.belverex.model.Vehicles;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public final class FavoritesFragment_
    extends FavoritesFragment
{

    private View contentView_;

    /**
     * afterInject() is called last, so it sees the application field, the menu flag and the
     * adapter already in place.
     */
    private void init_(Bundle savedInstanceState) {
        app = ((BelveRexApp) getActivity().getApplication());
        setHasOptionsMenu(true);
        adapter = VehicleListAdapter_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        empty_list_view = findViewById(R.id.empty_list_view);
        empty_list_view_text = ((TextView) findViewById(R.id.empty_list_view_text));
        list = ((ListView) findViewById(R.id.list));
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.list));
            // A layout without the list id yields null here, and the click listener is then simply
            // not attached.
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked row's adapter item is cast to Vehicles, so the list's
                        // adapter must return Vehicles objects or a ClassCastException is thrown.
                        FavoritesFragment_.this.listItemClicked(((Vehicles) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        ((VehicleListAdapter_) adapter).afterSetContentView_();
        // Runs only after the views, the click listener and the adapter's view step are in place.
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_favorites, container, false);
        }
        afterSetContentView_();
        return contentView_;
    }

    public View findViewById(int viewId) {
        if (contentView_ == null) {
            return null;
        } else {
            return (contentView_.findViewById(viewId));
        }
    }

    public static FavoritesFragment_.FragmentBuilder_ builder() {
        return new FavoritesFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The favorites menu is inflated before super is called, so the parent's
        // onCreateOptionsMenu sees these items already present.
        menuInflater.inflate(R.menu.fragment_favorites, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance at the item; the switch runs only when it returns
        // false. An unknown id returns false, so the event goes on to other handlers.
        boolean handled = super.onOptionsItemSelected(item);
        if (!handled) {
            switch (item.getItemId()) {
                case R.id.menu_remove_all: {
                    deleteAll();
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        } else {
            return handled;
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public FavoritesFragment build() {
            FavoritesFragment_ fragment_ = new FavoritesFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
