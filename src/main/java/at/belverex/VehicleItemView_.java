/*
 * Builds one vehicle row: the row layout is inflated into this view and its text, image and
 * checkbox children are bound to the parent's fields. All three constructors call init_, which
 * takes the application only when the context is an Activity. Inflation happens on the first
 * onFinishInflate, guarded by a flag. The static build factories call onFinishInflate themselves,
 * because a view created through a constructor does not receive it.
 */
package at.belverex;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class VehicleItemView_
    extends VehicleItemView
{

    private Context context_;

    /**
     * Stops the row layout from being inflated twice when onFinishInflate is called both by XML
     * inflation and by a build factory.
     */
    private boolean mAlreadyInflated_ = false;

    public VehicleItemView_(Context context) {
        super(context);
        init_();
    }

    public VehicleItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VehicleItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * With any context other than an Activity, for example a plain application context, the app
     * field is not assigned here.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
            app = ((BelveRexApp) activity.getApplication());
        }
    }

    private void afterSetContentView_() {
        line4 = ((TextView) findViewById(R.id.line4));
        star = ((CheckBox) findViewById(R.id.star));
        line2 = ((TextView) findViewById(R.id.line2));
        power = ((TextView) findViewById(R.id.power));
        fueltype = ((TextView) findViewById(R.id.fueltype));
        image = ((ImageView) findViewById(R.id.image));
        price = ((TextView) findViewById(R.id.price));
        title = ((TextView) findViewById(R.id.title));
        color = ((TextView) findViewById(R.id.color));
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root adds the layout's views as children of this view, so the
            // lookups that follow find them.
            inflate(getContext(), R.layout.vehicle_list_item, this);
            afterSetContentView_();
        }
        // super is called on every call, even when the inflation step was skipped.
        super.onFinishInflate();
    }

    public static VehicleItemView build(Context context, AttributeSet attrs, int defStyle) {
        VehicleItemView_ instance = new VehicleItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static VehicleItemView build(Context context, AttributeSet attrs) {
        VehicleItemView_ instance = new VehicleItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VehicleItemView build(Context context) {
        VehicleItemView_ instance = new VehicleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
