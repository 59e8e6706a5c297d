// Stand-in for a node of Pangle's dynamic template layout, under its shrunk name (com.bytedance.sdk.component.adexpress.dynamic.e.t): mr() gives the node's brick, whose type names its kind.
package com.bytedance.sdk.component.adexpress.dynamic.e;

public class t {
    private final Brick brick;

    public t(String type) {
        brick = new Brick(type);
    }

    public Brick mr() {
        return brick;
    }

    public static class Brick {
        private final String type;

        Brick(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
