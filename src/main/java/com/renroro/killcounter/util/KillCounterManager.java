/*
 * Keeps a per-world kill count that combines a locally predicted tally with a server total, and
 * stores both the count and the reset baseline through KillCounterData. loadWorld must run first
 * to restore saved values. Server updates then raise the local count whenever the server total
 * minus the baseline exceeds it, and each change is saved under the current key.
 */
package com.renroro.killcounter.util;

import com.renroro.killcounter.data.KillCounterData;

import net.minecraft.class_2617;
import net.minecraft.class_310;
import net.minecraft.class_3468;

public class KillCounterManager {
    /**
     * The placeholder "unknown" blocks saving until loadWorld sets a real key.
     */
    private static String currentWorldKey = "unknown";

    private static int clientPredictedKills = 0;

    private static int serverKills = 0;

    /**
     * Server total at the last reset; -1 means a reset is waiting for server numbers.
     */
    private static int resetOffset = 0;
    private static boolean statsInitialized = false;

    public static void loadWorld(String key) {
        currentWorldKey = key;
        KillCounterData.WorldData data = KillCounterData.getOrCreateWorldData(key);

        // restore the last known count from disk
        clientPredictedKills = data.killCount;
        resetOffset = data.resetOffset;

        // reset temp server data, wait for packet to arrive
        serverKills = 0;
        statsInitialized = false;
    }

    public static void saveWorld() {
        if (!"unknown".equals(currentWorldKey)) {
            KillCounterData.updateWorldData(currentWorldKey, clientPredictedKills, resetOffset);
        }
    }

    public static String getCurrentWorldKey() { return currentWorldKey; }

    public static int getDisplayedKills() {
        // if stats aren't ready, the server part counts as 0
        int serverSessionKills = 0;
        if (statsInitialized) {
            serverSessionKills = Math.max(0, serverKills - resetOffset);
        }
        // Taking the larger value means a lagging or missing server total never lowers the shown
        // count; e.g. serverKills 12, resetOffset 5 and predicted 9 give max(7, 9) = 9.
        return Math.max(serverSessionKills, clientPredictedKills);
    }

    public static void incrementPredictedKills() {
        clientPredictedKills++;
        saveWorld();
    }

    public static void resetKills() {
        if (statsInitialized) {
            resetOffset = serverKills;
        } else {
            // Before stats arrive there is no server total to anchor to yet; -1 marks the reset
            // as pending until they do.
            resetOffset = -1;
        }
        clientPredictedKills = 0;
        saveWorld();
    }

    public static void onStatisticsUpdated(class_2617 packet) {
        updateFromServerStats();
    }

    public static void updateFromServerStats() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_3143() != null) {
            int mobKills = client.field_1724.method_3143()
                    .method_15025(class_3468.field_15419.method_14956(class_3468.field_15414));
            int playerKills = client.field_1724.method_3143()
                    .method_15025(class_3468.field_15419.method_14956(class_3468.field_15404));

            serverKills = mobKills + playerKills;
            statsInitialized = true;
            // A pending reset takes the first server total received as its baseline, so kills
            // before it are excluded.
            if (resetOffset < 0) {
                resetOffset = serverKills;
            }

            int serverSessionKills = Math.max(0, serverKills - resetOffset);
            // The count is only ever raised here, which keeps predicted kills that the server has
            // not yet counted.
            if (serverSessionKills > clientPredictedKills) {
                clientPredictedKills = serverSessionKills;
                saveWorld();
            }
        }
    }
}
