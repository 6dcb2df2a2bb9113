// Stand-in for TFTH's GOHMobEffect: adds its speed modifier when applied.
package net.mcreator.thefleshthathates.potion;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GOHMobEffect extends MobEffect {
	public static final UUID SPEED_ID = UUID.fromString("5d6f0ba2-1186-46ac-b896-c61c5cee99cc");

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
		super.m_6385_(entity, attributes, amplifier);
		entity.m_21051_(Attributes.f_22279_).m_22118_(
				new AttributeModifier(SPEED_ID, "GOH speed", 0.1 * (amplifier + 1), AttributeModifier.Operation.ADDITION));
	}
}
