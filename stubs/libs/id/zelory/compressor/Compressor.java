// Stand-in for the 1.0.x line of the image compressor library (id.zelory:compressor), whose
// Compressor.Builder the app calls; Maven Central serves only 2.x and later, which dropped the
// builder. A small working replacement: it shrinks a photo to fit the largest size asked for and
// writes it, in the format and quality asked for, under the same name in the folder asked for.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {
    private final Builder options;

    private Compressor(Builder options) {
        this.options = options;
    }

    /** Returns the shrunk copy; throws NullPointerException when the file is not an image. */
    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= options.maxWidth
                && bounds.outHeight / (decode.inSampleSize * 2) >= options.maxHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), decode);
        float scale = Math.min(1f, Math.min(options.maxWidth / (float) bitmap.getWidth(), options.maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File out = new File(options.destinationDirectoryPath, file.getName());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(options.compressFormat, options.quality, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static class Builder {
        private int maxWidth, maxHeight, quality;
        private Bitmap.CompressFormat compressFormat;
        private String destinationDirectoryPath;

        public Builder(Context context) {
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}
