package androidx.emoji2.text;

public final class OoO00 implements Runnable {
    public final int ൻ;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader OoO00;

    public OoO00(FontRequestEmojiCompatConfig.FontRequestMetadataLoader fontRequestMetadataLoader, int i) {
        this.ൻ = i;
        this.OoO00 = fontRequestMetadataLoader;
    }

    @Override
    public final void run() {
        // The caller supplies the tag. 0 runs loadInternal, and any other value runs
        // createMetadata.
        switch (this.ൻ) {
            case 0:
                this.OoO00.loadInternal();
                return;
            default:
                this.OoO00.createMetadata();
                return;
        }
    }
}
