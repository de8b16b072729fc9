/*
 * Exercises the in-memory and file-backed HTTP caches built from CacheConfiguration. The memory
 * cache is given room for two entries and checked for which one it drops. The file cache is
 * pointed at a folder under a JUnit TemporaryFolder, so its put, get, clear and remove can be seen
 * on disk.
 */
package com.evtanix.ifind.tool.common.cache.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.bean.HttpDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheStrategyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void memoryCacheKeepsTheConfiguredNumberOfRecentEntries() {
        // With size 2, entries a and b fill the cache.
        MemoryCache cache = new MemoryCache(new CacheConfiguration.Builder().setMemoryCacheSize(2).build());
        cache.putDefault("a", "1", 0L, 60);
        cache.putDefault("b", "2", 0L, 60);
        // Reading a here is what leaves b as the least recent entry when c arrives, so c drops b
        // and keeps a.
        assertNotNull(cache.get("a"));
        cache.putDefault("c", "3", 0L, 60);
        assertNull(cache.get("b"));
        assertEquals("1", ((HttpDataBean) cache.get("a")).getData());
        // An entry put with null data is not returned by get.
        cache.putDefault("d", null, 0L, 60);
        assertNull(cache.get("d"));
    }

    @Test
    public void fileCacheStoresUnderTheConfiguredPathAndClearsIt() {
        File dir = new File(folder.getRoot(), "http");
        FileCache cache = new FileCache(new CacheConfiguration.Builder()
                .setFileCachePath(dir.getAbsolutePath())
                .setFileCacheSize(1024 * 1024)
                .build());
        cache.putDefault("quote", "600000", 0L, 60);
        HttpDataBean bean = (HttpDataBean) cache.get("quote");
        assertEquals("600000", bean.getData());
        cache.clear();
        // clear removes the cache directory itself, and the entry cannot be read afterwards.
        assertFalse(dir.exists());
        assertNull(cache.get("quote"));
    }

    @Test
    public void fileCacheRemoveDeletesOnlyTheNamedEntry() {
        File dir = new File(folder.getRoot(), "http");
        FileCache cache = new FileCache(new CacheConfiguration.Builder()
                .setFileCachePath(dir.getAbsolutePath())
                .setFileCacheSize(1024 * 1024)
                .build());
        cache.putDefault("hk_quote", "00700", 0L, 60);
        // Removing "quote" leaves "hk_quote", whose key merely ends with the same text.
        cache.remove("quote");
        assertEquals("00700", ((HttpDataBean) cache.get("hk_quote")).getData());
    }
}
