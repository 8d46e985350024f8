/*
 * Generates the text of a ModPE JavaScript mod from form values: a header comment, a newLevel
 * greeting, a procCmd chat command, and definitions for blocks, weapons, armor and mob-spawning
 * items. The methods are static and hold no fields of their own. The add methods write into
 * MainActivity fields, and the private hook builders also append to hook bodies there as a side
 * effect, so each call changes what later calls emit. buildModTick only reads tickBody, so it
 * returns the full modTick only when called after every addWeapon and addArmor call.
 */
package com.garralix.mcpecenter.modmaker.script;

import android.text.format.DateFormat;

import com.garralix.mcpecenter.modmaker.MainActivity;
import com.garralix.mcpecenter.modmaker.util.AppUtils;

import java.util.Date;

/**
 * Builds ModPE script text. Shared state lives in static fields of MainActivity. Each add method
 * appends its piece to a *Body field and then regenerates the matching *Script field. Every call
 * therefore rebuilds hook functions from everything added so far; ModEditorFragment clears them
 * before each build.
 */
public class ModScriptBuilder {

    /**
     * Wraps the five values in one block comment with one labeled line each, and ends with a blank
     * line so the next section starts on a fresh line.
     */
    public static String buildModHeader(String name, String version, String creator, String gameVersion, String description) {
        return "/*" +
                "\nMod: " + name +
                "\nVersion: " + version +
                "\nCreator: " + creator +
                "\nMCPE version: " + gameVersion +
                "\nMore information: " + description +
                "\n*/\n\n";
    }

    /**
     * Returns a newLevel function that prints three colored chat lines. giveItemCommand is shown
     * after a slash as the command to type, so the message is only accurate if it matches the
     * command name given to buildCommandScript.
     */
    public static String buildNewLevelScript(String name, String version, String creator, String gameVersion, String giveItemCommand) {
        return "" +
                "function newLevel(){" +
                "\n\tclientMessage(ChatColor.RED + \"" + name + " version " + version + " for mcpe " + gameVersion + " activated !\");" +
                "\n\tclientMessage(ChatColor.YELLOW + \"Creator: " + creator + ".\");" +
                "\n\tclientMessage(ChatColor.AQUA + \"SURVIVAL: Type /" + giveItemCommand + " in chat to add items\");" +
                "\n}\n\n";
    }

    //add command -> add item to inventory
    public static String buildCommandScript(String commandName, String[] ids) {
        // Builds one addItemInventory line per id, each giving 64 of that item with damage value
        // 0. With ids {"500", "501"} the command gets two such lines, and an empty array leaves
        // only the chat message.
        String addCommand = "";
        for (int i = 0; i < ids.length; i++) {
            addCommand += "\t\t\tPlayer.addItemInventory(" + ids[i] + ", 64, 0);\n";
        }
        // The generated procCmd splits the typed text on spaces and compares only the first word,
        // so words after the command are ignored. The returned text holds this one command only,
        // not any built earlier.
        return "" +
                "function procCmd(cmd) {" +
                "\n\tvar com = cmd.split(\" \");" +
                "\n\t\tif(com[0]==\"" + commandName + "\"){" +
                "\n\t\t\tclientMessage(\"Item added, good luck and have fun !!!\")" +
                "\n" + addCommand + "\t\t}" +
                "\n}\n\n";
    }

    /**
     * @param id                the block's id
     * @param name              the block's name
     * @param texture           the block's texture name
     * @param addRandomFunction add destroy function
     */
    public static void addBlock(String id, String name, String texture, boolean addRandomFunction) {
        // Every block gets the same fixed properties: explosion resistance 5, light level 10,
        // light opacity 8, destroy time 0.5 and a 0 to 1 shape on all three axes. It is then put
        // in the creative inventory and the material category. The id is inserted unquoted, while
        // name and texture are quoted.
        String script = "Block.defineBlock(" + id + ",\"" + name + "\",\"" + texture + "\",0,false,0);"
                + "\nBlock.setExplosionResistance(" + id + ", 5);"
                + "\nBlock.setLightLevel(" + id + ",10);"
                + "\nBlock.setLightOpacity(" + id + ",8);"
                + "\nBlock.setDestroyTime(" + id + ",0.5);"
                + "\nBlock.setShape(" + id + ",0,0,0,1,1,1);"
                + "\nPlayer.addItemCreativeInv(" + id + ",1,0);"
                + "\nItem.setCategory(" + id + ", ItemCategory.MATERIAL);"
                + "\n\n";

        // Appending before the branch matters, because the else branch works out the old body
        // length from the new one.
        MainActivity.blockBody += script;

        // Either branch rebuilds blockScript as the whole body followed by at most one
        // destroyBlock function.
        if (addRandomFunction) {
            // buildDestroyBlockScript records this id in MainActivity.luckyBlockIds. The one
            // destroyBlock function then covers every block added with the random function so far.
            MainActivity.blockScript = MainActivity.blockBody + buildDestroyBlockScript(id);
        } else {
            // The destroyBlock function of the lucky blocks added before stays after the body.
            String destroyBlock = MainActivity.blockScript.substring(MainActivity.blockBody.length() - script.length());
            // The substring start equals the old body length. If blockBody held 120 characters and
            // script is 40, blockBody is now 160 and the start is 160 - 40 = 120, which in the old
            // blockScript is where its destroyBlock text begins, or its end if there was none.
            // This holds only while blockScript still begins with the old blockBody.
            MainActivity.blockScript = MainActivity.blockBody + destroyBlock;
        }
    }

    /**
     * @param id          武器のid
     * @param texture     武器のテクスチャ
     * @param name        武器の名前
     * @param damage      武器の攻撃力
     * @param particle    攻撃したときに表示されるパーティクル
     * @param potionEffect 攻撃したときのエフェクト
     */
    public static void addWeapon(String id, String texture, String name, String damage, String particle, String potionEffect) {
        // Add item
        String script = "ModPE.setItem(" + id + ", \"" + texture + "\", 0, \"" + name + "\");"
                + "\nPlayer.addItemCreativeInv(" + id + ",1,0);"
                + "\nItem.setHandEquipped(" + id + ",1)"
                + "\n\n";

        // weaponScript is rebuilt from all weapon definitions plus a single attackHook holding
        // every weapon's damage check, because buildAttackHook keeps appending to attackBody.
        MainActivity.weaponBody += script;
        MainActivity.weaponScript = MainActivity.weaponBody + buildAttackHook(id, damage); // attack

        // Effects go into tickBody rather than weaponScript, so they reach the mod only through
        // buildModTick.
        addItemEffects(id, particle, potionEffect); //effect
    }

    private static String buildAttackHook(String id, String dmg) {
        // Each weapon adds one branch keyed on the carried item id. When the id matches, the
        // victim loses dmg health on top of the normal hit, its fire ticks are set to 0, and an
        // explosion of power 0 is made at its position.
        MainActivity.attackBody += "\tif (Player.getCarriedItem() == " + id + ") {"
                + "\n\t\tdmg = " + dmg + ";"
                + "\n\t\tEntity.setHealth(victim, Entity.getHealth(victim) - dmg);"
                + "\n\t\tEntity.setFireTicks(victim, 0);"
                + "\n\t\texplode(Entity.getX(victim), Entity.getY(victim), Entity.getZ(victim), 0);"
                + "\n\t}\n\n";
        // Wraps the full attackBody, not just the new branch, so the returned attackHook covers
        // every weapon added since attackBody was last emptied.
        return "function attackHook(attacker, victim) {" + "\n" + MainActivity.attackBody + "}" + "\n\n";
    }

    /**
     * Item.defineArmor receives hitDefense, maxDefense and armorType in that order, which differs
     * from this method's parameter order. Armor has no hook function, so armorScript is just the
     * body.
     */
    public static void addArmor(String id, String icon, String name, String texture, String armorType, String hitDefense, String maxDefense, String particle, String potionEffect) {
        // hitDefense, maxDefense and armorType are inserted unquoted, so they must be numbers or
        // names valid in the script. icon, name and texture are quoted.
        String script = "Item.defineArmor(" + id + ", \"" + icon + "\",0,\"" + name + "\", \"" + texture + "\", " + hitDefense + ", " + maxDefense + ", " + armorType + ");"
                + "\nPlayer.addItemCreativeInv(" + id + ",1,0);"
                + "\n\n";
        MainActivity.armorBody += script;
        MainActivity.armorScript = MainActivity.armorBody;
        // The generated effect check uses Player.getCarriedItem, the same test as for weapons, so
        // armor effects fire while the armor item is held in hand.
        addItemEffects(id, particle, potionEffect);
    }


    /**
     * "--none--" marks an unchosen option. If both values are "--none--", nothing is added.
     * Otherwise one modTick branch is appended for the id, holding a particle call, an effect
     * call, or both.
     */
    private static void addItemEffects(String id, String particle, String potionEffect) {
        // This guard rules out the case where both are "--none--", so exactly one of the three
        // branches below matches.
        if (!(particle.equals("--none--") && potionEffect.equals("--none--"))) { // Effect checked
            if (!particle.equals("--none--") && potionEffect.equals("--none--")) { // パーティクルが選択された場合
                // The particle is spawned at the player's position with zero velocity each time
                // modTick runs while the item is carried. particle must name a ParticleType
                // member.
                MainActivity.tickBody += "\tif (Player.getCarriedItem() == " + id + ") {"
                        + "\n\t\tLevel.addParticle(ParticleType." + particle + ", Player.getX(), Player.getY(), Player.getZ(), 0, 0, 0, 2); "
                        + "\n\t}\n\n"
                ;
            } else if (particle.equals("--none--") && !potionEffect.equals("--none--")) { // ポーション効果が選択された場合
                // The effect is applied with duration 30 and amplifier 1 on every modTick run
                // while the item is carried, so it keeps being renewed. potionEffect must name a
                // MobEffect member.
                MainActivity.tickBody += "\tif (Player.getCarriedItem() == " + id + ") {"
                        + "\n\t\tEntity.addEffect(Player.getEntity(),MobEffect." + potionEffect + ", 30, 1, false, true); "
                        + "\n\t}\n\n"
                ;
            } else if (!particle.equals("--none--") && !potionEffect.equals("--none--")) { // すべて選択された場合
                // Both calls sit in one branch, so a single id check drives the particle and the
                // effect together.
                MainActivity.tickBody += "\tif (Player.getCarriedItem() == " + id + ") {"
                        + "\n\t\tLevel.addParticle(ParticleType." + particle + ", Player.getX(), Player.getY(), Player.getZ(), 0, 0, 0, 2); "
                        + "\n\t\tEntity.addEffect(Player.getEntity(),MobEffect." + potionEffect + ", 30, 1, false, true); "
                        + "\n\t}\n\n"
                ;
            }
        }
    }

    /**
     * Wraps whatever tickBody holds when called. With no effects added it returns an empty modTick
     * function, and effects added after this call are left out of the returned text.
     */
    public static String buildModTick() {
        return "" +
                "function modTick() {" +
                "\n" + MainActivity.tickBody +
                "}\n\n";
    }


    /**
     * @param id         the item's id
     * @param texture    the item's texture name
     * @param name       the item's name
     * @param nameTag    the spawn mob nameTag
     * @param entityType the spawn mob entityType
     */
    public static void addSpawnItem(String id, String texture, String name, String nameTag, String entityType, String skin, String renderType, String health) {
        // The item is registered with damage value 0 and given a creative-inventory entry.
        // Spawning is wired up in the useItem hook built next.
        String script = "ModPE.setItem(" + id + ",\"" + texture + "\",0,\"" + name + "\");"
                + "\nPlayer.addItemCreativeInv(" + id + ",1,0);\n\n";
        MainActivity.spawnBody += script;
        // spawnScript is the body followed by one useItem function covering every spawn item,
        // because buildUseItemScript appends to useItemBody.
        MainActivity.spawnScript = MainActivity.spawnBody + buildUseItemScript(id, nameTag, entityType, skin, renderType, health);
    }

    private static String buildUseItemScript(String id, String nameTag, String entityType, String skin, String renderType, String health) {
        // The variable name is "mob_" plus the current date as yyyyMMdd and a number from
        // AppUtils.randomInRange(1000, 9999). Branches added on the same day therefore differ only
        // in the random part.
        String varM = "mob_" + DateFormat.format("yyyyMMdd", new Date()).toString() + AppUtils.randomInRange(1000, 9999);
        // The generated branch spawns the mob at x+0.4, y+1, z+0.4 relative to the used block,
        // then sets its render type, name tag and health. entityType, renderType and health are
        // unquoted, while skin and nameTag are quoted.
        MainActivity.useItemBody += "\tif(itemId==" + id + ")" +
                "\n\t{" +
                "\n\t\tvar " + varM + " = Level.spawnMob(x+0.4,y+1,z+0.4," + entityType + ",\"" + skin + "\")" +
                "\n\t\tEntity.setRenderType(" + varM + "," + renderType + ");" +
                "\n\t\tEntity.setNameTag(" + varM + ", \"" + nameTag + "\");" +
                "\n\t\tEntity.setHealth(" + varM + ", " + health + ");" +
                "\n\t}\n\n";
        // Returns useItem wrapping the whole useItemBody, so each call yields a hook with every
        // spawn item added so far.
        return "function useItem(x,y,z,itemId,block,side){" + "\n" + MainActivity.useItemBody + "}" + "\n\n";
    }

    /**
     * Joins the id condition, the random event chain and two closing braces. The tab-indented
     * brace ends the if opened by buildBlockCheck, and the last brace ends destroyBlock itself.
     */
    private static String buildDestroyBlockScript(String id) {
        String destroyBlock = "" +
                "function destroyBlock(x, y, z, side) {" +
                "\n\tvar blockId = getTile(x, y, z);" +
                "\n\n" +
                buildBlockCheck(id) +
                buildRandomDrops() +
                "\t}" +
                "\n}\n\n";
        return destroyBlock;
    }

    private static String buildBlockCheck(String id) {
        // Adding here, before the loop, puts the new id in the condition. Repeated ids are kept,
        // so a block added twice appears twice in the test.
        MainActivity.luckyBlockIds.add(id);
        String addCondition = "";
        for (int i = 0; i < MainActivity.luckyBlockIds.size(); i++) {
            // Each id is followed by " || ". With ids 500 and 501 the loop builds "blockId == 500
            // || blockId == 501 || ".
            addCondition += "blockId == " + MainActivity.luckyBlockIds.get(i)
                    + " || ";
        }
        // Cutting the last four characters removes the trailing " || ", giving "if (blockId == 500
        // || blockId == 501) {" plus a newline. The list is never empty here, because an id was
        // just added.
        return "if (" + addCondition.substring(0, addCondition.length() - 4)
                + ") {\n";
    }

    // Random events fired when one of the custom blocks is destroyed
    private static String buildRandomDrops() {
        // Math.floor(Math.random() * 26) gives an integer from 0 to 25, and the else-if chain has
        // one branch per value, so each of the 26 events has the same chance on each matching
        // block break. The text starts without a leading newline because it follows the opening
        // brace and newline from buildBlockCheck. Its final brace closes only the chain, leaving
        // the block-id check to buildDestroyBlockScript.
        String script =
                "var randomNumber = Math.floor(Math.random() * (26));" +
                "\n        if (randomNumber == 0) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n        } else if (randomNumber == 1) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.dropItem(x, y + 1, z, 1, 230, 64, 0)" +
                "\n        } else if (randomNumber == 2) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            var mob1 = Level.spawnMob(x, y + 1, z, EntityType.ENDERMAN);" +
                "\n            var mob2 = Level.spawnMob(x, y + 1, z, EntityType.ZOMBIE);" +
                "\n            rideAnimal(mob2, mob1);" +// 騎乗
                "\n        } else if (randomNumber == 3) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.dropItem(x, y + 5, z, 1, 398, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 399, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 400, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 401, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 302, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 303, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 304, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 305, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 314, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 315, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 316, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 317, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 310, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 311, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 312, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 313, 1, 0);" +
                "\n        } else if (randomNumber == 4) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n            Level.spawnMob(x, y + 1, z, EntityType.CREEPER);" +
                "\n        } else if (randomNumber == 5) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            if (Level.getGameMode() == 0) {" +
                "\n                for (var i = 0; i < 50; i++)" +
                "\n                    Player.clearInventorySlot(i);" +
                "\n                clientMessage(\"Your items were stolen !!!\")" +
                "\n            }" +
                "\n        } else if (randomNumber == 6) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            explode(x, y, z, 30)" +
                "\n        } else if (randomNumber == 7) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            aa = Level.spawnMob(x, y + 1, z, EntityType.PIG_ZOMBIE);" +
                "\n            bb = Level.spawnMob(x, y + 1, z, EntityType.SKELETON);" +
                "\n            cc = Level.spawnMob(x, y + 1, z, EntityType.PIG_ZOMBIE);" +
                "\n            dd = Level.spawnMob(x, y + 1, z, EntityType.SKELETON);" +
                "\n            ee = Level.spawnMob(x, y + 1, z, EntityType.PIG_ZOMBIE);" +
                "\n            ff = Level.spawnMob(x, y + 1, z, EntityType.SKELETON);" +
                "\n            gg = Level.spawnMob(x, y + 1, z, EntityType.PIG_ZOMBIE);" +
                "\n            hh = Level.spawnMob(x, y + 1, z, EntityType.SKELETON);" +
                "\n            ii = Level.spawnMob(x, y + 1, z, EntityType.PIG_ZOMBIE);" +
                "\n\n            rideAnimal(aa, bb);" +
                "\n            rideAnimal(bb, cc);" +
                "\n            rideAnimal(cc, dd);" +
                "\n            rideAnimal(dd, ee);" +
                "\n            rideAnimal(ee, ff);" +
                "\n            rideAnimal(ff, gg);" +
                "\n            rideAnimal(gg, hh);" +
                "\n            rideAnimal(hh, ii);" +
                "\n        } else if (randomNumber == 8) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.setGameMode(0);" +
                "\n            clientMessage(\"Enter survival world !!!\")" +
                "\n        } else if (randomNumber == 9) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.setGameMode(1);" +
                "\n            clientMessage(\"Enter creative world !!!\")" +
                "\n        } else if (randomNumber == 10) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Player.setHealth(1);" +
                "\n            clientMessage(\"Ahhhhh that's hurt !!!\")" +
                "\n        } else if (randomNumber == 11) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            clientMessage(ChatColor.GREEN + \" Super Power !!! \")" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.jump, 60 * 20, 6, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.movementSpeed, 60 * 20, 6, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.damageResistance, 60 * 20, 6, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.absorption, 60 * 20, 2, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.waterBreathing, 60 * 20, 6, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.damageBoost, 60 * 20, 2, false, false);" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.fireResistance, 60 * 20, 6, false, false);" +
                "\n            Level.addParticle(18, getPlayerX() + Math.random() * 3 - 2, getPlayerY(), getPlayerZ() + Math.random() * 3 - 2, 0, 0, 0, 200);" +
                "\n            Level.addParticle(26, getPlayerX() + Math.random() * 3 - 2, getPlayerY(), getPlayerZ() + Math.random() * 3 - 2, 5, 5, 5, 200);" +
                "\n        } else if (randomNumber == 12) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.setTime(14000);" +//time changed
                "\n        } else if (randomNumber == 13) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.invisibility, 60 * 20, 10, false, false);" +//透過効果
                "\n        } else if (randomNumber == 14) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.absorption, 60 * 20, 10, false, false);" +//衝撃吸収
                "\n        } else if (randomNumber == 15) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.blindness, 60 * 20, 10, false, false);" +//目がよく見えない
                "\n        } else if (randomNumber == 16) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.wither, 60 * 20, 10, false, false);" +//ウィザー
                "\n        } else if (randomNumber == 17) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Entity.addEffect(getPlayerEnt(), MobEffect.movementSpeed, 60 * 20, 10, false, false);" +//移動速度
                "\n        } else if (randomNumber == 18) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Player.setHunger(1);" +
                "\n        } else if (randomNumber == 19) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            explode(x, y, z, 30)" +
                "\n        } else if (randomNumber == 20) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.dropItem(x, y + 30, z, 1, 340, 1, 0);" +//book
                "\n        } else if (randomNumber == 21) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.dropItem(x, y + 30, z, 1, 276, 1, 0);" +//diamond sword
                "\n        } else if (randomNumber == 22) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Player.setLevel(60);" +
                "\n        } else if (randomNumber == 23) {" +
                "\n            Level.dropItem(x, y + 30, z, 1, 264, 64, 0);" +//いろんなアイテムドロップ
                "\n            Level.dropItem(x, y + 30, z, 1, 265, 64, 0);" +
                "\n            Level.dropItem(x, y + 30, z, 1, 266, 64, 0);" +
                "\n        } else if (randomNumber == 24) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Player.addItemInventory(322, 1, 0);" +//黄金のりんご
                "\n        } else if (randomNumber == 25) {" +
                "\n            setTile(x, y, z, 0)" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +//金インゴットドロップ
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 266, 1, 0);" +

                "\n\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +//ダイヤモンドドロップ
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +
                "\n            Level.dropItem(x, y + 15, z, 1, 264, 1, 0);" +

                "\n\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +//鉄インゴットドロップ
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n            Level.dropItem(x, y + 5, z, 1, 265, 1, 0);" +
                "\n        }" +
                "\n\n";
        // The text is identical on every call; only the id condition around it changes between
        // builds.
        return script;
    }


}
