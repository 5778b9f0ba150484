// Stand-in for the SVGA player's parser: reads the stream and hands back an entity holding its
// bytes (nothing is decoded); a read failure is reported through onError.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = inputStream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (closeInputStream) {
                inputStream.close();
            }
            callback.onComplete(new SVGAVideoEntity(out.toByteArray()));
        } catch (Exception e) {
            callback.onError();
        }
    }
}
