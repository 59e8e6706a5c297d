/*
 * Runs one of two FontRequestMetadataLoader steps on whatever thread executes it. Kind 0 calls
 * loadInternal; any other kind calls createMetadata.
 */
package androidx.emoji2.text;

public final class MetadataLoaderRunnable implements Runnable {
    public final int kind;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader;

    public MetadataLoaderRunnable(FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.loader.loadInternal();
                return;
            default:
                this.loader.createMetadata();
                return;
        }
    }
}
