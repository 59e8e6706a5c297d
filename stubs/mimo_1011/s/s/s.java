// Stand-in for MiMo's string decoder under its shrunk name (mimo_1011.s.s.s): like every decoder here it applies no key and gives the bytes as text.
package mimo_1011.s.s;

import java.nio.charset.StandardCharsets;

public final class s {
    private s() {
    }

    public static String d(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
