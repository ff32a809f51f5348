package net.raldatec.taczppfix;

import net.neoforged.fml.common.Mod;

// Mod entrypoint; the fix itself lives in PlayerRendererMixin.
@Mod("taczppfix")
public class TaczPpArmFix {
}
