/*
 * Drives RewardedVideoAd through the Pangu rewarded ad and checks what the caller hears: loading
 * with the caller's activity, loading through BaseExtraActivity when none is given, and errors for
 * a missing unit id or a repeated show. Rec records each notice in arrival order, so every test
 * asserts a whole sequence.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixdemex.droid.activity.BaseExtraActivity;
import com.ixdemex.droid.style.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

    /** The caller's callback and event listener, recording what they are told. */
    static class Rec implements AdCallback, AdEventListener {
        final StringBuilder log = new StringBuilder();
        AdHolder<?> holder;

        public void onAdReady(AdHolder<?> h) { holder = h; log.append("ready "); }
        public void onError(String e) { log.append("error:").append(e).append(' '); }
        public void onStarted() { log.append("started "); }
        public void onClicked() { log.append("clicked "); }
        public void onReward(RewardEvent e) { log.append("reward "); }
        public void onHidden() { log.append("hidden "); }
        public void onShowError(String e) { log.append("showError:").append(e).append(' '); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Rec rec = new Rec();

    /**
     * Uses priority 7, with this Rec as both callback and listener; an empty unitId makes the load
     * fail with "No ad unit id".
     */
    private AdUnitInfo load(RewardedVideoAd ad, Activity activity, String unitId) {
        AdConfig config = new AdConfigBuilder(new ConfigStore(app)).setPriority(7)
                .setActivity(activity).setCallback(rec).setAdListener(rec).build();
        AdUnitInfo unit = new AdUnitInfo(unitId, "s");
        ad.load(config, unit);
        return unit;
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadsAndShowsWithCallerActivity() {
        AdUnitInfo unit = load(new RewardedVideoAd(), activity(), "unit");
        assertEquals("ready ", rec.log.toString());
        assertEquals(Style.pangu_rewards_video, rec.holder.getStyle());
        assertSame(unit, rec.holder.getAdUnitInfo());
        ShadowLog.clear();
        rec.holder.show();
        // One show gives started, reward and hidden in that order, and the first AdAnalytics line
        // ends with the config's priority.
        assertEquals("ready started reward hidden ", rec.log.toString());
        assertTrue(ShadowLog.getLogsForTag("AdAnalytics").get(0).msg.endsWith("priority 7"));
    }

    @Test
    public void withoutActivityLoadsOnceExtraActivityIsCreated() {
        // With no activity, load only starts BaseExtraActivity; ready arrives once that activity
        // is created.
        load(new RewardedVideoAd(), null, "unit");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseExtraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", rec.log.toString());
        Robolectric.buildActivity(BaseExtraActivity.class, intent).setup();
        assertEquals("ready ", rec.log.toString());

        // With activity checks on and BaseExtraActivity removed from the package manager, the
        // start cannot resolve and the load ends in onError.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, BaseExtraActivity.class));
        load(new RewardedVideoAd(), null, "unit");
        assertEquals("ready error: ", rec.log.toString());
    }

    @Test
    public void loadErrorReachesCallerOnceAndSecondShowFails() {
        RewardedVideoAd ad = new RewardedVideoAd();
        Activity activity = activity();
        load(ad, activity, "");
        // The second load on the same ad adds nothing, so the caller is told of the error once.
        load(ad, activity, "");
        assertEquals("error:No ad unit id ", rec.log.toString());
        load(new RewardedVideoAd(), activity, "unit");
        rec.holder.show();
        rec.log.setLength(0);
        // The Pangu ad drops its loaded ad on show, so showing the same holder again reports "No
        // ad loaded" through onShowError.
        rec.holder.show();
        assertEquals("showError:No ad loaded ", rec.log.toString());
    }
}
