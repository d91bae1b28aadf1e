/*
 * Hooks the end of method_11129 on class_634 and forwards its class_2617 packet to
 * KillCounterManager.onStatisticsUpdated, so the manager sees each packet only after the game's
 * own handling has finished.
 */
package com.renroro.killcounter.mixin;

import com.renroro.killcounter.util.KillCounterManager;

import net.minecraft.class_2617;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11129", at = @At("TAIL"))
    private void onStatisticsReceived(class_2617 packet, CallbackInfo ci) {
        KillCounterManager.onStatisticsUpdated(packet);
    }
}
