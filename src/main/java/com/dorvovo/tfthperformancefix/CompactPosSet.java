/*
 * Stores packed block positions as a map from a section key to a 4096-bit bitset in 64 longs, so
 * membership, insertion and counting are bit operations on one array. The iterator inverts the key
 * and bit index to rebuild each position, and toLongArray and addFromLongArray write and merge a
 * flat record form of the map. Single positions are never removed; only clear empties it.
 */
package com.dorvovo.tfthperformancefix;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

/**
 * Set of packed block positions ({@code BlockPos.asLong}) that stores each 16x16x16 section as one long key
 * plus 64 long words of bits instead of a boxed long per position. Iteration order is unspecified.
 */
public final class CompactPosSet extends AbstractSet<Long> {

	private static final int WORDS = 64;

	private final Long2ObjectOpenHashMap<long[]> sections = new Long2ObjectOpenHashMap<>();
	private int size;

	private static long sectionKey(long pos) {
		// The >> 4 is an arithmetic shift, so negative coordinates floor: -1 lands in section -1,
		// and its & 15 in bitIndex gives local 15.
		return SectionPos.m_123209_(BlockPos.m_121983_(pos) >> 4, BlockPos.m_122008_(pos) >> 4, BlockPos.m_122015_(pos) >> 4);
	}

	private static int bitIndex(long pos) {
		// With low bits 3 from m_121983_, 2 from m_122008_ and 5 from m_122015_, the index is 2<<8
		// | 5<<4 | 3 = 595, in word 595>>>6 = 9 at bit 19.
		return (BlockPos.m_122008_(pos) & 15) << 8 | (BlockPos.m_122015_(pos) & 15) << 4 | (BlockPos.m_121983_(pos) & 15);
	}

	public boolean containsPos(long pos) {
		long[] words = sections.get(sectionKey(pos));
		if (words == null) {
			return false;
		}
		int bit = bitIndex(pos);
		// Java masks a long shift count to six bits, so 1L << bit picks bit & 63 inside the word
		// chosen by bit >>> 6.
		return (words[bit >>> 6] & (1L << bit)) != 0;
	}

	public boolean addPos(long pos) {
		long[] words = sections.computeIfAbsent(sectionKey(pos), k -> new long[WORDS]);
		int bit = bitIndex(pos);
		long mask = 1L << bit;
		// A duplicate returns false without touching size, keeping size equal to the number of set
		// bits.
		if ((words[bit >>> 6] & mask) != 0) {
			return false;
		}
		words[bit >>> 6] |= mask;
		size++;
		return true;
	}

	@Override
	public boolean contains(Object o) {
		return o instanceof Long pos && containsPos(pos);
	}

	@Override
	public boolean add(Long pos) {
		return addPos(pos);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public void clear() {
		sections.clear();
		size = 0;
	}

	@Override
	public Iterator<Long> iterator() {
		return new Iterator<>() {
			private final ObjectIterator<Long2ObjectMap.Entry<long[]>> sectionIterator = sections.long2ObjectEntrySet().fastIterator();
			private long sectionKey;
			private long[] words;
			private int nextBit = 4096;

			{
				advance();
			}

			// Moves nextBit to the next set bit, stepping into following sections as needed; words becomes null at the end.
			private void advance() {
				while (true) {
					if (words != null) {
						while (nextBit < 4096) {
							if ((words[nextBit >>> 6] & (1L << nextBit)) != 0) {
								return;
							}
							nextBit++;
						}
					}
					if (!sectionIterator.hasNext()) {
						words = null;
						return;
					}
					Long2ObjectMap.Entry<long[]> entry = sectionIterator.next();
					sectionKey = entry.getLongKey();
					words = entry.getValue();
					nextBit = 0;
				}
			}

			@Override
			public boolean hasNext() {
				return words != null;
			}

			@Override
			public Long next() {
				if (words == null) {
					throw new NoSuchElementException();
				}
				int bit = nextBit++;
				// Inverts bitIndex: bit & 15, bit >>> 8 and (bit >>> 4) & 15 are combined with the
				// matching section coordinates.
				long pos = BlockPos.m_121882_(
						SectionPos.m_175554_(SectionPos.m_123213_(sectionKey), bit & 15),
						SectionPos.m_175554_(SectionPos.m_123225_(sectionKey), bit >>> 8),
						SectionPos.m_175554_(SectionPos.m_123230_(sectionKey), (bit >>> 4) & 15));
				advance();
				return pos;
			}
		};
	}

	/** Serialized form: a list of longs, each section contributing its key followed by its 64 bitset words. */
	public long[] toLongArray() {
		long[] data = new long[sections.size() * (WORDS + 1)];
		int i = 0;
		for (ObjectIterator<Long2ObjectMap.Entry<long[]>> iterator =
				sections.long2ObjectEntrySet().iterator(); iterator.hasNext(); ) {
			Long2ObjectMap.Entry<long[]> entry = iterator.next();
			data[i++] = entry.getLongKey();
			System.arraycopy(entry.getValue(), 0, data, i, WORDS);
			i += WORDS;
		}
		return data;
	}

	public void addFromLongArray(long[] data) {
		// Only whole 65-long records are read: with length 100, the record at 0 is merged and the
		// trailing 35 longs are ignored.
		for (int i = 0; i + WORDS < data.length; i += WORDS + 1) {
			long[] words = sections.computeIfAbsent(data[i], k -> new long[WORDS]);
			for (int w = 0; w < WORDS; w++) {
				// Bits already present are not counted again: an existing word 0b0110 merged with
				// 0b0011 adds 0b0001, so size grows by one.
				long added = data[i + 1 + w] & ~words[w];
				words[w] |= added;
				size += Long.bitCount(added);
			}
		}
	}
}
