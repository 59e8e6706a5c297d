// Stand-in for emoji2's FontRequestEmojiCompatConfig: the metadata loader that androidx/emoji2/text/MetadataLoaderRunnable.java runs, reading the emoji font from a file.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.io.File;

public class FontRequestEmojiCompatConfig {

    public static class FontRequestMetadataLoader {
        public final File fontFile;
        public Typeface metadata;

        public FontRequestMetadataLoader(File fontFile) {
            this.fontFile = fontFile;
        }

        /** Loads the metadata unless it is loaded. */
        void loadInternal() {
            if (metadata == null) {
                createMetadata();
            }
        }

        /** Reads the font into the metadata. */
        void createMetadata() {
            // androidx fetches the font from a font provider; this reads a file.
            metadata = Typeface.createFromFile(fontFile);
        }
    }
}
