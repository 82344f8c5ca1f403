/*
 * Runs under Robolectric with a plain Application instead of the app's own, so only the password
 * encoding and the native decoders are exercised.
 */
package com.brivatra.job.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Register sends StringUtil.encodeString(password): the form must decode back to the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilTest {

    @Test
    public void encodedPasswordDecodesBackAndDiffersPerPassword() throws Exception {
        System.loadLibrary("native-lib");
        String form = StringUtil.encodeString("abc12345");
        // The test expects a form built in layers: it base64-decodes first, then decompresses.
        byte[] plain = JniHelper.decompress(JniHelper.base64Decode(form.getBytes("UTF-8")));
        assertEquals("abc12345", new String(plain, "UTF-8"));
        // Passwords one character apart must give different forms.
        assertNotEquals(form, StringUtil.encodeString("abc12346"));
    }
}
