package net.minecraft.server;

import net.minecraft.class_5219;

/** Stand-in for Minecraft's MinecraftServer. */
public class MinecraftServer {
    private final class_5219 saveProperties;

    public MinecraftServer(class_5219 saveProperties) {
        this.saveProperties = saveProperties;
    }

    public class_5219 method_27728() {
        return saveProperties;
    }

    /** Loads the world; nothing of it is rebuilt here. */
    public void method_3735() {
    }
}
