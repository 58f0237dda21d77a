/*
 * Checks which update replies AppUpdateInfo accepts. A reply is accepted when code c is 0, d holds
 * a non-empty url, and its version code is above the installed one; then all four fields are
 * filled. Any other reply, including text that is not JSON or null, leaves every field unset:
 * strings null and the version code 0.
 */
package cds.sdg.sdf.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateInfoTest {
    // The manifest's versionCode is 1.
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts c at the top level, with url, version code vc, version name and tips inside object d.
     */
    private static String reply(int c, String url, int vc) {
        return "{\"c\":" + c + ",\"d\":{\"url\":\"" + url + "\",\"vc\":" + vc + ",\"vn\":\"1.1\",\"tips\":\"修复问题\"}}";
    }

    @Test
    public void newerVersionFillsEveryField() {
        // vc 2 is above the installed 1, so the update is accepted.
        AppUpdateInfo info = new AppUpdateInfo(context, reply(0, "http://m.app.example/app.apk", 2));
        assertEquals("http://m.app.example/app.apk", info.getUrl());
        assertEquals(2, info.getVersionCode());
        assertEquals("1.1", info.getVersionName());
        assertEquals("修复问题", info.getUpdateTips());
    }

    @Test
    public void rejectedRepliesLeaveEveryFieldUnset() {
        // These are rejected: vc 1 equal to the installed version; c of 1 even with vc 2; a reply
        // without d; an empty url; non-JSON text; and null.
        String[] replies = {reply(0, "http://m.app.example/app.apk", 1), reply(1, "http://m.app.example/app.apk", 2),
                "{\"c\":0}", reply(0, "", 2), "not json", null};
        for (String json : replies) {
            AppUpdateInfo info = new AppUpdateInfo(context, json);
            // The reply is passed as the assertion message so a failure names its case.
            assertNull(json, info.getUrl());
            assertEquals(json, 0, info.getVersionCode());
            assertNull(json, info.getVersionName());
            assertNull(json, info.getUpdateTips());
        }
    }
}
