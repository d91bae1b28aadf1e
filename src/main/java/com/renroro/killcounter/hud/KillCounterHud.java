package com.renroro.killcounter.hud;

import com.renroro.killcounter.util.KillCounterManager;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Draws the kill count at the top-left whenever a player exists and the HUD is shown.
 */
public class KillCounterHud {

    public static void register() {
        HudRenderCallback.EVENT.register(KillCounterHud::render);
    }

    private static void render(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        
        // Only render HUD if player is in-game and the HUD isn't hidden
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        // Get display value from KillCounterManager
        String text = "Kills: " + KillCounterManager.getDisplayedKills();
        
        // Handle standard positioning: top-left
        int x = 10;
        int y = 10;
        
        // Ensure white color
        int color = 0xFFFFFF;

        // Render it directly on screen
        drawContext.method_25303(client.field_1772, text, x, y, color);
    }
}
