/*
 * The concrete VehicleListAdapter, created through getInstance_, whose init_ copies the
 * constructor's context into the context field that getView needs.
 */
package at.belverex;

import android.content.Context;

/** Written by hand in the form of AndroidAnnotations 2.7 output, as no processor runs. */
public final class VehicleListAdapter_
    extends VehicleListAdapter
{

    private Context context_;

    private VehicleListAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
    }

    private void init_() {
        // Runs inside the constructor, so context is set before any row is built.
        context = context_;
    }

    public static VehicleListAdapter_ getInstance_(Context context) {
        return new VehicleListAdapter_(context);
    }

}
