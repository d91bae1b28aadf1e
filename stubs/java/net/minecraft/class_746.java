package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity, with its statistics. */
public class class_746 extends class_1657 {
    private final class_3469 statHandler = new class_3469();

    public class_746(class_1937 world, int id) {
        super(world, id);
    }

    public class_3469 method_3143() {
        return statHandler;
    }
}
