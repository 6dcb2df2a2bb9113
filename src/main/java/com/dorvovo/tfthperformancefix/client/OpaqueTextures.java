package com.dorvovo.tfthperformancefix.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Decides, once per texture, whether an entity can be drawn with an opaque render type instead of
 * the translucent one.
 *
 * <p>A texture counts as opaque only if none of its pixels is partly transparent.</p>
 */
public final class OpaqueTextures
{
    private static final Logger LOGGER = LogManager.getLogger("TFTH Performance Fix");

    /**
     * computeIfAbsent on this map runs the pixel scan at most once per texture, until clear()
     * empties it.
     */
    private static final Map<ResourceLocation, Boolean> OPAQUE = new ConcurrentHashMap<>();

    private OpaqueTextures()
    {
    }

    /**
     * Textures are decided on once and kept; this forgets every decision.
     */
    public static void clear()
    {
        OPAQUE.clear();
    }

    /**
     * The render type an entity with this texture should be drawn with.
     */
    public static RenderType entityRenderType(ResourceLocation texture)
    {
        // A texture that is missing or cannot be read is cached as false, so it is not read again
        // until clear().
        return OPAQUE.computeIfAbsent(texture, OpaqueTextures::hasOnlySolidOrClearPixels)
            ? RenderType.m_110458_(texture)
            : RenderType.m_110473_(texture);
    }

    private static boolean hasOnlySolidOrClearPixels(ResourceLocation texture)
    {
        Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(texture);

        // A texture with no resource is treated as not opaque.
        if (resource.isEmpty())
        {
            return false;
        }

        try (InputStream in = resource.get().m_215507_();
             NativeImage image = NativeImage.m_85058_(in))
        {
            for (int y = 0; y < image.m_85084_(); y++)
            {
                for (int x = 0; x < image.m_84982_(); x++)
                {
                    // Alpha is the top byte of the packed pixel, and the unsigned shift keeps it
                    // in 0..255; 0x80FFFFFF gives 128, which is partial.
                    int alpha = image.m_84985_(x, y) >>> 24;

                    // A partly transparent pixel needs the translucent render type.
                    if (alpha != 0 && alpha != 255)
                    {
                        return false;
                    }
                }
            }
        }
        catch (IOException | RuntimeException e)
        {
            // An image that cannot be read stays translucent, which is always safe.
            LOGGER.warn("Couldn't read {}, so it stays translucent.", texture, e);
            return false;
        }

        // Every pixel is fully solid or fully clear. An image with no pixels also ends up here.
        return true;
    }
}
