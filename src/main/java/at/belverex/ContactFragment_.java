/*
 * Wires the contact screen's view into the parent fragment's fields and then hands over to
 * setup(). onCreate sets the application field before the parent's onCreate runs. onCreateView
 * keeps the parent's view or inflates the contact layout, then binds the buttons and map container
 * found inside it. builder() creates instances with an empty argument bundle.
 */
package at.belverex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class ContactFragment_
    extends ContactFragment
{

    private View contentView_;

    /**
     * Runs before super.onCreate, so the parent's onCreate already sees the application field set.
     */
    private void init_(Bundle savedInstanceState) {
        app = ((BelveRexApp) getActivity().getApplication());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        web = ((Button) findViewById(R.id.web));
        email = ((Button) findViewById(R.id.email));
        navigation = ((Button) findViewById(R.id.navigation));
        phone = ((Button) findViewById(R.id.phone));
        fragment_contact_map_container = ((ViewGroup) findViewById(R.id.fragment_contact_map_container));
        address = ((Button) findViewById(R.id.address));
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The contact layout is inflated only when the parent returns null; attachToRoot is false
        // because the fragment manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contact, container, false);
        }
        // Must come after contentView_ is assigned, because findViewById searches only inside it
        // and returns null until then.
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

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ContactFragment build() {
            ContactFragment_ fragment_ = new ContactFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
