/*
 * Makes the soft-reference cache build an ImageSprite from each requested name string.
 */
package cn.melvono.client.engine;

import cn.melvinor.cache.SoftRefCache;

public final class ImageFactory extends SoftRefCache {

    @Override
    protected final Object create(String name) {
        return new ImageSprite(name);
    }

    public ImageFactory() {
    }
}
