// Stand-in for a node of Pangle's dynamic template layout: getBrick() gives the node's brick, whose type names its kind.
package com.bytedance.sdk.component.adexpress.dynamic.e;

public class DynamicLayoutNode {
    private final Brick brick;

    public DynamicLayoutNode(String type) {
        brick = new Brick(type);
    }

    public Brick getBrick() {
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
