package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's IntegratedServer. */
public class class_1132 extends MinecraftServer {
    public class_1132(String levelName) {
        super(new class_5219(levelName));
    }
}
