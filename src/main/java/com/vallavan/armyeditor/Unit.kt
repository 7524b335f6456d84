package com.vallavan.armyeditor

import androidx.annotation.DrawableRes

/**
 * Everything that can be placed on a base. Entries are declared grouped by type, so validValues()
 * keeps each type together, as the army setting grid expects.
 */
enum class Unit(
    @DrawableRes val icon: Int,
    val type: Type,
    /** Housing space that one of this unit takes; 0 for what the totals don't count. */
    val housingSpace: Int = 0,
    @DrawableRes val circleIcon: Int? = null,
    /** Radius in tiles: spells have one, and the earthquake one for each level from 1 to 5. */
    val circleRadius: List<Double> = emptyList(),
) {
    /** Padding in the army setting grid; never placed and never stored. */
    NONE(0, Type.TROOP),
    BARBARIAN(R.drawable.unit_barbarian, Type.TROOP, 1),
    SUPER_BARBARIAN(R.drawable.unit_super_barbarian, Type.SUPER_TROOP, 5),
    REINFORCEMENTS(R.drawable.unit_reinforcements, Type.REINFORCEMENTS_SYMBOL),
    BATTERING_RAM(R.drawable.unit_battering_ram, Type.SIEGE_MACHINE),
    KING(R.drawable.unit_king, Type.HERO),
    WOLF(R.drawable.unit_wolf, Type.PET),
    HEALING_SPELL(
        R.drawable.unit_healing_spell, Type.SPELL, 2,
        R.drawable.circle_healing_spell, listOf(5.0)
    ),
    EARTHQUAKE_SPELL(
        R.drawable.unit_earthquake_spell, Type.SPELL, 1,
        R.drawable.circle_earthquake_spell, listOf(3.5, 3.8, 4.1, 4.4, 4.7)
    ),
    HIDDEN_TESLA(R.drawable.unit_hidden_tesla, Type.TRAP),
    BOMB(R.drawable.unit_bomb, Type.TRAP),
    SPRING_TRAP(R.drawable.unit_spring_trap, Type.TRAP),
    TORNADO_TRAP(R.drawable.unit_tornado_trap, Type.TRAP),
    GIANT_BOMB(R.drawable.unit_giant_bomb, Type.TRAP),
    AIR_BOMB(R.drawable.unit_air_bomb, Type.TRAP),
    SEEKING_AIR_MINE(R.drawable.unit_seeking_air_mine, Type.TRAP),
    SKELETON_TRAP_GROUND(R.drawable.unit_skeleton_trap_ground, Type.TRAP),
    SKELETON_TRAP_AIR(R.drawable.unit_skeleton_trap_air, Type.TRAP);

    enum class Type { TROOP, SUPER_TROOP, REINFORCEMENTS_SYMBOL, SIEGE_MACHINE, HERO, PET, SPELL, TRAP }

    /** Only troops, super troops and spells are counted, so only they show "xN". */
    val numberVisible: Boolean
        get() = type == Type.TROOP || type == Type.SUPER_TROOP || type == Type.SPELL

    companion object {
        fun validValues(): List<Unit> = values().filter { it != NONE }

        /** Reads back the name that saveArmySetting stores. */
        fun toUnit(value: String): Unit = valueOf(value)
    }
}
