package net.minecraft;

/** Stand-in for Minecraft's MinecraftClient: the client's state, set by the stand-in game. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_1132 server;
    public class_642 serverEntry;
    public class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1542() {
        return server != null;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_634 method_1562() {
        return networkHandler;
    }
}
