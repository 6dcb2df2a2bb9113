package com.dorvovo.tfthperformancefix.mixin;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads NBT that is already there without creating any while doing it.
 */
@Mixin(Entity.class)
public interface EntityAccessor
{
    /**
     * This reads the field as is, so it is null until something has created the data.
     */
    @Nullable
    @Accessor(value = "persistentData", remap = false)
    CompoundTag tfthperformancefix$getPersistentDataIfPresent();
}
