package com.pribetix.hola.launcher.theme;

import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.theme2.PackItem;
import com.pribetix.hola.launcher.utils.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Manager for config.
 */
public class ConfigManager {

    private PackItem config;

    private BitmapCache store;

    ConfigManager() {
        store = new BitmapCache();
    }

    /**
     * The lazily created holder-class singleton; InstanceHolder builds it when it is first used.
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Recreates the cache if it has been nulled, so callers never receive null.
     */
    public BitmapCache getStore() {
        if (store == null) {
            store = new BitmapCache();
        }
        return store;
    }

    /**
     * Returns the current pack configuration.
     * 
     * @return the current configuration, or null if none is set
     */
    public PackItem getConfig() {
        return config;
    }

    /**
     * The profile is recorded before parsing, so Constants.currentProfile holds the previous
     * config's template mode, or "" if none was set.
     */
    public void load(String mode) {
        Constants.currentProfile = getInstance().getProfileName();
        File currentXmlFile = null;
        FileInputStream fis = null;
        ThemePackParser parser = new ThemePackParser();
        try {
            currentXmlFile = new File(ThemeUtils.getCurrentConfigPath(mode));
            fis = new FileInputStream(currentXmlFile);
        } catch (FileNotFoundException e) {
            // When the file is missing, parsing goes ahead with a null stream; the current config
            // is kept if the parser returns null.
            e.printStackTrace();
        }
        ConfigHolder configHolder = parser.parsePackConfig(mode, fis);
        if (configHolder != null) {
            setConfig(configHolder.getConfig());
        }
    }

    public void setConfig(PackItem config) {
        this.config = config;
    }

    /**
     * Returns the template mode of the current config, or an empty string if none is set
     * 
     * @return the profile name
     */
    public String getProfileName(){
        if(config != null){
            return config.getTemplateMode();
        }else{
            return "";
        }
    }


}
