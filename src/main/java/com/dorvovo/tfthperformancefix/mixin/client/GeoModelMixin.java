/*
 * Hooks GeoModel.getBakedModel at the point where the baked model is handed to setActiveModel. For
 * models of the mod's own GeoModel subclasses, it runs ZeroAreaFaces.removeFrom first.
 */
package com.dorvovo.tfthperformancefix.mixin.client;

import com.dorvovo.tfthperformancefix.client.ZeroAreaFaces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.model.CoreBakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/**
 * Strips zero-area faces from baked models of The Flesh That Hates' GeoModels before they are set as
 * the active model.
 */
@Mixin(value = GeoModel.class, remap = false)
public abstract class GeoModelMixin {
    @ModifyArg(
            method = "getBakedModel(Lnet/minecraft/resources/ResourceLocation;)Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;",
            at = @At(
                    value = "INVOKE",
                    target = "Lsoftware/bernie/geckolib/core/animation/AnimationProcessor;setActiveModel(Lsoftware/bernie/geckolib/core/animatable/model/CoreBakedGeoModel;)V")
    )
    private CoreBakedGeoModel tfthperformancefix$removeZeroAreaFaces(CoreBakedGeoModel model) {
        // getClass() is the runtime subclass, so the package prefix test leaves other mods'
        // GeoModels alone. The same model reference is passed on to setActiveModel in every case.
        if (model instanceof BakedGeoModel baked
                && getClass().getName().startsWith("net.mcreator.thefleshthathates.")) {
            ZeroAreaFaces.removeFrom(baked);
        }
        return model;
    }
}
