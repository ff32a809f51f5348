/*
 * Checks the mod end to end through Main.renderHands: a protection_pixel chest must shift both
 * drawn arms by the file's offsets and turn the first person pass on, and ArmTuning must reread
 * that file at most once a second. Both tests share the file on disk, so each sleeps over a second
 * before expecting a change.
 */
package net.raldatec.taczppfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.MixinAgent;

import org.junit.jupiter.api.Test;

class TaczPpArmFixTest {

    private static final Path FILE = Path.of("config", "taczppfix.properties");

    @Test
    void loaderConstructsTheMod() {
        assertInstanceOf(TaczPpArmFix.class, MixinAgent.MODS.get(0));
    }

    @Test
    void shiftsBothArmsOnlyForAProtectionPixelChest() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "offsetX=0.5\noffsetZ=1\n");
        // Waits out the once-a-second reread limit so the new offsets are read.
        Thread.sleep(1100L);
        assertEquals(arms("[0.5, 0.0, 1.0], first person pass on"),
                Main.renderHands("protection_pixel:suit"));
        assertTrue(Main.RENDERER.getModel().prepared);
        // The pose stack and pass flag are shared, so nothing may carry over.
        for (String chest : List.of("minecraft:iron_chestplate", "minecraft:air")) {
            assertEquals(arms("[0.0, 0.0, 0.0], first person pass off"), Main.renderHands(chest));
        }
    }

    @Test
    void tuningIsReadAtMostOnceASecondAndKeptOnAReadError() throws Exception {
        Thread.sleep(1100L);
        Files.deleteIfExists(FILE);
        // Reading with no file writes one holding zero offsets.
        ArmTuning.x();
        assertTrue(Files.readAllLines(FILE)
                .containsAll(List.of("offsetX=0.0", "offsetY=0.0", "offsetZ=0.0")));
        Files.writeString(FILE, "offsetX = 0.125 \noffsetY=two\noffsetZ=-0.5\n");
        // Still inside the second, so the edit is not read yet.
        assertNotEquals(0.125F, ArmTuning.x());
        List<Float> read = List.of(0.125F, 0F, -0.5F);
        Thread.sleep(1100L);
        assertEquals(read, offsets());
        Files.delete(FILE);
        // A directory in the file's place makes reading fail; the last values stay.
        Files.createDirectory(FILE);
        Thread.sleep(1100L);
        assertEquals(read, offsets());
        Files.delete(FILE);
    }

    private static List<Float> offsets() {
        return List.of(ArmTuning.x(), ArmTuning.y(), ArmTuning.z());
    }

    private static List<String> arms(String at) {
        return List.of("right arm at " + at, "left arm at " + at);
    }
}
