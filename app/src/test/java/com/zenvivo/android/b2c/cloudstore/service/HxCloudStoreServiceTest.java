/*
 * Checks the cloud store service's upload flow, its request validation and its decoding of
 * download responses. Requests go through a caller-supplied strategy that the test scripts:
 * uploads answer with codes taken in order from a queue, and downloads return one stored entry.
 * Results arrive on an upload callback that may fire later, so a polling helper waits while
 * draining the main looper. After a successful upload the service keeps the data and version for
 * local reads. A version-conflict code leads to one download and a second upload.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.google.protobuf.ByteString;
import com.zenvivo.android.b2c.cloudstore.process.HxCsResponseProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HxCloudStoreServiceTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own service object.
     */
    private final HxCloudStoreService service = new HxCloudStoreService();
    private HxCloudStoreContext storeContext;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CloudStoreApp.init(context);
        // request mode 0: the caller's strategy carries the requests
        storeContext = HxCloudStoreContext.newBuilder().setCloudAppName("app").setCloudStorePath("/periods")
                .setUserId("u1").buildWithAutoStrategy();
    }

    /** A strategy that answers uploads from a queue of codes and downloads with one stored file. */
    private static class ScriptedStrategy implements ICloudStoreStrategy {
        /**
         * Result codes handed out one per upload call, in order. A test must queue at least as
         * many codes as the uploads it triggers, or get throws IndexOutOfBoundsException.
         */
        final List<Integer> uploadCodes = new ArrayList<>();
        /**
         * Call counters the conflict test asserts on. uploads also serves as the index into
         * uploadCodes, so it advances after each read.
         */
        int downloads;
        int uploads;

        @Override
        public void download(HxCloudStoreContext context, RequestParams params, CloudStoreCallback callback) {
            downloads++;
            // Always reports code 200 with one entry keyed k holding the text server, and the same
            // 8 in both entry and bean, whatever the params.
            callback.onResult(new CloudStoreBean(Collections.singletonList(new StoreDataBean("k", "server", 8)), 8,
                    new ErrorInfo(200, "")));
        }

        @Override
        public void upload(HxCloudStoreContext context, RequestParams params, CloudStoreCallback callback) {
            int code = uploadCodes.get(uploads++);
            // A 200 code carries 9, which the service hands to onSuccess as the new version. Any
            // other code carries 0 and puts that code in the error info.
            callback.onResult(new CloudStoreBean(null, code == 200 ? 9 : 0, new ErrorInfo(code, "")));
        }
    }

    /**
     * Polls up to 200 times at 10 ms each, about two seconds, idling the main looper every round
     * so callbacks posted there can run. It returns null if nothing arrived, and the caller's
     * equality check then fails.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * Puts either the version or the error info into the same reference, so a test tells the
     * outcome by the type of the stored value.
     */
    private UploadFileCallback into(AtomicReference<Object> result) {
        return new UploadFileCallback() {
            @Override
            public void onSuccess(long version) {
                result.set(version);
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                result.set(errorInfo);
            }
        };
    }

    @Test
    public void uploadStoresDataAndVersionForLocalReads() throws Exception {
        ScriptedStrategy strategy = new ScriptedStrategy();
        strategy.uploadCodes.add(200);
        AtomicReference<Object> result = new AtomicReference<>();
        service.uploadFiles(storeContext, Collections.singletonList(new HxStoreData("k", "local")), into(result), strategy);

        assertEquals(9L, await(result));
        // getFileVersion takes no strategy, so the 9 here comes from what the service stored after
        // the upload.
        assertEquals(9L, service.getFileVersion(storeContext, "k"));
        HxStoreDataInfo local = service.syncGetFileData(storeContext, "k");
        // The local read reports 200 and returns the uploaded text local, not the server's copy.
        assertEquals(200, local.getErrorInfo().getErrorCode());
        assertEquals("local", local.getDataList().get(0).getFileData());
    }

    @Test
    public void versionConflictDownloadsThenUploadsOnce() throws Exception {
        ScriptedStrategy strategy = new ScriptedStrategy();
        // The first upload gets -10002 and the second gets 200. The result is still 9, and the
        // counters show one download and two uploads.
        strategy.uploadCodes.add(-10002);
        strategy.uploadCodes.add(200);
        AtomicReference<Object> result = new AtomicReference<>();
        service.uploadFiles(storeContext, Collections.singletonList(new HxStoreData("k", "local")), into(result), strategy);

        assertEquals(9L, await(result));
        assertEquals(1, strategy.downloads);
        assertEquals(2, strategy.uploads);
    }

    @Test
    public void invalidRequestsFailWithCode1000() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Built with build() and no user id, unlike the shared context from setUp.
        HxCloudStoreContext noUser = HxCloudStoreContext.newBuilder().setCloudAppName("app")
                .setCloudStorePath("/p").build();
        service.uploadFiles(noUser, Collections.singletonList(new HxStoreData("k", "v")), into(result), new ScriptedStrategy());
        // This is read at once without waiting, so the rejection is delivered before uploadFiles
        // returns.
        assertEquals(1000, ((ErrorInfo) result.get()).getErrorCode());
        // request mode 0 needs the caller's strategy
        service.uploadFiles(storeContext, Collections.singletonList(new HxStoreData("k", "v")), into(result), null);
        assertEquals(1000, ((ErrorInfo) result.get()).getErrorCode());
    }

    @Test
    public void downloadResponseIsDecodedOrReportedAsError() {
        HXEntityFileFactory.DownloadResponse response = HXEntityFileFactory.DownloadResponse.newBuilder()
                .setCode(200).setVersion(4)
                .addFile(HXEntityFileFactory.EntityFile.newBuilder().setId(ByteString.copyFromUtf8("k"))
                        .setValue(ByteString.copyFromUtf8("v")))
                .build();
        // A protobuf response with code 200, version 4 and one file with UTF-8 id and value
        // decodes to a success bean whose entry carries that value and version.
        CloudStoreBean bean = HxCsResponseProcessor.parseDownloadResponse(storeContext, response.toByteArray());
        assertTrue(bean.isSuccess());
        assertEquals("v", bean.getDataList().get(0).getFileData());
        assertEquals(4, bean.getDataList().get(0).getVersion());

        // A single 0xff byte cannot be read as the response and gives error 1002, while null bytes
        // give 1000.
        assertEquals(1002, HxCsResponseProcessor.parseDownloadResponse(storeContext, new byte[]{(byte) 0xff})
                .getErrorInfo().getErrorCode());
        assertEquals(1000, HxCsResponseProcessor.parseDownloadResponse(storeContext, null).getErrorInfo().getErrorCode());
        // Even with a null context and null bytes, the upload parser returns a bean with error
        // info instead of throwing.
        assertNotNull(HxCsResponseProcessor.parseUploadResponse(null, null).getErrorInfo());
    }
}
