/*
 * Shows the dealer's contact screen: each button starts an intent built from the dealer_* strings,
 * and a WebView created in code shows the dealer's location from map_url.
 */
package at.belverex;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.googlecode.androidannotations.annotations.*;

@EFragment(R.layout.fragment_contact)
public class ContactFragment extends SherlockFragment {

    @App BelveRexApp app;
    @ViewById Button address, phone, email, web, navigation;
    @ViewById ViewGroup fragment_contact_map_container;

    @AfterViews
    void setup() {
        String latitude = getString(R.string.dealer_latitude), longitude = getString(R.string.dealer_longitude);
        String place = latitude + "," + longitude;
        // Only the place name is URI-encoded, e.g. a space becomes %20; the phone and email parts
        // below go in as written.
        starts(address, Intent.ACTION_VIEW, "geo:" + place + "?q=" + place + "(" + Uri.encode(getString(R.string.dealer_name)) + ")");
        starts(phone, Intent.ACTION_DIAL, "tel:" + getString(R.string.dealer_phone));
        starts(email, Intent.ACTION_SENDTO, "mailto:" + getString(R.string.dealer_email));
        starts(web, Intent.ACTION_VIEW, getString(R.string.dealer_web));
        starts(navigation, Intent.ACTION_VIEW, "google.navigation:q=" + place);
        WebView map = new WebView(getActivity());
        fragment_contact_map_container.addView(map);
        // getString fills map_url with latitude and then longitude as its format arguments.
        map.loadUrl(getString(R.string.map_url, latitude, longitude));
    }

    private void starts(Button button, String action, String uri) {
        // The URI is parsed only when the button is clicked, and each click starts a new activity.
        button.setOnClickListener(view -> startActivity(new Intent(action, Uri.parse(uri))));
    }

}
