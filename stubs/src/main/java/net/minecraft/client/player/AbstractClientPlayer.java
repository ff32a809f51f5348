// Stand-in for Minecraft's AbstractClientPlayer, wearing one chest item.
package net.minecraft.client.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record AbstractClientPlayer(ItemStack chest) {

    /**
     * Any slot gives the chest item here, unlike Minecraft.
     */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return chest;
    }
}
