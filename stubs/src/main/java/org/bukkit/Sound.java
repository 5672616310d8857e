// Stand-in for the Bukkit API's Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND, BLOCK_NOTE_BLOCK_BELL, BLOCK_NOTE_BLOCK_SNARE, ENTITY_LIGHTNING_BOLT_THUNDER
}
