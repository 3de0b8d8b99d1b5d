/*
 * Checks the framework helpers: byte reading from plain and gzip streams, empty-string tests, MD5
 * hex digests, the order in which UploadTask calls an entity and its own hooks, and listener
 * notification from UploadEntity. Entity is a minimal UploadEntity that records doUpload in the
 * shared steps list, which the upload test compares as one string.
 */
package cn.evledex.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.evledex.framework.crypto.Md5Utils;
import cn.evledex.framework.io.StreamUtils;
import cn.evledex.framework.io.StringUtils;
import cn.evledex.framework.upload.UploadEntity;
import cn.evledex.framework.upload.UploadListener;
import cn.evledex.framework.upload.UploadTask;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class FrameworkTest {
    /**
     * JUnit makes a new test object for each test, so steps starts empty every time.
     */
    private final List<String> steps = new ArrayList<String>();

    /** Stands for the library's caller. */
    private class Entity extends UploadEntity {
        Entity(UploadListener listener) {
            super(listener);
        }

        @Override
        protected void init() {
            // The type header is checked in notifyListenerOnlyWithListener without the test
            // calling init itself.
            headers.put("type", getUploadType());
        }

        @Override
        public void start() {
        }

        @Override
        protected void doUpload() {
            steps.add("doUpload");
        }

        @Override
        public String getUploadType() {
            return "test";
        }
    }

    @Test
    public void streamsReadPlainAndGzipBytes() throws IOException {
        byte[] data = new byte[3000];
        // A non-zero last byte makes a dropped tail show up as a mismatch.
        data[2999] = 9;
        assertArrayEquals(data, StreamUtils.readBytes(new ByteArrayInputStream(data)));
        assertArrayEquals(new byte[0], StreamUtils.readBytes(new ByteArrayInputStream(new byte[0])));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(data);
        }
        assertArrayEquals(data, StreamUtils.readGzipBytes(new ByteArrayInputStream(zipped.toByteArray())));
        // Three bytes without a gzip header must end in IOException, not in an empty or partial
        // result.
        assertThrows(IOException.class,
                () -> StreamUtils.readGzipBytes(new ByteArrayInputStream(new byte[] {1, 2, 3})));
    }

    @Test
    public void stringsAndDigests() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A single space counts as not empty, so isEmpty does no trimming.
        assertFalse(StringUtils.isEmpty(" "));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5Upper("abc"));
        // Pins the digest of Chinese text, so a change in how Md5Utils turns text into bytes would
        // fail here.
        assertEquals("e8b6faea3a17a6171a05ebd616239f8d", Md5Utils.md5("滑板"));
    }

    @Test
    public void uploadTaskRunsDoUploadThenUploadAndReportsErrors() {
        final IOException failure = new IOException("disk");
        // run calls doUpload, then upload, and passes the IOException from upload to onError
        // instead of throwing it.
        new UploadTask(new Entity(null)) {
            @Override
            protected void upload() throws IOException {
                steps.add("upload");
                throw failure;
            }

            @Override
            protected void onError(IOException e) {
                steps.add("onError:" + e.getMessage());
            }
        }.run();
        assertEquals("[doUpload, upload, onError:disk]", steps.toString());
    }

    @Test
    public void notifyListenerOnlyWithListener() {
        final List<UploadEntity> changed = new ArrayList<UploadEntity>();
        Entity entity = new Entity(changed::add);
        entity.notifyListener();
        assertEquals(1, changed.size());
        assertEquals(entity, changed.get(0));
        // With a null listener, notifyListener does nothing and does not throw.
        new Entity(null).notifyListener();
        assertEquals(1, changed.size());
        assertEquals("test", entity.headers.get("type"));
    }
}
