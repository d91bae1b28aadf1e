/*
 * At the start of each method_5711 call on a class_1309, passes the status byte to
 * KillEventHandler.onEntityStatus when the entity's world returns true from method_8608, before
 * the game's own handling runs.
 */
package com.renroro.killcounter.mixin;

import com.renroro.killcounter.event.KillEventHandler;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    @Inject(method = "method_5711", at = @At("HEAD"))
    private void onHandleStatus(byte status, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().method_8608()) {
            KillEventHandler.onEntityStatus(entity, status);
        }
    }
}
