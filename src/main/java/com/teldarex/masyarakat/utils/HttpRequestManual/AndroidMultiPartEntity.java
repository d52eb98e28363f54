/*
 * Wraps an Apache multipart request body so that every byte it serializes goes through a counting
 * stream, which reports the running total to a listener while the body is written. Each writeTo
 * call wraps the caller's stream in a new CountingOutputStream, so the count restarts at zero for
 * every write.
 */
package com.teldarex.masyarakat.utils.HttpRequestManual;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {

        private final ProgressListener listener;

        public AndroidMultiPartEntity(final ProgressListener listener) {
            super();
            this.listener = listener;
        }

        public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
            super(mode);
            this.listener = listener;
        }

        public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
            super(mode, boundary, charset);
            this.listener = listener;
        }

        @Override
        public void writeTo(final OutputStream outData) throws IOException {
            // The listener must be non-null, because each write on the wrapping stream calls it
            // and would throw a NullPointerException on the first byte.
            super.writeTo(new CountingOutputStream(outData, this.listener));
        }

        public static interface ProgressListener {
            /**
             * Receives the running byte total so far, not the size of the latest chunk.
             */
            void transferred(long num);
        }

        public static class CountingOutputStream extends FilterOutputStream {
            private final ProgressListener listener;
            private long transferred;
            public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
                super(out);
                this.listener = listener;
                this.transferred = 0;
            }

            /**
             * Sends the whole chunk straight to the wrapped stream instead of using
             * FilterOutputStream's default byte-by-byte loop. The count grows only after that
             * write succeeds. For example, chunks of 4096 and 100 bytes report 4096 and then 4196.
             */
            public void write(final byte[] b, final int off, final int len) throws IOException {
                out.write(b, off, len);
                this.transferred += len;
                this.listener.transferred(this.transferred);
            }

            public void write(final int b) throws IOException {
                out.write(b);
                this.transferred++;
                this.listener.transferred(this.transferred);
            }
        }
    }
