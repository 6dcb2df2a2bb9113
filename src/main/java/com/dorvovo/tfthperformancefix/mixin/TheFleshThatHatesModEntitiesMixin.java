/*
 * Intercepts each EntityType.Builder sized call made while the mod's entity registry class
 * initialises, so entity types registered with zero width and height get a non-zero box.
 */
package com.dorvovo.tfthperformancefix.mixin;

import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gives entity types registered with sized(0, 0) a size of 1.5 x 3.3 instead.
 */
@Mixin(value = TheFleshThatHatesModEntities.class, remap = false)
public abstract class TheFleshThatHatesModEntitiesMixin {
    @Redirect(
            method = "<clinit>",
            at = @At(value = "INVOKE", remap = true,
                    target = "Lnet/minecraft/world/entity/EntityType$Builder;sized(FF)Lnet/minecraft/world/entity/EntityType$Builder;"))
    private static <T extends Entity> EntityType.Builder<T> tfthperformancefix$fleshHunterThreeSize(
            EntityType.Builder<T> builder, float width, float height) {
        // Only the exact pair 0, 0 is replaced; any other pair, such as 0.6 by 1.8, is passed
        // unchanged to m_20699_.
        if (width == 0.0F && height == 0.0F) {
            return builder.m_20699_(1.5F, 3.3F);
        }
        return builder.m_20699_(width, height);
    }
}
