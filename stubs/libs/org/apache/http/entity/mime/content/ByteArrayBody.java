// Stand-in for httpmime's ByteArrayBody (httpmime 4.1+), which the httpmime 4.0.x that runs under Robolectric lacks: a file part made of bytes in memory.
package org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody extends AbstractContentBody {

    private final byte[] data;
    private final String filename;

    public ByteArrayBody(byte[] data, String filename) {
        super("application/octet-stream");
        this.data = data;
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }

    public String getCharset() {
        return null;
    }

    public String getTransferEncoding() {
        return "binary";
    }

    public long getContentLength() {
        return data.length;
    }
}
