package net.minecraft;

import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

/** Stand-in for Minecraft's ClientPlayNetworkHandler and its connection to the server's totals. */
public class class_634 implements PacketSender {
    public int mobKills, playerKills;

    /** Sends a packet; the server answers REQUEST_STATS with a statistics packet of its totals. */
    public void method_52787(Object packet) {
        // Answered within the call; a real server replies later.
        if (packet instanceof class_2799 status && status.mode == class_2799.class_2800.field_12775) {
            method_11129(new class_2617(Map.of(
                    class_3468.field_15419.method_14956(class_3468.field_15414), mobKills,
                    class_3468.field_15419.method_14956(class_3468.field_15404), playerKills)));
        }
    }

    public void method_11129(class_2617 packet) {
        class_3469 statHandler = class_310.method_1551().field_1724.method_3143();
        packet.stats.forEach(statHandler::setStat);
    }
}
