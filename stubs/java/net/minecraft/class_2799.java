package net.minecraft;

/** Stand-in for Minecraft's ClientStatusC2SPacket. */
public class class_2799 {
    public final class_2800 mode;

    public class_2799(class_2800 mode) {
        this.mode = mode;
    }

    public enum class_2800 {
        field_12775
    }
}
