package net.minecraft;

/** Stand-in for Minecraft's LivingEntity. */
public class class_1309 extends class_1297 {
    public class_1309(class_1299 type, class_1937 world, int id) {
        super(type, world, id);
    }

    /** Handles an entity status sent by the server (3 is death); nothing of it is rebuilt here. */
    public void method_5711(byte status) {
    }
}
