/*
 * Replaces DangerAssistGoal's extinguishFiresAndEntities. It gathers matching blocks through
 * SectionScan in a box reaching 30 blocks from the mob along each axis, sets each to the default
 * state of Blocks.f_50016_ in TfthBlocks.LOOP_ORDER order, calls m_20095_ on nearby flesh mobs for
 * which m_6060_ holds, and then cancels the original method.
 */
package com.dorvovo.tfthperformancefix.mixin;

import com.dorvovo.tfthperformancefix.SectionScan;
import com.dorvovo.tfthperformancefix.TfthBlocks;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thefleshthathates.AI.DangerAssistGoal;
import net.mcreator.thefleshthathates.entity.FleshMobs;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DangerAssistGoal.class, remap = false)
public abstract class DangerAssistGoalMixin
{
    /**
     * The goal's own mob, whose position and box centre both searches.
     */
    @Shadow
    @Final
    private Mob mob;

    /**
     * Finds the matching blocks within thirty blocks of the mob with a section scan instead of
     * testing every block, removes them, and puts out burning flesh mobs nearby.
     */
    @Inject(method = "extinguishFiresAndEntities", at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$fastExtinguish(ServerLevel serverLevel, CallbackInfo ci)
    {
        BlockPos center = mob.m_20183_();

        // Matches are collected first and changed afterwards, so the scan never reads sections
        // while they are being modified.
        List<BlockPos> found = new ArrayList<>();

        SectionScan.forEachMatch(serverLevel,
                                 center.m_123341_() - 30, center.m_123342_() - 30, center.m_123343_() - 30,
                                 center.m_123341_() + 30, center.m_123342_() + 30, center.m_123343_() + 30,
            state -> state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_49991_),
                                 (x, y, z, state) -> found.add(new BlockPos(x, y, z)));

        // Sorting makes the removal order follow LOOP_ORDER instead of the order in which the scan
        // found the blocks.
        found.sort(TfthBlocks.LOOP_ORDER);

        for (BlockPos pos : found)
        {
            serverLevel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }

        for (Entity entity : serverLevel.m_6443_(Entity.class, mob.m_20191_().m_82400_(30D),
            e -> FleshMobs.ENTITY_TYPES.contains(e.m_6095_()) && e.m_6060_()))
        {
            entity.m_20095_();
        }

        // Cancelling at HEAD means the original body never runs, so the area is not handled twice.
        ci.cancel();
    }
}
