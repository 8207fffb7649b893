/*
 * Builds activity a under Robolectric and gives it a MediatedNetwork of two detail rows made with
 * NetworkDetailListItemViewModel.Builder. It then checks what the ListView shows. The title should
 * be the network name, and each row's text1 and text2 views should carry that builder's texts and
 * colours, in order.
 */
package com.applovin.impl.mediation.a$d.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.impl.mediation.DetailListItemViewModel;
import com.applovin.impl.mediation.MediatedNetwork;
import com.appodeal.ads.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDetailActivityTest {
    @Test
    public void listsTheNetworkDetails() {
        a activity = Robolectric.buildActivity(a.class).setup().get();
        List<DetailListItemViewModel> details = Arrays.asList(
                new NetworkDetailListItemViewModel.Builder().setText("Adapter").setDetailText("1.2")
                        .setTextColor(Color.RED).setDetailTextColor(Color.BLUE).setEnabled(true).build(),
                new NetworkDetailListItemViewModel.Builder().setText("SDK").setDetailText("missing")
                        .setTextColor(Color.GRAY).setDetailTextColor(Color.GREEN).build());
        activity.setNetwork(new MediatedNetwork("AdMob", details));
        // Runs whatever is queued on the main looper, so work posted by setNetwork is done before
        // the title and list are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("AdMob", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.listView);
        // Both rows have been laid out as child views, which the getChildAt calls below rely on.
        assertEquals(2, list.getChildCount());
        int[][] colors = {{Color.RED, Color.BLUE}, {Color.GRAY, Color.GREEN}};
        String[][] texts = {{"Adapter", "1.2"}, {"SDK", "missing"}};
        for (int i = 0; i < 2; i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            TextView detail = list.getChildAt(i).findViewById(android.R.id.text2);
            assertEquals(texts[i][0], text.getText().toString());
            assertEquals(texts[i][1], detail.getText().toString());
            assertEquals(colors[i][0], text.getCurrentTextColor());
            assertEquals(colors[i][1], detail.getCurrentTextColor());
        }
        // The second row never calls setEnabled, and the test expects it disabled both as a view
        // and in the adapter.
        assertFalse(list.getChildAt(1).isEnabled());
        assertFalse(list.getAdapter().isEnabled(1));
        // performClick returns true only if a click listener ran, so the enabled first row must
        // have one.
        assertTrue(list.getChildAt(0).performClick());
    }
}
