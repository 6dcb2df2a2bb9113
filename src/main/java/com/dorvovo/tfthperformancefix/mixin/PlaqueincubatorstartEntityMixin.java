package com.dorvovo.tfthperformancefix.mixin;

import java.util.UUID;

import net.mcreator.thefleshthathates.EntitySavedData;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Releases the forced chunk once the incubator has evolved and keeps its UUIDs out of the mod's
 * entity saved data when they are no longer used.
 */
@Mixin(value = PlaqueincubatorstartEntity.class, remap = false)
public abstract class PlaqueincubatorstartEntityMixin {

    /**
     * Set only in the server-side constructor and cleared on the first read of save data, so at
     * most one construction UUID is ever removed per entity.
     */
    @Unique
    private UUID tfthperformancefix$constructionUuid;

    @Unique
    private Entity tfthperformancefix$self() {
        return (Entity) (Object) this;
    }

    /**
     * Unforces the entity's chunk after transformAfter10Minutes() has discarded it.
     */
    @Inject(method = "transformAfter10Minutes", at = @At("RETURN"))
    private void tfthperformancefix$releaseChunkAfterEvolving(CallbackInfo ci) {
        Entity self = tfthperformancefix$self();
        // The removal reason must be DISCARDED, so an incubator removed for any other reason
        // leaves its chunk as it is.
        if (self.m_213877_() && self.m_146911_() == Entity.RemovalReason.DISCARDED
                && self.m_9236_() instanceof ServerLevel serverLevel) {
            // The chunk comes from the entity's block position when transformAfter10Minutes
            // returns.
            ChunkPos chunk = new ChunkPos(self.m_20183_());
            serverLevel.m_8602_(chunk.f_45578_, chunk.f_45579_, false);
        }
    }

    /**
     * Remembers the random UUID given at construction on the server side.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("RETURN"))
    private void tfthperformancefix$rememberConstructionUuid(EntityType<?> type, Level world, CallbackInfo ci) {
        if (!world.f_46443_) {
            tfthperformancefix$constructionUuid = tfthperformancefix$self().m_20148_();
        }
    }

    /**
     * When the entity is loaded from disk its UUID is replaced by the saved one, so the construction
     * UUID is removed from the saved data.
     */
    @Inject(method = {"readAdditionalSaveData", "m_7378_"}, at = @At("HEAD"))
    private void tfthperformancefix$forgetConstructionUuid(CompoundTag compound, CallbackInfo ci) {
        Entity self = tfthperformancefix$self();
        UUID constructionUuid = tfthperformancefix$constructionUuid;
        // Cleared before the check, so a second read of save data on the same entity removes
        // nothing.
        tfthperformancefix$constructionUuid = null;
        // If the loaded data kept the same UUID, removing it would drop the entry of the entity
        // that is now live.
        if (constructionUuid != null && !constructionUuid.equals(self.m_20148_())
                && self.m_9236_() instanceof ServerLevel serverLevel) {
            // Looked up through the server rather than through serverLevel directly, the same way
            // as on death, so both removals reach the same saved data.
            EntitySavedData.get(serverLevel.m_7654_().m_129783_().m_8895_())
                    .removeEntity(constructionUuid);
        }
    }

    /**
     * Removes the entity's UUID from the saved data once it has died.
     */
    @Inject(method = {"die", "m_6667_"}, at = @At("RETURN"))
    private void tfthperformancefix$forgetUuidOnDeath(DamageSource cause, CallbackInfo ci) {
        Entity self = tfthperformancefix$self();
        // Client-side copies skip this, since the saved data is reached only through a
        // ServerLevel.
        if (self.m_9236_() instanceof ServerLevel serverLevel) {
            EntitySavedData.get(serverLevel.m_7654_().m_129783_().m_8895_())
                    .removeEntity(self.m_20148_());
        }
    }
}
