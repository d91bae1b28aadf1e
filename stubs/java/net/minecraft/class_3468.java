package net.minecraft;

/** Stand-in for Minecraft's Stats. */
public class class_3468 {
    public static final class_3448<String> field_15419 = new class_3448<>();
    /**
     * Identifiers in Minecraft, strings here.
     */
    public static final String field_15414 = "minecraft:mob_kills";
    public static final String field_15404 = "minecraft:player_kills";
}
