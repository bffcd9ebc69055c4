/*
 * An empty type that SpriteManager compares by identity in its lists.
 */
package cn.melvono.client.engine;

public final class Marker {
}
