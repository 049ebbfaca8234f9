/*
 * Drives the app through ScreensTest's helpers and prints one line per row with title, price,
 * registration and mileage text.
 */
package at.belverex;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app on the stand-in feed and prints its vehicle list. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        ScreensTest user = new ScreensTest();
        // Set by hand because ScreensTest's @Before does not run when it is used as a plain
        // object; stopFeed at the end closes it.
        user.feed = FeedServer.start();
        user.start();
        ListView list = user.loadedList().list;
        for (int i = 0; i < list.getCount(); i++) {
            VehicleItemView row = (VehicleItemView) list.getAdapter().getView(i, null, list);
            System.out.println(row.title.getText() + " | " + row.price.getText() + " | " + row.line2.getText() + " | " + row.line4.getText());
        }
        user.stopFeed();
    }

}
