/*
 * Glide app module that turns off reading legacy Glide modules from the manifest.
 */
package com.selmetia.uploader.common;

import com.bumptech.glide.module.AppGlideModule;

public class GeneratedAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
