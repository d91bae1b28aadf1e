package com.renroro.killcounter.event;

import com.renroro.killcounter.KillCounter;
import com.renroro.killcounter.util.KillCounterManager;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_2799;
import net.minecraft.class_310;

/**
 * Attributes kills from the local player's recent attacks and entity death statuses, then
 * reconciles with server statistics.
 */
public class KillEventHandler {
    /**
     * Entity id to last attack time; cleared on disconnect because ids are reused across sessions.
     */
    private static final Map<Integer, Long> lastAttackedEntities = new HashMap<>();
    private static final long ATTACK_WINDOW_MS = 5000; // 5 second window for melee attribution
    private static long lastStatsRequestTime = 0;
    private static final long STATS_REQUEST_THROTTLE_MS = 1000; // Throttle mob death reconciliations

    public static void register() {
        // Hook into world/server joining to initialize persistence data
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Falls back to "unknown" when neither an integrated server nor server info exists, so
            // such sessions share one entry.
            String worldKey = "unknown";
            if (client.method_1542() && client.method_1576() != null) {
                try {
                    worldKey = client.method_1576().method_27728().method_150();
                } catch (Exception e) {
                    // Any failure reading the singleplayer level name groups data under
                    // "singleplayer".
                    worldKey = "singleplayer";
                }
            } else if (client.method_1558() != null) {
                // Multiplayer data is keyed by the server address, so different addresses to one
                // server count separately.
                worldKey = client.method_1558().field_3761;
            }

            KillCounter.LOGGER.info("Joined world/server: {}, loading kill statistics...", worldKey);
            KillCounterManager.loadWorld(worldKey);
            // Requests statistics on join so the count syncs before any kill happens.
            requestStatistics();
        });

        // Hook into disconnect to save player's progress
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            KillCounter.LOGGER.info("Disconnecting, saving kill statistics...");
            KillCounterManager.saveWorld();
            lastAttackedEntities.clear();
        });

        // Track attacks on entities from LOCAL player to attribute melee kills
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only the local player's attacks on the client world are recorded; other players'
            // hits are ignored.
            if (world.method_8608() && player == class_310.method_1551().field_1724) {
                lastAttackedEntities.put(entity.method_5628(), System.currentTimeMillis());
            }
            // Returns pass so the attack continues normally.
            return class_1269.field_5811;
        });
    }

    /**
     * Handles client-side entity death status:
     * 1. A death shortly after a local player attack counts as a melee kill and increments the predicted counter.
     * 2. Any other nearby death requests a server statistics update (throttled to once per second),
     *    so kills not caught as melee are picked up from the server statistics.
     */
    public static void onEntityStatus(class_1309 entity, byte status) {
        // Status 3 is the entity death status handled here; all other statuses are ignored.
        if (status == 3) {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;
            
            // Proximity filtering to ignore entity deaths more than 64 blocks away
            double distanceSq = entity.method_5858(client.field_1724);
            // Compared squared to avoid a square root: 64 blocks gives 4096.
            if (distanceSq > 64.0 * 64.0) return;
            
            int entityId = entity.method_5628();
            Long lastAttackTime = lastAttackedEntities.get(entityId);
            long currentTime = System.currentTimeMillis();

            // A death up to 5000 ms after the last attack counts; for example, an attack at t=1000
            // and death at t=6000 still qualifies.
            boolean isMeleeKill = lastAttackTime != null && (currentTime - lastAttackTime) <= ATTACK_WINDOW_MS;

            if (isMeleeKill) {
                KillCounter.LOGGER.info("Detected local player melee kill on entity: {}", entity.method_5864().method_5897().getString());
                // Increment predicted display counter instantly
                KillCounterManager.incrementPredictedKills();
                // Removed so one attack can never be counted twice.
                lastAttackedEntities.remove(entityId);
                
                // Request a fresh server statistics update immediately to sync with server
                requestStatistics();
            } else {
                // Throttle the requests to once per 1 second for all other nearby deaths
                if (currentTime - lastStatsRequestTime >= STATS_REQUEST_THROTTLE_MS) {
                    requestStatistics();
                }
            }
        }
    }
    
    public static void requestStatistics() {
        class_310 client = class_310.method_1551();
        // No request, and no throttle timestamp update, while disconnected.
        if (client.method_1562() != null) {
            client.method_1562().method_52787(new class_2799(class_2799.class_2800.field_12775));
            lastStatsRequestTime = System.currentTimeMillis();
        }
    }
}
