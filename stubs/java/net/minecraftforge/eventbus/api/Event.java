// Stand-in for Forge 47's Event.
package net.minecraftforge.eventbus.api;

/**
 * This stub has no cancel state or result, unlike Forge's Event.
 */
public class Event {
}
