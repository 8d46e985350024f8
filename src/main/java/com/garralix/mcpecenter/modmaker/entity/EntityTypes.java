/*
 * Holds qualified entity-type names as text, one public static non-final String per kind. Each
 * value is "EntityType." plus the kind's name in upper case with underscores; for example,
 * caveSpiderType holds "EntityType.CAVE_SPIDER". Any code can reassign these fields, and every
 * reader sees the change.
 */
package com.garralix.mcpecenter.modmaker.entity;

/**
 * Entries run in order of their value text. That is why snowballType precedes snowGolemType:
 * "SNOWBALL" sorts before "SNOW_GOLEM" because 'B' comes before '_'.
 */
public class EntityTypes {

	/**
	 * Some names differ from their EntityRenderTypes counterparts: fishingHookType and
	 * fallingBlockType here match fishHook and fallingTile there, so a lookup between the two
	 * classes cannot rely on equal names.
	 */
	public static String arrowType = "EntityType.ARROW";
	public static String batType = "EntityType.BAT";
	public static String blazeType = "EntityType.BLAZE";
	public static String boatType = "EntityType.BOAT";
	public static String caveSpiderType = "EntityType.CAVE_SPIDER";
	public static String chickenType = "EntityType.CHICKEN";
	public static String cowType = "EntityType.COW";
	public static String creeperType = "EntityType.CREEPER";
	public static String eggType = "EntityType.EGG";
	public static String endermanType = "EntityType.ENDERMAN";
	public static String experienceOrbType = "EntityType.EXPERIENCE_ORB";
	public static String experiencePotionType = "EntityType.EXPERIENCE_POTION";
	public static String fallingBlockType = "EntityType.FALLING_BLOCK";
	public static String fireballType = "EntityType.FIREBALL";
	public static String fishingHookType = "EntityType.FISHING_HOOK";
	public static String ghastType = "EntityType.GHAST";
	public static String ironGolemType = "EntityType.IRON_GOLEM";
	public static String itemType = "EntityType.ITEM";
	public static String lavaSlimeType = "EntityType.LAVA_SLIME";
	public static String lightningBoltType = "EntityType.LIGHTNING_BOLT";
	public static String minecartType = "EntityType.MINECART";
	public static String mushroomCowType = "EntityType.MUSHROOM_COW";
	public static String ocelotType = "EntityType.OCELOT";
	public static String paintingType = "EntityType.PAINTING";
	public static String pigType = "EntityType.PIG";
	public static String pigZombieType = "EntityType.PIG_ZOMBIE";
	public static String playerType = "EntityType.PLAYER";
	public static String primedTntType = "EntityType.PRIMED_TNT";
	public static String rabbitType = "EntityType.RABBIT";
	public static String sheepType = "EntityType.SHEEP";
	public static String silverfishType = "EntityType.SILVERFISH";
	public static String skeletonType = "EntityType.SKELETON";
	public static String slimeType = "EntityType.SLIME";
	public static String smallFireballType = "EntityType.SMALL_FIREBALL";
	public static String snowballType = "EntityType.SNOWBALL";
	public static String snowGolemType = "EntityType.SNOW_GOLEM";
	public static String spiderType = "EntityType.SPIDER";
	public static String squidType = "EntityType.SQUID";
	public static String thrownPotionType = "EntityType.THROWN_POTION";
	public static String villagerType = "EntityType.VILLAGER";
	public static String wolfType = "EntityType.WOLF";
	public static String zombieType = "EntityType.ZOMBIE";
	public static String zombieVillagerType = "EntityType.ZOMBIE_VILLAGER";

}
