// Stand-in for TFTH's entity registry, written as MCreator writes it: each builder is sized in the static initialiser.
package net.mcreator.thefleshthathates.init;

import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

public class TheFleshThatHatesModEntities {
	public static final RegistryObject<EntityType<PlaqueincubatorstartEntity>> PLAQUEINCUBATORSTART = register("plaqueincubatorstart",
			EntityType.Builder.<PlaqueincubatorstartEntity>m_20704_(PlaqueincubatorstartEntity::new, MobCategory.MONSTER).m_20699_(1F, 1F));
	public static final RegistryObject<EntityType<PlaqueincubatoroneEntity>> PLAQUEINCUBATORONE = register("plaqueincubatorone",
			EntityType.Builder.<PlaqueincubatoroneEntity>m_20704_(PlaqueincubatoroneEntity::new, MobCategory.MONSTER).m_20699_(1F, 1F));
	public static final RegistryObject<EntityType<Mob>> FLESH_HUNTER_THREE = register("flesh_hunter_three",
			EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.MONSTER).m_20699_(0F, 0F));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
		return new RegistryObject<>(() -> builder.m_20712_(name));
	}
}
