/*
 * Keeps the flesh spread from ticking while its origin's chunk is not loaded or while no incubator
 * entity is in range. Queue entries whose surrounding chunks are not loaded are parked, grouped by
 * chunk, instead of being handed to the tick. On each tick the head hook first decides whether to
 * run at all. The queue-empty redirect then drains unhandleable heads into the parked map, and
 * every 20 ticks parked groups whose chunks are loaded again go back to the queue. Saving folds
 * parked entries back into the queue and writes packed-long position keys, the dimension and the
 * compact visited set; loading reads both key formats back. All three incubator checks share one
 * cache keyed by tick, tracker generation, radius and position.
 */
package com.dorvovo.tfthperformancefix.mixin;

import com.dorvovo.tfthperformancefix.CompactPosSet;
import com.dorvovo.tfthperformancefix.IncubatorTracker;
import com.dorvovo.tfthperformancefix.SpreadAccess;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.mcreator.thefleshthathates.FleshBlockSpread;
import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pauses the spread while its origin is unloaded or no incubator is near, and sets aside queue
 * entries whose chunks are not loaded
 */
@Mixin(value = FleshBlockSpread.class, remap = false)
public abstract class FleshBlockSpreadMixin implements SpreadAccess {

    /**
     * NBT key for the dimension id string, written on save and read back on load.
     */
    @Unique
    private static final String DIMENSION_KEY = "tfthperformancefix:dimension";
    /**
     * NBT key under which the whole visited set is stored as one long array.
     */
    @Unique
    private static final String VISITED_KEY = "tfthperformancefix:visited";
    /**
     * Matches the text form of a position key, for example "BlockPos{x=1, y=64, z=-3}", capturing
     * the three signed coordinates.
     */
    @Unique
    private static final Pattern BLOCK_POS_TEXT = Pattern
            .compile("BlockPos\\{x=(-?\\d+), y=(-?\\d+), z=(-?\\d+)}");

    @Shadow
    protected ServerLevel level;
    @Shadow
    public BlockPos origin;
    @Shadow
    public BlockPos currentPosition;
    @Shadow
    public Set<Long> visitedPositions;
    @Shadow
    int CHECK_RADIUS;
    @Shadow
    int MAX_DISTANCE;
    @Shadow
    LinkedList<Map.Entry<BlockPos, Double>> queue;

    /**
     * Dimension read on load, or null when the tag lacks a string under DIMENSION_KEY; it is
     * written out again on save when level is null.
     */
    @Unique
    @Nullable
    private String tfthperformancefix$savedDimension;
    /**
     * Parked queue entries keyed by chunk key. Every entry in one list shares a chunk and passed
     * the distance test, so checking the first entry decides for the whole list.
     */
    @Unique
    private final Long2ObjectOpenHashMap<List<Map.Entry<BlockPos, Double>>> tfthperformancefix$waiting = new Long2ObjectOpenHashMap<>();
    /**
     * Per-tick chunk answers: 1 means loaded, -1 means not, and the map's default of 0 means not
     * yet computed.
     */
    @Unique
    private final Long2ByteOpenHashMap tfthperformancefix$loadedCache = new Long2ByteOpenHashMap();
    /**
     * Game time the load cache belongs to; Long.MIN_VALUE makes the first lookup clear the cache
     * and claim it.
     */
    @Unique
    private long tfthperformancefix$loadedCacheTime = Long.MIN_VALUE;
    /**
     * Inputs of the last incubator scan; the scan runs again when the time, generation, radius or
     * position differs from these.
     */
    @Unique
    private long tfthperformancefix$cacheTime = Long.MIN_VALUE;
    @Unique
    private int tfthperformancefix$cacheGeneration;
    @Unique
    private int tfthperformancefix$cacheRadius;
    @Unique
    private BlockPos tfthperformancefix$cachePos;
    @Unique
    private boolean tfthperformancefix$incubatorOneNearby;
    @Unique
    private boolean tfthperformancefix$startingIncubatorNearby;

    @Shadow
    public abstract void setCurrentPoints();

    /** Dimension recorded when the spread was saved. */
    @Override
    public @Nullable String tfthperformancefix$getSavedDimension() {
        return tfthperformancefix$savedDimension;
    }

    /** Level the spread runs in. */
    @Override
    public @Nullable ServerLevel tfthperformancefix$getLevel() {
        return level;
    }

    /**
     * Runs after the constructor and copies the starting visited positions into a CompactPosSet.
     * The save and load hooks only treat the visited set as a long array once this replacement has
     * happened.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void tfthperformancefix$compactVisitedSet(ServerLevel level, BlockPos origin, CallbackInfo ci) {
        CompactPosSet set = new CompactPosSet();
        set.addAll(this.visitedPositions);
        this.visitedPositions = set;
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$pauseWhenIdle(CallbackInfo ci) {
        // Only tick while the origin's chunk is loaded.
        if (this.level == null
                || this.level.m_7726_().m_7131_(this.origin.m_123341_() >> 4,
                this.origin.m_123343_() >> 4) == null) {
            ci.cancel();
            return;
        }
        // Stay idle while no incubator is near the current position; otherwise retry parked
        // entries once every 20 ticks.
        this.setCurrentPoints();
        tfthperformancefix$refreshIncubatorCache();
        if (!tfthperformancefix$incubatorOneNearby && !tfthperformancefix$startingIncubatorNearby) {
            ci.cancel();
        } else if (!this.tfthperformancefix$waiting.isEmpty()
                && this.level.m_46467_() % 20L == 0L) {
            // Parked entries are retried only on game times divisible by 20, for example at 1240
            // but not at 1241.
            tfthperformancefix$resumeLoaded();
        }
    }

    /**
     * Moves head entries that cannot be handled yet aside, grouped by chunk, until the head can
     * be handled or the queue is empty.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Ljava/util/LinkedList;isEmpty()Z"))
    private boolean tfthperformancefix$setAsideUnloadedHead(LinkedList<Map.Entry<BlockPos, Double>> queue) {
        // Each pass either stops at a head that can be handled, returning false so the tick goes
        // on with it, or removes the head and files it under its chunk. Returning true after
        // everything has been parked makes the tick see an empty queue.
        while (!queue.isEmpty()) {
            Map.Entry<BlockPos, Double> head = queue.peek();
            if (tfthperformancefix$canHandle(head.getKey())) {
                return false;
            }
            queue.poll();
            // Block coordinates become chunk coordinates by arithmetic shift: x=-1 gives chunk -1,
            // and x=35 gives chunk 2.
            long chunk = ChunkPos.m_45589_(head.getKey().m_123341_() >> 4,
                    head.getKey().m_123343_() >> 4);
            this.tfthperformancefix$waiting
                    .computeIfAbsent(chunk, k -> new ArrayList<>()).add(head);
        }
        return true;
    }

    /**
     * Parked entries count as pending work, so the search does not treat the queue as finished
     * while some are waiting.
     */
    @Redirect(method = "searchTick", at = @At(value = "INVOKE",
            target = "Ljava/util/LinkedList;isEmpty()Z"))
    private boolean tfthperformancefix$emptyIncludingWaiting(LinkedList<Map.Entry<BlockPos, Double>> queue) {
        return queue.isEmpty() && this.tfthperformancefix$waiting.isEmpty();
    }

    /**
     * Only entries the tick can handle are passed on to the search.
     */
    @Redirect(method = "searchTick", at = @At(value = "INVOKE",
            target = "Ljava/util/LinkedList;stream()Ljava/util/stream/Stream;"))
    private Stream<Map.Entry<BlockPos, Double>> tfthperformancefix$streamHandleable(
            LinkedList<Map.Entry<BlockPos, Double>> queue) {
        // The filter is lazy, so canHandle runs for an entry only when the search consumes it, and
        // it reuses this tick's chunk cache.
        return queue.stream().filter(entry -> tfthperformancefix$canHandle(entry.getKey()));
    }

    @Unique
    private boolean tfthperformancefix$canHandle(BlockPos pos) {
        // Entries farther from the origin than MAX_DISTANCE squared (for example 4096 for a
        // MAX_DISTANCE of 64) count as handleable without any chunk lookup, so they are never
        // parked.
        if (pos.m_123331_(this.origin) > this.MAX_DISTANCE * this.MAX_DISTANCE) {
            return true;
        }
        long time = this.level.m_46467_();
        // A new game time drops every cached answer, because chunks may have loaded or unloaded
        // since the last tick.
        if (time != this.tfthperformancefix$loadedCacheTime) {
            this.tfthperformancefix$loadedCache.clear();
            this.tfthperformancefix$loadedCacheTime = time;
        }
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;
        long chunk = ChunkPos.m_45589_(cx, cz);
        byte cached = this.tfthperformancefix$loadedCache.get(chunk);
        if (cached != 0) {
            return cached > 0;
        }
        // A position counts as loaded only if its chunk and the eight around it are loaded;
        // the result is cached per chunk for the current tick.
        boolean loaded = true;
        // The break leaves only the inner loop, and the loaded test in the outer condition stops
        // the rest, so at most nine lookups run.
        for (int dx = -1; dx <= 1 && loaded; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (this.level.m_7726_().m_7131_(cx + dx, cz + dz) == null) {
                    loaded = false;
                    break;
                }
            }
        }
        // Storing -1 for unloaded keeps the default 0 free to mean "not computed".
        this.tfthperformancefix$loadedCache.put(chunk, loaded ? (byte) 1 : (byte) -1);
        return loaded;
    }

    // Moves parked entries back into the queue for chunks that can be handled again.
    @Unique
    private void tfthperformancefix$resumeLoaded() {
        // Removal goes through it.remove(), and each entry's value is read before the next call to
        // next().
        ObjectIterator<Long2ObjectMap.Entry<List<Map.Entry<BlockPos, Double>>>> it =
                this.tfthperformancefix$waiting.long2ObjectEntrySet().fastIterator();
        while (it.hasNext()) {
            List<Map.Entry<BlockPos, Double>> list = it.next().getValue();
            // A list is never empty here, because lists are created only together with their first
            // entry and are removed whole.
            if (tfthperformancefix$canHandle(list.get(0).getKey())) {
                this.queue.addAll(list);
                it.remove();
            }
        }
    }

    /** Folds parked entries back into the queue so they are saved too. */
    @Inject(method = "saveStateToNBT", at = @At("HEAD"))
    private void tfthperformancefix$saveWaitingInQueue(CallbackInfoReturnable<CompoundTag> cir) {
        // Runs at HEAD, before the original writes the queue, so parked entries are saved too.
        // Afterwards they stay in the queue, and the tick redirect parks them again if their
        // chunks are still not loaded.
        for (List<Map.Entry<BlockPos, Double>> list : this.tfthperformancefix$waiting.values()) {
            this.queue.addAll(list);
        }
        this.tfthperformancefix$waiting.clear();
    }

    /** Writes position keys as packed longs instead of BlockPos text. */
    @Redirect(method = "saveStateToNBT", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/core/BlockPos;toString()Ljava/lang/String;"))
    private String tfthperformancefix$saveKeyAsNumber(BlockPos pos) {
        // The decimal packed long is the form the load redirect passes on to Long.parseLong.
        return Long.toString(pos.m_121878_());
    }

    /**
     * Accepts both representations, so a save written with the old text keys, recognisable by
     * their pattern, still restores.
     */
    @Redirect(method = "loadStateFromNBT", at = @At(value = "INVOKE",
            target = "Ljava/lang/Long;parseLong(Ljava/lang/String;)J"))
    private long tfthperformancefix$readKey(String key) {
        // Text keys such as "BlockPos{x=1, y=64, z=-3}" are packed from their captured
        // coordinates. Any other key must be a decimal long, otherwise Long.parseLong throws
        // NumberFormatException.
        Matcher m = BLOCK_POS_TEXT.matcher(key);
        return m.matches()
                ? BlockPos.m_121882_(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)))
                : Long.parseLong(key);
    }

    /**
     * The visited set is saved separately as a long array, so the upstream list is skipped
     * for it.
     */
    @Redirect(method = "saveStateToNBT", at = @At(value = "INVOKE",
            target = "Ljava/util/Set;iterator()Ljava/util/Iterator;"))
    private Iterator<?> tfthperformancefix$skipVisitedList(Set<?> set) {
        // Identity check: only the visitedPositions instance, and only once it is a CompactPosSet,
        // gets an empty iterator. Any other set iterated in saveStateToNBT is iterated normally.
        return set == this.visitedPositions && set instanceof CompactPosSet
                ? Collections.emptyIterator() : set.iterator();
    }

    @Inject(method = "saveStateToNBT", at = @At("RETURN"))
    private void tfthperformancefix$saveExtras(CallbackInfoReturnable<CompoundTag> cir) {
        // Adds to the tag the original returns, after its own fields are written.
        CompoundTag tag = cir.getReturnValue();
        // Without a level, the dimension loaded earlier is written again so it survives repeated
        // saves; when neither exists, the key is left out.
        if (this.level != null) {
            tag.m_128359_(DIMENSION_KEY, this.level.m_46472_().m_135782_().toString());
        } else if (this.tfthperformancefix$savedDimension != null) {
            tag.m_128359_(DIMENSION_KEY, this.tfthperformancefix$savedDimension);
        }
        // The long array stands in for the visited entries that the iterator redirect skipped.
        if (this.visitedPositions instanceof CompactPosSet set) {
            tag.m_128388_(VISITED_KEY, set.toLongArray());
        }
    }

    /**
     * Runs after loadStateFromNBT has read the queue keys through readKey; the dimension becomes
     * null when the key is missing or is not a string.
     */
    @Inject(method = "loadStateFromNBT", at = @At("RETURN"))
    private void tfthperformancefix$loadExtras(CompoundTag tag, CallbackInfo ci) {
        // 8 is the string tag type, 12 the long array tag type
        this.tfthperformancefix$savedDimension = tag.m_128425_(DIMENSION_KEY, 8)
                ? tag.m_128461_(DIMENSION_KEY) : null;
        if (tag.m_128425_(VISITED_KEY, 12)
                && this.visitedPositions instanceof CompactPosSet set) {
            // Adds to whatever the set already holds rather than replacing its contents.
            set.addFromLongArray(tag.m_128467_(VISITED_KEY));
        }
    }

    /**
     * Skips the original scan and reports true when either cached incubator flag is set.
     */
    @Inject(method = "areIncubatorsNearby", at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$cachedAnyIncubator(CallbackInfoReturnable<Boolean> cir) {
        tfthperformancefix$refreshIncubatorCache();
        cir.setReturnValue(this.tfthperformancefix$incubatorOneNearby
                || this.tfthperformancefix$startingIncubatorNearby);
    }

    @Inject(method = "isNearIncubatorOne", at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$cachedIncubatorOne(CallbackInfoReturnable<Boolean> cir) {
        tfthperformancefix$refreshIncubatorCache();
        cir.setReturnValue(this.tfthperformancefix$incubatorOneNearby);
    }

    @Inject(method = "isPlaqueincubatorstartNearby", at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$cachedStartingIncubator(CallbackInfoReturnable<Boolean> cir) {
        tfthperformancefix$refreshIncubatorCache();
        cir.setReturnValue(this.tfthperformancefix$startingIncubatorNearby);
    }

    @Unique
    private void tfthperformancefix$refreshIncubatorCache() {
        // Requires level and currentPosition to be set. Comparing with equals treats a new
        // BlockPos at the same spot as unchanged.
        long time = this.level.m_46467_();
        int generation = IncubatorTracker.generation();
        // Repeated calls within one tick at the same spot reuse the flags. Moving one block, a
        // radius change or a new IncubatorTracker generation forces a rescan.
        if (time == this.tfthperformancefix$cacheTime
                && generation == this.tfthperformancefix$cacheGeneration
                && this.CHECK_RADIUS == this.tfthperformancefix$cacheRadius
                && this.currentPosition.equals(this.tfthperformancefix$cachePos)) {
            return;
        }
        // The box is built from currentPosition and CHECK_RADIUS, and each flag is true when at
        // least one entity of that incubator class is inside it.
        AABB box = new AABB(this.currentPosition).m_82400_(this.CHECK_RADIUS);
        this.tfthperformancefix$incubatorOneNearby = !this.level
                .m_45976_(PlaqueincubatoroneEntity.class, box).isEmpty();
        this.tfthperformancefix$startingIncubatorNearby = !this.level
                .m_45976_(PlaqueincubatorstartEntity.class, box).isEmpty();
        this.tfthperformancefix$cacheTime = time;
        this.tfthperformancefix$cacheGeneration = generation;
        this.tfthperformancefix$cacheRadius = this.CHECK_RADIUS;
        // The position is kept by reference; later calls compare it with equals.
        this.tfthperformancefix$cachePos = this.currentPosition;
    }
}
