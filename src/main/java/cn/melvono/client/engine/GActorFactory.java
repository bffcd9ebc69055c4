/*
 * Cache subclass whose create builds a new AnimSprite from the requested resource path.
 */
package cn.melvono.client.engine;

import cn.melvinor.cache.SoftRefCache;

public final class GActorFactory extends SoftRefCache
{
	@Override
	protected final Object create(String resourcePath)
	{
		return new AnimSprite(resourcePath);
	}
}
