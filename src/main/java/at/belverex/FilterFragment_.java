/*
 * Drives the vehicle filter form, which is made of eleven spinners. In onCreate a FilterModel is
 * read from the fragment arguments. In onCreateView every spinner is bound and given a listener
 * that forwards selection changes to a matching handler in the parent; setup() runs after that.
 * The range pairs for price, distance, power and license pass the selected adapter item as an
 * Integer. Make, model and fuel type pass the selected position instead. The menu's apply and
 * reset items call applyFilter() and reset(). builder() stores the model under the same key that
 * onCreate reads.
 */
package at.belverex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import at.belverex.model.FilterModel;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public final class FilterFragment_
    extends FilterFragment
{

    private View contentView_;

    /**
     * Argument injection comes first, so filterModel already holds the passed model when the rest
     * of init_ and the parent's onCreate run.
     */
    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        app = ((BelveRexApp) getActivity().getApplication());
        // Without this flag the fragment's onCreateOptionsMenu is not called, and the apply and
        // reset items never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Each lookup returns null if the layout has no view with that id, because findViewById
     * searches only contentView_.
     */
    private void afterSetContentView_() {
        fueltype = ((Spinner) findViewById(R.id.fueltype));
        make = ((Spinner) findViewById(R.id.make));
        license_to = ((Spinner) findViewById(R.id.license_to));
        power_to = ((Spinner) findViewById(R.id.power_to));
        model = ((Spinner) findViewById(R.id.model));
        distance_to = ((Spinner) findViewById(R.id.distance_to));
        price_to = ((Spinner) findViewById(R.id.price_to));
        price_from = ((Spinner) findViewById(R.id.price_from));
        distance_from = ((Spinner) findViewById(R.id.distance_from));
        power_from = ((Spinner) findViewById(R.id.power_from));
        license_from = ((Spinner) findViewById(R.id.license_from));
        {
            // Unlike the list fragments, these listener blocks do not check for null, so a layout
            // missing any of these spinner ids throws a NullPointerException here.
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.distance_from));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected adapter item is passed, not its position. For example, with
                    // items 0, 5000 and 10000, choosing position 1 passes 5000. The spinner's
                    // adapter must therefore hold Integer items, otherwise the cast throws a
                    // ClassCastException.
                    FilterFragment_.this.onDistanceFrom(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // When the selection is cleared, the handler receives false and a null value,
                    // so it has to accept null.
                    FilterFragment_.this.onDistanceFrom(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.price_from));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onPriceFrom(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onPriceFrom(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.power_from));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onPowerFrom(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onPowerFrom(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.make));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Make, model and fuel type pass the raw position, and -1 when nothing is
                    // selected. Handlers for these three map positions to values themselves.
                    FilterFragment_.this.onMake(true, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onMake(false, -1);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.fueltype));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onFuelType(true, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onFuelType(false, -1);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.license_from));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onLicenseFrom(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onLicenseFrom(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.model));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onModel(true, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onModel(false, -1);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.power_to));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onPowerTo(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onPowerTo(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.license_to));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onLicenseTo(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onLicenseTo(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.distance_to));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onDistanceTo(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onDistanceTo(false, null);
                }

            }
            );
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.price_to));
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FilterFragment_.this.onPriceTo(true, ((Integer) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FilterFragment_.this.onPriceTo(false, null);
                }

            }
            );
        }
        // Called after every listener is attached, so any selection set inside setup() reaches the
        // handlers.
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The filter layout is inflated only when the parent supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_filter, container, false);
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

    public static FilterFragment_.FragmentBuilder_ builder() {
        return new FilterFragment_.FragmentBuilder_();
    }

    /**
     * If the bundle is null or lacks the key, filterModel is left untouched. If the stored value
     * has another type, the error is logged and the field keeps its current value. A null stored
     * under the key makes filterModel null, because a cast of null succeeds.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("args_data")) {
                try {
                    filterModel = ((FilterModel) args_.getSerializable("args_data"));
                } catch (ClassCastException e) {
                    Log.e("FilterFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_filter, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Apply and reset each report the item as handled; any other id not taken by the parent
        // returns false.
        boolean handled = super.onOptionsItemSelected(item);
        if (!handled) {
            switch (item.getItemId()) {
                case R.id.menu_apply: {
                    applyFilter();
                    break;
                }
                case R.id.menu_reset: {
                    reset();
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

        /**
         * The arguments are set before the fragment is returned, which is required because a
         * fragment's arguments cannot be set once it is active.
         */
        public FilterFragment build() {
            FilterFragment_ fragment_ = new FilterFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Writes under the same key that injectFragmentArguments_ reads. Passing null still
         * creates the key, which leads to a null filterModel in the new fragment. Returns this so
         * calls can be chained before build().
         */
        public FilterFragment_.FragmentBuilder_ filterModel(FilterModel filterModel) {
            args_.putSerializable("args_data", filterModel);
            return this;
        }

    }

}
