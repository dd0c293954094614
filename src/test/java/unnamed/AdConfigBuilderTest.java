/*
 * Checks AdConfigBuilder over a ConfigStore on the Robolectric application: what a built AdConfig
 * hands back, how timeout, minimum count and style sets are clamped or merged, and how settings
 * are read, trimmed, from JSON written straight into the store's preferences.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.ixdemex.droid.style.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdConfigBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AdConfigBuilder builder() {
        return new AdConfigBuilder(new ConfigStore(context));
    }

    /**
     * Overwrites the whole stored config string, so each call replaces whatever an earlier call
     * stored.
     */
    private void store(String json) {
        context.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigStore.KEY_CONFIG, json).commit();
    }

    @Test
    public void buildsConfigFromSettings() {
        Activity activity = new Activity();
        AdCallback callback = new RewardedVideoAdTest.Rec();
        AdEventListener listener = new RewardedVideoAdTest.Rec();
        AdConfig config = builder().setPriority(3).setActivity(activity)
                .setCallback(callback).setAdListener(listener).build();
        // The context comes from the ConfigStore, not from the activity set on the builder.
        assertSame(context, config.getContext());
        assertEquals(3, config.getPriority());
        assertSame(activity, config.getActivity());
        assertSame(callback, config.getCallback());
        assertSame(listener, config.getAdListener());
    }

    @Test
    public void timeoutMinCountAndStyleRules() {
        AdConfigBuilder b = builder().setTimeoutSeconds(30);
        // 30 s comes back as 10 000 ms, so the timeout is held at ten seconds.
        assertEquals(10_000, b.getTimeoutMillis());
        // Zero and negative seconds are ignored, which leaves the 4 000 ms set before them.
        b.setTimeoutSeconds(4).setTimeoutSeconds(0).setTimeoutSeconds(-2);
        assertEquals(4_000, b.getTimeoutMillis());
        // A minimum count of 0 is read back as 1.
        assertEquals(1, b.setMinCount(0).getMinCount());
        assertEquals(3, b.setMinCount(3).getMinCount());
        Set<Style> one = EnumSet.of(Style.pangu_rewards_video);
        // Adding a duplicate, an empty set or null adds nothing.
        b.addStyles(one).addStyles(one).addStyles(Collections.emptySet()).addStyles(null);
        b.addExtraStyles(null).addExtraStyles(one).addExtraStyles(Collections.emptySet());
        assertEquals(one, b.getStyles());
        assertEquals(one, b.getExtraStyles());
    }

    @Test
    public void readsTrimmedSettingOrEmpty() {
        AdConfigBuilder b = builder();
        assertEquals("", b.readSettingA());
        assertEquals("", b.readNestedSettingA());
        store("{\"\": {\"\": \"  v  \"}}");
        assertEquals("v", b.readSettingA());
        // A value one level deep is found only by the first reader.
        assertEquals("", b.readNestedSettingA());
        store("{\"\": {\"\": {\"\": \" w \"}}}");
        assertEquals("w", b.readNestedSettingA());
        // Text that is not JSON gives an empty string, as an empty store does.
        store("not json");
        assertEquals("", b.readSettingA());
    }
}
