// Stand-in for Compressor 1.x (id.zelory:compressor), whose Builder the app calls; that version is
// not served, and the served 2.x has another API. It does the same work: the photo is scaled down to
// fit the maximum size and written again in the given format and quality, under its own name in the
// destination folder. Only the members the app calls.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {
    private int maxWidth, maxHeight, quality;
    private Bitmap.CompressFormat compressFormat;
    private String destinationDirectoryPath;

    public File compressToFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        File compressed = new File(destinationDirectoryPath, file.getName());
        compressed.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            scaled.compress(compressFormat, quality, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return compressed;
    }

    public static class Builder {
        private final Compressor compressor = new Compressor();

        public Builder(Context context) {
        }

        public Builder setMaxWidth(int maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
