/*
 * Pins the behaviour of three helper classes: SPUtils over the Herosdk shared preferences,
 * CharUtils's string and map helpers, and IOUtils reading a named asset as text and as JSON.
 */
package com.calverix.slsk.vivo;

import android.app.Application;

import com.alrilix.agreement.CharUtils;
import com.alrilix.agreement.IOUtils;
import com.cs.unitysdk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTheFourTypesInHerosdkWithTheirDefaults() {
        // Unset keys read as defaults: empty string, -1 or the given int, false from getBoolean
        // but true from getMengBoolean, and 0 for longs.
        assertEquals("", SPUtils.getString(app, "s"));
        assertEquals(-1, SPUtils.getInt(app, "i"));
        assertEquals(7, SPUtils.getInt(app, "i", 7));
        assertFalse(SPUtils.getBoolean(app, "b"));
        assertTrue(SPUtils.getMengBoolean(app, "b"));
        assertEquals(0, SPUtils.getLong(app, "l"));
        SPUtils.put(app, "s", "text");
        SPUtils.put(app, "i", 3);
        SPUtils.put(app, "b", false);
        SPUtils.put(app, "l", 9L);
        // Five puts leave four keys in the file, so the double is not among them.
        SPUtils.put(app, "d", 1.5);
        assertEquals("text", SPUtils.getString(app, "s"));
        assertEquals(3, SPUtils.getInt(app, "i", 7));
        assertFalse(SPUtils.getMengBoolean(app, "b"));
        assertEquals(9L, SPUtils.getLong(app, "l"));
        assertEquals(4, app.getSharedPreferences("Herosdk", 0).getAll().size());
    }

    @Test
    public void textHelpers() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CharUtils.md5("abc"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("b", 2);
        map.put("a", "x y");
        // getSortString orders keys alphabetically, while map2Form keeps the map's own order, here
        // insertion order from the LinkedHashMap.
        assertEquals("a=x y&b=2", CharUtils.getSortString(map));
        assertEquals("b=2&a=x y", CharUtils.map2Form(map));
        assertEquals("", CharUtils.map2Form(new HashMap<>()));
        assertTrue(CharUtils.notNull(map, "b"));
        map.put("c", " ");
        // notNull is false for a blank value and for an absent key.
        assertFalse(CharUtils.notNull(map, "c"));
        assertFalse(CharUtils.notNull(map, "d"));

        Map<String, String> put = new HashMap<>();
        // safePutMap skips the text null as a value and an empty key; the four-argument form puts
        // the default for an empty value but still skips a key spelled null.
        CharUtils.safePutMap(put, "k", "null");
        CharUtils.safePutMap(put, "", "v");
        assertTrue(put.isEmpty());
        CharUtils.safePutMap(put, "k", "v");
        CharUtils.safePutMap(put, "e", "", "def");
        CharUtils.safePutMap(put, "null", "v", "def");
        assertEquals(Map.of("k", "v", "e", "def"), put);

        // base64 output keeps a trailing newline; replaceBlank drops spaces, tabs, carriage
        // returns and newlines.
        assertEquals("aGk=\n", CharUtils.base64("hi"));
        assertEquals("abcd", CharUtils.replaceBlank("a b\tc\r\nd"));
        assertTrue(CharUtils.getRandomString(16).matches("[a-zA-Z0-9]{16}"));
        String error = CharUtils.getErrorInfoFromException(new IllegalStateException("bad state"));
        // The exception text comes back with all whitespace removed, so bad state reads badstate.
        assertTrue(error.startsWith("java.lang.IllegalStateException:badstate") && !error.matches(".*\\s.*"));
    }

    @Test
    public void classPathFilesAreReadAsOneLineAndAsJson() throws Exception {
        assertEquals("{\"name\": \"heros\", \"version\": 2}", IOUtils.readAssetsText(app, "sample.json"));
        assertEquals(2, IOUtils.readAssetsJson(app, "sample.json").getInt("version"));
    }
}
