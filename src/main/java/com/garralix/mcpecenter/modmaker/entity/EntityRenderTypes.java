/*
 * Holds qualified render-type names as text, one public static String per kind. Each value is
 * "EntityRenderType." followed by the field name without its RenderType suffix; for example,
 * cowRenderType holds "EntityRenderType.cow". The fields are not final, so any code can reassign
 * them and every reader sees the change.
 */
package com.garralix.mcpecenter.modmaker.entity;

/**
 * This set differs from EntityTypes. humanRenderType, player2RenderType and unknown1RenderType
 * have no EntityTypes counterpart, and some kinds use other names, such as zombiePigman here
 * against pigZombie there, or tnt against primedTnt.
 */
public class EntityRenderTypes {

	/**
	 * Entries are kept in String.compareTo order of the part after the prefix, uppercase before
	 * lowercase. That puts expPotion ahead of experienceOrb and snowGolem ahead of snowball, so
	 * new entries should follow the same rule.
	 */
	public static String arrowRenderType = "EntityRenderType.arrow";
	public static String batRenderType = "EntityRenderType.bat";
	public static String blazeRenderType = "EntityRenderType.blaze";
	public static String boatRenderType = "EntityRenderType.boat";
	public static String chickenRenderType = "EntityRenderType.chicken";
	public static String cowRenderType = "EntityRenderType.cow";
	public static String creeperRenderType = "EntityRenderType.creeper";
	public static String eggRenderType = "EntityRenderType.egg";
	public static String endermanRenderType = "EntityRenderType.enderman";
	public static String expPotionRenderType = "EntityRenderType.expPotion";
	public static String experienceOrbRenderType = "EntityRenderType.experienceOrb";
	public static String fallingTileRenderType = "EntityRenderType.fallingTile";
	public static String fireballRenderType = "EntityRenderType.fireball";
	public static String fishHookRenderType = "EntityRenderType.fishHook";
	public static String ghastRenderType = "EntityRenderType.ghast";
	public static String humanRenderType = "EntityRenderType.human";
	public static String ironGolemRenderType = "EntityRenderType.ironGolem";
	public static String itemRenderType = "EntityRenderType.item";
	public static String lavaSlimeRenderType = "EntityRenderType.lavaSlime";
	public static String lightningBoltRenderType = "EntityRenderType.lightningBolt";
	public static String minecartRenderType = "EntityRenderType.minecart";
	public static String mushroomCowRenderType = "EntityRenderType.mushroomCow";
	public static String ocelotRenderType = "EntityRenderType.ocelot";
	public static String pigRenderType = "EntityRenderType.pig";
	public static String playerRenderType = "EntityRenderType.player";
	public static String player2RenderType = "EntityRenderType.player2";
	public static String sheepRenderType = "EntityRenderType.sheep";
	public static String silverfishRenderType = "EntityRenderType.silverfish";
	public static String skeletonRenderType = "EntityRenderType.skeleton";
	public static String slimeRenderType = "EntityRenderType.slime";
	public static String smallFireballRenderType = "EntityRenderType.smallFireball";
	public static String snowGolemRenderType = "EntityRenderType.snowGolem";
	public static String snowballRenderType = "EntityRenderType.snowball";
	public static String spiderRenderType = "EntityRenderType.spider";
	public static String squidRenderType = "EntityRenderType.squid";
	public static String thrownPotionRenderType = "EntityRenderType.thrownPotion";
	public static String tntRenderType = "EntityRenderType.tnt";
	public static String unknown1RenderType = "EntityRenderType.unknown1";
	public static String villagerRenderType = "EntityRenderType.villager";
	public static String villagerZombieRenderType = "EntityRenderType.villagerZombie";
	public static String wolfRenderType = "EntityRenderType.wolf";
	public static String zombieRenderType = "EntityRenderType.zombie";
	public static String zombiePigmanRenderType = "EntityRenderType.zombiePigman";

}
