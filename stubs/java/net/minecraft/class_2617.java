package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's StatisticsS2CPacket: statistics and their values. */
public class class_2617 {
    public final Map<class_3445, Integer> stats;

    public class_2617(Map<class_3445, Integer> stats) {
        this.stats = stats;
    }
}
