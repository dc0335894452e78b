// Stand-in for NeoForge's ModContainer: loads a mod's config files through night-config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.configDir = configDir;
    }

    /**
     * Loads now, whereas NeoForge loads server configs later, as a server starts.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(fileName), TomlFormat.instance())
            .sync().build();
        file.load();
        spec.acceptConfig(file);
        file.save();
    }
}
