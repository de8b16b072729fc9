/*
 * Checks that the factory picks a fetcher class from the URL scheme and refuses unknown schemes
 * with an IllegalArgumentException whose message contains the URL. It also runs the package
 * fetcher with no package engine set up and expects the callback to get an error message and null
 * content.
 */
package com.zenvivo.android.b2c.falcon.dynamic.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileFetcherFactoryTest {

    @Test
    public void schemeChoosesTheFetcherAndUnknownSchemesAreRefused() {
        BaseFileFetcher.IJSFetchCallBack ignore = (url, error, content) -> { };
        assertTrue(FileFetcherFactory.create("file://pkg/js/index.js", ignore) instanceof NativePackageFetcher);
        assertTrue(FileFetcherFactory.create("https://cdn.example/index.js", ignore) instanceof HttpFetcher);
        try {
            FileFetcherFactory.create("ftp://host/index.js", ignore);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("ftp://host/index.js"));
        }
    }

    @Test
    public void packageFileWithoutAnEngineReportsAnError() {
        // Slot 0 keeps the error and slot 1 the content. An array is used because a Java lambda
        // cannot assign to local variables.
        String[] result = new String[2];
        FileFetcherFactory.create("file://pkg/js/index.js", (url, error, content) -> {
            result[0] = error;
            result[1] = content;
        }).fetch();
        // This is checked right after fetch returns, so with no engine the callback is called
        // synchronously.
        assertEquals("app native package engine not init", result[0]);
        assertNull(result[1]);
    }
}
