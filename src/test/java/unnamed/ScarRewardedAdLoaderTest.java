/*
 * Checks that ScarRewardedAdLoader builds its request from the unit config's query info and the ad
 * unit's ad string, keeps the loaded ad, and routes failures: a no-fill goes to the response
 * handler, a missing unit config to the adapter error handler. Both handlers write to one log, so
 * each test asserts exactly who was told.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScarRewardedAdLoaderTest {

    private final StringBuilder log = new StringBuilder();
    private final IAdsErrorHandler errors = e -> log.append("adapterError:").append(e.getMessage());
    private final AdResponseHandler handler = new AdResponseHandler() {
        public void onAdLoaded() { log.append("loaded"); }
        public void onAdFailedToLoad(String m) { log.append("failed:").append(m); }
    };
    private AdRequest request;

    /**
     * The subclass captures the AdRequest given to sendRequest, then lets the real send go on to
     * RewardedAd.
     */
    private ScarRewardedAdLoader loader(String adString, AdUnitConfig unitConfig) {
        return new ScarRewardedAdLoader(RuntimeEnvironment.getApplication(),
                new AdUnitInfo("unit", adString), unitConfig, errors) {
            @Override
            protected void sendRequest(AdRequest r, AdResponseHandler h) {
                request = r;
                super.sendRequest(r, h);
            }
        };
    }

    @Test
    public void loadsAdWithQueryInfoAndAdString() {
        QueryInfo query = new QueryInfo();
        ScarRewardedAdLoader loader = loader("ad", new AdUnitConfig(query));
        loader.load(handler);
        assertSame(query, request.getAdInfo().getQueryInfo());
        assertEquals("ad", request.getAdInfo().getAdString());
        assertEquals("unit", loader.ad.getAdUnitId());
        assertEquals("loaded", log.toString());
    }

    @Test
    public void failuresReachHandlerOrErrorListener() {
        ScarRewardedAdLoader loader = loader("", new AdUnitConfig(new QueryInfo()));
        loader.load(handler);
        // An empty ad string makes RewardedAd fail the load, so no ad is kept and the handler gets
        // the no-fill message.
        assertNull(loader.ad);
        assertEquals("failed:No fill: the request carries no ad string", log.toString());
        log.setLength(0);
        // A null AdUnitConfig means no query info: the error handler is told, and the response
        // handler hears nothing.
        loader("ad", null).load(handler);
        assertEquals("adapterError:Query info not found for ad unit unit", log.toString());
    }
}
