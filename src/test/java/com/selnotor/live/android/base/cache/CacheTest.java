/*
 * Exercises the cache module through RxCacheHandler with three back ends: the file disk cache with
 * per-entry expiry and JSON objects, the MMKV disk without expiry, and the memory cache. It also
 * checks that CacheCleanManager empties several app folders. @Before hands CacheManager the
 * application before any factory is used, and every call's Observable is read synchronously
 * through first.
 */
package com.selnotor.live.android.base.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.selnotor.live.android.base.cache.disk.CacheCleanManager;
import com.selnotor.live.android.base.cache.disk.Disk;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTest {
    /**
     * Plain fields that the object calls turn into JSON and back.
     */
    static class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    private static <T> T first(Observable<T> observable) {
        // Blocks for the first emission, and an error the observable emits is thrown here, which
        // is how assertThrows sees failures.
        return observable.toBlocking().first();
    }

    @Before
    public void setUp() {
        CacheManager.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fileCacheEntriesExpireAndObjectsGoThroughJson() throws Exception {
        RxCacheHandler cache = CacheFactory.createDefaultDiskCache();
        // The entry lives 300 ms, so after the 400 ms sleep the read returns code 201, and
        // removing the expired key also returns 201.
        assertTrue(first(cache.putStringWithTime("word", "一心一意", 300)).isSuccess());
        assertEquals("一心一意", first(cache.getString("word")).getData());
        Thread.sleep(400);
        assertEquals(201, first(cache.getString("word")).getCode());
        assertEquals(201, first(cache.remove("word")).getCode());

        // A named cache keeps its own entries, so the object stored there is not found in the
        // default cache.
        RxCacheHandler named = CacheFactory.createNamedDiskCache(RuntimeEnvironment.getApplication(), "records");
        first(named.putObject("item", new Item("a", 2)));
        assertEquals(2, first(named.getObject("item", Item.class)).getData().count);
        assertNull(first(cache.getObject("item", Item.class)).getData());
        assertTrue(first(named.size()).getData() > 0);
        // JSON that is not an object can't be stored
        assertThrows(RuntimeException.class, () -> first(named.putObject("list", List.of(1, 2))));
    }

    @Test
    public void mmkvCacheKeepsObjectsButHasNoExpiry() {
        // The handler is built over the MMKV-backed Disk.
        RxCacheHandler cache = CacheFactory.createCacheFromDisk(Disk.createMmkv());
        first(cache.putObject("item", new Item("b", 3)));
        assertEquals(3, first(cache.getObject("item", Item.class)).getData().count);
        assertTrue(first(cache.size()).getData() > 0);
        // Entries with a lifetime are not supported and fail with the message function not impl.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> first(cache.putStringWithTime("word", "v", 300)));
        assertEquals("function not impl", e.getMessage());
        // Malformed JSON stored as a string fails when read back as an object.
        first(cache.putString("bad", "{"));
        assertThrows(RuntimeException.class, () -> first(cache.getObject("bad", Item.class)));
    }

    @Test
    public void memoryCacheIgnoresTheTime() throws Exception {
        RxCacheHandler cache = CacheFactory.createMemoryCache();
        // The 1 ms lifetime is ignored, and the value is still there after 10 ms.
        first(cache.putStringWithTime("word", "v", 1));
        Thread.sleep(10);
        assertEquals("v", first(cache.getString("word")).getData());
        // After remove, the read gives null data rather than an error.
        first(cache.remove("word"));
        assertNull(first(cache.getString("word")).getData());
    }

    @Test
    public void clearingEmptiesEachFolderAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        // The five folders are the module's cache subfolder, files, the external cache, a given
        // folder beside files, and the databases folder; dirs[3] is also passed in as the extra
        // path.
        File[] dirs = {new File(app.getCacheDir(), "selnotor_cache"), app.getFilesDir(), app.getExternalCacheDir(), new File(app.getFilesDir().getParentFile(), "given"), app.getDatabasePath("words").getParentFile()};
        for (File dir : dirs) {
            // Each folder gets a top-level file plus a nested one, so the clearing has to recurse.
            new File(dir, "sub/deeper").mkdirs();
            Files.write(new File(dir, "top.txt").toPath(), new byte[]{1});
            Files.write(new File(dir, "sub/deeper/low.txt").toPath(), new byte[]{2});
        }
        CacheCleanManager.clearAllCache(app, dirs[3].getPath());
        for (File dir : dirs) {
            // list() returns null for a missing folder, so an empty array proves the folder was
            // kept and emptied.
            assertArrayEquals(dir.getPath(), new String[0], dir.list());
        }
    }
}
