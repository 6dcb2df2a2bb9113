/*
 * Changes how the effect adds attribute modifiers: the call that adds a transient modifier is
 * redirected so that any modifier sharing the new one's id is removed first.
 */
package com.dorvovo.tfthperformancefix.mixin;

import net.mcreator.thefleshthathates.potion.GOHMobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces an already applied modifier with the same id instead of adding it a second time
 */
@Mixin(value = GOHMobEffect.class, remap = false)
public abstract class GOHMobEffectMixin {

    @Redirect(method = {"addAttributeModifiers", "m_6385_"},
            at = @At(value = "INVOKE", remap = true, target =
                    "Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;"
                            + "addTransientModifier(Lnet/minecraft/world/entity/ai/attributes/"
                            + "AttributeModifier;)V"))
    private void tfthperformancefix$replaceSpeedModifier(AttributeInstance instance, AttributeModifier modifier) {
        // Removal runs before the add, so applying the effect again leaves one copy of the
        // modifier on the attribute.
        instance.m_22120_(modifier.m_22209_());
        instance.m_22118_(modifier);
    }
}
