/*
 * Drives TsDetailActivity under Robolectric against a config built from one JSON string. Before
 * each test the app context is registered and TestSuiteManager's config is rebuilt. open() then
 * launches the detail page for one network id, and the tests click rows and read back their views,
 * AdState and the network's TestStatus. The three cases are a load followed by a show, a placement
 * the network rejects, and a bidding network whose load goes through the bid server.
 */
package com.mitavio.testsuite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bidnet.sdk.BidNetSdk;
import com.mitavio.stub.StandInServer;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.ui.AdLoader;
import com.mitavio.testsuite.ui.AdState;
import com.mitavio.testsuite.ui.ContextHolder;
import com.mitavio.testsuite.ui.GroupInstance;
import com.mitavio.testsuite.ui.InitResponse;
import com.mitavio.testsuite.ui.InstanceDetailView;
import com.mitavio.testsuite.ui.TestStatus;
import com.mitavio.testsuite.ui.TestSuiteManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TsDetailActivityTest {
    /**
     * Two networks: 8 owns units 301 and 302, and 14 owns unit 303, all in group 2001. The
     * placement of unit 302 contains a space and a slash, which the failure test relies on.
     */
    static final String CONFIG = "{'activeNetworks':[{'networkId':8,'settingKey':'al-key'},{'networkId':14,'settingKey':'bn-key'}],"
            + "'groupConfigs':[{'groupId':2001,'groupName':'Inter','sizeType':3,'items':["
            + "{'networkId':8,'unitId':301,'adUnitName':'AL','placementId':'al-inter-1','status':1},"
            + "{'networkId':8,'unitId':302,'adUnitName':'AL bad','placementId':'al inter/2','status':1},"
            + "{'networkId':14,'unitId':303,'adUnitName':'BN','placementId':'bn-inter-1','status':1}]}]}";

    @Before
    public void setUp() throws Throwable {
        // The context is registered before the config is built, and both steps run before every
        // test, so each test starts from a freshly built config.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        TestSuiteManager.buildConfig(RuntimeEnvironment.getApplication(), new InitResponse(new JSONObject(CONFIG)));
    }

    static TsDetailActivity open(int id) {
        // "mediation_id" picks the network whose units become the page's rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsDetailActivity.class).putExtra("mediation_id", id);
        // setup() takes the activity through create, start and resume, so its rows exist by the
        // time the activity is returned.
        return Robolectric.buildActivity(TsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThenShowsOnlyOnce() {
        TsDetailActivity activity = open(8);
        assertEquals("AppLovin", ((TextView) activity.findViewById(R.id.adts_detail_title)).getText().toString());
        // Two rows, one for each network-8 unit in CONFIG (301 and 302); unit 303 belongs to
        // network 14 and is not listed.
        assertEquals(2, activity.rows.size());
        InstanceDetailView row = activity.rows.get(0);
        assertEquals("Ad Unit ID: al-inter-1", row.unitIdText.getText().toString());

        // The first tap on the status button loads the ad; after a successful load the same button
        // reads "Show Ad".
        row.loadAdStatusText.performClick();
        assertEquals(AdState.SUCCESS, row.instance.state);
        assertEquals("Show Ad", row.loadAdStatusText.getText().toString());
        assertEquals("Ad loaded", row.loadResultText.getText().toString());

        // The second tap shows the loaded ad, and the button goes back to "Load Ad".
        row.loadAdStatusText.performClick();
        assertEquals("Load Ad", row.loadAdStatusText.getText().toString());
        assertEquals(0, row.instance.result.action);
        // the ad is gone once shown
        AdLoader.show(0, activity, "al-inter-1", row.instance, activity);
        // Showing again with nothing loaded sets the result action to 1 and raises the toast
        // below.
        assertEquals(1, row.instance.result.action);
        assertEquals("Show failed: No loaded ad to show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badUnitFailsWithDetailsAndHomeShowsIt() {
        // Row 1 is unit 302, whose placement "al inter/2" is rejected when loading.
        InstanceDetailView row = open(8).rows.get(1);
        row.loadAdStatusText.performClick();
        assertEquals(AdState.FAILED, row.instance.state);
        assertEquals(View.VISIBLE, row.failedDetailsView.getVisibility());

        // Tapping the failure details opens a dialog with the error's code and message.
        row.failedDetailsView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("{code='400', message='Invalid ad unit id: 'al inter/2''}",
                ((TextView) dialog.findViewById(R.id.adts_dialog_message)).getText().toString());
        // The failed unit stays registered under network 8, and the failure sets the whole
        // network's instance status to TEST_FAILED.
        assertTrue(TestSuiteManager.config.instances.get(8).containsKey(302));
        assertEquals(TestStatus.TEST_FAILED, TestSuiteManager.getAdNetwork(8).getInstanceStatus());
    }

    @Test
    public void biddingNetworkLoadsThroughTheBidServer() throws Exception {
        // The bid server must be running before the page opens, because the load for network 14
        // goes through it.
        StandInServer.start();
        InstanceDetailView row = open(14).rows.get(0);
        row.loadAdStatusText.performClick();
        // Polls up to 500 times, 20 ms apart (about 10 s), while the ad is still WAITING. Each
        // pass idles the main looper so that callbacks posted from the server reply are run.
        for (int i = 0; i < 500 && row.instance.state == AdState.WAITING; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AdState.SUCCESS, row.instance.state);
        // The last bid received must carry the token the SDK gives for setting key "bn-key",
        // together with unit 303's placement.
        JSONObject bid = StandInServer.bids.get(StandInServer.bids.size() - 1);
        assertEquals(BidNetSdk.getBidToken("bn-key"), bid.getString("token"));
        assertEquals("bn-inter-1", bid.getString("placementId"));
        assertEquals(TestStatus.OK, TestSuiteManager.getAdNetwork(14).getInstanceStatus());
    }
}
