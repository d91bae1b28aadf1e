package net.minecraft;

/** Stand-in for Minecraft's Entity: an id, a type, a world and a position on one axis. */
public class class_1297 {
    private final class_1299 type;
    private final class_1937 world;
    private final int id;
    public double x;

    public class_1297(class_1299 type, class_1937 world, int id) {
        this.type = type;
        this.world = world;
        this.id = id;
    }

    public int method_5628() {
        return id;
    }

    public double method_5858(class_1297 other) {
        // Only x counts; Minecraft uses all three axes.
        return (x - other.x) * (x - other.x);
    }

    public class_1299 method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }
}
